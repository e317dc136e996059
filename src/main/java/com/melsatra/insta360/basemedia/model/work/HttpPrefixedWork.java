/*
 * Represents a work whose files are reached over HTTP: mUrls holds paths without the prefix, and
 * each URL handed out for parsing, playing or listing is built by prepending httpPrefix.
 * Constructors set the prefix, and optionally a creation time, before calling initAsset, and
 * createAssetParser wraps each asset together with its prefixed URL. The display name and the
 * prefixed URL list are computed on first use and cached. Sizes and play URLs are recomputed from
 * the assets and URLs on each call.
 */
package com.melsatra.insta360.basemedia.model.work;

import app.media.naming.FileTimeParser;
import asset.MediaAssetWrapper;
import asset.AssetHandle;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

public abstract class HttpPrefixedWork extends OriginalWork {

    /**
     * Static with one permit, and getSemaphore returns it for every instance, so all
     * HttpPrefixedWork objects share this single permit.
     */
    private static final Semaphore semaphore = new Semaphore(1);
    private static final MediaLogger logger = MediaLogger.getLogger(HttpPrefixedWork.class);
    private final String httpPrefix;
    /**
     * Computed once by getName from whichever index is asked first, then returned for every index.
     */
    private String cachedName;

    /**
     * Stays null unless the constructor taking a creation time is used; it is passed to every
     * MediaAssetWrapper this class creates.
     */
    private Long creationTime = null;
    /**
     * False until setIsValid is called; isValid only reports this flag.
     */
    private boolean valid = false;
    // 存放带前缀的url
    private String[] cachedUrls = null;

    /**
     * httpPrefix is assigned before initAsset so that any URL built during asset setup already
     * carries the prefix.
     */
    public HttpPrefixedWork(String httpPrefix, String[] urls) {
        super(urls);
        this.httpPrefix = httpPrefix;
        initAsset(null);
    }

    public HttpPrefixedWork(String httpPrefix, String[] urls, long creationTime) {
        super(urls);
        this.httpPrefix = httpPrefix;
        this.creationTime = creationTime;
        initAsset(null);
    }

    /**
     * Wraps the single asset in a one-element array so that every constructor feeds initAsset the
     * same shape.
     */
    public HttpPrefixedWork(String httpPrefix, String[] urls, Asset asset) {
        super(urls);
        this.httpPrefix = httpPrefix;
        initAsset(new Asset[]{asset});
    }

    public HttpPrefixedWork(String httpPrefix, String[] urls, Asset[] assets) {
        super(urls);
        this.httpPrefix = httpPrefix;
        initAsset(assets);
    }

    @Override
    protected final Semaphore getSemaphore() {
        return semaphore;
    }

    @Override
    protected final int getAssetParseMetadataOptions() {
        return 0b00000000000000010000001000011101;
    }

    @Override
    protected final AssetHandle createAssetParser(int index, Asset asset) {
        String urlForParse = getUrlForParse(index);
        return new MediaAssetWrapper(urlForParse, asset, creationTime, true, null);
    }

    @Override
    public boolean equals(Object obj) {
        // Two works are equal when their prefixed URL arrays match element by element, so the same
        // paths under different prefixes are not equal.
        if (obj == null || (!(obj instanceof HttpPrefixedWork))) {
            return false;
        }
        return Arrays.equals(getUrls(), ((HttpPrefixedWork) obj).getUrls());
    }

    @Override
    public long getCreationTime(int index) {
        // An index past the end of mUrls falls back to the first entry.
        if (index >= mUrls.length) {
            index = 0;
        }
        WorkCache.WorkCacheEntry t = mWorkCache[index];
        // A null or non-positive cached time is recomputed: first from the file name, then, if
        // that still gives a value of zero or less, from the asset metadata. Because getName is
        // cached, the name parsed is the one taken from the first index queried.
        if (t.creationTime == null || t.creationTime <= 0) {
            t.creationTime = FileTimeParser.parseCreationTime(getName(index));
            if (t.creationTime <= 0) {
                t.creationTime = AssetUtils.getCreationTime(((MediaAssetWrapper) mAsset[index])
                        .asset);
            }
        }
        return t.creationTime;
    }

    public String getHttpPrefix() {
        return httpPrefix;
    }

