/*
 * Drives the loaded mod only through posted NeoForge events: key events toggle the F6 overlay and
 * open or close the Alt radial wheels, and a RenderGuiEvent.Pre on a freshly cleared frame lets
 * the HUD handlers draw, after which Frames reads the pixels back. The overlay flag, the hideGui
 * option and any open wheel are static and outlive a test, so reset restores them after each one.
 * printed swaps System.out to capture what a key release prints.
 */
package net.ralsarix.uiapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The mod as the loader starts it, driven by the events the launcher posts. */
class InGameTest {
    private static final int F6 = 295;
    private static final int LEFT_ALT = 342;
    private static final int RIGHT_ALT = 346;

    /**
     * Runs after every test so no shown overlay, hidden GUI or open wheel leaks into the next;
     * closing when no wheel is open just returns null.
     */
    @AfterEach
    void reset() {
        UIGraphicsHelperTestOverlay.SHOW = false;
        Minecraft.getInstance().options.hideGui = false;
        UIRadialMenuElement.closeRadialMenuAndGetSelection();
    }

    /**
     * The action follows GLFW: 1 is press, 0 release and 2 repeat.
     */
    private static void key(int key, int action) {
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }

    /**
     * Each frame starts from a cleared window, so later counts see only what the posted render
     * event drew.
     */
    private static void frame() {
        GuiGraphics graphics = Frames.start();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics));
    }

    /** What the posted key event printed. */
    private static String printed(int key, int action) {
        // The original stream is kept and restored in the finally block, so a throwing handler
        // cannot leave System.out redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            key(key, action);
        } finally {
            System.setOut(out);
        }
        // trim drops the line ending, so a release that printed nothing compares equal to the
        // empty string.
        return captured.toString().trim();
    }

    /** The header row of the F6 overlay, clear of the centred HUD box. */
    private static int headerUnits() {
        // The strip is 98 x 9 units from (12, 12), 882 in all, so more than 100 lit means the
        // header text really drew.
        return Frames.count(12, 12, 110, 21, c -> c != Window.BACKGROUND);
    }

    @Test
    void loadingTheModRegistersItsHandlersOnBothBuses() {
        Minecraft.getInstance();
        // Getting the client loads the mod, so this press already reaches its key handler.
        key(F6, 1);
        assertTrue(UIGraphicsHelperTestOverlay.SHOW);
        // RadialMenuNetwork's payload was registered on the mod bus, so sending it reaches the server.
        RadialMenuNetwork.sendSelection("unhandled-wheel", "apple");
    }

    @Test
    void f6TogglesTheOverlayOnPressOnly() {
        frame();
        assertEquals(0, headerUnits());
        key(F6, 1);
        frame();
        Frames.save("j15-f6-overlay");
        assertTrue(headerUnits() > 100);
        // A repeat and then a release must not toggle, so the overlay stays shown until the next
        // press.
        key(F6, 2);
        key(F6, 0);
        assertTrue(UIGraphicsHelperTestOverlay.SHOW);

        // While the GUI is hidden the overlay draws nothing, even though its flag is still set.
        Minecraft.getInstance().options.hideGui = true;
        frame();
        assertEquals(0, headerUnits());
        Minecraft.getInstance().options.hideGui = false;
        key(F6, 1);
        assertFalse(UIGraphicsHelperTestOverlay.SHOW);
    }

    @Test
    void altWheelsOpenSelectWithTheMouseAndPrintTheSelection() {
        Minecraft mc = Minecraft.getInstance();
        // Window pixels at gui scale 2: (427, 240) is the centre of the 427 x 240 GUI screen.
        mc.mouseHandler.onMove(427, 240);
        key(LEFT_ALT, 1);
        assertTrue(UIRadialMenuElement.isRadialMenuOpen());
        // 100 window pixels to the right is 50 GUI units, straight right of where the wheel
        // opened.
        mc.mouseHandler.onMove(527, 240);
        frame();
        Frames.save("j16-vector-wheel");
        // Right Alt neither replaces nor closes the open vector wheel.
        key(RIGHT_ALT, 1);
        // The vector wheel is still open, so the Right Alt release prints nothing.
        assertEquals("", printed(RIGHT_ALT, 0));
        assertEquals("Selected from Vector Radial: diamond", printed(LEFT_ALT, 0));
        assertFalse(UIRadialMenuElement.isRadialMenuOpen());

        key(RIGHT_ALT, 1);
        // Straight down: the third of four slots.
        mc.mouseHandler.onMove(527, 340);
        frame();
        Frames.save("j16-image-wheel");
        // With the image wheel open, a Left Alt release prints nothing and leaves it open for the
        // Right Alt release below.
        assertEquals("", printed(LEFT_ALT, 0));
        assertEquals("Selected from Image Radial: slot3", printed(RIGHT_ALT, 0));
    }

    @Test
    void theViewStaysLockedWhileAWheelIsOpen() {
        Minecraft mc = Minecraft.getInstance();
        // The view set before opening is what the lock must hold on to.
        mc.player.setYRot(10f);
        mc.player.setXRot(-5f);
        key(LEFT_ALT, 1);
        mc.player.setYRot(70f);
        mc.player.setXRot(20f);
        // The frame with the wheel open puts back both the current and the previous-tick
        // rotations, undoing the changes made after opening.
        frame();
        assertEquals(10f, mc.player.getYRot());
        assertEquals(-5f, mc.player.getXRot());
        assertEquals(10f, mc.player.yRotO);
        assertEquals(-5f, mc.player.xRotO);
        // Once the wheel closes, the lock lets a new rotation stand.
        key(LEFT_ALT, 0);
        mc.player.setYRot(70f);
        frame();
        assertEquals(70f, mc.player.getYRot());
    }

    @Test
    void theHudDrawsItsRevealingTextInTheCentreBox() throws InterruptedException {
        // The first frame starts the reveal timer; the sleep lets the text appear before the
        // second frame draws it.
        frame();
        Thread.sleep(1000);
        frame();
        Frames.save("j17-hud-text");
        // The 200 x 80 box centred on the 427 x 240 screen spans x 113..313 and y 80..160.
        int cyan = 0xFF00FFFF;
        // The counted area is the box widened by 8 units above and below, and it must hold more
        // than 50 cyan units.
        assertTrue(Frames.count(113, 72, 313, 168, c -> c == cyan) > 50);
        // All cyan on the screen minus the cyan inside that area must be zero, so no text spills
        // outside it.
        assertEquals(0, Frames.count(0, 0, 427, 240, c -> c == cyan) - Frames.count(113, 72, 313, 168, c -> c == cyan));
    }
}
