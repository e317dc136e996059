/*
 * Callback for an asset being loaded or unloaded.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.graphicpath.render.source.Asset;

public interface AssetListener {
    void onAssetLoaded(Asset asset);

    void onAssetUnloaded(Asset asset);
}
