/*
 * Declares the queries a work answers: its file URLs, media size and timing, camera, lens and
 * capture-mode flags, offsets, filters, and loaders for data packets such as GPS, exposure,
 * anchors and quaternions. Most queries come in pairs, one without arguments and one taking an int
 * stream index, so one work can describe several streams. A few exist in only one form.
 * setInsDataUrls, setRawUrls, setBin3Url and setOneTakeTimestamps are the only set methods. Works
 * are Comparable against the type parameter T.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.insta360.basemedia.asset.AudioTrackInfo;
import easing.holder.LutFilter;
import style.filter.StyleFilterBase;
import media.asset.AutoClipParam;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.render.Stabilization.QuaternionData;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.ControlSource;
import com.melsatra.insta360.basemedia.asset.Gps;
import com.melsatra.insta360.basemedia.asset.LogoType;
import com.melsatra.insta360.basemedia.asset.WindowCropInfo;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.TorchType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.gps.GpsData;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import java.util.ArrayList;
import java.util.List;

/**
 * T is what a work is compared with. compareTo keeps the Comparable contract of a negative, zero
 * or positive result, and nothing here fixes which field decides the order.
 */
public interface IBaseWork<T> extends Comparable<T> {

    @Override
    int compareTo(T other);

    /********************************* 获取作品名称 *********************************/

    /**
     * 获取作品名称
     */
    String getName();

    /**
     * 获取指定流的作品名称
     */
    String getName(int streamIndex);

    /**
     * 获取缩略图路径
     */
    String getThumbUrl();

    /**
     * Returned as a bare int, and this interface declares no constants for it, so each value's
     * meaning comes from the implementation.
     */
    int getThumbnailType();

    /********************************* 镜头 *********************************/

    int getCameraLensType();

    /**
     * Per-stream form of the lens type. In the paired overloads the stream index is the first
     * argument, except in getExtraFramePos and getExtraFrameSize.
     */
    int getCameraLensType(int streamIndex);

    int getCameraLensVersion();

    int getCameraLensVersion(int streamIndex);

    String getCameraType();

    String getCameraType(int streamIndex);

    /********************************* 作品类型 *********************************/

    /**
     * 获取作品文件类型
     */
    FileType getFileType();

    FileType getFileType(int streamIndex);

    /********************************* 相机作品文件 *********************************/

    /**
     * 获取原始作品文件源目录
     */
    String[] getUrls();

    /**
     * Unlike getUrls, this array has a setter, setInsDataUrls, so its contents can be replaced on
     * an existing work.
     */
    String[] getInsDataUrls();

    void setInsDataUrls(String[] urls);

    /**
     * 获取原始raw文件源目录
     */
    String[] getRawUrls();

    void setRawUrls(String[] urls);

    /**
     * A single String rather than an array like the other URL getters, and replaceable through
     * setBin3Url.
     */
    String getBin3Url();

    void setBin3Url(String bin3Url);

    /**
     * 获取文件数量
     */
    int getCount();

    /**
     * getCount, getFileStreamCount and getStreamCount are three separate counts. None is declared
     * as the bound for streamIndex arguments, so confirm the valid range before indexing.
     */
    int getFileStreamCount();

    /********************************* URL 删除和播放 *********************************/

    /**
     * 用于删除
     */
    String[] getUrlsForDelete();

    /**
     * 用于删除
     */
    String[] getRawUrlsForDelete();

    /**
     * 用于播放
     */
    String[] getUrlsForPlay();

    /**
     * Play URLs have a per-stream form, while getUrlsForDelete and getRawUrlsForDelete exist only
     * for the whole work.
     */
    String[] getUrlsForPlay(int streamIndex);

    /**
     * 用于解析
     */
    String getUrlForParse();

    /**
     * The per-stream parse getter returns one String, where the play getters return arrays.
     */
    String getUrlForParse(int streamIndex);

    /**
     * Read counterpart of setOneTakeTimestamps. It returns long values whose unit is not stated
     * here.
     */
    long[] getOneTakeTimestamps();

