package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;

/**
 * Loads the thumbnail and its extension data from the asset chosen by getAssetForLoad.
 */
public final class ThumbnailDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public ThumbnailDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {

        MediaAssetWrapper assetEntry = (MediaAssetWrapper) work.getAssetForLoad(index);
        NativeBuffer buffer = assetEntry.asset.copyThumbnailData();

        byte[] thumbnail = null;
        if (buffer != null) {
            thumbnail = new byte[(int) buffer.size()];
            thumbnail = buffer.get(0, thumbnail.length, thumbnail, 0);
            buffer.free();
        }

        NativeBuffer extBuffer = assetEntry.asset.copyThumbnailExtData();
        byte[] thumbnailExt = null;
        if (extBuffer != null) {
            thumbnailExt = new byte[(int) extBuffer.size()];
            thumbnailExt = extBuffer.get(0, thumbnailExt.length, thumbnailExt, 0);
            extBuffer.free();
        }
        // A missing main thumbnail yields null even if extension data exists. Otherwise the result
        // is {thumbnail, ext}, and ext may be null.
        if (thumbnail == null) {
            results[0] = null;
        } else {
            results[0] = new byte[][]{thumbnail, thumbnailExt};
        }

    }
}
