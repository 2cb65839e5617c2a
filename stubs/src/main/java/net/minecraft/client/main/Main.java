// Stand-in for Minecraft's client launcher (not the game's code): boots the client, loads the mods, then plays a
// session from standard input, one command a line, until its end:
//   key CODE ACTION   posts InputEvent.Key (GLFW key code; action 1 press, 0 release, 2 repeat)
//   mouse X Y         the mouse is now at window pixel (X, Y)
//   frame FILE        clears the frame, posts RenderGuiEvent.Pre, writes the frame to FILE as PNG
//   wait MS           sleeps, so time-driven effects move on
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Minecraft mc = Minecraft.getInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "key" -> NeoForge.EVENT_BUS.post(new InputEvent.Key(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
                case "mouse" -> mc.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                case "frame" -> {
                    mc.getWindow().clearFrame();
                    NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(mc)));
                    File file = new File(words[1]);
                    if (file.getAbsoluteFile().getParentFile() != null) {
                        file.getAbsoluteFile().getParentFile().mkdirs();
                    }
                    ImageIO.write(mc.getWindow().frame(), "png", file);
                    System.out.println("Frame written: " + file);
                }
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                case "" -> { }
                default -> System.out.println("Unknown command: " + line);
            }
        }
    }
}
