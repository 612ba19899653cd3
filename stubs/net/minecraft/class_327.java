// Stand-in for Minecraft 1.21.10's TextRenderer (intermediary class_327): a system monospace font in
// place of the game's; formatting codes (§ and one character) take no room and are not drawn.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);
    final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 9);

    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(plain(text), CONTEXT).getWidth());
    }

    static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
