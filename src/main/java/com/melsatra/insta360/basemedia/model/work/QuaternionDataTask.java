/*
 * Fetches one asset's quaternion data items, with formatIndex picking the asset, and stores them
 * in results[0] as returned, with no copy, null check or freeing.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;

public final class QuaternionDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public QuaternionDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {
        results[0] = ((MediaAssetWrapper) work.mAsset[(work.formatIndex(index))]).asset.CopyQuaternionDataItems();
    }

}
