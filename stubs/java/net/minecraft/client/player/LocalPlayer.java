// Minecraft stand-in.
package net.minecraft.client.player;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public ClientInput input = new ClientInput();
    public float xxa;
    public float zza;
    public boolean alive = true;
    public boolean passenger;
    public boolean sleeping;
    public int selectedSlot;
    private boolean jumping;
    private Vec3 position = new Vec3(0.0, 64.0, 0.0);
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;

    /** Moves by last tick's velocity, then takes the one the keys ask for. */
    public void aiStep() {
        input.tick();
        applyInput();
        position = position.add(deltaMovement);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        setDeltaMovement(new Vec3((xxa * cos - zza * sin) * 0.2, jumping ? 0.5 : 0.0, (zza * cos + xxa * sin) * 0.2));
    }

    public void applyInput() {
        xxa = input.moveVector.x();
        zza = input.moveVector.y();
        jumping = input.keyPresses.jump();
    }

    public void turn(double yawDelta, double pitchDelta) {
        yRot += (float) yawDelta;
        xRot += (float) pitchDelta;
    }

    public void setJumping(boolean jumping) { this.jumping = jumping; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().screen.println("overlay: " + message.getString());
    }

    public boolean isAlive() { return alive; }

    public boolean isPassenger() { return passenger; }

    public boolean isSleeping() { return sleeping; }

    public Vec3 getEyePosition() { return position.add(0.0, 1.62, 0.0); }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s yaw %.1f pitch %.1f slot %d", position, yRot, xRot, selectedSlot);
    }
}
