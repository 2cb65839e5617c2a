/*
 * Opens radial wheels by moving the mouse, draws them around (200, 120) and reads colours back in
 * polar form to check slice colours, the pop-out, border and direction line of the selected slice,
 * icon placement, button editing and selection on close. The open wheel is static, so each test
 * closes it afterwards. Slices start at the top and run clockwise, one 360 / n degree sector each.
 */
package net.ralsarix.uiapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.ralsarix.uiapi.UIRadialMenuElement.BorderEffects;
import net.ralsarix.uiapi.UIRadialMenuElement.RadialWheel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class UIRadialMenuElementTest {
    private static final int CX = 200;
    private static final int CY = 120;
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    private static final int YELLOW = 0xFFFFFF00;
    private static final int PINK = 0xFFFF8080;

    @AfterEach
    void closeMenu() {
        UIRadialMenuElement.closeRadialMenuAndGetSelection();
    }

    /** The frame's colour at distance r from the wheel's centre, deg clockwise from the top. */
    private static int polar(double r, double deg) {
        // Angles run clockwise from the top, so x grows with sin and y shrinks with cos.
        double a = Math.toRadians(deg);
        // GUI units are doubled to window pixels for the gui scale of 2.
        return Frames.frame().getRGB((int) (2 * (CX + r * Math.sin(a))), (int) (2 * (CY - r * Math.cos(a))));
    }

    /** Opens the wheel with the pointer at the centre, then moves it 50 GUI units towards deg. */
    private static void openAndPoint(RadialWheel wheel, int maxButtons, double deg) {
        Minecraft mc = Minecraft.getInstance();
        // The pointer starts at the window centre, so the movement after opening alone decides the
        // direction.
        mc.mouseHandler.onMove(427, 240);
        UIRadialMenuElement.openRadialMenu(wheel, maxButtons);
        double a = Math.toRadians(deg);
        // 100 window pixels is 50 GUI units, inside the 60-unit rim used by these tests.
        mc.mouseHandler.onMove(427 + 100 * Math.sin(a), 240 - 100 * Math.cos(a));
    }

    private static RadialWheel colourWheel() {
        return new RadialWheel()
                .add("apple", RED, PINK, null)
                .add("diamond", GREEN, PINK, null)
                .add("iron", BLUE, PINK, Frames.RED)
                .add("gold", YELLOW, PINK, null);
    }

    @Test
    void theColourWheelPaintsEachSliceInItsButtonsColour() {
        // Opening and pointing up selects the first slice, and the next move back to the centre
        // clears it again.
        openAndPoint(colourWheel(), 4, 0);
        Minecraft.getInstance().mouseHandler.onMove(427, 240);
        GuiGraphics g = Frames.start();
        // The radius is 60; the wheel is centred at (200, 120), not at the screen centre.
        UIRadialMenuElement.drawRadialMenu(g, UIRadialMenuElement.activeWheel, 4, CX, CY, 60, 8);
        Frames.save("j10-colour-wheel");

        // The pointer rests in the centre: no slice is selected or popped.
        assertEquals(RED, polar(50, 45));
        assertEquals(GREEN, polar(50, 135));
        assertEquals(YELLOW, polar(50, 315));
        // 63 units out is past the 60-unit rim of an unselected slice.
        assertEquals(Window.BACKGROUND, polar(63, 45));
        // Something is drawn near the centre at radius 10.
        assertNotEquals(Window.BACKGROUND, polar(10, 0));
        // The icon sits in the middle of its slice's band.
        assertEquals(RED, polar(42.5, 225));
        // The third slice, centred on 225, shows its red icon at 42.5 and its own blue colour at
        // 52.
        assertEquals(BLUE, polar(52, 225));
    }

    @Test
    void theSelectedSlicePopsOutWithABorderAndADirectionLine() {
        // Pointing at 135 selects the second slice, "diamond", which spans 90..180.
        openAndPoint(colourWheel(), 4, 135);
        GuiGraphics g = Frames.start();
        // A 2-unit black border, and a pop-out of 10 for the selected slice.
        UIRadialMenuElement.drawRadialMenu(g, UIRadialMenuElement.activeWheel, 4, CX, CY, 60, 8,
                BorderEffects.simple(2, 0xFF000000), 10);
        Frames.save("j10-popped-wheel");

        assertEquals("diamond", UIRadialMenuElement.activeWheel.getSelectedButtonId());
        // The popped slice reaches radius 70 and is drawn in its hover colour, so 64 out at 130 is
        // pink while 64 at 45 is background.
        assertEquals(PINK, polar(64, 130));
        assertEquals(Window.BACKGROUND, polar(64, 45));
        // The borders are the outer two units: 68..70 on the popped slice and 58..60 on an
        // unpopped one.
        assertEquals(0xFF000000, polar(68.8, 125));
        assertEquals(0xFF000000, polar(58.8, 45));
        assertEquals(RED, polar(50, 45));
        // The direction line runs from the centre ring towards the pointer.
        assertNotEquals(PINK, polar(40, 135));
        // The direction line covers radius 40 at 135 but not at 125, which stays pink.
        assertEquals(PINK, polar(40, 125));
    }

    @Test
    void buttonsAreAddedRemovedAndCleared() {
        RadialWheel wheel = colourWheel();
        assertTrue(wheel.remove("gold"));
        assertFalse(wheel.remove("gold"));
        assertEquals(3, wheel.getButtons().size());
        // Index 7 with three buttons left is clamped to the last, index 2.
        wheel.setSelectedIndex(7);
        // A stale index is clamped to the last button.
        assertEquals("iron", wheel.getSelectedButtonId());
        // Clearing empties the buttons and resets the index, and an empty wheel then draws
        // nothing.
        wheel.clear();
        assertEquals(0, wheel.getSelectedIndex());
        assertNull(wheel.getSelectedButtonId());

        GuiGraphics g = Frames.start();
        UIRadialMenuElement.drawRadialMenu(g, wheel, 4, CX, CY, 60, 8);
        // The counted square spans 70 units each way from the centre, past the 60-unit radius.
        assertEquals(0, Frames.count(CX - 70, CY - 70, CX + 70, CY + 70, c -> c != Window.BACKGROUND));
    }

    @Test
    void theImageWheelDrawsEachButtonsImagesOrTheFallbacks() {
        // The first button brings its own normal and selected images and effects; the others fall
        // back to the images passed to the draw call.
        RadialWheel wheel = new RadialWheel()
                .addWithImages("own", Frames.GREEN, Frames.BLUE, null,
                        UIColorEffects.solid(0xFFFFFFFF), UIColorEffects.solid(0xFFFFFFFF))
                .add("second", 0, 0, null)
                .add("third", 0, 0, Frames.BLUE)
                .add("fourth", 0, 0, null);
        openAndPoint(wheel, 4, 135);
        GuiGraphics g = Frames.start();
        // Radius 60 with a 10-unit hole; RED is the fallback for unselected slices and BLUE for
        // the selected one, popped out by 8.
        UIRadialMenuElement.drawRadialMenuFromImage(g, wheel, 4, CX, CY, 60, 10, 8, Frames.RED, Frames.BLUE,
                BorderEffects.simple(2, 0xFF000000), 8);
        Frames.save("j11-image-wheel");

        assertEquals(GREEN, polar(40, 45));
        // The selected second slice pops to 68, so its blue fallback shows at 63.
        assertEquals(BLUE, polar(63, 130));
        // The unselected third and fourth slices show the red fallback.
        assertEquals(RED, polar(50, 225));
        assertEquals(RED, polar(50, 315));
        // 5 units out lies in the 10-unit hole, which stays empty.
        assertEquals(Window.BACKGROUND, polar(5, 0));
        assertEquals(0xFF000000, polar(58.8, 45));
        // The third button's icon, centred between the hole and the rim.
        assertEquals(BLUE, polar(35, 225));
    }

    @Test
    void openPointAndCloseReturnsTheSelection() {
        // The GLFW window handle, to read the cursor mode.
        long window = Minecraft.getInstance().getWindow().getWindow();
        RadialWheel wheel = new RadialWheel();
        for (String id : new String[] {"apple", "diamond", "iron_ingot", "gold_ingot", "emerald"}) {
            wheel.add(id, 0xFF5C6E86, 0xFFB9C4D1, null);
        }
        // Five buttons give 72-degree slices, so 90 degrees lands in the second, 72..144:
        // "diamond".
        openAndPoint(wheel, 5, 90);
        assertTrue(UIRadialMenuElement.isRadialMenuOpen());
        // The cursor is hidden while the wheel is open.
        assertEquals(GLFW.GLFW_CURSOR_HIDDEN, GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR));

        // Drawing updates the selection from the pointer, which closing then returns.
        UIRadialMenuElement.drawRadialMenu(Frames.start(), wheel, 5, CX, CY, 58, 22);
        assertEquals("diamond", UIRadialMenuElement.closeRadialMenuAndGetSelection());
        assertFalse(UIRadialMenuElement.isRadialMenuOpen());
        // Closing puts the cursor back to GLFW's disabled mode.
        assertEquals(GLFW.GLFW_CURSOR_DISABLED, GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR));
        // A second close has nothing to return.
        assertNull(UIRadialMenuElement.closeRadialMenuAndGetSelection());
    }

    @Test
    void thePointerFollowsMovementAndStopsAtTheRim() {
        RadialWheel wheel = colourWheel();
        openAndPoint(wheel, 4, 135);
        Minecraft mc = Minecraft.getInstance();
        // Far past the rim down-right: the pointer stops at the rim, 60 units out.
        mc.mouseHandler.onMove(427 + 2000, 240 + 2000);
        // 2000 window pixels on each axis is far past the rim at 135 degrees, and the pointer
        // stops at 60 units there.
        UIRadialMenuElement.drawRadialMenu(Frames.start(), wheel, 4, CX, CY, 60, 8);
        assertEquals("diamond", wheel.getSelectedButtonId());
        // Back by 60 units brings it to the centre's deadzone, where the first button is kept.
        double back = 2 * 60 / Math.sqrt(2);
        // 120 / sqrt 2 = 84.85 window pixels per axis is 120 pixels on the diagonal, 60 GUI units,
        // which reaches the centre only because the overshoot was clamped at the rim.
        mc.mouseHandler.onMove(427 + 2000 - back, 240 + 2000 - back);
        UIRadialMenuElement.drawRadialMenu(Frames.start(), wheel, 4, CX, CY, 60, 8);
        assertEquals("apple", UIRadialMenuElement.closeRadialMenuAndGetSelection());
    }
}
