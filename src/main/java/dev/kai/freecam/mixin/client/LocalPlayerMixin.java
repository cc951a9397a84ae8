/*
 * Keeps the local player's body still while freecam is active by clearing its movement state after
 * each input read and by skipping applyInput. Only the player's own input copy is cleared, so the
 * key mappings FreecamController reads still report held keys.
 */
package dev.kai.freecam.mixin.client;

import dev.kai.freecam.client.FreecamState;

import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
abstract class LocalPlayerMixin {
    @Shadow
    public ClientInput input;

    /**
     * Placed right after ClientInput.tick so the key state it just gathered is cleared before the
     * rest of aiStep uses it.
     */
    @Inject(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/ClientInput;tick()V", shift = At.Shift.AFTER))
    private void freecam$clearMovementAfterInputTick(CallbackInfo ci) {
        if (!FreecamState.isActive()) {
            return;
        }

        freecam$zeroMovementState();
    }

    @Inject(method = "applyInput", at = @At("HEAD"), cancellable = true)
    private void freecam$cancelApplyInput(CallbackInfo ci) {
        if (!FreecamState.isActive()) {
            return;
        }

        freecam$zeroMovementState();
        ci.cancel();
    }

    private void freecam$zeroMovementState() {
        // Cast through Object because the mixin class is not a LocalPlayer at compile time.
        LocalPlayer player = (LocalPlayer) (Object) this;

        input.keyPresses = Input.EMPTY;
        ((ClientInputAccessor) input).freecam$setMoveVector(Vec2.ZERO);
        player.xxa = 0.0F;
        player.zza = 0.0F;
        player.setJumping(false);
        player.setDeltaMovement(Vec3.ZERO);
    }
}
