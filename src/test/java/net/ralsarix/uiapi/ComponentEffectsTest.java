package net.ralsarix.uiapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;

class ComponentEffectsTest {

    @Test
    void eachCharacterIsDrawnInTheFontWithTheEffectsColour() {
        GuiGraphics graphics = Frames.start();
        var component = ComponentEffects.buildEffectComponent("abc", Frames.BOX_FONT,
                ComponentEffects.gradient(0xFF0000, 0x0000FF), 0L);
        graphics.drawString(Minecraft.getInstance().font, component, 10, 10, 0xFFFFFFFF, false);
        Frames.save("j1-effect-component");

        assertEquals("abc", component.getString());
        // The box font draws each glyph as a filled box, so the font reached every character.
        assertEquals(0xFFFF0000, Frames.at(10, 10));
        assertEquals(0xFF800080, Frames.at(16, 10));
        assertEquals(0xFF0000FF, Frames.at(22, 10));
    }

    @Test
    void colourEffects() {
        assertEquals(0xFFFF0000, ComponentEffects.rainbow().colorAt(0, 4, 0L));
        assertEquals(0xFF800080, ComponentEffects.holographic(0xFF0000, 0x0000FF).colorAt(0, 4, 0L));
        assertEquals(0xFF00FF00, ComponentEffects.multiGradient(0xFF0000, 0x00FF00, 0x0000FF).colorAt(1, 3, 0L));
        assertEquals(0xFF7F007F, ComponentEffects.combine(
                ComponentEffects.solid(0xFF0000), ComponentEffects.solid(0x0000FF)).colorAt(0, 1, 0L));
        assertThrows(IllegalArgumentException.class, () -> ComponentEffects.multiGradient(0xFF0000));
        assertThrows(IllegalArgumentException.class, () -> ComponentEffects.pulseSequence(0xFF0000));
    }

    @Test
    void pulsesAreShapedByTheSineEasing() {
        ComponentEffects.TextEffect pulse = ComponentEffects.pulse(0x000000, 0xFFFFFF);
        // A quarter of the way up the 2 s triangle, the sine easing gives 0.146, not the linear 0.25.
        assertEquals(0xFF252525, pulse.colorAt(0, 1, 250L));
        assertEquals(0xFFFFFFFF, pulse.colorAt(0, 1, 1000L));
        assertEquals(0xFF000000, pulse.colorAt(0, 1, 2000L));

        ComponentEffects.TextEffect sequence = ComponentEffects.pulseSequence(0xFF0000, 0x00FF00, 0x0000FF);
        assertEquals(0xFF808000, sequence.colorAt(0, 1, 1000L));
        assertEquals(0xFF00FF00, sequence.colorAt(0, 1, 2000L));
        // The last colour fades back into the first.
        assertEquals(0xFF800080, sequence.colorAt(0, 1, 5000L));
    }

    @Test
    void aSlowSpeedStretchesTheCycleInsteadOfCuttingIt() {
        // At half speed, the 4 s rainbow, 2 s pulse, 3 s wave and 6 s sequence are half way through at those times.
        assertEquals(0xFF00FFFF, ComponentEffects.rainbow(0.5f).colorAt(0, 4, 4000L));
        assertEquals(0xFFFFFFFF, ComponentEffects.pulse(0x000000, 0xFFFFFF, 0.5f).colorAt(0, 1, 2000L));
        assertEquals(0xFF008080, ComponentEffects.pulseSequence(UIEasing.easeInOutSine(), 0.5f,
                0xFF0000, 0x00FF00, 0x0000FF).colorAt(0, 1, 6000L));
        assertEquals(2f, ComponentEffects.wave(2f, 0.5f).yOffsetAt(0, 4, 4500L), 1e-6);
    }

    @Test
    void offsetsGiveEachCharactersY() {
        ComponentEffects.TextOffset wave = ComponentEffects.wave();
        assertEquals(0f, wave.yOffsetAt(0, 4, 0L), 1e-6);
        assertEquals((float) Math.sin(1.0) * 2f, wave.yOffsetAt(2, 4, 0L), 1e-6);

        ComponentEffects.TextOffset bounce = ComponentEffects.typewriterBounce();
        // Half way through character 1's 150 ms, it is at the top of its 3 px jump; the others rest.
        assertEquals(-3f, bounce.yOffsetAt(1, 4, 225L), 1e-6);
        assertEquals(0f, bounce.yOffsetAt(0, 4, 225L), 1e-6);

        assertEquals(wave.yOffsetAt(1, 4, 225L) - 3f,
                ComponentEffects.combine(wave, bounce).yOffsetAt(1, 4, 225L), 1e-6);
    }
}
