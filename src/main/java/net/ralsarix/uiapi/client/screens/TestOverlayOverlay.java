/*
 * Client-side test wiring for the radial menu. Holding left Alt opens a five-slot vector-styled
 * wheel, and holding right Alt opens a four-slot image-backed wheel. Releasing the same key closes
 * the wheel and prints any non-null selection. While a wheel is open, the GUI pre-render handler
 * pins the player's rotation to the locked yaw and pitch kept in UIRadialMenuElement, then draws
 * the wheel at the screen centre. The static isImageRadialOpen flag is shared by both handlers: it
 * lets each key close only its own wheel and lets the renderer pick the matching draw call.
 */
package net.ralsarix.uiapi.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.ralsarix.uiapi.UIColorEffects;
import net.ralsarix.uiapi.UIRadialMenuElement;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(value = Dist.CLIENT)
public class TestOverlayOverlay {

    /**
     * Only meaningful while UIRadialMenuElement reports a menu open; false covers both the vector
     * wheel and no wheel at all.
     */
    private static boolean isImageRadialOpen = false;
    private static final ResourceLocation DESELECTED_TEX = ResourceLocation.fromNamespaceAndPath("spis_ui_api", "textures/screens/deselected.png");
    private static final ResourceLocation SELECTED_TEX = ResourceLocation.fromNamespaceAndPath("spis_ui_api", "textures/screens/selected.png");

    private static final int BORDER_BLACK = 0xFF000000;
    private static final int BORDER_DARK_BLUE = 0xFF1C2B4A;

    private static final int SEGMENT_BLUE_GREY = 0xFF5C6E86;
    private static final int SEGMENT_HIGHLIGHT = 0xFFB9C4D1;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        int key = event.getKey();
        int action = event.getAction();

        // Key-repeat events from holding Alt are dropped, so a held key neither rebuilds nor
        // closes the wheel; only press and release matter.
        if (action == GLFW.GLFW_REPEAT) return;

