/*
 * Holds media-processing options in public fields, read by getters and written by chained setters:
 * cache directories, filter and stitching switches, stabilization, panorama offset type, screen
 * ratio and an action URL. Each setter returns getSelf() cast to T, so a subclass returns itself
 * from getSelf and a chain of calls keeps the subclass type. The default cache paths are built
 * from the application cache directory when a builder is constructed.
 */
package com.melsatra.sdkmedia.params;

import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.sdkmedia.player.offset.OffsetType;

public abstract class MediaParamsBuilder<T> {

    /**
     * These initializers run at construction, so MediaModule.getApplication() must already return
     * an application. The default directories are only named here and are not created on disk.
     */
    public String stabilizerCacheRootPath = MediaModule.getApplication().getCacheDir() + "/stabilizer";
    public String cacheCutSceneRootPath = MediaModule.getApplication().getCacheDir() + "/cut_scene";
    public String cacheWorkThumbnailRootPath = MediaModule.getApplication().getCacheDir() + "/work_thumbnail";

    public boolean dePurpleFilterOn = false;
    public boolean imageFusion = false;
    public boolean dynamicStitch = true;
    public boolean stabEnabled = true;
    public int stabType = -1;

    public OffsetType offsetType = OffsetType.ORIGINAL;
    /**
     * The array is final, so its reference never changes. setScreenRatio writes its two slots in
     * place, and getScreenRatio hands out this same array rather than a copy.
     */
    public final int[] screenRatio = new int[] {-1, -1};

    public boolean colorPlusEnable = false;
    public float colorPlusFilterIntensity = 1.0f;
    public String urlForAction = null;

    /**
     * Must return this builder as an instance of T. Every setter casts this value to T without a
     * runtime check.
     */
    public abstract Object getSelf();

    public boolean isDePurpleFilterOn() {
        return dePurpleFilterOn;
    }

    /**
     * 是否开启去紫边滤镜，默认不开启
     */
    public T setDePurpleFilterOn(boolean dePurpleFilterOn) {
        this.dePurpleFilterOn = dePurpleFilterOn;
        return (T) getSelf();
    }

    public OffsetType getOffsetType() {
        return offsetType;
    }

    /**
     * 全景图偏移量类型，默认{@link OffsetType#ORIGINAL}
     */
    public T setOffsetType(OffsetType offsetType) {
        this.offsetType = offsetType;
        return (T) getSelf();
    }

    public int[] getScreenRatio() {
        return screenRatio;
    }

    /**
     * 设置播放器宽高比，默认为-1
     * @param w 播放器宽度
     * @param h 播放器高度
     */
    public T setScreenRatio(int w, int h) {
        // Both sides must be positive to be stored; otherwise both reset to -1. For example,
        // setScreenRatio(1920, 0) leaves {-1, -1} instead of a half-set pair.
        if (w > 0 && h > 0) {
            screenRatio[0] = w;
            screenRatio[1] = h;
        } else {
            screenRatio[0] = -1;
            screenRatio[1] = -1;
        }
        return (T) getSelf();
    }

    /**
     * 是否开启图片融合
     */
    public T setImageFusion(boolean imageFusion) {
        this.imageFusion = imageFusion;
        return (T) getSelf();
    }

    public boolean isImageFusion() {
        return this.imageFusion;
    }

    /**
     * 是否启用动态拼接
     */
    public T setDynamicStitch(boolean dynamicStitch) {
        this.dynamicStitch = dynamicStitch;
        return (T) getSelf();
    }

    public boolean isDynamicStitch() {
        return dynamicStitch;
    }

    public int getStabType() {
        return stabType;
    }

    /**
     * 防抖类型，默认为-1
     */
    public T setStabType(int stabType) {
        // Stored as given, with no range check. stabEnabled is a separate field, and setting one
        // never changes the other.
        this.stabType = stabType;
        return (T) getSelf();
    }

    @Deprecated
    public boolean isStabEnabled() {
        return stabEnabled;
    }

    /**
     * Only flips stabEnabled and leaves stabType untouched.
     */
    @Deprecated
    public T setStabEnabled(boolean stabEnabled) {
        this.stabEnabled = stabEnabled;
        return (T) getSelf();
    }

    public String getStabilizerCacheRootPath() {
        return stabilizerCacheRootPath;
    }

    /**
     * 目录如果不存在会自动创建
     *
     * @param stabilizerRootPath 防抖参数缓存的根目录
     */
    public T setStabilizerCacheRootPath(String stabilizerRootPath) {
        this.stabilizerCacheRootPath = stabilizerRootPath;
        // The directory is created when the path is set, unlike the default paths, which are only
        // computed.
        FileUtils.createDirectoryIfNeeded(stabilizerRootPath);
        return (T) getSelf();
    }

    public String getCacheCutSceneRootPath() {
        return cacheCutSceneRootPath;
    }

    public T setCacheCutSceneRootPath(String cacheCutSceneRootPath) {
        this.cacheCutSceneRootPath = cacheCutSceneRootPath;
        // As with the stabilizer path, the directory is created here on set.
        FileUtils.createDirectoryIfNeeded(cacheCutSceneRootPath);
        return (T) getSelf();
    }

    public String getCacheWorkThumbnailRootPath() {
        return cacheWorkThumbnailRootPath;
    }

    public T setCacheWorkThumbnailRootPath(String cacheWorkThumbnailRootPath) {
        this.cacheWorkThumbnailRootPath = cacheWorkThumbnailRootPath;
        // Creates the directory on set, the same as the other cache-path setters.
        FileUtils.createDirectoryIfNeeded(cacheWorkThumbnailRootPath);
        return (T) getSelf();
    }

    /**
     * 设置是否启用ColorPlus滤镜
     */
    public T setColorPlusEnable(boolean enable) {
        colorPlusEnable = enable;
        return (T) getSelf();
    }

    public boolean isColorPlusEnable() {
        return colorPlusEnable;
    }

    /**
     * 设置ColorPlus滤镜的强度
     */
    public T setColorPlusFilterIntensity(float intensity) {
        // No clamping: any float is stored as given. The default is 1.0f.
        colorPlusFilterIntensity = intensity;
        return (T) getSelf();
    }

    public float getColorPlusFilterIntensity() {
        return colorPlusFilterIntensity;
    }

    /**
     * PlayerParamsBuilder's urlForPlay accessors delegate here, so both names share this one
     * field.
     */
    public T setUrlForAction(String urlForAction) {
        this.urlForAction = urlForAction;
        return (T) getSelf();
    }

    public String getUrlForAction() {
        return urlForAction;
    }
}
