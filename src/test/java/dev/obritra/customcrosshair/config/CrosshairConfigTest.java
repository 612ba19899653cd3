/*
 * Checks CrosshairConfig through its own Gson tree. Save and load must round-trip every field,
 * presets included, and a bad or missing file must give the defaults. The HSV helpers must invert
 * each other, each reset must touch exactly its tab's fields, and presets must replace, copy and
 * delete by name. Since the comparisons run over whole trees, a new field is covered without
 * changes here.
 */
package dev.obritra.customcrosshair.config;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.*;

class CrosshairConfigTest {
    private static final Gson GSON = new Gson();
    /**
     * The same path CrosshairConfig writes to; each test starts with the file deleted.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("customcrosshair.json");

    @BeforeEach
    void removeFile() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.deleteIfExists(FILE);
    }

    private static JsonObject tree(CrosshairConfig cfg) {
        return GSON.toJsonTree(cfg).getAsJsonObject();
    }

    /** A config in which every setting differs from its default. */
    private static CrosshairConfig changed() {
        JsonObject t = tree(new CrosshairConfig());
        // Iterates a copy of the keys because the loop writes back into the same object. Booleans
        // and array cells are negated, numbers lose 7 (scale 1 becomes -6, alpha 255 becomes 248)
        // and strings become BOTH, a valid mirror mode and a non-empty active name; the empty
        // presets array stays empty.
        for (String key : Set.copyOf(t.keySet())) {
            JsonElement v = t.get(key);
            if (v.isJsonArray()) {
                JsonArray flipped = new JsonArray();
                v.getAsJsonArray().forEach(cell -> flipped.add(!cell.getAsBoolean()));
                t.add(key, flipped);
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                t.addProperty(key, !v.getAsBoolean());
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                t.addProperty(key, v.getAsInt() - 7);
            } else if (v.isJsonPrimitive()) {
                t.addProperty(key, "BOTH");
            }
        }
        return GSON.fromJson(t, CrosshairConfig.class);
    }

    @Test
    void saveThenLoadGivesBackEverySettingWithPresets() throws Exception {
        CrosshairConfig cfg = changed();
        cfg.saveAsPreset("Mine");
        // Changing scale after the preset is saved makes the file's current state differ from the
        // preset stored inside it.
        cfg.scale = 3.5f;
        cfg.save();
        assertTrue(Files.exists(FILE));
        assertEquals(tree(cfg), tree(CrosshairConfig.load()));
    }

    @Test
    void missingOrUnreadableFileGivesTheDefaults() throws Exception {
        JsonObject defaults = tree(new CrosshairConfig());
        assertEquals(defaults, tree(CrosshairConfig.load()));
        // Truncated JSON makes Gson throw, and load must still return the defaults.
        Files.writeString(FILE, "{ \"scale\": [not json");
        assertEquals(defaults, tree(CrosshairConfig.load()));
        // Fields the file lacks keep their defaults.
        Files.writeString(FILE, "{ \"red\": 10 }");
        defaults.addProperty("red", 10);
        assertEquals(defaults, tree(CrosshairConfig.load()));
    }

    @Test
    void hsvAndRgbInvertEachOther() {
        // Black, white and grey have no defined hue and come back with hue 0; the round trip must
        // still give the same channels after rounding.
        int[][] colours = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {255, 128, 0}, {12, 200, 180}, {200, 30, 160},
                {0, 0, 0}, {255, 255, 255}, {128, 128, 128}};
        for (int[] rgb : colours) {
            float[] hsv = CrosshairConfig.rgbToHsv(rgb[0], rgb[1], rgb[2]);
            assertArrayEquals(rgb, CrosshairConfig.hsvToRgb(hsv[0], hsv[1], hsv[2]));
        }
        assertArrayEquals(new float[] {0, 0, 128 / 255f}, CrosshairConfig.rgbToHsv(128, 128, 128), 1e-6f);
        // 128 / 255 gives a hue of about 30.1, inside the 0.5 tolerance.
        assertArrayEquals(new float[] {30, 1, 1}, CrosshairConfig.rgbToHsv(255, 128, 0), 0.5f);
        assertArrayEquals(new int[] {255, 0, 0}, CrosshairConfig.hsvToRgb(360, 1, 1));

