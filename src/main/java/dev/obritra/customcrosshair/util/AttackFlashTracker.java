package dev.obritra.customcrosshair.util;

/**
 * Static state for the attack-flash overlay. triggerFlash() starts a flash
 * lasting the given number of ticks, tick() counts it down, and
 * isFlashing() reports whether any ticks remain.
 */
public class AttackFlashTracker {
    private static int flashTicksRemaining = 0;

    public static void triggerFlash(int durationTicks) {
        // Replaces, not extends, the remaining count; zero or negative ends any flash.
        flashTicksRemaining = durationTicks;
    }

    public static void tick() {
        // Never counts below zero.
        if (flashTicksRemaining > 0) flashTicksRemaining--;
    }

    public static boolean isFlashing() {
        return flashTicksRemaining > 0;
    }
}
