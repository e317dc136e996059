package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.model.FileType;

import easing.holder.LutFilter;
import style.filter.StyleFilterBase;

/**
 * Per-file values a work has read once from its assets; a null field has not been read yet.
 */
public final class WorkCache {

    /**
     * Only a namespace for the nested types; never instantiated.
     */
    private WorkCache() {
    }

    /**
     * The cached values of one file of a work.
     */
    public static final class WorkCacheEntry {
        /**
         * Fields are boxed so null can mean unread; a read 0 or false is then kept as read.
         */
        public AssetInfo assetInfo;
        public Integer beautyLevel;
        public Integer cameraPosture;
        public String cameraType;
        public VideoAsset.CloudVideoType cloudVideoType;
        /**
         * LocalWork also treats a stored value of 0 or less as unread and reads it again.
         */
        public Long creationTime;
        public Boolean eulerEnabled;
        public Long fileSceneInfoCaptureTime;
        public Integer fileSceneInfoType;
        public FileType fileType;
        public Integer fovType;
        public Double fps;
        public Boolean fpsKnown;
        public Double gyroDelayTime;
        public Integer widthDimension;
        public Integer heightDimension;
        public Integer widthOrigin;
        public Integer heightOrigin;
        public Integer widthResolution;
        public Integer heightResolution;
        public Boolean isVideo;
        public LutFilter lutFilter;
        public String mediaOffset;
        public String originalOffset;
        public String offsetV2;
        public String offsetV3;
        public String offsetV6;
        public String originOffsetV2;
        public String originOffsetV3;
        public String originOffsetV6;
        public int[] originalResolutionSize;
        public Integer outputType;
        public Double realFrameRate;
        public Boolean removePurpleBoundary;
        public Boolean stabilizedInCamera;
        public StyleFilterBase styleFilter;
        public Float styleFilterIntensity;
        public Integer subMediaType;
    }

    /**
     * Basic data of a work given from outside (for example by a project), used instead of
     * parsing its files.
     */
    public static final class WorkBaseData {
    }
}
