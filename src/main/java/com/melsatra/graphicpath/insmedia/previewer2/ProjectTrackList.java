/*
 * Wraps a native track-list object and maps between overall media time and per-clip source time.
 * The static block loads the native libraries before any native method runs, and the constructors
 * hand a native handle to the NativeObjectRef base. Each mapping call passes one-element arrays to
 * native code, then turns them into a result object or null.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class ProjectTrackList extends NativeObjectRef {
    static {
        // Runs once at class initialisation, so the libraries are loaded before the constructor
        // calls createNativeWrap.
        InsMediaLibsLoader.load();
    }

    public ProjectTrackList() {
        // createNativeWrap runs first, and the base class receives the new handle with this type
        // label.
        super(createNativeWrap(), "ProjectTrackList");
    }

    private static native long createNativeWrap();

    public native double getDurationMs();

    public native double getClipEndTimeMsExcludeEndCutscenes(int clipIndex);

    public native String getBuildErrorDesc();

    private native boolean nativeSetSource(PreviewerSource source);

    /**
     * @param nativeHandler Native handle
     */
    protected ProjectTrackList(long nativeHandler) {
        // Wraps a handle that already exists instead of creating a new native object.
        super(nativeHandler, "ProjectTrackList");
    }

    public boolean setSource(PreviewerSource source) {
        return nativeSetSource(source);
    }

    public SrcPosition mapMediaTimeToSrcTime(double mediaTimeMs) {
        // Each one-element array is an out-parameter that the native call writes at index 0.
        int[] outClipIndex = new int[1];
        double[] outClipSrcTimeMs = new double[1];
        double[] outClipSrcProgressTimeMs = new double[1];
        double[] outRepeatMediaTimeOffsetMs = new double[1];
        boolean ret = nativeMapMediaTimeToSrcTime(mediaTimeMs, outClipIndex, outClipSrcTimeMs, outClipSrcProgressTimeMs, outRepeatMediaTimeOffsetMs);
        // A false result yields null rather than a half-filled position, so callers must check for
        // null.
        if (!ret) {
            return null;
        }

        SrcPosition srcPosition = new SrcPosition();
        srcPosition.clipIndex = outClipIndex[0];
        srcPosition.clipSrcTimeMs = outClipSrcTimeMs[0];
        srcPosition.clipSrcProgressTimeMs = outClipSrcProgressTimeMs[0];
        srcPosition.repeatMediaTimeOffsetMs = outRepeatMediaTimeOffsetMs[0];
        return srcPosition;
    }

    public MediaPosition mapSrcTimeToMediaTime(int clipIndex, double clipSrcTimeMs) {
        double[] outMediaTimeMs = new double[1];
        boolean ret = nativeMapSrcTimeToMediaTime(clipIndex, clipSrcTimeMs, outMediaTimeMs);
        // As with the reverse mapping, failure gives null and not a default time.
        if (!ret) {
            return null;
        }
        MediaPosition mediaPosition = new MediaPosition();
        mediaPosition.mediaTimeMs = outMediaTimeMs[0];
        return mediaPosition;
    }

    private native boolean nativeMapMediaTimeToSrcTime(double mediaTimeMs, int[] outClipIndex, double[] outClipSrcTimeMs, double[] outClipSrcProgressTimeMs, double[] outRepeatMediaTimeOffsetMs);
    private native boolean nativeMapSrcTimeToMediaTime(int clipIndex, double clipSrcTimeMs, double[] outMediaTimeMs);

    /**
     * Holds the four values copied out of the native out-parameters.
     */
    public static class SrcPosition {
        public int clipIndex;
        public double clipSrcTimeMs;
        public double clipSrcProgressTimeMs;
        public double repeatMediaTimeOffsetMs;
    }

    public static class MediaPosition {
        public double mediaTimeMs;
    }
}
