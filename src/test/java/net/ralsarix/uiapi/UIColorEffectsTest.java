/*
 * Checks UIColorEffects colours as functions of a value, its maximum, a 0..1 position and a time
 * in milliseconds. The stage string parser picks the first stage whose limit covers the value and
 * falls back to the last, and every malformed spec throws IllegalArgumentException. The time-based
 * pulses follow the same sine-eased timing as ComponentEffects.
 */
package net.ralsarix.uiapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UIColorEffectsTest {

    @Test
    void stagesFromStringPicksTheStageThatCoversTheValue() {
        // Each stage is COLOUR:LIMIT, with the limit absolute or a percentage of the maximum: 300
        // falls under 499, 800 under 999, and 1000 meets 100% of 1000.
        UIColorEffects.ColorEffect stages = UIColorEffects.stagesFromString("FF0000:499,FFF700:999,00FF00:100%");
        assertEquals(0xFFFF0000, stages.colorAt(300, 1000, 0f, 0L));
        assertEquals(0xFFFFF700, stages.colorAt(800, 1000, 0f, 0L));
        assertEquals(0xFF00FF00, stages.colorAt(1000, 1000, 0f, 0L));
        // Past every threshold, the highest stage is the fallback.
        assertEquals(0xFF00FF00, stages.colorAt(1500, 1000, 0f, 0L));
        // '#' and eight-digit AARRGGBB colours are read too.
        assertEquals(0x80123456, UIColorEffects.stagesFromString("#80123456:10").colorAt(5, 10, 0f, 0L));
    }

    @Test
    void malformedSpecsThrow() {
        // A missing limit, an extra field, a three-digit colour and a non-numeric limit each
        // throw.
        assertThrows(IllegalArgumentException.class, () -> UIColorEffects.stagesFromString("FF0000"));
        assertThrows(IllegalArgumentException.class, () -> UIColorEffects.stagesFromString("FF0000:1:2"));
        assertThrows(IllegalArgumentException.class, () -> UIColorEffects.stagesFromString("F00:50"));
        assertThrows(IllegalArgumentException.class, () -> UIColorEffects.stagesFromString("FF0000:lots"));
        // Gradient lists and pulse sequences need at least two colours.
        assertThrows(IllegalArgumentException.class, () -> UIColorEffects.multiGradient(0xFF0000));
        assertThrows(IllegalArgumentException.class, () -> UIColorEffects.pulseSequence(0xFF0000));
    }

    @Test
    void positionAndTimeEffects() {
        assertEquals(0xFFFF0000, UIColorEffects.solid(0xFFFF0000).colorAt(1, 2, 0.7f, 99L));
        // The threshold is a fraction of the maximum: 5 of 10 reaches 0.5 and takes the second
        // colour, 4 of 10 stays below it and takes the first.
        assertEquals(0xFF00FF00, UIColorEffects.threshold(0.5, 0xFFFF0000, 0xFF00FF00).colorAt(5, 10, 0f, 0L));
        assertEquals(0xFFFF0000, UIColorEffects.threshold(0.5, 0xFFFF0000, 0xFF00FF00).colorAt(4, 10, 0f, 0L));
        // The gradient follows the position argument: half way from red to blue gives 0x80 in both
        // channels.
        assertEquals(0xFF800080, UIColorEffects.gradient(0xFF0000, 0x0000FF).colorAt(0, 1, 0.5f, 0L));
        assertEquals(0xFF0000FF, UIColorEffects.multiGradient(0xFFFF0000, 0xFF00FF00, 0xFF0000FF).colorAt(0, 1, 1f, 0L));
        // Half way round the hue circle from red is cyan.
        assertEquals(0xFF00FFFF, UIColorEffects.rainbow().colorAt(0, 1, 0.5f, 0L));
        assertEquals(0xFF800080, UIColorEffects.holographic(0xFF0000, 0x0000FF).colorAt(0, 1, 0f, 0L));
        // 250 ms is a quarter of the way up the 2 s triangle; sine easing gives (1 - cos(pi/4)) /
        // 2 = 0.146, and 0.146 x 255 = 37 = 0x25.
        assertEquals(0xFF252525, UIColorEffects.pulse(0x000000, 0xFFFFFF).colorAt(0, 1, 0f, 250L));
        // At 1000 ms the sequence is half way from red to green, where sine easing gives exactly
        // 0.5.
        assertEquals(0xFF808000, UIColorEffects.pulseSequence(0xFF0000, 0x00FF00, 0x0000FF).colorAt(0, 1, 0f, 1000L));
    }
}