        if (key == GLFW.GLFW_KEY_LEFT_ALT) {
            if (action == GLFW.GLFW_PRESS) {
                // One wheel at a time: pressing left Alt while the right-Alt wheel is open does
                // nothing.
                if (!UIRadialMenuElement.isRadialMenuOpen()) {
                    UIRadialMenuElement.openRadialMenu(buildVectorTestWheel(), 5);
                    isImageRadialOpen = false;
                }
            } else if (action == GLFW.GLFW_RELEASE) {
                // The flag check keeps a left-Alt release from closing the image wheel that was
                // opened with right Alt.
                if (UIRadialMenuElement.isRadialMenuOpen() && !isImageRadialOpen) {
                    String selection = UIRadialMenuElement.closeRadialMenuAndGetSelection();
                    isImageRadialOpen = false;
                    if (selection != null) System.out.println("Selected from Vector Radial: " + selection);
                }
            }
        }
        else if (key == GLFW.GLFW_KEY_RIGHT_ALT) {
            if (action == GLFW.GLFW_PRESS) {
                if (!UIRadialMenuElement.isRadialMenuOpen()) {
                    // The count passed here (4) matches the four slots buildImageTestWheel adds,
                    // just as 5 matches the vector wheel's five slots.
                    UIRadialMenuElement.openRadialMenu(buildImageTestWheel(), 4);
                    isImageRadialOpen = true;
                }
            } else if (action == GLFW.GLFW_RELEASE) {
                if (UIRadialMenuElement.isRadialMenuOpen() && isImageRadialOpen) {
                    String selection = UIRadialMenuElement.closeRadialMenuAndGetSelection();
                    isImageRadialOpen = false;
                    if (selection != null) System.out.println("Selected from Image Radial: " + selection);
                }
            }
        }
    }

    /**
     * Builds the left-Alt wheel from five vanilla item icons. All slots share the same two effect
     * objects: solid blue-grey when unselected, and a pulse between blue-grey and the light
     * highlight when selected.
     */
    private static UIRadialMenuElement.RadialWheel buildVectorTestWheel() {
        UIRadialMenuElement.RadialWheel wheel = new UIRadialMenuElement.RadialWheel();

        UIColorEffects.ColorEffect unselected = UIColorEffects.solid(SEGMENT_BLUE_GREY);
        UIColorEffects.ColorEffect selected = UIColorEffects.pulse(SEGMENT_BLUE_GREY, SEGMENT_HIGHLIGHT);

        wheel.add("apple", unselected, selected, ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/apple.png"));
        wheel.add("diamond", unselected, selected, ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/diamond.png"));
        wheel.add("iron_ingot", unselected, selected, ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/iron_ingot.png"));
        wheel.add("gold_ingot", unselected, selected, ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/gold_ingot.png"));
        wheel.add("emerald", unselected, selected, ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/emerald.png"));

        return wheel;
    }

    /**
     * Slot colours are fully transparent (alpha 0), so the visible slot backgrounds come from the
     * textures passed to drawRadialMenuFromImage. slot2 adds two more solid effects (white, then a
     * red), and slot3 uses addWithImages to supply its own unselected and selected textures.
     */
    private static UIRadialMenuElement.RadialWheel buildImageTestWheel() {
        UIRadialMenuElement.RadialWheel wheel = new UIRadialMenuElement.RadialWheel();

        wheel.add("slot1",
                UIColorEffects.solid(0x00000000), UIColorEffects.solid(0x00000000),
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/apple.png"));

        wheel.add("slot2",
                UIColorEffects.solid(0x00000000), UIColorEffects.solid(0x00000000),
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/diamond.png"),
                UIColorEffects.solid(0xFFFFFFFF), UIColorEffects.solid(0xFFFF5555));

        wheel.addWithImages("slot3",
                ResourceLocation.fromNamespaceAndPath("spis_ui_api", "textures/screens/fire_unselected.png"),
                ResourceLocation.fromNamespaceAndPath("spis_ui_api", "textures/screens/fire_selected.png"),
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/iron_ingot.png"),
                UIColorEffects.solid(0xFFFFFFFF), UIColorEffects.solid(0xFFFFFFFF));

        wheel.add("slot4",
                UIColorEffects.solid(0x00000000), UIColorEffects.solid(0x00000000),
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/item/gold_ingot.png"));

        return wheel;
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        // With no wheel open, this returns at once, so the normal HUD and camera are left alone.
        if (!UIRadialMenuElement.isRadialMenuOpen()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            // Both the current and previous-tick rotations get the same locked values, so
            // interpolation between them yields no movement. Because this runs every frame, any
            // turn applied since the last frame is overwritten.
            mc.player.setYRot(UIRadialMenuElement.lockedYaw);
            mc.player.setXRot(UIRadialMenuElement.lockedPitch);
            mc.player.yRotO = UIRadialMenuElement.lockedYaw;
            mc.player.xRotO = UIRadialMenuElement.lockedPitch;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        // The centre is in GUI-scaled units; for example, a scaled width of 480 gives centerX 240.
        int centerX = mc.getWindow().getGuiScaledWidth() / 2;
        int centerY = mc.getWindow().getGuiScaledHeight() / 2;
        int radius = 58;
        int iconSize = 22;

        // The flag set on open chooses the image renderer, with an inner radius of 10 and the
        // shared deselected and selected textures, over the vector renderer.
        if (isImageRadialOpen) {
            int centerRadius = 10;
            UIRadialMenuElement.drawRadialMenuFromImage(graphics, UIRadialMenuElement.activeWheel, UIRadialMenuElement.activeMaxButtons, centerX, centerY, radius, centerRadius, iconSize, DESELECTED_TEX, SELECTED_TEX);
        } else {
            // The border is rebuilt every frame from a solid black effect and a solid dark-blue
            // effect, passed with the numbers 1 and 5.
            UIRadialMenuElement.BorderEffects border = UIRadialMenuElement.BorderEffects.of(1, UIColorEffects.solid(BORDER_BLACK), 5, UIColorEffects.solid(BORDER_DARK_BLUE));
            UIRadialMenuElement.drawRadialMenu(graphics, UIRadialMenuElement.activeWheel, UIRadialMenuElement.activeMaxButtons, centerX, centerY, radius, iconSize, border);
        }
    }
}
