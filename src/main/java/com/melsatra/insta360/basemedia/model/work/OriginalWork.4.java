package com.melsatra.insta360.basemedia.model.work;

import android.media.ExifInterface;
import android.text.TextUtils;
import com.melsatra.arvbmg.util.CodecConfigUtil;
import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.insmedia.utils.DiskCacheSetting;
import com.melsatra.graphicpath.render.Stabilization.QuaternionData;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;

import java.io.File;
import java.util.Arrays;

/**
 * Abstract base for a work backed by original media files. Most no-argument queries forward to the
 * indexed form with index 0, the first file. A few use getIndex() instead, optionally forced to 0
 * through mForceIndexTo0.
 */
public abstract class OriginalWork implements Work {

    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);

    AssetContainer.AssetEntry2[] mAsset;

    EmPlaylist[] mEmPlaylists;
    Asset mEmAsset;

    String mBin3Url;
    String[] mUrls;
    String[] mRawUrls;
    String[] mInsDataUrls;
    int mIndex = 0;
    boolean mForceIndexTo0 = false;

    boolean mIsOneTake;
    long[] mOneTakeTimestamps;

    String mWorkLocation;
    String mWorkUsage;
    Boolean mIsLrv;

    @Override
    public void setInsDataUrls(String[] insDataUrls) {
        mInsDataUrls = insDataUrls;
    }

    @Override
    public void setBin3Url(String bin3Url) {
        mBin3Url = bin3Url;
    }

    /**
     * Per-file flags indexed like mUrls. mIsAssetParse marks a file whose asset has been parsed.
     * mIsExtraDataAllLoaded marks one whose extra data is fully loaded. Both are reset whenever a
     * file's asset is replaced.
     */
    boolean mIsAssetParse[];
    boolean mIsExtraDataAllLoaded[];

    /**
     * Indexes at or past the url count are silently ignored. A replaced url gets a fresh asset
     * parser, and its loaded flag is cleared so extra data is read again.
     */
    public void updateUrl(int index, String url) {
        if (index < mUrls.length) {
            mUrls[index] = url;
            createAssetParser(index, null);
            mIsExtraDataAllLoaded[index] = false;
        }
    }

    public boolean isForceIndexTo0() {
        return mForceIndexTo0;
    }

    public void setForceIndexTo0(boolean forceIndexTo0) {
        mForceIndexTo0 = forceIndexTo0;
    }

    /**
     * An index at or past getCount() is logged and dropped, so mIndex stays in range. Negative
     * values are not checked.
     */
    public void setIndex(int index) {
        if (index >= getCount()) {
            sLogger.e("setIndex(), but index is larger than count, ignored!");
        } else {
            mIndex = index;
        }
    }

    @Override
    public synchronized Asset loadAsset() {
        if (loadExtraData()) {
            return useEmPlayList() ? mEmAsset : ((AssetContainer.AssetEntry) mAsset[0]).asset;
        }
        return null;
    }

    @Override
    public boolean hasProposalData() {
        return hasProposalData(getIndex());
    }

    @Override
    public boolean hasQuatData(int index) {
        // Only storage type 2 counts as carrying quaternion data.
        int type = getTimeLapseStorageType(index);
        if (type == 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasQuaternionData() {
        return hasQuaternionData(getIndex());
    }

    @Override
    public boolean hasSecondaryExposure() {
        return hasSecondaryExposure(0);
    }

    @Override
    public boolean hasShellRecognitionData() {
        return hasShellRecognitionData(0);
    }

    @Override
    public boolean hasSpatialAudio() {
        return hasSpatialAudio(0);
    }

    @Override
    public boolean hasSpatialAudioForPlay() {
        return hasSpatialAudioForPlay(0);
    }

    @Override
    public boolean hasStabilizerData() {
        return hasGyroList() || hasQuatData();
    }

    @Override
    public boolean hasTBoxList() {
        return hasTBoxList(0);
    }

    @Override
    public boolean hasThumbnail() {
        return hasThumbnail(0);
    }

    @Override
    public boolean hasTimeLapseList() {
        return hasTimeLapseList(0);
    }

    @Override
    public boolean hasTimeMapList() {
        return hasTimeMapList(0);
    }

    @Override
    public boolean hasWriteMetaDataRotate() {
        // Non-Insta media is assumed to carry rotation metadata. ONEX never does.
        if (!isInstaMedia()) {
            return true;
        }
        switch (CameraType.getForType(getCameraType())) {
            case ONEX:
                return false;
            case AKIKO:
                // Only firmware newer than 1.3.8 writes the rotation metadata
                String fwVersion = getFwVersion();
                // A missing or empty firmware version is treated as not writing rotation.
                if (fwVersion == null || fwVersion.length() <= 0) {
                    CacheRegistry.LogHolder.logger.d("newVersion invalid");
                    return false;
                }
                CacheRegistry.VersionParser parser = new CacheRegistry.VersionParser();
                parser.partCount = 3;
                Long[] current = parser.parseVersion(fwVersion);
                Long[] target = parser.parseVersion("1.3.8");
                // Compares version parts left to right, and the first differing part decides.
                // Equal versions fall through to false, so exactly 1.3.8 does not qualify. For
                // example, 1.4.0 gives true at the second part, and 1.3.7 gives false at the
                // third.
                for (int i = 0; i < current.length; i++) {
                    if (current[i] < target[i]) {
                        return false;
                    }
                    if (current[i] > target[i]) {
                        return true;
                    }
                }
                return false;
            default:
                return true;
        }
    }

    public void initAsset(Asset[] assets) {
        initAsset(assets, null);
    }

    @Override
    public boolean inputGyroBySegment() {
        return inputGyroBySegment(0);
    }

    @Override
    public boolean isAntiShakeEnabled() {
        return isAntiShakeEnabled(0);
    }

    @Override
    public boolean isBulletTime() {
        return isBulletTime(0);
    }

    @Override
    public boolean isBurst() {
        return isBurst(0);
    }

    @Override
    public boolean isCloudLocalProxy() {
        // A cloud video counts as a local proxy only when its type is known and is not Original.
        return getCloudVideoType(0) != null && getCloudVideoType(0) != VideoAsset.CloudVideoType.Original;
    }

    @Override
    public boolean isContinueRecord() {
        return isContinueRecord(0);
    }

    @Override
    public boolean isCuttingThumbnail(int index) {
        // A value cached in the work info takes precedence over reading the asset. Without any
        // assets this is false.
        if (mAsset != null) {
            Boolean isCuttingThumbnail = getAssetInfoFromWorkCache(index).isCuttingThumbnail;
            if (isCuttingThumbnail != null) {
                return isCuttingThumbnail;
            }
            return AssetUtils.isCuttingThumbnail(((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset);
        }
        return false;
    }

    @Override
    public boolean isDrivingRecordVideo() {
        return isDrivingRecordVideo(0);
    }

    @Override
    public boolean isEulerEnabled() {
        return isEulerEnabled(0);
    }

    @Override
    public boolean isExtraDataLoaded() {
        return this.isExtraDataLoaded(0);
    }

    @Override
    public boolean isFileDualStream() {
        return isFileDualStream(0);
    }

    @Override
    public boolean isFps(double n) {
        return isFps(0,n);
    }

    @Override
    public boolean isFpvVideo() {
        return isFpvVideo(0);
    }

    @Override
    public boolean isHDRPhoto() {
        return isHDRPhoto(0);
    }

    @Override
    public boolean isHDRVideo() {
        return isHDRVideo(0);
    }

    @Override
    public boolean isHalfSphereBulletTime() {
        return isHalfSphereBulletTime(0);
    }

    @Override
    public boolean isHighLightEdited(int index) {
        if (mAsset != null) {
            Boolean bHighLightEdited = getAssetInfoFromWorkCache(index).bHighLightEdited;
            if (bHighLightEdited != null) {
                return bHighLightEdited;
            }
            return AssetUtils.isHighLightEdited(((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset);
        }
        return false;
    }

    @Override
    public boolean isInstaMedia() {
        return isInstaMedia(0);
    }

    @Override
    public boolean isIntervalShooting() {
        return isIntervalShooting(0);
    }

    @Override
    public boolean isIntervalVideo() {
        // Follows the current index unless forced to 0, unlike most flags here, which always read
        // file 0.
        return isIntervalVideo(isForceIndexTo0() ? 0 : getIndex());
    }

    @Override
    public boolean isLog() {
        return isLog(0);
    }

    @Override
    public boolean isLooperVideo() {
        return this.isLooperVideo(0);
    }

    @Override
    public boolean isLrv() {
        // Derived lazily from mWorkUsage. setWorkUsage clears the cache so the value is
        // recomputed.
        if (mIsLrv == null) {
            mIsLrv = "lrv".equals(mWorkUsage);
        }
        return mIsLrv;
    }

    @Override
    public boolean isLrvIntraRefresh() {
        return isLrvIntraRefresh(0);
    }

    @Override
    public boolean isMJpeg() {
        return isMJpeg(0);
    }

    @Override
    public boolean isMovieVideo() {
        return this.isMovieVideo(0);
    }

    @Override
    public boolean isMultiCam() {
        return isMultiCam(0);
    }

    @Override
    public boolean isMultiSegmentVideo() {
        return isMultiSegmentVideo(0);
    }

    @Override
    public boolean isNormalPhoto() {
        return isNormalPhoto(0);
    }

    @Override
    public boolean isNormalVideo() {
        return this.isNormalVideo(0);
    }

    @Override
    public boolean isOneTake() {
        return isOneTake(0);
    }

    @Override
    public boolean isPanoramaFormat() {
        return isPanoramaFormat(0);
    }

    @Override
    public boolean isPauseRecord() {
        return isPauseRecord(0);
    }

    @Override
    public boolean isPhoto() {
        return isPhoto(0);
    }

    @Override
    public boolean isPowerPano() {
        return isPowerPano(0);
    }

    @Override
    public boolean isPreRecordVideo(int index) {
        // Old-protocol projects read the clip mode from the asset, where mode 1 means pre-record.
        // Newer ones rely only on the cached work info and default to false.
        if (isOldFileProtocolProject(index)) {
            if (this.mAsset == null) {
                return false;
            }
            CutSceneAssets.AutoClipParam autoClipParam = AssetUtils.getAutoClipParam(((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset);
            if (autoClipParam == null) {
                return false;
            }
            return autoClipParam.clipMode == 1;
        }
        Boolean isPreRecord = getAssetInfoFromWorkCache(index).isPreRecord;
        if (isPreRecord != null) {
            return isPreRecord;
        }
        return false;
    }

    @Override
    public boolean isPureShotPlus() {
        return isPureShotPlus(0);
    }

    @Override
    public boolean isPureVideo() {
        return isPureVideo(0);
    }

    @Override
    public boolean isRaw() {
        return isRaw(0);
    }

    @Override
    public boolean isRawGyro() {
        return isRawGyro(getIndex());
    }

    @Override
    public boolean isRemovePurpleBoundary() {
        return isRemovePurpleBoundary(0);
    }

    @Override
    public boolean isSelfie() {
        return isSelfie(0);
    }

    @Override
    public boolean isSplitFileVideo() {
        return isSplitFileVideo(0);
    }

    @Override
    public boolean isStabilizedInCamera() {
        return isStabilizedInCamera(0);
    }

    @Override
    public boolean isStarLapse() {
        return isStarLapse(0);
    }

    @Override
    public boolean isStarLapseProcessInside() {
        return isStarLapseProcessInside(0);
    }

    @Override
    public boolean isStaticTimeLapse() {
        return isStaticTimeLapse(0);
    }

    @Override
    public boolean isStitchInside() {
        return isStitchInside(0);
    }

    @Override
    public boolean isStitchPano() {
        return isStitchPano(0);
    }

    @Override
    public boolean isSuperNight() {
        return isSuperNight(0);
    }

    @Override
    public boolean isSuperVideo() {
        return isSuperVideo(0);
    }

    @Override
    public boolean isSupportBt709(int index, boolean flag) {
        // No null check on mAsset. Callers must have assets initialized.
        Asset asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset;
        if (asset instanceof VideoAsset) {
            return CodecConfigUtil.IsEncodeSupportBt709Asset(new VideoAsset[]{(VideoAsset) asset}, flag);
        }
        return false;
    }

    @Override
    public boolean isTimeLapse() {
        return isTimeLapse(0);
    }

    @Override
    public boolean isTimeShift() {
        return isTimeShift(0);
    }

    @Override
    public boolean isTorchMode(int index) {
        Asset asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset;
        return AssetUtils.isTorchMode(asset);
    }

    protected boolean isUseWorkBaseData(int index) {
        // Only file 0 may use work base data, and only while its asset is unparsed and that data
        // is valid.
        if (index == 0 && !mIsAssetParse[formatIndex(index)] && this.isWorkBaseDataValid()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isVideo() {
        return isVideo(0);
    }

    @Override
    public boolean isVideoTrackReverse() {
        return isVideoTrackReverse(0);
    }

    @Override
    public boolean isVirtualGimbalVideo() {
        return isVirtualGimbalVideo(0);
    }

    @Override
    public boolean isVirtualIEVVideo() {
        return isVirtualIEVVideo(0);
    }

    @Override
    public byte[] loadAAA() {
        return loadAAA(0);
    }

    @Override
    public NativeBuffer loadAAANativeBuffer() {
        return loadAAANativeBuffer(0);
    }

    @Override
    public byte[] loadAllCfMoto() {
        try {

            // Segments are spaced by the stream count, so only the first stream of each segment is
            // read. With 2 streams and 3 segments, files 0, 2 and 4 are read.
            int streamCount = getFileStreamCount();
            byte[] result = null;
            for (int i = 0; i < getSegmentCount(); i++) {
                byte[] data = loadCfMoto(i * streamCount);
                if (data != null) {
                    // Each segment's data is appended by reallocation, which costs quadratic
                    // copying over many segments. Segments without data are skipped. The result is
                    // null if none have data.
                    if (result != null) {
                        byte[] newdata = new byte[result.length + data.length];
                        System.arraycopy(result, 0, newdata, 0, result.length);
                        System.arraycopy(data, 0, newdata, result.length, data.length);
                        result = newdata;
                    } else {
                        result = data;
                    }
                }
            }
            return result;
        } catch (OutOfMemoryError e) {
            sLogger.t(e);
            return null;
        }
    }

    @Override
    public byte[] loadAllGps() {
        try {
            int streamCount = getFileStreamCount();
            byte[] result = null;
            for (int i = 0; i < getSegmentCount(); i++) {
                byte[] data = loadGps(i * streamCount);
                if (data != null) {
                    if (result != null) {
                        byte[] newdata = new byte[result.length + data.length];
                        System.arraycopy(result, 0, newdata, 0, result.length);
                        System.arraycopy(data, 0, newdata, result.length, data.length);
                        result = newdata;
                    } else {
                        result = data;
                    }
                }
            }
            return result;
        } catch (OutOfMemoryError e) {
            sLogger.t(e);
            return null;
        }
    }

    @Override
    public byte[] loadAllTBox() {
        try {
            int streamCount = getFileStreamCount();
            byte[] result = null;
            for (int i = 0; i < getSegmentCount(); i++) {
                byte[] data = loadTBox(i * streamCount);
                if (data != null) {
                    if (result != null) {
                        byte[] newdata = new byte[result.length + data.length];
                        System.arraycopy(result, 0, newdata, 0, result.length);
                        System.arraycopy(data, 0, newdata, result.length, data.length);
                        result = newdata;
                    } else {
                        result = data;
                    }
                }
            }
            return result;
        } catch (OutOfMemoryError e) {
            sLogger.t(e);
            return null;
        }
    }

    @Override
    public byte[] loadAnchor() {
        return loadAnchor(0);
    }

    @Override
    public NativeBuffer loadApeiData() {
        return loadApeiData(0);
    }

    @Override
    public NativeBuffer loadBeispDynamicData() {
        return loadBeispDynamicData(0);
    }

    @Override
    public NativeBuffer loadBeispStaticData() {
        return loadBeispStaticData(0);
    }

    @Override
    public byte[] loadCfMoto() {
        return loadCfMoto(0);
    }

    @Override
    public byte[] loadEditorData() {
        return loadEditorData(0);
    }

    @Override
    public byte[] loadExposure() {
        return loadExposure(0);
    }

    @Override
    public NativeBuffer loadExposureNativeBuffer() {
        return loadExposureNativeBuffer(isForceIndexTo0() ? 0 : getIndex());
    }

    @Override
    public boolean loadExtraData() {
        return loadExtraData(0);
    }

    private String getFmgCameraType(int index) {
        // Returns an empty string, never null, when the path is empty, the file is missing, the
        // tag is absent or reading EXIF fails.
        String path = getAssetInfoFromWorkCache(index).path;
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            return "";
        }
        String cameraType = "";
        try {
            ExifInterface exif = new ExifInterface(path);
            cameraType = exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            if (cameraType == null) {
                cameraType = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameraType;
    }

    @Override
    public int loadExtraDataForResultCode(int index) {
        // Collapses the boolean load result into 0 for success or -23002 for failure.
        return loadExtraData(index) ? 0 : -23002;
    }

    @Override
    public byte[] loadGps() {
        return loadGps(0);
    }

    public byte[] loadGyro() {
        return loadGyro(isForceIndexTo0() ? 0 : getIndex());
    }

    @Override
    public QuaternionData loadQuaternionData() {
        return loadQuaternionData(getIndex());
    }

    @Override
    public byte[] loadShellRecognitionData() {
        return loadShellRecognitionData(0);
    }

    @Override
    public byte[] loadTBox() {
        return loadTBox(0);
    }

    @Override
    public byte[][] loadThumbnail() {
        return loadThumbnail(0);
    }

    @Override
    public byte[] loadTimeLapse() {
        return loadTimeLapse(0);
    }

    @Override
    public NativeBuffer loadTimeMap() {
        return loadTimeMap(0);
    }

    private boolean isDualStream(int index) {
        return getStreamType(index) != StreamTypes.StreamType.SINGLE;
    }

    /**
     * Returns early when the work is invalid or the file is already parsed. Otherwise the parse
     * runs under the object lock through a semaphore-gated task. The call succeeds only if the
     * task both completed and reported success in result[0].
     */
    private boolean loadExtraDataInner(int index, Asset asset, Integer segmentCount) {
        if (!isValid()) {
            return false;
        }

        if (mIsAssetParse[formatIndex(index)]) {
            return true;
        }

        // One-element array so the task can write its outcome back to this method.
        boolean[] result = new boolean[1];
        synchronized (this) {
            boolean complete = runSyncWithSemaphore(new AssetParseTask(this, index, asset, result), true);
            return complete && result[0];
        }
    }

    @Override
    public IdxTimed mapClipSrcTimeToSegmentSrcTime(double time) {
        if (useEmPlayList()) {
            // Without a usable playlist, the time is taken as already relative to segment 0.
            if (mEmPlaylists != null && mEmPlaylists.length > 0 && mEmPlaylists[0].getListSize() > 0) {
                IdxTimed t = mEmPlaylists[0].mapClipSrcTimeToSegmentSrcTime(time);
                if (t == null) {
                    // A time the playlist cannot map, such as one past the end, is clamped to the
                    // end of the last segment.
                    t = new IdxTimed(mEmPlaylists[0].getListSize() - 1, mEmPlaylists[0].getSegment(mEmPlaylists[0].getListSize() - 1).totalSrcDurationMs);
                }
                return t;
            }
            return new IdxTimed(0, time);
        }
        return new IdxTimed(0, time);
    }

    public void setOneTakeFlag(boolean flag) {
        mIsOneTake = flag;
    }

    @Override
    public void setOneTakeTimestamps(long[] timestamps) {
        mOneTakeTimestamps = timestamps;
    }

    @Override
    public void setRawUrls(String[] rawUrls) {
        mRawUrls = rawUrls;
    }

    @Override
    public void setWorkLocation(String workLocation) {
        mWorkLocation = workLocation;
    }

    @Override
    public void setWorkUsage(String workUsage) {
        mWorkUsage = workUsage;
        mIsLrv = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + Arrays.toString(getUrls());
    }

    public void updateAssetIfNeed(Asset[] newAssets) {
        sLogger.d("[updateAssetIfNeed]");
        // keep old extra data if work version is not changed
        if (!isLrv() &&
                newAssets != null && newAssets.length > 0 && newAssets[0] != null &&
                isExtraDataLoaded()) {
            int oldVersion = getEditVersion();
            int newVersion = AssetUtils.getEditVersion(newAssets[0]);
            sLogger.d("[updateAssetIfNeed]" + ", oldVersion=" + oldVersion + ", newVersion=" + newVersion);
            if (oldVersion == newVersion) {
                return;
            }
            // remove the local caches of old cut-scene assets before replacing them
            for (int i = 0; i < mAsset.length; i++) {
                Asset oldAsset = mAsset[i] == null ? null : ((AssetContainer.AssetEntry) mAsset[i]).asset;
                if (oldAsset instanceof CutSceneAssets.CutSceneAsset) {
                    CutSceneAssets.CutSceneAsset oldCutScene = ((CutSceneAssets.CutSceneAsset) oldAsset);
                    // The cut-scene video, project and per-asset caches are keyed by cacheKey.
                    // They are cleared so stale renders are not reused after the edit changes.
                    DiskCacheSetting.RemoveLocalCaches(MediaModule.getCacheFolder() + "cutScene/video/", new String[]{oldCutScene.cacheKey});
                    DiskCacheSetting.RemoveLocalCaches(MediaModule.getCacheFolder() + "cutScene/project/", new String[]{oldCutScene.cacheKey});
                    DiskCacheSetting.RemoveLocalCache(oldCutScene.cachePath, 2, oldCutScene.cacheKey, false);
                }

                Asset newAsset = i < newAssets.length ? newAssets[i] : null;
                AssetContainer.AssetEntry2 assetEntry = createAssetParser(i, newAsset, null);
                // An entry without a new asset is parsed here if it is valid. Any other entry is
                // left for the next load.
                if (newAsset == null) {
                    parseIfValid(assetEntry, false);
                }
                mAsset[i] = assetEntry;
                // Both flags are cleared so the next loadExtraData re-parses the replaced entries.
                mIsExtraDataAllLoaded[i] = false;
                mIsAssetParse[i] = false;
            }
            return;
        }

        // Otherwise the assets are taken only when the work has neither a valid state nor loaded
        // extra data, so a working state is never overwritten.
        if (!isValid() && !isExtraDataLoaded()) {
            initAsset(newAssets);
        }
    }

    @Override
    public boolean useEmPlayList() {
        // Cloud proxies play as a single stream even when multi-segment, so the playlist is
        // bypassed for them.
        return isMultiSegmentVideo() && !this.isCloudLocalProxy();
    }

    @Override
    public boolean adjustStabilizerByFovAndDistance(int index) {
        FileType fileType = getFileType(index);
        // Only fisheye, wide-angle and special selfie files need the stabilizer tuned by field of
        // view and distance.
        return fileType == FileType.FISH_EYE || fileType == FileType.WIDE_ANGLE || fileType == FileType.SPECIAL_SELFIE;
    }
}
