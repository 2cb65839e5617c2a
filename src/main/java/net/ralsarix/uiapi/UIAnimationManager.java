package net.ralsarix.uiapi;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class UIAnimationManager {

    private static final Map<String, ResourceLocation> TEXTURE_CACHE = new HashMap<>();

    /**
     * Draws an animated sprite sheet (GIF) using Minecraft's internal clock.
     *
     * @param graphics      The GuiGraphics instance.
     * @param imagePath     The path to the sprite sheet (e.g. "uiapi:textures/screens/attack_effect.png").
     * @param x             The screen X position.
     * @param y             The screen Y position.
     * @param frameWidth    The width of a SINGLE frame in pixels.
     * @param frameHeight   The height of a SINGLE frame in pixels.
     * @param totalFrames   The total number of frames in the vertical strip.
     * @param fps           The speed of the animation (frames per second).
     */
    public static void drawGif(GuiGraphics graphics, String imagePath, int x, int y,
            int frameWidth, int frameHeight, int totalFrames, int fps) {
        drawGif(graphics, imagePath, x, y, frameWidth, frameHeight,
                totalFrames, fps, 1f, 1f, 1f, 1f, 1f);
    }

    /**
     * Draws an animated sprite sheet with scaling and a multiplicative tint
     * applied to every texel. The tint components are not clamped; a value of
     * {@code 1.0} leaves the texel untouched.
     *
     * @param totalFrames   Total number of frames stacked vertically.
     * @param fps           Frames per second.
     * @param scaleX        Horizontal scale around the draw origin.
     * @param scaleY        Vertical scale around the draw origin.
     * @param tintRed       Multiplicative red component (e.g. {@code 1.0} = no change).
     * @param tintGreen     Multiplicative green component (e.g. {@code 1.0} = no change).
     * @param tintBlue      Multiplicative blue component (e.g. {@code 1.0} = no change).
     */
    public static void drawGif(GuiGraphics graphics, String imagePath, int x, int y,
            int frameWidth, int frameHeight, int totalFrames, int fps,
            float scaleX, float scaleY,
            float tintRed, float tintGreen, float tintBlue) {

        if (totalFrames <= 0 || fps <= 0)
            return;

        ResourceLocation texture = TEXTURE_CACHE.computeIfAbsent(imagePath, ResourceLocation::tryParse);
        if (texture == null)
            return;

        long currentTimeMs = Util.getMillis();
        long frameDurationMs = 1000 / fps;
        int currentFrame = (int) ((currentTimeMs / frameDurationMs) % totalFrames);

        int vOffset = currentFrame * frameHeight;
        int totalTextureWidth = frameWidth;
        int totalTextureHeight = frameHeight * totalFrames;

        RenderSystem.setShaderColor(tintRed, tintGreen, tintBlue, 1.0f);

        // Move to the draw origin, then scale outward from there.
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0f);
        graphics.pose().scale(scaleX, scaleY, 1f);
        graphics.blit(texture, 0, 0,
                0f, vOffset,
                frameWidth, frameHeight,
                totalTextureWidth, totalTextureHeight);
        graphics.pose().popPose();

        // Reset GL state so normal items don't get tinted
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
