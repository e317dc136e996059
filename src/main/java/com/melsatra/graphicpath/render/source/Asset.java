/*
 * Wraps a native asset handle. Most public reads check nativeRef first: with a 0 handle they
 * return false, 0, null or an empty AssetInfo without entering native code. Otherwise they pass
 * the handle as the first argument to a private static native. Extra data and extra frames come
 * back as NativeBuffer copies, and each copy is released by its own NativeObjectRef rules. The
 * instance natives declared after frameRate() have no such Java-side guard.
 */
package com.melsatra.graphicpath.render.source;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AudioTrackInfo;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import media.asset.AutoClipParam;

/**
 * A media source parsed by the native render engine: a file's metadata, extra data (gyro,
 * exposure, GPS...) and stream information are read through its native handle. Without the
 * engine the handle is 0: the asset then never parses and reads give no data.
 */
public class Asset extends NativeObjectRef {

    static {
        // Loads the render libraries before any native method of this class or its subclasses can
        // run.
        RenderLibsLoader.load();
    }

    /**
     * The handle is taken as given, and 0 is allowed. Subclasses pass 0 when the render libraries
     * are not loaded, and the guards below then short-circuit.
     */
    public Asset(long nativeWrap) {
        super(nativeWrap, "Asset");
    }

    /**
     * Same as parse(0). With a 0 handle the && stops before nativeParse is called, so the result
     * is false.
     */
    public boolean parse() {
        return nativeRef != 0 && nativeParse(nativeRef, 0);
    }

    public boolean parse(int options) {
        return nativeRef != 0 && nativeParse(nativeRef, options);
    }

    /**
     * With a 0 handle nothing is written and the caller gets no signal, because the method returns
     * void.
     */
    public void save() {
        if (nativeRef != 0) {
            nativeSave(nativeRef);
        }
    }

    /**
     * Returns null both for a 0 handle and for whatever null the native lookup gives, so a null
     * result does not tell the two cases apart.
     */
    public MetadataValue getExtraMetadata(String key) {
        return nativeRef == 0 ? null : nativeGetExtraMetadata(nativeRef, key);
    }

    /**
     * Returns false for a 0 handle. Otherwise the answer comes from nativeHasMetadata for the same
     * key string.
     */
    public boolean hasMetadata(String key) {
        return nativeRef != 0 && nativeHasMetadata(nativeRef, key);
    }

    /**
     * Does nothing for a 0 handle. The value object is passed to native code as it is.
     */
    public void setExtraMetadata(String key, MetadataValue value) {
        if (nativeRef != 0) {
            nativeSetExtraMetadata(nativeRef, key, value);
        }
    }

    /**
     * Returns a fresh AssetInfo instead of null for a 0 handle: its primitives are 0 or false and
     * its boxed fields and strings are null. Callers can then read fields without a null check.
     */
    public AssetInfo getAssetInfo() {
        return nativeRef == 0 ? new AssetInfo() : nativeGetAssetInfo(nativeRef);
    }

    /**
     * Returns null for a 0 handle, the same as getAudioTrackInfos below, so callers must check for
     * null before use.
     */
    public AutoClipParam getAutoClipParam() {
        return nativeRef == 0 ? null : nativeGetAutoClipParam(nativeRef);
    }

    public AudioTrackInfo[] getAudioTrackInfos() {
        return nativeRef == 0 ? null : nativeGetAudioTrackInfos(nativeRef);
    }

    /**
     * Returns false for a 0 handle without asking native code whether the named data exists.
     */
    public boolean hasExtraData(String name) {
        return nativeRef != 0 && nativeHasExtraData(nativeRef, name);
    }

    public NativeBuffer copyExtraData(String name) {
        // Uses two guards. A 0 asset handle skips the native copy, and a 0 result from the native
        // copy means nothing was copied. Either way the method returns null rather than a
        // NativeBuffer around 0.
        long handle = nativeRef == 0 ? 0 : nativeCopyExtraData(nativeRef, name);
        return handle == 0 ? null : new NativeBuffer(handle);
    }

