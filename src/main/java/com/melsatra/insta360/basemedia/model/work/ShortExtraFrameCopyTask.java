/*
 * Runnable that copies the extra-frame data of one asset of an OriginalWork, through
 * AssetUtils.copyExtraFrame, into slot 0 of the caller's output array.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insta360.basemedia.asset.AssetUtils;

public final class ShortExtraFrameCopyTask implements Runnable {
    public final OriginalWork work;
    public final int index;
    public final Object[] output;

    public ShortExtraFrameCopyTask(OriginalWork work, int index, Object[] output) {
        this.work = work;
        this.index = index;
        this.output = output;
    }

    @Override
    public final void run() {
        // Passes 26 as the second argument, where ExtraFrameCopyTask passes 128; the two classes
        // are otherwise the same.
        output[0] = AssetUtils.copyExtraFrame(((MediaAssetWrapper) work.mAsset[work.formatIndex(index)])
                .asset, 26);
    }
}
