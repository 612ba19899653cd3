package dev.obritra.customcrosshair;

import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.util.AttackFlashTracker;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5498;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

/** The host's part for the tests: the stand-in game with the mod loaded, started once for all of them. */
public final class TestGame {
    /**
     * The same file CrosshairConfig writes, named from the mod id.
     */
    public static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("customcrosshair.json");
    public static final int WORLD = 0xFF6B8CBF, WHITE = 0xFFFFFFFF;

    /** The game with a default config and no config file, first person, no screen, target, flash, F3 or right button held. */
    public static class_310 fresh() throws Exception {
        Files.createDirectories(CONFIG_FILE.getParent());
        Files.deleteIfExists(CONFIG_FILE);
        // One client serves every test; the 960x400 size applies only when this call creates it.
        class_310 client = class_310.method_1551() != null ? class_310.method_1551() : new class_310(960, 400);
        // A new config object, so settings from earlier tests do not carry over.
        CustomCrosshairMod.CONFIG = new CrosshairConfig();
        client.method_1507(null);
        client.field_1765 = null;
        client.field_1690.setPerspective(class_5498.FIRST_PERSON);
        // Key 292 is pressed only when method_53536 reports true, so every test starts with F3
        // off.
        if (client.method_53526().method_53536()) client.key(292, true);
        // Releases button 1 in case an earlier test left it held.
        client.mouse(0, 0, 1, false);
        AttackFlashTracker.triggerFlash(0);
        return client;
    }

    /** The crosshair cells (scale 1, no offset, 960x400 window) that the frame shows in this colour. */
    public static Set<Integer> cells(class_332 frame, int colour) {
        Set<Integer> cells = new TreeSet<>();
        // The 15x15 block centred on (480, 200): cell i sits at (473 + i % 15, 193 + i / 15), so
        // cell 112 is the centre pixel.
        for (int i = 0; i < 225; i++) if (frame.pixel(473 + i % 15, 193 + i / 15) == colour) cells.add(i);
        return cells;
    }

    public static class_11909 at(double x, double y, int button) {
        return new class_11909(x, y, new class_11910(button, 0));
    }
}
