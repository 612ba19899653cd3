// Stand-in for Minecraft 1.21.10's ClickableWidget (intermediary class_339), the widget type the
// screen stand-in keeps: a rectangle with a message, drawn as a box with the message centred.
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;
    protected final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Host hooks: where it is and what it says. */
    public int getX() { return x; }
    public int getY() { return y; }
    public String getMessage() { return message.getString(); }

    protected boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, contains(mouseX, mouseY) ? 0xFF5A5A6A : 0xFF3A3A44);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF20202A);
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Takes no click here; the game's widget takes a left click inside it.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }
}
