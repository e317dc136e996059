package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.graphicpath.render.Stabilization.QuaternionData;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.TorchType;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Base for works backed by parsed assets; per-view state lives in parallel arrays indexed by
 * formatIndex(fovType), so mAsset, mWorkCache and mIsExtraDataAllLoaded must all hold an entry for
 * every index that formatIndex can return.
 */
public abstract class OriginalWork implements Work {

    boolean mIsExtraDataAllLoaded[];

    WorkCacheHolder.WorkCache mWorkCache[];

    AssetParsers.AssetHandle mAsset[];

    boolean mIsOneTake;

    public void setLoadExtraFinishListener(LoadExtraFinishListener loadExtraFinishListener) {

    }

    public void setOnAssetUpdateListener(OnAssetUpdateListener listener) {

    }

    abstract int getAssetParseMetadataOptions();

    protected Semaphore getSemaphore() {
        return null;
    }

    protected boolean isWorkBaseDataValid() {
        return false;
    }

    @Override
    public boolean isContinueRecord(int fovType) {
        // Reads the cached value first and falls back to parsing the asset; the parsed result is
        // not written back, so every miss parses again.
        Boolean bContinueRecord = getAssetInfoFromWorkCache(fovType).bContinueRecord;
        if (bContinueRecord == null) {
            AssetParsers.AssetHandle assetHandle = mAsset[formatIndex(fovType)];
            bContinueRecord = AssetUtils.isContinueRecord(((AssetParsers.MediaAssetWrapper) assetHandle).asset);
        }
        return bContinueRecord;
    }

