package com.melsatra.insta360.basemedia.model.work;

import android.text.TextUtils;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.NewStabilization.BMGPrecomputeStabilization;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGSingleGyroStabilizer;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.gps.GpsData;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for works backed by files on disk; index-free overrides delegate to the indexed variant at
 * 0, so single-file answers come from the first entry.
 */
public abstract class OriginalWork implements Work {

    String[] mRawUrls;
    String[] mUrls;
    String[] mInsDataUrls;
    String mBin3Url;
    String mWorkLocation;
    String mWorkUsage;
    /**
     * Indexed by formatIndex like mAsset and mUrls; getSubMediaType writes its result back here,
     * so each entry is computed once and later calls read the stored value.
     */
    WorkCache.WorkCacheEntry[] mWorkCache;
    long[] mOneTakeTimestamps;
    EmPlaylist[] mEmPlaylists;
    AssetEntries.Entry[] mAsset;

    /**
     * Read by getIndex; only getFolderInfo, getFirstFrameTimeOffsetMs, getSweepTime and
     * getWaterMarkType use it instead of 0, and the first two still use 0 when isForceIndexTo0
     * holds.
     */
    int mIndex;

    @Override
    public String[] getRawUrlsForDelete() {
        return mRawUrls;
    }

    @Override
    public String[] getUrlsForDelete() {
        return mUrls;
    }

    @Override
    public String[] getInsDataUrlsForDelete() {
        return mInsDataUrls;
    }

    public String getBin3UrlForDelete() { return mBin3Url; }

    @Override
    public String[] getInsDataUrls() {
        return mInsDataUrls;
    }

    @Override
    public String getBin3Url() {return mBin3Url; }

    @Override
    public String getWorkLocation() {
        return mWorkLocation;
    }

    @Override
    public String getWorkUsage() {
        return mWorkUsage;
    }

    /**
     * Files already on disk need no download or processing, so this is always READY_TO_PLAY.
     */
    @Override
    public StreamTypes.WorkStatus getWorkStatus() {
        return StreamTypes.WorkStatus.READY_TO_PLAY;
    }

    @Override
    public long[] getOneTakeTimestamps() {
        return mOneTakeTimestamps;
    }

    @Override
    public String getEmPlayListFilePath(String sessionIdentity, String emPlaylistIdentity) {
        // With no data folder set, the app's files dir plus a separator is used; a configured data
        // folder is used as given, so it must already end in a separator.
        String prefixPath;
        String dataFolder = MediaModule.getDataFolder();
        if (TextUtils.isEmpty(dataFolder)) {
            prefixPath = MediaModule.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
        } else {
            prefixPath = dataFolder;
        }
        // Playlists are grouped by the first file's name without its extension, with an optional
        // subfolder per session, e.g. .../emPlayList/<name>/<session>/<playlist>.json.
        String folderName = FileUtils.removeFileExtension(getName());
        String directoryPath = FileUtils.createDirectoryIfNeeded(prefixPath + "emPlayList/" + folderName + (TextUtils.isEmpty(sessionIdentity) ? "" : File.separator + sessionIdentity));
        return directoryPath + File.separator + emPlaylistIdentity + ".json";
    }

    @Override
    public EmPlaylist[] getEmPlaylists() {
        return mEmPlaylists;
    }

    @Override
    public int getStabType() {
        return getStabType(0);
    }

    @Override
    public com.melsatra.graphicpath.render.source.VideoAsset.CloudVideoType getCloudVideoType() {
        return getCloudVideoType(0);
    }

    @Override
    public int getIntervalShootingMaxSize() {
        // Counts every url, whatever the media type, unlike getCount which returns 1 for single
        // captures.
        return getUrls().length;
    }

    @Override
    public int getCount() {
        // interval shooting, burst and star lapse photos hold one url per shot
        if (!isIntervalShooting(0) && !isBurst(0) && getStarModeType(0) != StreamTypes.StarModeType.STAR_LAPSE_PHOTO) {
            return 1;
        }
        return mUrls.length;
    }

