package dev.obritra.customcrosshair.mixin;

import dev.obritra.customcrosshair.util.AttackFlashTracker;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_3192", at = @At("RETURN"))
    private void onRender(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        // The flag tells whether this frame advances game ticks; ticking only then keeps flash
        // length in ticks, not frames.
        if (tick) {
            AttackFlashTracker.tick();
        }
    }
}
