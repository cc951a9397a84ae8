// Minecraft stand-in.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
    public final KeyMapping keyUp = movement("key.forward", 87);
    public final KeyMapping keyDown = movement("key.back", 83);
    public final KeyMapping keyLeft = movement("key.left", 65);
    public final KeyMapping keyRight = movement("key.right", 68);
    public final KeyMapping keyJump = movement("key.jump", 32);
    public final KeyMapping keyShift = movement("key.sneak", 340);
    /** Only these receive key presses and are listed in the controls. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUp, keyDown, keyLeft, keyRight, keyJump, keyShift));
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
    private final OptionInstance<Boolean> invertMouseX = new OptionInstance<>(false);
    private final OptionInstance<Boolean> invertMouseY = new OptionInstance<>(false);

    private static KeyMapping movement(String name, int key) {
        Identifier movement = Identifier.fromNamespaceAndPath("minecraft", "movement");
        return new KeyMapping(name, InputConstants.Type.KEYSYM, key, KeyMapping.Category.register(movement));
    }

    public OptionInstance<Double> sensitivity() { return sensitivity; }

    public OptionInstance<Boolean> invertMouseX() { return invertMouseX; }

    public OptionInstance<Boolean> invertMouseY() { return invertMouseY; }
}