    @Override
    public int getFileStreamCount() {
        return isFileDualStream() ? 2 : 1;
    }

    @Override
    public int getSegmentCount() {
        if (isMultiSegmentVideo()) {
            // Dual-stream files keep two urls per segment, so 6 urls make 3 segments; an odd count
            // drops the last url.
            return isFileDualStream() ? mUrls.length / 2 : mUrls.length;
        } else {
            return 1;
        }
    }

    @Override
    public String getExifMetadata(String name) {
        return getExifMetadata(0, name);
    }

    @Override
    public String getXmpMetadata(String name) {
        return getXmpMetadata(0, name);
    }

    @Override
    public String getName() {
        return getName(0);
    }

    @Override
    public String getUrlForParse() {
        return getUrlForParse(0);
    }

    @Override
    public String[] getUrlsForPlay() {
        return getUrlsForPlay(0);
    }

    @Override
    public com.melsatra.insta360.basemedia.model.FileType getFileType() {
        return getFileType(0);
    }

    @Override
    public long getFileExceptBitrate() {
        return getFileExceptBitrate(0);
    }

    @Override
    public long getExtraInfoPos() {
        return getExtraInfoPos(0);
    }

    @Override
    public long getExtraInfoPosForPlay() {
        return getExtraInfoPosForPlay(0);
    }

    @Override
    public long getExtraInfoSize() {
        return getExtraInfoSize(0);
    }

    @Override
    public long getExtraFramePos(int index) {
        return getExtraFramePos(0, index);
    }

    @Override
    public long getExtraFrameSize(int index) {
        return getExtraFrameSize(0, index);
    }

    @Override
    @Deprecated
    public long getExtraDurationInMs() {
        return getExtraDurationInMs(0);
    }

    @Override
    public int getFileSceneInfoType() {
        return getFileSceneInfoType(0);
    }

    @Override
    public double getFps() {
        return getFps(0);
    }

    @Override
    public int getBitrate() {
        return getBitrate(0);
    }

    @Override
    public com.melsatra.insta360.basemedia.asset.ControlSource getTriggerSource() {
        return getTriggerSource(0);
    }

    @Override
    public long getDurationInMs() {
        return getDurationInMs(0);
    }

    @Override
    public long getDurationInS() {
        return getDurationInS(0);
    }

    @Override
    public long getFileSceneInfoCaptureTime() {
        return getFileSceneInfoCaptureTime(0);
    }

    @Override
    public StreamTypes.FolderInfo getFolderInfo() {
        // The folder is read for the current index unless isForceIndexTo0 requires the first
        // entry.
        return getFolderInfo(isForceIndexTo0() ? 0 : getIndex());
    }

    @Override
    public com.melsatra.insta360.basemedia.asset.Gps getGps() {
        return getGps(0);
    }

    @Override
    public boolean hasAudio() {
        return hasAudio(0);
    }

    @Override
    public boolean hasAudioForPlay() {
        return hasAudioForPlay(0);
    }

    @Override
    public com.melsatra.insta360.basemedia.model.TorchType getTorchType() {
        return getTorchType(0);
    }

    @Override
    public boolean hasGyroList() {
        return hasGyroList(0);
    }

    @Override
    public boolean hasExposureList() {
        return hasExposureList(0);
    }

    @Override
    public boolean hasAAAList() {
        return hasAAAList(0);
    }

    @Override
    public FileRenderParseType getFileRenderParseType() {
        return getFileRenderParseType(0);
    }

    @Override
    public boolean hasGyroListExt() {
        return hasGyroListExt(0);
    }

    @Override
    public double getGyroDelayTime() {
        return getGyroDelayTime(0);
    }

    @Override
    public boolean hasGpsList() {
        return hasGpsList(0);
    }

    @Override
    public com.melsatra.insta360.basemedia.asset.WindowCropInfo getWindowCropInfo() {
        return getWindowCropInfo(0);
    }

