package net.ralsarix.uiapi;

/**
 * Easing curves that shape a linear {@code 0..1} progress, used by the pulse effects of
 * {@link ComponentEffects} and {@link UIColorEffects}.
 */
public class UIEasing {

    // ════════════════════════════════════════════════════════════════════
    //  FUNCTIONAL INTERFACE
    // ════════════════════════════════════════════════════════════════════

    /** Maps a linear progress to an eased one. */
    @FunctionalInterface
    public interface EasingFunction {
        /**
         * @param t linear progress in {@code [0, 1]}
         * @return eased progress; 0 at {@code t = 0} and 1 at {@code t = 1}
         */
        float ease(float t);
    }

    // ════════════════════════════════════════════════════════════════════
    //  CURVES
    // ════════════════════════════════════════════════════════════════════

    /** Sine ease in and out: slow at both ends, fastest at the middle. */
    public static EasingFunction easeInOutSine() {
        return t -> (float) (-(Math.cos(Math.PI * t) - 1) / 2);
    }
}
