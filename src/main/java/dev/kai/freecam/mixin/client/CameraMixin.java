/*
 * Replaces the camera's rotation and position with FreecamState's, blended across the current
 * tick, whenever freecam is active.
 */
package dev.kai.freecam.mixin.client;

import dev.kai.freecam.client.FreecamState;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
abstract class CameraMixin {
    @Shadow
    protected abstract void setRotation(float yaw, float pitch);

    @Shadow
    protected abstract void setPosition(Vec3 position);

    /**
     * Runs at the end of update so it overrides whatever the normal camera placement just set.
     */
    @Inject(method = "update", at = @At("TAIL"))
    private void freecam$overrideCamera(DeltaTracker deltaTracker, CallbackInfo ci) {
        if (!FreecamState.isActive()) {
            return;
        }

        // Fraction through the current tick, used to blend the start-of-tick snapshot with the
        // latest values so the view moves smoothly between ticks.
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        setRotation(FreecamState.interpolatedYaw(partialTick), FreecamState.interpolatedPitch(partialTick));
        setPosition(FreecamState.interpolatedPosition(partialTick));
    }
}
