package dev.obritra.customcrosshair.render;

import dev.obritra.customcrosshair.CustomCrosshairMod;
import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.config.CrosshairConfig.MirrorMode;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_5498;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Set;

import static dev.obritra.customcrosshair.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

class CrosshairRendererTest {
    private static final int RIGHT = 7 * 15 + 9, CORNER = 2 * 15 + 3;
    private class_310 client;
    private CrosshairConfig cfg;

    @BeforeEach
    void start() throws Exception {
        client = fresh();
        cfg = CustomCrosshairMod.CONFIG;
    }

    /** One cell set: the crosshair is that cell. */
    private static boolean[] only(int cell) {
        boolean[] pixels = new boolean[225];
        pixels[cell] = true;
        return pixels;
    }

    private Set<Integer> drawn(int colour) {
        return cells(client.render(), colour);
    }

    @Test
    void theHudDrawsTheCustomCrosshairInPlaceOfTheVanillaOneWhileEnabled() {
        cfg.green = 0;
        cfg.blue = 0;
        class_332 frame = client.render();
        assertEquals(0xFFFF0000, frame.pixel(480, 200));
        assertEquals(0xFFFF0000, frame.pixel(485, 200), "the classic cross reaches 5 cells from the centre");
        assertEquals(WORLD, frame.pixel(483, 203));

        cfg.enabled = false;
        frame = client.render();
        assertEquals(WHITE, frame.pixel(480, 200), "the vanilla crosshair");
        assertEquals(WHITE, frame.pixel(480, 204));
        assertEquals(WORLD, frame.pixel(485, 200));
    }

    @Test
    void attackingAnEntityFlashesForTheSetTicksOnlyForTheLocalPlayer() {
        cfg.attackFlash = true;
        int attack = cfg.getAttackColor();
        class_1297 zombie = new class_1297() {};
        client.field_1765 = new class_3966(zombie);
        client.mouse(480, 270, 0, true);
        for (int tick = 1; tick <= cfg.attackFlashDurationTicks; tick++) {
            assertEquals(attack, client.render().pixel(480, 200), "tick " + tick);
            assertEquals(attack, client.render().pixel(480, 200), "a second frame in tick " + tick);
            client.tick();
        }
        assertEquals(WHITE, client.render().pixel(480, 200));

        new class_1657() {}.method_7324(zombie);
        assertEquals(WHITE, client.render().pixel(480, 200), "another player's attack");
    }

    @Test
    void mirrorModesAddTheMirroredCells() {
        cfg.pixels = only(CORNER);
        int[][] expected = {{CORNER}, {CORNER, 2 * 15 + 11}, {CORNER, 12 * 15 + 3}, {CORNER, 2 * 15 + 11, 12 * 15 + 3, 12 * 15 + 11}};
        for (MirrorMode mode : MirrorMode.values()) {
            cfg.mirror = mode;
            assertEquals(Set.of(Arrays.stream(expected[mode.ordinal()]).boxed().toArray(Integer[]::new)), drawn(WHITE), mode.name());
        }
        assertTrue(cfg.pixels[CORNER] && !cfg.pixels[2 * 15 + 11], "mirroring leaves the config's cells alone");
    }

    @Test
    void colourRules() {
        cfg.pixels = only(RIGHT);
        cfg.red = cfg.green = cfg.blue = 0;
        cfg.vanillaBlend = true;
        assertEquals(Set.of(RIGHT), drawn(0xFF7F7F7F), "vanilla blend moves each channel halfway to 255");

        cfg.vanillaBlend = false;
        cfg.invertColor = true;
        assertEquals(Set.of(RIGHT), drawn(WHITE), "inverted black");
        cfg.alpha = 0;
        assertEquals(Set.of(), drawn(WHITE), "inverting keeps the alpha: a transparent colour stays transparent");
        assertEquals(WORLD, client.render().pixel(482, 200));
    }

    @Test
    void outlineSurroundsTheSetCellsUnderThem() {
        cfg.pixels = only(RIGHT);
        cfg.pixels[RIGHT + 1] = true;
        cfg.showOutline = true;
        Set<Integer> black = drawn(0xFF000000);
        assertEquals(Set.of(RIGHT - 16, RIGHT - 15, RIGHT - 14, RIGHT - 13, RIGHT - 1, RIGHT + 2,
                RIGHT + 14, RIGHT + 15, RIGHT + 16, RIGHT + 17), black);
        assertEquals(Set.of(RIGHT, RIGHT + 1), drawn(WHITE));
    }

