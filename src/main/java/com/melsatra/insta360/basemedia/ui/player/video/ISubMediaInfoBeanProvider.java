package com.melsatra.insta360.basemedia.ui.player.video;

import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;

/**
 * Supplies the media info of a work that plays beside the main one (such as its low-resolution
 * proxy), loading it on first use.
 */
public interface ISubMediaInfoBeanProvider {

    /**
     * Loads what the media info needs; answers whether it is available.
     */
    boolean init();

    /**
     * Read this only after init() has answered true, as SimpleVideoParams does.
     */
    MediaInfoBean get();
}
