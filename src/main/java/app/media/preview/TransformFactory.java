package app.media.preview;

import com.melsatra.insta360.basemedia.log.MediaLogger;

/**
 * Angle and transform helpers for preview and export.
 */
public final class TransformFactory {

    public static final MediaLogger logger = MediaLogger.getLogger(TransformFactory.class);

    private TransformFactory() {
    }

    /**
     * The same angle in degrees within [0, 360): 450 gives 90, -90 gives 270, 360 gives 0.
     */
    public static int normalizeDegree(int degree) {
        // Java's % keeps the dividend's sign, so -90 % 360 is -90 and needs the added 360.
        int angle = degree % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * Swaps the width and height of a constraint ratio in place when swap is set (content turned
     * by a quarter).
     */
    public static void applyConstraint(int[] constraintRatio, boolean swap) {
        // A null or shorter array is left as it is, with no exception.
        if (swap && constraintRatio != null && constraintRatio.length >= 2) {
            int width = constraintRatio[0];
            constraintRatio[0] = constraintRatio[1];
            constraintRatio[1] = width;
        }
    }
}