    /**
     * Both size totals are long and have no per-stream overload, so totals beyond the int range
     * can be represented.
     */
    long getOriginalTotalSize();

    long getTotalSize();

    /********************************* 媒体信息 *********************************/

    /**
     * 获取媒体文件宽
     */
    int getWidthDimension();

    /**
     * Width has three separate getters (dimension, resolution and origin), each with a per-stream
     * form. Because they are distinct methods, do not assume they return the same number.
     */
    int getWidthDimension(int streamIndex);

    /**
     * 获取媒体文件高
     */
    int getHeightDimension();

    int getHeightDimension(int streamIndex);

    /**
     * 媒体码率
     */
    int getBitrate();

    int getBitrate(int streamIndex);

    /**
     * The extra info position and size are both long. Read them with the same stream index so they
     * describe the same stream.
     */
    long getExtraInfoPos();

    long getExtraInfoPos(int streamIndex);

    long getExtraInfoSize();

    long getExtraInfoSize(int streamIndex);

    /**
     * Here index selects a frame. In the two-argument overloads the frame index comes first and
     * streamIndex second. Swapping the two ints still compiles but asks about the wrong stream or
     * frame.
     */
    long getExtraFramePos(int index);

    long getExtraFramePos(int index, int streamIndex);

    long getExtraFrameSize(int index);

    long getExtraFrameSize(int index, int streamIndex);

    /**
     * 获取横向分辨率
     */
    int getWidthResolution();

    /**
     * 横向分辨率
     */
    int getWidthResolution(int streamIndex);

    /**
     * 获取纵向分辨率
     */
    int getHeightResolution();

    /**
     * 纵向分辨率
     */
    int getHeightResolution(int streamIndex);

    /**
     * 获取原始横向分辨率
     */
    int getWidthOrigin();

    int getWidthOrigin(int streamIndex);

    /**
     * 获取原始纵向分辨率
     */
    int getHeightOrigin();

    int getHeightOrigin(int streamIndex);

    /**
     * 获取原始媒体文件宽高
     */
    int[] getOriginalResolutionSize();

    /**
     * Returns the original size as an int array alongside the separate origin getters. The array's
     * length is not fixed by this declaration.
     */
    int[] getOriginalResolutionSize(int streamIndex);

    /**
     * 获取每秒帧数
     */
    double getFps();

    /**
     * Frame rate is a double here, in getRealFrameRate (which has no per-stream form) and in the
     * argument of isFps.
     */
    double getFps(int streamIndex);

    double getRealFrameRate();

    /**
     * Time scale is a double, not an integer type, and has a per-stream overload.
     */
    double getVideoTimeScale();

    double getVideoTimeScale(int streamIndex);

    /**
     * 获取重力方向
     */
    int getMetaDataRotateDegree();

    /**
     * Rotation is offered by three int getters: metadata degree, degree from camera posture and
     * original degree. Each has a per-stream form, and they are separate values.
     */
    int getMetaDataRotateDegree(int streamIndex);

    int getMetaDataRotateFromCameraPosture();

    int getMetaDataRotateFromCameraPosture(int streamIndex);

    int getRotateDegreeOriginal();

    int getRotateDegreeOriginal(int streamIndex);

    /**
     * The original offset is exposed both as a String and, through getRealOriginalOffset, as an
     * OffsetData object.
     */
    String getOriginalOffset();

    String getOriginalOffset(int streamIndex);

    OffsetData getRealOriginalOffset();

    OffsetData getRealOriginalOffset(int streamIndex);

    /**
     * 是否需要写入重力方向
     */
    boolean hasWriteMetaDataRotate();

    /**
     * 获取文件创建时间
     */
    long getCreationTime();

    /**
     * Creation time is a long with no unit or epoch stated in this interface.
     */
    long getCreationTime(int streamIndex);

    long getFileExceptBitrate();

    long getFileExceptBitrate(int streamIndex);

    /**
     * 获取时长 ms
     */
    long getDurationInMs();

    long getDurationInMs(int streamIndex);

    /**
     * 获取时长 ms
     */
    @Deprecated
    long getExtraDurationInMs();

    @Deprecated
    long getExtraDurationInMs(int streamIndex);

