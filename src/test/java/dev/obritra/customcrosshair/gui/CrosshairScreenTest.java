/*
 * Drives the editor through the client's mouse and key input at the pixels where rows are drawn,
 * so a layout change shows here as missed clicks. Each test starts from TestGame.fresh with a
 * default config and a new editor whose parent is null. The tests check the fields each tab
 * writes, that releases and closing save to disk, and how scrolling and resizing move the rows.
 */
package dev.obritra.customcrosshair.gui;

import dev.obritra.customcrosshair.CustomCrosshairMod;
import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.config.CrosshairConfig.MirrorMode;
import dev.obritra.customcrosshair.config.TemplateRegistry;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static dev.obritra.customcrosshair.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The editor driven by the mouse where it draws its rows. In the 960x400 test window the grid
 * starts at (111, 106), 14 pixels a cell; the right panel's rows start at x 429 and are 416 wide,
 * 26 high; slider tracks run from x 549, 244 wide.
 */
class CrosshairScreenTest {
    private static final int TRACK_X = 549, TRACK_W = 244;
    private class_310 client;
    private CrosshairConfig cfg;
    private CrosshairScreen screen;

    @BeforeEach
    void open() throws Exception {
        client = fresh();
        cfg = CustomCrosshairMod.CONFIG;
        screen = new CrosshairScreen(null);
        client.method_1507(screen);
    }

    private void click(double x, double y, int button) {
        client.mouse(x, y, button, true);
        client.mouse(x, y, button, false);
    }

    private void tab(int i) {
        // Tab buttons are 70 pixels apart along the top bar at y 40, and 10 pixels in hits a
        // button.
        click(429 + i * 70 + 10, 40, 0);
    }

    private void cell(int row, int col, int button) {
        // Adding 7 hits the middle of a 14-pixel cell; the left button paints and the right button
        // erases.
        click(111 + col * 14 + 7, 106 + row * 14 + 7, button);
    }

    private void drag(double x, double y) {
        // Calls the screen's drag handler directly, with zero deltas.
        screen.method_25403(at(x, y, 0), 0, 0);
    }

    private static boolean[] cells(int... indices) {
        boolean[] pixels = new boolean[225];
        for (int i : indices) pixels[i] = true;
        return pixels;
    }

    private List<class_339> widgets(String message) {
        return screen.children().stream().filter(w -> w.getMessage().equals(message)).toList();
    }

    private class_342 nameField() {
        return (class_342) screen.children().stream().filter(w -> w instanceof class_342).findFirst().orElseThrow();
    }

    private void press(String message) {
        class_339 widget = widgets(message).get(0);
        // One pixel inside the widget's corner, sent through the client, so whatever is drawn over
        // that spot takes the click.
        click(widget.getX() + 1, widget.getY() + 1, 0);
    }

    @Test
    void editorTabPaintsMirrorsAndSetsTheTransform() throws Exception {
        cfg.pixels = new boolean[225];
        cell(2, 3, 0);
        assertTrue(cfg.pixels[2 * 15 + 3]);
        cell(2, 3, 1);
        assertFalse(cfg.pixels[2 * 15 + 3]);
        click(118, 100, 0);
        // y 100 lies above the grid's top edge at 106.
        assertArrayEquals(new boolean[225], cfg.pixels, "a click on the label above the grid paints nothing");

        screen.method_25402(at(111 + 7, 106 + 7, 0), false);
        drag(111 + 21, 106 + 7);
        drag(111 + 35, 106 + 21);
        screen.method_25406(at(111 + 35, 106 + 21, 0));
        // The press lands on (0, 0) and the drags on (0, 1) and (1, 2), giving indices 0, 1 and 1
        // * 15 + 2 = 17.
        assertArrayEquals(cells(0, 1, 17), cfg.pixels, "a drag paints each cell it crosses");
        assertArrayEquals(cells(0, 1, 17), CrosshairConfig.load().pixels, "the release saves");

        // Expected cells per mode, in ordinal order. Cell (2, 3) is 33; HORIZONTAL adds column 14
        // - 3 in that row, 41; VERTICAL adds row 14 - 2, 183; BOTH adds those and 12 * 15 + 11 =
        // 191.
        int[][] mirrored = {{33}, {33, 41}, {33, 183}, {33, 41, 183, 191}};
        for (MirrorMode mode : MirrorMode.values()) {
            assertEquals(mode, cfg.mirror);
            cfg.pixels = new boolean[225];
            cell(2, 3, 0);
            assertArrayEquals(cells(mirrored[mode.ordinal()]), cfg.pixels, mode.name());
            // The pill at (770, 110) advances the mode, and after BOTH it returns to OFF.
            click(770, 110, 0);
        }
        assertEquals(MirrorMode.OFF, cfg.mirror, "the pill cycles back to OFF");

        screen.method_25402(at(TRACK_X + TRACK_W / 2, 141, 0), false);
        // The middle of a 0.5..5 track gives 0.5 + 0.5 * 4.5 = 2.75; dragging past either end
        // clamps.
        assertEquals(2.75f, cfg.scale, 1e-4f);
        drag(2000, 141);
        assertEquals(5f, cfg.scale);
        drag(0, 141);
        assertEquals(0.5f, cfg.scale);
        screen.method_25406(at(0, 141, 0));
        click(TRACK_X + TRACK_W, 167, 0);
        click(TRACK_X + TRACK_W / 4, 193, 0);
        click(TRACK_X + TRACK_W / 2, 219, 0);
        // These rows are 26 apart: rotation at the right end gives 360, offsetX a quarter along
        // gives -25 and offsetY at the middle gives 0.
        assertEquals(List.of(360f, -25f, 0f), List.of(cfg.rotation, cfg.offsetX, cfg.offsetY));

        cfg.pixels[0] = true;
        press("↺ Reset Editor");
        assertArrayEquals(TemplateRegistry.getAll().get(0).pixels(), cfg.pixels);
        assertEquals(1f, cfg.scale);
        assertEquals(0f, cfg.rotation);
    }

