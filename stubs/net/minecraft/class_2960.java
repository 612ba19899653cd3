// Stand-in for Minecraft 1.21.10's Identifier (intermediary class_2960).
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }
}
