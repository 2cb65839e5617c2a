// Stand-in for Minecraft's DefaultVertexFormat (not the game's code): the two formats the mod draws with.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat(false);
    public static final VertexFormat POSITION_TEX = new VertexFormat(true);

    private DefaultVertexFormat() {
    }
}
