// Fabric API stand-in.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static void registerKeyMapping(KeyMapping keyMapping) {
        Minecraft.getInstance().options.keyMappings.add(keyMapping);
    }
}
