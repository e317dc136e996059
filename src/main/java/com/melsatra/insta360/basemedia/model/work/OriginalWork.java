/*
 * Models one captured media work made of one or more file URLs and answers metadata questions
 * about it by reading parsed assets. The constructor removes duplicate URLs and sizes a set of
 * parallel per-file arrays: parser handles, parse and load flags, WorkCacheEntry caches, proxy
 * URLs and proxy sizes. Every indexed getter first clamps its index with formatIndex, so an index
 * past the end reads the last file. Most getters read a value once from the AssetInfo snapshot or
 * through AssetUtils and memoize it in that file's WorkCacheEntry, while the no-argument Work
 * overrides forward to index 0 or to the current index. The mAsset slots stay null until initAsset
 * or updateUrl fills them, so one of those must run before any getter that casts a slot.
 * loadExtraData parses files under the object lock through runSyncWithSemaphore, and for a
 * multi-segment video it then writes per-stream em playlist files and parses one combined asset
 * that playback and stabilization use instead of the per-file assets.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.insta360.basemedia.asset.AudioTrackInfo;
import app.media.preview.TransformFactory;
import easing.holder.InterpolatorHolder;
import easing.holder.LutFilter;
import app.util.VersionComparator;
import media.util.ListenerRegistry;
import media.util.ClassLogHolder;
import media.util.GpsExifUtils;
import style.filter.StyleFilterBase;
import style.filter.StyleFilter;
import media.asset.LockedVideoAsset;
import media.asset.LockedImageAsset;
import media.asset.AutoClipParam;
import asset.MediaAssetWrapper;
import asset.AssetHandle;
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
import android.os.Looper;
import android.os.SystemClock;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.insbase.nativeref.NativeBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import android.text.TextUtils;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.NewStabilization.BMGPrecomputeStabilization;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGSingleGyroStabilizer;
import com.melsatra.insta360.basemedia.model.gps.GpsData;
import android.media.ExifInterface;
import com.melsatra.arvbmg.util.CodecConfigUtil;
import com.melsatra.graphicpath.insmedia.common.IdxTimed;
import com.melsatra.graphicpath.insmedia.utils.DiskCacheSetting;
import com.melsatra.graphicpath.render.Stabilization.QuaternionData;
import com.melsatra.algorithm.MonoVideoAsset;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.insta360.basemedia.util.OffsetUtils;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;
import com.melsatra.insta360.basemedia.asset.Gps;
import com.melsatra.insta360.basemedia.asset.LogoType;
import com.melsatra.insta360.basemedia.export.task.single.params.image.Exif;
import java.util.Iterator;
import com.melsatra.arvbmg.previewer.ClipRenderInfo.StabilizingType;
import com.melsatra.insta360.basemedia.asset.AssetConstants.HDRType;
import com.melsatra.insta360.basemedia.asset.AssetConstants.SlowMotionType;
import app.media.preview.StabTypeHelper;
import com.melsatra.insta360.basemedia.model.work.StreamTypes.StarModeType;
import com.melsatra.insta360.basemedia.model.work.StreamTypes.StreamType;
import com.melsatra.insta360.basemedia.asset.ControlSource;
import com.melsatra.insta360.basemedia.asset.WindowCropInfo;

/**
 * Concrete subclasses must implement getAssetParseMetadataOptions. They may also override hooks
 * such as getSemaphore, isWorkBaseDataValid, isFmg and isAlignToMinStreamDuration, which return
 * fixed defaults here and so switch off semaphore limiting, the base-data path, file-name based
 * detection and minimum-stream duration alignment.
 */
public abstract class OriginalWork implements Work {


    /**
     * Batch size handed to ResolveGyroOptions.setReadBatchCount in executeResolveGyroOptions; 1024
     * * 50 is 51,200.
     */
    private static final long STABILIZER_ALGORITHM_BATCH_COUNT = 1024 * 50;
    /**
     * getCameraCoBrand only inspects a GO2 serial of exactly this many characters; a serial of any
     * other length gives CameraCoBrandType.NONE.
     */
    private static final int GO2_SERIALNUM_LENGTH = 14;
    /**
     * Zero-based position checked for the character 'N' in a 14-character GO2 serial, that is, the
     * fifth character.
     */
    private static final int GO2_SERIALNUM_PRODUCT_TYPE_POSITION = 4;
    private static final boolean LOOP_VIDEO_SEGMENT_ALIGN_MIN_STREAM_DURATION = false;
    /**
     * Static and package-visible, so one logger instance is shared by every work object and by
     * other classes in this package.
     */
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
    /**
     * Stored exactly as passed to setRawUrls and handed back unchanged by getRawUrlsForDelete;
     * stays null until set.
     */
    String[] mRawUrls;
    /**
     * Set only through setInsDataUrls; getInsDataUrls and getInsDataUrlsForDelete both return this
     * same array object.
     */
    String[] mInsDataUrls;
    /**
     * Em playlist file paths, one per file stream
     */
    String[] mEmFileUrls;
    /**
     * Built once by createEmFile, with one playlist per file stream. Because it is non-null, later
     * createEmFile calls return at once, and getDurationInMs and mapClipSrcTimeToSegmentSrcTime
     * test it before using it.
     */
    EmPlaylist[] mEmPlaylists;
    /**
     * Parsed LockedVideoAsset opened on the first stream's playlist file. When set, loadAsset
     * returns it, the sequence and precompute stabilizers resolve against it, and getAssetInfo()
     * reads metadata from it instead of from file 0.
     */
    Asset mEmAsset;
    /**
     * proxy file urls
     */
    String[] mProxyUrls;

    /**
     * Current file index, changed only by setIndex, which rejects values at or above getCount().
     * Several no-argument getters, such as getAudioTrackCount, getSweepTime and
     * loadQuaternionData, read it instead of 0.
     */
    int mIndex;
    /**
     * If it force index parameter to 0.
     */
    boolean mForceIndexTo0;
    /**
     * Is this work create from one take project
     */
    boolean mIsOneTake;
    /**
     * Timestamps supplied through setOneTakeTimestamps and returned unchanged by
     * getOneTakeTimestamps.
     */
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
    /**
     * Computed once by getCameraCoBrand and never reset, so the value found on the first call
     * holds for the whole work, whatever index later callers pass.
     */
    CameraCoBrandType mCameraCoBrand;
    /**
     * Filled by the first getFolderInfo call; later calls return it for every index, so the first
     * file asked decides the folder type for all.
     */
    StreamTypes.FolderInfo mFolderInfo;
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
    AssetHandle[] mAsset;
    /**
     * Assets parsed for loading
     */
    AssetHandle[] mAssetForLoad;
    /**
     * Set by prepareCloud1MbpsExtraData only after the low-bitrate proxy parsed successfully.
     * getMediaInfoOriginWidthHeight reads its size for LOW quality, and once it is non-null no
     * further preparation is attempted.
     */
    AssetHandle cloud1MbpsAssetParser;

    /**
     * Filled on the first getAssetInfo() call that finds mEmAsset. That call returns this object
     * itself, and later calls return clones of it.
     */
    AssetInfo mEmFileAssetInfoCache;
    /**
     * Passed to each MediaAssetWrapper when createAssetParser builds it, so a later setBin3Url
     * only affects parsers created afterwards.
     */
    String mBin3Url;

    /**
     * Per-file [width, height] pairs taken from the parsed asset the first time
     * getWidthOriginForPlay or getHeightOriginForPlay runs for a cloud local proxy; a null entry
     * means the size has not been read yet.
     */
    int[] mCloudVideoProxySizeForPlay[];
    /**
     * Per-file [width, height] overrides. When an entry is non-null, both play-size getters return
     * its values before any cloud-proxy or origin logic runs.
     */
    int[] mProxySizeForPlay[];
    /**
     * Memo for getConvertOffsetData, keyed by getConvertOffsetDataKey. Only results computed after
     * the file's extra data finished loading are stored, and nothing in this class ever removes an
     * entry.
     */
    HashMap<String, OffsetData> mConvertOffsetDataCacheMap;

    /**
     * Every per-file array is sized to the number of distinct URLs, so a file index always means a
     * position in the de-duplicated mUrls, not in the argument array.
     */
    OriginalWork(String[] url0) {
        // Remove duplicate element
        ArrayList<String> lUrls = new ArrayList<>();
        // contains is a linear scan, so de-duplication is quadratic in the URL count. First
        // occurrences keep their order: {a, b, a, c} becomes {a, b, c}, and every per-file array
        // gets length 3. An empty argument gives zero-length arrays.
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
        // Each slot gets its own empty entry up front, so the lazy getters can read and write its
        // fields without a null check on the entry. updateUrl and initAsset replace an entry to
        // drop its cached values.
        for (int index = 0; index < mWorkCache.length; index++) {
            mWorkCache[index] = new WorkCache.WorkCacheEntry();
        }

        // Parser slots start null. initAsset or updateUrl fills mAsset, and getAssetForLoad fills
        // mAssetForLoad on demand. mProxyUrls entries stay null unless a subclass sets them, which
        // makes getUrlsForPlay use the real play URLs.
        mAsset = new AssetHandle[mUrls.length];
        mAssetForLoad = new AssetHandle[mUrls.length];
        mProxyUrls = new String[mUrls.length];

        // Only the outer arrays are created; a null inner array means no size is known for that
        // file.
        mProxySizeForPlay = new int[mUrls.length][];
        mCloudVideoProxySizeForPlay = new int[mUrls.length][];

        mConvertOffsetDataCacheMap = new HashMap<>();
    }

