// Stand-in for Minecraft's VertexFormat (not the game's code): what each vertex carries besides its position.
package com.mojang.blaze3d.vertex;

public final class VertexFormat {
    final boolean textured;

    VertexFormat(boolean textured) {
        this.textured = textured;
    }

    public enum Mode {
        QUADS
    }
}
