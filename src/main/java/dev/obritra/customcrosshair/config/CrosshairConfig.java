/*
 * Holds every setting of the mod in one mutable object and persists it through Gson. The field
 * initializers are the one source of defaults: load falls back to a fresh instance, and each reset
 * copies its fields from one. The colour getters pack the channel fields into ARGB ints, and the
 * HSV helpers keep the hue, saturation and value fields in step with red, green and blue. Presets
 * are Gson trees of this object minus the preset fields; saveAsPreset writes them and loadPreset
 * merges them back in place.
 */
package dev.obritra.customcrosshair.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;

import dev.obritra.customcrosshair.CustomCrosshairMod;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Every setting of the mod, saved as customcrosshair.json in the config dir. The editor screen
 * and the renderer read and write the public fields directly.
 */
public class CrosshairConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public enum MirrorMode { OFF, HORIZONTAL, VERTICAL, BOTH }

    public boolean enabled = true;

    // Editor: SIZE x SIZE row-major cells
    public int canvasSize = TemplateRegistry.SIZE;
    /**
     * Row-major flags, cell (row, col) at row * canvasSize + col; each instance starts with a
     * private copy of the first template.
     */
    public boolean[] pixels = classicCross();
    public MirrorMode mirror = MirrorMode.OFF;
    public float scale = 1f;
    public float rotation = 0f;
    public float offsetX = 0f;
    public float offsetY = 0f;

    // Colors: channels 0..255, hue 0..360, saturation and value 0..1
    public int red = 255, green = 255, blue = 255, alpha = 255;
    public float colorHue = 0f, colorSaturation = 0f, colorValue = 1f;
    public boolean vanillaBlend = false;
    public boolean dynamicColor = false;
    public int entityRed = 255, entityGreen = 0, entityBlue = 0;
    public boolean attackFlash = false;
    public int attackRed = 255, attackGreen = 128, attackBlue = 0;
    public int attackFlashDurationTicks = 5;

    // Settings
    public boolean invertColor = false;
    public boolean showOutline = false;
    public boolean showInF3 = true;
    public boolean showInThirdPerson = false;
    public boolean showInGuis = true;
    public boolean hideOnRightClick = false;

    // Entity
    public boolean[] entityPixels = classicCross();
    public boolean useEntityShape = false;
    public boolean entityTargetPlayersOnly = false;

    // Presets
    public List<CrosshairPreset> presets = new ArrayList<>();
    public String activePresetName = "";

    /**
     * Cloned so that painting a config never writes into the registry's template array.
     */
    private static boolean[] classicCross() {
        return TemplateRegistry.getAll().get(0).pixels().clone();
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(CustomCrosshairMod.MOD_ID + ".json");
    }

    /** Reads the config file; fields it lacks keep their defaults, and a missing or unreadable file gives the defaults. */
    public static CrosshairConfig load() {
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // Gson builds the object through the no-argument constructor, so the field
                // initializers run first and only keys present in the file overwrite them; an
                // empty file yields null and falls through to the defaults.
                CrosshairConfig cfg = GSON.fromJson(reader, CrosshairConfig.class);
                if (cfg != null) return cfg;
            } catch (IOException | RuntimeException e) {
                CustomCrosshairMod.LOGGER.warn("Could not read {}, using the defaults", file, e);
            }
        }
        return new CrosshairConfig();
    }

    public void save() {
        Path file = file();
        try {
            // The writer fails if the config directory does not exist yet, as on a first save;
            // failures are only logged and the in-memory settings stay as they are.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            CustomCrosshairMod.LOGGER.error("Could not save {}", file, e);
        }
    }

    // ── Colors ──

    public int getBaseColor() {
        // One alpha serves every colour; each channel must stay in 0..255 or it spills into the
        // neighbouring byte. Alpha 255, red 0, green 0, blue 128 gives 0xFF000080.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    public int getEntityColor() {
        return (alpha << 24) | (entityRed << 16) | (entityGreen << 8) | entityBlue;
    }

    public int getAttackColor() {
        return (alpha << 24) | (attackRed << 16) | (attackGreen << 8) | attackBlue;
    }

    public int getOutlineColor() {
        return alpha << 24;
    }

    /** Hue in degrees 0..360, saturation and value 0..1, to red, green and blue 0..255. */
    public static int[] hsvToRgb(float h, float s, float v) {
        // Chroma and sector conversion. For h 240, s 1, v 0.5: c is 0.5, hp is 4 and x is 0, so
        // the fifth branch sets b to 0.5; m is 0, and the result is 0, 0, 128. A hue of 360 wraps
        // to sector 0 through % 6 and comes out red.
        float c = v * s;
        float hp = (h / 60f) % 6f;
        float x = c * (1 - Math.abs(hp % 2f - 1));
        float r = 0, g = 0, b = 0;
        if (hp < 1)      { r = c; g = x; }
        else if (hp < 2) { r = x; g = c; }
        else if (hp < 3) { g = c; b = x; }
        else if (hp < 4) { g = x; b = c; }
        else if (hp < 5) { r = x; b = c; }
        else             { r = c; b = x; }
        float m = v - c;
        return new int[] { Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255) };
    }

    /** Red, green and blue 0..255 to hue 0..360, saturation and value 0..1; greys get hue 0. */
    public static float[] rgbToHsv(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0;
        if (d > 0) {
            // This sector can go negative: for 200, 30, 160 it gives about -45.9, which the next
            // line lifts to about 314.1.
            if (max == r)      h = 60 * (((g - b) / d) % 6);
            else if (max == g) h = 60 * ((b - r) / d + 2);
            else               h = 60 * ((r - g) / d + 4);
            if (h < 0) h += 360;
        }
        // Black, with max 0, gets saturation 0 instead of a division by zero.
        return new float[] { h, max == 0 ? 0 : d / max, max / 255f };
    }

    public void applyHSV(float h, float s, float v) {
        // Stores the HSV as given rather than recomputing it from the rounded RGB, so a hue picked
        // for a grey survives where rgbToHsv would return 0.
        colorHue = h; colorSaturation = s; colorValue = v;
        int[] rgb = hsvToRgb(h, s, v);
        red = rgb[0]; green = rgb[1]; blue = rgb[2];
    }

    // ── Resets: each restores the defaults of what its tab edits ──

    public void resetEditor() {
        // The fresh instance's arrays are new clones, so after a reset the config shares no pixel
        // array with the template or with another config.
        CrosshairConfig d = new CrosshairConfig();
        pixels = d.pixels; mirror = d.mirror; scale = d.scale; rotation = d.rotation;
        offsetX = d.offsetX; offsetY = d.offsetY;
    }

    public void resetEntityShape() {
        CrosshairConfig d = new CrosshairConfig();
        entityPixels = d.entityPixels; useEntityShape = d.useEntityShape;
        entityTargetPlayersOnly = d.entityTargetPlayersOnly;
    }

    public void resetColors() {
        CrosshairConfig d = new CrosshairConfig();
        red = d.red; green = d.green; blue = d.blue; alpha = d.alpha;
        colorHue = d.colorHue; colorSaturation = d.colorSaturation; colorValue = d.colorValue;
        vanillaBlend = d.vanillaBlend; dynamicColor = d.dynamicColor;
        entityRed = d.entityRed; entityGreen = d.entityGreen; entityBlue = d.entityBlue;
        attackRed = d.attackRed; attackGreen = d.attackGreen; attackBlue = d.attackBlue;
    }

    public void resetSettings() {
        CrosshairConfig d = new CrosshairConfig();
        enabled = d.enabled;
        // dynamicColor is restored both here and by resetColors.
        dynamicColor = d.dynamicColor; attackFlash = d.attackFlash; invertColor = d.invertColor; showOutline = d.showOutline;
        showInF3 = d.showInF3; showInThirdPerson = d.showInThirdPerson; showInGuis = d.showInGuis;
        hideOnRightClick = d.hideOnRightClick;
    }

    // ── Presets ──

    /** Stores the current settings under the name, replacing a preset of that name, and makes it active. */
    public void saveAsPreset(String name) {
        // Dropping the two preset fields keeps presets from nesting inside each other, and loading
        // a preset leaves the list and the active name alone.
        JsonObject settings = GSON.toJsonTree(this).getAsJsonObject();
        settings.remove("presets");
        settings.remove("activePresetName");
        // A replaced preset is removed and appended, so a resaved name moves to the end of the
        // list; names are compared exactly, case included.
        presets.removeIf(p -> p.name.equals(name));
        presets.add(new CrosshairPreset(name, settings));
        activePresetName = name;
    }

    /** Copies the preset's settings into this config, arrays included as new copies, and makes it active. */
    public void loadPreset(CrosshairPreset preset) {
        // The instance creator hands Gson this object, so the tree is merged into the existing
        // config. Keys in the tree overwrite fields, fields it lacks keep their current values,
        // and arrays are built fresh from the JSON, so later painting cannot reach the stored
        // preset.
        new GsonBuilder().registerTypeAdapter(CrosshairConfig.class, (InstanceCreator<CrosshairConfig>) type -> this)
                .create().fromJson(preset.settings, CrosshairConfig.class);
        activePresetName = preset.name;
    }

    public void deletePreset(String name) {
        presets.removeIf(p -> p.name.equals(name));
        // The active name is cleared only when the deleted preset was the active one.
        if (activePresetName.equals(name)) activePresetName = "";
    }
}
