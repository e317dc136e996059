package com.melsatra.insta360.basemedia.model.work;
import android.text.TextUtils;

import com.melsatra.algorithm.MonoVideoAsset;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.TorchType;
import com.melsatra.insta360.basemedia.model.gps.GpsData;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.util.OffsetUtils;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for a captured file set: per-file parsed assets and a parallel per-file cache. Most getters
 * read the cache first and fill it from the asset on first use.
 */
public abstract class OriginalWork implements Work {

    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);
    // FILE ASSETS
    AssetContainer.AssetEntry2[] mAsset;
    //缓存机制
    WorkCache.WorkCacheEntry[] mWorkCache;
    CameraCoBrandType mCameraCoBrand;
    /**
     * Keyed by file index plus convert options. Filled only once extra data is loaded, so results
     * built from partial data are recomputed later.
     */
    HashMap<String, OffsetData> mConvertOffsetDataCacheMap;
    EmPlaylist[] mEmPlaylists;
    /**
     * Orders works by creation time, oldest first.
     */
    @Override
    public int compareTo(Work work) {
        return Long.compare(getCreationTime(), work.getCreationTime());
    }

    /**
     * Only true when the entry for this index holds a non-null value.
     */
    public boolean containsBasicExtraData(int fileIndex) {
        return mAsset[formatIndex(fileIndex)] != null;
    }

    @Override
    public ExtraInfoAsset copyExtraMetaData(int fileIndex) {
        // The bytes are copied into a direct buffer because ExtraInfoAsset is built on a
        // ByteBuffer. A null from the copy yields null here as well.
        byte[] bytes = copyExtraMetaDataBytes(fileIndex);
        if (bytes == null) {
            return null;
        } else {
            ByteBuffer bb = ByteBuffer.allocateDirect(bytes.length);
            bb.clear();
            bb.put(bytes);
            return new ExtraInfoAsset(bb);
        }
    }

    /**
     * This reads mAsset[fileIndex] without formatIndex, so the caller must pass an index that is
     * already formatted.
     */
    public byte[] copyExtraMetaDataBytes(int fileIndex) {
        AssetContainer.AssetEntry asset = (AssetContainer.AssetEntry) mAsset[fileIndex];
        NativeBuffer nativeBuffer = AssetUtils.copyExtraFrame(asset.asset, 1);
        if (nativeBuffer == null) {
            return null;
        }

        // The whole native buffer is copied into a Java array before free() releases the native
        // memory. The size is cast to int, so it must fit in an int.
        byte[] buf = nativeBuffer.get(0, (int) nativeBuffer.size(), new byte[(int) nativeBuffer.size()], 0);
        nativeBuffer.free();
        return buf;
    }

    protected AssetContainer.AssetEntry2 createAssetParser(int fileIndex, Asset asset, WorkStatusHolder workStatusHolder) {
        String urlForParse = getUrlForParse(fileIndex);
        // The fourth argument is the negation of isFmg().
        return new AssetContainer.AssetEntry(urlForParse, asset, null, !isFmg(), getBin3Url());
    }

    @Override
    public int getAudioMode(int fileIndex) {
        // The cached audio mode wins. The asset is queried only when the cache has no value, and
        // that result is not written back to the cache.
        Integer audioMode = getAssetInfoFromWorkCache(fileIndex).audioMode;
        if (audioMode != null) {
            return audioMode;
        }

        return AssetUtils.getAudioMode(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
    }

    @Override
    public int getAudioTrackCount(int fileIndex) {
        Integer audioTrackNum = getAssetInfo(fileIndex).audioTrackNum;
        // A missing or non-positive track count is reported as 1, so callers can always assume at
        // least one audio track.
        return (audioTrackNum != null && audioTrackNum > 0) ? audioTrackNum : 1;
    }

    @Override
    public List<CutSceneAssets.AudioTrackInfo> getAudioTrackInfoList(int fileIndex) {
        AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        // Non-video entries have no audio track list and return null.
        if (!entry.isVideo()) {
            return null;
        }
        return AssetUtils.getAudioTrackInfoList(entry.asset);
    }

    @Override
    public MetadataValue getAutoClipData(int fileIndex) {
        return ((AssetContainer.AssetEntry) getAsset(fileIndex)).asset.getExtraMetadata("auto_clip_para");
    }

    @Override
    public CutSceneAssets.AutoClipParam getAutoClipParam(int fileIndex) {
        return AssetUtils.getAutoClipParam(((AssetContainer.AssetEntry) getAsset(formatIndex(fileIndex))).asset);
    }

    @Override
    public int getBeautyFilterLevel(int fileIndex) {
        WorkCache.WorkCacheEntry cacheDTO = mWorkCache[formatIndex(fileIndex)];
        // Parsed once per file and cached. "none", an empty string or an unparsable value all
        // cache level 0. For example, "Beautify3" gives 3.
        if (cacheDTO.beautyLevel == null) {
            String beautyFilter = AssetUtils.getBeautifyFilter(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
            CopyOnWriteArrayList filters = BeautyFilterConfig.Holder.FILTER_LIST;
            int level = 0;
            if (!TextUtils.isEmpty(beautyFilter) && !beautyFilter.equals("none")) {
                try {
                    level = Integer.valueOf(beautyFilter.replaceFirst("Beautify", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cacheDTO.beautyLevel = level;
        }
        return cacheDTO.beautyLevel;
    }

    @Override
    public int getBitrate(int fileIndex) {
        // While work base data is in use, this always throws a NullPointerException instead of
        // reading the asset.
        if (isUseWorkBaseData(fileIndex))
            throw null;

        AssetContainer.AssetEntry asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)]);
        int result = 0;
        if (asset.isVideo()) {
            Asset source = asset.asset;
            // ExtraInfoAsset entries are excluded even when they also count as VideoAsset.
            if (!(source instanceof ExtraInfoAsset) && source instanceof VideoAsset) {
                result = (int) ((VideoAsset) source).bitrate();
                // A total bitrate above 1,000,000,000 is not used. The video-only bitrate replaces
                // it.
                if (result > 1000000000) {
                    result = (int) ((VideoAsset) asset.asset).videoBitrate();
                }
            }
        }
        // With dual streams the reported bitrate is doubled. For example, 60,000,000 becomes
        // 120,000,000.
        if (isDualStream()) {
            result *= 2;
        }
        return result;
    }

    /**
     * The result is cached once for the whole work, not per file, so the fileIndex of the first
     * call decides it.
     */
    public CameraCoBrandType getCameraCoBrand(int fileIndex) {
        if (mCameraCoBrand == null) {
            CameraType cameraType = CameraType.getForType(getCameraType(fileIndex));
            if (cameraType == CameraType.GO2) {
                String serial = getSerial();
                // Only a GO2 whose serial has 14 characters with 'N' at position 4 counts as
                // MINIONS. Every other camera and serial gives NONE.
                if (serial != null && serial.length() == 14 && serial.charAt(4) == 'N') {
                    mCameraCoBrand = CameraCoBrandType.MINIONS;
                } else {
                    mCameraCoBrand = CameraCoBrandType.NONE;
                }
            } else {
                mCameraCoBrand = CameraCoBrandType.NONE;
            }
        }
        return mCameraCoBrand;
    }

    @Override
    public int getCameraLensType(int fileIndex) {
        return OffsetUtil.getLensType(getMediaOffset(fileIndex));
    }

    @Override
    public int getCameraLensVersion(int fileIndex) {
        return ((AssetContainer.AssetEntry) getAsset(fileIndex)).asset.caputurLensVersion();
    }

    @Override
    public int getCameraPosture(int fileIndex) {
        WorkCache.WorkCacheEntry cacheDTO = mWorkCache[formatIndex(fileIndex)];
        if (cacheDTO.cameraPosture == null) {
            int result = AssetUtils.getCameraPosture(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
            // The asset reports posture in quarter turns, and it is stored in degrees. For
            // example, 1 becomes 90 and 3 becomes 270.
            cacheDTO.cameraPosture = result * 90;
        }
        return cacheDTO.cameraPosture;
    }

    @Override
    public String getCameraType(int fileIndex) {
        WorkCache.WorkCacheEntry cacheDTO = mWorkCache[formatIndex(fileIndex)];
        if (cacheDTO.cameraType == null) {
            String cameraModel = AssetUtils.getCameraType(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
            // 没有offset的ONEX文件，相机类型置空
            if (CameraType.getForType(cameraModel) == CameraType.ONEX
                    && TextUtils.isEmpty(AssetUtils.getOffset(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset))) {
                cameraModel = "";
            }
            // For FMG works the FMG camera type overrides anything read from the asset, including
            // the ONEX blanking above.
            if (isFmg()) {
                cameraModel = getFmgCameraType(fileIndex);
            }
            cacheDTO.cameraType = cameraModel;
        }
        return cacheDTO.cameraType;
    }

    @Override
    public VideoAsset.CloudVideoType getCloudVideoType(int fileIndex) {
        // A null cloud type is never cached. Non-video entries, and assets of other classes, are
        // therefore re-evaluated on every call.
        if (mWorkCache[formatIndex(fileIndex)].cloudVideoType == null) {
            WorkCache.WorkCacheEntry workCacheEntry = mWorkCache[formatIndex(fileIndex)];
            AssetContainer.AssetEntry assetEntry = (AssetContainer.AssetEntry) getAsset(fileIndex);
            VideoAsset.CloudVideoType cloudVideoType = null;
            if (assetEntry.isVideo()) {
                Asset asset = assetEntry.asset;
                if (asset instanceof ExtraInfoAsset) {
                    int result = AssetUtils.getCloudVideoType(asset);
                    cloudVideoType = VideoAsset.CloudVideoType.fromInteger(result);
                } else if (asset instanceof VideoAsset) {
                    cloudVideoType = ((VideoAsset) asset).GetCloudVideoType();
                }
            }
            workCacheEntry.cloudVideoType = cloudVideoType;
        }
        return mWorkCache[formatIndex(fileIndex)].cloudVideoType;
    }

    @Override
    public int getCodecType(int fileIndex) {
        Integer codecType = getAssetInfoFromWorkCache(fileIndex).codecType;
        // A missing codec type reads as 0.
        return codecType != null ? codecType : 0;
    }

    @Override
    public OffsetData getConvertOffsetData(int fileIndex, OffsetUtil.OffsetConvertOptions options) {
        String key = getConvertOffsetDataKey(fileIndex, options);
        OffsetData offsetData = mConvertOffsetDataCacheMap.get(key);
        if (offsetData != null) {
            return offsetData;
        }
        offsetData = OffsetUtils.convertOffset(getAssetInfo(fileIndex), getRealOriginalOffset(fileIndex), options);
        // Converted offsets computed before extra data loads are returned but not cached.
        if (isExtraDataLoaded(fileIndex)) {
            mConvertOffsetDataCacheMap.put(key, offsetData);
        }
        return offsetData;
    }

    @Override
    public double getDistance(int fileIndex) {
        return AssetUtils.getDistance(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
    }

    @Override
    public long getDurationInMs(int fileIndex) {
        if (isUseWorkBaseData(fileIndex))
            throw null;

        // With an EM playlist, only the first playlist's total source duration counts. Without
        // playlists, the duration falls back to whole seconds times 1000, which loses any
        // sub-second part.
        if (useEmPlayList()) {
            if (mEmPlaylists != null) {
                return (long) mEmPlaylists[0].getTotalSrcDurationMs();
            }
            return getDurationInS(fileIndex) * 1000L;
        } else {
            long durationInMs = 0L;
            int segmentCount = getSegmentCount();
            for (int i = 0; i < segmentCount; i++) {
                // Only the last segment gets true for the third argument, so it can be treated
                // differently from the others.
                durationInMs += getSegmentDurationInMs(i, isAlignToMinStreamDuration(), i >= segmentCount - 1);
            }
            return durationInMs;
        }
    }

    @Override
    public long getDurationInS(int fileIndex) {
        double durationInS = 0;
        for (int i = 0; i < getSegmentCount(); i++) {
            durationInS += getSegmentDurationInS(i, isAlignToMinStreamDuration());
        }
        // The per-segment seconds are summed as doubles and truncated at the end. For example, 1.6
        // + 1.6 gives 3, not 2.
        return (long)durationInS;
    }

    @Override
    public String getExifMetadata(int fileIndex, String key) {
        // Returns null before any assets exist. Only image assets carry EXIF, so other types also
        // return null.
        if (mAsset == null) {
            return null;
        }
        Asset asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)]).asset;
        return asset instanceof ImageAsset ? AssetUtils.getExifMetadata((ImageAsset) asset, key) : null;
    }

    @Override
    @Deprecated
    public long getExtraDurationInMs(int fileIndex) {
        if (isVideo(fileIndex)) {
            return (long) (((AssetContainer.AssetEntry) getAsset(fileIndex)).getDurationS() * 1000.0);
        }
        return 0;
    }

    @Override
    public long getExtraFramePos(int fileIndex, int frameIndex) {
        AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraFramePos(asset, frameIndex);
    }

    @Override
    public long getExtraFrameSize(int fileIndex, int frameIndex) {
        AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraFrameSize(asset, frameIndex);
    }

    @Override
    public long getExtraInfoPos(int fileIndex) {
        AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraInfoPos(asset);
    }

    @Override
    public long getExtraInfoPosForPlay(int fileIndex) {
        AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraInfoPos(asset);
    }

    @Override
    public long getExtraInfoSize(int fileIndex) {
        AssetContainer.AssetEntry entry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraInfoSize(asset);
    }

    public double getFileDurationTailorTime(int fileIndex) {
        // Trimming applies only to Insta media or to works whose play URL count is not exactly
        // one. Other works return 0.
        if (isInstaMedia() || getUrlsForPlay().length != 1) {
            if (isOldFileProtocolProject(fileIndex)) {
                // Old-protocol files trim 2.5 frame durations in milliseconds. For example, at 30
                // fps this is 1000 / 30 * 2.5, about 83.3 ms.
                return 1000.0 / getFps() * 2.5;
            } else {
                return AssetUtils.getFileDurationTailorTime(((AssetContainer.AssetEntry) getAsset(fileIndex)).asset);
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getFileExceptBitrate(int fileIndex) {
        // The value is unboxed, so a null cached value throws here.
        return getAssetInfoFromWorkCache(fileIndex).fileExpectBitrate;
    }

    @Override
    public ProjectionType getFileRenderParseType(int fileIndex) {
        //新的协议
        if (!isOldFileProtocolProject(fileIndex)) {
            int fileCategory = getFileCategory(fileIndex);
            switch (fileCategory) {
                default:
                    return ProjectionType.PLANE;
                case 6:
                    return ProjectionType.EQUIRECTANGULAR_PANO;
                case 2:
                    return ProjectionType.DOUBLE_FISH_EYE_PANO;
                case 5:
                    return ProjectionType.DOUBLE_HALF_FISH_EYE_PANO;
                case 4:
                    return ProjectionType.WIDE_ANGLE;
                case 3:
                    return ProjectionType.FISH_EYE;
            }
        }
        //旧的协议
        CameraType cameraType = CameraType.getForType(getCameraType(fileIndex));
        switch (cameraType) {
            case DRONE:
            case ONERS:
            case AKIKO:
                int lensType = getCameraLensType(fileIndex);
                switch (lensType) {
                    case 33:
                    case 62:
                        return doubleFishEyePanoIfValid(fileIndex);
                    case 34:
                    case 35:
                    case 58:
                    case 74:
                    case 75:
                        return isVideo() ? (isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : ProjectionType.WIDE_ANGLE) : ProjectionType.PLANE;
                    default:
                        sLogger.d("getFileType, but unknown camera lens type: " + getCameraLensType(fileIndex));
                        return ProjectionType.PLANE;
                }
            case GO:
                // A GO clip at 90 fps or more is treated as flat.
                return getFps(fileIndex) >= 90 ? ProjectionType.PLANE : ProjectionType.FISH_EYE;
            case GO2:
            case GO3:
                // In-camera stabilized footage is already flat. Otherwise 120 fps means wide angle
                // and other rates mean fisheye.
                return isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : (isFps(120.0) ? ProjectionType.WIDE_ANGLE : ProjectionType.FISH_EYE);
            case GO3S:
                return isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : ProjectionType.WIDE_ANGLE;
            case ONEX:
            case NANOS:
                return doubleFishEyePanoIfValid(fileIndex);
            case X3:
                if (getSubMediaType(fileIndex) == AssetConstants.SubMediaType.VIDEO_SELFIE.getValue()) {
                    return ProjectionType.DOUBLE_HALF_FISH_EYE_PANO;
                } else {
                    int cameraLensVersion = getCameraLensVersion(fileIndex);
                    // 其它值(如-1)，也是被当成平面处理
                    switch (cameraLensVersion) {
                        case 0:
                        case 1:
                            return isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : (isFps(120.0) ? ProjectionType.WIDE_ANGLE : ProjectionType.FISH_EYE);
                        case 11:
                            return doubleFishEyePanoIfValid(fileIndex);
                        default:
                            return ProjectionType.PLANE;
                    }
                }
            case X4:
            case X5:
                // Any torch type other than NOT decides the projection from the stitch-inside flag
                // alone, before the lens version is checked.
                if (getTorchType(fileIndex) != TorchType.NOT) {
                    return isStitchInside() ? ProjectionType.PLANE : ProjectionType.DOUBLE_HALF_FISH_EYE_PANO;
                }

                int cameraLensVersion = getCameraLensVersion(fileIndex);
                switch (cameraLensVersion) {
                    case 0:
                    case 1:
                        return isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : (isFps(120.0) ? ProjectionType.WIDE_ANGLE : ProjectionType.FISH_EYE);
                    case 4:
                    case 11:
                        return doubleFishEyePanoIfValid(fileIndex);
                    default:
                        return ProjectionType.PLANE;
                }
            case ONEX2:
                cameraLensVersion = getCameraLensVersion(fileIndex);
                switch (cameraLensVersion) {
                    case 0:
                    case 1:
                        return isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : (isFps(120.0) ? ProjectionType.WIDE_ANGLE : ProjectionType.FISH_EYE);
                    case 12:
                        return doubleFishEyePanoIfValid(fileIndex);
                    default:
                        return ProjectionType.PLANE;
                }
            case IAC1:
                // fallthrough
            case IAC2:
                // fallthrough
            case IAC3:
                return isVideo() ? (isStabilizedInCamera(fileIndex) ? ProjectionType.PLANE : ProjectionType.WIDE_ANGLE) : ProjectionType.PLANE;
            case FLOW:
            case FLOW_PRO:
            case FLOW_2:
            case FLOW_2_PRO:
                if (isPanoramaFormat(fileIndex)) {
                    return ProjectionType.EQUIRECTANGULAR_PANO;
                }
                return ProjectionType.PLANE;
            default:
                if (isPanoramaFormat(fileIndex)) {
                    return ProjectionType.EQUIRECTANGULAR_PANO;
                }
                return ProjectionType.PLANE;
        }
    }

    @Override
    public long getFileSceneInfoCaptureTime(int fileIndex) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(fileIndex)];
        // Each lazy field is read from the asset once and then served from the cache.
        if (entry.fileSceneInfoCaptureTime == null) {
            entry.fileSceneInfoCaptureTime = AssetUtils.getFileSceneInfoCaptureTimestamp(((AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)]).asset);
        }
        return entry.fileSceneInfoCaptureTime;
    }

    @Override
    public int getFileSceneInfoType(int fileIndex) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(fileIndex)];
        if (entry.fileSceneInfoType == null) {
            entry.fileSceneInfoType = AssetUtils.getFileSceneInfoType(((AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)]).asset);
        }
        return entry.fileSceneInfoType;
    }

    @Override
    public FileType getFileType(int fileIndex) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(fileIndex)];
        if (entry.fileType == null) {
            entry.fileType = getFileTypeInner(fileIndex);
        }
        return entry.fileType;
    }

    @Override
    public long getFirstCfMotoTimeStampFormatted(int fileIndex, List<Object> tboxDataList) {
        // A missing or non-positive GPS start with non-empty tbox data always ends in an
        // exception. An empty or null list returns 0.
        if (getFirstGpsTimeStamp(fileIndex) <= 0) {
            if (tboxDataList != null && tboxDataList.size() > 0) {
                TimestampUtils.TimestampChecker.requireNull(tboxDataList.get(tboxDataList.size() - 1));
                throw null;
            } else {
                return 0;
            }
        }
        return getFirstGpsTimeStamp(fileIndex);
    }

    @Override
    public double getFirstFrameTimeOffsetMs(int fileIndex) {
        // This reads mAsset[fileIndex] without formatIndex.
        return ((AssetContainer.AssetEntry) mAsset[fileIndex]).asset.getFirstFrameTimeOffsetMs();
    }

    @Override
    public double getFirstFrameTimeStamp(int fileIndex) {
        AssetContainer.AssetEntry assetEntry = (AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)];
        Double timeFactor = getExtraDataTimeFactor();
        MonoVideoAsset.PhoneInfo phoneInfo = assetEntry.phoneInfo;

        // Phone metadata, when present, supplies the first frame time and takes priority over the
        // asset. The time factor is used only for the asset path.
        if (phoneInfo != null && phoneInfo.getMetaInfo() != null) {
            return assetEntry.phoneInfo.getMetaInfo().getFirst_frame_time();
        }

        return AssetUtils.getFirstFrameTimestamp(assetEntry.asset, timeFactor);
    }

    @Override
    public long getFirstGpsTimeStamp(int fileIndex) {
        return AssetUtils.getFirstGpsTimestamp(((AssetContainer.AssetEntry) mAsset[formatIndex(fileIndex)]).asset);
    }

    @Override
    public long getFirstGpsTimeStampFormatted(int fileIndex, List<GpsData> gpsData) {
        if (getFirstGpsTimeStamp(fileIndex) <= 0) {
            if (gpsData != null && gpsData.size() > 0) {
                // Without a GPS start, the start is estimated as the last fix's UTC time minus the
                // clip duration. For example, a last fix at 100000 ms with a 30000 ms clip gives
                // 70000.
                return gpsData.get(gpsData.size() - 1).getUTCTimeMs() - getDurationInMs(fileIndex);
            } else {
                return 0;
            }
        }
        return getFirstGpsTimeStamp(fileIndex);
    }

    @Override
    public long getFirstTBoxTimeStampFormatted(int fileIndex, List<Object> tboxData) {
        // Same rule as the CfMoto variant: a missing GPS start with any tbox data always throws.
        if (getFirstGpsTimeStamp(fileIndex) <= 0) {
            if (tboxData != null && tboxData.size() > 0) {
                TimestampUtils.TimestampChecker.requireNull(tboxData.get(tboxData.size() - 1));
                throw null;
            } else {
                return 0;
            }
        }
        return getFirstGpsTimeStamp(fileIndex);
    }

}
