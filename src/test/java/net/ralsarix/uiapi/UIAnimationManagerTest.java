/*
 * Draws a two-frame 8 x 8 sheet animation plainly and scaled and tinted, then checks which frame
 * the clock chose, where the scaled copy ends and that the tint does not carry over to later
 * blits. Invalid input must draw nothing at all.
 */
package net.ralsarix.uiapi;

import static net.ralsarix.uiapi.Frames.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;

class UIAnimationManagerTest {
    /** An 8 x 16 sheet: frame 0 red, frame 1 green. */
    private static final String SHEET = "uiapitest:textures/sheet.png";

    @Test
    void drawsTheFrameForTheTimeScaledAndTinted() {
        // The frame index is read before and after drawing, and the loop repeats until both match,
        // so the expected colour is the one that was drawn.
        int frame;
        GuiGraphics g;
        do {
            // Two frames a second: retried if the clock crosses a frame edge while drawing.
            frame = (int) (Util.getMillis() / 500 % 2);
            g = Frames.start();
            // Frame 0 of the sheet is red, so at time frame 0 the unit at the draw origin is pure
            // red.
            UIAnimationManager.drawGif(g, SHEET, 10, 10, 8, 8, 2, 2);
            // Scale 2 makes the 8 x 8 frame cover x 30..45 and y 10..25; the last three numbers
            // tint it, halving red to 0x7F.
            UIAnimationManager.drawGif(g, SHEET, 30, 10, 8, 8, 2, 2, 2f, 2f, 0.5f, 0.5f, 1f);
        } while (frame != (int) (Util.getMillis() / 500 % 2));
        Frames.save("j9-gif");

        assertEquals(frame == 0 ? 0xFFFF0000 : 0xFF00FF00, at(10, 10));
        // (45, 25) is the bottom-right unit of the scaled copy.
        assertEquals(frame == 0 ? 0xFF7F0000 : 0xFF007F00, at(45, 25));
        // One unit past both edges is background, so the scaled copy is exactly 16 x 16.
        assertEquals(Window.BACKGROUND, at(46, 26));
        // The tint is reset, so later blits are untouched.
        g.blit(Frames.RED, 60, 10, 0f, 0f, 4, 4, 4, 4);
        assertEquals(0xFFFF0000, at(60, 10));
    }

    @Test
    void aBadPathOrNoFramesPerSecondDrawsNothing() {
        GuiGraphics g = Frames.start();
        UIAnimationManager.drawGif(g, "Not A Path", 10, 10, 8, 8, 2, 2);
        // A zero in either of the last two counts draws nothing, as does a path that is not a
        // valid resource location.
        UIAnimationManager.drawGif(g, SHEET, 10, 10, 8, 8, 2, 0);
        UIAnimationManager.drawGif(g, SHEET, 10, 10, 8, 8, 0, 2);
        assertEquals(0, Frames.count(0, 0, 40, 40, c -> c != Window.BACKGROUND));
    }
}
