/*
 * Turns player input into freecam behaviour, keeping all camera data in FreecamState. Key presses
 * arrive through toggle and adjustSpeed, mouse motion and scrolling through handleMouseTurn and
 * handleScroll. tick runs once per client tick to snapshot the previous state, end freecam when
 * the player or level is gone or the level has changed, and integrate movement. While active, the
 * player's own delta movement is zeroed every tick so only the camera travels.
 */
package dev.kai.freecam.client;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public final class FreecamController {
    private FreecamController() {
    }

    public static void toggle(Minecraft client) {
        if (FreecamState.isActive()) {
            disable(client, false);
        } else {
            enable(client);
        }
    }

    public static void adjustSpeed(Minecraft client, boolean increase) {
        if (!FreecamState.isActive()) {
            return;
        }

        double speed = increase ? FreecamState.increaseSpeed() : FreecamState.decreaseSpeed();
        LocalPlayer player = client.player;
        if (player != null) {
            player.sendOverlayMessage(Component.literal(String.format(Locale.ROOT, "Freecam speed: %.1fx", speed)));
        }
    }

    public static void tick(Minecraft client) {
        if (!FreecamState.isActive()) {
            return;
        }

        // The snapshot comes first, before any early exit, so rendering blends the last tick's
        // values with this tick's.
        FreecamState.beginTick();

        LocalPlayer player = client.player;
        if (client.level == null || player == null || !player.isAlive()) {
            disable(client, true);
            return;
        }

        // Compared by reference: any ClientLevel instance other than the one captured at enable
        // ends freecam silently.
        if (client.level != FreecamState.originLevel()) {
            disable(client, true);
            return;
        }

        player.setDeltaMovement(Vec3.ZERO);
        updateMovement(client, player);
    }

    public static void handleMouseTurn(Minecraft client, double deltaX, double deltaY) {
        if (!FreecamState.isActive()) {
            return;
        }

        // Maps the 0..1 sensitivity option onto 0.2..0.8, cubes it and scales by 8; at sensitivity
        // 0.5 that is 0.5, cubed 0.125, times 8 gives 1.0, so a 10-unit mouse move turns 10
        // degrees.
        double sensitivity = client.options.sensitivity().get() * 0.6F + 0.2F;
        double scale = sensitivity * sensitivity * sensitivity;
        double multiplier = scale * 8.0;

        double appliedX = deltaX * multiplier;
        double appliedY = deltaY * multiplier;

        if (client.options.invertMouseX().get()) {
            appliedX = -appliedX;
        }

        if (client.options.invertMouseY().get()) {
            appliedY = -appliedY;
        }

        FreecamState.setYaw(FreecamState.yaw() + (float) appliedX);
        FreecamState.setPitch(FreecamState.pitch() + (float) appliedY);
    }

    public static boolean handleScroll(Minecraft client, double horizontalAmount, double verticalAmount) {
        if (!FreecamState.isActive() || client.player == null) {
            return false;
        }

        // The larger axis wins and vertical wins ties; horizontal is negated, so horizontal -1
        // with vertical 0 gives +1 and raises the speed. Returning true marks the scroll as used.
        double dominantScroll = Math.abs(verticalAmount) >= Math.abs(horizontalAmount)
            ? verticalAmount
            : -horizontalAmount;
        if (dominantScroll == 0.0) {
            return false;
        }

        adjustSpeed(client, dominantScroll > 0.0);
        return true;
    }

    public static boolean shouldBlockInputs(Minecraft client) {
        return FreecamState.isActive() && client.player != null && client.level != null;
    }

    public static void disable(Minecraft client, boolean silent) {
        if (!FreecamState.isActive()) {
            return;
        }

        FreecamState.reset();
        if (!silent && client.player != null) {
            client.player.sendOverlayMessage(Component.literal("Freecam disabled"));
        }
    }

    private static void enable(Minecraft client) {
        LocalPlayer player = client.player;
        // Refuses while riding or sleeping as well as without a live player and level; the message
        // is only sent when a player exists to show it.
        if (client.level == null || player == null || !player.isAlive() || player.isPassenger() || player.isSleeping()) {
            if (player != null) {
                player.sendOverlayMessage(Component.literal("Freecam unavailable right now"));
            }
            return;
        }

        FreecamState.activate(client.level, player.getEyePosition(), player.getYRot(), player.getXRot());
        player.setDeltaMovement(Vec3.ZERO);
        player.sendOverlayMessage(Component.literal("Freecam enabled"));
    }

    private static void updateMovement(Minecraft client, LocalPlayer player) {
        Vec3 desiredVelocity = Vec3.ZERO;
        Vec3 forward = Vec3.directionFromRotation(FreecamState.pitch(), FreecamState.yaw());
        // Flattened to the horizontal plane so looking up or down does not slow horizontal flight;
        // vertical motion comes only from jump and sneak.
        Vec3 horizontalForward = new Vec3(forward.x, 0.0, forward.z).normalize();

        // Looking straight up or down leaves almost no horizontal component, so the forward and
        // sideways keys then do nothing rather than follow an unstable direction.
        if (!horizontalForward.isFinite() || horizontalForward.lengthSqr() < 1.0E-7) {
            horizontalForward = Vec3.ZERO;
        }

        // Rotates forward a quarter turn about the vertical axis: forward (0, 0, 1) gives right
        // (-1, 0, 0).
        Vec3 right = new Vec3(-horizontalForward.z, 0.0, horizontalForward.x);

        if (client.options.keyUp.isDown()) {
            desiredVelocity = desiredVelocity.add(horizontalForward);
        }
        if (client.options.keyDown.isDown()) {
            desiredVelocity = desiredVelocity.subtract(horizontalForward);
        }
        if (client.options.keyLeft.isDown()) {
            desiredVelocity = desiredVelocity.subtract(right);
        }
        if (client.options.keyRight.isDown()) {
            desiredVelocity = desiredVelocity.add(right);
        }
        if (client.options.keyJump.isDown()) {
            desiredVelocity = desiredVelocity.add(0.0, 1.0, 0.0);
        }
        if (client.options.keyShift.isDown()) {
            desiredVelocity = desiredVelocity.add(0.0, -1.0, 0.0);
        }

        if (desiredVelocity.lengthSqr() > 0.0) {
            // Normalising the summed keys keeps every direction at the same speed: forward plus
            // right sums to a length of about 1.41 but becomes exactly speed.
            desiredVelocity = desiredVelocity.normalize().scale(FreecamState.speed());
            FreecamState.accelerateTowards(desiredVelocity);
        } else {
            FreecamState.dampVelocity();
        }

        // Velocity is in blocks per tick and is applied once here; rendering interpolates between
        // the snapshot and this new position.
        FreecamState.setPosition(FreecamState.position().add(FreecamState.velocity()));
        player.setDeltaMovement(Vec3.ZERO);
    }
}
