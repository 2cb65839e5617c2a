// Stand-in for Minecraft's GuiGraphics (not the game's code): fills, text and textures drawn onto the frame in
// GUI units, through the pose and within the scissor stack.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

/**
 * Each draw paints straight onto the frame under the top pose and the innermost scissor.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    /** Fills x1..x2, y1..y2 with x2 and y2 exclusive. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = canvas();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
        g.dispose();
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawString(font, FormattedCharSequence.forward(text, Style.EMPTY), x, y, color, dropShadow);
    }

    /**
     * Returns nothing, where the game's drawString returns an x position.
     */
    public void drawString(Font font, FormattedText text, int x, int y, int color, boolean dropShadow) {
        Graphics2D g = canvas();
        font.draw(g, text.toCharSequence(), x, y, color, dropShadow);
        g.dispose();
    }

    /** Draws the texture's region (u, v, width, height), its whole taken as texWidth x texHeight, times the shader colour. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        BufferedImage image = RenderSystem.tinted(RenderSystem.texture(texture));
        double sx = (double) image.getWidth() / texWidth;
        double sy = (double) image.getHeight() / texHeight;
        Graphics2D g = canvas();
        g.drawImage(image, x, y, x + width, y + height,
                (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + width) * sx), (int) Math.round((v + height) * sy), null);
        g.dispose();
    }

    /** Clips to x1..x2, y1..y2 in GUI units, within the scissor already in force. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle box = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissors.push(scissors.isEmpty() ? box : box.intersection(scissors.peek()));
        applyScissor();
    }

    public void disableScissor() {
        scissors.pop();
        applyScissor();
    }

    private void applyScissor() {
        Rectangle box = scissors.peek();
        if (box == null) {
            RenderSystem.disableScissor();
            return;
        }
        double scale = minecraft.getWindow().getGuiScale();
        // The y stays counted from the top, unlike the game, which flips it against the window
        // height for GL.
        RenderSystem.enableScissor((int) (box.x * scale), (int) (box.y * scale),
                (int) (Math.max(0, box.width) * scale), (int) (Math.max(0, box.height) * scale));
    }

    private Graphics2D canvas() {
        Graphics2D g = RenderSystem.canvas();
        Matrix4f m = pose.last().pose();
        // Only the 2D part of the pose is kept; z is dropped.
        g.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return g;
    }
}