    /**
     * 获取时长 s
     */
    long getDurationInS();

    long getDurationInS(int streamIndex);

    /**
     * 获取第一个有效的GPS时间戳
     */
    long getFirstGpsTimeStamp();

    long getFirstGpsTimeStamp(int streamIndex);

    /**
     * Unlike getFirstGpsTimeStamp, the formatted variants take GPS samples from the caller as a
     * List<GpsData>, so the result depends on the list passed. The stream index, when present,
     * comes first.
     */
    long getFirstGpsTimeStampFormatted(int streamIndex, List<GpsData> videoGpsList);

    long getFirstGpsTimeStampFormatted(List<GpsData> videoGpsList);

    /**
     * 获取第一帧时间戳
     */
    double getFirstFrameTimeStamp();

    double getFirstFrameTimeStamp(int streamIndex);

    double getGyroDelayTime();

    double getGyroDelayTime(int streamIndex);

    double getExtraDataTimeFactor();

    /**
     * 获取裁剪信息
     */
    WindowCropInfo getWindowCropInfo();

    WindowCropInfo getWindowCropInfo(int streamIndex);

    /**
     * 获取水印类型
     */
    int getWaterMarkType();

    int getWaterMarkType(int streamIndex);

    LogoType getLogoType();

    LogoType getLogoType(int streamIndex);

    int getBlendAngle();

    int getBlendAngle(int streamIndex);

    /**
     * 获取画质类型
     */
    int getResolutionType();

    int getResolutionType(int streamIndex);

    /**
     * 获取图像拼接类型
     */
    int getImageStitchType();

    int getImageStitchType(int streamIndex);

    /**
     * 获取文件中带的 Gps信息
     */
    Gps getGps();

    Gps getGps(int streamIndex);

    /**
     * AssetInfo comes from the render source package. The overload returns it for one stream.
     */
    AssetInfo getAssetInfo();

    AssetInfo getAssetInfo(int streamIndex);

    /**
     * Only a whole-work form exists, returning the nested FocusInfo.FocusLocation type.
     */
    FocusInfo.FocusLocation getFocusLocation();

    /**
     * 获取作品 GammaMode
     */
    String getGammaMode();

    String getGammaMode(int streamIndex);

    /**
     * 获取作品补光灯类型
     */
    TorchType getTorchType();

    TorchType getTorchType(int streamIndex);

    /**
     * Battery type has only a per-stream form, with no parameterless overload.
     */
    int getBatteryType(int streamIndex);

    /**
     * 获取作品 AE 状态
     */
    int getAeState();

    /**
     * 获取作品的 LUT 滤镜信息
     */
    LutFilter getLutFilter();

    /**
     * LUT and style filters come back as objects. The style filter intensity is a separate float
     * getter with its own per-stream form.
     */
    LutFilter getLutFilter(int streamIndex);

    /**
     * 获取 Style Filter 滤镜对象
     */
    StyleFilterBase getStyleFilter();

    StyleFilterBase getStyleFilter(int streamIndex);

    float getStyleFilterIntensity();

    float getStyleFilterIntensity(int streamIndex);

    /**
     * 获取数据中的音频模式
     */
    int getAudioMode();

    int getAudioMode(int streamIndex);

    /**
     * 是否为 Raw 文件
     */
    boolean isRaw();

    boolean isRaw(int streamIndex);

    /**
     * 获取视频编码名称
     */
    String getVideoCodecName();

    String getVideoCodecName(int streamIndex);

    /********************************* Media Asset *********************************/

    /**
     * 作品是否有效
     */
    boolean isValid();

    /**
     * 载入附加数据
     */
    boolean loadExtraData();

    /**
     * Reports loading as a boolean. loadExtraDataForResultCode reports an int instead, and
     * isExtraDataLoaded queries the loaded state.
     */
    boolean loadExtraData(int streamIndex);

    /**
     * This interface declares no result-code constants, so the meaning of each returned int
     * belongs to the implementation.
     */
    int loadExtraDataForResultCode();

    int loadExtraDataForResultCode(int streamIndex);

