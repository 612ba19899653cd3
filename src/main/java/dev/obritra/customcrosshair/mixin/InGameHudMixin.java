/*
 * When CONFIG.enabled is true, replaces class_329's method_1736 by drawing through
 * CrosshairRenderer and then cancelling. When it is false, the original method runs untouched.
 */
package dev.obritra.customcrosshair.mixin;

import dev.obritra.customcrosshair.CustomCrosshairMod;
import dev.obritra.customcrosshair.render.CrosshairRenderer;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void cancelVanillaCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (!CustomCrosshairMod.CONFIG.enabled) return;
        CrosshairRenderer.render(context);
        // Cancels even when render returned early because of a visibility setting, so in that case
        // no crosshair is drawn at all.
        ci.cancel();
    }
}
