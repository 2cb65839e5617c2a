package net.ralsarix.uiapi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.ralsarix.uiapi.ComponentEffects.TextEffect;
import net.ralsarix.uiapi.ComponentEffects.TextOffset;

import static net.ralsarix.uiapi.ComponentEffects.buildEffectComponent;

/**
 * Minecraft draw-helper class which allows for easier usage of drawing in Minecraft<br>
 * Includes custom font support, alignment options, and Component-based effects
 */
public class UIGraphicsHelper
{

    /**
     * The ResourceLocation for the bold pixels font asset
     */
    public static final ResourceLocation BOLD_PIXELS_FONT = ResourceLocation.fromNamespaceAndPath("spis_ui_api", "boldpixels");

    /**
     * Text alignment options for drawing functions
     */
    public enum TextAlign {
        /** Align text so the left edge is at x */
        LEFT,
        /** Center the text horizontally on x */
        CENTER,
        /** Align text so the right edge is at x */
        RIGHT
    }

    //_Basic Draw_//

    /*
    #############
    Basic-Draws
    #############

    Basic custom font drawing with alignment support.

    Parameters:
    - graphics: The GuiGraphics context to draw with
    - fontLocation: The custom fonts resource location (e.g., ResourceLocation.fromNamespaceAndPath("spis_ui_api","boldpixels"))
                    - The String variation also exists!
    - text: String of the text to draw
    - x, y: Coordinates (meaning depends on align parameter)
    - color: Text color in ARGB format
    - dropShadow: Whether to draw a shadow under the text
    - align: TextAlign.LEFT (x = left edge), CENTER (x = center), RIGHT (x = right edge)

    Legacy methods (without align) default to LEFT alignment.
     */