    /**
     * 附加数据是否已经被载入
     */
    boolean isExtraDataLoaded();

    boolean isExtraDataLoaded(int streamIndex);

    /**
     * 复制作品的单独数据包快照
     */
    ExtraInfoAsset copyExtraMetaData();

    ExtraInfoAsset copyExtraMetaData(int streamIndex);

    /**
     * 是否包含基础附加数据
     */
    boolean containsBasicExtraData();

    /********************************* 媒体 data数据包解析 *********************************/

    /**
     * 加载作品 GPS 数据
     */
    byte[] loadGps();

    /**
     * Returns GPS data as bytes, while getGps returns a Gps object. hasGpsList is the matching
     * query, and the interface states no result for a work without such data.
     */
    byte[] loadGps(int streamIndex);

    /**
     * 加载作品延时摄影数据
     */
    byte[] loadTimeLapse();

    /**
     * Same byte[] shape as loadGps. hasTimeLapseList is its matching query.
     */
    byte[] loadTimeLapse(int streamIndex);

    /**
     * 加载作品曝光数据
     */
    byte[] loadExposure();

    /**
     * hasExposureList and hasSecondaryExposure are the related boolean queries.
     */
    byte[] loadExposure(int streamIndex);

    /********************************* 逻辑字段 *********************************/

    /**
     * 获取星空模式类型
     */
    StreamTypes.StarModeType getStarModeType();

    /**
     * StarModeType, StreamType and FolderInfo are all nested types of StreamTypes.
     */
    StreamTypes.StarModeType getStarModeType(int streamIndex);

    /**
     * Has no per-stream overload.
     */
    int getAISwitchStateType();

    /**
     * 作品是否为本地副本
     */
    boolean isCloudLocalProxy();

    /**
     * 作品媒体文件是否为视频文件
     */
    boolean isVideo();

    /**
     * The video and photo predicates (isVideo, isNormalVideo, isPureVideo, isPhoto, isNormalPhoto
     * and the mode checks) are separate methods. The interface itself does not make them mutually
     * exclusive.
     */
    boolean isVideo(int streamIndex);

    /**
     * 作品是否为普通视频
     */
    boolean isNormalVideo();

    boolean isNormalVideo(int streamIndex);

    /**
     * 作品是否为纯视频作品
     */
    boolean isPureVideo();

    boolean isPureVideo(int streamIndex);

    /**
     * 作品是否为超级夜景
     */
    boolean isSuperNight();

    boolean isSuperNight(int streamIndex);

    /**
     * 作品是否为超级夜景视频
     */
    boolean isSuperVideo();

    boolean isSuperVideo(int streamIndex);

    /**
     * 作品是否为静态延时
     */
    boolean isStaticTimeLapse();

    boolean isStaticTimeLapse(int streamIndex);

    /**
     * 作品是否为延时摄影
     */
    boolean isTimeLapse();

    boolean isTimeLapse(int streamIndex);

    boolean isSplitFileVideo();

    boolean isSplitFileVideo(int streamIndex);

    /**
     * 作品是否为动态延时
     */
    boolean isTimeShift();

    boolean isTimeShift(int streamIndex);

    /**
     * 作品是否为照片
     */
    boolean isPhoto();

    boolean isPhoto(int streamIndex);

    /**
     * 作品是否为普通照片
     */
    boolean isNormalPhoto();

    boolean isNormalPhoto(int streamIndex);

    boolean isPowerPano();

    boolean isPowerPano(int streamIndex);

    /**
     * Returns the expected panorama ratio as an int array. Its length and element order are not
     * fixed here.
     */
    int[] getExpectedPanoRatio();

    int[] getExpectedPanoRatio(int streamIndex);

    /**
     * 作品是否为 HDR 视频
     */
    boolean isHDRVideo();

    boolean isHDRVideo(int streamIndex);

    /**
     * Photo HDR is an AssetConstants enum while isHDRVideo is a boolean, so the two describe HDR
     * in different forms.
     */
    AssetConstants.HDRType getPhotoHDRType();

    AssetConstants.HDRType getPhotoHDRType(int streamIndex);

