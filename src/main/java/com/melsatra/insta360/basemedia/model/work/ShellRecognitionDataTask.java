/*
 * Copies one asset's shell recognition data into a byte array and stores it in results[0], or
 * stores null when the asset yields no buffer.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class ShellRecognitionDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public ShellRecognitionDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {
        NativeBuffer buffer = ((MediaAssetWrapper) work.mAsset[work.formatIndex(index)]).asset.copyShellRecognitionData();
        if (buffer == null) {
            results[0] = null;
        } else {
            byte[] data = new byte[(int) buffer.size()];
            data = buffer.get(0, (int) buffer.size(), data, 0);
            // Freed only after get has filled the array, since the copy reads from that native
            // memory.
            buffer.free();
            results[0] = data;
        }
    }


}
