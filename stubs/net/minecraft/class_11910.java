// Stand-in for Minecraft 1.21.10's MouseInput (intermediary class_11910): the button (0 left, 1 right) and modifiers.
package net.minecraft;

public record class_11910(int button, int modifiers) {
}
