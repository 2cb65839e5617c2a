// Stand-in for Minecraft's Window (not the game's code): a real GLFW window on GLFW's null platform, whose frame
// is an ARGB image of window pixels.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryUtil;

public final class Window {
    public static final int BACKGROUND = 0xFF707070;

    private final long handle;
    private final int width;
    private final int height;
    private final double guiScale;
    private final BufferedImage frame;

    public Window(int width, int height, double guiScale) {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", MemoryUtil.NULL, MemoryUtil.NULL);
        if (handle == MemoryUtil.NULL) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
        this.frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public long getWindow() {
        return handle;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }

    /** The frame being drawn, in window pixels. */
    public BufferedImage frame() {
        return frame;
    }

    /** Starts a new frame: plain grey, where the world would be. */
    public void clearFrame() {
        int[] world = new int[width * height];
        Arrays.fill(world, BACKGROUND);
        frame.setRGB(0, 0, width, height, world, 0, width);
    }
}
