/*
 * Copies the timelapse raw data of one already-loaded asset of an OriginalWork out of native
 * memory into a Java byte array. The result goes back through a one-slot Object array.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import asset.AssetHandle;
import com.melsatra.graphicpath.render.source.TimeRange;
import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * Runnable in charge of copying the timelapse raw data.
 */
public final class TimelapseRawCopier implements Runnable {

    public final OriginalWork originalWork;
    public final int assetIndex;
    /**
     * Out-parameter: slot 0 receives the copied byte[] or null when the asset returns no buffer.
     */
    public final Object[] outputs;

    /**
     * @param assetIndex asset index in work.
     */
    public TimelapseRawCopier(OriginalWork originalWork, int assetIndex, Object[] outputs) {
        this.originalWork = originalWork;
        this.assetIndex = assetIndex;
        this.outputs = outputs;
    }

    @Override
    public final void run() {
        // Expects this slot to hold a MediaAssetWrapper, as stored earlier by a parser; any other
        // type fails the cast on the next line.
        AssetHandle assetEntry = originalWork.mAsset[originalWork.formatIndex(assetIndex)];
        TimeRange timeRange = new TimeRange(0.0, 0.0);
        NativeBuffer nativeBuffer = ((MediaAssetWrapper) assetEntry).asset.copyTimelapseRawDataInTimestampRange(timeRange);
        if (null == nativeBuffer) {
            outputs[0] = null;
            return;
        }

        // Copies the whole buffer into a new array of its size, so the native memory can be freed
        // next while the array stays valid.
        byte[] byteArray = nativeBuffer.get(0, (int) nativeBuffer.size(), new byte[(int) nativeBuffer.size()], 0);
        nativeBuffer.free();
        outputs[0] = byteArray;
    }
}
