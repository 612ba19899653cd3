// Stand-in for Minecraft 1.21.10's MinecraftClient (intermediary class_310), not the game itself:
// the members the mod calls, plus host hooks (the constructor that starts the game, tick, render,
// key and mouse) that do the game's part for the example and the tests.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    /** The open screen, or null. */
    public class_437 field_1755;
    /** What the crosshair points at, or null. */
    public class_239 field_1765;
    /** The local player. */
    public class_746 field_1724 = new class_746();

    public final class_327 textRenderer = new class_327();
    public final class_329 inGameHud = new class_329(this);
    public final class_757 gameRenderer = new class_757(this);
    private final class_1041 window;
    private final class_340 debugHud = new class_340();
    private final class_9779 tickCounter = new class_9779() {};
    double mouseX, mouseY;

    /** Starts the game with a window of this GUI-scaled size; as under Fabric, the client entrypoints run here. */
    public class_310(int width, int height) {
        instance = this;
        window = new class_1041(width, height);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    /** Shows the screen, inited with the window's scaled size; null closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22793 = textRenderer;
            screen.field_22789 = window.method_4486();
            screen.field_22790 = window.method_4502();
            screen.method_25426();
        }
    }

    /** One client tick; Fabric API fires END_CLIENT_TICK at its end. */
    public void tick() {
        gameRenderer.method_3182();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One normal frame (it ticks); returns what it drew. */
    public class_332 render() {
        gameRenderer.method_3192(tickCounter, true);
        return gameRenderer.frame;
    }

    /** A key event (GLFW key codes): F3 toggles the debug HUD, Escape closes the open screen, any other key feeds the key bindings. */
    public void key(int code, boolean down) {
        if (code == 292) {
            if (down) debugHud.shown = !debugHud.shown;
        } else if (code == 256 && field_1755 != null) {
            if (down) field_1755.method_25419();
        } else {
            feed(class_3675.class_307.field_1668.method_1447(code), down);
        }
    }

    /**
     * A mouse button event at (x, y) in GUI-scaled pixels: an open screen gets the click or release;
     * otherwise the button feeds the key bindings (right is the use key) and a left press attacks
     * the entity under the crosshair.
     */
    public void mouse(double x, double y, int button, boolean down) {
        mouseX = x;
        mouseY = y;
        class_11909 click = new class_11909(x, y, new class_11910(button, 0));
        if (field_1755 != null) {
            if (down) field_1755.method_25402(click, false);
            else field_1755.method_25406(click);
            return;
        }
        feed(class_3675.class_307.field_1672.method_1447(button), down);
        if (down && button == 0 && field_1765 instanceof class_3966 hit) {
            field_1724.method_7324(hit.method_17782());
        }
    }

    private static void feed(class_3675.class_306 key, boolean down) {
        class_304.method_1416(key, down);
        if (down) class_304.method_1420(key);
    }
}