    @Override
    public boolean hasApeiData() {
        return hasApeiData(0);
    }

    @Override
    public boolean hasAnchorList() {
        return hasAnchorList(0);
    }

    @Override
    public boolean hasForwardDirection() {
        return hasForwardDirection(0);
    }

    @Override
    public boolean hasCfMotoList() {
        return hasCfMotoList(0);
    }

    @Override
    public boolean hasEditorData() {
        return hasEditorData(0);
    }

    @Override
    public FocusInfo.FocusLocation getFocusLocation() {
        return getFocusLocation(0);
    }

    @Override
    public String getIdenticalKey() {
        return getIdenticalKey(0);
    }

    @Override
    public double getFirstFrameTimeStamp() {
        return getFirstFrameTimeStamp(0);
    }

    @Override
    public String getMediaOffset() {
        return getMediaOffset(0);
    }

    @Override
    public long getFirstGpsTimeStamp() {
        return getFirstGpsTimeStamp(0);
    }

    @Override
    public long getFirstCfMotoTimeStampFormatted(List<Object> frames) {
        return getFirstCfMotoTimeStampFormatted(0, frames);
    }

    @Override
    public int getFocusSensor() {
        return getFocusSensor(0);
    }

    @Override
    public int getCodecType() {
        return getCodecType(0);
    }

    @Override
    public long getFirstGpsTimeStampFormatted(List<GpsData> framesOfData) {
        return getFirstGpsTimeStampFormatted(0,framesOfData);
    }

    @Override
    public long getFirstTBoxTimeStampFormatted(List<Object> framesOfData) {
        return getFirstTBoxTimeStampFormatted(0, framesOfData);
    }

    @Override
    public boolean hasOffset() {
        return hasOffset(0);
    }

    @Override
    public String getVideoCodecName() {
        return getVideoCodecName(0);
    }

    @Override
    public int getOffsetAlgoState() {
        return getOffsetAlgoState(0);
    }

    @Override
    public int getOffsetState() {
        return getOffsetState(0);
    }

    @Override
    public int getOffsetVersion() {
        return getOffsetVersion(0);
    }

    @Override
    public ArrayList<AssetConstants.OffsetConvertState> getOffsetConvertStates() {
        return getOffsetConvertStates(0);
    }

    @Override
    public OffsetData getConvertOffsetData(OffsetUtil.OffsetConvertOptions options) {
        return getConvertOffsetData(0, options);
    }

    @Override
    public OffsetData getRealOriginalOffset() {
        return getRealOriginalOffset(0);
    }

    @Override
    public String getOffset() {
        return getOffset(0);
    }

    @Override
    public String getOriginalOffset() {
        return getOriginalOffset(0);
    }

    @Override
    public String getOffsetV2() {
        return getOffsetV2(0);
    }

    @Override
    public String getOffsetV3() {
        return getOffsetV3(0);
    }

    @Override
    public String getOffsetV6() {
        return getOffsetV6(0);
    }

    @Override
    public int getFovType() {
        return getFovType(0);
    }

    @Override
    public double getFov() {
        return getFov(0);
    }

    @Override
    public double getDistance() {
        return getDistance(0);
    }

    @Override
    public int getImageStitchType() {
        return getImageStitchType(0);
    }

    @Override
    public BMGSequenceStabilizer getSequenceStabilizer(boolean isPreview, String gyroJson,
                                                       String bPath, NativeBuffer matrixBuffer, Float fovRatio, AssetListener listener) {
        return getSequenceStabilizer(0, isPreview, gyroJson, bPath, matrixBuffer, fovRatio, listener);
    }

    @Override
    public BMGSequenceStabilizer getSingleGyroModeStabilizer(int initialGyroMode) {
        return getSingleGyroModeStabilizer(0, initialGyroMode);
    }

    @Override
    public BMGSingleGyroStabilizer getSingleStabilizer(AssetListener listener5, int fovType) {
        return getSingleStabilizer(0, fovType, listener5);
    }

