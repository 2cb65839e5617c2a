package net.ralsarix.uiapi;

import java.awt.Color;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds {@link Component}s where each character has its own font AND color.
 *
 * <p>Minecraft components render left-to-right: every {@code Style} on an
 * {@code Component.literal} child applies to the entire literal's content. To get
 * per-character colors within a single font string, each character must be its
 * own literal child carrying the same custom font but a different color.</p>
 */
public class ComponentEffects {

    // ════════════════════════════════════════════════════════════════════
    //  FUNCTIONAL INTERFACES
    // ════════════════════════════════════════════════════════════════════

    /**
     * Per-character ARGB color.
     *
     * @param index         character index in the string (0-based)
     * @param length        total character count (guard against /0 when length == 1)
     * @param timeMillis    {@link System#currentTimeMillis()} or {@code Util.getMillis()}
     *                      snapshot. <b>The same timestamp is used for every character
     *                      in the same string</b>, so the characters animate as one pattern.
     */
    @FunctionalInterface
    public interface TextEffect {
        /** Returns an RGB color ({@code buildEffectComponent} uses only the low 24 bits). */
        int colorAt(int index, int length, long timeMillis);
    }

    /** Per-character Y pixel offset for "typing"/"wave" animations. */
    @FunctionalInterface
    public interface TextOffset {
        /** Returns the Y offset in pixels (can be negative / fractional). */
        float yOffsetAt(int index, int length, long timeMillis);
    }

    // ════════════════════════════════════════════════════════════════════
    //  SOLID / GRADIENT
    // ════════════════════════════════════════════════════════════════════

    /** Single flat color, no animation. */
    public static TextEffect solid(int color) {
        return (i, len, time) -> color;
    }

    /** Two-stop linear gradient from index 0 to index {@code length - 1}. */
    public static TextEffect gradient(int colorStart, int colorEnd) {
        return (i, len, time) -> lerpColor(colorStart, colorEnd,
                len <= 1 ? 0f : (float) i / (len - 1));
    }

    /** Multi-stop linear gradient. Characters positioned across all stops evenly. */
    public static TextEffect multiGradient(int... colors) {
        if (colors.length < 2) throw new IllegalArgumentException(
                "multiGradient needs at least 2 colors");
        return (i, len, time) -> lerpColorsLinear(
                colors, len <= 1 ? 0f : (float) i / (len - 1));
    }

    // ════════════════════════════════════════════════════════════════════
    //  TIME-DEPENDENT EFFECTS
    // ════════════════════════════════════════════════════════════════════

    /** Rainbow: position-based hue shift, animated by {@code timeMillis}. */
    public static TextEffect rainbow() {
        return rainbow(1.0f);
    }

    /**
     * Rainbow with adjustable animation speed.
     * @param speed 1.0 = default cycle rate (4 seconds per full hue loop);
     *              2.0 = twice as fast; 0.5 = half as fast; 0 = frozen.
     */
    public static TextEffect rainbow(float speed) {
        return (i, len, timeMs) -> {
            float hue = (float) i / Math.max(1, len) + (float) (timeMs * (double) speed % 4000) / 4000f;
            hue = (float) (hue - Math.floor(hue));
            return 0xFF000000 | (Color.HSBtoRGB(hue, 1f, 1f) & 0xFFFFFF);
        };
    }

    /** 2.5-second shimmer between two colors, position-offset. */
    public static TextEffect holographic(int color1, int color2) {
        return (i, len, timeMs) -> {
            float phase = (float) i / Math.max(1, len) * 2f + (timeMs % 2500) / 2500f;
            float t = (float) (Math.sin(phase * Math.PI * 2) * 0.5 + 0.5);
            return lerpColor(color1, color2, t);
        };
    }

    /** Single-color pulse (fades between two endpoints). */
    public static TextEffect pulse(int color1, int color2) {
        return pulse(color1, color2, 1.0f);
    }

    /** Single-color pulse with adjustable speed and default easing. */
    public static TextEffect pulse(int color1, int color2, float speed) {
        return pulse(color1, color2, speed, UIEasing.easeInOutSine());
    }

