// Stand-in for Minecraft 1.21.10's Text (intermediary class_2561): literal text only.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