    @Override
    public double getVideoTimeScale() {
        return getVideoTimeScale(0);
    }

    @Override
    public int getVideoTrackCount() {
        return getVideoTrackCount(0);
    }

    public double getFileDurationTailorTime() {
        return getFileDurationTailorTime(0);
    }

    @Override
    public long getCreationTime() {
        return getCreationTime(0);
    }

    @Override
    public int[] getOriginalResolutionSize() {
        return getOriginalResolutionSize(0);
    }

    @Override
    public StreamTypes.StreamType getStreamType() {
        return getStreamType(0);
    }

    @Override
    public int getStreamCount() {
        // Any stream type other than SINGLE counts as two streams.
        return getStreamType() != StreamTypes.StreamType.SINGLE ? 2 : 1;
    }

    @Override
    public StreamTypes.StarModeType getStarModeType() {
        return getStarModeType(0);
    }

    @Override
    public int getHeightOrigin() {
        return getHeightOrigin(0);
    }

    @Override
    public int getWidthOrigin() {
        return getWidthOrigin(0);
    }

    @Override
    public com.melsatra.insta360.basemedia.asset.LogoType getLogoType() {
        return getLogoType(0);
    }

    @Override
    public LutFilters.LutFilter getLutFilter() {
        return getLutFilter(0);
    }

    @Override
    public StyleFilters.StyleFilter getStyleFilter() {
        return getStyleFilter(0);
    }

    @Override
    public float getStyleFilterIntensity() {
        return getStyleFilterIntensity(0);
    }

    @Override
    public int getRotateDegreeOriginal() {
        return getRotateDegreeOriginal(0);
    }

    @Override
    public int getMetaDataRotateDegree() {
        return getMetaDataRotateDegree(0);
    }

    @Override
    public int getMetaDataRotateFromCameraPosture() {
        return getMetaDataRotateFromCameraPosture(0);
    }

