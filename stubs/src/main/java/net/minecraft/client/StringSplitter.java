// Stand-in for Minecraft's StringSplitter (not the game's code): word wrap by the stand-in font's advances.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class StringSplitter {
    /** Advance of a character in every font: 6, or 4 for a space. */
    public static int advance(char c) {
        return c == ' ' ? 4 : 6;
    }

    public List<FormattedText> splitLines(String text, int maxWidth, Style style) {
        return new ArrayList<>(wrap(FormattedCharSequence.forward(text, style), maxWidth));
    }

    /**
     * Breaks at the last space that fits and drops it, cuts a word longer than the width, and keeps
     * each character's style; an empty text gives one empty line.
     */
    public List<FormattedCharSequence> wrap(FormattedCharSequence text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        int n = text.length();
        while (start < n || lines.isEmpty()) {
            int end = start;
            int width = 0;
            while (end < n && width + advance(text.charAt(end)) <= maxWidth) {
                width += advance(text.charAt(end++));
            }
            if (end == n) {
                lines.add(text.sub(start, n));
                break;
            }
            int space = text.charAt(end) == ' ' ? end : text.getString().lastIndexOf(' ', end - 1);
            if (space > start) {
                lines.add(text.sub(start, space));
                start = space + 1;
            } else {
                end = Math.max(end, start + 1);
                lines.add(text.sub(start, end));
                start = end;
            }
        }
        return lines;
    }
}
