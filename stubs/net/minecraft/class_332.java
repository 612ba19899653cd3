// Stand-in for Minecraft 1.21.10's DrawContext (intermediary class_332): draws for real into an ARGB
// image, blending source over. Fills go through the current matrix of method_51448() and are clipped
// by the scissor; text is drawn with a system monospace font in place of the game's.
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Unlike the game's DrawContext, which records GUI elements and draws them on the GPU after the
 * frame's GUI pass, this stub writes every fill and string into its image on the CPU at the moment
 * of the call.
 */
public class class_332 {
    private final BufferedImage image;
    private final int[] argb;
    private final int width;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(int width, int height) {
        this.width = width;
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        argb = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        scissors.push(new int[] {0, 0, width, height});
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * The game fills the rectangle's exact transformed shape on the GPU; this stub lights only the
     * pixels whose centres fall inside it, so edges can differ by a pixel.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2), top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        // The pixels whose centres, mapped back through the matrix, fall inside the rectangle.
        Vector2f p = new Vector2f();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int corner = 0; corner < 4; corner++) {
            matrices.transformPosition(corner % 2 == 0 ? left : right, corner < 2 ? top : bottom, p);
            minX = Math.min(minX, p.x); maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y); maxY = Math.max(maxY, p.y);
        }
        Matrix3x2f inverse = matrices.invert(new Matrix3x2f());
        int[] clip = scissors.peek();
        for (int y = Math.max(clip[1], (int) Math.floor(minY)); y < Math.min(clip[3], (int) Math.ceil(maxY)); y++) {
            for (int x = Math.max(clip[0], (int) Math.floor(minX)); x < Math.min(clip[2], (int) Math.ceil(maxX)); x++) {
                inverse.transformPosition(x + 0.5f, y + 0.5f, p);
                if (p.x >= left && p.x < right && p.y >= top && p.y < bottom) blend(y * width + x, color);
            }
        }
    }

    private void blend(int i, int src) {
        int sa = src >>> 24, dst = argb[i], da = (dst >>> 24) * (255 - sa) / 255, a = sa + da;
        if (a == 0) return;
        int out = a << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            out |= (((src >> shift) & 0xFF) * sa + ((dst >> shift) & 0xFF) * da) / a << shift;
        }
        argb[i] = out;
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        String plain = class_327.plain(text.getString());
        int[] clip = scissors.peek();
        Graphics2D g = image.createGraphics();
        g.clipRect(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1]);
        g.setFont(textRenderer.font);
        g.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
        g.drawString(plain, x + 1, y + 8);
        g.setColor(new Color(color, true));
        g.drawString(plain, x, y + 7);
        g.dispose();
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] c = scissors.peek();
        scissors.push(new int[] {Math.max(c[0], x1), Math.max(c[1], y1), Math.min(c[2], x2), Math.min(c[3], y2)});
    }

    public void method_44380() {
        scissors.pop();
    }

    /** Host hook: the ARGB colour of one pixel. */
    public int pixel(int x, int y) {
        return argb[y * width + x];
    }

    /** Host hook: writes the image as PNG and returns the file's absolute path. */
    public Path save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
        return file.toAbsolutePath();
    }
}
