// Stand-in for Minecraft 1.21.10's GameRenderer (intermediary class_757): a frame is a plain sky
// backdrop standing in for the world, then the HUD, then the open screen.
package net.minecraft;

public class class_757 {
    private static final int WORLD = 0xFF6B8CBF;
    private final class_310 client;
    /** Host hook: the last frame drawn. */
    public class_332 frame;

    public class_757(class_310 client) {
        this.client = client;
    }

    /** One game tick of the renderer; the client calls it once a tick. */
    public void method_3182() {
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_1041 window = client.method_22683();
        frame = new class_332(window.method_4486(), window.method_4502());
        frame.method_25294(0, 0, window.method_4486(), window.method_4502(), WORLD);
        client.inGameHud.render(frame, tickCounter);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(frame, (int) client.mouseX, (int) client.mouseY, 0f);
        }
    }
}
