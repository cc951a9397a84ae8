// Minecraft stand-in.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    private double accumulatedDX;
    private double accumulatedDY;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void onMove(double deltaX, double deltaY) {
        accumulatedDX += deltaX;
        accumulatedDY += deltaY;
    }

    public void turnPlayer() {
        if (minecraft.player != null) {
            minecraft.player.turn(accumulatedDX, accumulatedDY);
        }
        accumulatedDX = 0.0;
        accumulatedDY = 0.0;
    }

    public void onScroll(long window, double horizontal, double vertical) {
        if (minecraft.player != null) {
            minecraft.player.selectedSlot = Math.floorMod(minecraft.player.selectedSlot - (int) Math.signum(vertical), 9);
        }
    }
}
