package net.ralsarix.uiapi;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import org.lwjgl.glfw.GLFW;

/**
 * In-game visual test for the scale parameters of {@code UIGraphicsHelper}.
 *
 * <p>Press <b>F6</b> to toggle the overlay. Every tested render method is exercised in BOTH modes
 * side by side on the same visible screen:
 * <ul>
 *   <li><b>Normal</b> — the call without scale parameters (or with {@code scaleX = scaleY = 1}).</li>
 *   <li><b>Stretched</b> — the same call with {@code scaleX = 2.4, scaleY = 0.6}.</li>
 * </ul>
 * Some stretched renders sit on a guide box outlining the expected scaled bounding box, so
 * horizontal or vertical overflow is obvious at a glance.
 *
 * <p>No automated assertions; this is a human-verified smoke test.
 */
@EventBusSubscriber(Dist.CLIENT)
public class UIGraphicsHelperTestOverlay {

    /** Whether the overlay is currently shown. */
    public static boolean SHOW = false;

    private static final ResourceLocation FONT = UIGraphicsHelper.BOLD_PIXELS_FONT;
    private static final String SAMPLE = "Stretch Test 123";

    /** A message long enough to wrap inside the fixed-width box below. */
    private static final String WRAP_SAMPLE =
            "The quick brown fox jumps over the lazy dog while testing word wrap under non-uniform scale.";

    /**
     * One factor is above 1 and the other below 1, so a swapped or ignored axis shows up as
     * stretching in the wrong direction.
     */
    private static final float TEST_SCALE_X = 2.4f;
    private static final float TEST_SCALE_Y = 0.6f;

    private static final int LABEL_COLOR = 0xFFAAAAAA;   // light gray description line
    private static final int BASELINE_COLOR = 0xFFFFFFFF; // white for the unscaled sample
    private static final int STRETCH_COLOR = 0xFFFFDD55;  // warm tint for the scaled version (easy to tell apart in screenshots)
    private static final int GUIDE_COLOR = 0x55FF3333;    // translucent red guide outline

