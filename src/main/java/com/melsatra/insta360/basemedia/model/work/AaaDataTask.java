/*
 * Copies one asset's AAA data from native memory into a byte array in results[0]. It stores null
 * when the asset has none or the array cannot be allocated.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class AaaDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public AaaDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {

        // formatIndex turns the caller's index into a position in mAsset before the entry is cast
        // and read.
        NativeBuffer buffer = ((MediaAssetWrapper) work.mAsset[(work.formatIndex(index))]).asset.copyAAAData();
        byte[] data = null;
        if (buffer == null) {
            results[0] = null;
        } else {
            try {
                data = new byte[(int) buffer.size()];
                data = buffer.get(0, (int) buffer.size(), data, 0);
                results[0] = data;
            } catch (OutOfMemoryError e) {
                OriginalWork.sLogger.t(e);
                results[0] = null;
            } finally {
                // Runs after both a successful copy and an OutOfMemoryError, so the native buffer
                // is released either way.
                buffer.free();
            }
        }
    }

}
