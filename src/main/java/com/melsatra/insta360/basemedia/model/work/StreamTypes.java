package com.melsatra.insta360.basemedia.model.work;

/**
 * Small value types describing a work: how its streams are stored, how it is rendered, its
 * star-mode capture, its folder and its readiness.
 */
public final class StreamTypes {

    private StreamTypes() {
    }

    /**
     * How the streams of a dual-stream file are stored.
     */
    public enum StreamType {
        SINGLE,
        DUAL_STREAM_FILE,
        DUAL_STREAM_TRACK,
        DUAL_STREAM_TRACK_REVERSE
    }

    /**
     * How a work's frames are rendered.
     */
    public enum RenderType {
        PLANE,
        FISH_EYE,
        STITCH_PANO,
        NO_STITCH_PANO,
        CUBE_MAP,
        CTBIN
    }

    /**
     * Star-mode captures.
     */
    public enum StarModeType {
        NOT_STAR_MODE,
        /**
         * LocalWork plays only the file at the requested index for this type.
         */
        STAR_LAPSE_PHOTO,
        STAR_LAPSE_VIDEO,
        STAR_TRAILS_PHOTO
    }

    /**
     * Whether a work can be played.
     */
    public enum WorkStatus {
        READY_TO_PLAY
    }

    /**
     * The folder a file was recorded into; frameType is the folder type read from the file.
     */
    public static final class FolderInfo {
        /**
         * Kept as the int read from the file; no value is checked.
         */
        public final int frameType;

        public FolderInfo(int frameType) {
            this.frameType = frameType;
        }
    }
}
