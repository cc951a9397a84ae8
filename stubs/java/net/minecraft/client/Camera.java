// Minecraft stand-in.
package net.minecraft.client;

import java.util.Locale;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yaw;
    private float pitch;

    public void update(DeltaTracker deltaTracker) {
        LocalPlayer player = Minecraft.getInstance().player;
        setPosition(player.getEyePosition());
        setRotation(player.getYRot(), player.getXRot());
    }

    protected void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    protected void setPosition(Vec3 position) { this.position = position; }

    @Override
    public String toString() { return String.format(Locale.ROOT, "%s yaw %.1f pitch %.1f", position, yaw, pitch); }
}
