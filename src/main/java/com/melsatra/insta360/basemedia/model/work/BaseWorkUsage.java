/*
 * Names the string constants that tag what a BaseWork is used for, such as the main view, cloud
 * preview and analysis, GPU image scaling or low-resolution video.
 */
package com.melsatra.insta360.basemedia.model.work;

/**
 * BaseWork usage type.
 */
public class BaseWorkUsage {

    public static final String MAIN = "main";
    public static final String LIVE_PHOTO_IMAGE = "live_photo_image";

    public static final String CLOUD_PREVIEW = "cloud_preview";

    public static final String CLOUD_ANALYSE = "cloud_analyse";
    public static final String CLOUD_TIMELINE = "cloud_timeline";
    public static final String IMAGE_GPU_SCALE = "image_gpu_scale";
    public static final String LRV = "lrv";
}
