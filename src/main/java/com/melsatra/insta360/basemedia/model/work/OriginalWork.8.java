package com.melsatra.insta360.basemedia.model.work;

import android.text.TextUtils;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.asset.ControlSource;
import com.melsatra.insta360.basemedia.asset.WindowCropInfo;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.TorchType;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OriginalWork implements Work {

    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);

    /**
     * 工程文件
     */
    AssetEntries.AssetEntry2[] mAsset;

    /**
     * 每个文件是否已解析
     */
    boolean[] mIsAssetParse;

    /**
     * 工程文件对应的缓存
     */
    WorkCaches.WorkCacheEntry[] mWorkCache;

    /**
     * 拉流播放缓存url
     */
    String[] mProxyUrls;

    @Override
    public float getStyleFilterIntensity(int ii) {
        // The intensity is parsed once per entry and kept in the work cache. Later calls return
        // the cached value, even when it is the default.
        WorkCaches.WorkCacheEntry cache = mWorkCache[formatIndex(ii)];
        if (cache.styleFilterIntensity == null) {
            String filter = AssetUtils.getFilter(((AssetEntries.AssetEntry) getAsset(ii)).asset);
            // reads the shared registry; the value is not used here
            CopyOnWriteArrayList filterEntries = FilterRegistry.Holder.ENTRIES;
            // This is the default used when there is no filter, when the name does not have
            // exactly three "_" parts, or when the third part is not a number.
            float intensity = 0.7f;
            if (!TextUtils.isEmpty(filter)) {
                String[] split = filter.split("_");
                // Only a name of the form "a_b_c" is read, and its third part is the intensity.
                // For example "x_y_0.5" gives 0.5, while "x_y" or "x_y_z_w" keeps 0.7.
                if (split.length == 3) {
                    String intensityStr = split[2];
                    try {
                        intensity = Float.parseFloat(intensityStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cache.styleFilterIntensity = intensity;
        }
        return cache.styleFilterIntensity;
    }

    public double getSweepTime(int ii) {
        return AssetUtils.getSweepTime(((AssetEntries.AssetEntry) getAsset(ii)).asset);
    }

    @Override
    public MediaInfoBean getThumbnailMediaInfoBean(int ii) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.useDefaultInfo = false;
        mediaInfoBean.originWidth = getWidthOriginForPlay(ii);
        mediaInfoBean.originHeight = getHeightOriginForPlay(ii);
        mediaInfoBean.fps = getFpsForPlay(ii);
        mediaInfoBean.bitrate = getBitrateForPlay(ii);
        mediaInfoBean.durationMs = getDurationInMs(ii);
        mediaInfoBean.renderType = getOriginalRenderType(ii);
        mediaInfoBean.urls = getUrlsForPlay(ii);
        mediaInfoBean.hasAudio = hasAudio(ii);
        mediaInfoBean.isVideo = isVideo(ii);
        mediaInfoBean.audioTrackCount = getAudioTrackCount(ii);
        mediaInfoBean.extraInfoPos = getExtraInfoPos(ii);
        mediaInfoBean.rotateDegree = getMetaDataRotateDegree();
        mediaInfoBean.videoTrackCount = getVideoTrackCount(ii);
        mediaInfoBean.videoTrackReverse = isVideoTrackReverse(ii);
        mediaInfoBean.streamMediaProtocolType = RecordMode.NORMAL;
        // Dual stream is reported only for video, and only when the thumbnail stitch type is not
        // 2. Photos are always false here.
        mediaInfoBean.isDualStream = isVideo() ? isOriginalFileDualStream(ii) && getThumbnailStitchType() != 2 : false;
        return mediaInfoBean;
    }

    @Override
    public int getThumbnailStitchType(int ii) {
        // With no assets loaded the stitch type is 0.
        if (mAsset == null) {
            return 0;
        }
        // A value already in the work cache wins. The fallback read from the asset is not written
        // back, so it is read again on each call.
        Integer stitchType = getAssetInfoFromWorkCache(ii).thumbnailStitchType;
        if (stitchType == null) {
            AssetEntries.AssetEntry asset = (AssetEntries.AssetEntry) mAsset[formatIndex(ii)];
            stitchType = AssetUtils.getThumbnailStitchType(asset.asset);
        }
        return stitchType;
    }

    @Override
    public int getTimeLapseStorageType(int ii) {
        if (mAsset == null) {
            return 0;
        }
        AssetEntries.AssetEntry asset = (AssetEntries.AssetEntry) mAsset[formatIndex(ii)];
        return AssetUtils.getTimeLapseStorageType(asset.asset);
    }

    @Override
    public int getTimelapseInterval(int ii) {
        if (!isOldFileProtocolProject(ii)) {
            // The cached interval is in milliseconds and becomes whole seconds through integer
            // division. For example 2500 ms gives 2.
            return (int) (getAssetInfoFromWorkCache(ii).timelapseIntervalMs / 1000);
        }
        return AssetUtils.getTimelapseInterval(((AssetEntries.AssetEntry) getAsset(ii)).asset);
    }

    @Override
    public TorchType getTorchType(int ii) {
        // Only selfie video has a torch type, and every other sub-type is NOT. The in-camera
        // variants need the asset to be stabilized in camera and the project to be a new
        // torch-mode one. Otherwise the app-side variant is returned.
        if (getSubMediaType(ii) != AssetConstants.SubMediaType.VIDEO_SELFIE.getValue()) {
            return TorchType.NOT;
        }
        if (isTorchMode(ii)) {
            return AssetUtils.isStabilizedInCamera(((AssetEntries.AssetEntry) getAsset(ii)).asset)
                    && isNewTorchModeProject(ii) ? TorchType.TORCH_IN_CAMERA : TorchType.TORCH_IN_APP;
        } else {
            return AssetUtils.isStabilizedInCamera(((AssetEntries.AssetEntry) getAsset(ii)).asset)
                    && isNewTorchModeProject(ii) ? TorchType.SELFIE_IN_CAMERA : TorchType.SELFIE_IN_APP;
        }
    }

    @Override
    public ControlSource getTriggerSource(int ii) {
        // Trigger codes 0 to 4 map to a control source. Any other code leaves the result null, so
        // callers must handle null.
        int triggerSource = AssetUtils.getTriggerSource(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        ControlSource controlSource = null;
        switch (triggerSource) {
            case 0:
                controlSource = ControlSource.Unknown;
                break;
            case 1:
                controlSource = ControlSource.CameraButton;
                break;
            case 2:
                controlSource = ControlSource.RemoteControl;
                break;
            case 3:
                controlSource = ControlSource.USB;
                break;
            case 4:
                controlSource = ControlSource.BtRemote;
                break;
        }
        return controlSource;
    }

    @Override
    public String[] getUrlsForPlay(int ii) {
        // A proxy URL for streamed playback takes precedence and is returned as a single-element
        // array.
        String url = mProxyUrls[ii];
        if (url != null) {
            return new String[]{url};
        }
        String[] urlsForPlay = getUrlsForPlayInner(ii);
        final int lengthToCheck = 2;
        // At most two play URLs are passed on. Extra ones are logged and dropped, keeping only the
        // first two.
        if (urlsForPlay != null && urlsForPlay.length > lengthToCheck) {
            sLogger.t(new RuntimeException("urlsForPlay.length > 2, " + Arrays.toString(urlsForPlay)),
                    "urlsForPlay.length > 2", 5000);
            urlsForPlay = new String[]{urlsForPlay[0], urlsForPlay[1]};
        }
        return urlsForPlay;
    }

    @Override
    public String getVideoCodecName(int ii) {
        if (mAsset == null) {
            return null;
        }
        Asset asset2 = ((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset;
        String codeName = null;
        if (asset2 instanceof VideoAsset) {
            VideoAsset videoAsset = (VideoAsset) (asset2);
            codeName = videoAsset.videoCodecName();
        }
        return codeName;
    }

    @Override
    public double getVideoTimeScale(int ii) {
        // The cached time scale is used first, then the value read from the asset.
        Integer timeScale = getAssetInfoFromWorkCache(ii).timeScale;
        if (timeScale == null) {
            timeScale = AssetUtils.getTimeScale(((AssetEntries.AssetEntry) getAsset(ii)).asset);
        }
        double videoTimeScale = 1;
        // Codes map to playback speed factors: 1 gives 4, 2 gives 8, 3 gives 0.25 and 4 gives
        // 0.125. Any other code means normal speed, 1.
        switch (timeScale) {
            case 4:
                videoTimeScale = 0.125;
                break;
            case 3:
                videoTimeScale = 0.25;
                break;
            case 1:
                videoTimeScale = 4;
                break;
            case 2:
                videoTimeScale = 8;
                break;
        }
        return videoTimeScale;
    }

    @Override
    public int getVideoTrackCount(int ii) {
        // LRV files always report a single video track.
        if (isLrv()) {
            // should be 1
            return 1;
        }
        if (!isOldFileProtocolProject(ii)) {
            StreamTypes.StreamType streamType = getStreamType(ii);
            // For the newer file protocol, any stream type other than SINGLE counts as two tracks.
            return streamType != StreamTypes.StreamType.SINGLE ? 2 : 1;
        }
        AssetEntries.AssetEntry asset2 = (AssetEntries.AssetEntry) getAsset(ii);
        int count = 0;
        // Non-video entries report 0 tracks.
        if (asset2.isVideo()) {
            Asset asset = asset2.asset;
            if (asset instanceof VideoAsset) {
                // Once metadata is loaded the real track count is used. Before that, pano record
                // type 2 is taken to mean two tracks.
                if (asset2.metaLoaded) {
                    VideoAsset videoAsset = (VideoAsset) (asset);
                    count = videoAsset.GetVideoTrackCount();
                } else {
                    if (AssetUtils.getPanoRecordType(asset) == 2) {
                        count = 2;
                    } else {
                        count = 1;
                    }
                }
            } else if (asset instanceof ExtraInfoAsset && AssetUtils.getPanoRecordType(asset) == 2) {
                count = 2;
            } else {
                count = 1;
            }
        }
        return count;
    }

    @Override
    public int getWaterMarkType(int ii) {
        return AssetUtils.getWaterMarkType(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
    }

    @Override
    public int getWidthDimension(int ii) {
        // The width is computed once per entry and cached.
        WorkCaches.WorkCacheEntry cache = mWorkCache[formatIndex(ii)];
        if (cache.widthDimension == null) {
            int width = 0;
            if (isUseWorkBaseData(ii)) {
                throw null;
            } else {
                int[] dimension = getAssetDimension(ii);
                if (dimension != null && dimension.length == 2) {
                    // When the dimension must be rotated, the height is used as the width.
                    if (needRotateDimension(ii)) {
                        width = dimension[1];
                    } else {
                        width = dimension[0];
                    }
                }
            }
            // A dual-stream original whose camera did not already double the width, and which is
            // not a special selfie, gets its width doubled. For example 2880 is stored as 5760.
            boolean useExifDate = (isOriginalDualStream(ii)) && !isDualStreamWidthResolutionMultipleBy2ByCamera(ii) && getFileType() != FileType.SPECIAL_SELFIE;
            cache.widthDimension = useExifDate ? width * 2 : width;
        }
        return cache.widthDimension;
    }

    @Override
    public int getWidthOrigin(int ii) {
        // A photo rotated by 90 or 270 degrees swaps width and height. Rotations of 0 or 180 keep
        // the width.
        if (isPhoto(ii) && getMetaDataRotateDegree(ii) % 180 != 0) {
            return getHeightOriginInner(ii);
        } else {
            return getWidthOriginInner(ii);
        }
    }

    @Override
    public int getWidthResolution(int ii) {
        // The resolution width is cached per entry in the same way as the dimension width.
        WorkCaches.WorkCacheEntry cache = mWorkCache[formatIndex(ii)];
        if (cache.widthResolution == null) {
            int width = 0;
            if (isUseWorkBaseData(ii)) {
                throw null;
            } else {
                int[] resolutionSize = getOriginalResolutionSize(ii);
                if (resolutionSize != null) {
                    if (needRotateResolution(ii)) {
                        width = resolutionSize[1];
                    } else {
                        width = resolutionSize[0];
                    }
                }
            }
            // This is the same doubling rule as for dimensions, but it checks the file type of
            // this entry.
            boolean useExifDate = (isOriginalDualStream(ii)) && !isDualStreamWidthResolutionMultipleBy2ByCamera(ii) && getFileType(ii) != FileType.SPECIAL_SELFIE;
            cache.widthResolution = useExifDate ? width * 2 : width;
        }
        return cache.widthResolution;
    }

    @Override
    public WindowCropInfo getWindowCropInfo(int ii) {
        return AssetUtils.getWindowCropInfo(((AssetEntries.AssetEntry) getAsset(ii)).asset);
    }

    @Override
    public String getXmpMetadata(int ii, String specificKey) {
        if (mAsset == null) return null;
        Asset asset2 = ((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset;
        // XMP metadata exists only for image assets. Any other asset type gives null.
        return asset2 instanceof ImageAsset ? AssetUtils.getXmpMetadata((ImageAsset) asset2, specificKey) : null;
    }

    @Override
    public boolean hasAAAList(int ii) {
        boolean haveAAA = false;
        if (mAsset != null) {
            haveAAA = AssetUtils.hasAAAList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return haveAAA;
    }

    @Override
    public boolean hasAnchorList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasAnchorList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasApeiData(int ii) {
        // Multi-segment and pre-record videos never report APEI data.
        if (isMultiSegmentVideo(ii) || isPreRecordVideo(ii)) {
            return false;
        }
        if (mAsset != null) {
            return AssetUtils.hasApeiData(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasAudio(int ii) {
        AssetEntries.AssetEntry assetEntry = (AssetEntries.AssetEntry) mAsset[formatIndex(ii)];
        if (assetEntry.isVideo()) {
            Asset asset = assetEntry.asset;
            // ExtraInfoAsset is excluded before the VideoAsset check, so such assets always report
            // no audio.
            if (!(asset instanceof ExtraInfoAsset) && asset instanceof VideoAsset) {
                return ((VideoAsset) asset).hasAudio();
            }
        }
        return false;
    }

    @Override
    public boolean hasAudioForPlay(int ii) {
        AssetEntries.AssetEntry assetEntry = (AssetEntries.AssetEntry) mAsset[formatIndex(ii)];
        if (assetEntry.isVideo()) {
            Asset asset = assetEntry.asset;
            if (!(asset instanceof ExtraInfoAsset) && asset instanceof VideoAsset) {
                return ((VideoAsset) asset).hasAudio();
            }
        }
        return false;
    }

    @Override
    public boolean hasCfMotoList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasCfMotoList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasEditorData(int ii) {
        // On X4, X5 and B2, multi-segment and pre-record videos report no editor data. Other
        // cameras fall through to the asset.
        if (isMultiSegmentVideo(ii) || isPreRecordVideo(ii)) {
            CameraType cameraType = CameraType.getForType(getCameraType());
            if (cameraType == CameraType.X4 || cameraType == CameraType.X5 || cameraType == CameraType.B2) {
                return false;
            }
        }
        return AssetUtils.hasEditorData(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
    }

    @Override
    public boolean hasExposureList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasExposureList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasForwardDirection(int ii) {
        // The same camera rule as for editor data applies to forward direction.
        if (isMultiSegmentVideo(ii) || isPreRecordVideo(ii)) {
            CameraType cameraType = CameraType.getForType(getCameraType());
            if (cameraType == CameraType.X4 || cameraType == CameraType.X5 || cameraType == CameraType.B2) {
                return false;
            }
        }
        if (mAsset != null) {
            return AssetUtils.hasForwardDirection(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasGpsList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasGpsList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasGyroList(int ii) {
        Asset asset;
        if (mAsset != null) {
            // A burst keeps its gyro data on the first asset, so every index checks entry 0.
            if (isBurst()) {
                asset = ((AssetEntries.AssetEntry) mAsset[0]).asset;
            } else {
                asset = ((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset;
            }
            return AssetUtils.hasGyroList(asset);
        }
        return false;
    }

    @Override
    public boolean hasGyroListExt(int ii) {
        Asset asset;
        if (mAsset != null) {
            // The same burst rule applies here: the extended gyro data is read from entry 0.
            if (isBurst()) {
                asset = ((AssetEntries.AssetEntry) mAsset[0]).asset;
            } else {
                asset = ((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset;
            }
            return AssetUtils.hasGyroListExt(asset);
        }
        return false;
    }

    @Override
    public boolean hasOffset(int ii) {
        // An offset that is null or empty counts as absent.
        return !TextUtils.isEmpty(getOffset(ii));
    }

    @Override
    public boolean hasProposalData(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasProposalData(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasQuatData() {
        // Quaternion data is implied by time-lapse storage type 2.
        return getTimeLapseStorageType() == 2;
    }

    @Override
    public boolean hasQuaternionData(int ii) {
        return AssetUtils.hasQuaternionData(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
    }

    @Override
    public boolean hasSecondaryExposure(int ii) {
        return ((AssetEntries.AssetEntry) getAsset(formatIndex(ii))).asset.hasSecondaryExporsure();
    }

    @Override
    public boolean hasShellRecognitionData(int ii) {
        return AssetUtils.hasShellRecognitionData(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
    }

    @Override
    public boolean hasSpatialAudio(int ii) {
        Asset asset = ((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset;
        return asset instanceof ExtraInfoAsset ? false : asset instanceof VideoAsset ? ((VideoAsset) asset).hasSpatialAudio() : false;
    }

    @Override
    public boolean hasSpatialAudioForPlay(int ii) {
        Asset asset = ((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset;
        return asset instanceof ExtraInfoAsset ? false : asset instanceof VideoAsset ? ((VideoAsset) asset).hasSpatialAudio() : false;
    }

    @Override
    public boolean hasStabilizerData(int ii) {
        // Stabilization is possible with either a gyro list or quaternion data.
        return hasGyroList(ii) || hasQuatData(ii);
    }

    @Override
    public boolean hasTBoxList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasTBoxList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasThumbnail(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasThumbnail(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasTimeLapseList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasTimeLapseList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasTimeMapList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasTimeMapList(((AssetEntries.AssetEntry) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    public void initAsset(Asset[] assets, WorkStatusHolder workStatus) {
        // Only entries that are not yet parsed, or are null, are rebuilt. The asset, flag and
        // cache arrays must all have the same length.
        for (int index = 0; index < mAsset.length; index++) {
            if (!mIsAssetParse[index] || mAsset[index] == null) {
                // When the given array is null or shorter than the entry list, the entry gets a
                // null asset.
                Asset asset = assets != null && index < assets.length ? assets[index] : null;
                AssetEntries.AssetEntry2 assetParser = createAssetParser(index, asset, workStatus);
                if (asset == null) {
                    // Only entries without a supplied asset are parsed here.
                    parseIfValid(assetParser, false);
                }
                // The cache is reset together with the entry, so no values cached from the
                // previous asset survive.
                mWorkCache[index] = new WorkCaches.WorkCacheEntry();
                mAsset[index] = assetParser;
            }
        }
    }

    @Override
    public boolean inputGyroBySegment(int ii) {
        AssetInfo assetInfo = getAssetInfo();
        // The gyro size is compared in whole megabytes using integer division. For example 200 *
        // 1024 * 1024 bytes gives 200, which is above the 150 limit and so means segmented input.
        long MB = 1024 * 1024;
        if (assetInfo.gyroDataSize != null) {
            return isVideo(ii) && (assetInfo.gyroDataSize.intValue() / MB > 150);
        } else {
            // When the gyro size is unknown, every video is fed by segment.
            return isVideo(ii);
        }
    }

    @Override
    public boolean isAntiShakeEnabled(int ii) {
        // A stabilization type of -1 means anti-shake is off.
        return getStabType(ii) != -1;
    }

    @Override
    public boolean isBulletTime(int ii) {
        return isVideo(ii) && getSubMediaType(ii) == AssetConstants.SubMediaType.VIDEO_BULLETTIME.getValue();
    }

    @Override
    public boolean isBurst(int ii) {
        return getSubMediaType(ii) == AssetConstants.SubMediaType.PHOTO_BURST.getValue();
    }
}
