/*
 * Holds the single shared freecam session as static fields: whether it is active, the level it
 * began in, the camera's position, velocity, yaw and pitch, plus a copy of each from the start of
 * the current tick. activate fills it and reset clears it. beginTick must run once per tick before
 * any change so the interpolated getters blend the last tick with this one. Speed survives reset,
 * so a new session keeps the last chosen speed.
 */
package dev.kai.freecam.client;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class FreecamState {
    private static final double DEFAULT_SPEED = 0.8;
    private static final double MIN_SPEED = 0.1;
    private static final double MAX_SPEED = 8.0;
    private static final double MOVEMENT_ACCELERATION = 0.22;
    private static final double MOVEMENT_DAMPING = 0.78;

    private static boolean active;
    private static Vec3 position = Vec3.ZERO;
    private static Vec3 previousPosition = Vec3.ZERO;
    private static Vec3 velocity = Vec3.ZERO;
    private static float yaw;
    private static float previousYaw;
    private static float pitch;
    private static float previousPitch;
    private static double speed = DEFAULT_SPEED;
    private static ClientLevel originLevel;

    private FreecamState() {
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Previous values are set to the start values too, so the first rendered frame does not sweep
     * in from an old or zero position.
     */
    public static void activate(ClientLevel level, Vec3 startPosition, float startYaw, float startPitch) {
        active = true;
        originLevel = level;
        position = startPosition;
        previousPosition = startPosition;
        velocity = Vec3.ZERO;
        yaw = startYaw;
        previousYaw = startYaw;
        pitch = startPitch;
        previousPitch = startPitch;
    }

    public static void reset() {
        active = false;
        position = Vec3.ZERO;
        previousPosition = Vec3.ZERO;
        velocity = Vec3.ZERO;
        yaw = 0.0F;
        previousYaw = 0.0F;
        pitch = 0.0F;
        previousPitch = 0.0F;
        originLevel = null;
    }

    public static Vec3 position() {
        return position;
    }

    public static Vec3 interpolatedPosition(float partialTick) {
        return Mth.lerp(partialTick, previousPosition, position);
    }

    public static void setPosition(Vec3 newPosition) {
        position = newPosition;
    }

    public static void beginTick() {
        previousPosition = position;
        previousYaw = yaw;
        previousPitch = pitch;
    }

    public static float yaw() {
        return yaw;
    }

    /**
     * For example, previous 350 and current 10 at half a tick gives 360, the same heading as 0,
     * rather than 180.
     */
    public static float interpolatedYaw(float partialTick) {
        // Yaw is wrapped to [0, 360), so interpolate along the shortest arc
        return Mth.rotLerp(partialTick, previousYaw, yaw);
    }

    public static void setYaw(float newYaw) {
        yaw = wrapYaw(newYaw);
    }

    public static float pitch() {
        return pitch;
    }

    public static float interpolatedPitch(float partialTick) {
        return Mth.lerp(partialTick, previousPitch, pitch);
    }

    public static void setPitch(float newPitch) {
        pitch = clampPitch(newPitch);
    }

    public static Vec3 velocity() {
        return velocity;
    }

    public static void accelerateTowards(Vec3 desiredVelocity) {
        // Closes 22% of the gap each tick: from rest toward 0.8 the velocity becomes 0.176, then
        // about 0.313.
        velocity = velocity.add(desiredVelocity.subtract(velocity).scale(MOVEMENT_ACCELERATION));
    }

    public static void dampVelocity() {
        // Loses 22% each tick while no key is held, and snaps to zero below a length of about
        // 0.003 so the camera does not creep forever.
        velocity = velocity.scale(MOVEMENT_DAMPING);
        if (velocity.lengthSqr() < 1.0E-5) {
            velocity = Vec3.ZERO;
        }
    }

    public static double speed() {
        return speed;
    }

    /**
     * The step comes from the current speed: 1.8 to 2.0 to 2.5. The result is capped at 8.0. Sums
     * are rounded to tenths, so 1.8 + 0.2 is 2.0 and not just under it.
     */
    public static double increaseSpeed() {
        speed = Math.min(MAX_SPEED, Math.round((speed + speedStep(speed)) * 10.0) / 10.0);
        return speed;
    }

    public static double decreaseSpeed() {
        // Uses the step for the current speed, so 2.0 drops by 0.5 to 1.5 while 1.5 rises by 0.2
        // to 1.7; anything at or below 0.2 ends clamped at 0.1.
        speed = Math.max(MIN_SPEED, Math.round((speed - speedStep(speed)) * 10.0) / 10.0);
        return speed;
    }

    public static ClientLevel originLevel() {
        return originLevel;
    }

    public static String hudText() {
        return String.format(Locale.ROOT, "Freecam  %.1fx", speed);
    }

    private static double speedStep(double currentSpeed) {
        return currentSpeed < 2.0 ? 0.2 : 0.5;
    }

    private static float clampPitch(float value) {
        return Math.max(-90.0F, Math.min(90.0F, value));
    }

    private static float wrapYaw(float value) {
        float wrapped = value % 360.0F;
        // Java's remainder keeps the sign of the input, so -30 stays -30 and is lifted to 330,
        // while 725 gives 5.
        return wrapped < 0.0F ? wrapped + 360.0F : wrapped;
    }
}
