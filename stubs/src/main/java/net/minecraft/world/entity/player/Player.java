// Stand-in for Minecraft's Player (not the game's code): its view rotation.
package net.minecraft.world.entity.player;

public abstract class Player {
    public float yRotO;
    public float xRotO;
    private float yRot;
    private float xRot;

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }
}
