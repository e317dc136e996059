package com.melsatra.sdkcamera.util;

import java.util.List;

/**
 * Size arithmetic of the capture configs.
 */
public final class MathUtils {

    /** How far a size's aspect ratio may be from a listed one and still count as it. */
    private static final double RATIO_TOLERANCE = 0.02;

    private MathUtils() {
    }

    /**
     * The ratio (as {width, height}) nearest to the size's aspect ratio, or null when none is
     * within 2 %.
     */
    public static int[] getRatioNearest(int[] size, List<int[]> ratios) {
        // A missing size, a zero height or a missing list gives null rather than dividing by zero.
        if (size == null || size.length < 2 || size[1] == 0 || ratios == null) {
            return null;
        }
        double aspect = (double) size[0] / size[1];
        int[] nearest = null;
        double best = Double.MAX_VALUE;
        for (int[] ratio : ratios) {
            if (ratio == null || ratio.length < 2 || ratio[1] == 0) {
                continue;
            }
            // The difference is relative to the listed ratio. For example, 1280x736 is 1.7391
            // against 16:9 (1.7778), which gives 0.0217, just over the 0.02 tolerance.
            double diff = Math.abs(aspect - (double) ratio[0] / ratio[1]) / ((double) ratio[0] / ratio[1]);
            // Only a strictly smaller difference replaces the best, so a tie keeps the earlier
            // ratio in the list.
            if (diff <= RATIO_TOLERANCE && diff < best) {
                best = diff;
                nearest = ratio;
            }
        }
        return nearest;
    }
}