    @Override
    public int getBlendAngle() {
        // Casts the entry to AssetEntry without a type check, so the entry at index 0 must be of
        // that type.
        return AssetUtils.getBlendAngle(((AssetEntries.AssetEntry) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public int getHeightResolution() {
        return getHeightResolution(0);
    }

    @Override
    public int getHeightDimension() {
        return getHeightDimension(0);
    }

    @Override
    public int getWidthResolution() {
        return getWidthResolution(0);
    }

    @Override
    public int getWidthDimension() {
        return getWidthDimension(0);
    }

    @Override
    public AssetConstants.HDRType getPhotoHDRType() {
        return getPhotoHDRType(0);
    }

    @Override
    public double getRealFrameRate() {
        return getRealFrameRate(0);
    }

    @Override
    public double getRealFrameRateForPlay() {
        // Returns 0.0 until the entry is loaded, or when the asset is not a video, so callers must
        // treat 0 as unknown.
        AssetEntries.AssetEntry entry = (AssetEntries.AssetEntry) mAsset[formatIndex(0)];
        if (entry.isLoaded()) {
            Asset asset = entry.asset;
            if (asset instanceof VideoAsset) {
                return ((VideoAsset) asset).videoRealBaseFramerate();
            }
        }
        return 0.0;
    }

    @Override
    public com.melsatra.insta360.basemedia.model.work.MediaInfoBean getThumbnailMediaInfoBean() {
        return getThumbnailMediaInfoBean(0);
    }

    @Override
    public int getThumbnailStitchType() {
        return getThumbnailStitchType(0);
    }

    @Override
    public String getGammaMode() {
        return getGammaMode(0);
    }

    @Override
    public AssetConstants.SlowMotionType getSlowMotionType() {
        return getSlowMotionType(0);
    }

    @Override
    public AssetConstants.PureShotType getPureShotType(int index) {
        // PURE_SHOT_PLUS is checked first, so it yields PURESHOT_EXTERNAL even when the asset's
        // process type is 1.
        if (getSubMediaType(index) == AssetConstants.SubMediaType.PURE_SHOT_PLUS.getValue()) {
            return AssetConstants.PureShotType.PURESHOT_EXTERNAL;
        } else if (AssetUtils.getPureShotProcessType(((AssetEntries.AssetEntry) getAsset(index)).asset) == 1) {
            return AssetConstants.PureShotType.PURESHOT_INNER;
        }
        return AssetConstants.PureShotType.NO_PURESHOT;
    }

    @Override
    public int getRawCaptureType() {
        return getRawCaptureType(0);
    }

    @Override
    public ClipRenderInfo.StabilizingType getStabilizingType() {
        return getStabilizingType(0);
    }

    @Override
    public String getFwVersion() {
        return getFwVersion(0);
    }

    @Override
    public String getSerial() {
        return getSerial(0);
    }

    @Override
    public int getSceneType() {
        return getSceneType(0);
    }

    @Override
    public CameraCoBrandType getCameraCoBrand() {
        return getCameraCoBrand(0);
    }

    @Override
    public int getCameraLensType() {
        return getCameraLensType(0);
    }

    @Override
    public int getCameraLensVersion() {
        return getCameraLensVersion(0);
    }

    @Override
    public int getCameraPosture() {
        return getCameraPosture(0);
    }

    @Override
    public String getCameraType() {
        return getCameraType(0);
    }

    @Override
    public MediaInfoBean getMediaInfoBean() {
        return getMediaInfoBean(0);
    }

    @Override
    public com.melsatra.insta360.basemedia.model.work.MediaInfoBean getMediaInfoBeanByType(WorkUrlQualityType type) {
        return getMediaInfoBeanByType(0, type);
    }

    @Override
    public String[] getOriginalUrlsForPlay() {
        return getOriginalUrlsForPlay(0);
    }

    @Override
    public String getUrlForEditorData(int index) {
        // The index is passed through formatIndex before it reaches the url array, the same as
        // asset and cache lookups.
        return mUrls[formatIndex(index)];
    }

    @Override
    public int getEditVersion(int index) {
        // Returns -1 when there are no assets; otherwise a cached edit version wins over reading
        // the asset.
        if (mAsset == null)
            return -1;
        Integer editVersion = getAssetInfoFromWorkCache(index).editVersion;
        return editVersion != null ? editVersion : AssetUtils.getEditVersion(((AssetEntries.AssetEntry) mAsset[formatIndex(index)]).asset);
    }

    public int getSubMediaType(int index) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(index)];
        // A stored value is reused, so later changes to the asset or name are not seen.
        if (entry.subMediaType != null)
            return entry.subMediaType;
        // FMG works take the type from the file name and do not read the asset.
        entry.subMediaType = !isFmg() ? AssetUtils.getSubMediaType(((AssetEntries.AssetEntry) getAsset(index)).asset) : getSubMediaTypeByName();
        return entry.subMediaType;
    }

    protected int getSubMediaTypeByName() {
        String name = getName();
        // This is read before the name is parsed, so the fallback at the end matches the work kind
        // when the name does not fit the pattern.
        boolean video = isVideo();
        MediaLogger logger = WorkLoggers.Holder.LOGGER;
        // the fifth underscore-separated part of the file name encodes the capture mode
        String[] parts = name.split("_");
        if (parts.length > 5) {
            String mode = parts[4];
            if (mode.equals("01")) {
                return AssetConstants.SubMediaType.PHOTO_NORMAL.getValue();
            }
            if (mode.equals("02")) {
                return AssetConstants.SubMediaType.VIDEO_NORMAL.getValue();
            }
            if (mode.equals("03")) {
                return AssetConstants.SubMediaType.VIDEO_SLOWMOTION.getValue();
            }
            if (mode.equals("04")) {
                return AssetConstants.SubMediaType.VIDEO_TIMELAPSE.getValue();
            }
            if (mode.equals("05")) {
                return AssetConstants.SubMediaType.VIDEO_TIMESHIFT.getValue();
            }
            // Both 06 and 10 map to panorama photo.
            if (mode.equals("06") || mode.equals("10")) {
                return AssetConstants.SubMediaType.PHOTO_PANO_MODE.getValue();
            }
            if (mode.equals("07")) {
                return AssetConstants.SubMediaType.VIDEO_MOVIE.getValue();
            }
        }
        // Unknown mode codes and short names fall back to normal video or normal photo, depending
        // on isVideo.
        return video ? AssetConstants.SubMediaType.VIDEO_NORMAL.getValue()
                : AssetConstants.SubMediaType.PHOTO_NORMAL.getValue();
    }

    @Override
    public int getPanoRecordMultiTrackOrder() {
        Integer order = getAssetInfo().panoRecordMultiTraceOrder;
        // A missing order in the asset info is treated as 0.
        return order == null ? 0 : order;
    }

    @Override
    public int getResolutionType(int index) {
        // Returns 0 when there are no assets; a cached value wins over reading the asset.
        if (mAsset == null)
            return 0;
        Integer resolutionType = getAssetInfoFromWorkCache(index).resolutionType;
        return resolutionType != null ? resolutionType : AssetUtils.getResolutionType(((AssetEntries.AssetEntry) mAsset[formatIndex(index)]).asset);
    }

    @Override
    public int getThumbnailType(int index) {
        // Same rule as getResolutionType: 0 without assets, a cached value first.
        if (mAsset == null)
            return 0;
        Integer thumbnailType = getAssetInfoFromWorkCache(index).thumbnailType;
        return thumbnailType != null ? thumbnailType : AssetUtils.getThumbnailType(((AssetEntries.AssetEntry) mAsset[formatIndex(index)]).asset);
    }

    public int getGyroMode(int index) {
        return AssetUtils.getVideoGyroMode(((AssetEntries.AssetEntry) mAsset[formatIndex(index)]).asset);
    }

    @Override
    public double getFirstFrameTimeOffsetMs() {
        // Uses the current index unless isForceIndexTo0 pins it to the first file.
        return getFirstFrameTimeOffsetMs(isForceIndexTo0() ? 0 : getIndex());
    }

    public int getIndex() {
        return mIndex;
    }

    public double getSweepTime() {
        return getSweepTime(getIndex());
    }

    @Override
    public int getWaterMarkType() {
        return getWaterMarkType(getIndex());
    }

    @Override
    public double getTrimStartTimeMs(){
        return AssetUtils.getTrimStartTimeMs(((AssetEntries.AssetEntry) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public double getTrimEndTimeMs(){
        return AssetUtils.getTrimEndTimeMs(((AssetEntries.AssetEntry) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public int getDewarpType() {
        return AssetUtils.getDewarpType(((AssetEntries.AssetEntry) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public double getExtraDataTimeFactor() {
        // Raw gyro timestamps are scaled by 0.001, so 1500 becomes 1.5; all other data keeps a
        // factor of 1.0.
        return ((AssetEntries.AssetEntry) getAsset(0)).asset.isRawGyro() ? 0.001 : 1.0;
    }

    @Override
    public int[] getExpectedPanoRatio() {
        return AssetUtils.getExpectedPanoRatio(((AssetEntries.AssetEntry) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public String getUrlForLoadThumb() {
        // Thumbnails always load from the first url after formatIndex, whatever mIndex holds.
        return mUrls[formatIndex(0)];
    }

    @Override
    public int getTimelapseInterval() {
        return getTimelapseInterval(0);
    }

    @Override
    public int getTimeLapseStorageType() {
        return getTimeLapseStorageType(0);
    }

    @Override
    public int getShellAlgoState() {
        return getShellAlgoState(0);
    }

    @Override
    public int getShellState() {
        return getShellState(0);
    }

    @Override
    public BMGPrecomputeStabilization getPrecomputeStabilizer(boolean preview, Float zoom, Asset asset, AssetListener listener) {
        return getPrecomputeStabilizer(0, preview, zoom, asset, listener);
    }

}