    /**
     * Single-color pulse with custom speed and easing function.
     * @param speed   1.0 = 2 seconds per full ping-pong cycle
     * @param easing  easing curve applied to the linear 0→1→0 triangle wave
     */
    public static TextEffect pulse(int color1, int color2, float speed, UIEasing.EasingFunction easing) {
        return (i, len, timeMs) -> lerpColor(color1, color2, pulseT(timeMs, speed, easing));
    }

    /** Multi-color pulse sequence with default easing and speed. */
    public static TextEffect pulseSequence(int... colors) {
        return pulseSequence(UIEasing.easeInOutSine(), 1.0f, colors);
    }

    /**
     * Cycles through an N-color sequence. Each segment between adjacent colors
     * plays for 2 seconds at {@code speed = 1.0}; for N colors, one full rotation
     * takes {@code 2N} seconds.
     *
     * @param easing  easing curve applied within each segment
     * @param speed   1.0 = default rate; 2.0 = twice as fast; 0 = frozen at color[0]
     * @param colors  at least 2 colors in the desired sequence
     */
    public static TextEffect pulseSequence(UIEasing.EasingFunction easing, float speed, int... colors) {
        if (colors.length < 2) throw new IllegalArgumentException(
                "pulseSequence needs at least 2 colors");
        return (i, len, timeMs) -> lerpColorsCyclic(colors, sequenceT(timeMs, speed, colors.length, easing));
    }

    // ════════════════════════════════════════════════════════════════════
    //  OFFSETS
    // ════════════════════════════════════════════════════════════════════

    /** Character-staggered sine wave. 2-pixel amplitude, 3-second period. */
    public static TextOffset wave() {
        return wave(2.0f, 1.0f);
    }

    /**
     * Character-staggered sine wave with full control.
     * @param amplitude pixels up/down from baseline
     * @param speed     1.0 = default; scales the animation rate. Negative value reverses direction.
     */
    public static TextOffset wave(float amplitude, float speed) {
        return (i, len, timeMs) -> {
            float phase = i * 0.5f - (float) (timeMs * (double) speed % 3000) / 3000f * (float) (2.0 * Math.PI);
            return (float) Math.sin(phase) * amplitude;
        };
    }

    /** Character-by-character bounce: 3-pixel jump, 150 ms per character. */
    public static TextOffset typewriterBounce() {
        return typewriterBounce(3.0f, 150L);
    }

    /**
     * Character-by-character bounce. One letter pops up at a time, others stay
     * flat; a full cycle lasts {@code msPerChar × length}.
     *
     * @param height      jump height in pixels
     * @param msPerChar   milliseconds each character spends bouncing per cycle
     */
    public static TextOffset typewriterBounce(float height, long msPerChar) {
        return (i, len, timeMs) -> {
            if (len <= 0) return 0f;
            long cycleLength = msPerChar * len;
            long timeInCycle = timeMs % cycleLength;
            int activeIndex = (int) (timeInCycle / msPerChar);
            if (i != activeIndex) return 0f;
            float progress = (float) (timeInCycle % msPerChar) / msPerChar;
            return -(float) Math.sin(progress * Math.PI) * height;
        };
    }

    // ════════════════════════════════════════════════════════════════════
    //  COMBINATION
    // ════════════════════════════════════════════════════════════════════