    /**
     * Builds the em playlist data for a multi-segment video that is not a cloud proxy. It returns
     * true without doing anything in any other case, or when the playlists were built before. It
     * returns false only when parsing a segment's first file fails, which leaves mEmPlaylists null
     * so that a later call starts over.
     */
    private boolean createEmFile() {
        if (useEmPlayList()) {
            if (mEmPlaylists != null) {
                return true;
            }
            // URLs are laid out segment by segment, with the streams of a segment next to each
            // other, so url index = segment * fileStreamCount + stream. With two streams and three
            // segments, stream 1 of segment 2 is index 5.
            int fileStreamCount = getFileStreamCount();
            int segmentCount = getSegmentCount();
            // Only the first stream of each segment is parsed here. getSegmentDurationInMs reads
            // just that stream while isAlignToMinStreamDuration is false, as it is in this class.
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
                    // The last flag is true only for the final segment. It reaches
                    // getAssetDurationInMs as tailorDuration, so only the last segment has the
                    // file tail trimmed from its duration.
                    segments[j].totalSrcDurationMs = getSegmentDurationInMs(j, isAlignToMinStreamDuration(), (j >= segmentCount - 1));
                }
                emPlaylists[i] = new EmPlaylist(segments);
            }
            // Each stream's playlist file is named after the MD5 of that stream's play URLs,
            // concatenated in segment order, so the same set of files always maps to the same
            // path.
            String[] urls = new String[fileStreamCount];
            for (int i = 0; i < fileStreamCount; ++i) {
                StringBuilder playUrlBuilder = new StringBuilder();
                // Computes the same value as getSegmentCount(), because useEmPlayList already
                // requires a multi-segment video, where getSegmentCount divides the URL count by
                // the stream count in the same way.
                int segmentCount2 = mUrls.length / fileStreamCount;
                for (int j = 0; j < segmentCount2; j++) {
                    playUrlBuilder.append(getPlayUrl(j * fileStreamCount + i));
                }
                String path = getEmPlayListFilePath(null, MD5Util.getMD5String(playUrlBuilder.toString()));
                emPlaylists[i].serializeToFile(path);
                urls[i] = path;
            }
            // The fields are assigned only after every playlist file has been written, so an
            // exception while writing leaves the work without playlists rather than with only some
            // of them.
            mEmPlaylists = emPlaylists;
            mEmFileUrls = urls;
            // The combined asset is opened on the first stream's playlist only, with its cache in
            // the asset directory under the module cache folder, and it is parsed before the
            // method returns.
            String path = mEmFileUrls[0];
            LockedVideoAsset emAsset = new LockedVideoAsset(path, FileUtils.createDirectoryIfNeeded(MediaModule.getCacheFolder() + "asset/"));
            mEmAsset = emAsset;
            emAsset.parse();
        }

        return true;
    }

    /**
     * Chooses between stitched, dual fisheye, half-height dual fisheye and plane layouts. Multiple
     * URLs or two video tracks mean the streams are separate, and a frame whose width is four
     * times its height counts as the half layout: 5760 x 1440 passes because 1440 * 4 = 5760,
     * while 5760 x 2880 does not.
     */
    private RenderParseType doubleFishEyePanoIfValid(int index) {
        if (isPanoramaFormat(index)) {
            return RenderParseType.EQUIRECTANGULAR_PANO;
        } else {
            if (getUrls().length > 1 || getVideoTrackCount(index) == 2) {
                // multiple files or dual video track
                if (AssetUtils.getHeight(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset) * 4 == AssetUtils.getWidth(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset)) {
                    return RenderParseType.DOUBLE_HALF_FISH_EYE_PANO;
                } else {
                    return RenderParseType.DOUBLE_FISH_EYE_PANO;
                }
            } else {
                // A single-track single file is treated as an already flat frame when it is not a
                // low-resolution file and its size matches one of the dual-stream resolutions
                // listed in isResolutionMatchDualStream.
                if (!isLrv() && isResolutionMatchDualStream(index)) {
                    return RenderParseType.PLANE;
                } else {
                    return RenderParseType.DOUBLE_FISH_EYE_PANO;
                }
            }
        }
    }

    /**
     * Makes the same split as doubleFishEyePanoIfValid, expressed as a FileType. Separate streams
     * or a dual-stream file give VR360, while a single non-LRV file whose resolution is in the
     * dual-stream table gives UNPANORAMA.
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
     * Accepts the stab types 0, 1, 2, 4 and -1. Any other value is wrapped in an Exception and
     * handed to sLogger.t rather than thrown, so getSingleStabilizer still goes on with it.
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
     * Static lookup from stab type to gyro mode: 0 stays 0, 1 and 9 become 5, 8 becomes 2 for
     * FISH_EYE files and 0 otherwise, and every other value becomes 1. It partly inverts
     * getStabTypeByGyroMode: gyro mode 5 on a FISH_EYE file gives stab type 9 there, and 9 maps
     * back to mode 5 here.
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
     * Clamps an index at or past the end to the last file, so with three URLs index 5 becomes 2.
     * Indices below the end, including negative ones, pass through unchanged, and with zero URLs
     * every non-negative index becomes -1.
     */
    final int formatIndex(int index) {
        return index >= mUrls.length ? mUrls.length - 1 : index;
    }

    /**
     * Builds the options shared by the sequence and precompute stabilizer getters. Stream mode
     * fixes the filter type to 6 and turns detection off; otherwise the filter type is left to the
     * library. A null offset leaves the exposure time offset at its default, and the getters pass
     * their mixGyroRatio argument in as this offset.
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

    private String get1MbpsFilePath() {
        // derive the low resolution proxy file name from the original file name
        String name = getName();
        // Only the first matching rule in each of the three steps applies, so VID_A_00_7.insv
        // becomes LRV_A_01_7.lrv. String.replace changes every occurrence, so a name that contains
        // a marker twice changes in both places.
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
        // The proxy is looked up in the cloudAnalyseProxy folder under the module data folder,
        // which is created if missing. The name always comes from getName(), that is, from file 0,
        // whichever file is being handled.
        return FileUtils.createDirectoryIfNeeded(MediaModule.getDataFolder() + "cloudAnalyseProxy" + File.separator) + name;
    }

    /**
     * Duration of one file in milliseconds, or 0 for photos. An ExtraInfoAsset has its duration
     * taken from the first stream of the same segment: with two streams, index 3 reads index 2,
     * because 3 / 2 * 2 = 2 in integer arithmetic.
     */
    private long getAssetDurationInMs(int index, boolean tailorDuration) {
        if (isVideo(index)) {
            if (((MediaAssetWrapper) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                // use the first stream of the segment
                int fileStreamCount = getFileStreamCount();
                return (long) (((MediaAssetWrapper) mAsset[index / fileStreamCount * fileStreamCount]).getDurationS() * 1000.0);
            }
            if (((MediaAssetWrapper) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                return 0L;
            }
            long durationMs = (long) (((MediaAssetWrapper) mAsset[formatIndex(index)]).getDurationS() * 1000.0);
            // Trimming needs a positive frame rate, because the old-protocol tail time is 2.5
            // frames in milliseconds and would be infinite at 0 fps. At 30 fps a 10 s file loses
            // 1000 / 30 * 2.5, about 83.3 ms, leaving 9916 ms after truncation. A trim that would
            // reach zero or below is dropped and the full length kept.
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

    /**
     * Seconds counterpart of getAssetDurationInMs. It has the same ExtraInfoAsset redirection to
     * the segment's first stream but no tail trimming, and getSegmentDurationInS adds these values
     * up.
     */
    private double getAssetDurationInS(int index) {
        if (isVideo(index)) {
            if (((MediaAssetWrapper) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                // use the first stream of the segment
                int fileStreamCount = getFileStreamCount();
                return ((MediaAssetWrapper) mAsset[index / fileStreamCount * fileStreamCount]).getDurationS();
            }
            if (((MediaAssetWrapper) mAsset[formatIndex(index)]).asset instanceof ExtraInfoAsset) {
                return 0.0;
            }
            return ((MediaAssetWrapper) mAsset[formatIndex(index)]).getDurationS();
        }
        return 0.0;
    }

    /**
     * Returns a second parser for the file, kept apart from mAsset and built only once per clamped
     * index. The parse result is not checked, so the entry is stored and reused either way.
     * getSingleStabilizer turns to it when the main asset has no gyro data.
     */
    final AssetHandle getAssetForLoad(int index) {
        if (mAssetForLoad[formatIndex(index)] != null) {
            return mAssetForLoad[formatIndex(index)];
        }
        MediaAssetWrapper assetEntry = (MediaAssetWrapper) createAssetParser(index, null);
        // Cacheable wrappers parse with option 1 and all others with option 65792, the same choice
        // parseIfValid makes for a full parse.
        if (assetEntry.cacheable) {
            assetEntry.asset.parse(1);
        } else {
            assetEntry.asset.parse(65792);
        }
        mAssetForLoad[formatIndex(index)] = assetEntry;
        return mAssetForLoad[formatIndex(index)];
    }

    /**
     * Prefers the AssetInfo already held in the file's cache entry and returns that shared object
     * itself, not a clone, so callers must treat it as read-only. When none is cached,
     * getAssetInfo fills the cache first.
     */
    private AssetInfo getAssetInfoFromWorkCache(int index) {
        AssetInfo assetInfo = mWorkCache[formatIndex(index)].assetInfo;
        return assetInfo == null ? getAssetInfo(index) : assetInfo;
    }

    /**
     * Bitrate reported to playback; it is 0 until the asset is parsed, and also when the asset is
     * not a plain VideoAsset. A container value above 1,000,000,000 is replaced by the video
     * stream value. The result is doubled when file 0 is dual stream, so 60,000,000 becomes
     * 120,000,000.
     */
    private int getBitrateForPlay(int index) {
        MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(index)];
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
     * Cache key made of the raw index followed by all thirteen option flags, printed as true or
     * false. Because the flags print as words, index 1 and index 12 can never produce the same
     * key. A new flag in OffsetConvertOptions must be appended here, or results for different
     * settings would share one cache entry.
     */
    private String getConvertOffsetDataKey(int index, OffsetUtil.OffsetConvertOptions options) {
        return "" + index + options.enableWaterProof + options.enableDivingWater + options.enableDivingAir
                + options.enableDivingWaterV2 + options.enableDivingAirV2 + options.enableProtectiveShell
                + options.enableProtectiveShellSphere + options.enableAverageShell + options.enableND
                + options.enableDivingWaterPro + options.enableDivingAirPro + options.enablePlasticProtectiveShell
                + options.enableGlassProtectiveShell;
    }

    /**
     * Prefers AssetInfo.fileCategory and otherwise asks AssetUtils. The fallback goes through
     * getAsset, so it throws while the base-data path is active.
     */
    private int getFileCategory(int index) {
        Integer fileCategory = getAssetInfoFromWorkCache(index).fileCategory;
        if (fileCategory != null) {
            return fileCategory;
        }
        return AssetUtils.getFileCategory(((MediaAssetWrapper) getAsset(index)).asset);
    }

    /**
     * Maps the AssetInfo rotation code to degrees: 2 is 90, 3 is 180 and 4 is 270, while a missing
     * or any other code is 0. getRotateDegreeOriginal uses this for new-protocol files.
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
     * Uncached classifier behind getFileType. Files outside the old protocol are classified only
     * by their file category, where category 5 becomes VR360 for bullet time and SPECIAL_SELFIE
     * otherwise.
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
            // Lens versions 0 and 1 go through the ladder of stabilized in camera, then about 120
            // fps, then fisheye. Version 12 goes through VR360IfValid, and every other version is
            // flat.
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
                // Lens types 33 and 62 may be 360. Types 34, 35, 58, 74 and 75 give WIDE_ANGLE
                // only for an unstabilized video, with file 0 deciding whether it is a video.
                // Unknown types are reported and treated as flat.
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
            // Frame rates of 90 and above give UNPANORAMA, and lower ones give FISH_EYE.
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
            // The selfie-video sub type is checked first. Then lens versions 0 and 1 use the
            // stabilized, 120 fps or fisheye ladder, and version 11 may be 360.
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
            // Any torch type other than NOT gives UNPANORAMA when file 0 is stabilized in camera,
            // and SPECIAL_SELFIE otherwise. Without a torch type, lens versions 0 and 1 give flat
            // or fisheye, and versions 4 and 11 may be 360.
            case 11:
            case 12:
            case 13: {
                if (getTorchType(index) != TorchType.NOT) {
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
            // These ordinals give WIDE_ANGLE only for an unstabilized video, and file 0 decides
            // whether it is a video.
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

    /**
     * Frame rate for playback, read afresh on every call rather than cached as in getFps. It is 0
     * until the asset is parsed, and also for assets that are neither ExtraInfoAsset nor
     * VideoAsset.
     */
    private double getFpsForPlay(int index) {
        MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(index)];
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
     * Height the player should use. An explicit proxy size comes first; a cloud local proxy then
     * uses the parsed asset's own size, read once and kept; any other work uses getHeightOrigin.
     * The size arrays are indexed without formatIndex, so the index must be below the URL count
     * here.
     */
    private int getHeightOriginForPlay(int index) {
        int[] proxySize = mProxySizeForPlay[index];
        if (proxySize != null) {
            return proxySize[1];
        }
        if (isCloudLocalProxy()) {
            if (mCloudVideoProxySizeForPlay[index] == null) {
                int[] size = new int[2];
                MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(index)];
                size[0] = AssetUtils.getWidth(assetEntry.asset);
                size[1] = AssetUtils.getHeight(assetEntry.asset);
                mCloudVideoProxySizeForPlay[index] = size;
            }
            return mCloudVideoProxySizeForPlay[index][1];
        }
        return getHeightOrigin(index);
    }

    /**
     * Raw stored height, read once per file from the parsed asset and cached. Unlike the width, it
     * is never doubled for dual-stream files, so a dual file with 2880 x 2880 streams reports 5760
     * wide but 2880 high.
     */
    private int getHeightOriginInner(int index) {
        WorkCache.WorkCacheEntry workCacheEntry = mWorkCache[formatIndex(index)];
        if (workCacheEntry.heightOrigin == null) {
            if (isUseWorkBaseData(index)) {
                throw null;
            }
            workCacheEntry.heightOrigin = AssetUtils.getHeight(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
        }
        return workCacheEntry.heightOrigin;
    }

    /**
     * Size for the quality-specific media info. For a cloud local proxy at LOW quality, the 1 Mbps
     * proxy's own size is used when it was prepared, and 1024 x 512 when it was not. Every other
     * case uses the play-size getters.
     */
    private int[] getMediaInfoOriginWidthHeight(int index, WorkUrlQualityType qualityType) {
        if (isCloudLocalProxy()) {
            if (qualityType == WorkUrlQualityType.LOW) {
                AssetHandle cloud1MbpsAssetParser = this.cloud1MbpsAssetParser;
                if (cloud1MbpsAssetParser != null) {
                    return new int[]{AssetUtils.getWidth(((MediaAssetWrapper) cloud1MbpsAssetParser).asset),
                            AssetUtils.getHeight(((MediaAssetWrapper) this.cloud1MbpsAssetParser).asset)};
                }
                return new int[]{1024, 512};
            }
            return new int[]{getWidthOriginForPlay(index), getHeightOriginForPlay(index)};
        }
        return new int[]{getWidthOriginForPlay(index), getHeightOriginForPlay(index)};
    }

    /**
     * Converts the index-0 render parse type into the player's render type and ignores the index
     * argument. Both dual fisheye layouts become NO_STITCH_PANO, fisheye and wide angle both
     * become FISH_EYE, and any value not listed gives null.
     */
    private StreamTypes.RenderType getOriginalRenderType(int index) {
        switch (getFileRenderParseType()) {
            case PLANE:
                return StreamTypes.RenderType.PLANE;
            case DOUBLE_FISH_EYE_PANO:
            case DOUBLE_HALF_FISH_EYE_PANO:
                return StreamTypes.RenderType.NO_STITCH_PANO;
            case EQUIRECTANGULAR_PANO:
                return StreamTypes.RenderType.STITCH_PANO;
            case CUBE_MAP:
                return StreamTypes.RenderType.CUBE_MAP;
            case FISH_EYE:
            case WIDE_ANGLE:
                return StreamTypes.RenderType.FISH_EYE;
            case CTBIN:
                return StreamTypes.RenderType.CTBIN;
        }
        return null;
    }

    /**
     * Video track count of the file as recorded. A low-resolution work always has one track. A
     * cloud local proxy is re-derived from the pano record type, where 2 means two tracks, and
     * every other work uses getVideoTrackCount. The cloud branch indexes mAsset without
     * formatIndex.
     */
    private int getOriginalVideoTrackCount(int index) {
        if (isLrv()) {
            return 1;
        } else if (isCloudLocalProxy()) {
            return AssetUtils.getPanoRecordType(((MediaAssetWrapper) mAsset[index]).asset) == 2 ? 2 : 1;
        }
        return getVideoTrackCount(index);
    }

    /**
     * Expected output type, read once from the asset and cached per file; isMultiCam, isOneTake
     * and isPowerPano compare it with 2, 3 and 1.
     */
    private int getOutputType(int index) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(index)];
        if (workCache.outputType == null) {
            workCache.outputType = AssetUtils.getExpectOutputType(((MediaAssetWrapper) getAsset(index)).asset);
        }
        return workCache.outputType;
    }

    /**
     * Plane rotation read from a fresh AssetInfo clone, or 0 when missing; only the GO branch of
     * getRotateDegreeOriginal uses it.
     */
    private int getPlaneRotationDegree(int index) {
        Integer val;
        AssetInfo assetInfo = getAssetInfo(index);
        if (assetInfo != null && (val = assetInfo.planeRotationDegree) != null) {
            return val;
        }
        return 0;
    }

    /**
     * URLs for a given quality. A LOW request on an Eacubemap cloud file points at the 1 Mbps
     * proxy path, any other cloud local proxy request uses only its first play URL, and other
     * works use all their play URLs.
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
     * Render type for a quality level; only cloud local proxies are adjusted. At LOW quality, a
     * VR360 file that is not bullet time is shown unstitched. At any other quality, including
     * null, Eacubemap files become CUBE_MAP, StitchedPano files become NO_STITCH_PANO, and VR360
     * bullet time becomes STITCH_PANO. Everything else falls back to getOriginalRenderType.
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
     * Duration of one segment in milliseconds. With isMultiTrack, the shortest stream wins once a
     * positive value is held, so streams of 10,000 and 9,980 ms give 9,980; without it, only the
     * segment's first stream is read. forProxy is passed on as the tail-trim flag.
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
     * Seconds version of getSegmentDurationInMs, without trimming; getDurationInS sums these
     * values.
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
     * Static lookup from gyro mode to stab type. In mode 0 a GO camera gets -1, and others go by
     * file type: VR360 gives 5 when the flag is set and 0 otherwise, FISH_EYE gives 9, and
     * WIDE_ANGLE gives 8 for lens 7, 9 for lens 12 and 4 for any other lens. Mode 2 always gives
     * 8, mode 5 gives 1 for VR360 and 9 for FISH_EYE, and every remaining case gives -1.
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
     * Width counterpart of getHeightOriginForPlay, with the same precedence and the same unclamped
     * indexing of the size arrays. The cloud branch stores width and height together, so whichever
     * getter runs first fills the entry for both.
     */
    private int getWidthOriginForPlay(int index) {
        if (mProxySizeForPlay[index] != null) {
            return mProxySizeForPlay[index][0];
        }
        if (isCloudLocalProxy()) {
            int[][] ints = mCloudVideoProxySizeForPlay;
            if (ints[index] == null) {
                MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(index)];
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
     * Returns the parser for the clamped index, but throws NullPointerException while
     * isUseWorkBaseData is true, so callers that go through getAsset cannot read an unparsed asset
     * in that mode. Since isWorkBaseDataValid returns false here, only a subclass can enable that
     * mode.
     */
    protected AssetHandle getAsset(int index) {
        if (isUseWorkBaseData(index)) {
            throw new NullPointerException();
        }
        return mAsset[formatIndex(index)];
    }

    /**
     * Stored width, cached per file and doubled for dual-stream files, because the per-stream
     * frames sit side by side; 2880 per stream becomes 5760.
     */
    private int getWidthOriginInner(int index) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(index)];
        if (workCache.widthOrigin == null) {
            if (isUseWorkBaseData(index)) {
                throw new NullPointerException();
            }
            int width = AssetUtils.getWidth(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
            workCache.widthOrigin = isDualStream(index) ? width * 2 : width;
        }
        return workCache.widthOrigin;
    }

    /**
     * Dimension pair taken straight from AssetUtils with no caching; getWidthDimension and
     * getHeightDimension only accept a two-element result.
     */
    public int[] getAssetDimension(int index) {
        MediaAssetWrapper asset = (MediaAssetWrapper) mAsset[formatIndex(index)];
        return AssetUtils.getDimension(asset.asset);
    }

    /**
     * Gate checked before building a stabilizer. null is rejected, a LockedImageAsset or
     * LockedVideoAsset must report its loaded flag as set, and any other asset type is accepted.
     */
    private boolean isAssetForResolveStabilizerValid(Asset asset) {
        if (asset == null) {
            return false;
        }
        if (asset instanceof LockedImageAsset) {
            return ((LockedImageAsset) asset).loaded.get();
        }
        else if (asset instanceof LockedVideoAsset) {
            return ((LockedVideoAsset) asset).loaded.get();
        }
        return true;
    }


    /**
     * File 0's dual-stream state; the bitrate getters use it to double the rate for the whole
     * work.
     */
    private boolean isDualStream() {
        return isDualStream(0);
    }

    /**
     * Compares the CameraType ordinal, so the result depends on the enum's declaration order.
     * Ordinals 0 to 10 and 14 to 18 are not new torch projects, and every other ordinal is.
     */
    private boolean isNewTorchModeProject(int index) {
        String cameraType = getCameraType(index);
        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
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

    /**
     * Cameras listed here use the old file protocol, where the file type is worked out from camera
     * type, lens and frame rate. Every other type, such as X5, B2 or TC4, is classified from
     * AssetInfo fields like fileCategory and streamType.
     */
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

    /**
     * Ordinals 0 to 10 count as old slow-motion cameras. For them, getSlowMotionType judges slow
     * motion by a frame rate of 90 or more instead of by the sub media type.
     */
    private boolean isOldSlowMotionProject(int index) {
        String cameraType = getCameraType(index);
        CameraType cameraTypeEnum = CameraType.getForType(cameraType);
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
     * Dual-stream test that also covers cloud local proxies. A ONEX proxy counts as dual when it
     * has exactly two play URLs. Other proxies need an even URL count, two tracks or a dual-stream
     * file, and also isInstaMedia, video, a VR360 or SPECIAL_SELFIE type, a dual-stream resolution
     * and not LRV.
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
     * Doubles the width first when hasDual is set, then looks for an exact match: a per-stream
     * 2880 x 2880 becomes 5760 x 2880 and matches. Orientation matters, so 1080 x 1920 matches
     * only because that orientation is listed too. A null size never matches.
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
        // isDualStreamWidthResolutionMultipleBy2ByCamera is false for every camera in this class,
        // so the width is doubled for every file except a selfie video.
        boolean hasDual = false;
        if (!isDualStreamWidthResolutionMultipleBy2ByCamera(index)) {
            hasDual = getSubMediaType(index) != AssetConstants.SubMediaType.VIDEO_SELFIE.getValue();
        }

        // The list is rebuilt on every call, and a size must equal one entry exactly after the
        // optional doubling.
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


    /**
     * Photo star lapse is recognized from the sub media type alone, with no photo or video test.
     */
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
     * Tells the dimension getters whether to swap width and height. ONEX2 swaps when the file is
     * WIDE_ANGLE, or when it is UNPANORAMA at a posture of 0 or 180 degrees. GO2 and GO3
     * UNPANORAMA files swap at 90 or 270: a posture of 270 gives 270 % 180 = 90, so the swap
     * happens. Everything else keeps the order.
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
     * The resolution getters use the same idea with a different table. ONEX2 flat or fisheye, GO3
     * wide angle, X3 fisheye and GO2 flat files swap at 90 or 270 degrees, while GO3S wide angle
     * or flat files swap at 0 or 180. The posture is in degrees because getCameraPosture
     * multiplies the stored value by 90.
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

    /**
     * Parses a wrapper if the work is valid, and returns false at once otherwise. onlySyncMetaData
     * loads only the phone info, while a full parse uses option 1 for cacheable wrappers and 65792
     * for the rest. Both branches parse the same way; they differ only in what they report.
     */
    final boolean parseIfValid(AssetHandle assetEntry, boolean onlySyncMetaData) {
        if (!isValid()) {
            return false;
        }
        // Compares the current thread's id with the main looper's thread to tell whether the
        // caller is on the UI thread.
        boolean onMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();

        boolean parseResult = false;

        if (isLocal() || !isValid()) {
            long startTime = SystemClock.uptimeMillis();
            if (onlySyncMetaData) {
                MediaAssetWrapper assetEntry2 = (MediaAssetWrapper) assetEntry;
                parseResult = assetEntry2.loadPhoneInfo();
            } else {
                MediaAssetWrapper assetEntry2 = (MediaAssetWrapper) assetEntry;
                boolean cacheable = assetEntry2.cacheable;
                if (cacheable) {
                    parseResult = assetEntry2.asset.parse(1);
                } else {
                    parseResult = assetEntry2.asset.parse(65792);
                }
            }
            long endTime = SystemClock.uptimeMillis();
            // For local works, the elapsed time is reported only when the parse ran on the main
            // thread.
            if (onMainThread) {
                sLogger.d("work.parseIfValid(), cost = " + (endTime - startTime) + "ms");
            }
        } else {
            if (onlySyncMetaData) {
                MediaAssetWrapper assetEntry2 = (MediaAssetWrapper) assetEntry;
                parseResult = assetEntry2.loadPhoneInfo();
            } else {
                MediaAssetWrapper assetEntry2 = (MediaAssetWrapper) assetEntry;
                boolean cacheable = assetEntry2.cacheable;
                if (cacheable) {
                    parseResult = assetEntry2.asset.parse(1);
                } else {
                    parseResult = assetEntry2.asset.parse(65792);
                }
            }
            // A remote work parsed on the main thread is reported with an Exception carrying a
            // stack trace when the parse succeeded, and with an error message when it failed.
            if (onMainThread) {
                if (parseResult) {
                    sLogger.t(new Exception("remote work.parseIfValid() on main thread!"), "ParseIfValidOnMainThread", 5000L);
                } else {
                    sLogger.e("remote work.loadExtraData() on main thread, but failed, maybe file corrupted?");
                }
            }
        }

        // Every failure, local or remote, is reported together with the work's URLs.
        if (!parseResult) {
            sLogger.w("Asset parse failed! urls: " + Arrays.toString(getUrls()));
        }
        return parseResult;
    }

    /**
     * Runs at most once per work, because it is skipped while cloud1MbpsAssetParser is set. The
     * parser built here is stored once its parse succeeds, so later calls skip the parse. It needs
     * a cloud local proxy whose 1 Mbps file exists.
     */
    private void prepareCloud1MbpsExtraData(int index) {
        if (cloud1MbpsAssetParser == null &&
                isCloudLocalProxy() &&
                FileUtils.isExist(get1MbpsFilePath())) {
            String lowDataFilePath = get1MbpsFilePath();
            VideoAsset videoAsset = new LockedVideoAsset(lowDataFilePath, FileUtils.createDirectoryIfNeeded(MediaModule.getCacheFolder() + "asset/"));
            sLogger.d("cloud1MbpsAssetParser start parse");
            // The wrapper gets the parse URL for the given index, with the proxy asset attached,
            // and then parses only its metadata.
            AssetHandle assetParser = createAssetParser(index, videoAsset);
            boolean parseResult = parseIfValid(assetParser, true);
            sLogger.d("cloud1MbpsAssetParser parseResult: " + parseResult + "; name: " + getName());
            if (parseResult) {
                cloud1MbpsAssetParser = assetParser;
            }
            // The proxy's sizes are read and reported whether or not the parse succeeded.
            MediaAssetWrapper assetEntry = (MediaAssetWrapper) assetParser;
            int width = AssetUtils.getWidth(assetEntry.asset);
            int height = AssetUtils.getHeight(assetEntry.asset);
            sLogger.d("cloud1MbpsAssetParser width: " + width + "; isDualStream: " + isDualStream(index) + "; height: " + height
                    + "; name: " + getName() + "; videoAsset.width: " + videoAsset.getWidth() + "; videoAsset.height: " + videoAsset.getHeight());
        }
    }


    /**
     * Runs a task synchronously, inside the semaphore from getSemaphore when there is one. true
     * means only that the task ran without throwing; callers read the actual result from the array
     * the task fills. An interrupted acquire returns false without running the task, any Throwable
     * from the task is caught and reported, and the permit is released only after a successful
     * acquire.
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
     * True only when the cache marks the frame rate as known and holds a value of 0 or less, for
     * example fpsKnown true with fps 0.0. getFps then reads the asset again instead of trusting
     * the cache.
     */
    private boolean workCacheFpsInvalid(WorkCache.WorkCacheEntry fpsCache) {
        return fpsCache.fpsKnown != null && fpsCache.fps != null && fpsCache.fpsKnown && fpsCache.fps <= 0;
    }

    /**
     * The no-argument overrides from here on forward to their indexed versions, mostly with index
     * 0. The ones that use getIndex or isForceIndexTo0 follow the current index instead.
     */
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
        // Indexes mAsset without formatIndex. copyExtraMetaDataBytes frees its NativeBuffer after
        // copying, but this method hands the buffer to the caller, who then owns freeing it.
        return AssetUtils.copyExtraFrame(((MediaAssetWrapper) mAsset[index]).asset, 1);
    }

    @Override
    public byte[] copyExtraMetaDataBytes() {
        return copyExtraMetaDataBytes(0);
    }


    /**
     * Two-argument form that passes no WorkStatusHolder.
     */
    protected AssetHandle createAssetParser(int index, Asset asset) {
        return createAssetParser(index, asset, null);
    }

    /**
     * The cached AssetInfo value comes first, then the asset; the result is 0 only when mAsset is
     * null.
     */
    @Override
    public int getAISwitchStateType(int index) {
        if (mAsset != null) {
            Integer aiSwithState = getAssetInfoFromWorkCache(index).aiSwitchState;
            if (aiSwithState != null) {
                return aiSwithState;
            }
            return AssetUtils.getAISwitchStateType(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
        }
        return 0;
    }

    /**
     * Calls getAssetInfo up to three times; a missing AssetInfo or a missing aeState gives 0.
     */
    @Override
    public int getAeState() {
        return (getAssetInfo() != null && getAssetInfo().aeState != null) ? getAssetInfo().aeState : 0;
    }

    /**
     * When a combined em asset exists, its AssetInfo answers for the whole work. The first call
     * returns the stored object itself and later calls return clones, so only the later results
     * can be changed without touching the cache. Without an em asset, file 0's info is used.
     */
    @Override
    public AssetInfo getAssetInfo() {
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

    /**
     * Follows the current index, not file 0.
     */
    @Override
    public int getAudioTrackCount() {
        return getAudioTrackCount(getIndex());
    }

    @Override
    public List<AudioTrackInfo> getAudioTrackInfoList() {
        return getAudioTrackInfoList(0);
    }

    @Override
    public MetadataValue getAutoClipData() {
        return getAutoClipData(0);
    }

    @Override
    public AutoClipParam getAutoClipParam() {
        return getAutoClipParam(0);
    }

    /**
     * The cached AssetInfo value comes first, then the asset, read through getAsset.
     */
    @Override
    public int getBatteryType(int index) {
        Integer batteryType = getAssetInfoFromWorkCache(index).batteryType;
        if (batteryType != null) {
            return batteryType;
        }
        int batteryType2 = AssetUtils.getBatteryType(((MediaAssetWrapper) getAsset(index)).asset);
        return batteryType2;
    }

    @Override
    public int getBeautyFilterLevel() {
        return getBeautyFilterLevel(0);
    }

    /**
     * The three delete getters return the fields themselves rather than copies. mUrls holds the
     * de-duplicated list, which updateUrl may have changed.
     */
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
     * Always READY_TO_PLAY in this class.
     */
    @Override
    public StreamTypes.WorkStatus getWorkStatus() {
        return StreamTypes.WorkStatus.READY_TO_PLAY;
    }

    @Override
    public long[] getOneTakeTimestamps() {
        return mOneTakeTimestamps;
    }

    /**
     * Path of an em playlist JSON file: <data folder>emPlayList/<name without
     * extension>[/<session>]/<identity>.json. For example, name VID_A.insv with identity abc gives
     * .../emPlayList/VID_A/abc.json. The data folder is used exactly as returned, while the
     * fallback to the app's files directory adds a separator itself. The directory is created if
     * needed.
     */
    @Override
    public String getEmPlayListFilePath(String sessionIdentity, String emPlaylistIdentity) {
        String prefixPath;
        String dataFolder = MediaModule.getDataFolder();
        if (TextUtils.isEmpty(dataFolder)) {
            prefixPath = MediaModule.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
        } else {
            prefixPath = dataFolder;
        }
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

    /**
     * Number of distinct URLs, one per shot.
     */
    @Override
    public int getIntervalShootingMaxSize() {
        return getUrls().length;
    }

    @Override
    public int getCount() {
        // interval shooting, burst and star lapse photos hold one url per shot
        if (!isIntervalShooting(0) && !isBurst(0) && getStarModeType(0) != StreamTypes.StarModeType.STAR_LAPSE_PHOTO) {
            // Any other work counts as one item even when it has several URLs, so setIndex accepts
            // only 0 for it.
            return 1;
        }
        return mUrls.length;
    }

    /**
     * 2 only when file 0 is a dual-stream file, meaning its two streams are stored in two files.
     * Two streams stored as tracks of one file still count as one file stream.
     */
    @Override
    public int getFileStreamCount() {
        return isFileDualStream() ? 2 : 1;
    }

    /**
     * Number of recorded segments. With six URLs of dual-stream files, a multi-segment video has 6
     * / 2 = 3 segments, and any work that is not multi-segment counts one segment whatever its URL
     * count.
     */
    @Override
    public int getSegmentCount() {
        if (isMultiSegmentVideo()) {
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

    /**
     * Follows the current index unless forced to 0, although mFolderInfo returns the first
     * computed value for every index.
     */
    @Override
    public StreamTypes.FolderInfo getFolderInfo() {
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
    public RenderParseType getFileRenderParseType() {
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

    /**
     * Any non-SINGLE stream type on file 0, whether file based or track based, counts as two
     * streams.
     */
    @Override
    public int getStreamCount() {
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
    public LutFilter getLutFilter() {
        return getLutFilter(0);
    }

    @Override
    public StyleFilterBase getStyleFilter() {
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

    /**
     * Reads file 0's asset directly, with no caching.
     */
    @Override
    public int getBlendAngle() {
        return AssetUtils.getBlendAngle(((MediaAssetWrapper) mAsset[formatIndex(0)]).asset);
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

    /**
     * Uncached real base frame rate of file 0. It is 0 until the asset is parsed, and also for
     * non-video assets; getRealFrameRate is the cached version.
     */
    @Override
    public double getRealFrameRateForPlay() {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(0)];
        if (entry.isParsed()) {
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

    /**
     * A PURE_SHOT_PLUS sub type means external processing. Otherwise a pure-shot process type of 1
     * in the asset means in-camera processing, and anything else means none.
     */
    @Override
    public AssetConstants.PureShotType getPureShotType(int index) {
        if (getSubMediaType(index) == AssetConstants.SubMediaType.PURE_SHOT_PLUS.getValue()) {
            return AssetConstants.PureShotType.PURESHOT_EXTERNAL;
        } else if (AssetUtils.getPureShotProcessType(((MediaAssetWrapper) getAsset(index)).asset) == 1) {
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

    /**
     * Clamped original URL; proxy URLs are ignored.
     */
    @Override
    public String getUrlForEditorData(int index) {
        return mUrls[formatIndex(index)];
    }

    /**
     * -1 when mAsset is null; otherwise the cached AssetInfo value, then the asset.
     * updateAssetIfNeed compares file 0's value with the new asset's version.
     */
    @Override
    public int getEditVersion(int index) {
        if (mAsset == null)
            return -1;
        Integer editVersion = getAssetInfoFromWorkCache(index).editVersion;
        return editVersion != null ? editVersion : AssetUtils.getEditVersion(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
    }

    /**
     * Cached per file. Normal works read the asset through getAsset, while a work whose isFmg is
     * true infers the type from its file name. Most of the mode checks compare this value, so it
     * is read once and kept.
     */
    public int getSubMediaType(int index) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(index)];
        if (entry.subMediaType != null)
            return entry.subMediaType;
        entry.subMediaType = !isFmg() ? AssetUtils.getSubMediaType(((MediaAssetWrapper) getAsset(index)).asset) : getSubMediaTypeByName();
        return entry.subMediaType;
    }

    protected int getSubMediaTypeByName() {
        String name = getName();
        boolean video = isVideo();
        // the fifth underscore-separated part of the file name encodes the capture mode
        String[] parts = name.split("_");
        // At least six parts are needed even though only the fifth is read, so a name with exactly
        // five parts falls back to the default. For X_Y_Z_W_04_1.mp4, parts[4] is 04 and the
        // result is VIDEO_TIMELAPSE; an unknown code such as 09 gives VIDEO_NORMAL or
        // PHOTO_NORMAL, depending on whether file 0 is a video.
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
            if (mode.equals("06") || mode.equals("10")) {
                return AssetConstants.SubMediaType.PHOTO_PANO_MODE.getValue();
            }
            if (mode.equals("07")) {
                return AssetConstants.SubMediaType.VIDEO_MOVIE.getValue();
            }
        }
        return video ? AssetConstants.SubMediaType.VIDEO_NORMAL.getValue()
                : AssetConstants.SubMediaType.PHOTO_NORMAL.getValue();
    }

    /**
     * Order flag from getAssetInfo(), or 0 when missing; getStreamType treats 1 as reversed
     * tracks.
     */
    @Override
    public int getPanoRecordMultiTrackOrder() {
        Integer order = getAssetInfo().panoRecordMultiTraceOrder;
        return order == null ? 0 : order;
    }

    /**
     * This and getThumbnailType both prefer the cached AssetInfo value, fall back to the asset,
     * and give 0 when mAsset is null.
     */
    @Override
    public int getResolutionType(int index) {
        if (mAsset == null)
            return 0;
        Integer resolutionType = getAssetInfoFromWorkCache(index).resolutionType;
        return resolutionType != null ? resolutionType : AssetUtils.getResolutionType(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
    }

    @Override
    public int getThumbnailType(int index) {
        if (mAsset == null)
            return 0;
        Integer thumbnailType = getAssetInfoFromWorkCache(index).thumbnailType;
        return thumbnailType != null ? thumbnailType : AssetUtils.getThumbnailType(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
    }

    /**
     * Raw gyro mode from the asset, not cached; getStabType turns it into a stab type.
     */
    public int getGyroMode(int index) {
        return AssetUtils.getVideoGyroMode(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
    }

    @Override
    public double getFirstFrameTimeOffsetMs() {
        return getFirstFrameTimeOffsetMs(isForceIndexTo0() ? 0 : getIndex());
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Follows the current index.
     */
    public double getSweepTime() {
        return getSweepTime(getIndex());
    }

    @Override
    public int getWaterMarkType() {
        return getWaterMarkType(getIndex());
    }

    /**
     * The trim, dewarp and pano-ratio getters read file 0's asset on every call, with no caching.
     */
    @Override
    public double getTrimStartTimeMs(){
        return AssetUtils.getTrimStartTimeMs(((MediaAssetWrapper) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public double getTrimEndTimeMs(){
        return AssetUtils.getTrimEndTimeMs(((MediaAssetWrapper) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public int getDewarpType() {
        return AssetUtils.getDewarpType(((MediaAssetWrapper) mAsset[formatIndex(0)]).asset);
    }

    /**
     * Time factor for extra-data timestamps of file 0: raw gyro data gives 0.001, and anything
     * else gives 1.0. getFirstFrameTimeStamp passes it to AssetUtils.
     */
    @Override
    public double getExtraDataTimeFactor() {
        return ((MediaAssetWrapper) getAsset(0)).asset.isRawGyro() ? 0.001 : 1.0;
    }

    @Override
    public int[] getExpectedPanoRatio() {
        return AssetUtils.getExpectedPanoRatio(((MediaAssetWrapper) mAsset[formatIndex(0)]).asset);
    }

    @Override
    public String getUrlForLoadThumb() {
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

    @Override
    public void setInsDataUrls(String[] insDataUrls) {
        mInsDataUrls = insDataUrls;
    }

    @Override
    public void setBin3Url(String bin3Url) {
        mBin3Url = bin3Url;
    }

    /**
     * Replaces one URL and resets that slot: a fresh, unparsed parser, cleared parse and loaded
     * flags, and an empty cache entry, so the next load parses it again. Indices past the end are
     * ignored. mAssetForLoad, the proxy URLs, the proxy sizes and the convert-offset cache are
     * left as they are.
     */
    public void updateUrl(int index, String url) {
        if (index < mUrls.length) {
            mUrls[index] = url;
            mAsset[index] = createAssetParser(index, null);
            mIsAssetParse[index] = false;
            mWorkCache[index] = new WorkCache.WorkCacheEntry();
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
     * Only the upper bound is checked. An index at or above getCount() is reported and ignored, so
     * a work that is not interval shooting can only select 0, while a negative value is stored as
     * given.
     */
    public void setIndex(int index) {
        if (index >= getCount()) {
            sLogger.e("setIndex(), but index is larger than count, ignored!");
        } else {
            mIndex = index;
        }
    }

    /**
     * Synchronized on the work. It loads file 0's extra data and returns the combined em asset in
     * playlist mode, file 0's asset otherwise, or null when loading failed.
     */
    @Override
    public synchronized Asset loadAsset() {
        if (loadExtraData()) {
            return useEmPlayList() ? mEmAsset : ((MediaAssetWrapper) mAsset[0]).asset;
        }
        return null;
    }

    @Override
    public boolean hasProposalData() {
        return hasProposalData(getIndex());
    }

    /**
     * Storage type 2 is the value this check treats as quaternion data.
     */
    @Override
    public boolean hasQuatData(int index) {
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

    /**
     * The work has stabilizer data when file 0 has a gyro list or quaternion storage.
     */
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

    /**
     * Whether the rotation metadata was written in the file. Media for which isInstaMedia is false
     * counts as written, and ONEX counts as not written. For AKIKO the firmware is compared part
     * by part with 1.3.8, and only a strictly newer one counts: 1.3.9 wins at the third part and
     * 1.4.0 at the second, while 1.3.8 itself runs through the loop to false. All other cameras
     * count as written.
     */
    @Override
    public boolean hasWriteMetaDataRotate() {
        if (!isInstaMedia()) {
            return true;
        }
        switch (CameraType.getForType(getCameraType())) {
            case ONEX:
                return false;
            case AKIKO:
                // Only firmware newer than 1.3.8 writes the rotation metadata
                String fwVersion = getFwVersion();
                if (fwVersion == null || fwVersion.length() <= 0) {
                    ClassLogHolder.logger.d("newVersion invalid");
                    return false;
                }
                VersionComparator parser = new VersionComparator();
                parser.partCount = 3;
                Long[] current = parser.parseVersion(fwVersion);
                Long[] target = parser.parseVersion("1.3.8");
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

    /**
     * A cloud local proxy is any work whose file 0 has a cloud video type that is not Original.
     * Playback size, render type, track count and URL choices all branch on this test.
     */
    @Override
    public boolean isCloudLocalProxy() {
        return getCloudVideoType(0) != null && getCloudVideoType(0) != VideoAsset.CloudVideoType.Original;
    }

    @Override
    public boolean isContinueRecord() {
        return isContinueRecord(0);
    }

    /**
     * The cached AssetInfo value comes first, then the asset; the result is false when mAsset is
     * null.
     */
    @Override
    public boolean isCuttingThumbnail(int index) {
        if (mAsset != null) {
            Boolean isCuttingThumbnail = getAssetInfoFromWorkCache(index).isCuttingThumbnail;
            if (isCuttingThumbnail != null) {
                return isCuttingThumbnail;
            }
            return AssetUtils.isCuttingThumbnail(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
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

    /**
     * The cached AssetInfo value comes first, then the asset; the result is false when mAsset is
     * null.
     */
    @Override
    public boolean isHighLightEdited(int index) {
        if (mAsset != null) {
            Boolean bHighLightEdited = getAssetInfoFromWorkCache(index).bHighLightEdited;
            if (bHighLightEdited != null) {
                return bHighLightEdited;
            }
            return AssetUtils.isHighLightEdited(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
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

    /**
     * Derived once from mWorkUsage being equal to lrv, then cached; setWorkUsage clears the cache
     * so the next call derives it again.
     */
    @Override
    public boolean isLrv() {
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

    /**
     * Old-protocol files are pre-record videos when their auto clip parameters carry clip mode 1.
     * Newer files use AssetInfo.isPreRecord, and a missing value means no.
     */
    @Override
    public boolean isPreRecordVideo(int index) {
        if (isOldFileProtocolProject(index)) {
            if (this.mAsset == null) {
                return false;
            }
            AutoClipParam autoClipParam = AssetUtils.getAutoClipParam(((MediaAssetWrapper) mAsset[formatIndex(index)]).asset);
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

    /**
     * Only a VideoAsset is checked, wrapped in a one-element array for CodecConfigUtil; any other
     * asset gives false.
     */
    @Override
    public boolean isSupportBt709(int index, boolean flag) {
        Asset asset = ((MediaAssetWrapper) mAsset[formatIndex(index)]).asset;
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

    /**
     * Read on every call; getTorchType uses it to tell torch mode apart from a plain selfie.
     */
    @Override
    public boolean isTorchMode(int index) {
        Asset asset = ((MediaAssetWrapper) mAsset[formatIndex(index)]).asset;
        return AssetUtils.isTorchMode(asset);
    }

    /**
     * True only for index 0, while file 0 is not yet parsed and isWorkBaseDataValid says base data
     * can answer. Getters that cannot answer from base data throw in that state.
     */
    protected boolean isUseWorkBaseData(int index) {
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

    /**
     * Joins the CfMoto data of every segment, read from each segment's first stream. For example,
     * segment results of 100 bytes, null and 50 bytes give one 150-byte array. Null results are
     * skipped and all nulls give null. Each join allocates a new array, and running out of memory
     * is reported and gives null.
     */
    @Override
    public byte[] loadAllCfMoto() {
        try {

            int streamCount = getFileStreamCount();
            byte[] result = null;
            for (int i = 0; i < getSegmentCount(); i++) {
                byte[] data = loadCfMoto(i * streamCount);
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

    /**
     * Same segment-by-segment concatenation for GPS data, with the same handling of null results
     * and of running out of memory.
     */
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

    /**
     * Same concatenation for TBox data.
     */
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

    /**
     * Camera type read with Android's ExifInterface from the FileSource Exif tag of the file at
     * AssetInfo.path. An empty path, a missing file, a missing tag or a read error gives an empty
     * string.
     */
    private String getFmgCameraType(int index) {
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

    /**
     * 0 on success and -23002 on failure.
     */
    @Override
    public int loadExtraDataForResultCode(int index) {
        return loadExtraData(index) ? 0 : -23002;
    }

    @Override
    public byte[] loadGps() {
        return loadGps(0);
    }

    /**
     * Follows the current index unless forced to 0.
     */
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

    /**
     * Any stream type other than SINGLE.
     */
    private boolean isDualStream(int index) {
        return getStreamType(index) != StreamTypes.StreamType.SINGLE;
    }

    /**
     * Parses one file's asset. An invalid work fails, and an already parsed file succeeds at once
     * without locking. Otherwise an AssetParseTask runs under the object lock and the optional
     * semaphore, and success needs both the task to finish and its result flag to be set.
     */
    private boolean loadExtraDataInner(int index, Asset asset, Integer segmentCount) {
        if (!isValid()) {
            return false;
        }

        if (mIsAssetParse[formatIndex(index)]) {
            return true;
        }

        boolean[] result = new boolean[1];
        synchronized (this) {
            boolean complete = runSyncWithSemaphore(new AssetParseTask(this, index, asset, result), true);
            return complete && result[0];
        }
    }

    /**
     * Maps a time in the joined clip to a segment and a time within it, using the first stream's
     * playlist. When the playlist gives null, the result is pinned to the last segment at its full
     * duration. Without built playlists, or outside playlist mode, the time stays in segment 0
     * unchanged.
     */
    @Override
    public IdxTimed mapClipSrcTimeToSegmentSrcTime(double time) {
        if (useEmPlayList()) {
            if (mEmPlaylists != null && mEmPlaylists.length > 0 && mEmPlaylists[0].getListSize() > 0) {
                IdxTimed t = mEmPlaylists[0].mapClipSrcTimeToSegmentSrcTime(time);
                if (t == null) {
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

    /**
     * Clears the cached LRV flag so that isLrv follows the new usage.
     */
    @Override
    public void setWorkUsage(String workUsage) {
        mWorkUsage = workUsage;
        mIsLrv = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + Arrays.toString(getUrls());
    }

    /**
     * Assets are replaced only for a loaded, non-LRV work given a non-null first asset. An
     * unchanged edit version keeps everything, while any change replaces every slot, and slots
     * beyond newAssets get a parser that parses itself. The parse and loaded flags are cleared,
     * but cache entries are kept, unlike in initAsset. A work that is neither valid nor loaded
     * goes through initAsset instead.
     */
    public void updateAssetIfNeed(Asset[] newAssets) {
        sLogger.d("[updateAssetIfNeed]");
        // keep old extra data if work version is not changed
        if (!isLrv() &&
                newAssets != null && newAssets.length > 0 && newAssets[0] != null &&
                isExtraDataLoaded()) {
            // Compares only file 0's current edit version with that of the first new asset.
            int oldVersion = getEditVersion();
            int newVersion = AssetUtils.getEditVersion(newAssets[0]);
            sLogger.d("[updateAssetIfNeed]" + ", oldVersion=" + oldVersion + ", newVersion=" + newVersion);
            if (oldVersion == newVersion) {
                return;
            }
            // remove the local caches of old cut-scene assets before replacing them
            for (int i = 0; i < mAsset.length; i++) {
                Asset oldAsset = mAsset[i] == null ? null : ((MediaAssetWrapper) mAsset[i]).asset;
                if (oldAsset instanceof LockedVideoAsset) {
                    LockedVideoAsset oldCutScene = ((LockedVideoAsset) oldAsset);
                    // Local caches of the old asset are removed from the cutScene video and
                    // project folders and from its own cache folder before its slot is replaced.
                    DiskCacheSetting.RemoveLocalCaches(MediaModule.getCacheFolder() + "cutScene/video/", new String[]{oldCutScene.path});
                    DiskCacheSetting.RemoveLocalCaches(MediaModule.getCacheFolder() + "cutScene/project/", new String[]{oldCutScene.path});
                    DiskCacheSetting.RemoveLocalCache(oldCutScene.cacheFolder, 2, oldCutScene.path, false);
                }

                Asset newAsset = i < newAssets.length ? newAssets[i] : null;
                AssetHandle assetEntry = createAssetParser(i, newAsset, null);
                if (newAsset == null) {
                    parseIfValid(assetEntry, false);
                }
                mAsset[i] = assetEntry;
                mIsExtraDataAllLoaded[i] = false;
                mIsAssetParse[i] = false;
            }
            return;
        }

        if (!isValid() && !isExtraDataLoaded()) {
            initAsset(newAssets);
        }
    }

    /**
     * Playlist mode needs a multi-segment video that is not a cloud local proxy. It decides
     * whether createEmFile runs and which asset loadAsset and the stabilizers use.
     */
    @Override
    public boolean useEmPlayList() {
        return isMultiSegmentVideo() && !this.isCloudLocalProxy();
    }

    /**
     * Fisheye, wide-angle and special-selfie files have their stabilizer tuned by field of view
     * and distance; 360 and flat files do not.
     */
    @Override
    public boolean adjustStabilizerByFovAndDistance(int index) {
        FileType fileType = getFileType(index);
        return fileType == FileType.FISH_EYE || fileType == FileType.WIDE_ANGLE || fileType == FileType.SPECIAL_SELFIE;
    }
    /**
     * Orders works by file 0's creation time, oldest first.
     */
    @Override
    public int compareTo(Work work) {
        return Long.compare(getCreationTime(), work.getCreationTime());
    }

    /**
     * True once the clamped slot holds a parser, whether or not it has been parsed.
     */
    public boolean containsBasicExtraData(int fileIndex) {
        return mAsset[formatIndex(fileIndex)] != null;
    }

    /**
     * Wraps the copied bytes in a direct buffer of exactly that size to build a new
     * ExtraInfoAsset; the result is null when no extra frame could be copied.
     */
    @Override
    public ExtraInfoAsset copyExtraMetaData(int fileIndex) {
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
     * Indexes mAsset without formatIndex. The native buffer is copied into a Java array of its
     * full size and then freed here, so callers only hold the Java copy.
     */
    public byte[] copyExtraMetaDataBytes(int fileIndex) {
        MediaAssetWrapper asset = (MediaAssetWrapper) mAsset[fileIndex];
        NativeBuffer nativeBuffer = AssetUtils.copyExtraFrame(asset.asset, 1);
        if (nativeBuffer == null) {
            return null;
        }

        byte[] buf = nativeBuffer.get(0, (int) nativeBuffer.size(), new byte[(int) nativeBuffer.size()], 0);
        nativeBuffer.free();
        return buf;
    }

    /**
     * Creates an unparsed wrapper for the file's parse URL. The wrapper receives the already
     * opened asset when one is given, the negation of isFmg, and the current bin3 URL.
     */
    protected AssetHandle createAssetParser(int fileIndex, Asset asset, WorkStatusHolder workStatusHolder) {
        String urlForParse = getUrlForParse(fileIndex);
        return new MediaAssetWrapper(urlForParse, asset, null, !isFmg(), getBin3Url());
    }

    @Override
    public int getAudioMode(int fileIndex) {
        Integer audioMode = getAssetInfoFromWorkCache(fileIndex).audioMode;
        if (audioMode != null) {
            return audioMode;
        }

        return AssetUtils.getAudioMode(((MediaAssetWrapper) getAsset(fileIndex)).asset);
    }

    /**
     * Always at least 1: a missing or non-positive track count in AssetInfo gives 1.
     */
    @Override
    public int getAudioTrackCount(int fileIndex) {
        Integer audioTrackNum = getAssetInfo(fileIndex).audioTrackNum;
        return (audioTrackNum != null && audioTrackNum > 0) ? audioTrackNum : 1;
    }

    /**
     * null for a non-video file.
     */
    @Override
    public List<AudioTrackInfo> getAudioTrackInfoList(int fileIndex) {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        if (!entry.isVideo()) {
            return null;
        }
        return AssetUtils.getAudioTrackInfoList(entry.asset);
    }

    /**
     * Raw metadata value stored under the key auto_clip_para.
     */
    @Override
    public MetadataValue getAutoClipData(int fileIndex) {
        return ((MediaAssetWrapper) getAsset(fileIndex)).asset.getExtraMetadata("auto_clip_para");
    }

    @Override
    public AutoClipParam getAutoClipParam(int fileIndex) {
        return AssetUtils.getAutoClipParam(((MediaAssetWrapper) getAsset(formatIndex(fileIndex))).asset);
    }

    /**
     * Beauty level parsed from the filter name after the first Beautify is removed, so Beautify3
     * gives 3. An empty value, none, or an unparsable value gives 0, and the level is cached per
     * file.
     */
    @Override
    public int getBeautyFilterLevel(int fileIndex) {
        WorkCache.WorkCacheEntry cacheDTO = mWorkCache[formatIndex(fileIndex)];
        if (cacheDTO.beautyLevel == null) {
            String beautyFilter = AssetUtils.getBeautifyFilter(((MediaAssetWrapper) getAsset(fileIndex)).asset);
            CopyOnWriteArrayList filters = ListenerRegistry.pendingCallbacks;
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

    /**
     * Like getBitrateForPlay, but it tests isVideo instead of the parse state and throws while
     * base data is in use. A container bitrate above 1,000,000,000 falls back to the video
     * bitrate, and file 0's dual-stream state doubles the result.
     */
    @Override
    public int getBitrate(int fileIndex) {
        if (isUseWorkBaseData(fileIndex))
            throw null;

        MediaAssetWrapper asset = ((MediaAssetWrapper) mAsset[formatIndex(fileIndex)]);
        int result = 0;
        if (asset.isVideo()) {
            Asset source = asset.asset;
            if (!(source instanceof ExtraInfoAsset) && source instanceof VideoAsset) {
                result = (int) ((VideoAsset) source).bitrate();
                if (result > 1000000000) {
                    result = (int) ((VideoAsset) asset.asset).videoBitrate();
                }
            }
        }
        if (isDualStream()) {
            result *= 2;
        }
        return result;
    }

    /**
     * Only GO2 files can be co-branded: a 14-character serial with N as its fifth character gives
     * the one co-brand value other than NONE, and any other serial or camera gives NONE. The
     * serial is always read from file 0, and the answer is cached for the life of the work.
     */
    public CameraCoBrandType getCameraCoBrand(int fileIndex) {
        if (mCameraCoBrand == null) {
            CameraType cameraType = CameraType.getForType(getCameraType(fileIndex));
            if (cameraType == CameraType.GO2) {
                String serial = getSerial();
                if (serial != null && serial.length() == GO2_SERIALNUM_LENGTH && serial.charAt(GO2_SERIALNUM_PRODUCT_TYPE_POSITION) == 'N') {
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

    /**
     * Lens type parsed by OffsetUtil from the cleaned offset returned by getMediaOffset, worked
     * out again on every call.
     */
    @Override
    public int getCameraLensType(int fileIndex) {
        return OffsetUtil.getLensType(getMediaOffset(fileIndex));
    }

    /**
     * Read from the asset on every call, not cached; it throws while base data is in use because
     * it goes through getAsset.
     */
    @Override
    public int getCameraLensVersion(int fileIndex) {
        return ((MediaAssetWrapper) getAsset(fileIndex)).asset.caputurLensVersion();
    }

    /**
     * The asset value is multiplied by 90 and cached, so 3 becomes 270 degrees; all posture-based
     * rotation code works with these degrees.
     */
    @Override
    public int getCameraPosture(int fileIndex) {
        WorkCache.WorkCacheEntry cacheDTO = mWorkCache[formatIndex(fileIndex)];
        if (cacheDTO.cameraPosture == null) {
            int result = AssetUtils.getCameraPosture(((MediaAssetWrapper) getAsset(fileIndex)).asset);
            cacheDTO.cameraPosture = result * 90;
        }
        return cacheDTO.cameraPosture;
    }

    /**
     * Cached camera type. An ONEX file without an offset gets an empty type, and for works where
     * isFmg is true the Exif FileSource value replaces the asset's value. CameraType.getForType
     * then maps this string everywhere else.
     */
    @Override
    public String getCameraType(int fileIndex) {
        WorkCache.WorkCacheEntry cacheDTO = mWorkCache[formatIndex(fileIndex)];
        if (cacheDTO.cameraType == null) {
            String cameraModel = AssetUtils.getCameraType(((MediaAssetWrapper) getAsset(fileIndex)).asset);
            // 没有offset的ONEX文件，相机类型置空
            if (CameraType.getForType(cameraModel) == CameraType.ONEX
                    && TextUtils.isEmpty(AssetUtils.getOffset(((MediaAssetWrapper) getAsset(fileIndex)).asset))) {
                cameraModel = "";
            }
            if (isFmg()) {
                cameraModel = getFmgCameraType(fileIndex);
            }
            cacheDTO.cameraType = cameraModel;
        }
        return cacheDTO.cameraType;
    }

    /**
     * Cloud video type, read for videos from the ExtraInfoAsset integer or from the VideoAsset. A
     * null result is cached as null, so non-video files and files without a type are examined
     * again on every call.
     */
    @Override
    public VideoAsset.CloudVideoType getCloudVideoType(int fileIndex) {
        if (mWorkCache[formatIndex(fileIndex)].cloudVideoType == null) {
            WorkCache.WorkCacheEntry workCacheEntry = mWorkCache[formatIndex(fileIndex)];
            MediaAssetWrapper assetEntry = (MediaAssetWrapper) getAsset(fileIndex);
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

    /**
     * Taken from AssetInfo only, or 0 when missing; isLrvIntraRefresh and isMJpeg compare it with
     * 3, 4 and 5.
     */
    @Override
    public int getCodecType(int fileIndex) {
        Integer codecType = getAssetInfoFromWorkCache(fileIndex).codecType;
        return codecType != null ? codecType : 0;
    }

    /**
     * Results are cached only after the file's extra data has loaded, so a value computed from a
     * partly loaded file is worked out again later rather than kept.
     */
    @Override
    public OffsetData getConvertOffsetData(int fileIndex, OffsetUtil.OffsetConvertOptions options) {
        String key = getConvertOffsetDataKey(fileIndex, options);
        OffsetData offsetData = mConvertOffsetDataCacheMap.get(key);
        if (offsetData != null) {
            return offsetData;
        }
        offsetData = OffsetUtils.convertOffset(getAssetInfo(fileIndex), getRealOriginalOffset(fileIndex), options);
        if (isExtraDataLoaded(fileIndex)) {
            mConvertOffsetDataCacheMap.put(key, offsetData);
        }
        return offsetData;
    }

    @Override
    public double getDistance(int fileIndex) {
        return AssetUtils.getDistance(((MediaAssetWrapper) getAsset(fileIndex)).asset);
    }

    /**
     * Duration of the whole work in milliseconds; the index is used only for the base-data check.
     * In playlist mode the built playlist's total is used, or, before it exists, the whole-second
     * getDurationInS times 1000, so 12.7 s gives 12,000. Otherwise the segment durations are
     * summed with only the last one trimmed: 10,000 + 10,000 + 9,917 gives 29,917.
     */
    @Override
    public long getDurationInMs(int fileIndex) {
        if (isUseWorkBaseData(fileIndex))
            throw null;

        if (useEmPlayList()) {
            if (mEmPlaylists != null) {
                return (long) mEmPlaylists[0].getTotalSrcDurationMs();
            }
            return getDurationInS(fileIndex) * 1000L;
        } else {
            long durationInMs = 0L;
            int segmentCount = getSegmentCount();
            for (int i = 0; i < segmentCount; i++) {
                durationInMs += getSegmentDurationInMs(i, isAlignToMinStreamDuration(), i >= segmentCount - 1);
            }
            return durationInMs;
        }
    }

    /**
     * Sum of the segment durations in seconds, truncated only at the end, so 9.6 + 9.6 = 19.2
     * gives 19. It covers the whole work whatever index is passed.
     */
    @Override
    public long getDurationInS(int fileIndex) {
        double durationInS = 0;
        for (int i = 0; i < getSegmentCount(); i++) {
            durationInS += getSegmentDurationInS(i, isAlignToMinStreamDuration());
        }
        return (long)durationInS;
    }

    /**
     * Exif lookups only work on image assets; video assets and a null mAsset give null.
     */
    @Override
    public String getExifMetadata(int fileIndex, String key) {
        if (mAsset == null) {
            return null;
        }
        Asset asset = ((MediaAssetWrapper) mAsset[formatIndex(fileIndex)]).asset;
        return asset instanceof ImageAsset ? AssetUtils.getExifMetadata((ImageAsset) asset, key) : null;
    }

    /**
     * Duration of this single file, untrimmed, or 0 for photos.
     */
    @Override
    @Deprecated
    public long getExtraDurationInMs(int fileIndex) {
        if (isVideo(fileIndex)) {
            return (long) (((MediaAssetWrapper) getAsset(fileIndex)).getDurationS() * 1000.0);
        }
        return 0;
    }

    /**
     * Position and size of one extra-data frame inside the clamped file, as reported by
     * AssetUtils.
     */
    @Override
    public long getExtraFramePos(int fileIndex, int frameIndex) {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraFramePos(asset, frameIndex);
    }

    @Override
    public long getExtraFrameSize(int fileIndex, int frameIndex) {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraFrameSize(asset, frameIndex);
    }

    @Override
    public long getExtraInfoPos(int fileIndex) {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraInfoPos(asset);
    }

    /**
     * Returns the same value as getExtraInfoPos.
     */
    @Override
    public long getExtraInfoPosForPlay(int fileIndex) {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraInfoPos(asset);
    }

    @Override
    public long getExtraInfoSize(int fileIndex) {
        MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        Asset asset = entry.asset;
        return AssetUtils.getExtraInfoSize(asset);
    }

    /**
     * Tail length, in milliseconds, trimmed from durations. When isInstaMedia is true, or the play
     * URL count is not one, old-protocol files trim 2.5 frames at file 0's frame rate (1000 / 60 *
     * 2.5 ≈ 41.7 ms at 60 fps), and new-protocol files use the value stored in the asset. Other
     * media trims nothing.
     */
    public double getFileDurationTailorTime(int fileIndex) {
        if (isInstaMedia() || getUrlsForPlay().length != 1) {
            if (isOldFileProtocolProject(fileIndex)) {
                return 1000.0 / getFps() * 2.5;
            } else {
                return AssetUtils.getFileDurationTailorTime(((MediaAssetWrapper) getAsset(fileIndex)).asset);
            }
        } else {
            return 0;
        }
    }

    /**
     * AssetInfo.fileExpectBitrate, with no fallback to the asset.
     */
    @Override
    public long getFileExceptBitrate(int fileIndex) {
        return getAssetInfoFromWorkCache(fileIndex).fileExpectBitrate;
    }

    @Override
    public RenderParseType getFileRenderParseType(int fileIndex) {
        //新的协议
        if (!isOldFileProtocolProject(fileIndex)) {
            // New-protocol categories: 6 is equirectangular, 2 dual fisheye, 5 half-height dual
            // fisheye, 4 wide angle, 3 fisheye, and anything else plane.
            int fileCategory = getFileCategory(fileIndex);
            switch (fileCategory) {
                default:
                    return RenderParseType.PLANE;
                case 6:
                    return RenderParseType.EQUIRECTANGULAR_PANO;
                case 2:
                    return RenderParseType.DOUBLE_FISH_EYE_PANO;
                case 5:
                    return RenderParseType.DOUBLE_HALF_FISH_EYE_PANO;
                case 4:
                    return RenderParseType.WIDE_ANGLE;
                case 3:
                    return RenderParseType.FISH_EYE;
            }
        }
        //旧的协议
        CameraType cameraType = CameraType.getForType(getCameraType(fileIndex));
        // Old-protocol files decide by camera type. Several branches call isVideo() and
        // isFps(120.0) without an index, so file 0 decides those tests, and isFps allows ±5 fps.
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
                        return isVideo() ? (isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : RenderParseType.WIDE_ANGLE) : RenderParseType.PLANE;
                    default:
                        sLogger.d("getFileType, but unknown camera lens type: " + getCameraLensType(fileIndex));
                        return RenderParseType.PLANE;
                }
            case GO:
                return getFps(fileIndex) >= 90 ? RenderParseType.PLANE : RenderParseType.FISH_EYE;
            case GO2:
            case GO3:
                return isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : (isFps(120.0) ? RenderParseType.WIDE_ANGLE : RenderParseType.FISH_EYE);
            case GO3S:
                return isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : RenderParseType.WIDE_ANGLE;
            case ONEX:
            case NANOS:
                return doubleFishEyePanoIfValid(fileIndex);
            case X3:
                // Selfie videos use the half-height dual fisheye layout. For other files, lens
                // versions 0 and 1 use the stabilized, 120 fps or fisheye ladder, and version 11
                // may be 360.
                if (getSubMediaType(fileIndex) == AssetConstants.SubMediaType.VIDEO_SELFIE.getValue()) {
                    return RenderParseType.DOUBLE_HALF_FISH_EYE_PANO;
                } else {
                    int cameraLensVersion = getCameraLensVersion(fileIndex);
                    // 其它值(如-1)，也是被当成平面处理
                    switch (cameraLensVersion) {
                        case 0:
                        case 1:
                            return isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : (isFps(120.0) ? RenderParseType.WIDE_ANGLE : RenderParseType.FISH_EYE);
                        case 11:
                            return doubleFishEyePanoIfValid(fileIndex);
                        default:
                            return RenderParseType.PLANE;
                    }
                }
            case X4:
            case X5:
                // Torch videos are flat when they were stitched inside the camera, judged on file
                // 0, and half-height dual fisheye otherwise.
                if (getTorchType(fileIndex) != TorchType.NOT) {
                    return isStitchInside() ? RenderParseType.PLANE : RenderParseType.DOUBLE_HALF_FISH_EYE_PANO;
                }

                int cameraLensVersion = getCameraLensVersion(fileIndex);
                switch (cameraLensVersion) {
                    case 0:
                    case 1:
                        return isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : (isFps(120.0) ? RenderParseType.WIDE_ANGLE : RenderParseType.FISH_EYE);
                    case 4:
                    case 11:
                        return doubleFishEyePanoIfValid(fileIndex);
                    default:
                        return RenderParseType.PLANE;
                }
            case ONEX2:
                cameraLensVersion = getCameraLensVersion(fileIndex);
                switch (cameraLensVersion) {
                    case 0:
                    case 1:
                        return isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : (isFps(120.0) ? RenderParseType.WIDE_ANGLE : RenderParseType.FISH_EYE);
                    case 12:
                        return doubleFishEyePanoIfValid(fileIndex);
                    default:
                        return RenderParseType.PLANE;
                }
            case IAC1:
                // fallthrough
            case IAC2:
                // fallthrough
            case IAC3:
                return isVideo() ? (isStabilizedInCamera(fileIndex) ? RenderParseType.PLANE : RenderParseType.WIDE_ANGLE) : RenderParseType.PLANE;
            case FLOW:
            case FLOW_PRO:
            case FLOW_2:
            case FLOW_2_PRO:
                // Flow cameras, like unknown types, give an equirectangular panorama only when the
                // asset is in panorama format.
                if (isPanoramaFormat(fileIndex)) {
                    return RenderParseType.EQUIRECTANGULAR_PANO;
                }
                return RenderParseType.PLANE;
            default:
                if (isPanoramaFormat(fileIndex)) {
                    return RenderParseType.EQUIRECTANGULAR_PANO;
                }
                return RenderParseType.PLANE;
        }
    }

    /**
     * Capture timestamp of the scene info, cached per file.
     */
    @Override
    public long getFileSceneInfoCaptureTime(int fileIndex) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(fileIndex)];
        if (entry.fileSceneInfoCaptureTime == null) {
            entry.fileSceneInfoCaptureTime = AssetUtils.getFileSceneInfoCaptureTimestamp(((MediaAssetWrapper) mAsset[formatIndex(fileIndex)]).asset);
        }
        return entry.fileSceneInfoCaptureTime;
    }

    @Override
    public int getFileSceneInfoType(int fileIndex) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(fileIndex)];
        if (entry.fileSceneInfoType == null) {
            entry.fileSceneInfoType = AssetUtils.getFileSceneInfoType(((MediaAssetWrapper) mAsset[formatIndex(fileIndex)]).asset);
        }
        return entry.fileSceneInfoType;
    }

    /**
     * Cached result of getFileTypeInner; most of the rotation, offset and stabilizer logic reads
     * the file type through here.
     */
    @Override
    public FileType getFileType(int fileIndex) {
        WorkCache.WorkCacheEntry entry = mWorkCache[formatIndex(fileIndex)];
        if (entry.fileType == null) {
            entry.fileType = getFileTypeInner(fileIndex);
        }
        return entry.fileType;
    }

    /**
     * A positive first GPS timestamp from the asset is returned as it is; with none, and no list
     * entries, the result is 0.
     */
    @Override
    public long getFirstCfMotoTimeStampFormatted(int fileIndex, List<Object> tboxDataList) {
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

    /**
     * Indexes mAsset without formatIndex, so the index must name a real file; the no-argument form
     * passes the current index or 0.
     */
    @Override
    public double getFirstFrameTimeOffsetMs(int fileIndex) {
        return ((MediaAssetWrapper) mAsset[fileIndex]).asset.getFirstFrameTimeOffsetMs();
    }

    /**
     * Phone-recorded metadata wins when the wrapper holds it. Otherwise AssetUtils computes the
     * timestamp using getExtraDataTimeFactor, which depends on file 0's raw-gyro flag.
     */
    @Override
    public double getFirstFrameTimeStamp(int fileIndex) {
        MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(fileIndex)];
        Double timeFactor = getExtraDataTimeFactor();
        MonoVideoAsset.PhoneInfo phoneInfo = assetEntry.phoneInfo;

        if (phoneInfo != null && phoneInfo.getMetaInfo() != null) {
            return assetEntry.phoneInfo.getMetaInfo().getFirst_frame_time();
        }

        return AssetUtils.getFirstFrameTimestamp(assetEntry.asset, timeFactor);
    }

    @Override
    public long getFirstGpsTimeStamp(int fileIndex) {
        return AssetUtils.getFirstGpsTimestamp(((MediaAssetWrapper) mAsset[formatIndex(fileIndex)]).asset);
    }

    /**
     * A positive first GPS timestamp from the asset wins. Otherwise the start is estimated as the
     * last GPS sample's UTC time minus the whole-work duration, so 1,000,060,000 - 60,000 =
     * 1,000,000,000 ms. An empty or null list gives 0.
     */
    @Override
    public long getFirstGpsTimeStampFormatted(int fileIndex, List<GpsData> gpsData) {
        if (getFirstGpsTimeStamp(fileIndex) <= 0) {
            if (gpsData != null && gpsData.size() > 0) {
                return gpsData.get(gpsData.size() - 1).getUTCTimeMs() - getDurationInMs(fileIndex);
            } else {
                return 0;
            }
        }
        return getFirstGpsTimeStamp(fileIndex);
    }

    /**
     * Same as getFirstCfMotoTimeStampFormatted: a positive GPS timestamp is returned, and an empty
     * or null list gives 0.
     */
    @Override
    public long getFirstTBoxTimeStampFormatted(int fileIndex, List<Object> tboxData) {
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

    /**
     * Cached field-of-view type, with a missing value read as 0. getStabType passes file 0's value
     * where getStabTypeByGyroMode expects a lens type.
     */
    @Override
    public int getFovType(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.fovType == null) {
            workCache.fovType = AssetUtils.getFovType(((MediaAssetWrapper) getAsset(formatIndex)).asset);
        }
        return workCache.fovType == null ? 0 : workCache.fovType;
    }

    /**
     * Frame rate cached per file and read again when the cache holds a known non-positive value.
     * ExtraInfoAsset and VideoAsset each report it in their own way, photos give 0, and base-data
     * mode throws.
     */
    @Override
    public double getFps(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        boolean fpsInvalid = workCacheFpsInvalid(workCache);
        if (workCache.fps == null || fpsInvalid) {
            if (fpsInvalid) {
                sLogger.i("video fps is " + workCache.fps);
            }
            if (isUseWorkBaseData(formatIndex)) {
                throw new NullPointerException();
            }
            MediaAssetWrapper entry = (MediaAssetWrapper) mAsset[formatIndex(formatIndex)];
            double fps = 0.0;
            if (entry.isVideo()) {
                Asset asset = entry.asset;
                if (asset instanceof ExtraInfoAsset) {
                    fps = AssetUtils.getFrameRate(asset);
                } else if (asset instanceof VideoAsset) {
                    fps = ((VideoAsset) asset).videoFramerate();
                }
            }
            workCache.fps = fps;
        }
        return workCache.fps;
    }

    /**
     * Only the folder type goes into the FolderInfo. The result is cached in mFolderInfo on the
     * first call for the whole work, and null is returned only while mAsset is null.
     */
    @Override
    public StreamTypes.FolderInfo getFolderInfo(int formatIndex) {
        if (mFolderInfo != null) {
            return mFolderInfo;
        }

        if (mAsset == null) {
            return null;
        }

        MediaAssetWrapper asset = (MediaAssetWrapper) mAsset[formatIndex(formatIndex)];
        int folderType = AssetUtils.getFolderType(asset.asset);
        AssetUtils.getFolderIndex(asset.asset);
        AssetUtils.getFolderIdentify(asset.asset);
        AssetUtils.getFolderMaxNum(asset.asset);
        mFolderInfo = new StreamTypes.FolderInfo(folderType);
        return mFolderInfo;
    }

    /**
     * Focus location from the XMP of an image that is not in ins format. The value must split on
     * underscore into exactly two parts that both parse as doubles, such as 0.5_0.25. A single
     * part or an empty value is reported as invalid, and a non-numeric part throws, is caught and
     * reported; all of these give null.
     */
    public FocusInfo.FocusLocation getFocusLocation(int formatIndex) {
        AssetHandle[] assets = mAsset;
        if (assets != null) {
            MediaAssetWrapper entry = (MediaAssetWrapper) assets[formatIndex(formatIndex)];
            if (!AssetUtils.isInsFormat(entry.asset)) {
                Asset asset = entry.asset;
                if (asset instanceof ImageAsset) {
                    try {
                        String locationStr = AssetUtils.getXmpMetadata((ImageAsset) asset, "Xmp.GPano.FocusLocation");
                        if (!TextUtils.isEmpty(locationStr)) {
                            String[] parts = locationStr.split("_");
                            if (parts.length == 2) {
                                FocusInfo.FocusLocation location = new FocusInfo.FocusLocation();
                                // both parts must be valid numbers
                                Double.parseDouble(parts[0]);
                                Double.parseDouble(parts[1]);
                                return location;
                            }
                        }
                        MediaAssetWrapper.logger.e("getFocusLocation failed, xmp data invalid, locationStr = "
                                + locationStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MediaAssetWrapper.logger.t(e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The cached AssetInfo value comes first, then the asset.
     */
    @Override
    public int getFocusSensor(int formatIndex) {
        AssetInfo assetInfo = getAssetInfoFromWorkCache(formatIndex);
        // check cache
        if (assetInfo.focusSensor != null) {
            return assetInfo.focusSensor;
        }
        return AssetUtils.getFocusSensor(((MediaAssetWrapper) getAsset(formatIndex)).asset);
    }

    @Override
    public double getFov(int formatIndex) {
        return AssetUtils.getFov(((MediaAssetWrapper) getAsset(formatIndex)).asset);
    }

    /**
     * A non-empty firmware version from AssetInfo wins; an empty one falls back to the asset.
     */
    @Override
    public String getFwVersion(int formatIndex) {
        AssetInfo assetInfo = getAssetInfoFromWorkCache(formatIndex);
        // check cache
        if (!TextUtils.isEmpty(assetInfo.fwVersion)) {
            return assetInfo.fwVersion;
        }
        return AssetUtils.getFWVersion(((MediaAssetWrapper) getAsset(formatIndex)).asset);
    }

    /**
     * Never null: a missing gamma mode becomes an empty string, which isLog treats as not log.
     */
    @Override
    public String getGammaMode(int formatIndex) {
        String gammaMode = AssetUtils.getGammaMode(((MediaAssetWrapper) getAsset(formatIndex)).asset);
        return gammaMode == null ? "" : gammaMode;
    }

    /**
     * Raw GPS stored in the asset is used directly. For photos without it, the Exif tags are
     * parsed, and altitude, longitude and latitude must all be present, or the result is null.
     * Each coordinate is three rationals for degrees, minutes and seconds, so parts worth 120, 30
     * and 36 give 120 + 30 / 60 + 36 / 3600 = 120.51; a string that does not split into three
     * parts leaves 0.
     */
    @Override
    public Gps getGps(int fileIndex) {
        // 根据 AssetUtils.getGps()， raw 方式存放的数据，直接读取出来即可
        Gps gps = AssetUtils.getGps(((MediaAssetWrapper) getAsset(fileIndex)).asset);
        if (gps != null) {
            return gps;
        }
        // Exif 方式存放的数据需要自行解析
        if (isPhoto(fileIndex)) {
            gps = new Gps();
            String altitudeStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_ALTITUDE.getValue());
            if (altitudeStr != null && !altitudeStr.isEmpty()) {
                String altitudeRefStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_ALTITUDE_REF.getValue());
                double altitude = GpsExifUtils.parseRational(altitudeStr);
                // Altitude stays positive only when its reference is exactly 0; a missing or other
                // reference makes it negative.
                gps.setAltitude((altitudeRefStr == null || !altitudeRefStr.equals("0")) ? -altitude : altitude);
                String longitudeStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LONGITUDE.getValue());
                if (longitudeStr != null && !longitudeStr.isEmpty()) {
                    double longitude = 0;
                    String[] split = longitudeStr.split(" ");
                    if (split.length == 3) {
                        longitude += GpsExifUtils.parseRational(split[0]); // 度
                        longitude += (GpsExifUtils.parseRational(split[1])) / 60; // 分
                        longitude += (GpsExifUtils.parseRational(split[2])) / 3600; // 秒
                    }
                    String longitudeRefStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LONGITUDE_REF.getValue());
                    // Longitude stays positive only with reference E, and latitude only with N; a
                    // missing reference makes the value negative.
                    gps.setLongitude((longitudeRefStr == null || !longitudeRefStr.equals("E")) ? -longitude : longitude);
                    String latitudeStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LATITUDE.getValue());
                    if (latitudeStr != null && !latitudeStr.isEmpty()) {
                        String latitudeRefStr = getExifMetadata(fileIndex, Exif.KEY_EXIF_GPS_LATITUDE_REF.getValue());
                        double latitude = 0;
                        String[] split1 = latitudeStr.split(" ");
                        if (split1.length == 3) {
                            latitude += GpsExifUtils.parseRational(split1[0]); // 度
                            latitude += (GpsExifUtils.parseRational(split1[1])) / 60; // 分
                            latitude += (GpsExifUtils.parseRational(split1[2])) / 3600; // 秒
                        }
                        gps.setLatitude((latitudeRefStr == null || !latitudeRefStr.equals("N")) ? -latitude : latitude);
                        return gps;
                    }
                }
            }

        }
        return null;
    }

    @Override
    public double getGyroDelayTime(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.gyroDelayTime == null) {
            workCache.gyroDelayTime = AssetUtils.getGyroDelayTime(((MediaAssetWrapper) mAsset[formatIndex(formatIndex)]).asset);
        }
        return workCache.gyroDelayTime;
    }

    /**
     * Height from the asset's own dimension pair, cached per file. A swap from needRotateDimension
     * takes the first value, so {4000, 3000} gives 4000. A missing or malformed pair caches 0, and
     * base-data mode throws.
     */
    @Override
    public int getHeightDimension(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.heightDimension == null) {
            if (isUseWorkBaseData(formatIndex)) {
                throw new NullPointerException();
            }
            // 使用每个 Asset 自带的宽高
            int height = 0;
            int[] size = getAssetDimension(formatIndex);
            if (size != null && size.length == 2) {
                height = needRotateDimension(formatIndex) ? size[0] : size[1];
            }
            workCache.heightDimension = height;
        }
        return workCache.heightDimension;
    }

    /**
     * Photos rotated by 90 or 270 degrees in Exif take the stored width as their height, so any
     * dual-stream doubling of the width carries into the height.
     */
    @Override
    public int getHeightOrigin(int formatIndex) {
        // 图片 Exif 方式存储的角度为 90/270 度时，直接取另一个值，相当于旋转
        if (isPhoto(formatIndex) && getMetaDataRotateDegree(formatIndex) % 180 != 0) {
            return getWidthOriginInner(formatIndex);
        }
        return getHeightOriginInner(formatIndex);
    }

    /**
     * Height from the original resolution, cached per file. needRotateResolution swaps it to the
     * first value, and a null size caches 0.
     */
    @Override
    public int getHeightResolution(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (workCache.heightResolution == null) {
            if (isUseWorkBaseData(formatIndex)) {
                throw new NullPointerException();
            }
            // 使用每个 Asset 自带的宽高
            int height = 0;
            int[] size = getOriginalResolutionSize(formatIndex);
            if (size != null) {
                height = needRotateResolution(formatIndex) ? size[0] : size[1];
            }
            workCache.heightResolution = height;
        }

        return workCache.heightResolution;
    }

    /**
     * Key built from everything this work shows affecting the rendered look: play URLs, logo,
     * purple-boundary removal, stab type, Euler use, both offsets, the fixed text LutOffOriginal,
     * style intensity and beauty level. The LUT and style filter getters are called first, which
     * fills their cache entries.
     */
    @Override
    public String getIdenticalKey(int formatIndex) {
        String urls = Arrays.toString(getUrlsForPlay(formatIndex));
        String logoType = String.valueOf(getLogoType(formatIndex));
        boolean removePurpleBoundary = isRemovePurpleBoundary(formatIndex);
        int stabType = getStabType(formatIndex);
        boolean eulerEnabled = isEulerEnabled(formatIndex);
        String offset = getMediaOffset(formatIndex);
        String originalOffset = getOriginalOffset(formatIndex);
        getLutFilter(formatIndex);
        getStyleFilter(formatIndex);
        StringBuilder sb = new StringBuilder();
        sb.append(urls)
                .append(logoType)
                .append(removePurpleBoundary)
                .append(stabType)
                .append(eulerEnabled)
                .append(offset)
                .append(originalOffset)
                .append("LutOffOriginal")
                .append(getStyleFilterIntensity(formatIndex))
                .append(getBeautyFilterLevel(formatIndex));
        return sb.toString();
    }

    /**
     * The cached AssetInfo value comes first, then the asset; isStitchInside treats 2 as stitched
     * in camera.
     */
    @Override
    public int getImageStitchType(int fileIndex) {
        AssetInfo assetInfo = getAssetInfoFromWorkCache(fileIndex);
        // check cache
        if (assetInfo.imageStitchType != null) {
            return assetInfo.imageStitchType;
        }
        return AssetUtils.getImageStitchType(((MediaAssetWrapper) getAsset(fileIndex)).asset);
    }

    /**
     * 2, 1 and 0 map to the three LogoType constants listed below, and any other value gives null;
     * the asset is read on every call.
     */
    @Override
    public LogoType getLogoType(int formatIndex) {
        int type = AssetUtils.getLogoType(((MediaAssetWrapper) mAsset[formatIndex(formatIndex)]).asset);
        switch (type) {
            case 2:
                return LogoType.INSTA_LOGO;
            case 1:
                return LogoType.NO_LOGO;
            case 0:
                return LogoType.UNKNOWN_LOGO_TYPE;
        }
        return null;
    }

    /**
     * Only log videos can use a LUT from the registry. Photos and non-log videos always get the
     * shared InterpolatorHolder instance, which is created the first time it is needed. The choice
     * is written into the cache entry on every call rather than read from it.
     */
    @Override
    public LutFilter getLutFilter(int formatIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(formatIndex)];
        if (isVideo(formatIndex) && isLog(formatIndex)) {
            String lutName = AssetUtils.getLutFilter(((MediaAssetWrapper) getAsset(formatIndex)).asset);
            LutFilter lut;
            if (!TextUtils.isEmpty(lutName)) {
                // "LutOff" takes the first registered interpolator, any other name falls back to the default one
                Iterator<?> iterator = ListenerRegistry.observers.iterator();
                do {
                    if (!iterator.hasNext()) {
                        if (InterpolatorHolder.instance == null) {
                            InterpolatorHolder.instance = new InterpolatorHolder();
                        }
                        lut = InterpolatorHolder.instance;
                        break;
                    }
                    lut = (LutFilter) iterator.next();
                } while (!lutName.equals("LutOff"));
            } else {
                if (InterpolatorHolder.instance == null) {
                    InterpolatorHolder.instance = new InterpolatorHolder();
                }
                lut = InterpolatorHolder.instance;
            }
            workCache.lutFilter = lut;
        } else {
            if (InterpolatorHolder.instance == null) {
                InterpolatorHolder.instance = new InterpolatorHolder();
            }
            workCache.lutFilter = InterpolatorHolder.instance;
        }

        return workCache.lutFilter;
    }

    /**
     * Play information for the file: sizes, frame rate and bitrate from the play helpers, the
     * whole-work duration, the render type with no quality, and the track and stream flags. The
     * rotation is always file 0's, whatever the index.
     */
    @Override
    public MediaInfoBean getMediaInfoBean(int formatIndex) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.useDefaultInfo = false;
        mediaInfoBean.originWidth = getWidthOriginForPlay(formatIndex);
        mediaInfoBean.originHeight = getHeightOriginForPlay(formatIndex);
        mediaInfoBean.fps = getFpsForPlay(formatIndex);
        mediaInfoBean.bitrate = getBitrateForPlay(formatIndex);
        mediaInfoBean.durationMs = getDurationInMs(formatIndex);
        mediaInfoBean.renderType = getRenderType(formatIndex, null);
        mediaInfoBean.urls = getUrlsForPlay(formatIndex);
        mediaInfoBean.hasAudio = hasAudio(formatIndex);
        mediaInfoBean.isVideo = isVideo(formatIndex);
        mediaInfoBean.audioTrackCount = getAudioTrackCount(formatIndex);
        mediaInfoBean.videoTrackCount = getVideoTrackCount(formatIndex);
        mediaInfoBean.videoTrackReverse = isVideoTrackReverse(formatIndex);
        mediaInfoBean.isDualStream = isDualStream(formatIndex);
        mediaInfoBean.extraInfoPos = getExtraInfoPos(formatIndex);
        mediaInfoBean.rotateDegree = getMetaDataRotateDegree();
        mediaInfoBean.streamMediaProtocolType = RecordMode.NORMAL;
        return mediaInfoBean;
    }

    /**
     * Same as getMediaInfoBean, but sized and rendered for a quality level. A cloud local proxy is
     * always presented as one non-reversed, non-dual track, and a cube-map render type gets cube
     * information only when AssetInfo holds both the pano width and the cube width extension.
     */
    @Override
    public MediaInfoBean getMediaInfoBeanByType(int formatIndex,
                                                WorkUrlQualityType type) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.useDefaultInfo = false;
        int[] origin = getMediaInfoOriginWidthHeight(formatIndex, type);
        mediaInfoBean.originWidth = origin[0];
        mediaInfoBean.originHeight = origin[1];
        mediaInfoBean.fps = getFpsForPlay(formatIndex);
        mediaInfoBean.bitrate = getBitrateForPlay(formatIndex);
        mediaInfoBean.durationMs = getDurationInMs(formatIndex);
        mediaInfoBean.renderType = getRenderType(formatIndex, type);
        mediaInfoBean.urls = getUrlsForPlay(formatIndex);
        mediaInfoBean.hasAudio = hasAudio(formatIndex);
        mediaInfoBean.isVideo = isVideo(formatIndex);
        mediaInfoBean.audioTrackCount = getAudioTrackCount(formatIndex);
        mediaInfoBean.extraInfoPos = getExtraInfoPos(formatIndex);
        mediaInfoBean.rotateDegree = getMetaDataRotateDegree();
        if (isCloudLocalProxy()) {
            mediaInfoBean.videoTrackCount = 1;
            mediaInfoBean.videoTrackReverse = false;
            mediaInfoBean.isDualStream = false;
            if (mediaInfoBean.renderType == StreamTypes.RenderType.CUBE_MAP) {
                AssetInfo assetInfo = getAssetInfo(formatIndex);
                Integer panoWidth = assetInfo.panoWidth;
                if (panoWidth != null && assetInfo.baseCubeWidthExtend != null) {
                    // first is the constant 3, second the cube width extension, and third the pano
                    // width.
                    mediaInfoBean.cubeMapInfo = new IntTriple();
                    mediaInfoBean.cubeMapInfo.first = 3;
                    mediaInfoBean.cubeMapInfo.third = panoWidth;
                    mediaInfoBean.cubeMapInfo.second = assetInfo.baseCubeWidthExtend;
                }
            }
        } else {
            mediaInfoBean.videoTrackCount = getVideoTrackCount(formatIndex);
            mediaInfoBean.videoTrackReverse = isVideoTrackReverse(formatIndex);
            mediaInfoBean.isDualStream = isDualStream(formatIndex);
        }
        mediaInfoBean.streamMediaProtocolType = RecordMode.NORMAL;
        return mediaInfoBean;
    }

    /**
     * Offset string cached per file. An unsupported offset is cached as an empty string, so the
     * support check runs only once and every offset-based getter sees an empty value; the
     * stabilizer getters return null for an empty offset.
     */
    @Override
    public String getMediaOffset(int fileIndex) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(fileIndex)];
        if (workCache.mediaOffset == null) {
            if (isUseWorkBaseData(fileIndex)) {
                throw new NullPointerException();
            }
            String mediaOffset = AssetUtils.getOffset(((MediaAssetWrapper) mAsset[formatIndex(fileIndex)]).asset);
            if (!OffsetUtil.isSupported(mediaOffset)) {
                mediaOffset = "";
            }
            workCache.mediaOffset = mediaOffset;
        }
        return workCache.mediaOffset;
    }

    /**
     * Rotation recorded in the metadata, read on every call. For videos, the rotation is cast to
     * int and reduced mod 360, and only 0, 90, 180 or 270 is accepted: 450 gives 90, while -90
     * stays -90 and falls back to 0.
     */
    @Override
    public int getMetaDataRotateDegree(int formatIndex) {
        int val = 0;
        Asset asset = ((MediaAssetWrapper) mAsset[formatIndex(formatIndex)]).asset;

        if (asset instanceof VideoAsset) {
            VideoAsset videoAsset = (VideoAsset) asset;
            int rotate = (int) videoAsset.videoRotate() % 360;
            if (rotate == 0 || rotate == 90 || rotate == 180 || rotate == 270) {
                return rotate;
            }
        } else if (asset instanceof ImageAsset) {
            ImageAsset imageAsset = (ImageAsset) asset;
            String orientation = imageAsset.getExifMetadata("Exif.Image.Orientation");
            if (TextUtils.isEmpty(orientation)) {
                return 0;
            }
            try {
                // Exif orientation: 3 = 180°, 6 = 90°, 8 = 270°
                int value = Integer.parseInt(orientation);
                if (value == 3) {
                    val = 180;
                } else if (value == 6) {
                    val = 90;
                } else if (value == 8) {
                    val = 270;
                }
            } catch (Exception e) {
                ClassLogHolder.logger.e("parse Exif.Image.Orientation error, value: " + orientation);
            }
        }
        return val;
    }

    /**
     * Display rotation derived from camera posture; it is 0 when isInstaMedia is false and for
     * cameras not listed. The AKIKO group of non-selfies inverts the posture, so 90 becomes 270
     * and 0 stays 0. X4, X5 and B2 use the posture as is. ONEX2 uses posture + 90, or 270 -
     * posture for lens version 1, while GO2 and GO3 add 180 and GO3S adds 90, each normalized. The
     * selfie tests read file 0.
     */
    @Override
    public int getMetaDataRotateFromCameraPosture(int fileIndex) {
        if (!isInstaMedia()) {
            return 0;
        }
        getFileType(fileIndex);
        int val = 0;
        switch (CameraType.getForType(getCameraType(fileIndex))) {
            case X3:
                if (isSelfie()) {
                    val = getCameraPosture(fileIndex);
                } else {
                    val = TransformFactory.normalizeDegree(360 - getCameraPosture(fileIndex));
                }
                break;
            case X4:
                val = getCameraPosture(fileIndex);
                break;
            case X5:
                val = getCameraPosture(fileIndex);
                break;
            case B2:
                val = getCameraPosture(fileIndex);
                break;
            case AKIKO:
            case ONERS:
            case IAC1:
            case IAC2:
            case IAC3:
            case TC4: {
                if (isSelfie()) {
                    val = getCameraPosture(fileIndex);
                } else {
                    val = 360 - getCameraPosture(fileIndex);
                    val = val == 360 ? 0 : val;
                }
            }
            break;
            case ONEX2:
                int ret;
                if (getCameraLensVersion(fileIndex) != 1) {
                    ret = getCameraPosture(fileIndex) + 90;
                } else {
                    ret = 270 - getCameraPosture(fileIndex);
                }
                val = TransformFactory.normalizeDegree(ret);
                break;
            case GO2:
            case GO3:
                val = TransformFactory.normalizeDegree(getCameraPosture(fileIndex) + 180);
                break;
            case GO3S:
                val = TransformFactory.normalizeDegree(getCameraPosture(fileIndex) + 90);
                break;
        }
        return val;
    }

    /**
     * Returns file 0's value, which is always 0 in this class.
     */
    @Override
    public int getOffSetRotateDegreeOriginal() {
        return getOffSetRotateDegreeOriginal(0);
    }

    /**
     * Flat files report an empty offset; hasOffset relies on this.
     */
    @Override
    public String getOffset(int fileIndex) {
        if (getFileType(fileIndex) == FileType.UNPANORAMA) {
            return "";
        }
        return getMediaOffset(fileIndex);
    }

    /**
     * The offset and shell state getters read the asset on every call through getAsset, so they
     * throw while base data is in use.
     */
    @Override
    public int getOffsetAlgoState(int formatIndex) {
        return AssetUtils.getOffsetAlgoState(((MediaAssetWrapper) getAsset(formatIndex(formatIndex))).asset);
    }

    /**
     * Maps every integer state from the asset, in order; a null array gives an empty list.
     */
    @Override
    public ArrayList<AssetConstants.OffsetConvertState> getOffsetConvertStates(int formatIndex) {
        int[] states = AssetUtils.getOffsetConvertStates(((MediaAssetWrapper) mAsset[formatIndex(formatIndex)]).asset);
        ArrayList<AssetConstants.OffsetConvertState> result = new ArrayList<>();
        if (states == null) {
            return result;
        }
        for (int j = 0; j < states.length; j++) {
            result.add(AssetConstants.OffsetConvertState.fromValue(states[j]));
        }
        return result;
    }

    @Override
    public int getOffsetState(int formatIndex) {
        return ((MediaAssetWrapper) getAsset(formatIndex(formatIndex))).asset.getOffsetState();
    }

    /**
     * Cached per file. An unsupported or invalid V2 offset is cached as an empty string, so the
     * check does not repeat, because the cache tests only for null.
     */
    @Override
    public String getOffsetV2(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.offsetV2 == null) {
            String offsetV2 = AssetUtils.getOffsetV2(((MediaAssetWrapper) mAsset[formatIndex(format)]).asset);

            if (!OffsetUtil.isSupported(offsetV2) || !OffsetUtils.isOffsetV2Valid(offsetV2)) {
                offsetV2 = "";
            }

            workCache.offsetV2 = offsetV2;
        }
        return workCache.offsetV2;
    }

    /**
     * Same caching and validation for the V3 offset.
     */
    @Override
    public String getOffsetV3(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.offsetV3 == null) {
            String offsetV3 = AssetUtils.getOffsetV3(((MediaAssetWrapper) mAsset[formatIndex(format)]).asset);
            if (!OffsetUtil.isSupported(offsetV3) || !OffsetUtils.isOffsetV3Valid(offsetV3)) {
                offsetV3 = "";
            }

            workCache.offsetV3 = offsetV3;
        }
        return workCache.offsetV3;
    }

    /**
     * Same caching and validation for the V6 offset.
     */
    @Override
    public String getOffsetV6(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.offsetV6 == null) {
            String offsetV6 = AssetUtils.getOffsetV6(((MediaAssetWrapper) mAsset[formatIndex(format)]).asset);
            if (!OffsetUtil.isSupported(offsetV6) || !OffsetUtils.isOffsetV6Valid(offsetV6)) {
                offsetV6 = "";
            }

            workCache.offsetV6 = offsetV6;
        }
        return workCache.offsetV6;
    }

    /**
     * 0 when AssetInfo has no offset version.
     */
    @Override
    public int getOffsetVersion(int format) {
        Integer captureOffsetVersion = getAssetInfoFromWorkCache(format).captureOffsetVersion;
        return captureOffsetVersion == null ? 0 : captureOffsetVersion;
    }

    /**
     * Cached original offset; getRealOriginalOffset prefers it for ONEX, ONE and EVO files.
     */
    @Override
    public String getOriginalOffset(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.originalOffset == null) {
            workCache.originalOffset = AssetUtils.getOriginalOffset(((MediaAssetWrapper) getAsset(format)).asset);
        }
        return workCache.originalOffset;
    }

    /**
     * Cached resolution pair. Every caller gets the same array object, so changing its contents
     * would change the cached value.
     */
    @Override
    public int[] getOriginalResolutionSize(int format) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.originalResolutionSize == null) {
            workCache.originalResolutionSize = AssetUtils.getResolutionSize(((MediaAssetWrapper) getAsset(format)).asset);
        }
        return workCache.originalResolutionSize;
    }

    /**
     * Play URLs without the proxy override that getUrlsForPlay applies. More than two URLs are
     * reported and cut to the first two.
     */
    @Override
    public String[] getOriginalUrlsForPlay(int format) {
        String[] urlsForPlay = getUrlsForPlayInner(format);
        if (urlsForPlay != null && urlsForPlay.length > 2) {
            sLogger.t(new RuntimeException("urlsForPlay.length > 2, " + Arrays.toString(urlsForPlay)),
                    "urlsForPlay.length > 2", 5000);
            urlsForPlay = new String[]{urlsForPlay[0], urlsForPlay[1]};
        }
        return urlsForPlay;
    }

    /**
     * New-protocol photos take the HDR kind from AssetInfo: process type 0 is external, 1 is in
     * camera, and anything else is none. Old-protocol photos count as HDR only with the PHOTO_HDR
     * sub type; they are external by default and in camera when the process type, from the cache
     * or else the asset, is 1. Videos are never HDR.
     */
    @Override
    public HDRType getPhotoHDRType(int format) {
        if (!isOldFileProtocolProject(format)) {
            if (!isPhoto(format)) {
                return HDRType.NO_HDR;
            }
            HDRType hdrType = HDRType.NO_HDR;
            Integer hdrProcessType = getAssetInfoFromWorkCache(format).hdrProcessType;
            if (hdrProcessType != null) {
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
            if (subMediaType == AssetConstants.SubMediaType.PHOTO_HDR.getValue()) {
                hdrType = HDRType.HDR_EXTERNAL;
                Integer hdrProcessType = getAssetInfoFromWorkCache(format).hdrProcessType;
                if (hdrProcessType == null) {
                    hdrProcessType = AssetUtils.getHdrProcessType(((MediaAssetWrapper) getAsset(format)).asset);
                }
                if (hdrProcessType == 1) {
                    hdrType = HDRType.HDR_INNER;
                }
            }

            return hdrType;
        }
    }

    /**
     * Builds a precompute stabilizer, or returns null when the file has no usable offset or the
     * chosen asset is not loaded. The asset is the combined em asset in playlist mode, file 0 for
     * bursts, and the clamped file otherwise. The listener, which must be non-null here, hears
     * unloaded before construction and loaded after it. The sub time map is attached only when it
     * passes the same loaded check.
     */
    @Override
    public BMGPrecomputeStabilization getPrecomputeStabilizer(int format, boolean useGyro, Float mixGyroRatio, Asset subTimeMapAsset, AssetListener listener) {
        ResolveGyroOptions resolveGyroOptions = executeResolveGyroOptions(useGyro, mixGyroRatio);
        BMGPrecomputeStabilization sequenceStabilizer = null;
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset;
            if (useEmPlayList()) {
                asset = mEmAsset;
            } else if (isBurst()) {
                asset = ((MediaAssetWrapper) mAsset[0]).asset;
            } else {
                asset = ((MediaAssetWrapper) mAsset[formatIndex(format)]).asset;
            }

            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }
            listener.onAssetUnloaded(asset);
            long startTime = System.currentTimeMillis();
            sequenceStabilizer = new BMGPrecomputeStabilization(asset, resolveGyroOptions);
            sequenceStabilizer.setTimeMapRawData(asset);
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
        return AssetUtils.getRawCaptureType(((MediaAssetWrapper) getAsset(format)).asset);
    }

    /**
     * Cached real base frame rate, 0 for non-video files and for assets that are not a VideoAsset.
     */
    public double getRealFrameRate(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.realFrameRate == null) {
            final MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(format)];
            double videoRealBaseFramerate = 0;
            if (assetEntry.isVideo() && assetEntry.asset instanceof VideoAsset) {
                videoRealBaseFramerate = ((VideoAsset) assetEntry.asset).videoRealBaseFramerate();
            }
            workCache.realFrameRate = videoRealBaseFramerate;
        }
        return workCache.realFrameRate;
    }

    /**
     * Offset bundle used for conversion. For ONEX, ONE and EVO cameras, judged on file 0, a
     * non-empty original offset replaces the media offset; the V2, V3 and V6 offsets are always
     * added.
     */
    @Override
    public OffsetData getRealOriginalOffset(int format) {
        OffsetData offsetData;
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

    /**
     * Rotation to apply to the original picture. New-protocol files take it from AssetInfo's
     * rotation code. Old-protocol files work it out from camera type, file type and posture, and
     * any camera type not listed stays at 0.
     */
    @Override
    public int getRotateDegreeOriginal(int format) {
        if (!isOldFileProtocolProject(format)) {
            return getFileRotateDegree(format);
        }

        FileType fileType = getFileType(format);
        int rotateDegree = 0;
        switch (CameraType.getForType(getCameraType(format))) {
            case GO2:
            case GO3:
                if (fileType == FileType.WIDE_ANGLE) {
                    rotateDegree = TransformFactory.normalizeDegree(180 - getCameraPosture(format));
                }
                break;
            case GO3S:
                if (fileType == FileType.WIDE_ANGLE || fileType == FileType.UNPANORAMA) {
                    rotateDegree = TransformFactory.normalizeDegree(getCameraPosture(format) + 90);
                }
                break;
            case ONERS:
            case IAC1:
            case IAC2:
            case IAC3:
            case AKIKO:
            case TC4:
                // For this group, a non-selfie flat file or a selfie wide-angle file inverts the
                // posture, so 90 becomes 270 and 0 stays 0; the other two combinations use the
                // posture as is.
                if (fileType == FileType.UNPANORAMA || fileType == FileType.WIDE_ANGLE) {
                    if (fileType == FileType.UNPANORAMA && !isSelfie(format)
                            || fileType == FileType.WIDE_ANGLE && isSelfie(format)) {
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
            // GO files invert the AssetInfo plane rotation instead of the posture, keeping 0 as 0.
            case GO:
                int planRotationDegree = 360 - getPlaneRotationDegree(format);
                rotateDegree = planRotationDegree == 360 ? 0 : planRotationDegree;
                break;
            // ONEX2 wide-angle files invert the posture unless the lens version is 1.
            case ONEX2:
                if (fileType == FileType.WIDE_ANGLE) {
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

        return AssetUtils.getSceneType(((MediaAssetWrapper) getAsset(format)).asset);
    }

    /**
     * Resolves a sequence stabilizer from the same asset choice as getPrecomputeStabilizer, with
     * the listener notified before and after the resolve call. A non-null stabilizer is switched
     * to OpenGL mode with auto roll off. An empty offset or an unloaded asset gives null.
     */
    @Override
    public BMGSequenceStabilizer getSequenceStabilizer(int format, boolean useGyro, String gyroPath, String accOldPath, NativeBuffer gyroBuffer, Float mixGyroRatio, AssetListener listener) {
        ResolveGyroOptions resolveGyroOptions = executeResolveGyroOptions(useGyro, mixGyroRatio);
        BMGSequenceStabilizer sequenceStabilizer = null;
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset;
            if (useEmPlayList()) {
                asset = mEmAsset;
            } else if (isBurst()) {
                asset = ((MediaAssetWrapper) mAsset[0]).asset;
            } else {
                asset = ((MediaAssetWrapper) mAsset[formatIndex(format)]).asset;
            }
            // 校验
            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }

            listener.onAssetUnloaded(asset);
            sequenceStabilizer = BMGSequenceStabilizer.resolveSequenceStabilizer(asset, resolveGyroOptions);
            listener.onAssetLoaded(asset);

            if (sequenceStabilizer != null) {
                sequenceStabilizer.setOpenGLMode(true);
                sequenceStabilizer.setAutoRoll(false);
            }
        }
        return sequenceStabilizer;
    }

    /**
     * Read on every call; getCameraCoBrand reads file 0's serial through the no-argument form.
     */
    @Override
    public String getSerial(int format) {
        String s = AssetUtils.getSerialNumber(((MediaAssetWrapper) getAsset(format)).asset);
        return s;
    }

    @Override
    public int getShellAlgoState(int format) {
        return AssetUtils.getShellAlgoState(((MediaAssetWrapper) getAsset(formatIndex(format))).asset);
    }

    @Override
    public int getShellState(int format) {
        return AssetUtils.getShellState(((MediaAssetWrapper) getAsset(formatIndex(format))).asset);
    }

    /**
     * Single-gyro variant whose options load data and prefer the given stab type. It never uses
     * the em asset, only file 0 for bursts or the clamped file otherwise, and no listener is told
     * about loading.
     */
    @Override
    public BMGSequenceStabilizer getSingleGyroModeStabilizer(int format, int vStabType) {
        ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
        resolveGyroOptions.setLoad(true);
        resolveGyroOptions.setPreferredStabType(vStabType);
        resolveGyroOptions.setSingleGyroStabilizerMode(true);
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset = ((MediaAssetWrapper) (isBurst() ? mAsset[0] : mAsset[formatIndex(format)])).asset;

            // 校验
            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }

            return BMGSequenceStabilizer.resolveSequenceStabilizer(asset, resolveGyroOptions);
        }
        return null;
    }

    /**
     * Unexpected stab types are reported but not rejected, and mAsset is indexed here without
     * formatIndex. When that asset has no gyro data, the separately parsed entry from
     * getAssetForLoad is used instead. After resolving, the stab type is checked against file 0's
     * type and then applied.
     */
    @Override
    public BMGSingleGyroStabilizer getSingleStabilizer(int format, int vStabType, AssetListener listener) {
        assertBMGSingleGyroStabilizerStabType(vStabType);
        ResolveGyroOptions resolveGyroOptions = new ResolveGyroOptions();
        resolveGyroOptions.setLoad(true);
        resolveGyroOptions.setReadInStreamMode(false);
        if (!TextUtils.isEmpty(getMediaOffset(format))) {
            Asset asset = ((MediaAssetWrapper) (isBurst() ? mAsset[0] : mAsset[format])).asset;

            if (AssetUtils.getGyro(asset) == null) {
                final MediaAssetWrapper assetEntry = (MediaAssetWrapper) (isBurst() ? getAssetForLoad(0) : getAssetForLoad(format));
                asset = assetEntry.asset;
            }

            // 校验
            if (!isAssetForResolveStabilizerValid(asset)) {
                return null;
            }

            listener.onAssetUnloaded(asset);
            BMGSingleGyroStabilizer stabilizer = BMGSingleGyroStabilizer.resolveSingleStabilizer(asset, resolveGyroOptions);
            if (stabilizer != null) {
                StabTypeHelper.checkStabType(stabilizer, getFileType(), vStabType);
                stabilizer.updateStabType(vStabType);
            }
            listener.onAssetLoaded(asset);
            return stabilizer;
        }
        return null;
    }

    /**
     * Bullet time, judged on file 0, is never slow motion. Old slow-motion cameras count as slowed
     * in the app at 90 fps or more, read from file 0. Newer files need the slow-motion sub type,
     * where a time scale of 1 or more means in the app and less means in the camera: code 3 gives
     * 0.25, so in the camera.
     */
    @Override
    public SlowMotionType getSlowMotionType(int format) {
        if (isBulletTime()) {
            return SlowMotionType.NONE;
        }

        if (isVideo(format)) {
            if (isOldSlowMotionProject(format)) {
                if (getFps() >= 90) {
                    return SlowMotionType.IN_APP;
                } else {
                    return SlowMotionType.NONE;
                }
            } else {
                if (getSubMediaType(format) == AssetConstants.SubMediaType.VIDEO_SLOWMOTION.getValue()) {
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

    /**
     * Passes isBulletTime in the slot that getStabTypeByGyroMode names isNewTorchProject, and file
     * 0's FOV type as the lens type.
     */
    @Override
    public int getStabType(int format) {
        return getStabTypeByGyroMode(getCameraType(format), getFileType(format), isBulletTime(format),
                getGyroMode(format), getFovType());
    }

    /**
     * Always DYNAMIC_VERTEX.
     */
    @Override
    public StabilizingType getStabilizingType(int format) {
        return StabilizingType.DYNAMIC_VERTEX;
    }

    /**
     * Checked in order: star lapse photo, star lapse video, then star trails photo; only the video
     * case also requires isVideo.
     */
    @Override
    public StarModeType getStarModeType(int format) {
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

    /**
     * Not cached. New-protocol files read the AssetInfo stream code: 2 is a dual-stream file, 3
     * dual tracks, 4 dual tracks reversed, and anything else single. Old-protocol files can only
     * be dual when their render parse type is one of the dual fisheye layouts.
     */
    @Override
    public StreamType getStreamType(int format) {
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
            RenderParseType projectionType = getFileRenderParseType();
            if (projectionType != RenderParseType.DOUBLE_HALF_FISH_EYE_PANO
                    && projectionType != RenderParseType.DOUBLE_FISH_EYE_PANO) {
                return StreamType.SINGLE;
            }
            // A ONEX file is a dual-stream file exactly when it has two play URLs.
            if (CameraType.getForType(getCameraType()) == CameraType.ONEX) {
                if (getUrlsForPlay().length == 2) {
                    return StreamType.DUAL_STREAM_FILE;
                } else {
                    return StreamType.SINGLE;
                }
            }
            // Other cameras need an even URL count or two tracks, isInstaMedia, video, a VR360 or
            // SPECIAL_SELFIE type, a dual-stream resolution and not LRV. Then one video track on
            // file 0 means separate files, and two tracks use the track order, where 1 means
            // reversed. getVideoTrackCount reads the asset directly for old-protocol files, so
            // this never calls back into itself.
            if ((mUrls.length % 2 == 0 || getVideoTrackCount(format) == 2)
                    && isInstaMedia(format) && isVideo(format)
                    && (getFileType() == FileType.VR360 || getFileType() == FileType.SPECIAL_SELFIE)
                    && isResolutionMatchDualStream(format) && !isLrv()) {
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

    /**
     * Style filter cached per file. An empty value, or one that does not split into three
     * underscore-separated parts, gets the default StyleFilter instance.
     */
    @Override
    public StyleFilterBase getStyleFilter(int format) {
        final WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(format)];
        if (workCache.styleFilter == null) {
            StyleFilterBase styleFilter = null;
            final String filter = AssetUtils.getFilter(((MediaAssetWrapper) getAsset(format)).asset);
            if (TextUtils.isEmpty(filter)) {
                styleFilter = StyleFilter.getInstance();
            } else if (filter.split("_").length == 3) {
                String curParam = filter.split("_")[0] + "_" + filter.split("_")[1];
                label:
                {
                    CopyOnWriteArrayList<StyleFilterBase> styleFilters = ListenerRegistry.listeners;
                    for (StyleFilterBase item : styleFilters) {
                        if (TextUtils.equals("Original", curParam)) {
                            styleFilter = item;
                            break label;
                        }
                    }

                    CopyOnWriteArrayList<StyleFilterBase> pendingStyles = ListenerRegistry.pendingCallbacks;
                    for (StyleFilterBase item : pendingStyles) {
                        if (TextUtils.equals("Original", curParam)) {
                            styleFilter = item;
                            break label;
                        }
                    }

                    styleFilter = StyleFilter.getInstance();
                }
            } else {
                styleFilter = StyleFilter.getInstance();
            }
            workCache.styleFilter = styleFilter;
        }

        return workCache.styleFilter;
    }

    /**
     * Intensity is the third underscore-separated part of the filter value, so A_B_0.45 gives
     * 0.45. An empty value, another part count or an unparsable number keeps the default of 0.7.
     * The result is cached per file.
     */
    @Override
    public float getStyleFilterIntensity(int ii) {
        WorkCache.WorkCacheEntry cache = mWorkCache[formatIndex(ii)];
        if (cache.styleFilterIntensity == null) {
            String filter = AssetUtils.getFilter(((MediaAssetWrapper) getAsset(ii)).asset);
            // reads the shared registry; the value is not used here
            CopyOnWriteArrayList filterEntries = ListenerRegistry.listeners;
            float intensity = 0.7f;
            if (!TextUtils.isEmpty(filter)) {
                String[] split = filter.split("_");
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

    /**
     * Read through getAsset on every call.
     */
    public double getSweepTime(int ii) {
        return AssetUtils.getSweepTime(((MediaAssetWrapper) getAsset(ii)).asset);
    }

    /**
     * Thumbnail play info, with the render type left unadjusted. Only videos can be dual stream
     * here, and only when file 0's stream type marks a dual-stream file and file 0's thumbnail
     * stitch type is not 2.
     */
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
        mediaInfoBean.isDualStream = isVideo() ? isOriginalFileDualStream(ii) && getThumbnailStitchType() != 2 : false;
        return mediaInfoBean;
    }

    /**
     * The AssetInfo value comes first, then the asset; the result is 0 when mAsset is null.
     */
    @Override
    public int getThumbnailStitchType(int ii) {
        if (mAsset == null) {
            return 0;
        }
        Integer stitchType = getAssetInfoFromWorkCache(ii).thumbnailStitchType;
        if (stitchType == null) {
            MediaAssetWrapper asset = (MediaAssetWrapper) mAsset[formatIndex(ii)];
            stitchType = AssetUtils.getThumbnailStitchType(asset.asset);
        }
        return stitchType;
    }

    /**
     * 0 when mAsset is null; a storage type of 2 makes hasQuatData true.
     */
    @Override
    public int getTimeLapseStorageType(int ii) {
        if (mAsset == null) {
            return 0;
        }
        MediaAssetWrapper asset = (MediaAssetWrapper) mAsset[formatIndex(ii)];
        return AssetUtils.getTimeLapseStorageType(asset.asset);
    }

    /**
     * New-protocol files convert the AssetInfo interval from milliseconds to whole seconds, so
     * 2500 gives 2; older files ask the asset.
     */
    @Override
    public int getTimelapseInterval(int ii) {
        if (!isOldFileProtocolProject(ii)) {
            return (int) (getAssetInfoFromWorkCache(ii).timelapseIntervalMs / 1000);
        }
        return AssetUtils.getTimelapseInterval(((MediaAssetWrapper) getAsset(ii)).asset);
    }

    /**
     * Only selfie videos have a torch type. In-camera stabilization is read through AssetUtils
     * rather than isStabilizedInCamera, because that method calls isStitchInside, which calls this
     * method, and the calls would never end. The in-camera types also need a new torch project by
     * ordinal.
     */
    @Override
    public TorchType getTorchType(int ii) {
        if (getSubMediaType(ii) != AssetConstants.SubMediaType.VIDEO_SELFIE.getValue()) {
            return TorchType.NOT;
        }
        if (isTorchMode(ii)) {
            return AssetUtils.isStabilizedInCamera(((MediaAssetWrapper) getAsset(ii)).asset)
                    && isNewTorchModeProject(ii) ? TorchType.TORCH_IN_CAMERA : TorchType.TORCH_IN_APP;
        } else {
            return AssetUtils.isStabilizedInCamera(((MediaAssetWrapper) getAsset(ii)).asset)
                    && isNewTorchModeProject(ii) ? TorchType.SELFIE_IN_CAMERA : TorchType.SELFIE_IN_APP;
        }
    }

    /**
     * Trigger codes 0 to 4 map to the five ControlSource constants in the order listed, and any
     * other value gives null.
     */
    @Override
    public ControlSource getTriggerSource(int ii) {
        int triggerSource = AssetUtils.getTriggerSource(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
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

    /**
     * A proxy URL for the file replaces all play URLs; mProxyUrls is indexed without formatIndex.
     * Otherwise more than two play URLs are reported and cut to the first two.
     */
    @Override
    public String[] getUrlsForPlay(int ii) {
        String url = mProxyUrls[ii];
        if (url != null) {
            return new String[]{url};
        }
        String[] urlsForPlay = getUrlsForPlayInner(ii);
        final int lengthToCheck = 2;
        if (urlsForPlay != null && urlsForPlay.length > lengthToCheck) {
            sLogger.t(new RuntimeException("urlsForPlay.length > 2, " + Arrays.toString(urlsForPlay)),
                    "urlsForPlay.length > 2", 5000);
            urlsForPlay = new String[]{urlsForPlay[0], urlsForPlay[1]};
        }
        return urlsForPlay;
    }

    /**
     * Codec name only for a VideoAsset, otherwise null.
     */
    @Override
    public String getVideoCodecName(int ii) {
        if (mAsset == null) {
            return null;
        }
        Asset asset2 = ((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset;
        String codeName = null;
        if (asset2 instanceof VideoAsset) {
            VideoAsset videoAsset = (VideoAsset) (asset2);
            codeName = videoAsset.videoCodecName();
        }
        return codeName;
    }

    /**
     * The AssetInfo time scale is used, or else the asset's, mapped to a speed factor: 4 gives
     * 0.125, 3 gives 0.25, 1 gives 4, 2 gives 8, and any other code gives 1.
     */
    @Override
    public double getVideoTimeScale(int ii) {
        Integer timeScale = getAssetInfoFromWorkCache(ii).timeScale;
        if (timeScale == null) {
            timeScale = AssetUtils.getTimeScale(((MediaAssetWrapper) getAsset(ii)).asset);
        }
        double videoTimeScale = 1;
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

    /**
     * New-protocol files count two tracks for any non-single stream type. Old-protocol videos use
     * the real track count once metadata is loaded, and otherwise infer 2 from pano record type 2.
     * ExtraInfoAssets follow the same pano rule, other assets count 1, and photos count 0.
     */
    @Override
    public int getVideoTrackCount(int ii) {
        if (isLrv()) {
            // should be 1
            return 1;
        }
        if (!isOldFileProtocolProject(ii)) {
            StreamTypes.StreamType streamType = getStreamType(ii);
            return streamType != StreamTypes.StreamType.SINGLE ? 2 : 1;
        }
        MediaAssetWrapper asset2 = (MediaAssetWrapper) getAsset(ii);
        int count = 0;
        if (asset2.isVideo()) {
            Asset asset = asset2.asset;
            if (asset instanceof VideoAsset) {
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
        return AssetUtils.getWaterMarkType(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
    }

    /**
     * Width from the asset's dimension pair, swapped by needRotateDimension and cached. The width
     * is doubled for a dual-stream original unless file 0 is SPECIAL_SELFIE, so 2880 becomes 5760.
     */
    @Override
    public int getWidthDimension(int ii) {
        WorkCache.WorkCacheEntry cache = mWorkCache[formatIndex(ii)];
        if (cache.widthDimension == null) {
            int width = 0;
            if (isUseWorkBaseData(ii)) {
                throw null;
            } else {
                int[] dimension = getAssetDimension(ii);
                if (dimension != null && dimension.length == 2) {
                    if (needRotateDimension(ii)) {
                        width = dimension[1];
                    } else {
                        width = dimension[0];
                    }
                }
            }
            boolean useExifDate = (isOriginalDualStream(ii)) && !isDualStreamWidthResolutionMultipleBy2ByCamera(ii) && getFileType() != FileType.SPECIAL_SELFIE;
            cache.widthDimension = useExifDate ? width * 2 : width;
        }
        return cache.widthDimension;
    }

    /**
     * Photos turned 90 or 270 degrees by Exif use the stored height as their width.
     */
    @Override
    public int getWidthOrigin(int ii) {
        if (isPhoto(ii) && getMetaDataRotateDegree(ii) % 180 != 0) {
            return getHeightOriginInner(ii);
        } else {
            return getWidthOriginInner(ii);
        }
    }

    /**
     * Resolution width, swapped by needRotateResolution and cached. It is doubled for a
     * dual-stream original unless this file is SPECIAL_SELFIE.
     */
    @Override
    public int getWidthResolution(int ii) {
        WorkCache.WorkCacheEntry cache = mWorkCache[formatIndex(ii)];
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
            boolean useExifDate = (isOriginalDualStream(ii)) && !isDualStreamWidthResolutionMultipleBy2ByCamera(ii) && getFileType(ii) != FileType.SPECIAL_SELFIE;
            cache.widthResolution = useExifDate ? width * 2 : width;
        }
        return cache.widthResolution;
    }

    @Override
    public WindowCropInfo getWindowCropInfo(int ii) {
        return AssetUtils.getWindowCropInfo(((MediaAssetWrapper) getAsset(ii)).asset);
    }

    /**
     * XMP lookups only work on image assets; anything else gives null.
     */
    @Override
    public String getXmpMetadata(int ii, String specificKey) {
        if (mAsset == null) return null;
        Asset asset2 = ((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset;
        return asset2 instanceof ImageAsset ? AssetUtils.getXmpMetadata((ImageAsset) asset2, specificKey) : null;
    }

    @Override
    public boolean hasAAAList(int ii) {
        boolean haveAAA = false;
        if (mAsset != null) {
            haveAAA = AssetUtils.hasAAAList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return haveAAA;
    }

    @Override
    public boolean hasAnchorList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasAnchorList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * APEI data is never offered for multi-segment or pre-record videos.
     */
    @Override
    public boolean hasApeiData(int ii) {
        if (isMultiSegmentVideo(ii) || isPreRecordVideo(ii)) {
            return false;
        }
        if (mAsset != null) {
            return AssetUtils.hasApeiData(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * Audio is reported only for a plain VideoAsset; ExtraInfoAssets and photos report none.
     */
    @Override
    public boolean hasAudio(int ii) {
        MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(ii)];
        if (assetEntry.isVideo()) {
            Asset asset = assetEntry.asset;
            if (!(asset instanceof ExtraInfoAsset) && asset instanceof VideoAsset) {
                return ((VideoAsset) asset).hasAudio();
            }
        }
        return false;
    }

    /**
     * Same test as hasAudio.
     */
    @Override
    public boolean hasAudioForPlay(int ii) {
        MediaAssetWrapper assetEntry = (MediaAssetWrapper) mAsset[formatIndex(ii)];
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
            return AssetUtils.hasCfMotoList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * X4, X5 and B2 multi-segment or pre-record videos report no editor data, with the camera type
     * read from file 0.
     */
    @Override
    public boolean hasEditorData(int ii) {
        if (isMultiSegmentVideo(ii) || isPreRecordVideo(ii)) {
            CameraType cameraType = CameraType.getForType(getCameraType());
            if (cameraType == CameraType.X4 || cameraType == CameraType.X5 || cameraType == CameraType.B2) {
                return false;
            }
        }
        return AssetUtils.hasEditorData(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
    }

    @Override
    public boolean hasExposureList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasExposureList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * Same camera exclusion as hasEditorData, applied to the forward direction.
     */
    @Override
    public boolean hasForwardDirection(int ii) {
        if (isMultiSegmentVideo(ii) || isPreRecordVideo(ii)) {
            CameraType cameraType = CameraType.getForType(getCameraType());
            if (cameraType == CameraType.X4 || cameraType == CameraType.X5 || cameraType == CameraType.B2) {
                return false;
            }
        }
        if (mAsset != null) {
            return AssetUtils.hasForwardDirection(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasGpsList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasGpsList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * Bursts always read file 0's gyro list, whatever the index.
     */
    @Override
    public boolean hasGyroList(int ii) {
        Asset asset;
        if (mAsset != null) {
            if (isBurst()) {
                asset = ((MediaAssetWrapper) mAsset[0]).asset;
            } else {
                asset = ((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset;
            }
            return AssetUtils.hasGyroList(asset);
        }
        return false;
    }

    @Override
    public boolean hasGyroListExt(int ii) {
        Asset asset;
        if (mAsset != null) {
            if (isBurst()) {
                asset = ((MediaAssetWrapper) mAsset[0]).asset;
            } else {
                asset = ((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset;
            }
            return AssetUtils.hasGyroListExt(asset);
        }
        return false;
    }

    /**
     * True when getOffset is non-empty, which excludes flat files.
     */
    @Override
    public boolean hasOffset(int ii) {
        return !TextUtils.isEmpty(getOffset(ii));
    }

    @Override
    public boolean hasProposalData(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasProposalData(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * Quaternion storage on file 0.
     */
    @Override
    public boolean hasQuatData() {
        return getTimeLapseStorageType() == 2;
    }

    @Override
    public boolean hasQuaternionData(int ii) {
        return AssetUtils.hasQuaternionData(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
    }

    /**
     * Goes through getAsset, so it throws while base data is in use.
     */
    @Override
    public boolean hasSecondaryExposure(int ii) {
        return ((MediaAssetWrapper) getAsset(formatIndex(ii))).asset.hasSecondaryExporsure();
    }

    @Override
    public boolean hasShellRecognitionData(int ii) {
        return AssetUtils.hasShellRecognitionData(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
    }

    /**
     * Spatial audio is reported only for a plain VideoAsset.
     */
    @Override
    public boolean hasSpatialAudio(int ii) {
        Asset asset = ((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset;
        return asset instanceof ExtraInfoAsset ? false : asset instanceof VideoAsset ? ((VideoAsset) asset).hasSpatialAudio() : false;
    }

    @Override
    public boolean hasSpatialAudioForPlay(int ii) {
        Asset asset = ((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset;
        return asset instanceof ExtraInfoAsset ? false : asset instanceof VideoAsset ? ((VideoAsset) asset).hasSpatialAudio() : false;
    }

    /**
     * Per-file stabilizer data: a gyro list or quaternion storage.
     */
    @Override
    public boolean hasStabilizerData(int ii) {
        return hasGyroList(ii) || hasQuatData(ii);
    }

    @Override
    public boolean hasTBoxList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasTBoxList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasThumbnail(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasThumbnail(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasTimeLapseList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasTimeLapseList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    @Override
    public boolean hasTimeMapList(int ii) {
        if (mAsset != null) {
            return AssetUtils.hasTimeMapList(((MediaAssetWrapper) mAsset[formatIndex(ii)]).asset);
        }
        return false;
    }

    /**
     * Creates a parser for every slot that is not parsed or is still null, and leaves parsed slots
     * alone. A provided asset is wrapped as it is, while a slot without one is parsed through
     * parseIfValid. Each replaced slot gets an empty cache entry. Assets beyond the URL count are
     * ignored, and the parse flags are not changed here.
     */
    public void initAsset(Asset[] assets, WorkStatusHolder workStatus) {
        for (int index = 0; index < mAsset.length; index++) {
            if (!mIsAssetParse[index] || mAsset[index] == null) {
                Asset asset = assets != null && index < assets.length ? assets[index] : null;
                AssetHandle assetParser = createAssetParser(index, asset, workStatus);
                if (asset == null) {
                    parseIfValid(assetParser, false);
                }
                mWorkCache[index] = new WorkCache.WorkCacheEntry();
                mAsset[index] = assetParser;
            }
        }
    }

    /**
     * Gyro is fed by segment for videos whose AssetInfo reports more than 150 MiB of gyro data.
     * The division is in whole MiB, so 200 MiB (209,715,200 bytes) gives 200 and qualifies, while
     * exactly 150 MiB does not. Without a size, every video qualifies.
     */
    @Override
    public boolean inputGyroBySegment(int ii) {
        AssetInfo assetInfo = getAssetInfo();
        long MB = 1024 * 1024;
        if (assetInfo.gyroDataSize != null) {
            return isVideo(ii) && (assetInfo.gyroDataSize.intValue() / MB > 150);
        } else {
            return isVideo(ii);
        }
    }

    /**
     * A stab type of -1 means no anti-shake.
     */
    @Override
    public boolean isAntiShakeEnabled(int ii) {
        return getStabType(ii) != -1;
    }

    /**
     * Bullet time needs a video with the bullet-time sub type; getStabType passes this flag on to
     * getStabTypeByGyroMode.
     */
    @Override
    public boolean isBulletTime(int ii) {
        return isVideo(ii) && getSubMediaType(ii) == AssetConstants.SubMediaType.VIDEO_BULLETTIME.getValue();
    }

    /**
     * For bursts, the gyro and stabilizer getters use file 0's asset for every index.
     */
    @Override
    public boolean isBurst(int ii) {
        return getSubMediaType(ii) == AssetConstants.SubMediaType.PHOTO_BURST.getValue();
    }

    public void setLoadExtraFinishListener(ExtraParams loadExtraFinishListener) {
        mLoadExtraFinishListener = loadExtraFinishListener;
    }

    public void setOnAssetUpdateListener(ParamProviders listener) {
        mOnAssetUpdateListener = listener;
    }

    /**
     * Each concrete subclass supplies this value.
     */
    abstract int getAssetParseMetadataOptions();

    /**
     * null runs tasks without limiting. A subclass that returns a semaphore makes
     * runSyncWithSemaphore hold a permit while each parse or load task runs.
     */
    protected Semaphore getSemaphore() {
        return null;
    }

    /**
     * false here, so isUseWorkBaseData is never true and getAsset never throws unless a subclass
     * changes this.
     */
    protected boolean isWorkBaseDataValid() {
        return false;
    }

    /**
     * The AssetInfo value comes first, then the asset; isPauseRecord follows the same rule.
     */
    @Override
    public boolean isContinueRecord(int fovType) {
        Boolean bContinueRecord = getAssetInfoFromWorkCache(fovType).bContinueRecord;
        if (bContinueRecord == null) {
            AssetHandle assetHandle = mAsset[formatIndex(fovType)];
            bContinueRecord = AssetUtils.isContinueRecord(((MediaAssetWrapper) assetHandle).asset);
        }
        return bContinueRecord;
    }

    @Override
    public boolean isDrivingRecordVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_DRIVING_RECORD.getValue();
    }

    /**
     * Cached per file; the value is part of getIdenticalKey.
     */
    @Override
    public boolean isEulerEnabled(int fovType) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.eulerEnabled == null) {
            workCache.eulerEnabled = AssetUtils.isEulerEnabled(((MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return workCache.eulerEnabled;
    }

    /**
     * Per-file loaded flag, set by loadExtraData and cleared by updateUrl and updateAssetIfNeed.
     */
    @Override
    public boolean isExtraDataLoaded(int fovType) {
        return mIsExtraDataAllLoaded[formatIndex(fovType)];
    }

    /**
     * Uses file 0's stream type, whatever index is passed.
     */
    @Override
    public boolean isFileDualStream(int fovType) {
        return getStreamType() == StreamTypes.StreamType.DUAL_STREAM_FILE;
    }

    /**
     * Compares the file's frame rate with fps. For works where isFmg is true, the rate is snapped
     * first: exactly 125 matches none of the ranges above 65 and becomes 30, as does anything
     * below 35. Other works allow ±5, so 119.88 counts as 120 while 100 does not.
     */
    @Override
    public boolean isFps(int fovType, double fps) {
        double fpsOrigin = getFps(fovType);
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

    /**
     * Half-sphere when the height times four equals the width, as with 5760 x 1440.
     */
    @Override
    public boolean isHalfSphereBulletTime(int fovType) {
        return isBulletTime(fovType) && getHeightOrigin(fovType) * 4 == getWidthOrigin(fovType);
    }

    @Override
    public boolean isIntervalShooting(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_INTERVALSHOOTING.getValue();
    }

    /**
     * A folder frame type of 1 marks interval video; null folder info means no.
     */
    @Override
    public boolean isIntervalVideo(int fovType) {
        StreamTypes.FolderInfo folderInfo = getFolderInfo(fovType);
        return folderInfo != null && folderInfo.frameType == 1;
    }

    /**
     * Only exactly log or I_Log count, and case matters.
     */
    @Override
    public boolean isLog(int fovType) {
        String gammaMode = getGammaMode(fovType);
        return gammaMode != null && (gammaMode.equals("log")
                || gammaMode.equals("I_Log"));
    }

    @Override
    public boolean isLooperVideo(int fovType) {
        return isVideo(fovType) && getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_LOOPER_RECORD.getValue();
    }

    /**
     * Old-protocol videos from GO3, GO3S or TC4 are intra-refresh LRV; newer files are identified
     * by codec types 4 and 5.
     */
    @Override
    public boolean isLrvIntraRefresh(int fovType) {
        if (isOldFileProtocolProject(fovType)) {
            CameraType cameraType = CameraType.getForType(getCameraType(fovType));
            return isVideo(fovType) && (cameraType == CameraType.GO3 || cameraType == CameraType.GO3S || cameraType == CameraType.TC4);
        } else {
            return getCodecType(fovType) == 4 || getCodecType(fovType) == 5;
        }
    }

    /**
     * Old-protocol MJPEG applies only to static time-lapse videos from GO, GO2 and GO3; newer
     * files are identified by codec type 3.
     */
    @Override
    public boolean isMJpeg(int fovType) {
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

    /**
     * Output type 2.
     */
    @Override
    public boolean isMultiCam(int fovType) {
        return getOutputType(fovType) == 2;
    }

    /**
     * Looper, driving-record or split-file videos are multi-segment; useEmPlayList and
     * getSegmentCount depend on this.
     */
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

    /**
     * Output type 3 is always one take; otherwise only AKIKO, DRONE or ONEX works flagged through
     * setOneTakeFlag count.
     */
    @Override
    public boolean isOneTake(int fovType) {
        if (getOutputType(fovType) == 3) {
            return true;
        }

        List<CameraType> cameraTypes = Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONEX);
        return cameraTypes.contains(CameraType.getForType(getCameraType(fovType))) && mIsOneTake;
    }

    @Override
    public boolean isPanoramaFormat(int fovType) {
        return AssetUtils.isPanoramaFormat(((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public boolean isPauseRecord(int fovType) {
        Boolean bPausedRecord = getAssetInfoFromWorkCache(fovType).bPausedRecord;
        if (bPausedRecord == null) {
            AssetHandle assetHandle = mAsset[formatIndex(fovType)];
            bPausedRecord = AssetUtils.isPauseRecord(((MediaAssetWrapper) assetHandle).asset);
        }
        return bPausedRecord;
    }

    @Override
    public boolean isPhoto(int fovType) {
        return !isVideo(fovType);
    }

    /**
     * A photo with output type 1.
     */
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

    /**
     * Raw when raw URLs exist or the pure-shot type is in-camera.
     */
    @Override
    public boolean isRaw(int fovType) {
        return (getRawUrls() != null && getRawUrls().length > 0) || getPureShotType(fovType) == AssetConstants.PureShotType.PURESHOT_INNER;
    }

    /**
     * The AssetInfo flag comes first, then the asset; the result is false when mAsset is null.
     */
    @Override
    public boolean isRawGyro(int fovType) {
        if (mAsset != null) {
            Boolean isRawGyro = getAssetInfoFromWorkCache(fovType).isRawGyro;
            return isRawGyro != null ? isRawGyro : ((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset.isRawGyro();
        }
        return false;
    }

    @Override
    public boolean isRemovePurpleBoundary(int fovType) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.removePurpleBoundary == null) {
            workCache.removePurpleBoundary = AssetUtils.isRemovePurpleBoundary(
                    ((MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return workCache.removePurpleBoundary;
    }

    /**
     * The AssetInfo value comes first, then the asset, read on every call.
     */
    @Override
    public boolean isSelfie(int fovType) {
        Boolean isSelfie = getAssetInfoFromWorkCache(fovType).isSelfie;
        if (isSelfie == null) {
            isSelfie = AssetUtils.isSelfie(((MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return isSelfie;
    }

    /**
     * Split type 2 comes from AssetInfo or, when that is missing, from the asset.
     */
    @Override
    public boolean isSplitFileVideo(int fovType) {
        Integer fileSplitType = getAssetInfoFromWorkCache(fovType).fileSplitType;
        if (fileSplitType != null) {
            return fileSplitType == 2;
        } else {
            AssetHandle assetHandle = getAsset(fovType);
            return AssetUtils.getFileSplitType(((MediaAssetWrapper) assetHandle).asset)
                    == 2;
        }
    }

    /**
     * Stitched in camera counts as stabilized, and that test runs on every call before the cache
     * is read; otherwise the asset flag is cached.
     */
    @Override
    public boolean isStabilizedInCamera(int fovType) {
        if (isStitchInside(fovType)) {
            return true;
        }
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.stabilizedInCamera == null) {
            workCache.stabilizedInCamera = AssetUtils.isStabilizedInCamera(
                    ((MediaAssetWrapper) getAsset(fovType)).asset);
        }
        return workCache.stabilizedInCamera;
    }

    public boolean isStarLapse(int fovType) {
        return getSubMediaType(fovType) == AssetConstants.SubMediaType.PHOTO_STARLAPSE.getValue();
    }

    /**
     * true for process type 1.
     */
    @Override
    public boolean isStarLapseProcessInside(int fovType) {
        return AssetUtils.getStarLapseProcessType(((MediaAssetWrapper)getAsset(fovType)).asset) == 1;
    }

    @Override
    public boolean isStaticTimeLapse(int fovType) {
        return isVideo(fovType) &&
                getSubMediaType(fovType) == AssetConstants.SubMediaType.VIDEO_STATIC_TIMELAPSE.getValue();
    }

    /**
     * Stitched in camera when the image stitch type is 2, when the torch type is one of the
     * in-camera kinds, or for X4, X5 and B2 in any star mode.
     */
    @Override
    public boolean isStitchInside(int fovType) {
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

    /**
     * Cached from the wrapper; the slot must already hold a parser.
     */
    @Override
    public boolean isVideo(int fovType) {
        WorkCache.WorkCacheEntry workCache = mWorkCache[formatIndex(fovType)];
        if (workCache.isVideo == null) {
            workCache.isVideo = ((MediaAssetWrapper) mAsset[formatIndex(fovType)]).isVideo();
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

    /**
     * Loads the file's extra data once. A quick flag check avoids taking the lock, and inside the
     * lock the flag is checked again so two threads do not load the same file twice.
     */
    @Override
    public boolean loadExtraData(int fovType) {
        int index = formatIndex(fovType);
        if (isExtraDataLoaded(index)) {
            return true;
        } else {
            synchronized (this) {
                if (isExtraDataLoaded(index)) {
                    return true;
                }
                boolean isPublicPlayList = useEmPlayList();
                AssetHandle[] assetHandles = mAsset;
                Asset[] tempAsset = new Asset[assetHandles.length];
                Integer tempMask[] = new Integer[assetHandles.length];
                boolean re = true;
                // For a non-zero index, file 0 is loaded first and the index only when that
                // worked; many getters read file 0 whatever index they are given. The temporary
                // arrays hold only nulls, so each parse gets no preset asset or segment count.
                if (index != 0) {
                    re = loadExtraDataInner(0, tempAsset[0], tempMask[0])
                            && loadExtraDataInner(index, tempAsset[index], tempMask[index]);
                } else {
                    re = loadExtraDataInner(index, tempAsset[index], tempMask[index]);
                }
                // Playlist files are built only after a successful parse.
                if (isPublicPlayList && re) {
                    re &= createEmFile();
                }
                // A failure is stored as false, so the next call tries again; the 1 Mbps proxy
                // preparation runs either way.
                mIsExtraDataAllLoaded[index] = re;
                prepareCloud1MbpsExtraData(index);
                return re;
            }
        }
    }

    @Override
    public int loadExtraDataForResultCode() {
        return loadExtraDataForResultCode(0);
    }

    /**
     * Each loader below runs its task through runSyncWithSemaphore with a one-element array as
     * output and returns slot 0 cast to its type. A failed or throwing task gives null, and so
     * does a task that stores nothing.
     */
    @Override
    public byte[] loadAAA(final int fovType) {
        final Object[] aaa = new Object[1];
        Runnable task = new AaaDataTask(this, fovType, aaa);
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
        // APEI data comes from ShortExtraFrameCopyTask.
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
        // CfMoto data comes from ExtraFrameCopier, while loadTimeMap uses the similarly named
        // ExtraFrameCopyTask.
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

    /**
     * Always 0 here.
     */
    @Override
    public int loadDownLoadUrl() {
        return 0;
    }

    @Override
    public int getBlendAngle(int fovType) {
        return AssetUtils.getBlendAngle(((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public int getDewarpType(int fovType) {
        return AssetUtils.getDewarpType(((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public int[] getExpectedPanoRatio(int fovType) {
        return AssetUtils.getExpectedPanoRatio(((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public double getTrimEndTimeMs(int fovType) {
        return AssetUtils.getTrimEndTimeMs(((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

    @Override
    public double getTrimStartTimeMs(int fovType) {
        return AssetUtils.getTrimStartTimeMs(((MediaAssetWrapper) mAsset[formatIndex(fovType)]).asset);
    }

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

    /**
     * false for every camera here, so dual-stream widths are always doubled before matching.
     */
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
        if (assetInfo != null) {
            try {
                assetInfo = (AssetInfo) assetInfo.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        } else {
            MediaAssetWrapper mediaAsset = (MediaAssetWrapper) mAsset[formatIndex(fovType)];
            assetInfo = AssetUtils.getAssetInfo(mediaAsset.asset);

            if (mediaAsset.asset instanceof ExtraInfoAsset) {
                assetInfo.isVideo = mediaAsset.isVideo();
            }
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

    public void setWorkBaseData(WorkCache.WorkBaseData workBaseData) {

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
