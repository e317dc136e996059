/*
 * Swaps an asset's selfie flag for the value in the video params when the asset is unloaded, and
 * writes the saved flag back when it loads again.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.model.work.AssetListener;

/**
 * {@link AssetListener} Selfie 模式记录 & 恢复
 */
public final class SelfieStateCallback implements AssetListener {
    public boolean selfieApplied;
    public boolean originalSelfie;
    public final SimpleVideoParams params;

    public SelfieStateCallback(SimpleVideoParams params) {
        this.params = params;
        this.selfieApplied = false;
        this.originalSelfie = false;
    }

    @Override
    public final void onAssetLoaded(Asset asset) {
        // The flag is restored only after an unload has saved it; a load with no earlier unload
        // leaves the asset unchanged.
        if (this.selfieApplied) {
            AssetUtils.setSelfie(asset, this.originalSelfie);
        }

    }

    @Override
    public final void onAssetUnloaded(Asset asset) {
        this.selfieApplied = true;
        // This is read before the overwrite below, or the restore would write back the params
        // value.
        this.originalSelfie = AssetUtils.isSelfie(asset);
        AssetUtils.setSelfie(asset, this.params.isSelfie());
    }}
