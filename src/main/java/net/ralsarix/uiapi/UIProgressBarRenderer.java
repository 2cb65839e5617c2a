package net.ralsarix.uiapi;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renderer for progress bars with directional fill and color effects.
 * Supports custom borders, multiple colors, fill directions, and dynamic color effects.
 */
public class UIProgressBarRenderer {
    
    /** Direction of progress fill. */
    public enum FillDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    /**
     * Draws a progress bar whose filled portion is colored by a color effect.
     *
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param barWidth total bar width including border
     * @param barHeight total bar height including border
     * @param borderWidth horizontal border thickness (left and right in pixels)
     * @param borderHeight vertical border thickness (top and bottom in pixels)
     * @param borderColor ARGB border color
     * @param backgroundColor ARGB color for empty portion
     * @param fillEffect color effect for filled portion
     * @param current current progress value
     * @param max maximum progress value
     * @param direction direction of fill
     */
    public static void drawProgressBar(GuiGraphics graphics, int x, int y, int barWidth, int barHeight,
                                       int borderWidth, int borderHeight, int borderColor, int backgroundColor,
                                       UIColorEffects.ColorEffect fillEffect, double current, double max,
                                       FillDirection direction) {
        // Sampled once per call so every column or row of the fill uses the same timestamp, and an
        // animated effect cannot tear within one bar.
        long time = System.currentTimeMillis();
        // A max of zero or less gives an empty bar instead of a division by zero. The ratio is
        // clamped to 0..1, so overfull values draw a full bar.
        double percent = max <= 0 ? 0 : Mth.clamp(current / max, 0.0, 1.0);
        
        // Draw border (non-uniform thickness)
        drawBorder(graphics, x, y, barWidth, barHeight, borderWidth, borderHeight, borderColor);
        
        // Inner area
        int innerX = x + borderWidth;
        int innerY = y + borderHeight;
        // Borders are subtracted from both sides. A 100 by 12 bar with a 2 by 1 border leaves a 96
        // by 10 inner area.
        int innerW = barWidth - borderWidth * 2;
        int innerH = barHeight - borderHeight * 2;
        
        // Borders thicker than half the bar give a negative size. Clamping to 0 lets the check
        // below skip the fill.
        innerW = Math.max(0, innerW);
        innerH = Math.max(0, innerH);
        
        // Background
        graphics.fill(innerX, innerY, x + barWidth - borderWidth, y + barHeight - borderHeight, backgroundColor);
        
        if (innerW <= 0 || innerH <= 0) {
            return;
        }
        
        // Draw fill using pixel-by-pixel columns for horizontal or rows for vertical
        switch (direction) {
            case LEFT_TO_RIGHT: {
                // Rounded to the nearest whole column. innerW 97 at 50% gives round(48.5) = 49
                // columns.
                int fillW = Math.round((float)(innerW * percent));
                // One fill per column because the effect may give each column its own color, so
                // cost grows with the bar's length.
                for (int px = 0; px < fillW; px++) {
                    // Position is measured against the full inner width, not the filled width. A
                    // gradient therefore stays fixed across the bar and more of it shows as
                    // progress grows. It runs from 0 up to (innerW - 1) / innerW.
                    float gradientPos = (float)px / innerW;
                    // The effect receives the raw current and max, not the clamped percent.
                    int color = fillEffect.colorAt(current, max, gradientPos, time);
                    graphics.fill(innerX + px, innerY, innerX + px + 1, innerY + innerH, color);
                }
                break;
            }
            
            case RIGHT_TO_LEFT: {
                int fillW = Math.round((float)(innerW * percent));
                for (int px = 0; px < fillW; px++) {
                    float gradientPos = (float)px / innerW;
                    // Mirrors the column so px 0 is the rightmost inner column. Gradient position
                    // 0 then sits at the right edge, where the fill starts.
                    int drawX = innerX + innerW - px - 1;
                    int color = fillEffect.colorAt(current, max, gradientPos, time);
                    graphics.fill(drawX, innerY, drawX + 1, innerY + innerH, color);
                }
                break;
            }
            
            case TOP_TO_BOTTOM: {
                int fillH = Math.round((float)(innerH * percent));
                for (int py = 0; py < fillH; py++) {
                    float gradientPos = (float)py / innerH;
                    int color = fillEffect.colorAt(current, max, gradientPos, time);
                    graphics.fill(innerX, innerY + py, innerX + innerW, innerY + py + 1, color);
                }
                break;
            }
            
            case BOTTOM_TO_TOP: {
                int fillH = Math.round((float)(innerH * percent));
                for (int py = 0; py < fillH; py++) {
                    float gradientPos = (float)py / innerH;
                    // The same mirroring vertically: py 0 is the bottom inner row.
                    int drawY = innerY + innerH - py - 1;
                    int color = fillEffect.colorAt(current, max, gradientPos, time);
                    graphics.fill(innerX, drawY, innerX + innerW, drawY + 1, color);
                }
                break;
            }
        }
    }
    
