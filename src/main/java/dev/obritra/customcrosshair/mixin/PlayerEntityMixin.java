/*
 * At the head of class_1657's method_7324, starts an attack flash lasting
 * CONFIG.attackFlashDurationTicks, but only for the instance that is
 * class_310.method_1551().field_1724.
 */
package dev.obritra.customcrosshair.mixin;

import dev.obritra.customcrosshair.CustomCrosshairMod;
import dev.obritra.customcrosshair.util.AttackFlashTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    @Inject(method = "method_7324", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        // Casting through Object is the usual mixin way to treat this as the target class, since
        // the mixin class does not extend it.
        class_1657 self = (class_1657)(Object)this;
        if (class_310.method_1551().field_1724 == self) {
            AttackFlashTracker.triggerFlash(CustomCrosshairMod.CONFIG.attackFlashDurationTicks);
        }
    }
}
