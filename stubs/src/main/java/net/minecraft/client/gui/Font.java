// Stand-in for Minecraft's Font (not the game's code): fixed advances, word wrap, and glyphs drawn with a system
// typeface; a font with no assets/<ns>/font/<path>.json on the classpath draws each glyph as a filled box.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final java.awt.Font TYPEFACE = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    public final int lineHeight = 9;
    private final StringSplitter splitter = new StringSplitter();
    private final Map<ResourceLocation, Boolean> known = new HashMap<>();

    public int width(FormattedText text) {
        String s = text.getString();
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += StringSplitter.advance(s.charAt(i));
        }
        return width;
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        return splitter.wrap(text.toCharSequence(), maxWidth);
    }

    public StringSplitter getSplitter() {
        return splitter;
    }

    /**
     * Draws each character in its style's colour, else in {@code color}; alpha comes from
     * {@code color}, and below 4 counts as opaque. A shadow, the same text darker one unit down and
     * right, is drawn first.
     */
    public void draw(Graphics2D g, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        int alpha = (color >>> 24) < 4 ? 0xFF : color >>> 24;
        if (shadow) {
            drawChars(g, text, x + 1, y + 1, alpha, color, true);
        }
        drawChars(g, text, x, y, alpha, color, false);
    }

    private void drawChars(Graphics2D g, FormattedCharSequence text, int x, int y, int alpha, int color, boolean shadow) {
        g.setFont(TYPEFACE);
        int cursor = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            Style style = text.styleAt(i);
            int rgb = style.getColor() != null ? style.getColor().getValue() : color & 0xFFFFFF;
            if (shadow) {
                rgb = (rgb >> 2) & 0x3F3F3F;
            }
            g.setColor(new Color(alpha << 24 | rgb, true));
            if (c != ' ') {
                if (hasGlyphs(style.getFont())) {
                    g.drawString(String.valueOf(c), cursor, y + 7);
                } else {
                    g.fill(new Rectangle2D.Float(cursor, y, StringSplitter.advance(c) - 1, lineHeight - 1));
                }
            }
            cursor += StringSplitter.advance(c);
        }
    }

    private boolean hasGlyphs(ResourceLocation font) {
        return known.computeIfAbsent(font, f -> f.equals(Style.DEFAULT_FONT) || Font.class.getClassLoader()
                .getResource("assets/" + f.getNamespace() + "/font/" + f.getPath() + ".json") != null);
    }
}
