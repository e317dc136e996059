/*
 * Runnable that copies the GPS data of one asset of an OriginalWork from a native buffer into a
 * Java byte array stored in slot 0 of the caller's output array.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class GpsDataCopyTask implements Runnable {
    public final OriginalWork work;
    public final int index;
    public final Object[] output;

    public GpsDataCopyTask(OriginalWork work, int index, Object[] output) {
        this.work = work;
        this.index = index;
        this.output = output;
    }

    @Override
    public final void run() {
        NativeBuffer nativeBuffer = ((MediaAssetWrapper) work.mAsset[work.formatIndex(index)])
                .asset.copyGpsData();
        // When the asset has no GPS data, slot 0 is set to null explicitly.
        if (nativeBuffer == null) {
            output[0] = null;
            return;
        }
        // Copies the whole buffer into a fresh array before freeing it, so the stored bytes no
        // longer depend on native memory.
        byte[] res = nativeBuffer.get(0, (int) nativeBuffer.size(), new byte[(int) nativeBuffer.size()], 0);
        nativeBuffer.free();
        output[0] = res;
    }
}