    /**
     * Average N color effects per character. Channels are summed first
     * (to avoid overflow), then divided by N.
     */
    public static TextEffect combine(TextEffect... effects) {
        return (i, len, timeMs) -> {
            long r = 0, g = 0, b = 0;
            for (TextEffect e : effects) {
                int c = e.colorAt(i, len, timeMs);
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            int n = effects.length;
            return 0xFF000000 | ((int) (r / n) << 16) | ((int) (g / n) << 8) | (int) (b / n);
        };
    }

    /** Sum N offset effects. Use this to pile a wave and a bounce together. */
    public static TextOffset combine(TextOffset... offsets) {
        return (i, len, timeMs) -> {
            float total = 0f;
            for (TextOffset o : offsets) total += o.yOffsetAt(i, len, timeMs);
            return total;
        };
    }

    // ════════════════════════════════════════════════════════════════════
    //  RENDERER
    // ════════════════════════════════════════════════════════════════════

    /**
     * Builds a Component where each character is its own literal child with its own
     * color, all sharing the given custom font.
     */
    public static Component buildEffectComponent(
            String string, ResourceLocation font, TextEffect effect, long timeMillis) {
        MutableComponent result = Component.empty();
        int len = string.length();
        for (int i = 0; i < len; i++) {
            int color = effect.colorAt(i, len, timeMillis);
            Style s = Style.EMPTY
                    .withFont(font)
                    .withColor(TextColor.fromRgb(color & 0xFFFFFF));
            MutableComponent child = Component.literal(String.valueOf(string.charAt(i)))
                    .withStyle(s);
            result.append(child);
        }
        return result;
    }

    /** Convenience overload using {@link System#currentTimeMillis()}. */
    public static Component buildEffectComponent(String string, ResourceLocation font, TextEffect effect) {
        return buildEffectComponent(string, font, effect, System.currentTimeMillis());
    }

    // ════════════════════════════════════════════════════════════════════
    //  INTERNAL MATH  (package-private so other classes in this lib can reuse)
    // ════════════════════════════════════════════════════════════════════

    /** Linear interpolation between two 24-bit colors. Returns ARGB with alpha=0xFF. */
    static int lerpColor(int colorA, int colorB, float t) {
        t = t < 0f ? 0f : t > 1f ? 1f : t;
        int rA = (colorA >> 16) & 0xFF, gA = (colorA >> 8) & 0xFF, bA = colorA & 0xFF;
        int rB = (colorB >> 16) & 0xFF, gB = (colorB >> 8) & 0xFF, bB = colorB & 0xFF;
        int r = Math.round(rA + (rB - rA) * t);
        int g = Math.round(gA + (gB - gA) * t);
        int b = Math.round(bA + (bB - bA) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** Multi-stop linear interpolation. {@code t} in [0, 1] spans stops evenly. */
    static int lerpColorsLinear(int[] colors, float t) {
        int n = colors.length;
        if (n == 1) return colors[0];
        t = t < 0f ? 0f : t > 1f ? 1f : t;
        float scaled = t * (n - 1);
        int i0 = (int) Math.floor(scaled);
        if (i0 >= n - 1) return colors[n - 1];
        float localT = scaled - i0;
        return lerpColor(colors[i0], colors[i0 + 1], localT);
    }

    /** Multi-stop cyclic interpolation. {@code t} in unbounded domain, wraps every N. */
    static int lerpColorsCyclic(int[] colors, float seqT) {
        int n = colors.length;
        if (n == 1) return colors[0];
        float wrapped = seqT % n;
        if (wrapped < 0) wrapped += n;
        int i0 = (int) Math.floor(wrapped);
        int i1 = (i0 + 1) % n;
        float localT = wrapped - i0;
        return lerpColor(colors[i0], colors[i1], localT);
    }

    /** Triangle wave: 0 → 1 → 0 over 2000ms, shaped by easing. */
    static float pulseT(long timeMillis, float speed, UIEasing.EasingFunction easing) {
        long cycleMs = 2000;
        double linearPhase = timeMillis * (double) speed % cycleMs / cycleMs;
        linearPhase -= Math.floor(linearPhase);
        float triangle = linearPhase < 0.5 ? (float) (linearPhase * 2) : (float) ((1 - linearPhase) * 2);
        return easing.ease(triangle);
    }

    /**
     * Sequence pulse: int part = current segment (wrapped into {@code [0, stopCount)}),
     * frac part = easing-shaped position within that segment.
     */
    static float sequenceT(long timeMillis, float speed, int stopCount, UIEasing.EasingFunction easing) {
        long legMs = 2000;
        long cycleMs = legMs * stopCount;
        double raw = timeMillis * (double) speed % cycleMs / cycleMs * stopCount;
        raw -= Math.floor(raw / stopCount) * stopCount;
        int segment = (int) Math.floor(raw);
        float localT = (float) (raw - segment);
        return segment + easing.ease(Math.max(0f, Math.min(1f, localT)));
    }
}
