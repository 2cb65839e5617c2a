// Stand-in for Minecraft's Style (not the game's code): a text colour and font, either of which may be unset.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.fromNamespaceAndPath("minecraft", "default");
    public static final Style EMPTY = new Style(null, null);

    private final TextColor color;
    private final ResourceLocation font;

    private Style(TextColor color, ResourceLocation font) {
        this.color = color;
        this.font = font;
    }

    public TextColor getColor() {
        return color;
    }

    public ResourceLocation getFont() {
        return font == null ? DEFAULT_FONT : font;
    }

    public Style withColor(TextColor color) {
        return new Style(color, font);
    }

    public Style withFont(ResourceLocation font) {
        return new Style(color, font);
    }

    /** This style, taking what it leaves unset from {@code parent}. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, font != null ? font : parent.font);
    }
}
