package net.ralsarix.uiapi;

import java.awt.Color;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Color math helpers for UI bars.
 *
 * <p>Mirrors the same philosophy as {@link ComponentEffects}: bar interpolation
 * and time-based color effects are decoupled so they can be composed freely.
 * A {@link ColorEffect} is queried at a given <em>position</em> (0.0 → left edge,
 * 1.0 → right edge) using a <em>time snapshot</em> the caller has already
 * computed — no internal {@link System#currentTimeMillis()}
 * call happens inside any effect, so the same value can be reused across multiple
 * queries in one render pass.</p>
 *
 * <p>Semantics (vs. {@link ComponentEffects}):
 * <ul>
 *     <li>{@link ComponentEffects} positions by <b>character index</b>.</li>
 *     <li>{@link UIColorEffects} positions by <b>float 0..1</b> along the bar.</li>
 * </ul></p>
 *
 * <p>The {@code speed} parameter is a float multiplier on the default timeline
 * (e.g. {@code 2.0f} = 2× faster).</p>
 */
public class UIColorEffects {

    // ════════════════════════════════════════════════════════════════════
    //  FUNCTIONAL INTERFACE
    // ════════════════════════════════════════════════════════════════════

    /**
     * Produces an ARGB color given the bar's current state.
     *
     * @param currentValue the bar's current value
     * @param maxValue     the bar's maximum value
     * @param position     position along the bar, in {@code [0.0, 1.0]}
     * @param timeMillis   {@link System#currentTimeMillis()} snapshot — same value
     *                     should be reused across all queries in a single render pass
     * @return ARGB color
     */
    @FunctionalInterface
    public interface ColorEffect {
        int colorAt(double currentValue, double maxValue, float position, long timeMillis);
    }

    // ════════════════════════════════════════════════════════════════════
    //  SOLID / THRESHOLD
    // ════════════════════════════════════════════════════════════════════

    public static ColorEffect solid(int color) {
        return (c, m, p, t) -> color;
    }

    public static ColorEffect threshold(double thresholdPercent, int belowColor, int aboveColor) {
        return (c, m, p, t) -> {
            double percent = m <= 0 ? 0 : c / m;
            return percent < thresholdPercent ? belowColor : aboveColor;
        };
    }

    // ════════════════════════════════════════════════════════════════════
    //  GRADIENTS
    // ════════════════════════════════════════════════════════════════════

    public static ColorEffect gradient(int colorStart, int colorEnd) {
        return (c, m, p, t) -> ComponentEffects.lerpColor(colorStart, colorEnd, p);
    }

    public static ColorEffect multiGradient(int... colors) {
        if (colors.length < 2) throw new IllegalArgumentException(
                "multiGradient needs at least 2 colors");
        return (c, m, p, t) -> ComponentEffects.lerpColorsLinear(colors, p);
    }

    // ════════════════════════════════════════════════════════════════════
    //  TIME-DEPENDENT EFFECTS
    // ════════════════════════════════════════════════════════════════════

    /** Rainbow along the bar, animated by timeMillis. 4-second loop at speed 1. */
    public static ColorEffect rainbow() {
        return rainbow(1.0f);
    }

    /** Rainbow with adjustable animation speed (1.0 = default 4-second loop). */
    public static ColorEffect rainbow(float speed) {
        return (c, m, p, t) -> {
            float hue = p + (float) (t * (double) speed % 4000) / 4000f;
            hue = (float) (hue - Math.floor(hue));
            return 0xFF000000 | (Color.HSBtoRGB(hue, 1f, 1f) & 0xFFFFFF);
        };
    }

    /** 2.5-second shimmer between two colors, position-offset. */
    public static ColorEffect holographic(int color1, int color2) {
        return (c, m, p, t) -> {
            float phase = p * 2f + (t % 2500) / 2500f;
            float ct = (float) (Math.sin(phase * Math.PI * 2) * 0.5 + 0.5);
            return ComponentEffects.lerpColor(color1, color2, ct);
        };
    }

    /** Single-color pulse (fades between two endpoints). */
    public static ColorEffect pulse(int color1, int color2) {
        return pulse(color1, color2, 1.0f);
    }

    /** Single-color pulse with adjustable speed and default easing. */
    public static ColorEffect pulse(int color1, int color2, float speed) {
        return pulse(color1, color2, speed, UIEasing.easeInOutSine());
    }

    /**
     * Single-color pulse with custom speed and easing function.
     * @param speed   1.0 = 2 seconds per full ping-pong cycle
     * @param easing  easing curve applied to the linear 0→1→0 triangle wave
     */
    public static ColorEffect pulse(int color1, int color2, float speed, UIEasing.EasingFunction easing) {
        return (c, m, p, t) -> ComponentEffects.lerpColor(
                color1, color2,
                ComponentEffects.pulseT(t, speed, easing));
    }

    /** Multi-color pulse sequence with default easing and speed. */
    public static ColorEffect pulseSequence(int... colors) {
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
    public static ColorEffect pulseSequence(UIEasing.EasingFunction easing, float speed, int... colors) {
        if (colors.length < 2) throw new IllegalArgumentException(
                "pulseSequence needs at least 2 colors");
        return (c, m, p, t) -> ComponentEffects.lerpColorsCyclic(
                colors,
                ComponentEffects.sequenceT(t, speed, colors.length, easing));
    }

    // ════════════════════════════════════════════════════════════════════
    //  THRESHOLD STAGES
    // ════════════════════════════════════════════════════════════════════

    /**
     * Multi-stage coloring. Stages are sorted ascending by threshold (a percent
     * threshold counts as that share of the max value), and the
     * first one whose threshold covers the current value wins; thresholds are
     * compared as {@code value <= threshold}. Declaration order does not matter.
     * If no threshold passes, the color of the stage with the highest threshold
     * is used as a fallback.
     */
    public static ColorEffect stages(ColorStage... stages) {
        ColorStage[] sorted = stages.clone();
        return (c, m, p, t) -> {
            // Sort ascending by threshold, a percent one as that share of the max, so first-match wins correctly.
            Arrays.sort(sorted, Comparator.comparingDouble(s -> s.isPercent ? s.threshold / 100.0 * m : s.threshold));
            double percent = m <= 0 ? 0 : c / m * 100.0;
            for (ColorStage s : sorted) {
                double compareValue = s.isPercent ? percent : c;
                if (compareValue <= s.threshold) return s.color;
            }
            return sorted.length > 0 ? sorted[sorted.length - 1].color : 0xFFFFFFFF;
        };
    }

    /**
     * String factory for {@link #stages}. Format: {@code "RRGGBB:value"}
     * or {@code "RRGGBB:value%"} (percent of max), separated by commas. Colors may
     * also be given as {@code AARRGGBB} and may start with {@code #}.
     * E.g. {@code "FF0000:499,FFF700:999,00FF00:100%"}.
     *
     * @return a {@link ColorEffect} built from the parsed stages
     * @throws IllegalArgumentException on malformed input
     */
    public static ColorEffect stagesFromString(String spec) {
        String[] parts = spec.split(",");
        ColorStage[] stages = new ColorStage[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String[] kv = parts[i].trim().split(":");
            if (kv.length != 2) throw new IllegalArgumentException(
                    "Malformed stage entry: '" + parts[i] + "'");
            int color = parseHexColor(kv[0].trim());
            String valueStr = kv[1].trim();
            boolean isPercent = valueStr.endsWith("%");
            double value = Double.parseDouble(isPercent ? valueStr.substring(0, valueStr.length() - 1) : valueStr);
            stages[i] = isPercent ? ColorStage.ofPercent(color, value) : ColorStage.of(color, value);
        }
        return stages(stages);
    }

    private static int parseHexColor(String hex) {
        if (hex.startsWith("#")) hex = hex.substring(1);
        if (hex.length() == 6) {
            return 0xFF000000 | (Integer.parseInt(hex, 16) & 0xFFFFFF);
        }
        if (hex.length() == 8) {
            return (int) Long.parseLong(hex, 16);
        }
        throw new IllegalArgumentException("Color must be 6 or 8 hex digits: '" + hex + "'");
    }

    /**
     * One threshold stage. Cannot be instantiated directly — use {@link #of}
     * or {@link #ofPercent}.
     */
    public static final class ColorStage {
        final int color;
        final double threshold;
        final boolean isPercent;

        private ColorStage(int color, double threshold, boolean isPercent) {
            this.color = color;
            this.threshold = threshold;
            this.isPercent = isPercent;
        }

        /**
         * Matches when {@code currentValue <= threshold}. Example: a "Low"
         * stage at 499 triggers whenever the value drops to 499 or below.
         */
        public static ColorStage of(int color, double threshold) {
            return new ColorStage(color, threshold, false);
        }

        /**
         * Matches when {@code currentValue / maxValue * 100 <= thresholdPercent}.
         * Example: a "Low" stage at 25 triggers whenever bar fill drops to
         * 25% or below, regardless of maxValue.
         */
        public static ColorStage ofPercent(int color, double thresholdPercent) {
            return new ColorStage(color, thresholdPercent, true);
        }
    }
}
