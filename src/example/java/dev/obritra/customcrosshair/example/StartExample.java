package dev.obritra.customcrosshair.example;

import net.minecraft.class_310;

import java.nio.file.Path;

/**
 * The start: the host's part for a moment of play in the stand-in game, which Knot loads with the
 * mod woven in (mvn -q compile exec:exec). It renders a HUD frame, presses P so that the mod opens its
 * editor on the next tick, paints three cells of the grid and renders the editor, writing both
 * frames as PNG files in the run directory, target/run.
 */
public class StartExample {
    public static void main(String[] args) throws Exception {
        // The game starts, and Fabric runs the mod's client entrypoint.
        class_310 client = new class_310(960, 540);
        // Rendered before any key, so this frame shows the HUD crosshair without the editor.
        System.out.println("HUD frame: " + client.render().save(Path.of("hud.png")));

        // Press and release only queue the open; the editor appears on the tick that follows.
        client.key(80, true);
        client.key(80, false);
        client.tick();
        System.out.println("Open screen after P and a tick: " + client.field_1755.getClass().getSimpleName());

        // In a 960x540 window the editor's grid starts at (111, 176), 14 pixels a cell: paint
        // cells 3, 4 and 5 of row 3.
        for (int col = 3; col <= 5; col++) {
            // The +7 aims at a cell's centre: column 3 gives x 111 + 42 + 7 = 160, and row 3 gives
            // y 225.
            client.mouse(111 + col * 14 + 7, 176 + 3 * 14 + 7, 0, true);
            client.mouse(111 + col * 14 + 7, 176 + 3 * 14 + 7, 0, false);
        }
        System.out.println("Editor frame: " + client.render().save(Path.of("editor.png")));
    }
}
