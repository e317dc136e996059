/*
 * Copies the anchor data of one asset of an OriginalWork out of a NativeBuffer into a byte array.
 * It runs as a Runnable and leaves its result in outputs[0], so the caller reads that slot after
 * the task has run.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

public final class AnchorsDataCopyTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] outputs;

    public AnchorsDataCopyTask(OriginalWork work, int index, Object[] outputs) {
        super();
        this.work = work;
        this.index = index;
        this.outputs = outputs;
    }

    @Override
    public final void run() {
        NativeBuffer buffer = ((MediaAssetWrapper) work.mAsset[work.formatIndex(index)]).asset.copyAnchorsData();
        // A null buffer puts null in outputs[0]. The buffer is freed only on the non-null path.
        if (buffer == null) {
            outputs[0] = null;
            return;
        }
        byte[] copyAnchorsData = new byte[(int) buffer.size()];
        byte[] data = buffer.get(0, (int) buffer.size(), copyAnchorsData, 0);
        buffer.free();
        outputs[0] = data;
    }
}