    @Override
    public boolean isDrivingRecordVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_DRIVING_RECORD.getValue();
    }

    @Override
    public boolean isEulerEnabled(int fovType) {
        // Memoised in the per-index cache; the cached Boolean stays null until the first call, and
        // after that the asset is never read again for this index.
        WorkCacheHolder.WorkCache workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.eulerEnabled == null) {
            workCache.eulerEnabled = AssetUtils.isEulerEnabled(((AssetParsers.MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return workCache.eulerEnabled;
    }

    @Override
    public boolean isExtraDataLoaded(int fovType) {
        return mIsExtraDataAllLoaded[formatIndex(fovType)];
    }

    @Override
    public boolean isFileDualStream(int fovType) {
        return getStreamType() == StreamTypes.StreamType.DUAL_STREAM_FILE;
    }

    @Override
    public boolean isFps(int fovType, double fps) {
        double fpsOrigin = getFps(fovType);
        // For this kind of work the measured rate is first put into a standard bucket and then
        // compared exactly; otherwise any rate within plus or minus 5 of fps matches, e.g. 27.5
        // matches 30.
        if (isFmg()) {
            // Snap the recorded frame rate to the nearest standard rate before comparing
            if (fpsOrigin >= 35 && fpsOrigin <= 65) {
                fpsOrigin = 60;
            } else if (fpsOrigin > 65 && fpsOrigin < 125) {
                fpsOrigin = 120;
            } else if (fpsOrigin > 125) {
                fpsOrigin = 240;
            } else {
                fpsOrigin = 30;
            }
            return fpsOrigin == fps;
        }
        if (fpsOrigin >= fps - 5 && fpsOrigin <= fps + 5) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFpvVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_FPV.getValue();
    }

    @Override
    public boolean isHDRPhoto(int fovType) {
        return isPhoto(fovType) &&
                getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_HDR.getValue();
    }

    @Override
    public boolean isHDRVideo(int fovType) {
        return isVideo(fovType) &&
                getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_HDR.getValue();
    }

    @Override
    public boolean isHalfSphereBulletTime(int fovType) {
        // A half-sphere bullet time frame is exactly 4:1, for example 5760x1440; any other ratio
        // returns false.
        return isBulletTime(fovType) && getHeightOrigin(fovType) * 4 == getWidthOrigin(fovType);
    }

    @Override
    public boolean isIntervalShooting(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_INTERVALSHOOTING.getValue();
    }

    @Override
    public boolean isIntervalVideo(int fovType) {
        StreamTypes.FolderInfo folderInfo = getFolderInfo(fovType);
        // A null folder info means this is not an interval video, so no exception is thrown.
        return folderInfo != null && folderInfo.frameType == 1;
    }

    @Override
    public boolean isLog(int fovType) {
        String gammaMode = getGammaMode(fovType);
        // The comparison is exact and case-sensitive, so only "log" and "I_Log" count.
        return gammaMode != null && (gammaMode.equals("log")
                || gammaMode.equals("I_Log"));
    }

    @Override
    public boolean isLooperVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_LOOPER_RECORD.getValue();
    }

    @Override
    public boolean isLrvIntraRefresh(int fovType) {
        // Old-protocol files carry no codec field, so the answer comes from the camera model;
        // newer files use the codec type directly (4 or 5 here, 3 for MJPEG below).
        if (isOldFileProtocolProject(fovType)) {
            CameraType cameraType = CameraType.getForType(getCameraType(fovType));
            return isVideo(fovType) && (cameraType == CameraType.GO3 || cameraType == CameraType.GO3S || cameraType == CameraType.TC4);
        } else {
            return getCodecType(fovType) == 4 || getCodecType(fovType) == 5;
        }
    }

    @Override
    public boolean isMJpeg(int fovType) {
        // On old-protocol files only static time-lapse video from GO, GO2 or GO3 is MJPEG; every
        // photo returns false.
        if (isOldFileProtocolProject(fovType)) {
            if (isVideo(fovType)) {
                switch (CameraType.getForType(getCameraType(fovType))) {
                    case GO:
                    case GO2:
                    case GO3:
                        return isStaticTimeLapse(fovType);
                    default:
                        return false;
                }
            } else {
                return false;
            }
        } else {
            return getCodecType(fovType) == 3;
        }
    }

    @Override
    public boolean isMovieVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_MOVIE.getValue();
    }

    @Override
    public boolean isMultiCam(int fovType) {
        return getOutputType(fovType) == 2;
    }

    @Override
    public boolean isMultiSegmentVideo(int fovType) {
        return isLooperVideo(fovType) || isDrivingRecordVideo(fovType) || isSplitFileVideo(fovType);
    }

    @Override
    public boolean isNormalPhoto(int fovType) {
        return isPhoto(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_NORMAL.getValue();
    }

    @Override
    public boolean isNormalVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_NORMAL.getValue();
    }

    @Override
    public boolean isOneTake(int fovType) {
        // Output type 3 is one-take no matter what the camera is; otherwise the camera must be
        // AKIKO, DRONE or ONEX and mIsOneTake must also be set.
        if (getOutputType(fovType) == 3) {
            return true;
        }

        List<CameraType> cameraTypes = Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONEX);
        return cameraTypes.contains(CameraType.getForType(getCameraType(fovType))) && mIsOneTake;
    }

    @Override
    public boolean isPanoramaFormat(int fovType) {
        return AssetUtils.isPanoramaFormat(((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public boolean isPauseRecord(int fovType) {
        Boolean bPausedRecord = getAssetInfoFromWorkCache(fovType).bPausedRecord;
        if (bPausedRecord == null) {
            AssetParsers.AssetHandle assetHandle = mAsset[formatIndex(fovType)];
            bPausedRecord = AssetUtils.isPauseRecord(((AssetParsers.MediaAssetWrapper) assetHandle).asset);
        }
        return bPausedRecord;
    }

    @Override
    public boolean isPhoto(int fovType) {
        // Anything that is not a video counts as a photo, so every isPhoto check depends on the
        // isVideo cache.
        return !isVideo(fovType);
    }

    @Override
    public boolean isPowerPano(int fovType) {
        return isPhoto(fovType) && getOutputType(fovType) == 1;
    }

    @Override
    public boolean isPureShotPlus(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.PURE_SHOT_PLUS.getValue();
    }

    @Override
    public boolean isPureVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_PURE.getValue();
    }

    @Override
    public boolean isRaw(int fovType) {
        // Raw when any raw URL is present, or when the pure shot type is PURESHOT_INNER, even with
        // no raw URLs.
        return (getRawUrls() != null && getRawUrls().length > 0) || getPureShotType(fovType) == AssetConstants.PureShotType.PURESHOT_INNER;
    }

    @Override
    public boolean isRawGyro(int fovType) {
        // Returns false while no assets are attached rather than failing; a cached value is used
        // in preference to the asset.
        if (mAsset != null) {
            Boolean isRawGyro = getAssetInfoFromWorkCache(fovType).isRawGyro;
            return isRawGyro != null ? isRawGyro : ((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset.isRawGyro();
        }
        return false;
    }

    @Override
    public boolean isRemovePurpleBoundary(int fovType) {
        WorkCacheHolder.WorkCache workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.removePurpleBoundary == null) {
            workCache.removePurpleBoundary = AssetUtils.isRemovePurpleBoundary(
                    ((AssetParsers.MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return workCache.removePurpleBoundary;
    }

    @Override
    public boolean isSelfie(int fovType) {
        Boolean isSelfie = getAssetInfoFromWorkCache(fovType).isSelfie;
        if (isSelfie == null) {
            isSelfie = AssetUtils.isSelfie(((AssetParsers.MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return isSelfie;
    }

    @Override
    public boolean isSplitFileVideo(int fovType) {
        Integer fileSplitType = getAssetInfoFromWorkCache(fovType).fileSplitType;
        // Split type 2 marks a split-file video; the cached value takes priority over parsing the
        // asset.
        if (fileSplitType != null) {
            return fileSplitType == 2;
        } else {
            AssetParsers.AssetHandle assetHandle = getAsset(fovType);
            return AssetUtils.getFileSplitType(((AssetParsers.MediaAssetWrapper) assetHandle).asset)
                    == 2;
        }
    }

    @Override
    public boolean isStabilizedInCamera(int fovType) {
        // Anything stitched inside the camera also counts as stabilised inside the camera, and
        // then the per-asset flag is neither read nor cached.
        if (isStitchInside(fovType)) {
            return true;
        }
        WorkCacheHolder.WorkCache workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.stabilizedInCamera == null) {
            workCache.stabilizedInCamera = AssetUtils.isStabilizedInCamera(
                    ((AssetParsers.MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return workCache.stabilizedInCamera;
    }

    public boolean isStarLapse(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_STARLAPSE.getValue();
    }

    @Override
    public boolean isStarLapseProcessInside(int fovType) {
        return AssetUtils.getStarLapseProcessType(((AssetParsers.MediaAssetWrapper)getAsset(fovType)).asset) == 1;
    }

    @Override
    public boolean isStaticTimeLapse(int fovType) {
        return isVideo(fovType) &&
                getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_STATIC_TIMELAPSE.getValue();
    }

    @Override
    public boolean isStitchInside(int fovType) {
        // Stitched inside when the stitch type is 2, when the torch is in the camera, or when an
        // X4, X5 or B2 is in a star lapse or star trails mode; every other camera returns false.
        if (getImageStitchType(fovType) == 2) {
            return true;
        }
        if (getTorchType(fovType) == TorchType.TORCH_IN_CAMERA || getTorchType(fovType) == TorchType.SELFIE_IN_CAMERA) {
            return true;
        }
        switch (CameraType.getForType(getCameraType(fovType))) {
            case X4:
            case X5:
            case B2:
                return getStarModeType(fovType) == StreamTypes.StarModeType.STAR_LAPSE_VIDEO
                        || getStarModeType(fovType) == StreamTypes.StarModeType.STAR_LAPSE_PHOTO
                        || getStarModeType(fovType) == StreamTypes.StarModeType.STAR_TRAILS_PHOTO;
            default:
                return false;
        }
    }

    @Override
    public boolean isStitchPano(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_PANO_MODE.getValue();
    }

    @Override
    public boolean isSuperNight(int fovType) {
        return isPhoto(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_AEB_NIGHT_MODE.getValue();
    }

    @Override
    public boolean isSuperVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_SUPER_RECORD.getValue();
    }

    @Override
    public boolean isTimeLapse(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_TIMELAPSE.getValue();
    }

    @Override
    public boolean isTimeShift(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_TIMESHIFT.getValue();
    }

    @Override
    public boolean isVideo(int fovType) {
        WorkCacheHolder.WorkCache workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.isVideo == null) {
            workCache.isVideo = ((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).isVideo();
        }
        return workCache.isVideo;
    }

    @Override
    public boolean isVideoTrackReverse(int fovType) {
        return getStreamType(fovType) == StreamTypes.StreamType.DUAL_STREAM_TRACK_REVERSE;
    }

    @Override
    public boolean isVirtualGimbalVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_VIRTUAL_GIMBAL.getValue();
    }

    @Override
    public boolean isVirtualIEVVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_IEV.getValue();
    }

    @Override
    public boolean loadExtraData(int fovType) {
        int index = formatIndex(fovType);
        // isExtraDataLoaded runs formatIndex again on the already formatted index, so this assumes
        // formatIndex leaves a formatted index unchanged.
        if (isExtraDataLoaded(index)) {
            return true;
        } else {
            // Double-checked load: the flag is read once without the lock and again inside it, so
            // concurrent callers for the same index run the load only once, and later callers
            // return early.
            synchronized (this) {
                if (isExtraDataLoaded(index)) {
                    return true;
                }
                boolean isPublicPlayList = useEmPlayList();
                AssetParsers.AssetHandle[] assetHandles = mAsset;
                Asset[] tempAsset = new Asset[assetHandles.length];
                Integer tempMask[] = new Integer[assetHandles.length];
                boolean re = true;
                // A non-zero index always loads index 0 first and then its own index; the && skips
                // the second load when the first fails, and the result is then false.
                if (index != 0) {
                    // The tempAsset and tempMask slots are freshly allocated and never filled, so
                    // each loadExtraDataInner call receives null for both.
                    re = loadExtraDataInner(0, tempAsset[0], tempMask[0])
                            && loadExtraDataInner(index, tempAsset[index], tempMask[index]);
                } else {
                    re = loadExtraDataInner(index, tempAsset[index], tempMask[index]);
                }
                // The em file is only created after the asset loads succeed; if it fails, the
                // whole load counts as failed.
                if (isPublicPlayList && re) {
                    re &= createEmFile();
                }
                // A failed load records false, so the next call retries instead of returning
                // early.
                mIsExtraDataAllLoaded[index] = re;
                // Runs whether or not the load succeeded, and only after the flag has been stored.
                prepareCloud1MbpsExtraData(index);
                return re;
            }
        }
    }

    @Override
    public int loadExtraDataForResultCode() {
        return loadExtraDataForResultCode(0);
    }

    @Override
    public byte[] loadAAA(final int fovType) {
        // One-element holder that the task fills in. It returns null when runSyncWithSemaphore
        // reports failure; the same pattern is used by every load method below.
        final Object[] aaa = new Object[1];
        Runnable task = new AaaDataTask(this, fovType, aaa);
        // The cast is unchecked, so the task has to store a byte[] here, or this throws
        // ClassCastException.
        return runSyncWithSemaphore(task, true) ? (byte[]) aaa[0] : null;
    }

    @Override
    public NativeBuffer loadAAANativeBuffer(final int fovType) {
        final Object[] buffer = new Object[1];
        Runnable task = new AaaDataCopyTask(this, fovType, buffer);
        return runSyncWithSemaphore(task, true) ? (NativeBuffer) buffer[0] : null;
    }

    @Override
    public byte[] loadAnchor(final int fovType) {
        final Object[] data = new Object[1];
        Runnable task = new AnchorsDataCopyTask(this, fovType, data);
        return runSyncWithSemaphore(task, true) ? (byte[]) data[0] : null;
    }

    @Override
    public NativeBuffer loadApeiData(int fovType) {
        final Object[] buffer = new Object[1];
        Runnable task = new ShortExtraFrameCopyTask(this, fovType, buffer);
        return runSyncWithSemaphore(task, true) ? (NativeBuffer) buffer[0] : null;
    }

    @Override
    public NativeBuffer loadBeispDynamicData(final int fovType) {
        final Object object[] = new Object[1];
        Runnable task = new DynamicDataCopyTask(this, fovType, object);
        return runSyncWithSemaphore(task, true) ? (NativeBuffer) object[0] : null;
    }

    @Override
    public NativeBuffer loadBeispStaticData(final int fovType) {
        final Object[] buffer = new Object[1];
        Runnable task = new StaticDataCopyTask(this, fovType, buffer);
        return runSyncWithSemaphore(task, true) ? (NativeBuffer) buffer[0] : null;
    }

    @Override
    public byte[] loadCfMoto(final int fovType) {
        final Object[] data = new Object[1];
        Runnable task = new ExtraFrameCopier(this, fovType, data);
        return runSyncWithSemaphore(task, true) ? (byte[]) data[0] : null;
    }

    @Override
    public byte[] loadEditorData(final int fovType) {
        final Object[] data = new Object[1];
        Runnable task = new EditorDataTask(this, fovType, data);
        return runSyncWithSemaphore(task, true) ? (byte[]) data[0] : null;
    }

    @Override
    public byte[] loadExposure(final int fovType) {
        final Object[] exposure = new Object[1];
        Runnable task = new RawExposureDataTask(this, fovType, exposure);
        return runSyncWithSemaphore(task, true) ? (byte[]) exposure[0] : null;
    }

    @Override
    public NativeBuffer loadExposureNativeBuffer(final int fovType) {
        final Object[] nativeBuffer = new Object[1];
        Runnable task = new RawExposureBufferTask(this, fovType, nativeBuffer);
        return runSyncWithSemaphore(task, true) ? (NativeBuffer) nativeBuffer[0] : null;
    }

    @Override
    public byte[] loadGps(final int fovType) {
        final Object[] data = new Object[1];
        Runnable task = new GpsDataCopyTask(this, fovType, data);
        return runSyncWithSemaphore(task, true) ? (byte[]) data[0] : null;
    }

    public byte[] loadGyro(final int fovType) {
        final Object[] gyro = new Object[1];
        Runnable task = new RawGyroDataTask(this, fovType, gyro);
        return runSyncWithSemaphore(task, true) ? (byte[]) gyro[0] : null;
    }

    @Override
    public QuaternionData loadQuaternionData(final int fovType) {
        final Object[] quaternionData = new Object[1];
        Runnable task = new QuaternionDataTask(this, fovType, quaternionData);
        return runSyncWithSemaphore(task, true) ? (QuaternionData) quaternionData[0] : null;
    }

    @Override
    public byte[] loadShellRecognitionData(final int fovType) {
        final Object[] data = new Object[1];
        Runnable task = new ShellRecognitionDataTask(this, fovType, data);
        return runSyncWithSemaphore(task, true) ? (byte[]) data[0] : null;
    }

    @Override
    public byte[] loadTBox(final int fovType) {
        final Object[] data = new Object[1];
        Runnable task = new TBoxDataTask(this, fovType, data);
        return runSyncWithSemaphore(task, true) ? (byte[]) data[0] : null;
    }

    @Override
    public byte[][] loadThumbnail(int fovType) {
        final Object[] thumbnail = new Object[1];
        Runnable task = new ThumbnailDataTask(this, fovType, thumbnail);
        return runSyncWithSemaphore(task, true) ? (byte[][]) thumbnail[0] : null;
    }

    @Override
    public byte[] loadTimeLapse(final int fovType) {
        final Object[] timelapseRaw = new Object[1];
        Runnable task = new TimelapseRawCopier(this, fovType, timelapseRaw);
        return runSyncWithSemaphore(task, true) ? (byte[]) timelapseRaw[0] : null;
    }

    @Override
    public NativeBuffer loadTimeMap(final int fovType) {
        final Object[] timeMap = new Object[1];
        Runnable task = new ExtraFrameCopyTask(this, fovType, timeMap);
        return runSyncWithSemaphore(task, true) ? (NativeBuffer) timeMap[0] : null;
    }

    @Override
    public int loadDownLoadUrl() {
        return 0;
    }

    @Override
    public int getBlendAngle(int fovType) {
        return AssetUtils.getBlendAngle(((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public int getDewarpType(int fovType) {
        return AssetUtils.getDewarpType(((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public int[] getExpectedPanoRatio(int fovType) {
        return AssetUtils.getExpectedPanoRatio(((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public double getTrimEndTimeMs(int fovType) {
        return AssetUtils.getTrimEndTimeMs(((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public double getTrimStartTimeMs(int fovType) {
        return AssetUtils.getTrimStartTimeMs(((AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    /**
     * The no-argument getters that follow all forward to index 0, the primary view.
     */
    @Override
    public int getEditVersion() {
        return getEditVersion(0);
    }

    @Override
    public int getThumbnailType() {
        return getThumbnailType(0);
    }

    @Override
    public boolean isHighLightEdited() {
        return isHighLightEdited(0);
    }

    @Override
    public boolean isSupportBt709(boolean isHDR) {
        return isSupportBt709(0, isHDR);
    }

    @Override
    public int getAISwitchStateType() {
        return getAISwitchStateType(0);
    }

    @Override
    public int getResolutionType() {
        return getResolutionType(0);
    }

    @Override
    public boolean isCuttingThumbnail() {
        return isCuttingThumbnail(0);
    }

    private boolean isDualStreamWidthResolutionMultipleBy2ByCamera(int fovType) {
        return false;
    }

    @Override
    public AssetConstants.PureShotType getPureShotType() {
        return getPureShotType(0);
    }

    @Override
    public AssetInfo getAssetInfo(int fovType) {
        int index = formatIndex(fovType);
        AssetInfo assetInfo = mWorkCache[index].assetInfo;
        // Hands a clone of the cached info to the caller so that changes made by the caller cannot
        // alter the cached copy; clone failure is rethrown unchecked.
        if (assetInfo != null) {
            try {
                assetInfo = (AssetInfo) assetInfo.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        } else {
            // On a cache miss the info is parsed from the asset; for ExtraInfoAsset, isVideo is
            // overwritten with the wrapper's own answer before caching.
            AssetParsers.MediaAssetWrapper mediaAsset = (AssetParsers.MediaAssetWrapper) mAsset[formatIndex(fovType)];
            assetInfo = AssetUtils.getAssetInfo(mediaAsset.asset);

            if (mediaAsset.asset instanceof ExtraInfoAsset) {
                assetInfo.isVideo = mediaAsset.isVideo();
            }
            // The instance stored here is the same one returned, so only the first caller gets the
            // uncloned cache entry; later callers get clones.
            mWorkCache[index].assetInfo = assetInfo;
        }
        return assetInfo;
    }

    @Override
    public boolean isPreRecordVideo() {
        return isPreRecordVideo(0);
    }

    public void setWorkExtraLoad(WorkMarker marker) {
    }

    @Override
    public String getMediaId() {
        return null;
    }

    @Override
    public int getOffSetRotateDegreeOriginal(int fovType) {
        return 0;
    }

    public boolean isAlignToMinStreamDuration() {
        return false;
    }

    public void setWorkBaseData(WorkCacheHolder.WorkBaseData workBaseData) {

    }

    @Override
    public String getAPEIThumbUrl() {
        return "";
    }

    @Override
    public boolean isFmg() {
        return false;
    }

    @Override
    public String getThumbUrl() {
        return "";
    }

}
