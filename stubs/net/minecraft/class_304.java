// Stand-in for Minecraft 1.21.10's KeyBinding (intermediary class_304). As in the game, a binding
// joins the game's key handling when made; the game feeds it through the static methods, and each
// press of its key queues one method_1436.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> BINDINGS = new ArrayList<>();
    private final class_3675.class_306 key;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.key = type.method_1447(code);
        BINDINGS.add(this);
    }

    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : BINDINGS) if (binding.key.equals(key)) binding.timesPressed++;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 binding : BINDINGS) if (binding.key.equals(key)) binding.method_23481(pressed);
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** KeyBinding.Category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
