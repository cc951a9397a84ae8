// Fabric API stand-in.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    public static void addLast(Identifier id, HudElement element) { ELEMENTS.add(element); }

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        ELEMENTS.forEach(element -> element.render(graphics, deltaTracker));
    }

    public interface HudElement {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }
}
