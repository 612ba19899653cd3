/*
 * Draws the configured crosshair on each call from the HUD mixin. It returns early if a visibility
 * setting forbids drawing, then picks and mirrors a grid, settles on one colour, and fills a
 * pixelSize square for each set cell around the screen centre under a rotation. The optional
 * outline is drawn before the main cells.
 */
package dev.obritra.customcrosshair.render;

import dev.obritra.customcrosshair.CustomCrosshairMod;
import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.util.AttackFlashTracker;

import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

public class CrosshairRenderer {

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        CrosshairConfig cfg = CustomCrosshairMod.CONFIG;

        // Any one of these four guards ends the call with nothing drawn.
        if (!client.field_1690.method_31044().method_31034() && !cfg.showInThirdPerson) return;
        if (client.field_1755 != null && !cfg.showInGuis) return;
        if (client.method_53526().method_53536() && !cfg.showInF3) return;
        if (cfg.hideOnRightClick && client.field_1690.field_1904.method_1434()) return;

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();
        int centerX = screenW / 2;
        int centerY = screenH / 2;

        boolean lookingAtEntity = isLookingAtEntity(client);

        boolean[] pixels;
        if (cfg.useEntityShape && lookingAtEntity) {
            // The entity grid is used only when useEntityShape is on and isLookingAtEntity is
            // true.
            pixels = applyMirror(cfg.entityPixels, cfg.canvasSize, cfg.mirror);
        } else {
            pixels = applyMirror(cfg.pixels, cfg.canvasSize, cfg.mirror);
        }

        int color;
        if (cfg.vanillaBlend) {
            color = blendWithVanilla(cfg.getBaseColor());
        } else {
            color = cfg.getBaseColor();
        }

        // An active attack flash beats the entity colour, and both replace the base colour
        // outright, so vanillaBlend only ever affects the base colour.
        if (cfg.attackFlash && AttackFlashTracker.isFlashing()) {
            color = cfg.getAttackColor();
        } else if (cfg.dynamicColor && lookingAtEntity) {
            color = cfg.getEntityColor();
        }

        if (cfg.invertColor) {
            // Flips the RGB bits and keeps alpha, applied last to whichever colour won: 0xFF102030
            // becomes 0xFFEFDFCF.
            color = (color & 0xFF000000) | (~color & 0x00FFFFFF);
        }

        // Rounds to whole pixels, never below 1: a scale of 2.4 gives 2, and 0.3 gives 1.
        int pixelSize = Math.max(1, Math.round(cfg.scale));
        int canvas = cfg.canvasSize;
        int totalSize = canvas * pixelSize;
        // A width of 427 gives centerX 213, and 15 cells of size 2 span 30, so startX is 198 with
        // zero offset. The int cast truncates the offsets.
        int startX = centerX + (int) cfg.offsetX - totalSize / 2;
        int startY = centerY + (int) cfg.offsetY - totalSize / 2;
        // Rotates about the canvas centre, which is the screen centre plus the offsets.
        context.method_51448().pushMatrix();
        context.method_51448().rotateAbout((float) Math.toRadians(cfg.rotation), startX + totalSize / 2f, startY + totalSize / 2f);

        // outline
        if (cfg.showOutline) {
            int outlineColor = cfg.getOutlineColor();
            // Each empty or off-canvas neighbour of a set cell, out of its eight, gets an outline
            // square, so the outline can reach one cell past the grid.
            for (int row = 0; row < canvas; row++) {
                for (int col = 0; col < canvas; col++) {
                    if (!pixels[row * canvas + col]) continue;
                    for (int dr = -1; dr <= 1; dr++) {
                        for (int dc = -1; dc <= 1; dc++) {
                            if (dr == 0 && dc == 0) continue;
                            int nr = row + dr, nc = col + dc;
                            if (nr < 0 || nr >= canvas || nc < 0 || nc >= canvas || !pixels[nr * canvas + nc]) {
                                int ox = startX + (col + dc) * pixelSize;
                                int oy = startY + (row + dr) * pixelSize;
                                context.method_25294(ox, oy, ox + pixelSize, oy + pixelSize, outlineColor);
                            }
                        }
                    }
                }
            }
        }

        for (int row = 0; row < canvas; row++) {
            for (int col = 0; col < canvas; col++) {
                if (pixels[row * canvas + col]) {
                    int px = startX + col * pixelSize;
                    int py = startY + row * pixelSize;
                    context.method_25294(px, py, px + pixelSize, py + pixelSize, color);
                }
            }
        }
        // Pairs with the push above so the rotation does not carry into later drawing.
        context.method_51448().popMatrix();
    }

    private static boolean isLookingAtEntity(class_310 client) {
        if (client.field_1765 == null) return false;
        // With entityTargetPlayersOnly, only a class_3966 hit whose method_17782 is a class_1657
        // counts. Otherwise, any result whose method_17783 is field_1331 counts.
        if (CustomCrosshairMod.CONFIG.entityTargetPlayersOnly)
            return client.field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1657;
        return client.field_1765.method_17783() ==
                class_239.class_240.field_1331;
    }

    private static int blendWithVanilla(int color) {
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8)  & 0xFF;
        int b = color & 0xFF;
        // Averages each channel with 255 and keeps alpha: 0 becomes 127 and 200 becomes 227.
        r = Math.min(255, (r + 255) / 2);
        g = Math.min(255, (g + 255) / 2);
        b = Math.min(255, (b + 255) / 2);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static boolean[] applyMirror(boolean[] original, int size, CrosshairConfig.MirrorMode mode) {
        // OFF hands back the config array itself. Other modes work on a clone, so the config grid
        // is left as it is.
        if (mode == CrosshairConfig.MirrorMode.OFF) return original;
        boolean[] result = original.clone();
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // Reads only the original and only adds cells: at size 15, HORIZONTAL keeps (7, 2)
                // and also sets (7, 12).
                if (!original[row * size + col]) continue;
                if (mode == CrosshairConfig.MirrorMode.HORIZONTAL || mode == CrosshairConfig.MirrorMode.BOTH) {
                    result[row * size + (size - 1 - col)] = true;
                }
                if (mode == CrosshairConfig.MirrorMode.VERTICAL || mode == CrosshairConfig.MirrorMode.BOTH) {
                    result[(size - 1 - row) * size + col] = true;
                }
                if (mode == CrosshairConfig.MirrorMode.BOTH) {
                    result[(size - 1 - row) * size + (size - 1 - col)] = true;
                }
            }
        }
        return result;
    }
}
