/*
 * Maps a velocity to a signed factor: 0 stays 0, magnitudes up to 75 give 1, and the factor rises
 * piecewise to 5 at 500 and above; 250 gives about 2.24.
 */
package app.zoom;

public abstract class FlingCurve {

    public static float scaleCurve(float velocity) {
        float sign = 1.0f;
        if (velocity == 0.0f) {
            return 0.0f;
        }
        if (velocity < 0.0f) {
            sign = -1.0f;
        }
        float t = Math.min(Math.abs(velocity), 500.0f) / 500.0f;

        float curved;
        if (t <= 0.15f) {
            curved = 0.0f;
        } else if (t <= 0.9f) {
            curved = t * 0.8888889f - 0.13333334f;
        } else {
            curved = t * 3.3333335f - 2.3333335f;
        }

        return sign * (curved * 4.0f + 1.0f);
    }
}
