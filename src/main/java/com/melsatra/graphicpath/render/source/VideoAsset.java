package com.melsatra.graphicpath.render.source;

import com.melsatra.graphicpath.render.RenderLibsLoader;

/**
 * A video file parsed by the native engine; a cache folder holds its parsed index.
 */
public class VideoAsset extends Asset {

    /**
     * How a cloud-side video is laid out.
     */
    public enum CloudVideoType {
        /**
         * fromInteger maps a code to its ordinal. Reordering these constants, or inserting one,
         * changes what every stored code means.
         */
        Original, Eacubemap, StitchedPano;

        /**
         * The type of a stored code (its position); Original for an unknown code.
         */
        public static CloudVideoType fromInteger(int value) {
            CloudVideoType[] types = values();
            // Example: 2 gives StitchedPano. -1 and 3 both give Original.
            return value >= 0 && value < types.length ? types[value] : Original;
        }
    }

    public VideoAsset(String path, String cacheFolder) {
        // Passes lockId 0 when no lock id is given. Without loaded libraries the handle is 0.
        this(RenderLibsLoader.isLoaded() ? createNativeWrap(path, cacheFolder, 0L) : 0L);
    }

    public VideoAsset(String path, String cacheFolder, long lockId) {
        this(RenderLibsLoader.isLoaded() ? createNativeWrap(path, cacheFolder, lockId) : 0L);
    }

    public VideoAsset(long nativeWrap) {
        super(nativeWrap);
    }

    public double videoDurationS() {
        // 0 without a handle, the same value a zero-length video would give.
        return nativeRef == 0 ? 0 : nativeVideoDurationS(nativeRef);
    }

    /**
     * These natives have no Java-side handle check, unlike videoDurationS().
     */
    public native double videoFramerate();

    public native double videoRealBaseFramerate();

    public native long videoBitrate();

    public native long bitrate();

    public native boolean hasAudio();

    public native boolean hasSpatialAudio();

    public native double videoRotate();

    public native String videoCodecName();

    public native int GetVideoTrackCount();

    public native CloudVideoType GetCloudVideoType();

    private static native long createNativeWrap(String path, String cacheFolder, long lockId);

    private static native double nativeVideoDurationS(long nativeRef);
}