    double getDistance();

    double getDistance(int streamIndex);

    /**
     * 查询作品是否存在GPS信息
     */
    boolean hasGpsList();

    boolean hasGpsList(int streamIndex);

    /**
     * 作品是否为多段视频
     */
    boolean isMultiSegmentVideo();

    boolean isMultiSegmentVideo(int streamIndex);

    boolean isMovieVideo();

    boolean isMovieVideo(int streamIndex);

    String getIdenticalKey();

    String getIdenticalKey(int streamIndex);

    /**
     * Returns one of the RenderParseType constants declared in this package.
     */
    RenderParseType getFileRenderParseType();

    RenderParseType getFileRenderParseType(int streamIndex);

    int getFocusSensor();

    int getFocusSensor(int streamIndex);

    String getSerial();

    String getSerial(int streamIndex);

    int getBeautyFilterLevel();

    int getBeautyFilterLevel(int streamIndex);

    boolean isVirtualIEVVideo();

    boolean isVirtualIEVVideo(int streamIndex);

    double getTrimEndTimeMs();

    double getTrimEndTimeMs(int streamIndex);

    double getTrimStartTimeMs();

    double getTrimStartTimeMs(int streamIndex);

    int getDewarpType();

    int getDewarpType(int streamIndex);

    double getFov();

    double getFov(int streamIndex);

    int getFovType();

    int getFovType(int streamIndex);

    int getStreamCount();

    StreamTypes.StreamType getStreamType();

    StreamTypes.StreamType getStreamType(int streamIndex);

    StreamTypes.FolderInfo getFolderInfo();

    StreamTypes.FolderInfo getFolderInfo(int streamIndex);

    int getSceneType();

    int getSceneType(int streamIndex);

    long getFileSceneInfoCaptureTime();

    long getFileSceneInfoCaptureTime(int streamIndex);

    int getFileSceneInfoType();

    int getFileSceneInfoType(int streamIndex);

    /**
     * 不同作品的偏移数据，使用字符串存储
     */
    String getOffset();

    String getOffset(int streamIndex);

    /**
     * There are three offset strings (getOffset, getOffsetV2 and getOffsetV3), each per stream,
     * alongside hasOffset and the state getters. None is declared as replacing another.
     */
    String getOffsetV2();

    String getOffsetV2(int streamIndex);

    String getOffsetV3();

    String getOffsetV3(int streamIndex);

    boolean hasOffset();

    boolean hasOffset(int streamIndex);

    int getOffsetState();

    int getOffsetState(int streamIndex);

    int getOffsetAlgoState();

    int getOffsetAlgoState(int streamIndex);

    /**
     * Declared to return ArrayList rather than List, so implementations must supply that class and
     * callers can use its methods directly.
     */
    ArrayList<AssetConstants.OffsetConvertState> getOffsetConvertStates();

    ArrayList<AssetConstants.OffsetConvertState> getOffsetConvertStates(int streamIndex);

    /** 获取转换后的 OffsetData */
    OffsetData getConvertOffsetData(OffsetUtil.OffsetConvertOptions options);

    /** 获取转换后的 OffsetData */
    OffsetData getConvertOffsetData(int streamIndex, OffsetUtil.OffsetConvertOptions options);

    /**
     * 根据画质类型获取媒体信息
     */
    MediaInfoBean getMediaInfoBeanByType(WorkUrlQualityType type);

    /**
     * 根据画质类型获取媒体信息
     */
    MediaInfoBean getMediaInfoBeanByType(int streamIndex, WorkUrlQualityType type);

    boolean hasTimeMapList();

    boolean hasTimeMapList(int streamIndex);

    boolean hasTimeLapseList();

    boolean hasTimeLapseList(int streamIndex);

    /**
     * 加载锚点数据
     */
    byte[] loadAnchor();

    /**
     * Anchor data comes back as a byte[]. AnchorsDataCopyTask produces the same form from an
     * asset's NativeBuffer. hasAnchorList is the matching query.
     */
    byte[] loadAnchor(int streamIndex);

