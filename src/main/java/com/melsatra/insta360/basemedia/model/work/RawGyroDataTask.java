/*
 * Copies one asset's raw gyro data into a byte array for results[0], or stores null when no buffer
 * is returned, and frees the buffer after copying.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class RawGyroDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public RawGyroDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {

        // Uses index directly as the mAsset position, unlike the sibling tasks that pass it
        // through formatIndex.
        NativeBuffer buffer = ((MediaAssetWrapper) work.mAsset[index]).asset.copyRawGyroData();
        if (buffer == null) {
            results[0] = null;
        } else {

            byte[] data = new byte[(int) buffer.size()];
            data = buffer.get(0, (int) buffer.size(), data, 0);
            buffer.free();

            results[0] = data;
        }
    }

}
