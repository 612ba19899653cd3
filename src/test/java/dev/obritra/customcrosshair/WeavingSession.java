package dev.obritra.customcrosshair;

import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the tests, and through them the mod and the stand-in game, with Knot's weaving class
 * loader, as the game loads the mod.
 */
public class WeavingSession implements LauncherSessionListener {
    private ClassLoader previous;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        previous = Thread.currentThread().getContextClassLoader();
        // Set for the whole session, so the test and game classes load through Knot and get the
        // mod woven in.
        Thread.currentThread().setContextClassLoader(Knot.classLoader());
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        // Restores the loader that was in place before the session opened.
        Thread.currentThread().setContextClassLoader(previous);
    }
}
