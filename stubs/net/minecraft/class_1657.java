// Stand-in for Minecraft 1.21.10's PlayerEntity (intermediary class_1657): the attack the game calls
// when a player hits an entity. The stand-in keeps no health, so the attack itself does nothing more.
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    public void method_7324(class_1297 target) {
    }
}
