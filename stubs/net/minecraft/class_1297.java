// Stand-in for Minecraft 1.21.10's Entity (intermediary class_1297): no state, only a type to aim at.
package net.minecraft;

public abstract class class_1297 {
}
