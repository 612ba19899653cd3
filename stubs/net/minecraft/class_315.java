// Stand-in for Minecraft 1.21.10's GameOptions (intermediary class_315): the perspective and the use key.
package net.minecraft;

public class class_315 {
    /** The use key, bound to the right mouse button. */
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1,
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay")));
    private class_5498 perspective = class_5498.FIRST_PERSON;

    public class_5498 method_31044() {
        return perspective;
    }

    /** Host hook: what F5 does in the game. */
    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }
}
