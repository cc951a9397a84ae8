// Minecraft stand-in: a vector. Yaw 0 looks toward +Z, yaw 90 toward -X; positive pitch looks down.
package net.minecraft.world.phys;

import java.util.Locale;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double pitchRadians = Math.toRadians(pitch);
        double yawRadians = Math.toRadians(yaw);
        double flat = Math.cos(pitchRadians);
        return new Vec3(-Math.sin(yawRadians) * flat, -Math.sin(pitchRadians), Math.cos(yawRadians) * flat);
    }

    public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }

    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }

    /**
     * A zero length gives NaN here, where Minecraft returns ZERO for lengths below 1.0E-5.
     */
    public Vec3 normalize() { return scale(1.0 / Math.sqrt(lengthSqr())); }

    public double lengthSqr() { return x * x + y * y + z * z; }

    public boolean isFinite() { return Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z); }

    /**
     * This prints two decimals separated by spaces, where Minecraft prints full values as (x, y,
     * z).
     */
    @Override
    public String toString() { return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
}
