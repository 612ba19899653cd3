/*
 * Loads the settings into the static CONFIG read by the renderer and mixins, registers a key
 * binding with default key code 80 under a category built from MOD_ID and "general", and checks
 * that key at the end of every client tick to open CrosshairScreen.
 */
package dev.obritra.customcrosshair;

import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.gui.CrosshairScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomCrosshairMod implements ClientModInitializer {
    public static final String MOD_ID = "customcrosshair";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static class_304 openGuiKey;

    public static CrosshairConfig CONFIG;

    @Override
    public void onInitializeClient() {
        // Comes first because CONFIG stays null until this assignment.
        CONFIG = CrosshairConfig.load();

        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655(MOD_ID, "general")
        );
        // key code 80 is GLFW's "P" key
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.customcrosshair.open_gui",
                class_3675.class_307.field_1668,
                80,
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while method_1436 reports a press, and the field_1755 check keeps extra
            // presses in the same tick from opening another screen.
            while (openGuiKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new CrosshairScreen(null));
                }
            }
        });

        LOGGER.info("CustomCrosshair loaded!");
    }
}
