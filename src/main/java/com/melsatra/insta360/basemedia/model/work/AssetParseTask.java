/*
 * Parses one asset of an OriginalWork on whatever thread runs it, storing the parser, a fresh
 * cache entry and a parsed flag in the work's arrays under the formatted index. The outcome goes
 * back through a one-element boolean array that the caller reads after run returns.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.AssetHandle;
import android.os.SystemClock;
import com.melsatra.graphicpath.render.source.Asset;

/**
 * Runnable in charge of parsing the asset.
 */
public final class AssetParseTask implements Runnable {

    public final OriginalWork originalWork;
    public final int assetIndex;
    public final Asset asset;
    /**
     * Out-parameter: only index 0 is written, with true when the asset is already parsed or parses
     * now.
     */
    public final boolean[] parseSuccess;

    /**
     * @param assetIndex asset index in work.
     * @param asset asset.
     */
    public AssetParseTask(OriginalWork originalWork, int assetIndex, Asset asset, boolean[] parseSuccess) {
        this.originalWork = originalWork;
        this.assetIndex = assetIndex;
        this.asset = asset;
        this.parseSuccess = parseSuccess;
    }

    @Override
    public final void run() {
        // Skips parsing when the formatted slot is already marked parsed, but still reports
        // success.
        if (originalWork.mIsAssetParse[originalWork.formatIndex(assetIndex)]) {
            parseSuccess[0] = true;
            return;
        }
        
        OriginalWork.sLogger.d("loadExtraDataInner " + assetIndex + " before " + originalWork.getIdenticalKey(assetIndex));
        long time1 = SystemClock.uptimeMillis();
        AssetHandle assetParser = originalWork.createAssetParser(assetIndex, asset);
        parseSuccess[0] = originalWork.parseIfValid(assetParser, true);
        long time2 = SystemClock.uptimeMillis();

        OriginalWork.sLogger.d("loadExtraDataInner " + assetIndex + " after " + originalWork.getIdenticalKey(assetIndex));
        OriginalWork.sLogger.i("loadExtraDataInner " + assetIndex + (parseSuccess[0] ? " success" : " fail") + ", cost time " + (time2 - time1) + "ms");
        // The parser is stored even when parsing failed, replacing any earlier one for this slot.
        originalWork.mAsset[originalWork.formatIndex(assetIndex)] = assetParser;

        // reset the cached data for this index
        originalWork.mWorkCache[originalWork.formatIndex(assetIndex)] = new WorkCache.WorkCacheEntry();
        // Written last, so a failed parse leaves the slot unmarked and a later run parses it
        // again.
        originalWork.mIsAssetParse[originalWork.formatIndex(assetIndex)] = parseSuccess[0];
    }
}
