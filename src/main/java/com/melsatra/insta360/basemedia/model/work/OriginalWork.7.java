package com.melsatra.insta360.basemedia.model.work;
import android.text.TextUtils;
import com.melsatra.arvbmg.previewer.ClipRenderInfo.StabilizingType;
import com.melsatra.arvbmg.render.NewStabilization.BMGPrecomputeStabilization;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGSingleGyroStabilizer;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetConstants.HDRType;
import com.melsatra.insta360.basemedia.asset.AssetConstants.SlowMotionType;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.model.work.StyleFilters.StyleFilter;
import com.melsatra.insta360.basemedia.model.work.StyleFilters.StyleFilterBase;
import com.melsatra.insta360.basemedia.model.work.WorkHelpers.StabTypeHelper;
import com.melsatra.insta360.basemedia.model.work.WorkHelpers.TransformFactory;
import com.melsatra.insta360.basemedia.model.work.WorkTypes.StarModeType;
import com.melsatra.insta360.basemedia.model.work.WorkTypes.StreamType;
import com.melsatra.insta360.basemedia.util.OffsetUtils;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OriginalWork implements Work {

    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);

    AssetContainer.AssetEntry2[] mAsset;
    WorkCache.WorkCacheEntry[] mWorkCache;
    /** em playlist */
    Asset mEmAsset;
    /** 原始资源列表 */
    String[] mUrls;

    @Override
    public String getOffsetV2(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        // A null field means the value has not been computed yet. Each format index has its own
        // cache entry, so every format reads its asset at most once.
        if (workCache.offsetV2 == null) {
            String offsetV2 = AssetUtils.getOffsetV2(((AssetContainer.AssetEntry) mAsset[formatIndex(format)]).asset);

            // An offset the renderer does not support, or one that fails validation, is cached as
            // an empty string rather than null. The asset is then not parsed again on later calls,
            // and callers can test for "no offset" with isEmpty.
            if (!OffsetUtil.isSupported(offsetV2) || !OffsetUtils.isOffsetV2Valid(offsetV2)) {
                offsetV2 = "";
            }

            workCache.offsetV2 = offsetV2;
        }
        return workCache.offsetV2;
    }

    @Override
    public String getOffsetV3(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.offsetV3 == null) {
            String offsetV3 = AssetUtils.getOffsetV3(((AssetContainer.AssetEntry) mAsset[formatIndex(format)]).asset);
            if (!OffsetUtil.isSupported(offsetV3) || !OffsetUtils.isOffsetV3Valid(offsetV3)) {
                offsetV3 = "";
            }

            workCache.offsetV3 = offsetV3;
        }
        return workCache.offsetV3;
    }

    @Override
    public String getOffsetV6(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.offsetV6 == null) {
            String offsetV6 = AssetUtils.getOffsetV6(((AssetContainer.AssetEntry) mAsset[formatIndex(format)]).asset);
            if (!OffsetUtil.isSupported(offsetV6) || !OffsetUtils.isOffsetV6Valid(offsetV6)) {
                offsetV6 = "";
            }

            workCache.offsetV6 = offsetV6;
        }
        return workCache.offsetV6;
    }

    @Override
    public int getOffsetVersion(int format) {
        Integer captureOffsetVersion = getAssetInfoFromWorkCache(format).captureOffsetVersion;
        // A missing capture offset version reads as 0.
        return captureOffsetVersion == null ? 0 : captureOffsetVersion;
    }

    @Override
    public String getOriginalOffset(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.originalOffset == null) {
            workCache.originalOffset = AssetUtils.getOriginalOffset(((AssetContainer.AssetEntry) getAsset(format)).asset);
        }
        return workCache.originalOffset;
    }

    @Override
    public int[] getOriginalResolutionSize(int format) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.originalResolutionSize == null) {
            workCache.originalResolutionSize = AssetUtils.getResolutionSize(((AssetContainer.AssetEntry) getAsset(format)).asset);
        }
        return workCache.originalResolutionSize;
    }

    @Override
    public String[] getOriginalUrlsForPlay(int format) {
        String[] urlsForPlay = getUrlsForPlayInner(format);
        // Playback takes at most two URLs. A longer list is logged with its contents and then cut
        // to its first two entries.
        if (urlsForPlay != null && urlsForPlay.length > 2) {
            sLogger.t(new RuntimeException("urlsForPlay.length > 2, " + Arrays.toString(urlsForPlay)),
                    "urlsForPlay.length > 2", 5000);
            urlsForPlay = new String[]{urlsForPlay[0], urlsForPlay[1]};
        }
        return urlsForPlay;
    }

    @Override
    public HDRType getPhotoHDRType(int format) {
        if (!isOldFileProtocolProject(format)) {
            if (!isPhoto(format)) {
                return HDRType.NO_HDR;
            }
            HDRType hdrType = HDRType.NO_HDR;
            Integer hdrProcessType = getAssetInfoFromWorkCache(format).hdrProcessType;
            if (hdrProcessType != null) {
                // 0 maps to external HDR and 1 to inner HDR. Any other value, or null, stays
                // NO_HDR.
                switch (hdrProcessType) {
                    case 0:
                        hdrType = HDRType.HDR_EXTERNAL;
                        break;
                    case 1:
                        hdrType = HDRType.HDR_INNER;
                        break;
                }
            }
            return hdrType;
        } else {
            if (!isPhoto(format)) {
                return HDRType.NO_HDR;
            }

            final int subMediaType = getSubMediaType(format);
            HDRType hdrType = HDRType.NO_HDR;
            // Old-protocol files count as HDR only when the sub media type says so. External is
            // the default until the process type reads 1.
            if (subMediaType == AssetConstants.SubMediaType.PHOTO_HDR.getValue()) {
                hdrType = HDRType.HDR_EXTERNAL;
                Integer hdrProcessType = getAssetInfoFromWorkCache(format).hdrProcessType;
                // If the cache has no process type, it is read from the asset itself.
                if (hdrProcessType == null) {
                    hdrProcessType = AssetUtils.getHdrProcessType(((AssetContainer.AssetEntry) getAsset(format)).asset);
                }
                if (hdrProcessType == 1) {
                    hdrType = HDRType.HDR_INNER;
                }
            }

            return hdrType;
        }
    }

    @Override
    public BMGPrecomputeStabilization getPrecomputeStabilizer(int format, boolean useGyro, Float mixGyroRatio, Asset subTimeMapAsset, AssetListener listener) {
        ResolveGyroOptions resolveGyroOptions = executeResolveGyroOptions(useGyro, mixGyroRatio);
        BMGPrecomputeStabilization sequenceStabilizer = null;
        // Without a media offset no stabilizer is built, and the method returns null.
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset;
            // Asset choice order: the em playlist wins first. A burst always uses the first entry
            // whatever the format. Otherwise the entry for this format is used.
            if (useEmPlayList()) {
                asset = mEmAsset;
            } else if (isBurst()) {
                asset = ((AssetContainer.AssetEntry) mAsset[0]).asset;
            } else {
                asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(format)]).asset;
            }

            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }
            // The listener hears "unloaded" just before the stabilizer is built from the asset and
            // "loaded" right after. Both calls come after the validity check, so an invalid asset
            // returns null without either notification.
            listener.onAssetUnloaded(asset);
            long startTime = System.currentTimeMillis();
            sequenceStabilizer = new BMGPrecomputeStabilization(asset, resolveGyroOptions);
            sequenceStabilizer.setTimeMapRawData(asset);
            // The sub time map is attached only if it passes the same validity check as the main
            // asset. Otherwise the stabilizer is built without it.
            if (isAssetForResolveStabilizerValid(subTimeMapAsset)) {
                sequenceStabilizer.setSubTimeMapData(subTimeMapAsset);
            }
            sLogger.i("BMGPrecomputeStabilization-construct-execute-time:" + (System.currentTimeMillis() - startTime) + "ms");
            listener.onAssetLoaded(asset);
        }
        return sequenceStabilizer;
    }

    @Override
    public int getRawCaptureType(int format) {
        Integer rawCaptureType = getAssetInfoFromWorkCache(format).rawCaptureType;
        if (rawCaptureType != null) {
            return rawCaptureType;
        }
        return AssetUtils.getRawCaptureType(((AssetContainer.AssetEntry) getAsset(format)).asset);
    }

    public double getRealFrameRate(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.realFrameRate == null) {
            final AssetContainer.AssetEntry assetEntry = (AssetContainer.AssetEntry) mAsset[formatIndex(format)];
            // A non-video entry, or an asset that is not a VideoAsset, caches a frame rate of 0,
            // so it is not looked up again.
            double videoRealBaseFramerate = 0;
            if (assetEntry.isVideo() && assetEntry.asset instanceof VideoAsset) {
                videoRealBaseFramerate = ((VideoAsset) assetEntry.asset).videoRealBaseFramerate();
            }
            workCache.realFrameRate = videoRealBaseFramerate;
        }
        return workCache.realFrameRate;
    }

    @Override
    public OffsetData getRealOriginalOffset(int format) {
        OffsetData offsetData;
        // ONEX, ONE and EVO prefer the original offset and fall back to the media offset when that
        // is empty. Every other camera uses the media offset directly.
        switch (CameraType.getForType(getCameraType())) {
            case ONEX:
            case ONE:
            case EVO: {
                String offset = getOriginalOffset(format);
                if (TextUtils.isEmpty(offset)) {
                    offsetData = new OffsetData(getMediaOffset(format), getOffsetV2(format), getOffsetV3(format), getOffsetV6(format));
                } else {
                    offsetData = new OffsetData(offset, getOffsetV2(format), getOffsetV3(format), getOffsetV6(format));
                }
                break;
            }
            default:
                offsetData = new OffsetData(getMediaOffset(format), getOffsetV2(format), getOffsetV3(format), getOffsetV6(format));
                break;
        }
        return offsetData;
    }

    @Override
    public int getRotateDegreeOriginal(int format) {
        // Files on the newer protocol carry their rotation, so the per-camera rules below apply
        // only to old-protocol files.
        if (!isOldFileProtocolProject(format)) {
            return getFileRotateDegree(format);
        }

        FileType fileType = getFileType(format);
        // Any camera or file type not handled below keeps a rotation of 0.
        int rotateDegree = 0;
        switch (CameraType.getForType(getCameraType(format))) {
            case GO2:
            case GO3:
                if (fileType == FileType.WIDE_ANGLE) {
                    // The angle is normalized after subtracting from 180. For example, posture 90
                    // gives 90, and posture 270 gives -90 before normalizing.
                    rotateDegree = TransformFactory.normalizeAngle(180 - getCameraPosture(format));
                }
                break;
            case GO3S:
                if (fileType == FileType.WIDE_ANGLE || fileType == FileType.UNPANORAMA) {
                    rotateDegree = TransformFactory.normalizeAngle(getCameraPosture(format) + 90);
                }
                break;
            case ONERS:
            case IAC1:
            case IAC2:
            case IAC3:
            case AKIKO:
            case TC4:
                if (fileType == FileType.UNPANORAMA || fileType == FileType.WIDE_ANGLE) {
                    if (fileType == FileType.UNPANORAMA && !isSelfie(format)
                            || fileType == FileType.WIDE_ANGLE && isSelfie(format)) {
                        // The posture is mirrored, with 360 folded back to 0. For example, posture
                        // 0 gives 0 and posture 90 gives 270.
                        rotateDegree = 360 - getCameraPosture(format);

                        rotateDegree = rotateDegree == 360 ? 0 : rotateDegree;
                    } else {
                        rotateDegree = getCameraPosture(format);
                    }
                }
                break;
            case X3:
            case X4:
            case X5:
            case B2:
                if (fileType == FileType.UNPANORAMA || fileType == FileType.SPECIAL_SELFIE) {
                    rotateDegree = getCameraPosture(format);
                }
                break;
            case GO:
                // Same mirroring for the plane rotation: 0 stays 0, and 90 becomes 270.
                int planRotationDegree = 360 - getPlaneRotationDegree(format);
                rotateDegree = planRotationDegree == 360 ? 0 : planRotationDegree;
                break;
            case ONEX2:
                if (fileType == FileType.WIDE_ANGLE) {
                    // Lens version 1 uses the posture as it is, while every other lens version
                    // mirrors it.
                    if (getCameraLensVersion(format) != 1) {
                        rotateDegree = 360 - getCameraPosture(format);
                        rotateDegree = rotateDegree == 360 ? 0 : rotateDegree;
                    } else {
                        rotateDegree = getCameraPosture(format);
                    }
                }
                break;
        }
        return rotateDegree;
    }

    @Override
    public int getSceneType(int format) {
        Integer sceneType = getAssetInfoFromWorkCache(format).sceneType;
        if (sceneType != null) {
            return sceneType;
        }

        return AssetUtils.getSceneType(((AssetContainer.AssetEntry) getAsset(format)).asset);
    }

    @Override
    public BMGSequenceStabilizer getSequenceStabilizer(int format, boolean useGyro, String gyroPath, String accOldPath, NativeBuffer gyroBuffer, Float mixGyroRatio, AssetListener listener) {
        ResolveGyroOptions resolveGyroOptions = executeResolveGyroOptions(useGyro, mixGyroRatio);
        BMGSequenceStabilizer sequenceStabilizer = null;
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset;
            if (useEmPlayList()) {
                asset = mEmAsset;
            } else if (isBurst()) {
                asset = ((AssetContainer.AssetEntry) mAsset[0]).asset;
            } else {
                asset = ((AssetContainer.AssetEntry) mAsset[formatIndex(format)]).asset;
            }
            // 校验
            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }

            listener.onAssetUnloaded(asset);
            sequenceStabilizer = BMGSequenceStabilizer.resolveSequenceStabilizer(asset, resolveGyroOptions);
            listener.onAssetLoaded(asset);

            // resolveSequenceStabilizer may return null. The OpenGL and auto-roll settings are
            // applied only to a stabilizer that was actually resolved.
            if (sequenceStabilizer != null) {
                sequenceStabilizer.setOpenGLMode(true);
                sequenceStabilizer.setAutoRoll(false);
            }
        }
        return sequenceStabilizer;
    }

    @Override
    public String getSerial(int format) {
        String s = AssetUtils.getSerialNumber(((AssetContainer.AssetEntry) getAsset(format)).asset);
        return s;
    }

    @Override
    public int getShellAlgoState(int format) {
        return AssetUtils.getShellAlgoState(((AssetContainer.AssetEntry) getAsset(formatIndex(format))).asset);
    }

    @Override
    public int getShellState(int format) {
        return AssetUtils.getShellState(((AssetContainer.AssetEntry) getAsset(formatIndex(format))).asset);
    }

    @Override
    public BMGSequenceStabilizer getSingleGyroModeStabilizer(int format, int vStabType) {
        // Options for single-gyro mode, with the asset loaded and the given stab type preferred.
        ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
        resolveGyroOptions.setLoad(true);
        resolveGyroOptions.setPreferredStabType(vStabType);
        resolveGyroOptions.setSingleGyroStabilizerMode(true);
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset = ((AssetContainer.AssetEntry) (isBurst() ? mAsset[0] : mAsset[formatIndex(format)])).asset;

            // 校验
            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }

            return BMGSequenceStabilizer.resolveSequenceStabilizer(asset, resolveGyroOptions);
        }
        return null;
    }

    @Override
    public BMGSingleGyroStabilizer getSingleStabilizer(int format, int vStabType, AssetListener listener) {
        // The stab type is checked before any asset is touched.
        assertBMGSingleGyroStabilizerStabType(vStabType);
        ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
        resolveGyroOptions.setLoad(true);
        resolveGyroOptions.setReadInStreamMode(false);
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset = ((AssetContainer.AssetEntry) (isBurst() ? mAsset[0] : mAsset[format])).asset;

            if (AssetUtils.getGyro(asset) == null) {
                // When the already held asset has no gyro data, the entry from getAssetForLoad is
                // used instead. The validity check below then runs on that replacement.
                final AssetContainer.AssetEntry assetEntry = (AssetContainer.AssetEntry) (isBurst() ? getAssetForLoad(0) : getAssetForLoad(format));
                asset = assetEntry.asset;
            }

            // 校验
            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }

            listener.onAssetUnloaded(asset);
            BMGSingleGyroStabilizer stabilizer = BMGSingleGyroStabilizer.resolveSingleStabilizer(asset, resolveGyroOptions);
            // The requested stab type is checked against the file type before it is applied to the
            // stabilizer.
            if (stabilizer != null) {
                StabTypeHelper.checkStabType(stabilizer, getFileType(), vStabType);
                stabilizer.updateStabType(vStabType);
            }
            listener.onAssetLoaded(asset);
            return stabilizer;
        }
        return null;
    }

    @Override
    public SlowMotionType getSlowMotionType(int format) {
        // Bullet time is never treated as slow motion, whatever the fps or sub media type.
        if (isBulletTime()) {
            return SlowMotionType.NONE;
        }

        if (isVideo(format)) {
            if (isOldSlowMotionProject(format)) {
                // Old slow-motion projects decide by frame rate alone. For example, 120 fps gives
                // IN_APP and 60 fps gives NONE.
                if (getFps() >= 90) {
                    return SlowMotionType.IN_APP;
                } else {
                    return SlowMotionType.NONE;
                }
            } else {
                if (getSubMediaType(format) == AssetConstants.SubMediaType.VIDEO_SLOWMOTION.getValue()) {
                    // A time scale of 1 or more gives IN_APP, and anything below 1 gives
                    // IN_CAMERA.
                    if (getVideoTimeScale() >= 1) {
                        return SlowMotionType.IN_APP;
                    } else {
                        return SlowMotionType.IN_CAMERA;
                    }
                } else {
                    return SlowMotionType.NONE;
                }
            }
        }

        return SlowMotionType.NONE;
    }

    @Override
    public int getStabType(int format) {
        return getStabTypeByGyroMode(getCameraType(format), getFileType(format), isBulletTime(format),
                getGyroMode(format), getFovType());
    }

    @Override
    public StabilizingType getStabilizingType(int format) {
        // Every format uses dynamic vertex stabilizing.
        return StabilizingType.DYNAMIC_VERTEX;
    }

    @Override
    public StarModeType getStarModeType(int format) {
        // The checks run in order, and the first match wins.
        if (isStarLapsePhoto(format)) {
            return StarModeType.STAR_LAPSE_PHOTO;
        } else if (isStarLapseVideo(format)) {
            return StarModeType.STAR_LAPSE_VIDEO;
        } else if (isStarTrailsPhoto(format)) {
            return StarModeType.STAR_TRAILS_PHOTO;
        } else {
            return StarModeType.NOT_STAR_MODE;
        }
    }

    @Override
    public StreamType getStreamType(int format) {
        // New-protocol stream type codes are 2 for dual file, 3 for dual track and 4 for reversed
        // dual track. Null or any other code means a single stream.
        if (!isOldFileProtocolProject(format)) {
            final Integer streamType = getAssetInfoFromWorkCache(format).streamType;
            StreamType type = StreamType.SINGLE;
            if (streamType != null) {
                switch (streamType) {
                    case 2:
                        type = StreamType.DUAL_STREAM_FILE;
                        break;
                    case 3:
                        type = StreamType.DUAL_STREAM_TRACK;
                        break;
                    case 4:
                        type = StreamType.DUAL_STREAM_TRACK_REVERSE;
                        break;
                }
            }
            return type;
        } else {
            ProjectionType projectionType = getFileRenderParseType();
            // On the old protocol only double fisheye projections can be dual stream.
            if (projectionType != ProjectionType.DOUBLE_HALF_FISH_EYE_PANO
                    && projectionType != ProjectionType.DOUBLE_FISH_EYE_PANO) {
                return StreamType.SINGLE;
            }
            if (CameraType.getForType(getCameraType()) == CameraType.ONEX) {
                // ONEX decides only by whether there are exactly two play URLs.
                if (getUrlsForPlay().length == 2) {
                    return StreamType.DUAL_STREAM_FILE;
                } else {
                    return StreamType.SINGLE;
                }
            }
            // A dual stream needs an even URL count or two video tracks, plus an Insta360 video in
            // VR360 or special selfie, a resolution that matches dual stream, and a file that is
            // not LRV.
            if ((mUrls.length % 2 == 0 || getVideoTrackCount(format) == 2)
                    && isInstaMedia(format) && isVideo(format)
                    && (getFileType() == FileType.VR360 || getFileType() == FileType.SPECIAL_SELFIE)
                    && isResolutionMatchDualStream(format) && !isLrv()) {
                // One video track means the two streams are in separate files. With more tracks, a
                // trace order of 1 means the tracks are reversed.
                if (getVideoTrackCount() == 1) {
                    return StreamType.DUAL_STREAM_FILE;
                } else {
                    Integer panorecordmultitraceorder = getAssetInfo(format).panoRecordMultiTraceOrder;
                    if (panorecordmultitraceorder != null && panorecordmultitraceorder == 1) {
                        return StreamType.DUAL_STREAM_TRACK_REVERSE;
                    } else {
                        return StreamType.DUAL_STREAM_TRACK;
                    }
                }
            } else {
                return StreamType.SINGLE;
            }
        }
    }

    @Override
    public StyleFilterBase getStyleFilter(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.styleFilter == null) {
            StyleFilterBase styleFilter = null;
            final String filter = AssetUtils.getFilter(((AssetContainer.AssetEntry) getAsset(format)).asset);
            // An empty filter string gives the default style filter.
            if (TextUtils.isEmpty(filter)) {
                styleFilter = StyleFilter.getInstance();
            } else if (filter.split("_").length == 3) {
                String curParam = filter.split("_")[0] + "_" + filter.split("_")[1];
                label:
                {
                    // Registered listeners are searched first, then pending callbacks. Leaving the
                    // labeled block skips the default assignment.
                    CopyOnWriteArrayList<StyleFilterBase> styleFilters = CacheRegistry.BeautyFilterRegistry.listeners;
                    for (StyleFilterBase item : styleFilters) {
                        if (TextUtils.equals("Original", curParam)) {
                            styleFilter = item;
                            break label;
                        }
                    }

                    CopyOnWriteArrayList<StyleFilterBase> pendingStyles = CacheRegistry.BeautyFilterRegistry.pendingCallbacks;
                    for (StyleFilterBase item : pendingStyles) {
                        if (TextUtils.equals("Original", curParam)) {
                            styleFilter = item;
                            break label;
                        }
                    }

                    // Nothing matched, so the default filter is used.
                    styleFilter = StyleFilter.getInstance();
                }
            } else {
                styleFilter = StyleFilter.getInstance();
            }
            // The result is always non-null here, so later calls return the cached filter without
            // reading the asset again.
            workCache.styleFilter = styleFilter;
        }

        return workCache.styleFilter;
    }
}
