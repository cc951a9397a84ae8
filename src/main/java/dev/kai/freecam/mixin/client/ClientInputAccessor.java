/*
 * Gives write access to ClientInput's moveVector so the player mixin can clear it.
 */
package dev.kai.freecam.mixin.client;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientInput.class)
public interface ClientInputAccessor {
    @Accessor("moveVector")
    void freecam$setMoveVector(Vec2 moveVector);
}
