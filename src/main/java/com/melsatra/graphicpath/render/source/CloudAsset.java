package com.melsatra.graphicpath.render.source;

/**
 * A video stored on the cloud side, described to the native engine by its handle.
 */
public class CloudAsset extends Asset {

    /**
     * Only takes an existing handle. Unlike ImageAsset and VideoAsset, there is no path
     * constructor that creates one.
     */
    public CloudAsset(long nativeWrap) {
        super(nativeWrap);
    }
}
