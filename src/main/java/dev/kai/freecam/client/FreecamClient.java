/*
 * Registers three key bindings and a HUD element, and hooks the end of every client tick to drive
 * freecam. Each tick first drains every queued press of the toggle and speed keys into
 * FreecamController, then runs FreecamController.tick, so a camera enabled by this tick's toggle
 * already moves in the same tick. The HUD element draws FreecamState's speed text only while
 * freecam is active.
 */
package dev.kai.freecam.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FreecamClient implements ClientModInitializer {
    public static final String MOD_ID = "freecam";
    private static final Logger LOGGER = LoggerFactory.getLogger("Freecam+");
    /**
     * One category under the mod's namespace, shared by all three bindings below so they appear
     * together in the controls list.
     */
    private static final KeyMapping.Category KEY_CATEGORY = KeyMapping.Category.register(
        Identifier.fromNamespaceAndPath(MOD_ID, "controls")
    );

    public static final KeyMapping TOGGLE_KEY = new KeyMapping(
        "key.freecam.toggle",
        InputConstants.Type.KEYSYM,
        92,
        KEY_CATEGORY
    );

    public static final KeyMapping SPEED_UP_KEY = new KeyMapping(
        "key.freecam.speed_up",
        InputConstants.Type.KEYSYM,
        266,
        KEY_CATEGORY
    );

    public static final KeyMapping SPEED_DOWN_KEY = new KeyMapping(
        "key.freecam.speed_down",
        InputConstants.Type.KEYSYM,
        267,
        KEY_CATEGORY
    );

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Freecam+ client");

        KeyMappingHelper.registerKeyMapping(TOGGLE_KEY);
        KeyMappingHelper.registerKeyMapping(SPEED_UP_KEY);
        KeyMappingHelper.registerKeyMapping(SPEED_DOWN_KEY);
        LOGGER.info("Registered Freecam+ keybindings");

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick returns true once per queued press, so the loop handles several presses
            // within one tick; two toggle presses in one tick end in the state they began in.
            while (TOGGLE_KEY.consumeClick()) {
                FreecamController.toggle(client);
            }
            while (SPEED_UP_KEY.consumeClick()) {
                FreecamController.adjustSpeed(client, true);
            }
            while (SPEED_DOWN_KEY.consumeClick()) {
                FreecamController.adjustSpeed(client, false);
            }
            FreecamController.tick(client);
        });

        HudElementRegistry.addLast(
            Identifier.fromNamespaceAndPath(MOD_ID, "state"),
            (graphics, deltaTracker) -> {
                if (!FreecamState.isActive()) {
                    return;
                }

                // Drawn at x=4, y=4 over a backdrop in opaque white; the backdrop width is
                // measured from the same hudText string that is drawn.
                graphics.textWithBackdrop(
                    Minecraft.getInstance().font,
                    Component.literal(FreecamState.hudText()),
                    4,
                    4,
                    Minecraft.getInstance().font.width(FreecamState.hudText()),
                    0xFFFFFFFF
                );
            }
        );
    }
}
