// Minecraft stand-in.
package net.minecraft.client;

import java.io.PrintStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final PrintStream screen;
    private final Camera camera = new Camera();

    public Minecraft(PrintStream screen) {
        this.screen = screen;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public void tick() {
        if (player != null) {
            player.aiStep();
        }
        ClientTickEvents.END_CLIENT_TICK.onEndTick(this);
    }

    public void render(float partialTick) {
        DeltaTracker deltaTracker = new DeltaTracker(partialTick);
        mouseHandler.turnPlayer();
        if (player != null) {
            camera.update(deltaTracker);
            screen.println("camera " + camera);
            screen.println("player " + player);
        }
        HudElementRegistry.render(new GuiGraphics(), deltaTracker);
    }
}
