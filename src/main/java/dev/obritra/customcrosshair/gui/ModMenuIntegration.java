/*
 * Gives Mod Menu the CrosshairScreen constructor as its config screen factory, so Mod Menu's
 * parent screen becomes the constructor argument.
 */
package dev.obritra.customcrosshair.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return CrosshairScreen::new;
    }
}
