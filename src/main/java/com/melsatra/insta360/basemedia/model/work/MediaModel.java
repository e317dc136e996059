/*
 * Plain holder for the asset and InsFileUrl arrays of one media item, including live-photo image,
 * LRV and raw URL sets; it has no logic of its own.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.util.url.InsFileUrl;

/**
 * 各种InsFileUrl
 */
public class MediaModel {
    public Asset[] assets;
    public InsFileUrl[] urls;
    public InsFileUrl[] insDataUrls;

    public InsFileUrl[] livePhotoImgUrls;
    public Asset[] livePhotoImgAssets;
    public InsFileUrl[] lrvUrls;

    /**
     * 保存原始url
     */
    public InsFileUrl[] rawUrls;
}
