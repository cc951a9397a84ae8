package dev.kai.freecam.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.impl.launch.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FreecamTest {
    private static final String ON = "join\npress 92\ntick\n";
    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
    private final Minecraft client = new Minecraft(new PrintStream(screen, true));

    @Test
    void loadListsTheKeysByTheirLangNames() throws Exception {
        assertTrue(Knot.run("keys").endsWith("key Freecam+ / Toggle Freecam = 92\n"
            + "key Freecam+ / Freecam Speed Up = 266\nkey Freecam+ / Freecam Speed Down = 267\n"));
    }

    @Test
    void toggleStartsAtTheEyesWithThePlayersRotationAndIsRefusedWhileRiding() throws Exception {
        String out = Knot.run("join\nmouse 30 10\nframe\npress 92\ntick\nframe\npress 92\ntick\nride\npress 92\ntick");
        assertTrue(out.contains("overlay: Freecam enabled\ncamera 0.00 65.62 0.00 yaw 30.0 pitch 10.0\n"), out);
        assertTrue(out.endsWith("overlay: Freecam disabled\noverlay: Freecam unavailable right now\n"), out);
    }

    @Test
    void speedKeysStepTheSpeedOnlyWhileOn() throws Exception {
        String out = Knot.run("join\npress 266\ntick\npress 92\n" + "press 266\n".repeat(8) + "press 267\ntick");
        assertEquals("overlay: Freecam enabled\n1.0x\n1.2x\n1.4x\n1.6x\n1.8x\n2.0x\n2.5x\n3.0x\n2.5x\n",
            out.replace("overlay: Freecam speed: ", ""));
    }

    @Test
    void scrollStepsTheSpeedInsteadOfTheHotbarWhileOn() throws Exception {
        String out = Knot.run("join\nscroll 0 1\nframe\npress 92\ntick\nscroll 0 1\nframe");
        assertTrue(out.matches("(?s)camera .* slot 8\noverlay: Freecam enabled\noverlay: Freecam speed: 1.0x\n.* slot 8\nhud.*"), out);
    }

    @Test
    void movementKeysFlyTheCameraAndNotTheBody() throws Exception {
        String out = Knot.run("join\nhold 87\nhold 32\n" + ON + "tick 4\nframe");
        assertTrue(out.contains("camera 0.00 67.02 1.40 yaw 0.0 pitch 0.0\nplayer 0.00 64.00 0.00 "), out);
    }

    @Test
    void mouseTurnsTheCameraAndNotThePlayer() throws Exception {
        String out = Knot.run(ON + "mouse 100 -20\nframe");
        assertTrue(out.contains("yaw 100.0 pitch -20.0\nplayer 0.00 64.00 0.00 yaw 0.0 pitch 0.0"), out);
    }

    @Test
    void viewBlendsTheLastTwoTicksByThePartialTick() throws Exception {
        String out = Knot.run(ON + "hold 87\ntick\nframe 0\nframe 0.5\nframe 1");
        assertTrue(out.matches("(?s).*65.62 0.00 .*65.62 0.09 .*65.62 0.18 .*"), out);
    }

    @Test
    void hudShowsTheSpeedOnlyWhileOn() throws Exception {
        String out = Knot.run("join\nframe\n" + ON + "frame\npress 92\ntick\nframe");
        assertEquals(1, out.split("hud 4,4 w78 #ffffffff: Freecam  0.8x\n", -1).length - 1, out);
    }

    @Test
    void deathLeavingOrAnotherLevelEndsFreecamSilentlyAndKeepsTheSpeed() throws Exception {
        String out = Knot.run(ON + "press 266\ntick\ndie\ntick\nframe\n" + ON + "leave\ntick\n" + ON + "join\ntick\n" + ON + "frame");
        assertTrue(out.matches("(?s).*1.0x\ncamera[^\n]*\nplayer[^\n]*\noverlay: Freecam enabled\n.*"), out);
        assertFalse(out.contains("disabled"), out);
        assertTrue(out.endsWith("hud 4,4 w78 #ffffffff: Freecam  1.0x\n"), out);
    }

    @AfterEach
    void turnOff() {
        FreecamState.reset();
    }

    private void enable() {
        client.level = new ClientLevel();
        client.player = new LocalPlayer();
        FreecamController.toggle(client);
        for (int i = 0; i < 40; i++) {
            FreecamState.decreaseSpeed();
        }
    }

    @Test
    void speedStaysBetweenFloorAndCapAndStepsHalfDownFromTwo() {
        enable();
        assertEquals(0.1, FreecamState.speed());
        for (int i = 0; i < 40; i++) {
            FreecamState.increaseSpeed();
        }
        assertEquals(8.0, FreecamState.speed());
        for (int i = 0; i < 12; i++) {
            FreecamState.decreaseSpeed();
        }
        assertEquals(1.5, FreecamState.decreaseSpeed());
    }

    @Test
    void yawWrapsAndPitchClamps() {
        FreecamState.setYaw(-30.0F);
        FreecamState.setPitch(120.0F);
        assertEquals(330.0F, FreecamState.yaw());
        assertEquals(90.0F, FreecamState.pitch());
        FreecamState.setYaw(370.0F);
        FreecamState.setPitch(-120.0F);
        assertEquals(10.0F, FreecamState.yaw());
        assertEquals(-90.0F, FreecamState.pitch());
    }

    @Test
    void velocityClosesOnTheTargetAndDampsToRest() {
        FreecamState.accelerateTowards(new Vec3(0.0, 0.0, 0.8));
        assertEquals(0.176, FreecamState.velocity().z, 1.0E-9);
        for (int i = 0; i < 20; i++) {
            FreecamState.dampVelocity();
        }
        assertEquals(Vec3.ZERO, FreecamState.velocity());
    }

    @Test
    void toggleIsRefusedWithoutALevelOrWhileSleepingOrDead() {
        client.player = new LocalPlayer();
        FreecamController.toggle(client);
        client.level = new ClientLevel();
        client.player.sleeping = true;
        FreecamController.toggle(client);
        client.player = new LocalPlayer();
        client.player.alive = false;
        FreecamController.toggle(client);
        assertFalse(FreecamState.isActive());
        assertEquals("overlay: Freecam unavailable right now\n".repeat(3), screen.toString());
    }

    @Test
    void scrollTakesTheLargerAxisVerticalOnTiesHorizontalNegatedAndNotZero() {
        enable();
        assertTrue(FreecamController.handleScroll(client, 1.0, 1.0));
        assertTrue(FreecamController.handleScroll(client, 1.0, 1.0));
        assertTrue(FreecamController.handleScroll(client, 2.0, 0.5));
        assertFalse(FreecamController.handleScroll(client, 0.0, 0.0));
        assertEquals(0.3, FreecamState.speed());
    }

    @Test
    void invertedMouseYTurnsThePitchTheOtherWay() {
        enable();
        client.options.invertMouseY().set(true);
        FreecamController.handleMouseTurn(client, 10.0, 20.0);
        assertEquals(10.0F, FreecamState.yaw(), 1.0E-4);
        assertEquals(-20.0F, FreecamState.pitch(), 1.0E-4);
    }
}
