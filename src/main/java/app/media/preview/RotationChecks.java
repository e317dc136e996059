/*
 * Tells whether a rotation config turns the screen ratio a quarter turn; DEFAULT_VALUE is fixed at
 * zero in the static block.
 */
package app.media.preview;

import app.player.config.RotateConfig;
import com.melsatra.insta360.basemedia.log.MediaLogger;

public abstract class RotationChecks {
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
		MediaLogger.getLogger(RotationChecks.class);
	}

	/**
	 * True only when screen-ratio rotation is enabled and the degree, after TransformFactory
	 * normalization, is 90 or 270; 0 or 180 give false.
	 */
	public static boolean isQuarterTurned(RotateConfig rotateConfig) {
		if (rotateConfig.isRotateScreenRatioEnabled()) {
			boolean rotateScreenRatioEnabled = rotateConfig.isRotateScreenRatioEnabled();
			int degree = rotateConfig.getRotateDegree();
			if (rotateScreenRatioEnabled) {
				int normalizedDegree = TransformFactory.normalizeDegree(degree);
				if (normalizedDegree == 90 || normalizedDegree == 270) {
					return true;
				}
			}
		}
		return false;
	}
}
