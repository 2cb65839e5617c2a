// Stand-in for Minecraft's client (not the game's code): the first getInstance() boots a window of 854 x 480 at
// gui scale 2, the font, mouse, options and a player, then loads the mods on the classpath.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler;
    public LocalPlayer player = new LocalPlayer();
    private final Window window;

    private Minecraft() {
        window = new Window(854, 480, 2.0);
        mouseHandler = new MouseHandler(window);
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
            ModLoader.loadMods();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }
}