    /**
     * Flips SHOW on an F6 press. Releases and key repeats never toggle it, so holding the key
     * toggles only once.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        int key = event.getKey();
        int action = event.getAction();

        // Returning on repeats keeps a held F6 from flipping the overlay on every repeat event.
        if (action == GLFW.GLFW_REPEAT) {
            return;
        }

        // F6 — toggle overlay
        if (key == GLFW.GLFW_KEY_F6 && action == GLFW.GLFW_PRESS) {
            // SHOW is public and static, so other code can also turn the overlay on or off. The
            // render handler reads it every frame.
            SHOW = !SHOW;
        }
    }

    /**
     * This handles the Pre phase, so the overlay is drawn before the vanilla HUD, which can paint
     * over it.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        if (!SHOW) return;

        Minecraft mc = Minecraft.getInstance();
        // Follows the hidden-GUI toggle, so the overlay disappears together with the vanilla HUD.
        if (mc.options.hideGui) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.font;

        // Each section returns the y just below its row. x stays fixed, so all rows share one left
        // edge.
        int x = 12;
        int y = 12;

        y = header(graphics, font, x, y, "UIGraphicsHelper scale test  (scaleX=" + TEST_SCALE_X + "  scaleY=" + TEST_SCALE_Y + ")  -  F6 to hide");

        // 1) Solid color, plain drawCustomFont
        y = testSolid(graphics, font, x, y);

        // 2) Outlined
        y = testOutlined(graphics, font, x, y);

        // 3) TextEffect (rainbow), plain drawCustomFont
        y = testEffect(graphics, font, x, y);

        // 4) TextEffect + TextOffset (rainbow + wave)
        y = testEffectOffset(graphics, font, x, y);

        // 5) Bound (wrapped), plain text
        y = testBoundPlain(graphics, font, x, y);

        // 6) Bound + TextEffect (gradient)
        y = testBoundEffect(graphics, font, x, y);

        // 7) Bound + TextEffect + TextOffset (gradient + wave) — exercises the wrap-index resync
        y = testBoundEffectOffset(graphics, font, x, y);

        // 8) Bound Outlined, plain text
        y = testBoundOutlined(graphics, font, x, y);

        // 9) Revealed (typewriter)
        y = testRevealed(graphics, font, x, y);
    }

    // ─── Section renderers: each draws ONE row, both modes side by side ──────────────────────────

    private static int testSolid(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "1) Solid color  -  drawCustomFont(fontLocation, message, x, y, color, dropShadow, align, scaleX, scaleY)");

        UIGraphicsHelper.drawCustomFont(graphics, FONT, SAMPLE, x, y, BASELINE_COLOR, false);

        // The stretched copy starts a fixed 160 pixels right of the baseline. An unscaled sample
        // wider than that would overlap it.
        int guideX = x + 160;
        // The guide box is drawn before the text so the stretched glyphs render on top of its
        // outline.
        drawGuideBox(graphics, font, guideX, y, SAMPLE);
        UIGraphicsHelper.drawCustomFont(graphics, FONT, SAMPLE, guideX, y, STRETCH_COLOR, false,
                UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        // Rows advance by rowHeight plus 6. With a 9-pixel line height that is 23 + 6 = 29 pixels.
        return y + rowHeight(font) + 6;
    }

    private static int testOutlined(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "2) Outlined  -  drawCustomFontOutlined(..., scaleX, scaleY)  (1px outline stays crisp, not stretched)");

        // Both modes use an opaque black 1-pixel outline, so only the scale differs between them.
        UIGraphicsHelper.drawCustomFontOutlined(graphics, FONT, SAMPLE, x, y, BASELINE_COLOR, 0xFF000000, 1);

        int guideX = x + 160;
        UIGraphicsHelper.drawCustomFontOutlined(graphics, FONT, SAMPLE, guideX, y, STRETCH_COLOR, 0xFF000000, 1,
                UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        return y + rowHeight(font) + 6;
    }

    private static int testEffect(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "3) TextEffect (rainbow)  -  drawCustomFont(..., TextEffect, dropShadow, align, scaleX, scaleY)");

        ComponentEffects.TextEffect effect = ComponentEffects.rainbow();
        UIGraphicsHelper.drawCustomFont(graphics, FONT, SAMPLE, x, y, effect, false);

        int guideX = x + 160;
        drawGuideBox(graphics, font, guideX, y, SAMPLE);
        UIGraphicsHelper.drawCustomFont(graphics, FONT, SAMPLE, guideX, y, effect, false,
                UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        return y + rowHeight(font) + 6;
    }

    private static int testEffectOffset(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "4) TextEffect + TextOffset (rainbow + wave)  -  wave amplitude should scale with scaleY");

        ComponentEffects.TextEffect effect = ComponentEffects.rainbow();
        ComponentEffects.TextOffset offset = ComponentEffects.wave();
        // Both wave renders start 6 pixels lower so glyphs lifted by the wave do not collide with
        // the label line.
        UIGraphicsHelper.drawCustomFont(graphics, FONT, SAMPLE, x, y + 6, effect, offset, false);

        int guideX = x + 160;
        UIGraphicsHelper.drawCustomFont(graphics, FONT, SAMPLE, guideX, y + 6, effect, offset, false,
                UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        // The wave can push glyphs above/below the baseline row; reserve extra height.
        return y + rowHeight(font) + 14;
    }

    private static int testBoundPlain(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "5) Bound (wrapped) plain  -  box stays fixed real pixels; wrap adapts to scale internally");

        int boxW = 120;
        int boxH = 40;

        outlineBox(graphics, x, y, x + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBound(graphics, FONT, WRAP_SAMPLE, '\n', x, y, x + boxW, y + boxH,
                BASELINE_COLOR, false);

        // The stretched box has the same real-pixel size as the baseline box and sits 20 pixels to
        // its right, so only wrapping and glyph shape should differ.
        int guideX = x + boxW + 20;
        outlineBox(graphics, guideX, y, guideX + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBound(graphics, FONT, WRAP_SAMPLE, '\n', guideX, y, guideX + boxW, y + boxH,
                STRETCH_COLOR, false, UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        // Rows advance by the box height only, so text that overflows the box bottom can run into
        // the next label.
        return y + boxH + 10;
    }

    private static int testBoundEffect(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "6) Bound + TextEffect (gradient)");

        int boxW = 120;
        int boxH = 40;
        ComponentEffects.TextEffect effect = ComponentEffects.gradient(0xFF55AAFF, 0xFFFF5555);

        outlineBox(graphics, x, y, x + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBound(graphics, FONT, WRAP_SAMPLE, '\n', x, y, x + boxW, y + boxH,
                effect, false);

        int guideX = x + boxW + 20;
        outlineBox(graphics, guideX, y, guideX + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBound(graphics, FONT, WRAP_SAMPLE, '\n', guideX, y, guideX + boxW, y + boxH,
                effect, false, UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        return y + boxH + 10;
    }

    private static int testBoundEffectOffset(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "7) Bound + TextEffect + TextOffset (gradient + wave)  -  exercises the wrap-index resync path");

        int boxW = 120;
        // Six pixels taller than the other bound rows, leaving room for glyphs displaced by the
        // wave.
        int boxH = 46; // extra room for the wave
        ComponentEffects.TextEffect effect = ComponentEffects.gradient(0xFF55FFAA, 0xFFFFAA55);
        ComponentEffects.TextOffset offset = ComponentEffects.wave();

        outlineBox(graphics, x, y, x + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBound(graphics, FONT, WRAP_SAMPLE, '\n', x, y, x + boxW, y + boxH,
                effect, offset, false);

        int guideX = x + boxW + 20;
        outlineBox(graphics, guideX, y, guideX + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBound(graphics, FONT, WRAP_SAMPLE, '\n', guideX, y, guideX + boxW, y + boxH,
                effect, offset, false, UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        return y + boxH + 10;
    }

    private static int testBoundOutlined(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "8) Bound Outlined");

        int boxW = 120;
        int boxH = 40;

        outlineBox(graphics, x, y, x + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBoundOutlined(graphics, FONT, WRAP_SAMPLE, '\n', x, y, x + boxW, y + boxH,
                BASELINE_COLOR, 0xFF000000, 1, UIGraphicsHelper.TextAlign.LEFT);

        int guideX = x + boxW + 20;
        outlineBox(graphics, guideX, y, guideX + boxW, y + boxH, GUIDE_COLOR);
        UIGraphicsHelper.drawCustomFontBoundOutlined(graphics, FONT, WRAP_SAMPLE, '\n', guideX, y, guideX + boxW, y + boxH,
                STRETCH_COLOR, 0xFF000000, 1, UIGraphicsHelper.TextAlign.LEFT, TEST_SCALE_X, TEST_SCALE_Y);

        return y + boxH + 10;
    }

    private static int testRevealed(GuiGraphics graphics, Font font, int x, int y) {
        y = label(graphics, font, x, y, "9) Revealed (typewriter)  -  drawCustomFontRevealed(..., charsPerSecond, scaleX, scaleY)");

        // Use a different reveal key for each mode so the two renders keep separate reveal state.
        UIGraphicsHelper.drawCustomFontRevealed(graphics, FONT, "reveal_test_baseline", SAMPLE, x, y, BASELINE_COLOR, false,
                UIGraphicsHelper.TextAlign.LEFT, 6.0, 1.0f, 1.0f);

        // Both renders reveal at 6.0 characters per second. The baseline passes a 1, 1 scale
        // explicitly.
        int guideX = x + 160;
        UIGraphicsHelper.drawCustomFontRevealed(graphics, FONT, "reveal_test_stretch", SAMPLE, guideX, y, STRETCH_COLOR, false,
                UIGraphicsHelper.TextAlign.LEFT, 6.0, TEST_SCALE_X, TEST_SCALE_Y);

        return y + rowHeight(font) + 6;
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────────────────────────

    private static int header(GuiGraphics graphics, Font font, int x, int y, String text) {
        // The header is drawn with a shadow and labels without one, so the title stands out from
        // the row descriptions.
        graphics.drawString(font, text, x, y, 0xFFFFFFFF, true);
        return y + font.lineHeight + 8;
    }

    private static int label(GuiGraphics graphics, Font font, int x, int y, String text) {
        graphics.drawString(font, text, x, y, LABEL_COLOR, false);
        // Advances by one line plus 2 pixels so the sample row starts right under its description.
        return y + font.lineHeight + 2;
    }

    /** Reserves a consistent vertical slot per row. */
    private static int rowHeight(Font font) {
        // Reserves the scaled text height plus two spare lines. With lineHeight 9, round(9 * 2.6)
        // = round(23.4) = 23.
        return Math.round(font.lineHeight * (TEST_SCALE_Y + 2f));
    }

