/*
 * Runs the mod inside the game loaded through Knot. It checks that the HUD mixin is woven in, and
 * that P opens the editor only on the following tick and only when no screen shows. It also checks
 * that the Mod Menu entrypoint opens the editor over its parent, and that Escape saves and returns
 * to that parent.
 */
package dev.obritra.customcrosshair;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.gui.CrosshairScreen;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class CustomCrosshairModTest {
    private static void pressP(class_310 client) {
        client.key(80, true);
        client.key(80, false);
    }

    @Test
    void theHudMixinIsWovenIntoTheGame() {
        // Matching the name by suffix allows for a prefix that Mixin may add to a merged handler's
        // name.
        assertTrue(Arrays.stream(class_329.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("cancelVanillaCrosshair")),
                "tests run through Knot's weaving class loader");
    }

    @Test
    void pressingPOpensTheEditorOnTheNextTickOnlyWhenNoScreenShows() throws Exception {
        class_310 client = TestGame.fresh();
        pressP(client);
        // The press is only recorded; the screen changes on the tick.
        assertNull(client.field_1755);
        client.tick();
        assertInstanceOf(CrosshairScreen.class, client.field_1755);

        class_437 other = new class_437(class_2561.method_43470("Chat")) {};
        client.method_1507(other);
        pressP(client);
        client.tick();
        // A press while another screen shows is dropped, not kept for later.
        assertSame(other, client.field_1755);

        client.method_1507(null);
        pressP(client);
        // Two presses in one tick open one editor, and the next tick finds no leftover press.
        pressP(client);
        client.tick();
        assertInstanceOf(CrosshairScreen.class, client.field_1755);
        client.method_1507(null);
        client.tick();
        assertNull(client.field_1755, "no press carries over to a later tick");
    }

    @Test
    void modMenuOpensTheEditorOverItsScreenAndEscapeSavesAndReturns() throws Exception {
        class_310 client = TestGame.fresh();
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {};
        client.method_1507(modList);
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        client.method_1507(api.getModConfigScreenFactory().create(modList));
        assertInstanceOf(CrosshairScreen.class, client.field_1755);

        CustomCrosshairMod.CONFIG.scale = 4f;
        // 256 is the GLFW key code for Escape, as 80 is P.
        client.key(256, true);
        assertSame(modList, client.field_1755);
        // Reading the file back shows that the close wrote to disk.
        assertEquals(4f, CrosshairConfig.load().scale);
    }
}
