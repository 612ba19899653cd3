// Stand-in for Minecraft 1.21.10's ClientPlayerEntity (intermediary class_746): the local player.
package net.minecraft;

public class class_746 extends class_1657 {
}