    @Override
    public String getName(int index) {
        if (cachedName == null) {
            String urlForParse = getUrlForParse(index);
            // Takes the text after the last "/"; with no slash, lastIndexOf gives -1 and the whole
            // URL is kept.
            String n = urlForParse.substring(urlForParse.lastIndexOf("/") + 1, urlForParse.length());
            // Example: "LRV_A_B_01_C" becomes "VID_A_B_01_C", which splits into 5 parts; the part
            // "01" is changed to "00", giving "VID_A_B_00_C". Only parts exactly equal to "01" or
            // "11" change, so a part like "01.mp4" is left alone. With fewer than 5 parts only the
            // prefix is swapped.
            if (n.contains("LRV_")) {
                n = n.replace("LRV", "VID");
                String[] str = n.split("_");
                if (str.length >= 5) {  // map the LRV name parts to the matching VID name
                    StringBuilder sb = new StringBuilder();
                    for (String s : str) {
                        if (s.equals("01")) {
                            s = "00";
                        } else if (s.equals("11")) {
                            s = "10";
                        }
                        sb.append(s).append("_");
                    }
                    n = sb.toString();
                    // Drops the trailing "_" that the loop appends after the last part.
                    n = n.substring(0, n.length() - 1);
                }
            }
            cachedName = n;
        }
        return cachedName;
    }

    @Override
    public long getOriginalTotalSize() {
        return getTotalSize();
    }

    @Override
    public String getPlayUrl(int index) {
        return httpPrefix + mUrls[index];
    }

    @Override
    public String[] getRawUrls() {
        if (mRawUrls != null) {
            int length = mRawUrls.length;
            String[] res = new String[length];
            for (int i = 0; i < length; i++) {
                res[i] = httpPrefix + mRawUrls[i];
            }
            return res;
        } else {
            return null;
        }
    }

    @Override
    public long getTotalSize() {
        // Photo: the first asset's size counts once per URL and ten times per raw URL. Example: 2
        // URLs, 1 raw URL and a size of 5 give 2*5 + 1*5*10 = 60.
        if (isPhoto(0)) {
            // 计算图片大小
            long size = AssetUtils.getFileSize(((MediaAssetWrapper) mAsset[0]).asset);
            return getUrls().length * size +
                    (getRawUrls() != null && getRawUrls().length > 0 ? getRawUrls().length * size * 10 : 0);
        }
        // 计算视频大小
        int channelCount = getFileStreamCount();
        long size = 0;
        for (int i = 0; i < getSegmentCount(); i++) {
            size += AssetUtils.getFileSize(((MediaAssetWrapper) mAsset[i * channelCount]).asset) * channelCount;
        }
        return size;
    }

    @Override
    public String getUrlForParse(int index) {
        return httpPrefix + mUrls[index];
    }

    @Override
    public String[] getUrls() {
        if (cachedUrls != null) {
            return cachedUrls;
        }
        // Built once from mUrls and then returned as the same array instance, so later edits to
        // mUrls are not reflected, and changing the returned array changes the cache.
        cachedUrls = Arrays.stream(mUrls).map(s -> httpPrefix + s).toArray(String[]::new);
        return cachedUrls;
    }

    public String[] getUrlsWithoutHttpPrefix() {
        // Returns the internal array itself, without the prefix.
        return mUrls;
    }

    @Override
    public String[] getUrlsForPlayInner(int index) {
        // LRV and multi-segment video return mEmFileUrls as stored, without adding the prefix;
        // otherwise they return only the first URL.
        if (isLrv()) {
            if (isMultiSegmentVideo() && mEmFileUrls != null) {
                return mEmFileUrls;
            }
            return new String[]{httpPrefix + mUrls[0]};
        } else {
            // External-HDR and super-night photos play from the first URL only.
            if (getPhotoHDRType(index) == AssetConstants.HDRType.HDR_EXTERNAL || isSuperNight(index)) {
                return new String[]{httpPrefix + mUrls[0]};
            }
            // Interval, burst and star-lapse shots play the single URL at the requested index.
            if (isIntervalShooting(index) || isBurst(index)
                    || getStarModeType(index) == StreamTypes.StarModeType.STAR_LAPSE_PHOTO) {
                return new String[]{httpPrefix + mUrls[index]};
            }
            if (isMultiSegmentVideo()) {
                if (mEmFileUrls != null) {
                    return mEmFileUrls;
                }
                return new String[]{httpPrefix + mUrls[0]};
            } else {
                // A non-panorama file should map to one URL; if more are present, it logs the
                // problem and falls back to the first.
                if (mUrls.length > 1 && getFileType(index) == FileType.UNPANORAMA) {
                    logger.e("getUrlsForPlay, but more than one url is associated with an unpanorama file");
                    return new String[]{httpPrefix + mUrls[0]};
                }
                String[] res = new String[mUrls.length];
                for (int i = 0; i < res.length; i++) {
                    res[i] = httpPrefix + mUrls[i];
                }
                return res;
            }
        }
    }

    @Override
    public boolean isInstaMedia(int index) {
        String urlForParse = getUrlForParse(index);
        // Returns true only when the prefixed URL contains one of the two host strings below.
        return urlForParse.contains("192.168.42.1") || urlForParse.contains("127.0.0.1");
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public boolean isValid() {
        return this.valid;
    }

    public void setIsValid(boolean flag) {
        this.valid = flag;
    }
}