    @Test
    void entityTabPaintsTheEntityShapeAndTogglesItsRows() {
        tab(1);
        cfg.entityPixels = new boolean[225];
        cell(4, 5, 0);
        assertTrue(cfg.entityPixels[4 * 15 + 5]);
        cell(4, 5, 1);
        assertArrayEquals(new boolean[225], cfg.entityPixels);

        click(380, 110, 0);
        click(380, 165, 0);
        assertFalse(cfg.useEntityShape || cfg.entityTargetPlayersOnly, "the left panel beside the rows toggles nothing");
        click(600, 110, 0);
        click(600, 165, 0);
        assertTrue(cfg.useEntityShape && cfg.entityTargetPlayersOnly);

        press("↺ Reset Entity");
        assertFalse(cfg.useEntityShape || cfg.entityTargetPlayersOnly);
        assertArrayEquals(TemplateRegistry.getAll().get(0).pixels(), cfg.entityPixels);
    }

    @Test
    void colorsTabSetsColoursAndScrolls() {
        tab(2);
        click(437 + 80, 102 + 30, 0);
        click(437 + 40, 230, 0);
        assertEquals(List.of(90f, 0.5f, 0.75f), List.of(cfg.colorHue, cfg.colorSaturation, cfg.colorValue));
        // HSV 90, 0.5, 0.75 gives c 0.375 and x 0.1875 in the second sector, then m 0.375, so red
        // is 143 (0x8F), green 191 (0xBF) and blue 96 (0x60).
        assertEquals(0xFF8FBF60, cfg.getBaseColor(), "the base colour follows the picked HSV");

        click(TRACK_X, 319, 0);
        assertEquals(0, cfg.red);
        // Moving a channel slider rewrites the HSV fields from the new RGB.
        assertArrayEquals(CrosshairConfig.rgbToHsv(0, 191, 96), new float[] {cfg.colorHue, cfg.colorSaturation, cfg.colorValue});

        // Ten notches down: every row is 140 higher, where it is drawn.
        screen.method_25401(600, 200, 0, -10);
        // The alpha row, drawn at y 384 before the scroll, is hit at the middle of its track,
        // which gives 127.
        click(TRACK_X + TRACK_W / 2, 384 - 140 + 13, 0);
        assertEquals(127, cfg.alpha);
        click(600, 456 - 140 + 4, 0);
        assertTrue(cfg.dynamicColor);
        // The pixel colour shows that the drawing follows the scroll as well as the hit test.
        assertEquals(0xFF1A5C1A, client.render().pixel(800, 456 - 140 + 10), "the toggled pill is drawn where it was hit");
        click(TRACK_X, 488 - 140 + 4, 0);
        screen.method_25401(600, 200, 0, -10);
        // A second scroll of ten notches moves the rows another 140, 280 in all.
        click(TRACK_X, 612 - 280 + 8, 0);
        click(TRACK_X + TRACK_W, 638 - 280 + 2, 0);
        // The entity red and attack red tracks were hit at their left ends, attack green at its
        // right end.
        assertEquals(List.of(0, 0, 255), List.of(cfg.entityRed, cfg.attackRed, cfg.attackGreen));

        screen.method_25401(600, 200, 0, 30);
        click(600, 260, 0);
        // Scrolling 30 notches up clamps at the top, so the blend row is back where it started.
        assertTrue(cfg.vanillaBlend, "scrolled back to the top");

        press("↺ Reset Colors");
        assertEquals(0xFFFFFFFF, cfg.getBaseColor());
        assertFalse(cfg.vanillaBlend || cfg.dynamicColor);
        assertEquals(new CrosshairConfig().getAttackColor(), cfg.getAttackColor());
    }

