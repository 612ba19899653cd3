package dev.obritra.customcrosshair.mixin;

import dev.obritra.customcrosshair.util.AttackFlashTracker;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_3182", at = @At("RETURN"))
    private void onTick(CallbackInfo ci) {
        // The game renderer ticks once per game tick, not per frame, which keeps flash length in
        // ticks, not frames.
        AttackFlashTracker.tick();
    }
}
