// Stand-in for Minecraft's BufferUploader (not the game's code): fills each quad of a mesh onto the frame.
package com.mojang.blaze3d.vertex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

public final class BufferUploader {
    private BufferUploader() {
    }

    /**
     * Position-colour quads take the mean of their four vertex colours; position-texture quads the
     * shader texture's pixel at their mean UV, times the shader colour.
     */
    public static void drawWithShader(MeshData mesh) {
        Graphics2D g = RenderSystem.canvas();
        BufferedImage texture = mesh.format.textured ? RenderSystem.tinted(RenderSystem.texture(RenderSystem.getShaderTexture())) : null;
        List<float[]> v = mesh.vertices;
        for (int q = 0; q + 3 < v.size(); q += 4) {
            Path2D.Float quad = new Path2D.Float();
            float[] mean = new float[8];
            for (int i = 0; i < 4; i++) {
                float[] vertex = v.get(q + i);
                if (i == 0) {
                    quad.moveTo(vertex[0], vertex[1]);
                } else {
                    quad.lineTo(vertex[0], vertex[1]);
                }
                for (int c = 2; c < 8; c++) {
                    mean[c] += vertex[c] / 4f;
                }
            }
            quad.closePath();
            int argb;
            if (texture != null) {
                int tx = Math.min(texture.getWidth() - 1, Math.max(0, (int) (mean[6] * texture.getWidth())));
                int ty = Math.min(texture.getHeight() - 1, Math.max(0, (int) (mean[7] * texture.getHeight())));
                argb = texture.getRGB(tx, ty);
            } else {
                argb = new Color(unit(mean[2]), unit(mean[3]), unit(mean[4]), unit(mean[5])).getRGB();
            }
            g.setColor(new Color(argb, true));
            g.fill(quad);
        }
        g.dispose();
    }

    private static float unit(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
