// Stand-in for Mod Menu's ConfigScreenFactory: Mod Menu calls it when the mod's config button is clicked.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
