// Stand-in for Minecraft's BufferBuilder (not the game's code): collects vertices, positioned through a pose.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    private final VertexFormat format;
    private final List<float[]> vertices = new ArrayList<>();

    BufferBuilder(VertexFormat format) {
        this.format = format;
    }

    /** Adds a vertex at the position through {@code pose}; colour and UV follow. */
    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[] {p.x, p.y, 1f, 1f, 1f, 1f, 0f, 0f});
        return this;
    }

    public BufferBuilder setColor(float r, float g, float b, float a) {
        float[] v = vertices.get(vertices.size() - 1);
        v[2] = r;
        v[3] = g;
        v[4] = b;
        v[5] = a;
        return this;
    }

    public BufferBuilder setUv(float u, float v) {
        float[] vertex = vertices.get(vertices.size() - 1);
        vertex[6] = u;
        vertex[7] = v;
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new MeshData(format, vertices);
    }
}
