/*
 * Eases animation progress with (t - 1)^3 + 1, so it moves fast at first and slows to rest; t =
 * 0.5 gives 0.875.
 */
package app.zoom;

import android.animation.TimeInterpolator;

public final class EaseOutCubicInterpolator implements TimeInterpolator {

    @Override
    public final float getInterpolation(float t) {
        return (t - 1.0f) * (t - 1.0f) * (t - 1.0f) + 1.0f;
    }
}
