// Stand-in for Minecraft's FormattedCharSequence (not the game's code): characters, each with its own style.
package net.minecraft.util;

import java.util.Arrays;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/**
 * Minecraft's FormattedCharSequence is a functional interface that feeds characters and their
 * styles to a sink; this stub stores both and adds length, charAt, styleAt, sub and FormattedText.
 */
public final class FormattedCharSequence implements FormattedText {
    private final String text;
    private final Style[] styles;

    private FormattedCharSequence(String text, Style[] styles) {
        this.text = text;
        this.styles = styles;
    }

    public static FormattedCharSequence forward(String text, Style style) {
        Style[] styles = new Style[text.length()];
        Arrays.fill(styles, style);
        return new FormattedCharSequence(text, styles);
    }

    public FormattedCharSequence concat(FormattedCharSequence other) {
        Style[] joined = Arrays.copyOf(styles, styles.length + other.styles.length);
        System.arraycopy(other.styles, 0, joined, styles.length, other.styles.length);
        return new FormattedCharSequence(text + other.text, joined);
    }

    public FormattedCharSequence sub(int from, int to) {
        return new FormattedCharSequence(text.substring(from, to), Arrays.copyOfRange(styles, from, to));
    }

    public int length() {
        return text.length();
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public Style styleAt(int index) {
        return styles[index];
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public FormattedCharSequence toCharSequence() {
        return this;
    }
}