    @Test
    void settingsTabTogglesAndScrolls() {
        tab(3);
        click(600, 110, 0);
        assertFalse(cfg.enabled);
        // The top bar button's label follows enabled.
        assertEquals(1, widgets("§c○ Disabled").size(), "the top bar button follows the master switch");
        // Four rows from y 158 and three from y 290, 26 apart, toggle dynamicColor, attackFlash,
        // invertColor and showOutline, then showInF3, showInThirdPerson and showInGuis.
        for (int y = 158 + 13; y < 262; y += 26) click(600, y, 0);
        for (int y = 290 + 13; y < 360; y += 26) click(600, y, 0);
        assertTrue(cfg.dynamicColor && cfg.attackFlash && cfg.invertColor && cfg.showOutline);
        assertTrue(!cfg.showInF3 && cfg.showInThirdPerson && !cfg.showInGuis && !cfg.hideOnRightClick);

        // The list is 66 pixels taller than the panel: scrolling stops there.
        screen.method_25401(600, 200, 0, -10);
        // hideOnRightClick, drawn at y 368, sits 66 pixels higher after the clamped scroll.
        click(600, 368 - 66 + 4, 0);
        assertTrue(cfg.hideOnRightClick);

        press("↺ Reset Settings");
        assertEquals(new CrosshairConfig().showInF3, cfg.showInF3);
        assertTrue(cfg.enabled && !cfg.dynamicColor && !cfg.hideOnRightClick && !cfg.showInThirdPerson);
        assertEquals(1, widgets("§a⬤ Enabled").size());
    }

    @Test
    void templatesTabLoadsCopiesBesideTheirRows() {
        tab(4);
        List<class_339> loads = widgets("Load →");
        assertEquals(9, loads.size(), "the tenth row is cut off by the panel's edge");
        for (int i = 0; i < loads.size(); i++) {
            click(loads.get(i).getX() + 1, loads.get(i).getY() + 1, 0);
            assertArrayEquals(TemplateRegistry.getAll().get(i).pixels(), cfg.pixels, TemplateRegistry.getAll().get(i).name());
        }
        // Scrolled to its end, 54 pixels, "Open Cross" is drawn from y 300 with its button beside it.
        screen.method_25401(600, 200, 0, -10);
        click(790, 310, 0);
        // Index 9, the tenth template, loads from its scrolled position.
        assertArrayEquals(TemplateRegistry.getAll().get(9).pixels(), cfg.pixels);
        tab(0);
        cell(7, 7, 0);
        assertTrue(cfg.pixels[7 * 15 + 7]);
        // Painting changes only the config's copy of the loaded template.
        assertFalse(TemplateRegistry.getAll().get(9).pixels()[7 * 15 + 7], "painting leaves the template alone");
        // Scrolled to its end again, then a resize to 460 runs init again; every row fits, so the
        // scroll clamps to 0 and the first row's button stands beside its row at y 102.
        tab(4);
        screen.method_25401(600, 200, 0, -10);
        screen.field_22790 = 460;
        // Setting the height and calling init directly, as a resize would.
        screen.method_25426();
        click(790, 106, 0);
        assertArrayEquals(TemplateRegistry.getAll().get(0).pixels(), cfg.pixels);
    }

    @Test
    void presetsTabSavesLoadsAndDeletes() {
        tab(5);
        assertEquals("My Preset", nameField().method_1882());
        nameField().method_1852("   ");
        press("+ Save");
        // Names are trimmed, so a name of only spaces saves nothing.
        assertTrue(cfg.presets.isEmpty(), "a blank name is ignored");

        cfg.scale = 3f;
        nameField().method_1852(" Wide ");
        press("+ Save");
        assertEquals("Wide", cfg.activePresetName);
        assertEquals(1, cfg.presets.size());

        cfg.scale = 1f;
        // Each preset's load button is labelled with a play mark and the name.
        press("▶ Wide");
        assertEquals(3f, cfg.scale);

        press("✖");
        assertTrue(cfg.presets.isEmpty());
        assertEquals("", cfg.activePresetName);
        // The release of the delete press saved the file.
        assertTrue(CrosshairConfig.load().presets.isEmpty(), "the release saved the deletion");
    }

    @Test
    void topBarButtonAndClosingSave() {
        press("§a⬤ Enabled");
        // The top bar toggle saves at once.
        assertFalse(CrosshairConfig.load().enabled);

        cfg.scale = 2f;
        tab(3);
        press("✔ Save & Close");
        // The Hide on Right Click row lies under the footer; the click went to the button and
        // closed the screen, leaving that setting off.
        assertNull(client.field_1755, "the Hide on Right Click row hidden under the footer takes no click");
        assertFalse(cfg.hideOnRightClick);
        assertEquals(2f, CrosshairConfig.load().scale, "a game started again loads the saved config");

        client.method_1507(screen);
        press("✖ Close");
        assertNull(client.field_1755);

        client.method_1507(screen);
        cfg.offsetX = 7f;
        // Escape closes the screen and saves.
        client.key(256, true);
        assertNull(client.field_1755);
        assertEquals(7f, CrosshairConfig.load().offsetX);
    }
}
