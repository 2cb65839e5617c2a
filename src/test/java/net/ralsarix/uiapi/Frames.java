package net.ralsarix.uiapi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.IntPredicate;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Draws on the stand-in client's frame and reads it back in GUI units (gui scale 2). */
final class Frames {
    /** A font with no glyph file: each glyph is a filled 5 x 8 box, so text geometry can be read exactly. */
    static final ResourceLocation BOX_FONT = ResourceLocation.fromNamespaceAndPath("uiapitest", "boxes");
    static final ResourceLocation RED = ResourceLocation.fromNamespaceAndPath("uiapitest", "textures/red.png");
    static final ResourceLocation BLUE = ResourceLocation.fromNamespaceAndPath("uiapitest", "textures/blue.png");
    static final ResourceLocation GREEN = ResourceLocation.fromNamespaceAndPath("uiapitest", "textures/green.png");

    private Frames() {
    }

    /** A cleared frame and a new GuiGraphics on it. */
    static GuiGraphics start() {
        Minecraft mc = Minecraft.getInstance();
        mc.getWindow().clearFrame();
        return new GuiGraphics(mc);
    }

    static BufferedImage frame() {
        return Minecraft.getInstance().getWindow().frame();
    }

    /** The colour of GUI unit (x, y): its top-left window pixel. */
    static int at(int x, int y) {
        return frame().getRGB(x * 2, y * 2);
    }

    /** The GUI units within x1..x2, y1..y2 (exclusive) whose colour passes the test. */
    static int count(int x1, int y1, int x2, int y2, IntPredicate colour) {
        int n = 0;
        for (int y = y1; y < y2; y++) {
            for (int x = x1; x < x2; x++) {
                n += colour.test(at(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /** Writes the frame to target/frames/NAME.png, to be looked at. */
    static void save(String name) {
        try {
            File file = new File("target/frames/" + name + ".png");
            file.getParentFile().mkdirs();
            ImageIO.write(frame(), "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
