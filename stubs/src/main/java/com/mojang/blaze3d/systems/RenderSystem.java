// Stand-in for Minecraft's RenderSystem (not the game's code): render state, and the frame that draws land on.
package com.mojang.blaze3d.systems;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Static render state; of it, draws read only the shader colour, shader texture and scissor,
 * always blending source-over.
 */
public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1f, 1f, 1f, 1f};
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private static Supplier<ShaderInstance> shader;
    private static ResourceLocation shaderTexture;
    private static boolean blend;
    private static boolean cull = true;
    private static Rectangle scissor;

    private RenderSystem() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
        shader = shaderSupplier;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        // The unit is ignored; the game keeps a texture per unit.
        shaderTexture = texture;
    }

    public static ResourceLocation getShaderTexture() {
        return shaderTexture;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void defaultBlendFunc() {
        // Enables blending too, which the game's version leaves alone.
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    /** Clips every draw to this rectangle of window pixels. */
    public static void enableScissor(int x, int y, int width, int height) {
        // Origin is the top left, unlike the game's GL scissor box, which counts from the bottom
        // left.
        scissor = new Rectangle(x, y, Math.max(0, width), Math.max(0, height));
    }

    public static void disableScissor() {
        scissor = null;
    }

    /** A painter on the current frame, in GUI units, clipped to the scissor; blends source-over. */
    public static Graphics2D canvas() {
        Window window = Minecraft.getInstance().getWindow();
        Graphics2D g = window.frame().createGraphics();
        g.setClip(scissor);
        g.scale(window.getGuiScale(), window.getGuiScale());
        return g;
    }

    /** The texture at assets/<namespace>/<path> on the classpath, or the missing-texture checkerboard. */
    public static BufferedImage texture(ResourceLocation location) {
        return TEXTURES.computeIfAbsent(location, RenderSystem::load);
    }

    private static BufferedImage load(ResourceLocation location) {
        String name = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = RenderSystem.class.getClassLoader().getResourceAsStream(name)) {
            BufferedImage read = in == null ? null : ImageIO.read(in);
            if (read != null) {
                BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.createGraphics().drawImage(read, 0, 0, null);
                return argb;
            }
        } catch (IOException e) {
            // An unreadable texture shows as missing.
        }
        BufferedImage missing = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                missing.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return missing;
    }

    /** The image multiplied by the shader colour. */
    public static BufferedImage tinted(BufferedImage image) {
        return new RescaleOp(SHADER_COLOR.clone(), new float[4], null).filter(image, null);
    }
}
