/*
 * Holds a media's properties as public fields, with no logic beyond clone. Asset.getAssetInfo
 * returns one, either filled by the native engine or, when there is no handle, newly built with
 * primitives at 0 or false and every boxed field and string null. Nothing here keeps the fields
 * consistent with one another, so isVideo, the crop fields and the offsets are each only as good
 * as whatever set them.
 */
package com.melsatra.graphicpath.render.source;

/**
 * Information about a media file, read from it by the native engine or filled in by the camera
 * side for a live stream. A null boxed field means the file carries no such value.
 */
public class AssetInfo implements Cloneable {
    /**
     * The media's path string, null until filled.
     */
    public String path;
    public boolean isVideo;
    public boolean isInsFormat;
    public boolean isSelfie;
    public boolean isX3Selfie;
    public boolean isFisheye;
    public boolean isFisheye3dFormat;
    /**
     * The offset strings come in several versions side by side (plain, V2, V3, V6, each as current
     * and original). Nothing here converts between them or picks one.
     */
    public String offset;
    public String originalOffset;
    public String offsetV2;
    public String offsetV3;
    public String offsetV6;
    public String originOffsetV2;
    public String originOffsetV3;
    public String originOffsetV6;
    public String captureCameraName;
    public String fwVersion;
    public int cameraLensCount;
    public int cameraLensType;
    /**
     * The crop fields are plain ints, so an asset without a crop reads as all zeros rather than
     * null.
     */
    public int cropOffsetX;
    public int cropOffsetY;
    public int cropWindowSrcWidth;
    public int cropWindowSrcHeight;
    public int cropWindowDstWidth;
    public int cropWindowDstHeight;
    /**
     * The boxed types let 0 or false stay distinct from absent. A caller must null-check before
     * unboxing, or the unboxing throws NullPointerException.
     */
    public Integer aeState;
    public Integer aiSwitchState;
    public Integer audioMode;
    public Integer audioTrackNum;
    public Integer batteryType;
    public Integer captureOffsetVersion;
    public Integer codecType;
    public Integer editVersion;
    public Integer fileCategory;
    public Integer fileRotate;
    public Integer focusSensor;
    public Integer hdrProcessType;
    public Integer imageStitchType;
    public Integer panoRecordMultiTraceOrder;
    public Integer panoWidth;
    public Integer baseCubeWidthExtend;
    public Integer planeRotationDegree;
    public Integer rawCaptureType;
    public Integer resolutionType;
    public Integer sceneType;
    public Integer streamType;
    public Integer thumbnailStitchType;
    public Integer thumbnailType;
    public Integer fileExpectBitrate;
    public Boolean bContinueRecord;
    public Boolean bHighLightEdited;
    public Boolean bPausedRecord;
    public Boolean isPreRecord;
    public Boolean isRawGyro;
    public Boolean isCuttingThumbnail;
    public Integer fileSplitType;
    public Integer timeScale;
    /**
     * Long rather than long, so a missing gyro data size is null and not 0.
     */
    public Long gyroDataSize;
    public Long timelapseIntervalMs;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy. Every field is a primitive, a String or an
        // immutable boxed value, so the copy shares nothing mutable with the original.
        return super.clone();
    }
}
