// Fabric API stand-in.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {
    }

    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Event extends ArrayList<EndTick> implements EndTick {
        public void register(EndTick listener) { add(listener); }

        @Override
        public void onEndTick(Minecraft client) { forEach(listener -> listener.onEndTick(client)); }
    }
}
