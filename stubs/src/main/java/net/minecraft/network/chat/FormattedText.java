// Stand-in for Minecraft's FormattedText (not the game's code): text whose characters carry styles.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface FormattedText {
    String getString();

    /** Every character with its resolved style, in order. */
    FormattedCharSequence toCharSequence();
}
