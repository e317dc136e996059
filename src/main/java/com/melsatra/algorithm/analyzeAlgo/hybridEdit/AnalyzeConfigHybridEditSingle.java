/*
 * Describes one input source for hybrid editing: its urls, its trim times in ms, stabilizer path,
 * timing and flags. Source type and shooting mode are stored as raw ints, and the nested enums map
 * those ints to named constants. Nothing here checks that the two trim arrays match urls in
 * length.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import androidx.annotation.Keep;

@Keep
public class AnalyzeConfigHybridEditSingle {
    /**
     * Holds a HybridEditSrcType code, for example PANORAMA.value, which is 1.
     */
    @Keep
    public int srcType;
    @Keep
    public int frameCount;

    @Keep
    public String[] urls;

    @Keep
    public double[] trimStartInMsArray;

    @Keep
    public double[] trimEndInMsArray;

    @Keep
    public String    stabilizerPath;
    @Keep
    public boolean  isStitched;

    @Keep
    public String videoName;

    @Keep
    public int    index;

    @Keep
    public boolean hasCameraFrontResult;

    @Keep
    public double speedFactor;
    @Keep
    public double fps;

    @Keep
    public double videoMediaDuration;

    @Keep
    public String rootDir;
    @Keep
    public boolean shouldBvaTrimForApei;

    /**
     * Holds a raw HybridEditShootingMode code. Use fromValue to turn it back into a constant.
     */
    @Keep
    public int shootingMode;




    public enum HybridEditSrcType {
        PLANE(0),
        PANORAMA(1),
        SINGLE_FISHEYE(2);

        public final int value;

        HybridEditSrcType(int value) {
            this.value = value;
        }
    }

    @Keep
    public enum HybridEditShootingMode {
            VIDEO_NORMAL(0),
            VIDEO_BULLET_TIME(1),
            VIDEO_TIMELAPSE(2),
            PHOTO_NORMAL(3),
            PHOTO_HDR(4),
            PHOTO_INTERVAL_SHOOTING(5),
            VIDEO_HDR(6),
            PHOTO_BURST(7),
            VIDEO_STATIC_TIMELAPSE(8),
            VIDEO_TIMESHIFT(9),
            PHOTO_AEB_NIGHT_MODE(10),
            VIDEO_SUPER_NORMAL(11),
            VIDEO_LOOP_RECORDING(12),
            PHOTO_STARLAPSE(13),
            PHOTO_PANO_MODE(14),
            VIDEO_FPV(15),
            VIDEO_MOVIE(16),
            VIDEO_SLOW_MOTION(17),
            VIDEO_SELFIE(18),
            PURE_SHOT_PLUS(19),
            VIDEO_PURE(20),
        VIDEO_STARLAPSE(21),
        PHOTO_STAR_TRAIL(22),
        VIDEO_DASH_CAM(23),
        VIDEO_VIR_PTZ(24),
        /**
         * The codes are not contiguous: 25 and 26 have no constant, and 100 to 104 form a separate
         * range.
         */
        VIDEO_IEV(27),
        FOLDER_TYPE_INTERVAL_VIDEO(100),
        PHOTO_LIVE(101),
        VIDEO_PRERECORD(102),
        VIDEO_MOBILE_PHONE(103),
        PHOTO_MOBILE_PHONE(104);

        public final int value;

        HybridEditShootingMode(int value) {
            this.value = value;
        }

        /**
         * Scans values() linearly and returns the first constant whose code matches. Any unknown
         * code returns VIDEO_NORMAL, so fromValue(17) gives VIDEO_SLOW_MOTION, while fromValue(25)
         * and fromValue(-1) both give VIDEO_NORMAL. Because of this, a caller cannot tell an
         * unknown code apart from 0.
         */
        public static HybridEditShootingMode fromValue(int v) {
            for (HybridEditShootingMode mode : HybridEditShootingMode.values()) {
                if (mode.value == v) {
                    return mode;
                }
            }
            return VIDEO_NORMAL;
        }
    }
}
