// Stand-in for MasayukiSuda's EasingInterpolator library (not served here): the easing curves this app uses.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    public Ease getEase() {
        return ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case EASE_OUT_EXPO:
                // Robert Penner's exponential ease-out: fast start, settling towards 1.
                return input >= 1f ? 1f : (float) (1 - Math.pow(2, -10 * input));
            case BOUNCE_OUT:
                // Robert Penner's bounce ease-out: overshoots to 1 and bounces back three times.
                float t = input;
                if (t < 1 / 2.75f) return 7.5625f * t * t;
                if (t < 2 / 2.75f) { t -= 1.5f / 2.75f; return 7.5625f * t * t + 0.75f; }
                if (t < 2.5f / 2.75f) { t -= 2.25f / 2.75f; return 7.5625f * t * t + 0.9375f; }
                t -= 2.625f / 2.75f;
                return 7.5625f * t * t + 0.984375f;
            default:
                return input;
        }
    }
}
