// Stand-in for Minecraft's MutableComponent (not the game's code): a literal with a style and appended children.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        return toCharSequence().getString();
    }

    @Override
    public FormattedCharSequence toCharSequence() {
        return resolve(Style.EMPTY);
    }

    /** A child keeps its own style and takes what it leaves unset from its parent. */
    private FormattedCharSequence resolve(Style parent) {
        Style own = style.applyTo(parent);
        FormattedCharSequence out = FormattedCharSequence.forward(text, own);
        for (Component sibling : siblings) {
            out = out.concat(sibling instanceof MutableComponent m ? m.resolve(own) : sibling.toCharSequence());
        }
        return out;
    }
}