    /**
     * A boolean query despite the verb in its name, with a per-stream form.
     */
    boolean adjustStabilizerByFovAndDistance();

    boolean adjustStabilizerByFovAndDistance(int streamIndex);

    boolean hasEditorData();

    boolean hasEditorData(int streamIndex);

    byte[] loadEditorData();

    byte[] loadEditorData(int streamIndex);

    boolean hasTBoxList();

    boolean hasTBoxList(int streamIndex);

    boolean hasGyroList();

    boolean hasGyroList(int streamIndex);

    boolean hasForwardDirection();

    boolean hasForwardDirection(int streamIndex);

    boolean isSelfie();

    boolean isSelfie(int streamIndex);

    boolean isMJpeg();

    boolean isMJpeg(int streamIndex);

    boolean hasExposureList();

    boolean hasExposureList(int streamIndex);

    boolean hasSecondaryExposure();

    boolean hasSecondaryExposure(int streamIndex);

    boolean hasCfMotoList();

    boolean hasCfMotoList(int streamIndex);

    boolean hasAnchorList();

    boolean hasAnchorList(int streamIndex);

    boolean hasStabilizerData();

    boolean hasStabilizerData(int streamIndex);

    boolean hasAAAList();

    boolean hasAAAList(int streamIndex);

    boolean hasQuaternionData();

    boolean hasQuaternionData(int streamIndex);

    /**
     * Returns a QuaternionData object rather than bytes. hasQuaternionData is its matching query.
     */
    QuaternionData loadQuaternionData();

    QuaternionData loadQuaternionData(int streamIndex);

    boolean isMultiCam();

    boolean isMultiCam(int streamIndex);

    /**
     * 作品是否是 burst
     */
    boolean isBurst();

    boolean isBurst(int streamIndex);

    boolean isStitchPano();

    boolean isStitchPano(int streamIndex);

    boolean isStitchInside();

    boolean isStitchInside(int streamIndex);

    String getMediaOffset();

    String getMediaOffset(int streamIndex);

    VideoAsset.CloudVideoType getCloudVideoType();

    VideoAsset.CloudVideoType getCloudVideoType(int streamIndex);

    boolean isEulerEnabled();

    boolean isEulerEnabled(int streamIndex);

    boolean isInstaMedia();

    boolean isInstaMedia(int streamIndex);

    boolean inputGyroBySegment();

    boolean inputGyroBySegment(int streamIndex);

    /**
     * 是否为行车记录视频
     */
    boolean isDrivingRecordVideo();

    boolean isDrivingRecordVideo(int streamIndex);

    /**
     * 是否为 Log 模式
     */
    boolean isLog();

    boolean isLog(int streamIndex);

    /**
     * Tests against a caller-given double frame rate. The interface does not say how close two
     * values must be to match.
     */
    boolean isFps(double fps);

    boolean isFps(int streamIndex, double fps);

    /**
     * Whole-work only, with no per-stream overload.
     */
    boolean isFmg();

    /**
     * Raw 拍摄类型
     */
    int getRawCaptureType();

    int getRawCaptureType(int streamIndex);

    /**
     * Whole-work only, returning an int.
     */
    int getIntervalShootingMaxSize();

    boolean isFpvVideo();

    boolean isFpvVideo(int streamIndex);

    boolean isPureShotPlus();

    boolean isPureShotPlus(int streamIndex);

    boolean isOneTake();

    boolean isOneTake(int streamIndex);

    boolean isBulletTime();

    boolean isBulletTime(int streamIndex);

    boolean isHalfSphereBulletTime();

    boolean isHalfSphereBulletTime(int streamIndex);

    int getTimelapseInterval();

    int getTimelapseInterval(int streamIndex);

    boolean isRemovePurpleBoundary();

    boolean isRemovePurpleBoundary(int streamIndex);

    boolean isAntiShakeEnabled();

    boolean isAntiShakeEnabled(int streamIndex);

    boolean isStabilizedInCamera();

    boolean isStabilizedInCamera(int streamIndex);

    int getStabType();

    int getStabType(int streamIndex);

    ClipRenderInfo.StabilizingType getStabilizingType();

