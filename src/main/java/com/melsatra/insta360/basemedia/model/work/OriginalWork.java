package com.melsatra.insta360.basemedia.model.work;
import com.melsatra.arvbmg.render.gyro.ResolveGyroOptions;
import com.melsatra.graphicpath.insmedia.previewer2.EmPlaylist;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.TorchType;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.insta360.basemedia.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class OriginalWork implements Work {

    private static final long STABILIZER_ALGORITHM_BATCH_COUNT = 1024 * 50;
    private static final int GO2_SERIALNUM_LENGTH = 14;
    private static final int GO2_SERIALNUM_PRODUCT_TYPE_POSITION = 4;
    private static final boolean LOOP_VIDEO_SEGMENT_ALIGN_MIN_STREAM_DURATION = false;
    static final MediaLogger sLogger = MediaLogger.getLogger(OriginalWork.class);
    /**
     * Usage of this work
     */
    String mWorkUsage;
    /**
     * Where this work come from
     */
    String mWorkLocation;
    /**
     * Absolute paths of original media, without duplicates
     */
    String[] mUrls;
    String[] mRawUrls;
    String[] mInsDataUrls;
    /**
     * Em playlist file paths, one per file stream
     */
    String[] mEmFileUrls;
    EmPlaylist[] mEmPlaylists;
    Asset mEmAsset;
    /**
     * proxy file urls
     */
    String[] mProxyUrls;

    int mIndex;
    /**
     * If it force index parameter to 0.
     */
    boolean mForceIndexTo0;
    /**
     * Is this work create from one take project
     */
    boolean mIsOneTake;
    long[] mOneTakeTimestamps;
    WorkCache.WorkBaseData mWorkBaseData;
    /**
     * Listener to listen load extra finish
     */
    ExtraParams mLoadExtraFinishListener;
    /**
     * Listener to listen asset update
     */
    ParamProviders mOnAssetUpdateListener;

    WorkMarker mWorkExtraLoad;
    CameraCoBrandType mCameraCoBrand;
    WorkFolder.FolderInfo mFolderInfo;
    /**
     * Is low resolution file
     */
    Boolean mIsLrv;
    /**
     * If asset had been parsed
     */
    boolean[] mIsAssetParse;
    /**
     * If all extra data will load completed
     */
    boolean[] mIsExtraDataAllLoaded;
    /**
     * Cache of original works contains AssetInfo and other data
     */
    WorkCache.WorkCacheEntry[] mWorkCache;
    /**
     * parsed asset with multiple asset type
     */
    AssetContainer.AssetEntry2[] mAsset;
    /**
     * Assets parsed for loading
     */
    AssetContainer.AssetEntry2[] mAssetForLoad;
    AssetContainer.AssetEntry2 cloud1MbpsAssetParser;

    AssetInfo mEmFileAssetInfoCache;
    String mBin3Url;

    int[] mCloudVideoProxySizeForPlay[];
    int[] mProxySizeForPlay[];
    HashMap<String, OffsetData> mConvertOffsetDataCacheMap;

    /**
     * Keeps the first occurrence of each URL in its original order, so indexes into mUrls stay
     * stable; contains() makes this quadratic in the number of URLs. Every per-file array below is
     * sized to the deduplicated count, not to url0.length.
     */
    OriginalWork(String[] url0) {
        // Remove duplicate element
        ArrayList<String> lUrls = new ArrayList<>();
        for (String url0Element : url0) {
            if (!lUrls.contains(url0Element)) {
                lUrls.add(url0Element);
            }
        }
        mUrls = lUrls.toArray(new String[lUrls.size()]);

        mIsAssetParse = new boolean[mUrls.length];
        // the element in mIsAssetParse default is false
        mIsExtraDataAllLoaded = new boolean[mUrls.length];
        // the element in mIsExtraDataAllLoaded default is false
        mWorkCache = new WorkCache.WorkCacheEntry[mUrls.length];
        // Entries are created eagerly so later lookups through formatIndex never see a null cache
        // entry.
        for (int index = 0; index < mWorkCache.length; index++) {
            mWorkCache[index] = new WorkCache.WorkCacheEntry();
        }

        mAsset = new AssetContainer.AssetEntry2[mUrls.length];
        mAssetForLoad = new AssetContainer.AssetEntry2[mUrls.length];
        mProxyUrls = new String[mUrls.length];

        // Inner size arrays start null and are filled lazily; a null entry means the size has not
        // been resolved yet.
        mProxySizeForPlay = new int[mUrls.length][];
        mCloudVideoProxySizeForPlay = new int[mUrls.length][];

        mConvertOffsetDataCacheMap = new HashMap<>();
    }

    /**
     * Builds one EmPlaylist per file stream, each chaining that stream's segments in order;
     * returns false if any segment's extra data fails to load, leaving mEmPlaylists null so a
     * later call retries. Once built, later calls return true at once.
     */
    private boolean createEmFile() {
        if (useEmPlayList()) {
            if (mEmPlaylists != null) {
                return true;
            }
            int fileStreamCount = getFileStreamCount();
            int segmentCount = getSegmentCount();
            // Urls are laid out segment-major: index = segment * fileStreamCount + stream. With 2
            // streams and 3 segments, stream 1 uses indexes 1, 3 and 5. Only the first stream of
            // each segment is parsed here, because durations are read from it.
            for (int i = 0; i < segmentCount; ++i) {
                if (!mIsAssetParse[i * fileStreamCount]) {
                    if (!loadExtraDataInner(i * fileStreamCount, null, null)) {
                        return false;
                    }
                }
            }
            EmPlaylist[] emPlaylists = new EmPlaylist[fileStreamCount];
            for (int i = 0; i < fileStreamCount; ++i) {
                EmPlaylist.Segment[] segments = new EmPlaylist.Segment[segmentCount];
                for (int j = 0; j < segmentCount; ++j) {
                    segments[j] = new EmPlaylist.Segment();
                    segments[j].uri = getPlayUrl(i + j * fileStreamCount);
                    // Only the last segment is flagged, so duration tailoring can treat the final
                    // segment differently from the inner ones.
                    segments[j].totalSrcDurationMs = getSegmentDurationInMs(j, isAlignToMinStreamDuration(), (j >= segmentCount - 1));
                }
                emPlaylists[i] = new EmPlaylist(segments);
            }
            String[] urls = new String[fileStreamCount];
            for (int i = 0; i < fileStreamCount; ++i) {
                StringBuilder playUrlBuilder = new StringBuilder();
                // Integer division drops trailing urls that do not fill a whole segment.
                int segmentCount2 = mUrls.length / fileStreamCount;
                for (int j = 0; j < segmentCount2; j++) {
                    playUrlBuilder.append(getPlayUrl(j * fileStreamCount + i));
                }
                // The playlist file name is derived from an MD5 of the concatenated play urls, so
                // the same set of files maps to the same cached playlist path.
                String path = getEmPlayListFilePath(null, MD5Util.getMD5String(playUrlBuilder.toString()));
                emPlaylists[i].serializeToFile(path);
                urls[i] = path;
            }
            // Both fields are assigned only after every playlist has been serialized, so a failure
            // part-way does not leave a half-built playlist set marked as done.
            mEmPlaylists = emPlaylists;
            mEmFileUrls = urls;
            // The playable asset is opened on the first stream's playlist only.
            String path = mEmFileUrls[0];
            EmPlaylistAssetHolder.LockedVideoAsset emAsset = new EmPlaylistAssetHolder.LockedVideoAsset(path, FileUtils.createDirectoryIfNeeded(MediaModule.getCacheFolder() + "asset/"));
            mEmAsset = emAsset;
            emAsset.parse();
        }

        return true;
    }

    /**
     * Panorama-format files are already equirectangular. Multi-file or dual-track input counts as
     * two fisheye images. A single file whose resolution matches a dual-stream layout is shown as
     * a plane unless it is a low-resolution file.
     */
    private ProjectionType doubleFishEyePanoIfValid(int index) {
        if (isPanoramaFormat(index)) {
            return ProjectionType.EQUIRECTANGULAR_PANO;
        } else {
            if (getUrls().length > 1 || getVideoTrackCount(index) == 2) {
                // multiple files or dual video track
                if (AssetUtils.getWidth(((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset) * 4 == AssetUtils.getWidth(((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset)) {
                    return ProjectionType.DOUBLE_HALF_FISH_EYE_PANO;
                } else {
                    return ProjectionType.DOUBLE_FISH_EYE_PANO;
                }
            } else {
                if (!isLrv() && isResolutionMatchDualStream(index)) {
                    return ProjectionType.PLANE;
                } else {
                    return ProjectionType.DOUBLE_FISH_EYE_PANO;
                }
            }
        }
    }

    /**
     * Same decision as doubleFishEyePanoIfValid, expressed as a file type: a single non-LRV file
     * with a dual-stream-shaped resolution is not panoramic.
     */
    private FileType VR360IfValid(int index) {
        if (getUrls().length > 1 || getOriginalVideoTrackCount(index) == 2 || isOriginalFileDualStream(index)) {
            // multiple file with single lens or single file dual lens
            return FileType.VR360;
        } else {
            if (!isLrv() && isResolutionMatchDualStream(index)) {
                return FileType.UNPANORAMA;
            } else {
                return FileType.VR360;
            }
        }
    }

    /**
     * Only logs a stack trace for unexpected stab types; it never throws, so callers continue
     * either way.
     */
    private void assertBMGSingleGyroStabilizerStabType(int stabType) {
        if (stabType == 0 ||
                stabType == 2 ||
                stabType == 4 ||
                stabType == 1 ||
                stabType == -1) {
            // good
        } else {
            // something wrong
            sLogger.t(new Exception("file type and single gyro stab type doesn't match, stabType = " + stabType));
        }
    }

    /**
     * Maps stab type to gyro mode: 0 gives 0, 1 and 9 give 5, 8 gives 2 for fisheye files and 0
     * otherwise, and anything else gives 1. The gyroPath and isDualFisheyeFile parameters are not
     * read.
     */
    @Deprecated
    public static int getGyroModeByStabType(String gyroPath, FileType fileType, boolean isDualFisheyeFile, int stabType) {
        int gyroMode = 0;
        switch (stabType) {
            case 0:
                gyroMode = 0;
                break;
            case 1:
            case 9:
                gyroMode = 5;
                break;
            case 8:
                gyroMode = fileType == FileType.FISH_EYE ? 2 : 0;
                break;
            default:
                gyroMode = 1;
                break;
        }
        return gyroMode;
    }

    /**
     * Clamps indexes at or past the end to the last url, so per-segment callers can pass stream
     * indexes beyond a single file. Negative indexes are not clamped.
     */
    final int formatIndex(int index) {
        return index >= mUrls.length ? mUrls.length - 1 : index;
    }

    /**
     * Stream-mode reads fix the filter type to 6 and turn off detection. The exposure offset is
     * applied only when given, otherwise the option's default is kept.
     */
    private ResolveGyroOptions executeResolveGyroOptions(boolean readInStreamMode, Float offset) {
        ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
        resolveGyroOptions.setLoad(false);
        resolveGyroOptions.setReadInStreamMode(readInStreamMode);
        if (readInStreamMode) {
            resolveGyroOptions.setPreferredFilterType(6);
            resolveGyroOptions.setDetectFilterType(false);
        }
        resolveGyroOptions.setReadBatchCount(STABILIZER_ALGORITHM_BATCH_COUNT);
        resolveGyroOptions.setDarklightOptimize(true);
        if (offset != null) {
            resolveGyroOptions.setExposureTimeOffsetMs(offset);
        }

        return resolveGyroOptions;
    }

    /**
     * Maps an original name to its proxy name, for example VID_x_00_y.insv becomes LRV_x_01_y.lrv.
     * The "PRO_VID_" branch is reached only when the name does not start with "VID_". Each replace
     * changes every occurrence, not just the first.
     */
    private String get1MbpsFilePath() {
        // derive the low resolution proxy file name from the original file name
        String name = getName();
        if (name.startsWith("VID_")) {
            name = name.replace("VID_", "LRV_");
        } else if (name.startsWith("PRO_VID_")) {
            name = name.replace("PRO_VID_", "PRO_LRV_");
        }
        if (name.contains("_00_")) {
            name = name.replace("_00_", "_01_");
        } else if (name.contains("_10_")) {
            name = name.replace("_10_", "_11_");
        }
        if (name.contains(".insv")) {
            name = name.replace(".insv", ".lrv");
        } else if (name.contains(".mp4")) {
            name = name.replace(".mp4", ".lrv");
        }
        return FileUtils.createDirectoryIfNeeded(MediaModule.getDataFolder() + "cloudAnalyseProxy" + File.separator) + name;
    }

    /**
     * Returns 0 for non-video entries. With tailoring on, the tail trim is skipped for cloud local
     * proxies or unknown fps, and it is ignored if it would leave a zero or negative duration.
     */
    private long getAssetDurationInMs(int index, boolean tailorDuration) {
        if (isVideo(index)) {
            if (((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                // use the first stream of the segment
                int fileStreamCount = getFileStreamCount();
                // index / n * n rounds down to the segment's first stream; with 2 streams, index 5
                // reads entry 4. This index is not clamped by formatIndex.
                return (long) (((AssetContainer.DefaultAssetEntry) mAsset[index / fileStreamCount * fileStreamCount]).getDurationInS() * 1000.0);
            }
            if (((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                return 0L;
            }
            long durationMs = (long) (((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).getDurationInS() * 1000.0);
            if (tailorDuration && !isCloudLocalProxy() && getFps() > 0.0) {
                long tailoredMs = (long) (durationMs - getFileDurationTailorTime());
                if (tailoredMs > 0L) {
                    durationMs = tailoredMs;
                }
            }
            return durationMs;
        }
        return 0L;
    }

    private double getAssetDurationInS(int index) {
        if (isVideo(index)) {
            if (((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                // use the first stream of the segment
                int fileStreamCount = getFileStreamCount();
                return ((AssetContainer.DefaultAssetEntry) mAsset[index / fileStreamCount * fileStreamCount]).getDurationInS();
            }
            if (((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                return 0.0;
            }
            return ((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).getDurationInS();
        }
        return 0.0;
    }

    /**
     * Parses lazily and caches per clamped index, so each url is parsed for loading at most once.
     * The two parse flag values select basic-only or full parsing.
     */
    final AssetContainer.AssetEntry2 getAssetForLoad(int index) {
        if (mAssetForLoad[formatIndex(index)] != null) {
            return mAssetForLoad[formatIndex(index)];
        }
        AssetContainer.DefaultAssetEntry assetEntry = (AssetContainer.DefaultAssetEntry) createAssetParser(index, null);
        if (assetEntry.parseBasicOnly) {
            assetEntry.asset.parse(1);
        } else {
            assetEntry.asset.parse(65792);
        }
        mAssetForLoad[formatIndex(index)] = assetEntry;
        return mAssetForLoad[formatIndex(index)];
    }

    private AssetInfo getAssetInfoFromWorkCache(int index) {
        AssetInfo assetInfo = mWorkCache[formatIndex(index)].assetInfo;
        return assetInfo == null ? getAssetInfo(index) : assetInfo;
    }

    /**
     * Bitrates above 1e9 are treated as implausible and replaced by the video stream bitrate. The
     * result is doubled for dual-stream work, and it is 0 when the entry is not parsed.
     */
    private int getBitrateForPlay(int index) {
        AssetContainer.DefaultAssetEntry assetEntry = (AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)];
        int bitrate = 0;
        if (assetEntry.isParsed() && !(assetEntry.asset instanceof ExtraInfoAsset) && assetEntry.asset instanceof VideoAsset) {
            bitrate = (int) ((VideoAsset) assetEntry.asset).bitrate();
            if (bitrate > 1000000000) {
                // container bitrate looks invalid, fall back to the video stream bitrate
                bitrate = (int) ((VideoAsset) assetEntry.asset).videoBitrate();
            }
        }
        return isDualStream() ? bitrate * 2 : bitrate;
    }

    /**
     * The cache key is the index followed by each flag's "true"/"false" text, so any change in a
     * flag gives a distinct key. Adding a new option field requires adding it here, or different
     * options would share one cached result.
     */
    private String getConvertOffsetDataKey(int index, OffsetUtil.OffsetConvertOptions options) {
        return "" + index + options.enableWaterProof + options.enableDivingWater + options.enableDivingAir
                + options.enableDivingWaterV2 + options.enableDivingAirV2 + options.enableProtectiveShell
                + options.enableProtectiveShellSphere + options.enableAverageShell + options.enableND
                + options.enableDivingWaterPro + options.enableDivingAirPro + options.enablePlasticProtectiveShell
                + options.enableGlassProtectiveShell;
    }

    private int getFileCategory(int index) {
        Integer fileCategory = getAssetInfoFromWorkCache(index).fileCategory;
        if (fileCategory != null) {
            return fileCategory;
        }
        return AssetUtils.getFileCategory(((AssetContainer.DefaultAssetEntry) getAsset(index)).asset);
    }

    /**
     * Rotation codes 2, 3 and 4 map to 90, 180 and 270 degrees. A missing or any other code means
     * no rotation.
     */
    private int getFileRotateDegree(int index) {
        Integer fileRotate = getAssetInfoFromWorkCache(index).fileRotate;
        if (fileRotate == null) {
            return 0;
        }
        switch (fileRotate) {
            case 2:
                return 90;
            case 3:
                return 180;
            case 4:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Newer files decide by file category. Older protocol files fall back to the CameraType
     * ordinal, so reordering that enum changes the results here.
     */
    private FileType getFileTypeInner(int index) {
        if (!isOldFileProtocolProject(index)) {
            switch (getFileCategory(index)) {
                case 2:
                    return FileType.VR360;
                case 3:
                    return FileType.FISH_EYE;
                case 4:
                    return FileType.WIDE_ANGLE;
                case 5:
                    if (isBulletTime(index)) {
                        return FileType.VR360;
                    }
                    return FileType.SPECIAL_SELFIE;
                case 6:
                    return FileType.VR360;
                default:
                    return FileType.UNPANORAMA;
            }
        }
        // old file protocol, decide by camera type ordinal
        switch (CameraType.getForType(getCameraType(index)).ordinal()) {
            case 1:
            case 7:
                return VR360IfValid(index);
            case 2: {
                int cameraLensVersion = getCameraLensVersion(index);
                if (cameraLensVersion == 0 || cameraLensVersion == 1) {
                    if (isStabilizedInCamera(index)) {
                        return FileType.UNPANORAMA;
                    }
                    if (isFps(120.0)) {
                        return FileType.WIDE_ANGLE;
                    }
                    return FileType.FISH_EYE;
                }
                if (cameraLensVersion == 12) {
                    return VR360IfValid(index);
                }
                return FileType.UNPANORAMA;
            }
            case 4:
            case 8:
            case 9: {
                int cameraLensType = getCameraLensType(index);
                switch (cameraLensType) {
                    case 33:
                    case 62:
                        return VR360IfValid(index);
                    case 34:
                    case 35:
                    case 58:
                    case 74:
                    case 75:
                        // This branch uses the work-level isVideo(), not the per-index check.
                        if (isVideo()) {
                            if (isStabilizedInCamera(index)) {
                                return FileType.UNPANORAMA;
                            }
                            return FileType.WIDE_ANGLE;
                        }
                        return FileType.UNPANORAMA;
                    default:
                        sLogger.d("getFileType, but unknown camera lens type: " + getCameraLensType(index));
                        return FileType.UNPANORAMA;
                }
            }
            case 5:
                if (getFps(index) >= 90.0) {
                    return FileType.UNPANORAMA;
                }
                return FileType.FISH_EYE;
            case 6:
            case 14:
                if (isStabilizedInCamera(index)) {
                    return FileType.UNPANORAMA;
                }
                if (isFps(120.0)) {
                    return FileType.WIDE_ANGLE;
                }
                return FileType.FISH_EYE;
            case 10: {
                if (getSubMediaType(index) == AssetConstants.SubMediaType.VIDEO_SELFIE.getValue()) {
                    return FileType.SPECIAL_SELFIE;
                }
                int cameraLensVersion = getCameraLensVersion(index);
                if (cameraLensVersion == 0 || cameraLensVersion == 1) {
                    if (isStabilizedInCamera(index)) {
                        return FileType.UNPANORAMA;
                    }
                    if (isFps(120.0)) {
                        return FileType.WIDE_ANGLE;
                    }
                    return FileType.FISH_EYE;
                }
                if (cameraLensVersion == 11) {
                    return VR360IfValid(index);
                }
                return FileType.UNPANORAMA;
            }
            case 11:
            case 12:
            case 13: {
                if (getTorchType(index) != TorchType.NOT) {
                    // This is the work-level stabilization check, unlike the per-index calls
                    // elsewhere in this method.
                    if (isStabilizedInCamera()) {
                        return FileType.UNPANORAMA;
                    }
                    return FileType.SPECIAL_SELFIE;
                }
                int cameraLensVersion = getCameraLensVersion(index);
                if (cameraLensVersion == 0 || cameraLensVersion == 1) {
                    if (isStabilizedInCamera(index)) {
                        return FileType.UNPANORAMA;
                    }
                    return FileType.FISH_EYE;
                }
                if (cameraLensVersion == 4 || cameraLensVersion == 11) {
                    return VR360IfValid(index);
                }
                return FileType.UNPANORAMA;
            }
            case 15:
                if (isStabilizedInCamera(index)) {
                    return FileType.UNPANORAMA;
                }
                return FileType.WIDE_ANGLE;
            case 16:
            case 17:
            case 18:
            case 19:
                if (isVideo()) {
                    if (isStabilizedInCamera(index)) {
                        return FileType.UNPANORAMA;
                    }
                    return FileType.WIDE_ANGLE;
                }
                return FileType.UNPANORAMA;
            default:
                return FileType.UNPANORAMA;
        }
    }

    private double getFpsForPlay(int index) {
        AssetContainer.DefaultAssetEntry assetEntry = (AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)];
        if (assetEntry.isParsed()) {
            Asset asset = assetEntry.asset;
            if (asset instanceof ExtraInfoAsset) {
                return AssetUtils.getFrameRate(asset);
            }
            if (asset instanceof VideoAsset) {
                return ((VideoAsset) asset).videoFramerate();
            }
        }
        return 0.0;
    }

    /**
     * The proxy size takes precedence. Cloud local proxies cache the parsed asset size per index
     * on first use. The arrays are indexed with the raw index, not formatIndex.
     */
    private int getHeightOriginForPlay(int index) {
        int[] proxySize = mProxySizeForPlay[index];
        if (proxySize != null) {
            return proxySize[1];
        }
        if (isCloudLocalProxy()) {
            if (mCloudVideoProxySizeForPlay[index] == null) {
                int[] size = new int[2];
                AssetContainer.DefaultAssetEntry assetEntry = (AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)];
                size[0] = AssetUtils.getWidth(assetEntry.asset);
                size[1] = AssetUtils.getHeight(assetEntry.asset);
                mCloudVideoProxySizeForPlay[index] = size;
            }
            return mCloudVideoProxySizeForPlay[index][1];
        }
        return getHeightOrigin(index);
    }

    /**
     * The height is cached in the work cache entry after the first read, so a later change to the
     * asset is not reflected.
     */
    private int getHeightOriginInner(int index) {
        WorkCache.WorkCacheEntry workCacheEntry = mWorkCache[formatIndex(index)];
        if (workCacheEntry.heightOrigin == null) {
            if (isUseWorkBaseData(index)) {
                throw null;
            }
            workCacheEntry.heightOrigin = AssetUtils.getHeight(((AssetContainer.DefaultAssetEntry) mAsset[formatIndex(index)]).asset);
        }
        return workCacheEntry.heightOrigin;
    }

    /**
     * For low quality on a cloud local proxy, uses the 1 Mbps proxy's size when it is available
     * and 1024x512 otherwise. The two remaining branches return the same value.
     */
    private int[] getMediaInfoOriginWidthHeight(int index, WorkUrlQualityType qualityType) {
        if (isCloudLocalProxy()) {
            if (qualityType == WorkUrlQualityType.LOW) {
                AssetContainer.AssetEntry2 cloud1MbpsAssetParser = this.cloud1MbpsAssetParser;
                if (cloud1MbpsAssetParser != null) {
                    return new int[]{AssetUtils.getWidth(((AssetContainer.DefaultAssetEntry) cloud1MbpsAssetParser).asset),
                            AssetUtils.getHeight(((AssetContainer.DefaultAssetEntry) this.cloud1MbpsAssetParser).asset)};
                }
                return new int[]{1024, 512};
            }
            return new int[]{getWidthOriginForPlay(index), getHeightOriginForPlay(index)};
        }
        return new int[]{getWidthOriginForPlay(index), getHeightOriginForPlay(index)};
    }
}
