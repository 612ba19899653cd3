// Stand-in for Minecraft 1.21.10's InputUtil (intermediary class_3675): key types and keys.
package net.minecraft;

public class class_3675 {
    /** InputUtil.Type: KEYSYM, SCANCODE, MOUSE. */
    public enum class_307 {
        field_1668, field_1671, field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    /** InputUtil.Key. */
    public record class_306(class_307 type, int code) {
    }
}
