/*
 * Runnable that copies one asset's static data, through AssetUtils.copyBeispStaticData, into slot
 * 0 of the caller's output array.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insta360.basemedia.asset.AssetUtils;

public final class StaticDataCopyTask implements Runnable {
    public final OriginalWork work;
    public final int index;
    public final Object[] output;

    public StaticDataCopyTask(OriginalWork work, int index, Object[] output) {
        this.work = work;
        this.index = index;
        this.output = output;
    }

    @Override
    public final void run() {
        // formatIndex maps the index into mAsset, and the cast requires a MediaAssetWrapper at
        // that slot.
        output[0] = AssetUtils.copyBeispStaticData(((MediaAssetWrapper) work.mAsset[work.formatIndex(index)])
                .asset);
    }
}
