// Minecraft stand-in.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void textWithBackdrop(Font font, Component text, int x, int y, int width, int color) {
        Minecraft.getInstance().screen.println("hud " + x + "," + y + " w" + width + " #" + Integer.toHexString(color) + ": " + text.getString());
    }
}
