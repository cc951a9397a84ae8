// Minecraft stand-in.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;
    /** (left - right, forward - back) */
    protected Vec2 moveVector = Vec2.ZERO;

    public void tick() {
        Options options = Minecraft.getInstance().options;
        keyPresses = new Input(
            options.keyUp.isDown(), options.keyDown.isDown(), options.keyLeft.isDown(), options.keyRight.isDown(), options.keyJump.isDown()
        );
        moveVector = new Vec2(
            (keyPresses.left() ? 1 : 0) - (keyPresses.right() ? 1 : 0),
            (keyPresses.forward() ? 1 : 0) - (keyPresses.backward() ? 1 : 0)
        );
    }
}