    /**
     * Draws a guide box at the expected bounding box of the scaled rendering, positioned so the
     * scaled render's left edge lines up with it — growth past the box means the scaled output
     * overflows the space it should occupy.
     */
    private static void drawGuideBox(GuiGraphics graphics, Font font, int x, int y, String message) {
        // The expected width comes from the helper's own measurement at TEST_SCALE_X, so the box
        // checks drawing against measuring.
        int w = UIGraphicsHelper.measureCustomFontWidth(FONT, message, TEST_SCALE_X);
        // The height uses the vanilla font's line height, not FONT's. For a 9-pixel line, round(9
        // * 0.6) = round(5.4) = 5.
        int h = Math.round(font.lineHeight * TEST_SCALE_Y);
        outlineBox(graphics, x, y, x + w, y + h, GUIDE_COLOR);
    }

    /**
     * Draws four 1-pixel edges inside the rectangle, with x2 and y2 exclusive. Corners are painted
     * twice, so with a translucent color like GUIDE_COLOR they look more opaque.
     */
    private static void outlineBox(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.fill(x1, y1, x2, y1 + 1, color); // top
        graphics.fill(x1, y2 - 1, x2, y2, color); // bottom
        graphics.fill(x1, y1, x1 + 1, y2, color); // left
        graphics.fill(x2 - 1, y1, x2, y2, color); // right
    }
}
