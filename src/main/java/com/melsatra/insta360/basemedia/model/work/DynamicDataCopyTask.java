/*
 * Obtains the dynamic-data NativeBuffer for one asset of an OriginalWork through AssetUtils and
 * stores it in outputs[0]. The task does not free that buffer, so whoever reads outputs[0]
 * receives it as it is.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetUtils;

public final class DynamicDataCopyTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] outputs;

    public DynamicDataCopyTask(OriginalWork work, int index, Object[] outputs) {
        super();
        this.work = work;
        this.index = index;
        this.outputs = outputs;
    }

    @Override
    public final void run() {
        NativeBuffer buffer = AssetUtils.copyBeispDynamicData(((MediaAssetWrapper) work.mAsset[work.formatIndex(index)]).asset);
        outputs[0] = buffer;
    }
}
