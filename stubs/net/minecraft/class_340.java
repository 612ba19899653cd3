// Stand-in for Minecraft 1.21.10's DebugHud (intermediary class_340): whether the F3 screen shows.
package net.minecraft;

public class class_340 {
    boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
