// Stand-in for Minecraft's MeshData (not the game's code): built vertices, each {x, y, r, g, b, a, u, v}.
package com.mojang.blaze3d.vertex;

import java.util.List;

public final class MeshData {
    final VertexFormat format;
    final List<float[]> vertices;

    MeshData(VertexFormat format, List<float[]> vertices) {
        this.format = format;
        this.vertices = vertices;
    }
}