    // Primary method with ResourceLocation and align
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, boolean dropShadow, TextAlign align)
    {
        // The width is measured on the same font-styled component that is drawn, so alignment uses
        // the custom font's glyph widths.
        Component component = Component.literal(text)
                .withStyle(Style.EMPTY.withFont(fontLocation));

        int drawX = x;
        // LEFT needs no measurement, since x is already the left edge.
        if (align != TextAlign.LEFT)
        {
            int width = Minecraft.getInstance().font.width(component);
            // Integer division rounds the half width toward zero: width 41 with CENTER draws from
            // x - 20.
            drawX = align == TextAlign.CENTER ? x - width / 2 : x - width;
        }
        graphics.drawString(Minecraft.getInstance().font, component, drawX, y, color, dropShadow);
    }

    // Legacy ResourceLocation without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, boolean dropShadow)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, color, dropShadow, TextAlign.LEFT);
    }

    // Legacy ResourceLocation without dropshadow/align (defaults to false, LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, color, false);
    }

    // Legacy ResourceLocation without color/dropshadow/align (defaults to white, no dropshadow, LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, 0xFFFFFFFF, false);
    }

    // String variation (converts to ResourceLocation internally)
    public static void drawCustomFont(GuiGraphics graphics, String fontLocation, String text, int x, int y, int color, boolean dropShadow)
    {
        // The font string is parsed on every call, and alignment defaults to LEFT.
        drawCustomFont(graphics, ResourceLocation.parse(fontLocation), text, x, y, color, dropShadow);
    }

    // Legacy String without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, int color, boolean dropShadow)
    {
        // Style.DEFAULT_FONT stands in for a font location when only text is given.
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, color, dropShadow);
    }

    // Legacy String without dropshadow/align
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, int color)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, color, false);
    }

    // Legacy String without color/dropshadow/align
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, 0xFFFFFFFF, false);
    }

       //_Scaled Draw_//

    /*
    #############
    Scaled-Draws
    #############

    Custom font drawing with scaling support and alignment.

    Parameters:
    - graphics: The GuiGraphics context to draw with
    - fontLocation: The custom fonts resource location (e.g., ResourceLocation.fromNamespaceAndPath("spis_ui_api","boldpixels"))
                    - The String variation also exists!
    - text: String of the text to draw
    - x, y: Coordinates (meaning depends on align parameter)
    - color: Text color in ARGB format
    - dropShadow: Whether to draw a shadow under the text
    - align: TextAlign.LEFT (x = left edge), CENTER (x = center), RIGHT (x = right edge)
    - scaleX: Horizontal scale factor (1.0 = normal width, 2.0 = double width)
    - scaleY: Vertical scale factor (1.0 = normal height, 2.0 = double height)

    Scaling happens from the text's origin point, maintaining alignment during transformation.
     */

    // Primary method with ResourceLocation, align, and scaling
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, boolean dropShadow, TextAlign align, float scaleX, float scaleY)
    {
        // Only an exact 1.0 on both axes takes the plain path, which aligns in absolute
        // coordinates and leaves the pose stack alone. Every other value, including 0 or a
        // negative scale, goes through the transform.
        if (scaleX == 1.0f && scaleY == 1.0f)
        {
            drawCustomFont(graphics, fontLocation, text, x, y, color, dropShadow, align);
            return;
        }

        Font font = Minecraft.getInstance().font;
        Component component = Component.literal(text)
                .withStyle(Style.EMPTY.withFont(fontLocation));

        int drawX = 0;
        if (align != TextAlign.LEFT)
        {
            int width = font.width(component);
            // The alignment offset is in local, unscaled units, so after scaling the anchor stays
            // on x. Example: text 40 wide, CENTER, scale 2. drawX is -20, which becomes -40 on
            // screen, so the text spans x - 40 to x + 40.
            drawX = align == TextAlign.CENTER ? -width / 2 : -width;
        }

        graphics.pose().pushPose();
        // Translate before scale so scaling pivots on (x, y); in the other order, the position
        // itself would be multiplied by the scale. The text is then drawn at local y 0 because the
        // translation already carries y.
        graphics.pose().translate(x, y, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);
        graphics.drawString(font, component, drawX, 0, color, dropShadow);
        // Must pair with the pushPose above, or later draws on this GuiGraphics would inherit the
        // scale.
        graphics.pose().popPose();
    }

    // Legacy ResourceLocation asymmetric scaling without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, color, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    // ResourceLocation uniform scaling with align
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, boolean dropShadow, TextAlign align, float scale)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, color, dropShadow, align, scale, scale);
    }

    // Legacy ResourceLocation uniform scaling without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, boolean dropShadow, float scale)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, color, dropShadow, TextAlign.LEFT, scale, scale);
    }

    // String variation with asymmetric scaling
    public static void drawCustomFont(GuiGraphics graphics, String fontLocation, String text, int x, int y, int color, boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, ResourceLocation.parse(fontLocation), text, x, y, color, dropShadow, scaleX, scaleY);
    }

    // Legacy String asymmetric scaling without align
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, int color, boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, color, dropShadow, scaleX, scaleY);
    }

    // Legacy String no dropshadow with asymmetric scaling
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, 0xFFFFFFFF, false, scaleX, scaleY);
    }

    //_Scaled-Outlined Draw_//

    /*
       ###################
       Scaled-Draw-Outline
       ###################

       Basic scaled custom font drawing with outline effect and alignment support.
       basically combining the functionality of scaled draw, and the outline effect, and alignment support!

       Parameters:
       - graphics: The GuiGraphics context to draw with
       - fontLocation: The custom fonts resource location (e.g., ResourceLocation.fromNamespaceAndPath("spis_ui_api","boldpixels"))
                       - String variation also exists!
       - text: String of the text to draw
       - x, y: position (meaning depends on align parameter)
       - color: Text color in ARGB format
       - outlineColor: Color of the outline in ARGB format
       - outlineWidth: Width of the outline in pixels (1 = standard outline, 2+ = bold)
       - align: TextAlign.LEFT (x = left edge), CENTER (x = center), RIGHT (x = right edge)
       - scaleX: Horizontal scale factor (1.0 = normal width, 2.0 = double width)
       - scaleY: Vertical scale factor (1.0 = normal height, 2.0 = double height)

       Outline is drawn by rendering the text multiple times at every offset within outlineWidth,
       then drawing the main text on top. Scaling and alignment apply to both outline and main text.
        */
    /**
     * Primary method with ResourceLocation, alignment, and scaling
     *
     * @param graphics Graphics context
     * @param fontLocation The resource location of the font texture
     * @param text Text to draw
     * @param x X origin (meaning depends on {@code align})
     * @param y Y origin
     * @param color Main text color
     * @param outlineColor Outline/border color
     * @param outlineWidth Outline thickness in pixels
     * @param align Text alignment
     * @param scaleX Horizontal scale
     * @param scaleY Vertical scale
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, int outlineColor, int outlineWidth, TextAlign align, float scaleX, float scaleY)
    {
        // Draw outline in all directions
        for (int ox = -outlineWidth; ox <= outlineWidth; ox++)
        {
            // Every outline copy is drawn first, then the main text, so the main text lands on
            // top. Offsets are whole pixels added to x and y before any scaling, so the outline
            // stays outlineWidth screen pixels thick at every scale. The copy count is (2w+1)^2 -
            // 1: 8 for width 1 and 24 for width 2. With outlineWidth 0 or less, the loops draw
            // nothing and only the main text appears.
            for (int oy = -outlineWidth; oy <= outlineWidth; oy++)
            {
                if (ox != 0 || oy != 0) // Skip center
                {
                    // Shadows are always off, both for outline copies and the main text.
                    drawCustomFont(graphics, fontLocation, text, x + ox, y + oy, outlineColor, false, align, scaleX, scaleY);
                }
            }
        }

        // Draw main text on top
        drawCustomFont(graphics, fontLocation, text, x, y, color, false, align, scaleX, scaleY);
    }

    /**
     * Draw outlined text with alignment (no scaling)
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, int outlineColor, int outlineWidth, TextAlign align)
    {
        // Passing a scale of exactly 1.0 sends every copy down the plain path of the scaled draw,
        // without pose changes.
        drawCustomFontOutlined(graphics, fontLocation, text, x, y, color, outlineColor, outlineWidth, align, 1.0f, 1.0f);
    }

    /**
     * Draw outlined text with default alignment (LEFT), no scaling
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, int outlineColor, int outlineWidth)
    {
        drawCustomFontOutlined(graphics, fontLocation, text, x, y, color, outlineColor, outlineWidth, TextAlign.LEFT);
    }

    /**
     * String variation with default font and LEFT alignment, no scaling
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, String text, int x, int y, int color, int outlineColor, int outlineWidth)
    {
        drawCustomFontOutlined(graphics, Style.DEFAULT_FONT, text, x, y, color, outlineColor, outlineWidth, TextAlign.LEFT);
    }

    /**
     * Draw outlined text with default alignment (LEFT)
     *
     * @param graphics Graphics context
     * @param fontLocation The resource location of the font texture
     * @param text Text to draw
     * @param x X origin
     * @param y Y origin
     * @param color Main text color
     * @param outlineColor Outline/border color
     * @param outlineWidth Outline thickness in pixels
     * @param scaleX Horizontal scale
     * @param scaleY Vertical scale
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, int outlineColor, int outlineWidth, float scaleX, float scaleY)
    {
        drawCustomFontOutlined(graphics, fontLocation, text, x, y, color, outlineColor, outlineWidth, TextAlign.LEFT, scaleX, scaleY);
    }

    /**
     * Draw outlined text with uniform scale and alignment
     *
     * @param graphics Graphics context
     * @param fontLocation The resource location of the font texture
     * @param text Text to draw
     * @param x X origin (meaning depends on {@code align})
     * @param y Y origin
     * @param color Main text color
     * @param outlineColor Outline/border color
     * @param outlineWidth Outline thickness in pixels
     * @param align Text alignment
     * @param scale Uniform scale
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, int color, int outlineColor, int outlineWidth, TextAlign align, float scale)
    {
        drawCustomFontOutlined(graphics, fontLocation, text, x, y, color, outlineColor, outlineWidth, align, scale, scale);
    }

    /**
     * String variation with defaults (normal size, 1px outline, LEFT alignment)
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, String text, int x, int y, int color, int outlineColor)
    {
        drawCustomFontOutlined(graphics, Style.DEFAULT_FONT, text, x, y, color, outlineColor, 1, TextAlign.LEFT, 1.0f, 1.0f);
    }

    /**
     * String variation with asymmetric scaling and default outline width (1px, LEFT alignment)
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, String text, int x, int y, int color, int outlineColor, float scaleX, float scaleY)
    {
        drawCustomFontOutlined(graphics, Style.DEFAULT_FONT, text, x, y, color, outlineColor, 1, TextAlign.LEFT, scaleX, scaleY);
    }

    /**
     * String variation with uniform scaling and default outline width (1px, LEFT alignment)
     */
    public static void drawCustomFontOutlined(GuiGraphics graphics, String text, int x, int y, int color, int outlineColor, float scale)
    {
        // Passes the one scale to both axes of the asymmetric String overload.
        drawCustomFontOutlined(graphics, text, x, y, color, outlineColor, scale, scale);
    }

    /*
     ######################
     Basic-Outlined-Bounded
     ######################

     Bound wrapper for outlined text.
     Draws the outlined text inside the bounds.

     Parameters:
     - graphics: The GuiGraphics context to draw with
     - fontLocation: The custom fonts resource location
     - text: String of the text to draw
     - splitChar: Character to split manual lines
     - x1, y1: Top-left corner of the bounding box
     - x2, y2: Bottom-right corner of the bounding box
     - color: Main text color in ARGB format
     - outlineColor: Color of the outline in ARGB format
     - outlineWidth: Width of the outline in pixels
     - align: TextAlign alignment

     Returns:
     - The number of lines drawn
     */
    public static int drawCustomFontBoundOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, char splitChar, int x1, int y1, int x2, int y2, int color, int outlineColor, int outlineWidth, TextAlign align)
    {
        // Draw outline around the text
        for (int ox = -outlineWidth; ox <= outlineWidth; ox++)
        {
            // Each outline copy shifts the whole box, scissor included. A copy is therefore
            // clipped to its own shifted box and wraps exactly like the main text.
            for (int oy = -outlineWidth; oy <= outlineWidth; oy++)
            {
                if (ox != 0 || oy != 0)
                {
                    // The line counts of the copies are discarded. Only the main draw's count is
                    // returned.
                    drawCustomFontBound(graphics, fontLocation, text, splitChar, x1 + ox, y1 + oy, x2 + ox, y2 + oy, outlineColor, false, align);
                }
            }
        }

        // Draw main text on top
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, color, false, align);
    }

    /**
     * Bound outlined text with default alignment (LEFT)
     */
    public static int drawCustomFontBoundOutlined(GuiGraphics graphics, String text, char splitChar, int x1, int y1, int x2, int y2, int color, int outlineColor, int outlineWidth)
    {
        return drawCustomFontBoundOutlined(graphics, Style.DEFAULT_FONT, text, splitChar, x1, y1, x2, y2, color, outlineColor, outlineWidth, TextAlign.LEFT);
    }

    /*
       #####################
       Scaled-Bound-Outlined
       #####################

       Basic scaled custom font drawing with outline effect and alignment support.
       basically combining the functionality of scaled draw, and the outline effect, and alignment support!

       Parameters:
       - graphics: The GuiGraphics context to draw with
       - fontLocation: The custom fonts resource location (e.g., ResourceLocation.fromNamespaceAndPath("spis_ui_api","boldpixels"))
                       - String variation also exists!
       - text: String of the text to draw
       - splitChar: which character in text to split off and indicate a new line. simulates a \n
       - x1, y1, x2, y2: bounding box (top-left and bottom-right corners)
       - color: Text color in ARGB format
       - outlineColor: Color of the outline in ARGB format
       - outlineWidth: Width of the outline in pixels (1 = standard outline, 2+ = bold)
       - align: TextAlign.LEFT (x = left edge), CENTER (x = center), RIGHT (x = right edge)
       - scaleX: Horizontal scale factor (1.0 = normal width, 2.0 = double width)
       - scaleY: Vertical scale factor (1.0 = normal height, 2.0 = double height)

       Outline is drawn by rendering the text multiple times at every offset within outlineWidth,
       then drawing the main text on top. Scaling and alignment apply to both outline and main text.
        */
    /**
     * Scaled outlined bounded text with alignment.
     *
     * @param graphics Graphics context
     * @param fontLocation The resource location of the font texture
     * @param text Text to draw
     * @param splitChar Split character for manual newlines
     * @param x1 Left bound X
     * @param y1 Top bound Y
     * @param x2 Right bound X
     * @param y2 Bottom bound Y
     * @param color Main text color
     * @param outlineColor Outline/border color
     * @param outlineWidth Outline thickness in screen pixels (determines outline offset)
     * @param align Text alignment
     * @param scaleX Horizontal scale
     * @param scaleY Vertical scale
     * @return Number of lines drawn
     */
    public static int drawCustomFontBoundOutlined(GuiGraphics graphics, ResourceLocation fontLocation, String text, char splitChar, int x1, int y1, int x2, int y2, int color, int outlineColor, int outlineWidth, TextAlign align, float scaleX, float scaleY)
    {
        // Draw outline at offsets using outlineWidth in screen space (matches non-bounded behavior)
        for (int ox = -outlineWidth; ox <= outlineWidth; ox++)
        {
            // Offsets are added to the box in screen space before the scaled draw applies its
            // scale, so the outline does not thicken as scale grows.
            for (int oy = -outlineWidth; oy <= outlineWidth; oy++)
            {
                if (ox != 0 || oy != 0)
                {
                    drawCustomFontBound(graphics, fontLocation, text, splitChar, x1 + ox, y1 + oy, x2 + ox, y2 + oy, outlineColor, false, align, scaleX, scaleY);
                }
            }
        }

        // Draw main text on top
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, color, false, align, scaleX, scaleY);
    }

    /**
     * Bound scaled outlined text with default alignment (LEFT)
     */
    public static int drawCustomFontBoundOutlined(GuiGraphics graphics, String text, char splitChar, int x1, int y1, int x2, int y2, int color, int outlineColor, int outlineWidth, float scaleX, float scaleY)
    {
        return drawCustomFontBoundOutlined(graphics, Style.DEFAULT_FONT, text, splitChar, x1, y1, x2, y2, color, outlineColor, outlineWidth, TextAlign.LEFT, scaleX, scaleY);
    }

    //_Effect Draw_//

    /*
     #############
     Component-Draws
     #############

     Render text using Component.Style for animated effects (wave, rainbow, wiggle)
     with support for custom fonts.

     These methods create Component objects with proper styling instead of manually
     iterating over characters, which provides cleaner integration.

     Parameters:
     - graphics: The GuiGraphics context to draw with
     - text: String of the text to draw
     - fontLocation: The custom font resource location
     - x, y: Coordinates
     - effect: TextEffect enum (RAINBOW, WAVE, WIGGLE, NONE)
     - dropShadow: Whether to draw a shadow under the text

     Note: These methods build styled Components and render them as a single string draw.
     If you need per-character control use the per-character methods below which this library
    includes for rendering text with per-character effects.
     */

    // Primary method with ResourceLocation and align
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, TextEffect effect, boolean dropShadow, TextAlign align)
    {
        // The effect component is built from the current wall-clock time, so animated effects
        // change from frame to frame.
        Component component = buildEffectComponent(text, fontLocation, effect, System.currentTimeMillis());
        int drawX = x;
        if (align != TextAlign.LEFT)
        {
            int width = Minecraft.getInstance().font.width(component);
            drawX = align == TextAlign.CENTER ? x - width / 2 : x - width;
        }
        // White is passed as the base colour for the effect text.
        graphics.drawString(Minecraft.getInstance().font, component, drawX, y, 0xFFFFFFFF, dropShadow);
    }

    // Legacy ResourceLocation without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, TextEffect effect, boolean dropShadow)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, effect, dropShadow, TextAlign.LEFT);
    }

    // Legacy ResourceLocation with effect but no dropshadow/align (defaults to false, LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, TextEffect effect)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, effect, false);
    }

    // String variation with effect
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, TextEffect effect, boolean dropShadow)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, effect, dropShadow);
    }

    // String variation with effect, no dropshadow/align
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, TextEffect effect)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, effect, false);
    }

    //_Effect Scale Draw_//

    /*
    #############
    Scaled-Component-Draws
    #############

    Scaled variants of effect-based custom font drawing.

    Parameters:
    - graphics: The GuiGraphics context to draw with
    - fontLocation: The custom fonts resource location
                    - String variation also exists!
    - text: String of the text to draw
    - x, y: position (meaning depends on align parameter)
    - effect: TextEffect.WAVE, RAINBOW, WIGGLE, or NONE
    - dropShadow: Whether to draw a shadow under the text
    - align: TextAlign.LEFT (x = left edge), CENTER (x = center), RIGHT (x = right edge)
    - scaleX, scaleY: Scaling for horizontal and vertical independently

    Scaling happens from the text's origin point, maintaining alignment during transformation.
     */

    // Primary method with ResourceLocation, alignment, and scaling
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, TextEffect effect, boolean dropShadow, TextAlign align, float scaleX, float scaleY)
    {
        // An exact 1.0 on both axes skips the pose transform, as in the plain scaled draw.
        if (scaleX == 1.0f && scaleY == 1.0f)
        {
            drawCustomFont(graphics, fontLocation, text, x, y, effect, dropShadow, align);
            return;
        }

        Font font = Minecraft.getInstance().font;
        Component component = buildEffectComponent(text, fontLocation, effect, System.currentTimeMillis());

        int drawX = 0;
        if (align != TextAlign.LEFT)
        {
            int width = font.width(component);
            // Local-unit alignment offset, as in the plain scaled draw, so the anchor survives the
            // scale.
            drawX = align == TextAlign.CENTER ? -width / 2 : -width;
        }

        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0);
        // Translate then scale keeps (x, y) as the scaling pivot.
        graphics.pose().scale(scaleX, scaleY, 1.0f);
        graphics.drawString(font, component, drawX, 0, 0xFFFFFFFF, dropShadow);
        graphics.pose().popPose();
    }

    // Legacy ResourceLocation asymmetric scaling without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, TextEffect effect, boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, effect, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    // Legacy ResourceLocation asymmetric scaling without dropshadow/align (defaults to false, LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation, String text, int x, int y, TextEffect effect, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, effect, false, scaleX, scaleY);
    }

    // String variation with asymmetric scaling
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, TextEffect effect, boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, effect, dropShadow, scaleX, scaleY);
    }

    // Legacy String asymmetric scaling without dropshadow
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y, TextEffect effect, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, effect, false, scaleX, scaleY);
    }
    //_Effect Per-Character Draw//

    /*
    #############
    Per-Character Draws
    #############

    Parameters:
    - graphics: The GuiGraphics context to draw with
    - fontLocation: The custom fonts resource location
                    - String variation also exists!
    - text: String of the text to draw
    - x, y: position (meaning depends on align parameter)
    - colorEffect: TextEffect for color (NONE, RAINBOW, or CUSTOM)
    - offsetEffect: TextOffset for position (WAVE, WIGGLE, DROP, or null)
    - dropShadow: Whether to draw a shadow under each character
    - align: TextAlign.LEFT (x = left edge), CENTER (x = center), RIGHT (x = right edge)
    - scaleX: Horizontal scale factor (1.0 = normal width, 2.0 = double width)
    - scaleY: Vertical scale factor (1.0 = normal height, 2.0 = double height)

    Each character is drawn individually with its own color from the colorEffect
    and optional vertical offset from the offsetEffect. Slower than the Component-based methods but provides per-character control.
     */

    /**
     * Primary unscaled method with ResourceLocation and alignment
     */
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation,
                                      String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect,
                                      boolean dropShadow, TextAlign align)
    {
        Font font = Minecraft.getInstance().font;
        int len = text.length();
        // One timestamp for the whole string, so every character is evaluated at the same instant.
        long time = System.currentTimeMillis();

        // Compute total width of the text for alignment
        Component fullComponent = buildEffectComponent(text, fontLocation, colorEffect, time);
        // The whole styled string is measured for alignment. The characters then advance by their
        // own measured widths.
        int totalWidth = font.width(fullComponent);

        int startX = x;
        if (align != TextAlign.LEFT)
        {
            startX = (align == TextAlign.CENTER) ? x - totalWidth / 2 : x - totalWidth;
        }

        int cursorX = startX;
        for (int i = 0; i < len; i++)
        {
            char c = text.charAt(i);
            // colorEffect is called for every character, so it must not be null. offsetEffect may
            // be null, which means no vertical movement.
            int color = colorEffect.colorAt(i, len, time);
            float offsetY = (offsetEffect == null) ? 0f : offsetEffect.yOffsetAt(i, len, time);

            Style style = Style.EMPTY.withFont(fontLocation);
            Component charComp = Component.literal(String.valueOf(c)).withStyle(style);

            // Fractional offsets are rounded to whole pixels: y 10 with an offset of 2.6 draws at
            // 13.
            graphics.drawString(font, charComp, cursorX, Math.round(y + offsetY), color, dropShadow);

            cursorX += font.width(charComp);
        }
    }

    // Legacy ResourceLocation without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation,
                                      String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect,
                                      boolean dropShadow)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, colorEffect, offsetEffect, dropShadow, TextAlign.LEFT);
    }

    // Legacy ResourceLocation without dropShadow/align (defaults to false, LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation,
                                      String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, colorEffect, offsetEffect, false);
    }

    // String variation with default font
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect,
                                      boolean dropShadow)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, colorEffect, offsetEffect, dropShadow);
    }

    // String variation with default font, no dropShadow
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, colorEffect, offsetEffect, false);
    }

    /**
     * Primary method with ResourceLocation, alignment, and scaling
     *
     * @param graphics Graphics context
     * @param fontLocation The resource location of the font texture
     * @param text Text to draw
     * @param x X origin (meaning depends on {@code align})
     * @param y Y coordinate
     * @param colorEffect Color effect
     * @param offsetEffect Offset effect
     * @param dropShadow Whether to draw shadows
     * @param align Text alignment
     * @param scaleX Horizontal scale
     * @param scaleY Vertical scale
     */
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation,
                                      String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect,
                                      boolean dropShadow, TextAlign align, float scaleX, float scaleY)
    {
        // An exact 1.0 on both axes falls back to the unscaled per-character draw, which aligns in
        // absolute coordinates.
        if (scaleX == 1.0f && scaleY == 1.0f)
        {
            drawCustomFont(graphics, fontLocation, text, x, y, colorEffect, offsetEffect, dropShadow, align);
            return;
        }

        Font font = Minecraft.getInstance().font;
        int len = text.length();
        long time = System.currentTimeMillis();

        // Compute total width of the text for alignment
        Component fullComponent = buildEffectComponent(text, fontLocation, colorEffect, time);
        int totalWidth = font.width(fullComponent);

        float startX = 0f;
        if (align != TextAlign.LEFT)
        {
            // Float halving keeps half-pixel centring: totalWidth 41 gives -20.5, and each
            // character's x is rounded only when it is drawn.
            startX = (align == TextAlign.CENTER) ? -totalWidth / 2f : -totalWidth;
        }

        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);

        float cursorX = startX;
        for (int i = 0; i < len; i++)
        {
            char c = text.charAt(i);
            int color = colorEffect.colorAt(i, len, time);
            float offsetY = (offsetEffect == null) ? 0f : offsetEffect.yOffsetAt(i, len, time);

            Style style = Style.EMPTY.withFont(fontLocation);
            Component charComp = Component.literal(String.valueOf(c)).withStyle(style);

            // Characters are placed at the effect offset alone, because the translation carries y.
            // The offset is in local units, so scaleY stretches the motion too.
            graphics.drawString(font, charComp, Math.round(cursorX), Math.round(offsetY), color, dropShadow);

            cursorX += font.width(charComp);
        }

        graphics.pose().popPose();
    }

    // Legacy ResourceLocation asymmetric scaling without align (defaults to LEFT)
    public static void drawCustomFont(GuiGraphics graphics, ResourceLocation fontLocation,
                                      String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect,
                                      boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, fontLocation, text, x, y, colorEffect, offsetEffect, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    // Legacy String asymmetric scaling
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect,
                                      boolean dropShadow, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, colorEffect, offsetEffect, dropShadow, scaleX, scaleY);
    }

    // Legacy String asymmetric scaling without dropShadow
    public static void drawCustomFont(GuiGraphics graphics, String text, int x, int y,
                                      TextEffect colorEffect, TextOffset offsetEffect, float scaleX, float scaleY)
    {
        drawCustomFont(graphics, Style.DEFAULT_FONT, text, x, y, colorEffect, offsetEffect, false, scaleX, scaleY);
    }

    /*
    #############
    Bounded-Draws
    #############

    Draws wrapped custom-font text inside the box defined (1px = 1px, left, top, right, bottom) by (x1, y1, x2, y2).
    Text will be wrapped to fit within the bounding box and clipped to stay inside it.

    Parameters (Basic):
    - graphics: GuiGraphics context
    - fontLocation: ResourceLocation of custom font (or WHATEVER font that's valid in a Component)
    - text: Text string to display (may contain the splitChar to force new line)
    - splitChar: character to treat as hard-line-break
    - x1, y1: top-left bounding corner
    - x2, y2: bottom-right bounding corner
    - color: ARGB color for text
    - dropShadow: whether to draw shadow

     Convenience overloads with
    - default alignment (LEFT)
    - a string that points to the font location
    - the default font

    Returns: number of lines rendered
     */


    /**
     * Draw wrapped custom-font text bounded into the specified rectangle
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow, TextAlign align)
    {
        Font font = Minecraft.getInstance().font;
        // The wrap width is clamped to at least 1, so a box with x2 <= x1 still passes a positive
        // width to the font splitter.
        int maxWidth = Math.max(1, x2 - x1);
        int lineHeight = font.lineHeight;

        // Scissor is enabled before any line is drawn and disabled just before returning. The pair
        // must stay balanced on every path through this method, or later draws stay clipped.
        graphics.enableScissor(x1, y1, x2, y2);

        int cursorY = y1;
        int linesDrawn = 0;

        // Pattern.quote makes splitChar match literally, so characters such as '.', '|' or '$'
        // split on themselves instead of acting as regex syntax. The limit of -1 keeps trailing
        // empty pieces: "a||" gives ["a", "", ""]. Doubled and trailing separators therefore reach
        // the wrapper as empty lines rather than being dropped.
        String[] manualLines = text.split(Pattern.quote(String.valueOf(splitChar)), -1);

        for (String manualLine : manualLines)
        {
            Component lineComponent = Component.literal(manualLine)
                    .withStyle(Style.EMPTY.withFont(fontLocation));

            List<FormattedCharSequence> wrapped = font.split(lineComponent, maxWidth);

            for (FormattedCharSequence part : wrapped)
            {
                // A wrapped line is drawn only if it fits entirely above y2. Example: y1 = 10, y2
                // = 40, line height 9. Lines at 10, 19 and 28 fit, since 28 + 9 = 37. A fourth
                // line at 37 would end at 46, so the loop stops.
                if (cursorY + lineHeight > y2)
                {
                    break;
                }

                int drawX = x1;

                if (align != TextAlign.LEFT)
                {
                    int lineWidth = font.width(part);
                    // CENTER splits the spare box width on both sides; RIGHT puts the line's right
                    // edge on x2. Example: x1 = 0, x2 = 100, a line 40 wide. CENTER draws at 30,
                    // RIGHT at 60.
                    drawX = align == TextAlign.CENTER ? x1 + (maxWidth - lineWidth) / 2 : x2 - lineWidth;
                }

                graphics.drawString(font, part, drawX, cursorY, color, dropShadow);

                cursorY += lineHeight;
                linesDrawn++;
            }

            // The inner break only leaves the wrapped-line loop. This check also skips the
            // remaining manual lines once no further line can fit.
            if (cursorY + lineHeight > y2)
            {
                break;
            }
        }

        graphics.disableScissor();
        // Counts wrapped lines actually drawn; lines stopped by the bottom bound are not included.
        return linesDrawn;
    }

    /**
     * Convenience with ResourceLocation, default alignment (LEFT)
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow)
    {
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, color, dropShadow, TextAlign.LEFT);
    }

    /**
     * Convenience with String location, default alignment (LEFT)
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow)
    {
        return drawCustomFontBound(graphics, ResourceLocation.parse(fontLocation), text, splitChar, x1, y1, x2, y2, color, dropShadow, TextAlign.LEFT);
    }

    /**
     * Convenience with default font and alignment
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow)
    {
        return drawCustomFontBound(graphics, Style.DEFAULT_FONT, text, splitChar, x1, y1, x2, y2, color, dropShadow, TextAlign.LEFT);
    }

    /*
    #################
    Scaled-Bound-Draws
    #################

    Draws wrapped custom-font text inside the specified box with alignment and scaling applied.


    Text wrapping respects the scaled bounds - text wraps at (x2-x1)/scaleX pixels to fit
    within the visible rectangle after scaling. Supports aligning our text within the bounding wrap as well.

    All coordinates use screen space: (x1, y1) is the top-left, (x2, y2) is the bottom-right.
     */

    /**
     * Draw scaled wrapped custom-font text bounded into the specified rectangle with alignment.
     * This wraps at scaled width: text wraps when it would exceed (x2-x1)/scaleX pixels.
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow,
                                          TextAlign align, float scaleX, float scaleY)
    {
        // An exact 1.0 on both axes uses the unscaled bounded draw and leaves the pose stack
        // alone.
        if (scaleX == 1.0f && scaleY == 1.0f)
        {
            return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, color, dropShadow, align);
        }

        Font font = Minecraft.getInstance().font;
        // Calculate max width in local space
        // We want text to wrap at (x2-x1) screen pixels
        // Screen pixels = local pixels * scaleX
        // So: (x2-x1) = maxLocalWidth * scaleX
        int maxLocalWidth = Math.max(1, (int)((x2 - x1) / scaleX));
        // The wrap width and the height limit are converted to unscaled local units, truncated
        // toward zero. Example: a 100 x 45 box at scaleX 2 and scaleY 1.5 gives maxLocalWidth 50
        // and maxLocalY 30. With a line height of 9 that fits three lines (27), since a fourth
        // would need 36.
        int maxLocalY = (int)((y2 - y1) / scaleY);
        int lineHeight = font.lineHeight;

        // Scissor applies screen-space clipping
        graphics.enableScissor(x1, y1, x2, y2);

        // The scissor above is set before the pose is pushed, so its rectangle stays in the
        // caller's coordinates. Translating before scaling makes (x1, y1) the pivot, so local (0,
        // 0) is the box's top-left corner.
        graphics.pose().pushPose();
        graphics.pose().translate(x1, y1, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);

        int cursorY = 0;
        int linesDrawn = 0;

        String[] manualLines = text.split(Pattern.quote(String.valueOf(splitChar)), -1);

        for (String manualLine : manualLines)
        {
            Component lineComponent = Component.literal(manualLine)
                    .withStyle(Style.EMPTY.withFont(fontLocation));

            // Wrap at maxLocalWidth - text wraps before it gets too wide in local space
            List<FormattedCharSequence> wrapped = font.split(lineComponent, maxLocalWidth);

            for (FormattedCharSequence part : wrapped)
            {
                // Both sides of this check are in local units, so the fit test matches what scaleY
                // will stretch.
                if (cursorY + lineHeight > maxLocalY)
                {
                    break;
                }

                int drawX = 0;

                if (align != TextAlign.LEFT)
                {
                    int lineWidth = font.width(part);
                    // Alignment works within maxLocalWidth, which is truncated. Example: a box 101
                    // wide at scaleX 2 gives 50 local units, so RIGHT-aligned text ends at screen
                    // x1 + 100.
                    drawX = align == TextAlign.CENTER
                            ? (maxLocalWidth - lineWidth) / 2
                            : maxLocalWidth - lineWidth;
                }

                graphics.drawString(font, part, drawX, cursorY, color, dropShadow);

                cursorY += lineHeight;
                linesDrawn++;
            }

            if (cursorY + lineHeight > maxLocalY)
            {
                break;
            }
        }

        // Teardown runs in reverse order of setup: pop the pose first, then drop the scissor.
        // Every pushPose needs its popPose.
        graphics.pose().popPose();
        graphics.disableScissor();

        return linesDrawn;
    }

    /**
     * Draw scaled wrapped custom-font text with default alignment (LEFT)
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow,
                                          float scaleX, float scaleY)
    {
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, color, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    /**
     * Draw scaled wrapped custom-font text with default font and alignment
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          int color, boolean dropShadow,
                                          float scaleX, float scaleY)
    {
        return drawCustomFontBound(graphics, Style.DEFAULT_FONT, text, splitChar, x1, y1, x2, y2, color, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    //_Effect Bound Draws_//

    /*
    ####################
    Effect-Bound-Draw
    ####################

    Component-based effect wrappers for bounded text.
    Works with TextEffect (NONE, WAVE, RAINBOW, WIGGLE).
    */

    /**
     * Draw component-based effect text bounded into the rectangle with wrapping.
     *
     * @param graphics Graphics context
     * @param fontLocation Font resource location
     * @param text Text to draw
     * @param splitChar Split character for manual newlines
     * @param x1 Left bound X
     * @param y1 Top bound Y
     * @param x2 Right bound X
     * @param y2 Bottom bound Y
     * @param effect The effect to apply (NONE, WAVE, RAINBOW, WIGGLE)
     * @param dropShadow Whether to draw shadows
     * @param align Text alignment
     * @return Number of lines drawn
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect effect, boolean dropShadow, TextAlign align)
    {
        Font font = Minecraft.getInstance().font;
        int maxWidth = Math.max(1, x2 - x1);
        int lineHeight = font.lineHeight;
        // One timestamp is shared by every manual line, so all lines animate in step.
        long now = System.currentTimeMillis();

        graphics.enableScissor(x1, y1, x2, y2);

        int cursorY = y1;
        int linesDrawn = 0;

        String[] manualLines = text.split(Pattern.quote(String.valueOf(splitChar)), -1);

        for (String manualLine : manualLines)
        {
            // Each manual line gets its own effect component before wrapping, built with the
            // shared timestamp.
            Component lineComponent = buildEffectComponent(manualLine, fontLocation, effect, now);
            List<FormattedCharSequence> wrapped = font.split(lineComponent, maxWidth);

            for (FormattedCharSequence part : wrapped)
            {
                if (cursorY + lineHeight > y2)
                {
                    break;
                }

                int drawX = x1;

                if (align != TextAlign.LEFT)
                {
                    int lineWidth = font.width(part);
                    drawX = align == TextAlign.CENTER
                            ? x1 + (maxWidth - lineWidth) / 2
                            : x2 - lineWidth;
                }

                // White is passed as the base colour, as in the unbounded effect draw.
                graphics.drawString(font, part, drawX, cursorY, 0xFFFFFFFF, dropShadow);

                cursorY += lineHeight;
                linesDrawn++;
            }

            if (cursorY + lineHeight > y2)
            {
                break;
            }
        }

        graphics.disableScissor();
        return linesDrawn;
    }

    /**
     * Draw component-based effect text bounded with default alignment (LEFT).
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect effect, boolean dropShadow)
    {
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, effect, dropShadow, TextAlign.LEFT);
    }

    /**
     * Draw component-based effect text bounded with a String font location.
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect effect, boolean dropShadow)
    {
        return drawCustomFontBound(graphics, ResourceLocation.parse(fontLocation), text, splitChar, x1, y1, x2, y2, effect, dropShadow, TextAlign.LEFT);
    }

    /**
     * Draw component-based effect text bounded with default font and alignment.
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect effect, boolean dropShadow)
    {
        return drawCustomFontBound(graphics, Style.DEFAULT_FONT, text, splitChar, x1, y1, x2, y2, effect, dropShadow, TextAlign.LEFT);
    }

    /**
     * Draw scaled component-based effect text bounded into the rectangle.
     *
     * @param graphics Graphics context
     * @param fontLocation Font resource location
     * @param text Text to draw
     * @param splitChar Split character for manual newlines
     * @param x1 Left bound X
     * @param y1 Top bound Y
     * @param x2 Right bound X
     * @param y2 Bottom bound Y
     * @param effect The effect to apply
     * @param dropShadow Whether to draw shadows
     * @param align Text alignment
     * @param scaleX Horizontal scale
     * @param scaleY Vertical scale
     * @return Number of lines drawn
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect effect, boolean dropShadow,
                                          TextAlign align, float scaleX, float scaleY)
    {
        // An exact 1.0 on both axes uses the unscaled effect draw.
        if (scaleX == 1.0f && scaleY == 1.0f)
        {
            return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, effect, dropShadow, align);
        }

        Font font = Minecraft.getInstance().font;
        // Same local-unit conversion as the scaled plain-colour version: 100 screen pixels at
        // scaleX 2 wrap at 50.
        int maxLocalWidth = Math.max(1, (int)((x2 - x1) / scaleX));
        int maxLocalY = (int)((y2 - y1) / scaleY);
        int lineHeight = font.lineHeight;
        long now = System.currentTimeMillis();

        // The scissor is set before the pose changes, so it clips in the caller's coordinates;
        // (x1, y1) becomes the local origin.
        graphics.enableScissor(x1, y1, x2, y2);
        graphics.pose().pushPose();
        graphics.pose().translate(x1, y1, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);

        int cursorY = 0;
        int linesDrawn = 0;

        String[] manualLines = text.split(Pattern.quote(String.valueOf(splitChar)), -1);

        for (String manualLine : manualLines)
        {
            Component lineComponent = buildEffectComponent(manualLine, fontLocation, effect, now);
            List<FormattedCharSequence> wrapped = font.split(lineComponent, maxLocalWidth);

            for (FormattedCharSequence part : wrapped)
            {
                if (cursorY + lineHeight > maxLocalY)
                {
                    break;
                }

                int drawX = 0;

                if (align != TextAlign.LEFT)
                {
                    int lineWidth = font.width(part);
                    drawX = align == TextAlign.CENTER
                            ? (maxLocalWidth - lineWidth) / 2
                            : maxLocalWidth - lineWidth;
                }

                // drawX and cursorY are local units; the pose scales them to the screen.
                graphics.drawString(font, part, drawX, cursorY, 0xFFFFFFFF, dropShadow);

                cursorY += lineHeight;
                linesDrawn++;
            }

            if (cursorY + lineHeight > maxLocalY)
            {
                break;
            }
        }

        graphics.pose().popPose();
        // Pop the pose before dropping the scissor, in reverse order of setup.
        graphics.disableScissor();

        return linesDrawn;
    }

    /**
     *  Draw scaled component-based effect text with default alignment (LEFT).
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect effect, boolean dropShadow,
                                          float scaleX, float scaleY)
    {
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, effect, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    /**
     * Draw effect text character by character with custom color and offset.
     *
     * @param graphics     Graphics context
     * @param fontLocation Font resource location
     * @param text         Text to draw
     * @param splitChar    Split character for newlines
     * @param x1, y1       Top-left corner
     * @param x2, y2       Bottom-right corner
     * @param colorEffect  Color effect (RAINBOW, CUSTOM, NONE)
     * @param offsetEffect Offset effect (WAVE, WIGGLE, DROP)
     * @param dropShadow   Whether to draw shadow
     * @param align        Text alignment
     * @return Number of lines drawn
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect colorEffect, TextOffset offsetEffect,
                                          boolean dropShadow, TextAlign align)
    {
        Font font = Minecraft.getInstance().font;
        int maxWidth = Math.max(1, x2 - x1);
        int lineHeight = font.lineHeight;

        // Slightly extend the vertical scissor region to avoid clipping offset/wiggle effects.
        int verticalScissorPadding = 8; // generous padding to account for offsets
        // The scissor is widened by 8 pixels above and below, so characters pushed up or down by
        // the offset effect on the first and last lines are not cut off. The line-fit checks still
        // use y1 and y2, so the padding changes only the clipping, never how many lines are drawn.
        graphics.enableScissor(x1, y1 - verticalScissorPadding, x2, y2 + verticalScissorPadding);

        int cursorY = y1;
        int linesDrawn = 0;
        long now = System.currentTimeMillis();

        // Compute a global index offset across the entire `text` string so that
        // vertical-offset effects (wave/wiggle/drop) see stable indices even when
        // text is wrapped into multiple manual lines or word-wrapped.
        int globalOffset = 0;
        // globalLen counts every char of text, splitChars included, and is the length passed to
        // both effects.
        int globalLen = text.length();

        // split manual lines the same way as other bound helpers, but iterate char-by-char so we can
        // advance a global cursor with the effect.
        String[] manualLines = text.split(Pattern.quote(String.valueOf(splitChar)), -1);

        for (String manualLine : manualLines)
        {
            // Ask the font's splitter to wrap this manual line. splitLines
            // returns FormattedText pieces which correspond to actual characters in the input,
            // letting us map each rendered character back to the original message index.
            List<FormattedText> wrappedText = font.getSplitter()
                    .splitLines(manualLine, maxWidth, Style.EMPTY.withFont(fontLocation));

            for (FormattedText part : wrappedText)
            {
                if (cursorY + lineHeight > y2) break;

                // The wrapped piece is flattened to a plain string and restyled with the font per
                // character. Its width is measured in that same font so the line can be aligned
                // before any character is drawn.
                String lineStr = part.getString();

                // compute line width for alignment
                int lineWidth = font.width(Component.literal(lineStr).withStyle(Style.EMPTY.withFont(fontLocation)));
                int drawX = x1;
                if (align != TextAlign.LEFT)
                {
                    drawX = (align == TextAlign.CENTER) ? x1 + (maxWidth - lineWidth) / 2 : x2 - lineWidth;
                }
                int cursorX = drawX;

                // Draw this wrapped line char-by-char, mapping each char to the global message index
                for (int i = 0; i < lineStr.length(); i++)
                {
                    char c = lineStr.charAt(i);

                    // Advance global cursor until we find this character in the original message
                    int localGlobal = globalOffset;
                    // Each drawn character is mapped back to its index in the whole text,
                    // splitChars included. This lets colour and offset effects run on across
                    // wrapped and manual lines instead of starting over on each line. Once the
                    // offset is past the end of the text, the last known index is reused.
                    if (localGlobal < globalLen)
                    {
                        // Scan forward from the last matched position to find this wrapped
                        // character in the full text. The scan stops at a splitChar, so it never
                        // runs into the next manual line. Any character the splitter left out of
                        // the wrapped pieces is stepped over here, which keeps later characters on
                        // their own index. Example: for "ab|cd" with splitChar '|', after drawing
                        // "ab" the offset is 2, the '|' is consumed after the manual line, and 'c'
                        // then matches index 3.
                        while (localGlobal < globalLen && text.charAt(localGlobal) != c && text.charAt(localGlobal) != splitChar)
                        {
                            localGlobal++;
                        }
                        // If we found the char in the message, use it; otherwise keep current globalOffset (fallback)
                        if (localGlobal < globalLen && text.charAt(localGlobal) == c)
                        {
                            globalOffset = localGlobal;
                        }
                        else
                        {
                            localGlobal = globalOffset;
                        }
                    }
                    else
                    {
                        localGlobal = globalOffset; // beyond end - use last known index
                    }

                    // Clamp global index for effect evaluation to avoid issues
                    int indexForEffect = Math.min(localGlobal, globalLen - 1);

                    // Effects are sampled with the global index, the full text length and one
                    // timestamp for the whole call. indexForEffect is capped at globalLen - 1, so
                    // a fallback position past the end still lands on the last character.
                    int color = colorEffect.colorAt(indexForEffect, globalLen, now);
                    float offsetY = offsetEffect == null ? 0f : offsetEffect.yOffsetAt(indexForEffect, globalLen, now);

                    Style style = Style.EMPTY.withFont(fontLocation);
                    Component charComp = Component.literal(String.valueOf(c)).withStyle(style);

                    graphics.drawString(font, charComp, cursorX, Math.round(cursorY + offsetY), color, dropShadow);
                    // The next search starts one past the index just used. A repeated character
                    // such as the "ll" in "hello" therefore matches two successive positions, not
                    // the same one twice.
                    cursorX += font.width(charComp);

                    // Move the global cursor forward by one character (we consumed one input char)
                    globalOffset = indexForEffect + 1;
                }

                cursorY += lineHeight;
                linesDrawn++;

                // If the splitter produced multiple wrapped lines for a single input manualLine,
                // the characters for those wrapped parts are contiguous in the message and the
                // matching loop above will naturally advance across them. We don't need special handling.
            }

            // Preserve manual newline semantic in global offset: account for the splitChar between manual lines
            if (globalOffset < globalLen && text.charAt(globalOffset) == splitChar)
            {
                // Step over the splitChar that separated this manual line from the next, so the
                // next line's first character is searched from its own start. Only one splitChar
                // is consumed per manual line, matching one split piece per separator.
                globalOffset++;
            }

            if (cursorY + lineHeight > y2) break;
        }

        graphics.disableScissor();
        return linesDrawn;
    }

    /**
     * Draw component-based effect text with custom colorizing AND wiggle offsets.
     *
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect colorEffect, TextOffset offsetEffect,
                                          boolean dropShadow)
    {
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, colorEffect, offsetEffect, dropShadow, TextAlign.LEFT);
    }

    /**
     * String overload with explicit font and custom colorizing AND wiggle offsets.
     *
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect colorEffect, TextOffset offsetEffect,
                                          boolean dropShadow)
    {
        return drawCustomFontBound(graphics, ResourceLocation.parse(fontLocation), text, splitChar, x1, y1, x2, y2, colorEffect, offsetEffect, dropShadow, TextAlign.LEFT);
    }

    /**
     * String overload with default font and custom colorizing AND wiggle offsets, default alignment (LEFT).
     *
     */
    public static int drawCustomFontBound(GuiGraphics graphics, String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect colorEffect, TextOffset offsetEffect,
                                          boolean dropShadow)
    {
        return drawCustomFontBound(graphics, Style.DEFAULT_FONT, text, splitChar, x1, y1, x2, y2, colorEffect, offsetEffect, dropShadow, TextAlign.LEFT);
    }

    /**
     * Draw scaled effect text with custom colorizing AND wiggle offsets bounded into the rectangle
     *
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect colorEffect, TextOffset offsetEffect,
                                          boolean dropShadow,
                                          TextAlign align, float scaleX, float scaleY)
    {
        // An exact 1.0 on both axes uses the unscaled per-character bounded draw, including its
        // own scissor padding.
        if (scaleX == 1.0f && scaleY == 1.0f)
        {
            return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, colorEffect, offsetEffect, dropShadow, align);
        }

        Font font = Minecraft.getInstance().font;
        // Same local-unit conversion and truncation as the other scaled bounded draws.
        int maxLocalWidth = Math.max(1, (int)((x2 - x1) / scaleX));
        int maxLocalY = (int)((y2 - y1) / scaleY);
        int lineHeight = font.lineHeight;

        int verticalScissorPadding = 8; // generous padding to account for offsets
        // Same 8-pixel padding as the unscaled version. It is given in screen pixels because it is
        // set before the pose is translated and scaled.
        graphics.enableScissor(x1, y1 - verticalScissorPadding, x2, y2 + verticalScissorPadding);
        graphics.pose().pushPose();
        graphics.pose().translate(x1, y1, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);

        int cursorY = 0;
        int linesDrawn = 0;
        long now = System.currentTimeMillis();

        // Same approach as drawCustomFontBound: compute a global offset across the
        // entire `text` and iterate manual lines, splitting each into wrapped parts
        // and mapping each rendered character back to the original message index.
        int globalOffset = 0;
        int globalLen = text.length();

        String[] manualLines = text.split(Pattern.quote(String.valueOf(splitChar)), -1);

        for (String manualLine : manualLines)
        {
            List<FormattedText> wrappedText = font.getSplitter()
                    .splitLines(manualLine, maxLocalWidth, Style.EMPTY.withFont(fontLocation));

            for (FormattedText part : wrappedText)
            {
                if (cursorY + lineHeight > maxLocalY) break;

                String lineStr = part.getString();

                int lineWidth = font.width(Component.literal(lineStr).withStyle(Style.EMPTY.withFont(fontLocation)));
                int drawX = 0;
                if (align != TextAlign.LEFT)
                {
                    drawX = (align == TextAlign.CENTER) ? (maxLocalWidth - lineWidth) / 2 : maxLocalWidth - lineWidth;
                }
                int cursorX = drawX;

                for (int i = 0; i < lineStr.length(); i++)
                {
                    char c = lineStr.charAt(i);

                    int localGlobal = globalOffset;
                    if (localGlobal < globalLen)
                    {
                        while (localGlobal < globalLen && text.charAt(localGlobal) != c && text.charAt(localGlobal) != splitChar)
                        {
                            localGlobal++;
                        }
                        if (localGlobal < globalLen && text.charAt(localGlobal) == c)
                        {
                            globalOffset = localGlobal;
                        }
                        else
                        {
                            localGlobal = globalOffset;
                        }
                    }
                    else
                    {
                        localGlobal = globalOffset;
                    }

                    int indexForEffect = Math.min(localGlobal, globalLen - 1);

                    int color = colorEffect.colorAt(indexForEffect, globalLen, now);
                    float offsetY = offsetEffect == null ? 0f : offsetEffect.yOffsetAt(indexForEffect, globalLen, now);

                    Style style = Style.EMPTY.withFont(fontLocation);
                    Component charComp = Component.literal(String.valueOf(c)).withStyle(style);

                    // cursorY and the effect offset are both in local units, so scaleY stretches
                    // the vertical motion along with the text.
                    graphics.drawString(font, charComp, cursorX, Math.round(cursorY + offsetY), color, dropShadow);
                    cursorX += font.width(charComp);

                    globalOffset = indexForEffect + 1;
                }

                cursorY += lineHeight;
                linesDrawn++;
            }

            // Consumes the separator between manual lines, as in the unscaled version.
            if (globalOffset < globalLen && text.charAt(globalOffset) == splitChar)
            {
                globalOffset++;
            }

            if (cursorY + lineHeight > maxLocalY) break;
        }

        graphics.pose().popPose();
        graphics.disableScissor();

        return linesDrawn;
    }


    /**
     * Draw scaled effect text with custom colorizing AND wiggle offsets and optional shadows (default LEFT alignment).
     *
     */
    public static int drawCustomFontBound(GuiGraphics graphics, ResourceLocation fontLocation,
                                          String text, char splitChar,
                                          int x1, int y1, int x2, int y2,
                                          TextEffect colorEffect, TextOffset offsetEffect,
                                          boolean dropShadow,
                                          float scaleX, float scaleY)
    {
        return drawCustomFontBound(graphics, fontLocation, text, splitChar, x1, y1, x2, y2, colorEffect, offsetEffect, dropShadow, TextAlign.LEFT, scaleX, scaleY);
    }

    /*
    #################
    Length-Helpers
    #################

    These helpers measure the pixel width of text.
     */

    /**
     * Measure text width in pixels using the Minecraft font and optional custom font location.
     *
     * @param fontLocation Font resource location
     * @param text Text to measure
     * @return Width in pixels
     */
    public static int measureCustomFontWidth(ResourceLocation fontLocation, String text)
    {
        Font font = Minecraft.getInstance().font;
        Component c = Component.literal(text).withStyle(Style.EMPTY.withFont(fontLocation));
        // Same styled-component measurement the draw methods use for alignment, so measured and
        // drawn widths agree.
        return font.width(c);
    }

    /** String overload for font location */
    public static int measureCustomFontWidth(String fontLocation, String text)
    {
        // ResourceLocation.parse throws on an invalid string. A string without a namespace
        // resolves into the "minecraft" namespace.
        return measureCustomFontWidth(ResourceLocation.parse(fontLocation), text);
    }

    /** Default font overload */
    public static int measureCustomFontWidth(String text)
    {
        return measureCustomFontWidth(Style.DEFAULT_FONT, text);
    }

    /**
     * Measure width after applying horizontal scale (rounded to nearest pixel).
     *
     * @param fontLocation Font resource location
     * @param text Text to measure
     * @param scale Horizontal scale factor
     * @return Scaled width in pixels (rounded)
     */
    public static int measureCustomFontWidth(ResourceLocation fontLocation, String text, float scale)
    {
        // The unscaled width is scaled and rounded to the nearest pixel: 37 px at 1.5 gives 55.5,
        // which rounds to 56.
        return Math.round(measureCustomFontWidth(fontLocation, text) * scale);
    }

    /** String overload with explicit scale */
    public static int measureCustomFontWidth(String fontLocation, String text, float scale)
    {
        return Math.round(measureCustomFontWidth(fontLocation, text) * scale);
    }

    /** Default font overload with scale */
    public static int measureCustomFontWidth(String text, float scale)
    {
        return Math.round(measureCustomFontWidth(text) * scale);
    }

    /*
    #################
    Reveal-Helpers
    #################

    Helpers for "time-streaming text" effects.
    */

    private static final Map<String, RevealState> REVEAL_START_CACHE = new HashMap<>();

    /**
     * Per-id reveal timing. startTime is fixed when the entry is created. lastAccessTime is
     * refreshed by each revealedSubstring call and is used only for eviction.
     */
    private static final class RevealState
    {
        final long startTime;
        long lastAccessTime;

        RevealState(long startTime, long lastAccessTime)
        {
            this.startTime = startTime;
            this.lastAccessTime = lastAccessTime;
        }
    }

    // Reveal entries idle for 5 minutes are dropped from the cache.
    private static final long REVEAL_STALE_AFTER_MS = 5 * 60 * 1000L;

    // Call counter so the cache is only scanned occasionally, not every frame.
    private static long revealCleanupCounter = 0L;

    /**
     * Returns the visible substring for a time-revealed message.
     *
     * @param revealId unique cache key for this reveal
     * @param message the full message to reveal
     * @param charsPerSecond reveal speed in chars/sec
     * @return the visible prefix (message.substring(0, visibleCount))
     */
    public static String revealedSubstring(String revealId, String message, double charsPerSecond)
    {
        // One timestamp per call is used for both the creation time and the elapsed time.
        long now = System.currentTimeMillis();

        // The first call for a revealId starts its timer. A later call with the same id but a
        // different message continues from that start time, so a fresh message needs resetReveal
        // to begin from zero characters.
        RevealState state = REVEAL_START_CACHE.computeIfAbsent(revealId, k -> new RevealState(now, now));

        // Refreshing lastAccessTime keeps an entry that is still in use from being evicted by the
        // cleanup.
        state.lastAccessTime = now;

        maybeCleanupRevealCache(now);

        double elapsedSeconds = (now - state.startTime) / 1000.0;

        // Example: 2.5 s at 12 chars/s gives floor(30.0) = 30 characters, capped at the message
        // length. The lower bound of 0 covers negative elapsed time and negative speeds.
        int visibleChars = (int) Math.max(0, Math.min(message.length(), Math.floor(elapsedSeconds * charsPerSecond)));

        return message.substring(0, visibleChars);
    }

    /** Reset the reveal timer for a given id. */
    public static void resetReveal(String revealId)
    {
        // The next revealedSubstring call for this id creates a fresh entry and starts again at
        // zero characters.
        REVEAL_START_CACHE.remove(revealId);
    }

    /** Returns whether the reveal has completed for the given id/message/speed. */
    public static boolean isRevealComplete(String revealId, String message, double charsPerSecond)
    {
        // Reads without creating or touching an entry, so this check neither starts a reveal nor
        // keeps one from being evicted. An unknown id counts as complete only for an empty
        // message.
        RevealState state = REVEAL_START_CACHE.get(revealId);
        if (state == null) return message.isEmpty();

        double elapsedSeconds = (System.currentTimeMillis() - state.startTime) / 1000.0;
        // Same threshold as the cap in revealedSubstring: 30 characters at 12 per second complete
        // at 2.5 s.
        return (elapsedSeconds * charsPerSecond) >= message.length();
    }

    private static void maybeCleanupRevealCache(long now)
    {
        // Run cleanup roughly once per 256 calls (cheap and bounded).
        if ((++revealCleanupCounter & 255L) != 0L) return;

        // This runs on every 256th call: the counter is incremented first, and its low 8 bits are
        // zero only at multiples of 256. Entries untouched for more than 300000 ms are removed. An
        // evicted id restarts from zero on its next use.
        REVEAL_START_CACHE.entrySet().removeIf(e -> (now - e.getValue().lastAccessTime) > REVEAL_STALE_AFTER_MS);
    }

    public static void drawCustomFontRevealed(GuiGraphics graphics, ResourceLocation fontLocation,
                                              String revealId,
                                              String message,
                                              int x, int y,
                                              int color, boolean dropShadow,
                                              TextAlign align,
                                              double charsPerSecond)
    {
        // Alignment is measured on the visible prefix. CENTER and RIGHT text therefore shifts as
        // characters appear, instead of being placed for the full message.
        String visible = revealedSubstring(revealId, message, charsPerSecond);
        drawCustomFont(graphics, fontLocation, visible, x, y, color, dropShadow, align);
    }

    /** Default font, no shadow, LEFT alignment. */
    public static void drawCustomFontRevealed(GuiGraphics graphics, String revealId, String message, int x, int y,
                                              int color,
                                              double charsPerSecond)
    {
        drawCustomFontRevealed(graphics, Style.DEFAULT_FONT, revealId, message, x, y, color, false, TextAlign.LEFT, charsPerSecond);
    }

    public static void drawCustomFontRevealed(GuiGraphics graphics, ResourceLocation fontLocation,
                                              String revealId,
                                              String message,
                                              int x, int y,
                                              int color, boolean dropShadow,
                                              TextAlign align,
                                              double charsPerSecond,
                                              float scaleX, float scaleY)
    {
        // As in the unscaled version, the visible prefix is aligned and scaled, not the full
        // message.
        String visible = revealedSubstring(revealId, message, charsPerSecond);
        drawCustomFont(graphics, fontLocation, visible, x, y, color, dropShadow, align, scaleX, scaleY);
    }

    /** Default font + no shadow + LEFT alignment, with scaling. */
    public static void drawCustomFontRevealed(GuiGraphics graphics, String revealId, String message, int x, int y,
                                              int color,
                                              double charsPerSecond, float scaleX, float scaleY)
    {
        drawCustomFontRevealed(graphics, Style.DEFAULT_FONT, revealId, message, x, y, color, false, TextAlign.LEFT, charsPerSecond, scaleX, scaleY);
    }
}
