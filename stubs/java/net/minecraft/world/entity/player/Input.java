// Minecraft stand-in.
package net.minecraft.world.entity.player;

/**
 * Minecraft's Input also carries shift and sprint flags, which this stub lacks.
 */
public record Input(boolean forward, boolean backward, boolean left, boolean right, boolean jump) {
    public static final Input EMPTY = new Input(false, false, false, false, false);
}
