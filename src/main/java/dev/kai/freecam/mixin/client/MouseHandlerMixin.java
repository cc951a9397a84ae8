package dev.kai.freecam.mixin.client;

import dev.kai.freecam.client.FreecamController;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
abstract class MouseHandlerMixin {
    @Shadow
    @Final
    private Minecraft minecraft;

    @Shadow
    private double accumulatedDX;

    @Shadow
    private double accumulatedDY;

    /**
     * While freecam blocks input, mouse movement turns the camera and is used up here.
     */
    @Inject(method = "turnPlayer", at = @At("HEAD"), cancellable = true)
    private void freecam$turnCamera(CallbackInfo ci) {
        if (!FreecamController.shouldBlockInputs(minecraft)) {
            return;
        }

        FreecamController.handleMouseTurn(minecraft, accumulatedDX, accumulatedDY);
        accumulatedDX = 0.0;
        accumulatedDY = 0.0;
        ci.cancel();
    }

    /**
     * A scroll that changed the speed does not also move the hotbar.
     */
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void freecam$scrollSpeed(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (FreecamController.handleScroll(minecraft, horizontal, vertical)) {
            ci.cancel();
        }
    }
}