    /**
     * Applies the same two-step null rule as copyExtraData, but selects one extra frame by index.
     * The index is passed to native code without a range check here.
     */
    public NativeBuffer copyExtraFrame(int frameIndex) {
        long handle = nativeRef == 0 ? 0 : nativeCopyExtraFrame(nativeRef, frameIndex);
        return handle == 0 ? null : new NativeBuffer(handle);
    }

    /**
     * These position and size reads return 0 for a 0 handle. A caller cannot tell that 0 from a
     * real position or size of 0.
     */
    public long extraInfoPos() {
        return nativeRef == 0 ? 0 : nativeExtraInfoPos(nativeRef);
    }

    public long extraInfoSize() {
        return nativeRef == 0 ? 0 : nativeExtraInfoSize(nativeRef);
    }

    public long extraFramePos(int frameIndex) {
        return nativeRef == 0 ? 0 : nativeExtraFramePos(nativeRef, frameIndex);
    }

    public long extraFrameSize(int frameIndex) {
        return nativeRef == 0 ? 0 : nativeExtraFrameSize(nativeRef, frameIndex);
    }

    /**
     * Width and height are 0 without a handle, the same default AssetInfo gives for its int
     * fields.
     */
    public int getWidth() {
        return nativeRef == 0 ? 0 : nativeWidth(nativeRef);
    }

    public int getHeight() {
        return nativeRef == 0 ? 0 : nativeHeight(nativeRef);
    }

    /**
     * Returns 0 without a handle, so a caller dividing by the frame rate must check for 0 first.
     */
    public double frameRate() {
        return nativeRef == 0 ? 0 : nativeFrameRate(nativeRef);
    }

    /**
     * The instance natives from here to getFirstFrameTimeOffsetMs are called directly, with no
     * Java check of nativeRef like the wrappers above have.
     */
    public native int caputurLensVersion();

    public native boolean hasSecondaryExporsure();

    public native boolean isRawGyro();

    public native int getOffsetState();

    public native NativeBuffer copyGpsData();

    public native NativeBuffer copyAAAData();

    public native NativeBuffer copyThumbnailData();

    public native NativeBuffer copyThumbnailExtData();

    public native NativeBuffer copyAnchorsData();

    public native Object CopyQuaternionDataItems();

    public native NativeBuffer copyRawExposureData();

    public native NativeBuffer copyRawGyroData();

    public native NativeBuffer copyShellRecognitionData();

    public native NativeBuffer copyTBoxData();

    /**
     * The time range is a TimeRange object holding start and end in milliseconds. It is passed to
     * native code as it is.
     */
    public native NativeBuffer copyTimelapseRawDataInTimestampRange(TimeRange timeRange);

    public native long getFirstFrameTimeOffsetMs();

    public static native int getRawExposureItemSize();

    private static native void nativeSetExtraMetadata(long nativeRef, String key, MetadataValue value);

    private static native AssetInfo nativeGetAssetInfo(long nativeRef);

    private static native AutoClipParam nativeGetAutoClipParam(long nativeRef);

    private static native AudioTrackInfo[] nativeGetAudioTrackInfos(long nativeRef);

    private static native boolean nativeHasExtraData(long nativeRef, String name);

    private static native long nativeCopyExtraData(long nativeRef, String name);

    private static native long nativeCopyExtraFrame(long nativeRef, int frameIndex);

    private static native long nativeExtraInfoPos(long nativeRef);

    private static native long nativeExtraInfoSize(long nativeRef);

    private static native long nativeExtraFramePos(long nativeRef, int frameIndex);

    private static native long nativeExtraFrameSize(long nativeRef, int frameIndex);

    private static native int nativeWidth(long nativeRef);

    private static native int nativeHeight(long nativeRef);

    private static native double nativeFrameRate(long nativeRef);

    private static native boolean nativeParse(long nativeRef, int options);

    private static native void nativeSave(long nativeRef);

    private static native MetadataValue nativeGetExtraMetadata(long nativeRef, String key);

    private static native boolean nativeHasMetadata(long nativeRef, String key);
}
