/*
 * Draws progress bars and reads their units back to check the border, background and fill, how far
 * each direction fills from its own edge, that gradients are laid over the inner width and not
 * over the fill, and that too much progress or a zero maximum clamps. Image bars draw the empty
 * image and then the full image over the filled part, scaled from their origin.
 */
package net.ralsarix.uiapi;

import static net.ralsarix.uiapi.Frames.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.gui.GuiGraphics;
import net.ralsarix.uiapi.UIProgressBarRenderer.FillDirection;
import org.junit.jupiter.api.Test;

class UIProgressBarRendererTest {
    private static final int BORDER = 0xFF000000;
    private static final int BACK = 0xFF333333;
    private static final int FILL = 0xFF00FF00;

    /** A 104 x 12 bar at (10, y) with a 2-unit border: its inner area is 100 x 8 from (12, y + 2). */
    private static void bar(GuiGraphics g, int y, UIColorEffects.ColorEffect effect, double current, double max, FillDirection direction) {
        // The arguments are position, outer size and border width; the fill uses the effect's
        // colour.
        UIProgressBarRenderer.drawProgressBar(g, 10, y, 104, 12, 2, BORDER, BACK, effect, current, max, direction);
    }

    @Test
    void halfABarFillsHalfTheInnerWidthInTheEffectsColour() {
        GuiGraphics g = Frames.start();
        // 50 of 100 fills 50 of the 100 inner units, x 12..61.
        bar(g, 10, UIColorEffects.solid(FILL), 50, 100, FillDirection.LEFT_TO_RIGHT);
        Frames.save("j7-progress-bar");

        assertEquals(BORDER, at(10, 10));
        assertEquals(BORDER, at(113, 21));
        assertEquals(FILL, at(12, 12));
        // The last filled unit is at 12 + 50 - 1 = 61, bottom row y 19.
        assertEquals(FILL, at(61, 19));
        assertEquals(BACK, at(62, 12));
        // One row of exactly 50 filled units, no half units.
        assertEquals(50, Frames.count(12, 12, 112, 13, c -> c == FILL));
    }

    @Test
    void everyDirectionFillsFromItsOwnEdge() {
        GuiGraphics g = Frames.start();
        UIColorEffects.ColorEffect solid = UIColorEffects.solid(FILL);
        // A quarter from the right fills x 87..111, leaving 86 as background.
        bar(g, 10, solid, 25, 100, FillDirection.RIGHT_TO_LEFT);
        // This overload takes two border sizes; the 12 x 104 bar has an 8 x 100 inner area from
        // (12, 42), and a quarter fills y 42..66.
        UIProgressBarRenderer.drawProgressBar(g, 10, 40, 12, 104, 2, 2, BORDER, BACK, solid, 25, 100, FillDirection.TOP_TO_BOTTOM);
        // Filling from the bottom of the inner area 42..141, a quarter covers y 117..141.
        UIProgressBarRenderer.drawProgressBar(g, 40, 40, 12, 104, 2, 2, BORDER, BACK, solid, 25, 100, FillDirection.BOTTOM_TO_TOP);
        Frames.save("j7-directions");

        assertEquals(BACK, at(86, 12));
        assertEquals(FILL, at(87, 12));
        assertEquals(FILL, at(111, 12));
        assertEquals(FILL, at(12, 42));
        assertEquals(FILL, at(12, 66));
        assertEquals(BACK, at(12, 67));
        assertEquals(BACK, at(42, 116));
        assertEquals(FILL, at(42, 117));
        assertEquals(FILL, at(42, 141));
    }

    @Test
    void gradientsStayFixedAndOverfullOrMaxlessBarsClamp() {
        GuiGraphics g = Frames.start();
        // A full bar shows the whole gradient, from red at the left inner edge to nearly blue at
        // the right.
        bar(g, 10, UIColorEffects.gradient(0xFF0000, 0x0000FF), 100, 100, FillDirection.LEFT_TO_RIGHT);
        bar(g, 30, UIColorEffects.solid(FILL), 500, 100, FillDirection.LEFT_TO_RIGHT);
        bar(g, 50, UIColorEffects.solid(FILL), 50, 0, FillDirection.LEFT_TO_RIGHT);
        Frames.save("j7-clamps");

        assertEquals(0xFFFF0000, at(12, 12));
        // Unit 99 of 100 is at position 0.99: blue 0.99 x 255 = 252 (0xFC) and red 0.01 x 255 = 3.
        assertEquals(0xFF0300FC, at(111, 12));
        // 500 of 100 fills exactly the 100 inner units and no more.
        assertEquals(100, Frames.count(12, 32, 112, 33, c -> c == FILL));
        // A max of 0 draws the border and background only.
        assertEquals(0, Frames.count(12, 52, 112, 60, c -> c == FILL));
        assertEquals(BACK, at(12, 52));
    }

    @Test
    void imageBarsShowTheFullImageOverTheFilledPart() {
        GuiGraphics g = Frames.start();
        // The first image is the empty bar and the second is drawn over the filled part, so here
        // blue fills x 10..29 and red shows from 30.
        UIProgressBarRenderer.drawProgressBarFromImage(g, 10, 10, Frames.RED, Frames.BLUE, 40, 8, 50, 100);
        UIProgressBarRenderer.drawProgressBarFromImage(g, 10, 30, Frames.RED, Frames.BLUE, 40, 8, 25, 100, FillDirection.RIGHT_TO_LEFT);
        // Vertical image bars: top-to-bottom fills y 10..19 of 40, bottom-to-top fills y 40..49.
        UIProgressBarRenderer.drawProgressBarFromImage(g, 60, 10, Frames.RED, Frames.BLUE, 8, 40, 25, 100, FillDirection.TOP_TO_BOTTOM);
        UIProgressBarRenderer.drawProgressBarFromImage(g, 80, 10, Frames.RED, Frames.BLUE, 8, 40, 25, 100, FillDirection.BOTTOM_TO_TOP);
        UIProgressBarRenderer.drawProgressBarFromImage(g, 10, 60, Frames.RED, Frames.BLUE, 40, 8, 50, 100,
                FillDirection.LEFT_TO_RIGHT, 2f, 2f);
        Frames.save("j8-image-bars");

        int red = 0xFFFF0000;
        int blue = 0xFF0000FF;
        // Half of 40 units is 20, so blue ends at 29.
        assertEquals(blue, at(29, 10));
        assertEquals(red, at(30, 10));
        // From the right, a quarter of 40 is blue at 40..49 and red up to 39.
        assertEquals(red, at(39, 30));
        assertEquals(blue, at(40, 30));
        assertEquals(blue, at(60, 19));
        assertEquals(red, at(60, 20));
        assertEquals(red, at(80, 39));
        assertEquals(blue, at(80, 40));
        // Scaled 2 from its origin: 40 x 8 covers 80 x 16, half of it full.
        assertEquals(blue, at(49, 75));
        assertEquals(red, at(50, 60));
        assertEquals(red, at(89, 75));
    }
}
