/*
 * Quartic ease-in-out: 8t^4 below 0.5, then 1 - 8(t-1)^4 up to 1, both giving 0.5 at the midpoint;
 * inputs outside 0..1 pass through unchanged.
 */
package easing;

import android.view.animation.Interpolator;

public final class EaseInOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        if (t >= 0.0f && t < 0.5d) {
            return (float) (Math.pow(t, 4.0d) * 8.0d);
        }
        if (t < 0.5f || t > 1.0f) {
            return t;
        }
        return (float) ((Math.pow(t - 1.0f, 4.0d) * (-8.0d)) + 1.0d);
    }
}
