// Stand-in for Minecraft's MouseHandler (not the game's code): the pointer in window pixels, set by the host's
// input, and the GLFW cursor mode.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Window window;
    private double xpos;
    private double ypos;

    MouseHandler(Window window) {
        this.window = window;
        this.xpos = window.frame().getWidth() / 2.0;
        this.ypos = window.frame().getHeight() / 2.0;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    /** The host's input: the pointer is now at window pixel (x, y). */
    public void onMove(double x, double y) {
        xpos = x;
        ypos = y;
    }

    public void releaseMouse() {
        GLFW.glfwSetInputMode(window.getWindow(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
    }

    public void grabMouse() {
        GLFW.glfwSetInputMode(window.getWindow(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
    }
}
