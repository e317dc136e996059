/*
 * Declares what a media work provides: where it is stored, what kind of capture it is, how to load
 * its metadata as native buffers or byte arrays, which URLs play or delete it, and how to build
 * stabilizers from its gyro or quaternion data. Most queries come in pairs, one taking an int code
 * or track index that selects part of the work and one without it. Which part the argument-free
 * form uses is left to each implementation.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.arvbmg.render.NewStabilization.BMGPrecomputeStabilization;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGSingleGyroStabilizer;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetConstants;

import java.util.List;

public interface Work extends IBaseWork<Work> {

    /**
     * 获取原片存储地址
     *
     * @return Path of original work
     */
    String getWorkLocation();

    /**
     * 设置 Work 存储位置
     */
    void setWorkLocation(String workLocation);

    /**
     * The int overloads take a code or track index naming the part of the work to query; the same
     * holds for the pairs below.
     */
    boolean isHDRPhoto();

    boolean isHDRPhoto(int code);

    boolean isLooperVideo();

    boolean isLooperVideo(int code);


    boolean isStarLapse();

    int getCodecType();

    int getCodecType(int code);

    public String getMediaId();


    /**
     * Unlike the byte[] loaders, these return a NativeBuffer handle; in this package the tasks
     * that copy from such buffers free them once the copy is done.
     */
    NativeBuffer loadBeispStaticData();

    NativeBuffer loadBeispStaticData(int code);

    boolean isVideoTrackReverse(int code);

    boolean isVideoTrackReverse();

    int getVideoTrackCount(int code);

    int getVideoTrackCount();

    boolean isTorchMode(int code);

    int getAISwitchStateType(int code);

    boolean isPreRecordVideo(int code);

    boolean isPreRecordVideo();

    AssetConstants.PureShotType getPureShotType(int code);

    boolean isLocal();

    EmPlaylist[] getEmPlaylists();

    int getPanoRecordMultiTrackOrder();

    MediaInfoBean getMediaInfoBean(int code);

    MediaInfoBean getMediaInfoBean();

    String getUrlForLoadThumb();

    String getUrlForEditorData(int code);

    String getOffsetV6();

    String getOffsetV6(int code);

    String getWorkUsage();

    void setWorkUsage(String workUsage);

    StreamTypes.WorkStatus getWorkStatus();

    int loadDownLoadUrl();

    /**
     * quaternion
     */
    boolean hasQuatData(int code);

    boolean hasQuatData();

    boolean isRawGyro();

    boolean isRawGyro(int code);

    public boolean hasThumbnail();

    boolean hasThumbnail(int code);

    /**
     * ThumbnailDataTask builds a byte[][] of this shape: the main thumbnail first, then ext bytes
     * that may be null.
     */
    byte[][] loadThumbnail();

    byte[][] loadThumbnail(int code);

    byte[] loadTBox();

    byte[] loadTBox(int code);

    /**
     * The timestamp list is typed List<Object>, so this signature does not fix its element types.
     */
    long getFirstTBoxTimeStampFormatted(List<Object> timeStampList);

    long getFirstTBoxTimeStampFormatted(int code, List<Object> timeStampList);

    long getFirstCfMotoTimeStampFormatted(List<Object> timeStampList);

    long getFirstCfMotoTimeStampFormatted(int code, List<Object> timeStampList);

    byte[] loadCfMoto();

    byte[] loadCfMoto(int code);

    /**
     * The loadAll methods take no code, unlike the single loaders above them, and each returns one
     * byte array.
     */
    byte[] loadAllTBox();

    byte[] loadAllCfMoto();

    byte[] loadAllGps();

    boolean isCuttingThumbnail();

    boolean isCuttingThumbnail(int code);

    int getThumbnailType(int code);

    MediaInfoBean getThumbnailMediaInfoBean();

    MediaInfoBean getThumbnailMediaInfoBean(int code);

    /**
     * Takes a track index, while copyExtraMetaDataBytes takes none and returns a Java array
     * instead of a native buffer.
     */
    NativeBuffer copyExtraMetaDataBuffer(int _trackIndex);

    byte[] copyExtraMetaDataBytes();

    int getOffsetVersion(int _trackIndex);

    int getOffsetVersion();

    int getEditVersion(int _trackIndex);

    int getEditVersion();

    NativeBuffer loadBeispDynamicData();

    NativeBuffer loadBeispDynamicData(int code);

    NativeBuffer loadTimeMap();

    NativeBuffer loadTimeMap(int code);

    NativeBuffer loadAAANativeBuffer();

    NativeBuffer loadAAANativeBuffer(int code);

    NativeBuffer loadExposureNativeBuffer();

    NativeBuffer loadExposureNativeBuffer(int code);

    NativeBuffer loadApeiData();

    NativeBuffer loadApeiData(int code);

    String[] getOriginalUrlsForPlay();

    String[] getOriginalUrlsForPlay(int _trackIndex);

    boolean hasGyroListExt(int code);

    boolean hasGyroListExt();

    boolean hasAudioForPlay(int _trackIndex);

    boolean hasAudioForPlay();

    boolean hasSpatialAudioForPlay(int _trackIndex);

    boolean hasSpatialAudioForPlay();

    boolean isPanoramaFormat(int code);

    boolean isPanoramaFormat();

    boolean isStarLapseProcessInside(int code);

    boolean isStarLapseProcessInside();

    boolean isHighLightEdited(int code);

    boolean isHighLightEdited();

    int getTimeLapseStorageType(int code);

    int getTimeLapseStorageType();

    int getOffSetRotateDegreeOriginal(int code);

    int getOffSetRotateDegreeOriginal();

    String getPlayUrl(int code);

    String[] getInsDataUrlsForDelete();

    Asset loadAsset();

    String[] getUrlsForPlayInner(int workType);

    boolean useEmPlayList();

    long getExtraInfoPosForPlay(int workType);

    long getExtraInfoPosForPlay();

    int getThumbnailStitchType();

    int getThumbnailStitchType(int code);

    double getFirstFrameTimeOffsetMs(int code);

    double getFirstFrameTimeOffsetMs();

    double getRealFrameRateForPlay();

    /**
     * The two getSequenceStabilizer overloads differ: this one takes gyro data and an input frame
     * rate, the other a track index, a quaternion buffer and an explicit frame rate. Their Float
     * parameters are boxed, so null is a legal argument.
     */
    BMGSequenceStabilizer getSequenceStabilizer(boolean stableOnlyRotation, String virtualCameraParams, String extra, NativeBuffer gyroData, Float inputFps, AssetListener stabilizerCallback);

    BMGPrecomputeStabilization getPrecomputeStabilizer(int trackIndex, boolean isRealTime, Float explicitFrameRate, Asset asset, AssetListener stabilizerCallback);

    BMGSequenceStabilizer getSingleGyroModeStabilizer(int trackIndex, int viewAngleId);

    BMGSequenceStabilizer getSingleGyroModeStabilizer(int viewAngleId);

    BMGSingleGyroStabilizer getSingleStabilizer(int trackIndex, int viewAngleId, AssetListener stabilizerCallback);

    /**
     * Argument order differs from the overload above: the listener comes first and there is no
     * track index.
     */
    BMGSingleGyroStabilizer getSingleStabilizer(AssetListener stabilizerCallback, int viewAngleId);

    BMGPrecomputeStabilization getPrecomputeStabilizer(boolean isRealTime, Float explicitFrameRate, Asset asset, AssetListener stabilizerCallback);

    BMGSequenceStabilizer getSequenceStabilizer(int trackIndex, boolean stableOnlyRotation, String defaultStableDegree, String cameraOffset, NativeBuffer quaternion, Float explicitFrameRate, AssetListener callback);

    String getEmPlayListFilePath(String path, String filePath);

    boolean isFileDualStream(int _trackIndex);

    boolean isFileDualStream();

    /**
     * EditorDataTask uses a segment count as the bound of its merge loop over assets.
     */
    int getSegmentCount();
}
