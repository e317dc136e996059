/*
 * Image player parameter builder that adds a template blender cache root path, which defaults to
 * the SDK-wide value read when the builder is created.
 */
package com.melsatra.sdkmedia.player.image;

import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.sdkmedia.InstaMediaSDK;
import com.melsatra.sdkmedia.params.PlayerParamsBuilder;

public class ImageParamsBuilder extends PlayerParamsBuilder<ImageParamsBuilder> {

    public String cacheTemplateBlenderRootPath = InstaMediaSDK.getCacheTemplateBlenderRootPath();

    /**
     * Hands the concrete builder back to the generic parent builder.
     */
    @Override
    public final Object getSelf() {
        return this;
    }

    public String getCacheTemplateBlenderRootPath() {
        return cacheTemplateBlenderRootPath;
    }

    /**
     * 设置模板 blender 缓存根目录，目录不存在时会创建
     */
    public ImageParamsBuilder setCacheTemplateBlenderRootPath(String path) {
        cacheTemplateBlenderRootPath = path;
        // The directory is created as soon as the path is set, not later when the path is used.
        FileUtils.createDirectoryIfNeeded(path);
        return this;
    }

}
