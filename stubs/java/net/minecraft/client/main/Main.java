// Minecraft stand-in: a console client that plays commands and prints what a player would see.
package net.minecraft.client.main;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

public final class Main {
    private Main() {
    }

    public static void run(BufferedReader in, PrintStream screen, Callable<?> startClient) throws Exception {
        Minecraft minecraft = new Minecraft(screen);
        startClient.call();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "join" -> {
                    minecraft.level = new ClientLevel();
                    minecraft.player = new LocalPlayer();
                }
                case "leave" -> {
                    minecraft.level = null;
                    minecraft.player = null;
                }
                case "die" -> minecraft.player.alive = false;
                case "ride" -> minecraft.player.passenger = true;
                case "sleep" -> minecraft.player.sleeping = true;
                case "press" -> keys(minecraft, words[1]).forEach(KeyMapping::click);
                case "hold" -> keys(minecraft, words[1]).forEach(key -> key.setDown(true));
                case "release" -> keys(minecraft, words[1]).forEach(key -> key.setDown(false));
                case "mouse" -> minecraft.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                case "scroll" -> minecraft.mouseHandler.onScroll(0L, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        minecraft.tick();
                    }
                }
                case "frame" -> minecraft.render(words.length > 1 ? Float.parseFloat(words[1]) : 1.0F);
                case "keys" -> {
                    for (KeyMapping key : minecraft.options.keyMappings) {
                        Identifier category = key.category.id();
                        String categoryName = translate(category, "key.category." + category.namespace() + "." + category.path());
                        screen.println("key " + categoryName + " / " + translate(category, key.name) + " = " + key.key);
                    }
                }
            }
        }
    }

    private static Stream<KeyMapping> keys(Minecraft minecraft, String code) {
        return minecraft.options.keyMappings.stream().filter(key -> key.key == Integer.parseInt(code));
    }

    /** From the lang file of the category's namespace; a missing name shows as its key. */
    private static String translate(Identifier category, String key) throws IOException {
        try (InputStream lang = Main.class.getResourceAsStream("/assets/" + category.namespace() + "/lang/en_us.json")) {
            JsonObject names = lang == null ? new JsonObject()
                : new JsonParser().parse(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject();
            return names.has(key) ? names.get(key).getAsString() : key;
        }
    }
}
