// Stand-in for Minecraft 1.21.10's TextFieldWidget (intermediary class_342): keeps its text within its
// max length and draws it. The host types into it with method_1852.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    /**
     * The game's field also rejects text that fails its text predicate, moves its cursor and
     * notifies its change listener; this stub only truncates.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        context.method_27535(textRenderer, class_2561.method_43470(text), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return contains(click.comp_4798(), click.comp_4799());
    }
}