    @Test
    void scaleAndOffsetPlaceTheCells() {
        cfg.pixels = only(RIGHT);
        cfg.scale = 2.4f;
        cfg.offsetX = 10;
        cfg.offsetY = -4;
        // 15 cells of 2 pixels, centred on (490, 196): the canvas starts at (475, 181).
        class_332 frame = client.render();
        assertEquals(WHITE, frame.pixel(475 + 18, 181 + 14));
        assertEquals(WHITE, frame.pixel(475 + 19, 181 + 15));
        assertEquals(WORLD, frame.pixel(475 + 20, 181 + 14));
        assertEquals(WORLD, frame.pixel(475 + 17, 181 + 14));
    }

    @Test
    void entityShapeAndColourOnlyWhileAnEntityIsTargeted() {
        cfg.entityPixels = only(CORNER);
        cfg.pixels = only(RIGHT);
        cfg.useEntityShape = true;
        cfg.dynamicColor = true;
        assertEquals(Set.of(RIGHT), drawn(WHITE));

        client.field_1765 = new class_3966(new class_1297() {});
        assertEquals(Set.of(CORNER), drawn(cfg.getEntityColor()));

        cfg.attackFlash = true;
        client.mouse(480, 270, 0, true);
        assertEquals(Set.of(CORNER), drawn(cfg.getAttackColor()), "the flash wins over the entity colour");
    }

    @Test
    void hiddenInThirdPersonAndUnderScreensUnlessAllowed() {
        cfg.pixels = only(RIGHT);
        client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
        assertEquals(Set.of(), drawn(WHITE));
        cfg.showInThirdPerson = true;
        assertEquals(Set.of(RIGHT), drawn(WHITE));

        client.field_1690.setPerspective(class_5498.FIRST_PERSON);
        client.method_1507(new class_437(class_2561.method_43470("Inventory")) {});
        assertEquals(Set.of(RIGHT), drawn(WHITE));
        cfg.showInGuis = false;
        assertEquals(Set.of(), drawn(WHITE));
    }

    @Test
    void rotationTurnsTheCrosshairAboutItsCentre() {
        cfg.pixels = only(RIGHT);
        cfg.rotation = 90;
        Set<Integer> turned = drawn(WHITE);
        assertTrue(turned.equals(Set.of(9 * 15 + 7)) || turned.equals(Set.of(5 * 15 + 7)), "below or above the centre: " + turned);
        cfg.rotation = 0;
        assertEquals(Set.of(RIGHT), drawn(WHITE));
    }

    @Test
    void f3ScreenAndHeldUseKeyHideItOnlyWhenSetTo() {
        cfg.pixels = only(RIGHT);
        client.key(292, true);
        assertEquals(Set.of(RIGHT), drawn(WHITE));
        cfg.showInF3 = false;
        assertEquals(Set.of(), drawn(WHITE));
        client.key(292, true);
        assertEquals(Set.of(RIGHT), drawn(WHITE), "F3 closed");

        client.mouse(480, 200, 1, true);
        assertEquals(Set.of(RIGHT), drawn(WHITE));
        cfg.hideOnRightClick = true;
        assertEquals(Set.of(), drawn(WHITE));
        client.mouse(480, 200, 1, false);
        assertEquals(Set.of(RIGHT), drawn(WHITE), "right button released");
    }

    @Test
    void playersOnlyCountsOnlyPlayerTargetsForShapeAndColour() {
        cfg.entityPixels = only(CORNER);
        cfg.pixels = only(RIGHT);
        cfg.useEntityShape = cfg.dynamicColor = true;
        client.field_1765 = new class_3966(new class_1297() {});
        assertEquals(Set.of(CORNER), drawn(cfg.getEntityColor()));
        cfg.entityTargetPlayersOnly = true;
        assertEquals(Set.of(RIGHT), drawn(WHITE));
        client.field_1765 = new class_3966(new class_1657() {});
        assertEquals(Set.of(CORNER), drawn(cfg.getEntityColor()));
    }
}