    /**
     * Convenience method for drawing a progress bar with uniform border thickness.
     *
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param barWidth total bar width
     * @param barHeight total bar height
     * @param borderThickness uniform border thickness (top, bottom, left, right all equal)
     * @param borderColor ARGB border color
     * @param backgroundColor ARGB color for empty portion
     * @param fillColor ARGB color for filled portion (uses solid color effect)
     * @param current current progress value
     * @param max maximum progress value
     */
    public static void drawProgressBar(GuiGraphics graphics, int x, int y, int barWidth, int barHeight,
                                       int borderThickness, int borderColor, int backgroundColor, int fillColor,
                                       double current, double max) {
        // Solid color fill that always grows left to right, with equal border thickness on all
        // sides.
        drawProgressBar(graphics, x, y, barWidth, barHeight, borderThickness, borderThickness, 
                       borderColor, backgroundColor, UIColorEffects.solid(fillColor), current, max, FillDirection.LEFT_TO_RIGHT);
    }
    
    /**
     * Convenience method with uniform border thickness and custom fill effect.
     *
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param barWidth total bar width
     * @param barHeight total bar height
     * @param borderThickness uniform border thickness
     * @param borderColor ARGB border color
     * @param backgroundColor ARGB color for empty portion
     * @param fillEffect color effect for filled portion
     * @param current current progress value
     * @param max maximum progress value
     * @param direction direction of fill
     */
    public static void drawProgressBar(GuiGraphics graphics, int x, int y, int barWidth, int barHeight,
                                       int borderThickness, int borderColor, int backgroundColor,
                                       UIColorEffects.ColorEffect fillEffect, double current, double max,
                                       FillDirection direction) {
        drawProgressBar(graphics, x, y, barWidth, barHeight, borderThickness, borderThickness,
                       borderColor, backgroundColor, fillEffect, current, max, direction);
    }
    
