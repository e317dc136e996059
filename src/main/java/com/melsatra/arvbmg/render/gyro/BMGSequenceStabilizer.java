/*
 * Wraps a native sequence stabilizer handle. resolveSequenceStabilizer asks the engine for a
 * handle built from an asset and options, and the native loadData and setters then act on that
 * wrapped handle.
 */
package com.melsatra.arvbmg.render.gyro;

import com.melsatra.graphicpath.render.source.Asset;

/**
 * Stabilizer over a video's whole gyro sequence.
 */
public class BMGSequenceStabilizer extends BMGStabilizer {

    public BMGSequenceStabilizer(long nativeHandle) {
        super(nativeHandle, "BMGSequenceStabilizer");
    }

    /**
     * Null when the asset has no usable gyro data.
     */
    public static BMGSequenceStabilizer resolveSequenceStabilizer(Asset asset, ResolveGyroOptions options) {
        long handle = nativeResolve(asset, options);
        // A zero handle means the engine built nothing, so null is returned instead of wrapping an
        // invalid handle.
        return handle == 0 ? null : new BMGSequenceStabilizer(handle);
    }

    private static native long nativeResolve(Asset asset, ResolveGyroOptions options);

    public native boolean loadData();

    public native void setAutoRoll(boolean autoRoll);

    public native void setOpenGLMode(boolean openGLMode);

    public native void setTimeMapRawData(Asset timeMapAsset);

    public native void setSubTimeMapData(Asset subTimeMapAsset);
}