        CrosshairConfig cfg = new CrosshairConfig();
        cfg.applyHSV(240, 1, 0.5f);
        // Value 0.5 gives blue 127.5, which rounds to 128, so 0x80.
        assertEquals(0xFF000080, cfg.getBaseColor());
        assertEquals(240, cfg.colorHue);
    }

    /** The settings that the reset changed, each of which it must have set back to its default. */
    private static Set<String> touchedBy(Consumer<CrosshairConfig> reset) {
        CrosshairConfig cfg = changed();
        reset.accept(cfg);
        // changed() gives the same values on every call, so a second call serves as the state
        // before the reset. A key counts as touched only if the reset moved it, and then it must
        // equal its default.
        JsonObject before = tree(changed()), after = tree(cfg), defaults = tree(new CrosshairConfig());
        Set<String> touched = new HashSet<>();
        for (String key : after.keySet()) {
            if (after.get(key).equals(before.get(key))) continue;
            assertEquals(defaults.get(key), after.get(key), key);
            touched.add(key);
        }
        return touched;
    }

    @Test
    void eachResetRestoresOnlyItsOwnTab() {
        assertEquals(Set.of("pixels", "mirror", "scale", "rotation", "offsetX", "offsetY"),
                touchedBy(CrosshairConfig::resetEditor));
        assertEquals(Set.of("entityPixels", "useEntityShape", "entityTargetPlayersOnly"),
                touchedBy(CrosshairConfig::resetEntityShape));
        // dynamicColor is in both this set and the settings set because both resets restore it.
        assertEquals(Set.of("red", "green", "blue", "alpha", "colorHue", "colorSaturation", "colorValue",
                "vanillaBlend", "dynamicColor", "entityRed", "entityGreen", "entityBlue",
                "attackRed", "attackGreen", "attackBlue"), touchedBy(CrosshairConfig::resetColors));
        assertEquals(Set.of("enabled", "dynamicColor", "attackFlash", "invertColor", "showOutline",
                "showInF3", "showInThirdPerson", "showInGuis", "hideOnRightClick"),
                touchedBy(CrosshairConfig::resetSettings));
    }

    @Test
    void presetsReplaceByNameLoadAsCopiesAndDelete() {
        CrosshairConfig cfg = new CrosshairConfig();
        cfg.scale = 2f;
        cfg.saveAsPreset("A");
        cfg.scale = 3f;
        // Saving under an existing name replaces the entry, so only one A remains, holding scale
        // 3.
        cfg.saveAsPreset("A");
        cfg.red = 7;
        cfg.saveAsPreset("B");
        assertEquals(2, cfg.presets.size());
        assertEquals("B", cfg.activePresetName);

        CrosshairPreset a = cfg.presets.stream().filter(p -> p.name.equals("A")).findFirst().orElseThrow();
        cfg.loadPreset(a);
        assertEquals(3f, cfg.scale);
        // A was saved before red became 7, so loading it brings back 255.
        assertEquals(255, cfg.red);
        assertEquals("A", cfg.activePresetName);
        assertEquals(2, cfg.presets.size());

        cfg.pixels[0] = true;
        cfg.loadPreset(a);
        // Each load builds a new array from the stored JSON, so the write to pixels[0] did not
        // reach the preset.
        assertFalse(cfg.pixels[0], "painting after a load leaves the preset alone");

        cfg.deletePreset("B");
        // Deleting a preset other than the active one keeps the active name.
        assertEquals("A", cfg.activePresetName);
        cfg.deletePreset("A");
        assertEquals("", cfg.activePresetName);
        assertTrue(cfg.presets.isEmpty());
    }
}
