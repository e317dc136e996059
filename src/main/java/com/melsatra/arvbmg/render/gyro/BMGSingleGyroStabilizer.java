package com.melsatra.arvbmg.render.gyro;

import com.melsatra.graphicpath.render.source.Asset;

/**
 * Stabilizer from the single gyro sample of a photo.
 */
public class BMGSingleGyroStabilizer extends BMGStabilizer {

    public BMGSingleGyroStabilizer(long nativeHandle) {
        super(nativeHandle, "BMGSingleGyroStabilizer");
    }

    /**
     * Null when the asset has no usable gyro data.
     */
    public static BMGSingleGyroStabilizer resolveSingleStabilizer(Asset asset, ResolveGyroOptions options) {
        long handle = nativeResolve(asset, options);
        // A zero handle means the engine built nothing, so null is returned and no handle is
        // wrapped.
        return handle == 0 ? null : new BMGSingleGyroStabilizer(handle);
    }

    private static native long nativeResolve(Asset asset, ResolveGyroOptions options);
}
