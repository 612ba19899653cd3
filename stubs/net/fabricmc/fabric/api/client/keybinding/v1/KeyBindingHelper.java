// Stand-in for Fabric API's KeyBindingHelper. The game stand-in's class_304 joins the game's key
// handling when made, so registering returns the binding, which the game then feeds with presses.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
