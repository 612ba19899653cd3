// Stand-in for Minecraft 1.21.10's InGameHud (intermediary class_329): of the HUD it draws only the
// vanilla crosshair, a plain white plus at the centre of the screen.
package net.minecraft;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    /** Host hook: the HUD pass of a frame. */
    public void render(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
    }

    private void method_1736(class_332 context, class_9779 tickCounter) {
        int cx = client.method_22683().method_4486() / 2, cy = client.method_22683().method_4502() / 2;
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }
}
