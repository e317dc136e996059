/*
 * Runnable that copies the AAA data of one asset of an OriginalWork into slot 0 of a
 * caller-supplied array, so the result can be read after it runs.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;

public final class AaaDataCopyTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] output;

    public AaaDataCopyTask(OriginalWork work, int index, Object[] output) {
        this.work = work;
        this.index = index;
        this.output = output;
    }

    @Override
    public final void run() {
        // formatIndex maps the caller's index into mAsset, and the cast requires that slot to hold
        // a MediaAssetWrapper.
        output[0] = ((MediaAssetWrapper) work.mAsset[work.formatIndex(index)]).asset.copyAAAData();
    }
}
