/*
 * Puts one asset's raw exposure NativeBuffer, or null, straight into results[0] without copying or
 * freeing it, so releasing the buffer falls to whoever reads that slot.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class RawExposureBufferTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public RawExposureBufferTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {

        NativeBuffer buffer = ((MediaAssetWrapper) work.mAsset[(work.formatIndex(index))]).asset.copyRawExposureData();
        results[0] = buffer;
    }

}
