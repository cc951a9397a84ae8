package dev.kai.freecam.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FreecamTest {
    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
    private final Minecraft client = new Minecraft(new PrintStream(screen, true));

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

}
