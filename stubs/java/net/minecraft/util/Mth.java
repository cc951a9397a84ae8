// Minecraft stand-in.
package net.minecraft.util;

import net.minecraft.world.phys.Vec3;

public final class Mth {
    private Mth() {
    }

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    public static Vec3 lerp(double delta, Vec3 start, Vec3 end) { return start.add(end.subtract(start).scale(delta)); }

    /** Takes the shortest arc: halfway from 350 to 10 is 360. */
    public static float rotLerp(float delta, float start, float end) {
        return start + delta * (float) Math.IEEEremainder(end - start, 360.0);
    }
}
