// Stand-in for Minecraft 1.21.10's Window (intermediary class_1041): only its GUI-scaled size.
package net.minecraft;

public final class class_1041 {
    private final int scaledWidth, scaledHeight;

    public class_1041(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