    /**
     * Helper method to draw a border with non-uniform thickness.
     * 
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param width total bar width
     * @param height total bar height
     * @param borderWidth horizontal border thickness (left and right)
     * @param borderHeight vertical border thickness (top and bottom)
     * @param borderColor ARGB border color
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height,
                                   int borderWidth, int borderHeight, int borderColor) {
        // Skipped only when both thicknesses are zero or less; a zero side just produces empty
        // fills. Top and bottom span the full width and left and right the full height, so corners
        // are painted twice and look more opaque with a translucent color.
        if (borderWidth <= 0 && borderHeight <= 0) return;
        
        // Top border
        graphics.fill(x, y, x + width, y + borderHeight, borderColor);
        // Bottom border
        graphics.fill(x, y + height - borderHeight, x + width, y + height, borderColor);
        // Left border
        graphics.fill(x, y, x + borderWidth, y + height, borderColor);
        // Right border
        graphics.fill(x + width - borderWidth, y, x + width, y + height, borderColor);
    }
    
    /**
     * Draws a progress bar that fills from an image texture.
     * 
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param emptyImage ResourceLocation for the empty/background image
     * @param fullImage ResourceLocation for the full/fill image
     * @param width progress bar width in pixels
     * @param height progress bar height in pixels
     * @param current current progress value
     * @param max maximum progress value
     * @param direction direction of fill
     */
    public static void drawProgressBarFromImage(GuiGraphics graphics, int x, int y,
                                               ResourceLocation emptyImage, ResourceLocation fullImage,
                                               int width, int height, double current, double max,
                                               FillDirection direction) {
        double percent = max <= 0 ? 0 : Mth.clamp(current / max, 0.0, 1.0);
        
        // Draw the empty/background image first
        graphics.blit(emptyImage, x, y, 0.0f, 0.0f, width, height, width, height);
        
        // Only the empty image shows when progress is zero or max is not positive.
        if (percent <= 0) {
            return;
        }
        
        // Draw the full image with appropriate UV coordinates based on fill direction
        switch (direction) {
            case LEFT_TO_RIGHT: {
                int fillWidth = Math.round((float)(width * percent));
                // Very small progress can round to zero pixels. Width 100 at 0.4% gives round(0.4)
                // = 0.
                if (fillWidth > 0) {
                    graphics.blit(fullImage, x, y, 0.0f, 0.0f, fillWidth, height, width, height);
                }
                break;
            }
            
            case RIGHT_TO_LEFT: {
                int fillWidth = Math.round((float)(width * percent));
                if (fillWidth > 0) {
                    // Takes the right-hand slice of the full image. Width 100 and fillWidth 30
                    // give uOffset 70, drawing texture columns 70..99 at x + 70.
                    int uOffset = width - fillWidth;
                    graphics.blit(fullImage, x + uOffset, y, uOffset, 0.0f, fillWidth, height, width, height);
                }
                break;
            }
            
            case TOP_TO_BOTTOM: {
                int fillHeight = Math.round((float)(height * percent));
                if (fillHeight > 0) {
                    graphics.blit(fullImage, x, y, 0.0f, 0.0f, width, fillHeight, width, height);
                }
                break;
            }
            
            case BOTTOM_TO_TOP: {
                int fillHeight = Math.round((float)(height * percent));
                if (fillHeight > 0) {
                    // Takes the bottom slice the same way, so the filled part grows upward from
                    // the bottom edge.
                    int vOffset = height - fillHeight;
                    graphics.blit(fullImage, x, y + vOffset, 0.0f, vOffset, width, fillHeight, width, height);
                }
                break;
            }
        }
    }
    
    /**
     * Convenience method for drawing an image progress bar with left-to-right fill.
     * 
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param emptyImage ResourceLocation for the empty/background image
     * @param fullImage ResourceLocation for the full/fill image
     * @param width progress bar width in pixels
     * @param height progress bar height in pixels
     * @param current current progress value
     * @param max maximum progress value
     */
    public static void drawProgressBarFromImage(GuiGraphics graphics, int x, int y,
                                               ResourceLocation emptyImage, ResourceLocation fullImage,
                                               int width, int height, double current, double max) {
        drawProgressBarFromImage(graphics, x, y, emptyImage, fullImage, width, height, current, max,
                                FillDirection.LEFT_TO_RIGHT);
    }
    
    /**
     * Draws a progress bar from an image with scale support.
     * 
     * @param graphics the GuiGraphics context
     * @param x top-left X
     * @param y top-left Y
     * @param emptyImage ResourceLocation for the empty/background image
     * @param fullImage ResourceLocation for the full/fill image
     * @param width progress bar width in pixels
     * @param height progress bar height in pixels
     * @param current current progress value
     * @param max maximum progress value
     * @param direction direction of fill
     * @param scaleX horizontal scale factor
     * @param scaleY vertical scale factor
     */
    public static void drawProgressBarFromImage(GuiGraphics graphics, int x, int y,
                                               ResourceLocation emptyImage, ResourceLocation fullImage,
                                               int width, int height, double current, double max,
                                               FillDirection direction, float scaleX, float scaleY) {
        // Translates before scaling so x and y stay in unscaled screen units and only the bar's
        // size is scaled. Width 100 at scaleX 1.5 covers 150 pixels.
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0);
        graphics.pose().scale(scaleX, scaleY, 1.0f);
        // Draws at the origin because the translation already carries the position.
        drawProgressBarFromImage(graphics, 0, 0, emptyImage, fullImage, width, height, current, max, direction);
        // Popping undoes the translate and scale, so later drawing is unaffected.
        graphics.pose().popPose();
    }
}
