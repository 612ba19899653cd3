package dev.obritra.customcrosshair.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AttackFlashTrackerTest {
    @Test
    void triggerReplacesTheCountAndTickStopsAtZero() {
        AttackFlashTracker.triggerFlash(5);
        AttackFlashTracker.triggerFlash(2);
        AttackFlashTracker.tick();
        assertTrue(AttackFlashTracker.isFlashing());
        AttackFlashTracker.tick();
        assertFalse(AttackFlashTracker.isFlashing());
        AttackFlashTracker.tick();
        AttackFlashTracker.triggerFlash(1);
        assertTrue(AttackFlashTracker.isFlashing(), "ticks past the end do not count below zero");
        AttackFlashTracker.triggerFlash(0);
        assertFalse(AttackFlashTracker.isFlashing());
    }
}
