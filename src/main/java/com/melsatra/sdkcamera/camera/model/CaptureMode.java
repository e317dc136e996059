package com.melsatra.sdkcamera.camera.model;

import java.util.Comparator;

/**
 * Capture modes. nativeValue is the function-mode id (InstaCameraManager.FUNCTION_MODE_*);
 * subMode is the id of the camera's photo or video sub mode that the mode is set as (-1 for the
 * NONE entries); timelapseMode is the camera's timelapse slot, -1 for modes that are not
 * timelapse-like.
 */
public enum CaptureMode {
    CAPTURE_NORMAL(6, Kind.PHOTO, 0, -1),
    HDR_CAPTURE(8, Kind.PHOTO, 1, -1),
    INTERVAL_SHOOTING(3, Kind.PHOTO, 2, 1),
    BURST(5, Kind.PHOTO, 3, -1),
    NIGHT_SCENE(13, Kind.PHOTO, 4, -1),
    STARLAPSE_SHOOTING(18, Kind.PHOTO, 5, 3),
    /**
     * PHOTO_NONE and VIDEO_NONE share native value 0 and sub mode -1 and differ only by kind.
     */
    PHOTO_NONE(0, Kind.PHOTO, -1, -1),
    RECORD_NORMAL(7, Kind.VIDEO, 0, -1),
    BULLETTIME(4, Kind.VIDEO, 1, -1),
    TIMELAPSE(2, Kind.VIDEO, 2, 0),
    HDR_RECORD(9, Kind.VIDEO, 3, -1),
    TIME_SHIFT(12, Kind.VIDEO, 4, 2),
    SUPER_RECORD(16, Kind.VIDEO, 5, -1),
    LOOPER_RECORDING(17, Kind.VIDEO, 6, -1),
    SLOW_MOTION(21, Kind.VIDEO, 7, -1),
    SELFIE_RECORD(22, Kind.VIDEO, 8, -1),
    PURE_RECORD(23, Kind.VIDEO, 9, -1),
    /**
     * SPHERE takes sub mode 12 because 10 and 11 in the same number space belong to the live
     * modes.
     */
    SPHERE(25, Kind.VIDEO, 12, -1),
    VIDEO_NONE(0, Kind.VIDEO, -1, -1),
    LIVE(1, Kind.LIVE, 10, -1),
    LIVE_ANIMATION(24, Kind.LIVE, 11, -1);

    enum Kind {PHOTO, VIDEO, LIVE}

    public final int nativeValue;
    private final Kind kind;
    private final int subMode;
    private final int timelapseMode;

    CaptureMode(int nativeValue, Kind kind, int subMode, int timelapseMode) {
        this.nativeValue = nativeValue;
        this.kind = kind;
        this.subMode = subMode;
        this.timelapseMode = timelapseMode;
    }

    public boolean isPhotoMode() {
        return kind == Kind.PHOTO;
    }

    public boolean isVideoMode() {
        return kind == Kind.VIDEO;
    }

    public boolean isLiveMode() {
        return kind == Kind.LIVE;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getTimelapseMode() {
        return timelapseMode;
    }

    /**
     * The photo mode of the camera's photo sub mode; PHOTO_NONE for an unknown one.
     */
    public static CaptureMode photoSubModeValueOf(int subMode) {
        return subModeValueOf(Kind.PHOTO, subMode, PHOTO_NONE);
    }

    /**
     * The video or live mode of the camera's video sub mode; VIDEO_NONE for an unknown one.
     */
    public static CaptureMode videoSubModeValueOf(int subMode) {
        // Live modes share the video sub mode numbers, so a video entry is tried first and live
        // only after that. For example, 10 gives LIVE, 12 gives SPHERE, and 11 gives
        // LIVE_ANIMATION.
        CaptureMode mode = subModeValueOf(Kind.VIDEO, subMode, null);
        return mode != null ? mode : subModeValueOf(Kind.LIVE, subMode, VIDEO_NONE);
    }

    private static CaptureMode subModeValueOf(Kind kind, int subMode, CaptureMode fallback) {
        // A negative sub mode never matches, so the NONE entries come back only as the fallback
        // and never from the scan.
        if (subMode >= 0) {
            for (CaptureMode mode : values()) {
                if (mode.kind == kind && mode.subMode == subMode) {
                    return mode;
                }
            }
        }
        return fallback;
    }

    /**
     * Orders modes live first, then video, then photo, each by sub mode.
     */
    public static class GeneralSubModeComparator implements Comparator<CaptureMode> {
        @Override
        public int compare(CaptureMode o1, CaptureMode o2) {
            // Kind decides first. For example, LIVE (sub mode 10) sorts before RECORD_NORMAL (0),
            // which sorts before CAPTURE_NORMAL (0).
            int byKind = Integer.compare(rank(o1.kind), rank(o2.kind));
            return byKind != 0 ? byKind : Integer.compare(o1.subMode, o2.subMode);
        }

        private static int rank(Kind kind) {
            return kind == Kind.LIVE ? 0 : kind == Kind.VIDEO ? 1 : 2;
        }
    }
}
