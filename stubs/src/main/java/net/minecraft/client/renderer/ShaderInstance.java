// Stand-in for Minecraft's ShaderInstance (not the game's code): a shader, selected by identity only.
package net.minecraft.client.renderer;

public final class ShaderInstance {
    ShaderInstance() {
    }
}
