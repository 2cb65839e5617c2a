/*
 * Draws text in a test font whose glyphs are solid 5 x 8 boxes with a 6-unit advance, so
 * alignment, scale, outlines, per-character colours and offsets, wrapping and clipping can all be
 * read back as exact unit positions. Bound draws take a box as two corners and return how many
 * lines they drew. Widths are measured in the same font, and the reveal helpers keep a timer per
 * id that only resetReveal restarts.
 */
package net.ralsarix.uiapi;

import static net.ralsarix.uiapi.Frames.BOX_FONT;
import static net.ralsarix.uiapi.Frames.at;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.ralsarix.uiapi.UIGraphicsHelper.TextAlign;
import org.junit.jupiter.api.Test;

class UIGraphicsHelperTest {
    /**
     * Opaque ARGB values, compared exactly with frame pixels.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    @Test
    void customFontTextIsAlignedScaledAndOutlined() {
        GuiGraphics g = Frames.start();
        // "abcd" is 24 wide: CENTER on 100 spans 88..111, RIGHT on 100 ends before 100.
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "abcd", 100, 10, RED, false, TextAlign.CENTER);
        // RIGHT puts the 24-wide text at 76..99; the last glyph's box ends at 98, so 99 is
        // background.
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "abcd", 100, 30, GREEN, false, TextAlign.RIGHT);
        // Separate x and y scales of 2 anchored at the left edge.
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "ab", 10, 50, BLUE, false, TextAlign.LEFT, 2f, 2f);
        // An outline width of 1 puts black one unit beyond each side of the white glyph.
        UIGraphicsHelper.drawCustomFontOutlined(g, BOX_FONT, "a", 10, 90, WHITE, BLACK, 1);
        // A single scale argument scales both axes.
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "ab", 100, 90, RED, false, TextAlign.CENTER, 2f);
        // Drawn in the mod's own font instead of the box font.
        UIGraphicsHelper.drawCustomFont(g, UIGraphicsHelper.BOLD_PIXELS_FONT, "I", 150, 10, WHITE, false);
        Frames.save("j3-custom-font");

        // The mod's bold pixels font is found, so its glyphs are drawn rather than missing-glyph boxes.
        int lit = Frames.count(150, 10, 155, 18, c -> c == WHITE);
        // Fewer than 40 lit units, the whole 5 x 8 area, shows it is not a filled missing-glyph
        // box.
        assertTrue(lit > 0 && lit < 40, "units lit: " + lit);

        assertEquals(Window.BACKGROUND, at(87, 10));
        assertEquals(RED, at(88, 10));
        // (110, 17) is the bottom-right unit of 'd', whose box spans x 106..110 and y 10..17.
        assertEquals(RED, at(110, 17));
        assertEquals(Window.BACKGROUND, at(111, 10));
        // The RIGHT text's first glyph starts at 100 - 24 = 76.
        assertEquals(GREEN, at(76, 30));
        assertEquals(GREEN, at(98, 30));
        assertEquals(Window.BACKGROUND, at(99, 30));
        // Scaled 2: each 5 x 8 box becomes 10 x 16, one advance 12.
        assertEquals(BLUE, at(19, 65));
        // 20 lies in the 2-unit gap between the scaled 'a' at 10..19 and the scaled 'b' from 22.
        assertEquals(Window.BACKGROUND, at(20, 50));
        assertEquals(BLUE, at(22, 50));
        // The outline rings the main text one pixel out.
        assertEquals(WHITE, at(10, 90));
        // The outline's left edge at 9 and its lower-right corner at (15, 98), one unit past the
        // glyph's 10..14 and 90..97.
        assertEquals(BLACK, at(9, 90));
        assertEquals(BLACK, at(15, 98));
        // Scaled CENTER keeps the anchor: 6 local units each side become 12.
        assertEquals(RED, at(88, 90));
        assertEquals(Window.BACKGROUND, at(87, 90));
        assertEquals(RED, at(109, 90));
        assertEquals(Window.BACKGROUND, at(110, 90));
    }

    @Test
    void effectsColourEachCharacterAndOffsetsMoveIt() {
        GuiGraphics g = Frames.start();
        // The effect returns bare RGB; the asserts below show the drawn characters come out
        // opaque.
        ComponentEffects.TextEffect redThenBlue = (i, len, t) -> i == 0 ? 0xFF0000 : 0x0000FF;
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "ab", 10, 10, redThenBlue, false);
        // The offset moves character 1 down 3 units, so 'b' starts at y 33 and (16, 30) is left
        // empty.
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "ab", 10, 30, redThenBlue, (i, len, t) -> i * 3f, false);
        // At scale 2, 'b' starts at x 22 and its 3-unit offset becomes 6, so its top is at y 56.
        UIGraphicsHelper.drawCustomFont(g, BOX_FONT, "ab", 10, 50, redThenBlue, (i, len, t) -> i * 3f, false,
                TextAlign.LEFT, 2f, 2f);
        Frames.save("j3-effects");

        assertEquals(RED, at(10, 10));
        assertEquals(BLUE, at(16, 10));
        // The per-character draw moves character 1 down by its offset.
        assertEquals(RED, at(10, 30));
        assertEquals(Window.BACKGROUND, at(16, 30));
        assertEquals(BLUE, at(16, 33));
        // Scaled, the offset is in local units: 3 becomes 6.
        assertEquals(Window.BACKGROUND, at(22, 55));
        assertEquals(BLUE, at(22, 56));
    }

    @Test
    void boundTextWrapsBreaksStopsAtTheBottomAndClips() {
        GuiGraphics g = Frames.start();
        // 30 wide fits one three-letter word a line; 20 high fits two 9-high lines.
        int lines = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "aaa bbb ccc", '|', 10, 10, 40, 30, RED, false);
        // The '|' forces "cd" onto a second line at y 19, so x 72, where 'c' would sit on one
        // line, stays empty.
        int split = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "ab|cd", '|', 60, 10, 200, 60, GREEN, false);
        // A 3-wide box holds one cut character a line, clipped at its right edge.
        int narrow = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "ab", '|', 10, 50, 13, 90, BLUE, false);
        Frames.save("j4-bound");

        // The first draw used a 30 x 20 box: lines start at y 10 and 19, a third would start at 28
        // and is dropped, so no red lies from y 28 down.
        assertEquals(2, lines);
        assertEquals(RED, at(10, 10));
        assertEquals(RED, at(10, 19));
        // Nothing from the dropped "ccc" line may show.
        assertEquals(0, Frames.count(0, 28, 60, 40, c -> c == RED));
        assertEquals(2, split);
        assertEquals(GREEN, at(60, 19));
        // After "ab" the first line ends, since 'b' covers only 66..70.
        assertEquals(Window.BACKGROUND, at(72, 10));
        // Each of the two cut characters took its own line, and the box's right edge at 13 clips
        // them.
        assertEquals(2, narrow);
        assertEquals(BLUE, at(12, 59));
        assertEquals(Window.BACKGROUND, at(13, 50));
    }

    @Test
    void scaledAlignedAndOutlinedBoundsKeepToTheirBox() {
        GuiGraphics g = Frames.start();
        // Scale 2 in a 60 x 40 box wraps at 30 local units and fits two local lines.
        int scaled = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "aaa bbb ccc", '|', 10, 10, 70, 50,
                RED, false, TextAlign.LEFT, 2f, 2f);
        // The 40-wide box centres the 12-wide text at 100 + (40 - 12) / 2 = 114.
        int centred = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "ab", '|', 100, 10, 140, 30,
                GREEN, false, TextAlign.CENTER);
        // The outline lands at 105, one past the glyph's 100..104.
        int outlined = UIGraphicsHelper.drawCustomFontBoundOutlined(g, BOX_FONT, "a", '|', 100, 50, 140, 70,
                WHITE, BLACK, 1, TextAlign.LEFT);
        Frames.save("j4-bound-scaled");

        // The scaled second line starts at 10 + 2 x 9 = 28, and no third line reaches y 50.
        assertEquals(2, scaled);
        assertEquals(RED, at(10, 28));
        assertEquals(0, Frames.count(0, 50, 90, 80, c -> c == RED));
        assertEquals(1, centred);
        assertEquals(GREEN, at(114, 10));
        assertEquals(Window.BACKGROUND, at(113, 10));
        assertEquals(1, outlined);
        assertEquals(WHITE, at(100, 50));
        assertEquals(BLACK, at(105, 50));
    }

    @Test
    void perCharacterBoundEffectsRunOnAcrossLines() {
        GuiGraphics g = Frames.start();
        // Index 3 of "ab|cd" is 'c': effects see the whole text's indices, separators included.
        ComponentEffects.TextEffect byIndex = (i, len, t) -> i == 3 ? 0x00FF00 : 0xFF0000;
        // Index 3 is 'c', first on the second line, so it turns green; index 4 is 'd', moved down
        // 2.
        int perChar = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "ab|cd", '|', 10, 10, 100, 60,
                byIndex, (i, len, t) -> i == 4 ? 2f : 0f, false);
        // With no offset this draw goes through the component path.
        int effect = UIGraphicsHelper.drawCustomFontBound(g, BOX_FONT, "ab|cd", '|', 110, 10, 200, 60,
                (i, len, t) -> i == 0 ? 0x0000FF : 0xFF0000, false);
        Frames.save("j4-bound-effects");

        assertEquals(2, perChar);
        assertEquals(RED, at(10, 10));
        assertEquals(GREEN, at(10, 19));
        // 'd' moved down 2 leaves (16, 19) empty and is red at (16, 21).
        assertEquals(RED, at(16, 21));
        assertEquals(Window.BACKGROUND, at(16, 19));
        // The component draw colours each manual line from its own start.
        assertEquals(2, effect);
        assertEquals(BLUE, at(110, 10));
        assertEquals(BLUE, at(110, 19));
    }

    @Test
    void widthsAreMeasuredInTheFontAndScaled() {
        // 6 + 6 for "ab", 4 for the space and 6 for "c" give 22.
        assertEquals(22, UIGraphicsHelper.measureCustomFontWidth(BOX_FONT, "ab c"));
        // The overloads without a font location and with a "namespace:path" string measure the
        // same 22 here.
        assertEquals(22, UIGraphicsHelper.measureCustomFontWidth("ab c"));
        assertEquals(22, UIGraphicsHelper.measureCustomFontWidth("uiapitest:boxes", "ab c"));
        // Scale multiplies the width: 22 x 1.5 = 33 and 22 x 0.5 = 11.
        assertEquals(33, UIGraphicsHelper.measureCustomFontWidth(BOX_FONT, "ab c", 1.5f));
        assertEquals(11, UIGraphicsHelper.measureCustomFontWidth("ab c", 0.5f));
        // Upper case, spaces and '!' are not allowed in a resource location, so the font string is
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> UIGraphicsHelper.measureCustomFontWidth("Bad Font!", "x"));
    }

    @Test
    void revealShowsAGrowingPrefixUntilReset() throws InterruptedException {
        // Reveal state is kept per id across calls, so each run uses a new id.
        String id = "reveal-" + System.nanoTime();
        // The first call starts the timer, so nothing is visible yet.
        assertEquals("", UIGraphicsHelper.revealedSubstring(id, "hello", 100));
        assertFalse(UIGraphicsHelper.isRevealComplete(id, "hello", 100));
        // After 80 ms at a rate of 100, all five characters are revealed.
        Thread.sleep(80);
        assertEquals("hello", UIGraphicsHelper.revealedSubstring(id, "hello", 100));
        assertTrue(UIGraphicsHelper.isRevealComplete(id, "hello", 100));

        GuiGraphics g = Frames.start();
        // The fifth character starts at 10 + 4 x 6 = 34, so red there means the whole word was
        // drawn.
        UIGraphicsHelper.drawCustomFontRevealed(g, BOX_FONT, id, "hello", 10, 10, RED, false, TextAlign.LEFT, 100);
        assertEquals(RED, at(34, 10));

        // Reset restarts the id's timer, so the next call again shows nothing.
        UIGraphicsHelper.resetReveal(id);
        assertEquals("", UIGraphicsHelper.revealedSubstring(id, "hello", 100));
        // An id never seen is complete only for an empty message.
        assertTrue(UIGraphicsHelper.isRevealComplete("never-" + id, "", 100));
        assertFalse(UIGraphicsHelper.isRevealComplete("never-" + id, "x", 100));
    }
}
