// Stand-in for Minecraft's Options (not the game's code): the settings the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
