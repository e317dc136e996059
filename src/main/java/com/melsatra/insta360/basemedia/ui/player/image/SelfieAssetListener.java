/*
 * Temporarily swaps an asset's selfie flag. On unload it records the asset's current flag and
 * writes the flag from the image params. On a later load it writes the recorded flag back. A load
 * that comes before any unload changes nothing.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.model.work.AssetListener;

public final class SelfieAssetListener implements AssetListener {
    /**
     * Stays false until the first unload, which keeps onAssetLoaded from writing an unrecorded
     * value.
     */
    public boolean assetHandled;
    public final SimpleImageParams params;
    /**
     * The asset's selfie flag as read at the most recent unload.
     */
    public boolean originalSelfie;

    public SelfieAssetListener(SimpleImageParams params) {
        this.params = params;
        this.assetHandled = false;
        this.originalSelfie = false;
    }

    // Restores the selfie flag the asset had before onAssetUnloaded changed it.
    @Override // com.melsatra.insta360.basemedia.model.work.AssetListener
    public final void onAssetLoaded(Asset asset) {
        if (this.assetHandled) {
            AssetUtils.setSelfie(asset, this.originalSelfie);
        }
    }

    @Override // com.melsatra.insta360.basemedia.model.work.AssetListener
    public final void onAssetUnloaded(Asset asset) {
        this.assetHandled = true;
        // Must be read before the next line overwrites the asset's flag.
        this.originalSelfie = AssetUtils.isSelfie(asset);
        AssetUtils.setSelfie(asset, this.params.isSelfie());
    }
}
