package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * Copies TBox data into results[0], or stores null when the asset has none. The native buffer is
 * freed after copying.
 */
public final class TBoxDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public TBoxDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {

        NativeBuffer buffer = ((MediaAssetWrapper) work.mAsset[(work.formatIndex(index))]).asset.copyTBoxData();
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
