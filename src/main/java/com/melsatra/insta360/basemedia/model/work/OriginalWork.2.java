package com.melsatra.insta360.basemedia.model.work;

import android.os.Looper;
import android.os.SystemClock;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.util.FileUtils;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class OriginalWork implements Work {

    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);

    AssetContainer.AssetEntry2[] mAsset;

    WorkCache.WorkCacheEntry[] mWorkCache;
    Asset mEmAsset;
    AssetInfo mEmFileAssetInfoCache;
    int[][] mProxySizeForPlay;
    String[] mUrls;

    AssetContainer.AssetEntry2 cloud1MbpsAssetParser;
    int[][] mCloudVideoProxySizeForPlay;

    private StreamTypes.RenderType getOriginalRenderType(int index) {
        switch (getFileRenderParseType()) {
            case PLANE:
                return StreamTypes.RenderType.PLANE;
            case NO_STITCH_PANO:
                return StreamTypes.RenderType.NO_STITCH_PANO;
            case STITCH_PANO:
            case PTZ:
                return StreamTypes.RenderType.STITCH_PANO;
            case CUBE_MAP:
                return StreamTypes.RenderType.CUBE_MAP;
            case FISH_EYE:
            case UNKNOWN:
                return StreamTypes.RenderType.FISH_EYE;
            case CTBIN:
                return StreamTypes.RenderType.CTBIN;
        }
        return null;
    }

    private int getOriginalVideoTrackCount(int index) {
        if (isLrv()) {
            return 1;
        } else if (isCloudLocalProxy()) {
            // A cloud local proxy reports two video tracks only when its pano record type is 2; an
            // LRV file always reports one.
            return AssetUtils.getPanoRecordType(((AssetContainer.AssetEntry) mAsset[index]).asset) == 2 ? 2 : 1;
        }
        return getVideoTrackCount(index);
    }

    private int getOutputType(int index) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(index)];
        if (workCache.outputType == null) {
            workCache.outputType = AssetUtils.getExpectOutputType(((AssetContainer.AssetEntry) getAsset(index)).asset);
        }
        return workCache.outputType;
    }

    private int getPlaneRotationDegree(int index) {
        Integer val;
        AssetInfo assetInfo = getAssetInfo(index);
        if (assetInfo != null && (val = assetInfo.planeRotationDegree) != null) {
            return val;
        }
        return 0;
    }

    /**
     * For low quality, an Eacubemap cloud video plays only its 1 Mbps file. A cloud local proxy
     * otherwise plays just its first url.
     */
    private String[] getQualityUrlsByType(int index, WorkUrlQualityType type) {
        if (type == WorkUrlQualityType.LOW) {
            VideoAsset.CloudVideoType cloudVideoType = getCloudVideoType(index);
            if (cloudVideoType == VideoAsset.CloudVideoType.Eacubemap) {
                return new String[]{ get1MbpsFilePath() };
            }
        }
        return isCloudLocalProxy() ? new String[]{ getUrlsForPlay(index)[0] } : getUrlsForPlay(index);
    }

    /**
     * Overrides for a cloud local proxy: at low quality, a VR360 that is not bullet time renders
     * as unstitched pano. At other qualities, the render type follows the cloud video type, and a
     * VR360 bullet time renders stitched. Everything else falls back to the file parse type.
     */
    private StreamTypes.RenderType getRenderType(int index, WorkUrlQualityType type) {
        VideoAsset.CloudVideoType cloudVideoType = getCloudVideoType(index);
        boolean cloudLocalProxy = isCloudLocalProxy();
        if (cloudLocalProxy) {
            if (type == WorkUrlQualityType.LOW) {
                FileType fileType = getFileType();
                if (fileType == FileType.VR360 && !isBulletTime(index)) {
                    return StreamTypes.RenderType.NO_STITCH_PANO;
                }
            } else {
                if (cloudVideoType == VideoAsset.CloudVideoType.Eacubemap) {
                    return StreamTypes.RenderType.CUBE_MAP;
                } else if (cloudVideoType == VideoAsset.CloudVideoType.StitchedPano) {
                    return StreamTypes.RenderType.NO_STITCH_PANO;
                } else {
                    FileType fileType = getFileType();
                    if (fileType == FileType.VR360 && isBulletTime(index)) {
                        return StreamTypes.RenderType.STITCH_PANO;
                    }
                }
            }
        }
        return getOriginalRenderType(index);
    }

    /**
     * In multi-track mode the segment lasts as long as its shortest track. Assets for segment
     * index sit at index*streamCount + i; with 2 streams, segment 3 reads assets 6 and 7. A
     * zero-length duration restarts the minimum at the next track, so a 0 followed by 5000 ms
     * gives 5000. Single-track mode reads only the first stream of the segment.
     */
    private long getSegmentDurationInMs(int index, boolean isMultiTrack, boolean forProxy) {
        long durationInMs = 0;
        int streamCount = getFileStreamCount();
        if (isMultiTrack) {
            for (int i = 0; i < streamCount; i++) {
                long duration = getAssetDurationInMs(index * streamCount + i, forProxy);
                durationInMs = durationInMs > 0 ? Math.min(durationInMs, duration) : duration;
            }
        } else {
            durationInMs = getAssetDurationInMs(index * streamCount, forProxy);
        }
        return durationInMs;
    }

    /**
     * Follows the same rule and asset layout as getSegmentDurationInMs, measured in seconds.
     */
    private double getSegmentDurationInS(int index, boolean isMultiTrack) {
        double durationInS = 0;
        int streamCount = getFileStreamCount();
        if (isMultiTrack) {
            for (int i = 0; i < streamCount; i++) {
                double duration = getAssetDurationInS(index * streamCount + i);
                durationInS = durationInS > 0 ? Math.min(durationInS, duration) : duration;
            }
        } else {
            durationInS = getAssetDurationInS(index * streamCount);
        }
        return durationInS;
    }

    /**
     * gyroMode 0 picks the stab type from camera and file type, and GO cameras always get -1.
     * gyroMode 2 always gives 8. gyroMode 5 gives 1 for VR360 and 9 for FISH_EYE. Every other
     * combination gives -1.
     */
    public static int getStabTypeByGyroMode(String cameraType, FileType fileType, boolean isNewTorchProject, int gyroMode, int lensType) {
        if (gyroMode == 0) {
            int stabType;
            CameraType cameraTypeEnum = CameraType.getForType(cameraType);
            switch (cameraTypeEnum) {
                case GO:
                    stabType = -1;
                    break;
                default:
                    switch (fileType) {
                        case VR360:
                            if (isNewTorchProject) {
                                stabType = 5;
                            } else {
                                stabType = 0;
                            }
                            break;
                        case FISH_EYE:
                            stabType = 9;
                            break;
                        case WIDE_ANGLE:
                            // Among wide-angle files, lens 7 maps to 8 and lens 12 maps to 9;
                            // every other lens maps to 4.
                            if (lensType == 7) {
                                stabType = 8;
                            } else if (lensType == 12) {
                                stabType = 9;
                            } else {
                                stabType = 4;
                            }
                            break;
                        default:
                            stabType = -1;
                            break;
                    }
                    break;
            }
            return stabType;
        } else if (gyroMode == 2) {
            return 8;
        } else if (gyroMode == 5) {
            int stabType = -1;
            switch (fileType) {
                case VR360:
                    stabType = 1;
                    break;
                case FISH_EYE:
                    stabType = 9;
                    break;
            }
            return stabType;
        }
        return -1;
    }

    /**
     * The play proxy size wins when it is set. For a cloud local proxy, the width and height are
     * read once from the asset and kept in mCloudVideoProxySizeForPlay under the raw index, while
     * the asset itself is looked up through formatIndex.
     */
    private int getWidthOriginForPlay(int index) {
        if (mProxySizeForPlay[index] != null) {
            return mProxySizeForPlay[index][0];
        }
        if (isCloudLocalProxy()) {
            int[][] ints = mCloudVideoProxySizeForPlay;
            if (ints[index] == null) {
                AssetContainer.AssetEntry assetEntry = (AssetContainer.AssetEntry) mAsset[formatIndex(index)];
                ints[index] = new int[] {
                        AssetUtils.getWidth(assetEntry.asset),
                        AssetUtils.getHeight(assetEntry.asset)
                };
            }
            return ints[index][0];
        }
        return getWidthOrigin(index);
    }

    /**
     * Entries backed by work base data have no asset here, and asking for one throws
     * NullPointerException.
     */
    protected AssetContainer.AssetEntry2 getAsset(int index) {
        if (isUseWorkBaseData(index)) {
            throw new NullPointerException();
        }
        return mAsset[formatIndex(index)];
    }

    /**
     * The width is cached per formatted index. A dual stream stores twice the asset width, so a
     * 2880 px asset caches 5760. Work-base-data entries have no asset and throw.
     */
    private int getWidthOriginInner(int index) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(index)];
        if (workCache.widthOrigin == null) {
            if (isUseWorkBaseData(index)) {
                throw new NullPointerException();
            }
            int width = AssetUtils.getWidth(((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset);
            workCache.widthOrigin = isDualStream(index) ? width * 2 : width;
        }
        return workCache.widthOrigin;
    }

    public int[] getAssetDimension(int index) {
        AssetContainer.AssetEntry asset = (AssetContainer.AssetEntry) mAsset[formatIndex(index)];
        return AssetUtils.getDimension(asset.asset);
    }

    /**
     * Locked images and cut-scene assets are usable only once their loaded flag is set. Any other
     * non-null asset counts as usable.
     */
    private boolean isAssetForResolveStabilizerValid(Asset asset) {
        if (asset == null) {
            return false;
        }
        if (asset instanceof CutSceneAssets.LockedImageAsset) {
            return ((CutSceneAssets.LockedImageAsset) asset).loaded.get();
        }
        else if (asset instanceof CutSceneAssets.CutSceneAsset) {
            return ((CutSceneAssets.CutSceneAsset) asset).loaded.get();
        }
        return true;
    }


    private boolean isDualStream() {
        return isDualStream(0);
    }

    private boolean isNewTorchModeProject(int index) {
        String cameraType = getCameraType(index);
        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
        // Matches on enum ordinal, not constant name. Reordering CameraType changes which cameras
        // count as new-torch projects.
        switch (cameraTypeEnum.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return false;
        }
        return true;
    }

    private boolean isOldFileProtocolProject(int index) {
        String cameraType = getCameraType(index);
        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
        switch (cameraTypeEnum) {
            case ONEX:
            case DRONE:
            case GO2:
            case GO:
            case UNKNOWN:
            case AKIKO:
            case ONEX2:
            case FLOW_2:
            case FLOW_2_PRO:
            case FLOW:
            case FLOW_PRO:
            case GO3:
            case IAC1:
            case IAC2:
            case IAC3:
            case X3:
            case X4:
            case ONERS:
            case GO3S:
            case ONE:
            case NANOS:
            case EVO:
                return true;
        }
        return false;
    }

    private boolean isOldSlowMotionProject(int index) {
        String cameraType = getCameraType(index);
        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
        // Also ordinal-based: ordinals 0 to 10 count as old slow-motion projects, so it depends on
        // the declaration order of CameraType.
        switch (cameraTypeEnum.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return true;
        }
        return false;
    }

    /**
     * For a cloud local proxy, ONEX is dual only when there are exactly two play urls. Other
     * cameras need a dual hint from the url count, the track count or the file flag, and must also
     * be an Insta video, VR360 or selfie, match a known dual resolution, and not be LRV. Works
     * that are not cloud local proxies simply use isDualStream.
     */
    private boolean isOriginalDualStream(int index) {
        if (isCloudLocalProxy()) {
            CameraType cameraType = CameraType.getForType(getCameraType());
            switch (cameraType) {
                case ONEX:
                    return getUrlsForPlay().length == 2;
                default:
                    return (mUrls.length % 2 == 0 ||
                            getOriginalVideoTrackCount(index) == 2 ||
                            isOriginalFileDualStream(index)) &&
                            isInstaMedia(index) && isVideo(index) &&
                            (getFileType() == FileType.VR360 || getFileType() == FileType.SPECIAL_SELFIE) &&
                            isResolutionMatchDualStream(index) && !isLrv();
            }
        }
        return isDualStream(index);
    }

    private boolean isOriginalFileDualStream(int index) {
        return isFileDualStream(index);
    }

    /**
     * In dual mode the width is doubled before the exact comparison; a 2880x2880 frame becomes
     * 5760x2880, which matches the list. A null size never matches.
     */
    private boolean isResolutionMatch(int[] wh, boolean hasDual, List<int[]> supportResolution) {
        if (wh != null) {
            int width = wh[0];
            if (hasDual) {
                width *= 2;
            }
            for (int[] supportRes : supportResolution) {
                if (Arrays.equals(new int[]{width, wh[1]}, supportRes)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isResolutionMatchDualStream(int index) {
        // 双流文件的宽为单流的2倍(左右拼接)，按宽判断双流/单流
        int[] wh = getOriginalResolutionSize(index);
        boolean hasDual = false;
        // Cameras that already report dual width as a multiple of 2 skip the doubling. Otherwise
        // every sub type except VIDEO_SELFIE gets doubled.
        if (!isDualStreamWidthResolutionMultipleBy2ByCamera(index)) {
            hasDual = getSubMediaType(index) != AssetConstants.SubMediaType.VIDEO_SELFIE.getValue();
        }

        List<int[]> supportRes = Arrays.asList(
                new int[]{5760, 2880},
                new int[]{6144, 3072},
                new int[]{5888, 2880},
                new int[]{5888, 2944},
                new int[]{7680, 3840},
                new int[]{10240, 5120},
                new int[]{1080, 1920},
                new int[]{1920, 1080},
                new int[]{3840, 2160},
                new int[]{2160, 3840},
                new int[]{3840, 1920},
                new int[]{2944, 736},
                new int[]{5760, 1440},
                new int[]{2720, 1530},
                new int[]{1530, 2720},
                new int[]{11264, 5632},
                new int[]{1440, 2560},
                new int[]{2560, 1440},
                new int[]{3840, 960},
                new int[]{6016, 3008}
        );
        return isResolutionMatch(wh, hasDual, supportRes);
    }


    private boolean isStarLapsePhoto(int index) {
        return getSubMediaType(index) == AssetConstants.SubMediaType.PHOTO_STARLAPSE.getValue();
    }

    private boolean isStarLapseVideo(int index) {
        return isVideo(index) && getSubMediaType(index) == AssetConstants.SubMediaType.VIDEO_STARLAPSE.getValue();
    }

    private boolean isStarTrailsPhoto(int index) {
        return getSubMediaType(index) == AssetConstants.SubMediaType.PHOTO_STAR_TRAILS.getValue();
    }

    /**
     * The rotation test depends on posture parity. A posture of 0 or 180 counts as even, 90 or 270
     * as odd. ONEX2 unpanorama rotates on even posture, GO2 and GO3 on odd.
     */
    private boolean needRotateDimension(int index) {
        FileType fileType = getFileType(index);
        String cameraType = getCameraType(index);

        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
        switch (cameraTypeEnum) {
            case ONEX2:
                if (fileType == FileType.WIDE_ANGLE) {
                    return true;
                }
                if (fileType == FileType.UNPANORAMA) {
                    int degree = getCameraPosture(index);
                    boolean evenDegree = degree % 180 == 0;
                    return evenDegree;
                }
                break;
            case GO2:
            case GO3:
                if (fileType == FileType.UNPANORAMA) {
                    int degree = getCameraPosture(index);
                    boolean oddDegree = degree % 180 != 0;
                    return oddDegree;
                }
                break;
        }
        return false;
    }

    /**
     * Most cameras swap the resolution on odd posture, but GO3S swaps on even posture.
     */
    private boolean needRotateResolution(int index) {
        FileType fileType = getFileType(index);
        String cameraType = getCameraType(index);

        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
        switch (cameraTypeEnum) {
            case ONEX2:
                if (fileType == FileType.UNPANORAMA || fileType == FileType.FISH_EYE) {
                    int degree = getCameraPosture(index);
                    boolean evenDegree = degree % 180 == 0;
                    return !evenDegree;
                }
                break;
            case GO3:
                if (fileType == FileType.WIDE_ANGLE) {
                    int degree = getCameraPosture(index);
                    boolean evenDegree = degree % 180 == 0;
                    return !evenDegree;
                }
                break;
            case X3:
                if (fileType == FileType.FISH_EYE) {
                    int degree = getCameraPosture(index);
                    boolean evenDegree = degree % 180 == 0;
                    return !evenDegree;
                }
                break;
            case GO2:
                if (fileType == FileType.UNPANORAMA) {
                    int degree = getCameraPosture(index);
                    boolean evenDegree = degree % 180 == 0;
                    return !evenDegree;
                }
                break;
            case GO3S:
                if (fileType == FileType.WIDE_ANGLE || fileType == FileType.UNPANORAMA) {
                    int degree = getCameraPosture(index);
                    boolean evenDegree = degree % 180 == 0;
                    return evenDegree;
                }
                break;
        }
        return false;
    }

    final boolean parseIfValid(AssetContainer.AssetEntry2 assetEntry, boolean onlySyncMetaData) {
        if (!isValid()) {
            return false;
        }
        // Compared by thread id, so the result shows only whether the caller runs on the main
        // looper's thread; it does not change which parse path runs, only what gets logged.
        boolean onMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();

        boolean parseResult = false;

        // The second isValid() test can never be true here, since an invalid work already returned
        // false above; only isLocal() decides the branch. The two branches parse in the same way
        // and differ only in how they report main-thread use.
        if (isLocal() || !isValid()) {
            long startTime = SystemClock.uptimeMillis();
            // With onlySyncMetaData set, only the extra metadata is read through parseExtra(); the
            // full asset parse is skipped.
            if (onlySyncMetaData) {
                AssetContainer.AssetEntry assetEntry2 = (AssetContainer.AssetEntry) assetEntry;
                parseResult = assetEntry2.parseExtra();
            } else {
                AssetContainer.AssetEntry assetEntry2 = (AssetContainer.AssetEntry) assetEntry;
                boolean cacheable = assetEntry2.cacheable;
                if (cacheable) {
                    parseResult = assetEntry2.asset.parse(1);
                } else {
                    // A cacheable entry parses with flag 1 and a non-cacheable one with 65792.
                    // Keep the two values tied to the cacheable field, because the parse result
                    // feeds every later metadata lookup.
                    parseResult = assetEntry2.asset.parse(65792);
                }
            }
            long endTime = SystemClock.uptimeMillis();
            if (onMainThread) {
                sLogger.d("work.parseIfValid(), cost = " + (endTime - startTime) + "ms");
            }
        } else {
            if (onlySyncMetaData) {
                AssetContainer.AssetEntry assetEntry2 = (AssetContainer.AssetEntry) assetEntry;
                parseResult = assetEntry2.parseExtra();
            } else {
                AssetContainer.AssetEntry assetEntry2 = (AssetContainer.AssetEntry) assetEntry;
                boolean cacheable = assetEntry2.cacheable;
                if (cacheable) {
                    parseResult = assetEntry2.asset.parse(1);
                } else {
                    parseResult = assetEntry2.asset.parse(65792);
                }
            }
            // A remote parse that succeeds on the main thread is traced with a stack, limited to
            // once per 5000 ms under that tag. A remote parse that fails there is logged as an
            // error.
            if (onMainThread) {
                if (parseResult) {
                    sLogger.t(new Exception("remote work.parseIfValid() on main thread!"), "ParseIfValidOnMainThread", 5000L);
                } else {
                    sLogger.e("remote work.loadExtraData() on main thread, but failed, maybe file corrupted?");
                }
            }
        }

        // A failed parse is logged with every url of the work. The false result is still returned
        // to the caller.
        if (!parseResult) {
            sLogger.w("Asset parse failed! urls: " + Arrays.toString(getUrls()));
        }
        return parseResult;
    }

    /**
     * Runs at most once per work, because it is skipped while cloud1MbpsAssetParser is set. The
     * parser built here is only used for logging and is not stored, so each call can repeat the
     * parse. It needs a cloud local proxy whose 1 Mbps file exists.
     */
    private void prepareCloud1MbpsExtraData(int index) {
        if (cloud1MbpsAssetParser == null &&
                isCloudLocalProxy() &&
                FileUtils.isExist(get1MbpsFilePath())) {
            String lowDataFilePath = get1MbpsFilePath();
            VideoAsset videoAsset = new CutSceneAssets.CutSceneAsset(lowDataFilePath, FileUtils.createDirectoryIfNeeded(MediaModule.getCacheFolder() + "asset/"));
            sLogger.d("cloud1MbpsAssetParser start parse");
            AssetContainer.AssetEntry2 assetParser = createAssetParser(index, videoAsset);
            boolean parseResult = parseIfValid(assetParser, true);
            sLogger.d("cloud1MbpsAssetParser parseResult: " + parseResult + "; name: " + getName());
            AssetContainer.AssetEntry assetEntry = (AssetContainer.AssetEntry) assetParser;
            int width = AssetUtils.getWidth(assetEntry.asset);
            int height = AssetUtils.getHeight(assetEntry.asset);
            sLogger.d("cloud1MbpsAssetParser width: " + width + "; isDualStream: " + isDualStream(index) + "; height: " + height
                    + "; name: " + getName() + "; videoAsset.width: " + videoAsset.getWidth() + "; videoAsset.height: " + videoAsset.getHeight());
        }
    }


    /**
     * The runnable runs under the work's semaphore when there is one, and with no lock otherwise.
     * The return value is true only when run() completes without throwing. Any Throwable is logged
     * and swallowed, and the call then returns false.
     */
    private boolean runSyncWithSemaphore(final Runnable runnable, boolean errorHost) {
        Semaphore semaphore = getSemaphore();
        if (semaphore != null) {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
            try {
                runnable.run();
                return true;
            } catch (Throwable e) {
                sLogger.e("runSyncWithSemaphore error: " + e.getMessage(), true);
                e.printStackTrace();
            } finally {
                // The release sits in finally so a throwing runnable cannot leave the permit held
                // and block later callers.
                semaphore.release();
            }
            return false;
        } else {
            try {
                runnable.run();
                return true;
            } catch (Throwable e) {
                sLogger.e("runSyncWithSemaphore error: " + e.getMessage(), true);
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * The fps cache counts as invalid only when fps is known, present and not positive. A null
     * field counts as still unresolved, not as invalid.
     */
    private boolean workCacheFpsInvalid(WorkCache.WorkCacheEntry fpsCache) {
        return fpsCache.fpsKnown != null && fpsCache.fps != null && fpsCache.fpsKnown && fpsCache.fps <= 0;
    }

    @Override
    public boolean adjustStabilizerByFovAndDistance() {
        return adjustStabilizerByFovAndDistance(0);
    }

    @Override
    public boolean containsBasicExtraData() {
        return containsBasicExtraData(0);
    }

    @Override
    public ExtraInfoAsset copyExtraMetaData() {
        return copyExtraMetaData(0);
    }

    @Override
    public NativeBuffer copyExtraMetaDataBuffer(int index) {
        // Here the index is used directly, without formatIndex, unlike the other per-index
        // getters.
        return AssetUtils.copyExtraFrame(((AssetContainer.AssetEntry) mAsset[index]).asset, 1);
    }

    @Override
    public byte[] copyExtraMetaDataBytes() {
        return copyExtraMetaDataBytes(0);
    }


    protected AssetContainer.AssetEntry2 createAssetParser(int index, Asset asset) {
        return createAssetParser(index, asset, null);
    }

    @Override
    public int getAISwitchStateType(int index) {
        if (mAsset != null) {
            // A value cached in the work cache is used first; the asset is read only when that is
            // null. A work with no assets reports 0.
            Integer aiSwithState = getAssetInfoFromWorkCache(index).aiSwitchState;
            if (aiSwithState != null) {
                return aiSwithState;
            }
            return AssetUtils.getAISwitchStateType(((AssetContainer.AssetEntry) mAsset[formatIndex(index)]).asset);
        }
        return 0;
    }

    @Override
    public int getAeState() {
        return (getAssetInfo() != null && getAssetInfo().aeState != null) ? getAssetInfo().aeState : 0;
    }

    @Override
    public AssetInfo getAssetInfo() {
        // The cached info for the embedded asset is handed out as a clone so callers cannot change
        // the cache. The first call returns the cached instance itself, though.
        if (mEmAsset != null) {
            AssetInfo assetInfo;
            if (mEmFileAssetInfoCache != null) {
                try {
                    assetInfo = (AssetInfo) mEmFileAssetInfoCache.clone();
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                assetInfo = AssetUtils.getAssetInfo(mEmAsset);
                mEmFileAssetInfoCache = assetInfo;
            }
            return assetInfo;
        }
        return getAssetInfo(0);
    }

    @Override
    public int getAudioMode() {
        return getAudioMode(0);
    }

    @Override
    public int getAudioTrackCount() {
        return getAudioTrackCount(getIndex());
    }

    @Override
    public List<CutSceneAssets.AudioTrackInfo> getAudioTrackInfoList() {
        return getAudioTrackInfoList(0);
    }

    @Override
    public MetadataValue getAutoClipData() {
        return getAutoClipData(0);
    }

    @Override
    public CutSceneAssets.AutoClipParam getAutoClipParam() {
        return getAutoClipParam(0);
    }

    @Override
    public int getBatteryType(int index) {
        Integer batteryType = getAssetInfoFromWorkCache(index).batteryType;
        if (batteryType != null) {
            return batteryType;
        }
        int batteryType2 = AssetUtils.getBatteryType(((AssetContainer.AssetEntry) getAsset(index)).asset);
        return batteryType2;
    }

    @Override
    public int getBeautyFilterLevel() {
        return getBeautyFilterLevel(0);
    }

}
