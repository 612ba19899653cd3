package dev.obritra.customcrosshair.config;

import com.google.gson.JsonObject;

/**
 * A named copy of every setting but the preset list and the active name, as the config file
 * stores them. CrosshairConfig makes and loads presets.
 */
public class CrosshairPreset {
    public String name;
    /**
     * Plain JSON rather than a CrosshairConfig, so presets hold no presets; loadPreset fills the
     * config from it.
     */
    public JsonObject settings;

    public CrosshairPreset(String name, JsonObject settings) {
        this.name = name;
        this.settings = settings;
    }
}
