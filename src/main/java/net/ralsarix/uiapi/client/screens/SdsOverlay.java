/*
 * Before each in-game GUI render, draws a cyan, waving, center-aligned paragraph that is revealed
 * progressively inside a 200x80 box centered on screen. While the radial menu is open, it also
 * pins the player's view and picks a wheel slice from the mouse offset. Both steps read static
 * state on UIRadialMenuElement (locked yaw and pitch, anchor mouse position, active wheel and
 * button cap), and the selection is stored on the wheel before drawRadialMenu draws it.
 */
package net.ralsarix.uiapi.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.ralsarix.uiapi.ComponentEffects;
import net.ralsarix.uiapi.UIGraphicsHelper;
import net.ralsarix.uiapi.UIRadialMenuElement;

@EventBusSubscriber(Dist.CLIENT)
public class SdsOverlay {
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        GuiGraphics graphics = event.getGuiGraphics();
        int w = graphics.guiWidth();
        int h = graphics.guiHeight();

        // Example usage:
        int boxWidth = 200;
        int boxHeight = 80;
        // Corners use integer division, so for w = 427 the box spans x1 = 113 to x2 = 313.
        int x1 = (w / 2) - (boxWidth / 2);
        int y1 = (h / 2) - (boxHeight / 2);
        int x2 = (w / 2) + (boxWidth / 2);
        int y2 = (h / 2) + (boxHeight / 2);

        String boundWavyText = "This paragraph automatically wraps inside the box boundaries while waving!|Forced breaks work too.";
        char splitChar = '|';
        String wavyRevealId = "test";
        double wavySpeed = 20;

        // Only the returned segment is drawn, so the visible text grows as the helper reveals it
        // for this id and speed.
        String wavyVisibleSegment = UIGraphicsHelper.revealedSubstring(wavyRevealId, boundWavyText, wavySpeed);

        UIGraphicsHelper.drawCustomFontBound(
                graphics,
                UIGraphicsHelper.BOLD_PIXELS_FONT,
                wavyVisibleSegment,
                splitChar,
                x1, y1, x2, y2,
                ComponentEffects.solid(0xFF00FFFF), // Cyan text
                ComponentEffects.wave(),
                true,
                UIGraphicsHelper.TextAlign.CENTER); // Center align
        if (UIRadialMenuElement.isRadialMenuOpen()) {

            Minecraft mc = Minecraft.getInstance();

            // Resets the player's look direction every frame while the radial menu is open
            if (mc.player != null) {
                mc.player.setYRot(UIRadialMenuElement.lockedYaw);
                mc.player.setXRot(UIRadialMenuElement.lockedPitch);

                // Keep previous tick rotation in sync
                mc.player.yRotO = UIRadialMenuElement.lockedYaw;
                mc.player.xRotO = UIRadialMenuElement.lockedPitch;
            }

            int screenWidth = mc.getWindow().getGuiScaledWidth();
            int screenHeight = mc.getWindow().getGuiScaledHeight();
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;

            // The offset is in raw window pixels, not GUI-scaled units, so the deadzone is
            // measured in window pixels.
            double dx = mc.mouseHandler.xpos() - UIRadialMenuElement.anchorMouseX;
            double dy = mc.mouseHandler.ypos() - UIRadialMenuElement.anchorMouseY;

            // A zero count skips both selection and drawing.
            int count = Math.min(UIRadialMenuElement.activeWheel.getButtons().size(), UIRadialMenuElement.activeMaxButtons);
            if (count > 0) {
                double distSq = dx * dx + dy * dy;

                // Update Selection (Deadzone of 20px)
                if (distSq > 400) {
                    double angle = Math.toDegrees(Math.atan2(dy, dx));
                    // atan2 points up at -90 because screen y grows downward. Adding 90 makes up 0
                    // and angles increase clockwise; the modulo can still leave a negative value,
                    // which the next line fixes.
                    angle = (angle + 90.0) % 360.0;
                    if (angle < 0) angle += 360.0;

                    double sliceSize = 360.0 / count;
                    // Shifting by half a slice centers slice 0 on straight up. With count = 4,
                    // angle 350 becomes 35, which gives index 0.
                    double adjustedAngle = (angle + (sliceSize / 2.0)) % 360.0;
                    int selectedIndex = (int) (adjustedAngle / sliceSize);

                    selectedIndex = Math.max(0, Math.min(selectedIndex, count - 1));
                    UIRadialMenuElement.activeWheel.setSelectedIndex(selectedIndex);
                }

                int radius = 58;
                int iconSize = 22;
                UIRadialMenuElement.drawRadialMenu(graphics, UIRadialMenuElement.activeWheel, UIRadialMenuElement.activeMaxButtons, centerX, centerY, radius, iconSize);
            }
        }
    }
}
