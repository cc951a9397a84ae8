// Minecraft stand-in.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void textWithBackdrop(Font font, Component text, int x, int y, int textColor, int backdropColor) {
        Minecraft.getInstance().screen.println("hud " + x + "," + y + ": " + text.getString());
    }
}