    ClipRenderInfo.StabilizingType getStabilizingType(int streamIndex);

    boolean hasSpatialAudio();

    boolean hasSpatialAudio(int streamIndex);

    AssetConstants.SlowMotionType getSlowMotionType();

    AssetConstants.SlowMotionType getSlowMotionType(int streamIndex);

    /**
     * hasShellRecognitionData is its matching query. Both have per-stream forms.
     */
    byte[] loadShellRecognitionData();

    byte[] loadShellRecognitionData(int streamIndex);

    boolean hasShellRecognitionData();

    boolean hasShellRecognitionData(int streamIndex);

    boolean hasAudio();

    boolean hasAudio(int streamIndex);

    /**
     * The track count and getAudioTrackInfoList are separate calls, so a caller reading both
     * should pass the same stream index.
     */
    int getAudioTrackCount();

    int getAudioTrackCount(int streamIndex);

    List<AudioTrackInfo> getAudioTrackInfoList();

    List<AudioTrackInfo> getAudioTrackInfoList(int streamIndex);

    /**
     * Whole-work only, unlike most of the mode getters.
     */
    AssetConstants.PureShotType getPureShotType();

    boolean isPauseRecord();

    boolean isPauseRecord(int streamIndex);

    boolean isContinueRecord();

    boolean isContinueRecord(int streamIndex);

    /**
     * isLrv has no per-stream overload, although isLrvIntraRefresh has one.
     */
    boolean isLrv();

    boolean isLrvIntraRefresh();

    boolean isLrvIntraRefresh(int streamIndex);

    /**
     * Counterpart of getOneTakeTimestamps, taking a whole long[].
     */
    void setOneTakeTimestamps(long[] timestamps);

    /**
     * hasAAAList is the matching query for this loader.
     */
    byte[] loadAAA();

    byte[] loadAAA(int streamIndex);

    boolean isVirtualGimbalVideo();

    boolean isVirtualGimbalVideo(int streamIndex);

    boolean isIntervalShooting();

    boolean isIntervalShooting(int streamIndex);

    /**
     * Looks up a value by a caller-given key and returns it as a String. getXmpMetadata does the
     * same for XMP.
     */
    String getExifMetadata(String key);

    String getExifMetadata(int streamIndex, String key);

    String getXmpMetadata(String key);

    String getXmpMetadata(int streamIndex, String key);

    boolean isIntervalVideo();

    boolean isIntervalVideo(int streamIndex);

    int getShellState();

    int getShellState(int streamIndex);

    int getShellAlgoState();

    int getShellAlgoState(int streamIndex);

    /**
     * The boolean argument is last in both overloads, after the stream index when there is one.
     */
    boolean isSupportBt709(boolean fromNative);

    boolean isSupportBt709(int streamIndex, boolean fromNative);

    ControlSource getTriggerSource();

    ControlSource getTriggerSource(int streamIndex);

    boolean hasProposalData();

    boolean hasProposalData(int streamIndex);

    /**
     * Auto clip data is exposed as a MetadataValue here and as an AutoClipParam through
     * getAutoClipParam. hasProposalData and hasApeiData are separate boolean queries.
     */
    MetadataValue getAutoClipData();

    MetadataValue getAutoClipData(int streamIndex);

    AutoClipParam getAutoClipParam();

    AutoClipParam getAutoClipParam(int streamIndex);

    boolean hasApeiData();

    boolean hasApeiData(int streamIndex);

    /**
     * Whole-work only, like getThumbUrl.
     */
    String getAPEIThumbUrl();

    /**
     * Returns a CameraCoBrandType constant and has no per-stream form.
     */
    CameraCoBrandType getCameraCoBrand();

    int getCameraPosture();

    int getCameraPosture(int streamIndex);

    /**
     * Takes a clip source time as a double and returns an IdxTimed. There is no per-stream
     * overload.
     */
    IdxTimed mapClipSrcTimeToSegmentSrcTime(double clipSrcTime);

    String getFwVersion();

    /**
     * Returned as a String with a per-stream overload, like getSerial.
     */
    String getFwVersion(int streamIndex);
}
