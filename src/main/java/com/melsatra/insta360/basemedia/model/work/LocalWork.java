package com.melsatra.insta360.basemedia.model.work;

import app.media.naming.FileTimeParser;
import asset.MediaAssetWrapper;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.asset.AssetConstants;
import com.melsatra.insta360.basemedia.model.FileType;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

/**
 * A work whose files are on this device; its urls are absolute file paths.
 */
public class LocalWork extends OriginalWork {

    /**
     * Shared by every local work, so at most one local asset is parsed at a time.
     */
    private static final Semaphore semaphore = new Semaphore(1);

    public LocalWork(String[] urls) {
        this(urls, null);
    }

    public LocalWork(String[] urls, Asset[] assets) {
        super(urls);
        initAsset(assets);
    }

    /**
     * final, so a subclass cannot swap in its own lock and parse alongside other local works.
     */
    @Override
    protected final Semaphore getSemaphore() {
        return semaphore;
    }

    @Override
    protected int getAssetParseMetadataOptions() {
        // Same metadata sections as for camera works.
        return 0b00000000000000010000001000011101;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the url paths count, in order; the same files listed in another order are a
        // different work.
        if (!(obj instanceof LocalWork)) {
            return false;
        }
        return Arrays.equals(getUrls(), ((LocalWork) obj).getUrls());
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: both use only the url array.
        return Arrays.hashCode(getUrls());
    }

    @Override
    public String getName(int index) {
        return new File(getUrlForParse(index)).getName();
    }

    /**
     * From the file name when it carries the capture time, otherwise from the file's metadata,
     * and last from the file's modification time; read once per file.
     */
    @Override
    public long getCreationTime(int index) {
        index = formatIndex(index);
        WorkCache.WorkCacheEntry entry = mWorkCache[index];
        // A stored 0 or less counts as unread, so a file with no time found is looked up again on
        // every call.
        if (entry.creationTime == null || entry.creationTime <= 0) {
            long time = FileTimeParser.parseCreationTime(getName(index));
            // Metadata is used only once the extra data is loaded; a positive time cached before
            // that is kept after a later load.
            if (time <= 0 && isExtraDataLoaded(index)) {
                time = AssetUtils.getCreationTime(((MediaAssetWrapper) mAsset[index]).asset);
            }
            if (time <= 0) {
                // lastModified gives 0 when the file does not exist.
                time = new File(mUrls[index]).lastModified();
            }
            entry.creationTime = time;
        }
        return entry.creationTime;
    }

    /**
     * The sizes of the work's files (main and raw) on disk.
     */
    @Override
    public long getTotalSize() {
        long size = 0;
        for (String url : mUrls) {
            // A file that does not exist adds 0, as File.length returns 0 for it.
            size += new File(url).length();
        }
        if (mRawUrls != null) {
            for (String url : mRawUrls) {
                size += new File(url).length();
            }
        }
        return size;
    }

    @Override
    public long getOriginalTotalSize() {
        // Local files are the originals, so both sizes are the same.
        return getTotalSize();
    }

    @Override
    public String getUrlForParse(int index) {
        return mUrls[formatIndex(index)];
    }

    @Override
    public String getPlayUrl(int index) {
        return mUrls[formatIndex(index)];
    }

    /**
     * Same choice of files as for camera works, with the paths as they are.
     */
    @Override
    public String[] getUrlsForPlayInner(int index) {
        // The checks run in this order and the first match wins; a low-resolution work plays its
        // segment urls or its first file.
        if (isLrv()) {
            if (isMultiSegmentVideo() && mEmFileUrls != null) {
                return mEmFileUrls;
            }
            return new String[]{mUrls[0]};
        }
        if (getPhotoHDRType(index) == AssetConstants.HDRType.HDR_EXTERNAL || isSuperNight(index)) {
            return new String[]{mUrls[0]};
        }
        if (isIntervalShooting(index) || isBurst(index)
                || getStarModeType(index) == StreamTypes.StarModeType.STAR_LAPSE_PHOTO) {
            return new String[]{mUrls[index]};
        }
        if (isMultiSegmentVideo()) {
            return mEmFileUrls != null ? mEmFileUrls : new String[]{mUrls[0]};
        }
        if (mUrls.length > 1 && getFileType(index) == FileType.UNPANORAMA) {
            return new String[]{mUrls[0]};
        }
        // A copy, so the caller cannot change mUrls through the returned array.
        return mUrls.clone();
    }

    @Override
    public String[] getUrls() {
        // Not a copy: the caller shares this work's own array.
        return mUrls;
    }

    @Override
    public String[] getRawUrls() {
        return mRawUrls;
    }

    /**
     * A local file is the camera's own media when it has the camera's file extension.
     */
    @Override
    public boolean isInstaMedia(int index) {
        String name = getName(index).toLowerCase();
        return name.endsWith(".insp") || name.endsWith(".insv") || name.endsWith(".lrv");
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    /**
     * A local work is valid while all its files exist.
     */
    @Override
    public boolean isValid() {
        // Raw files are not checked; one main file that does not exist makes the work invalid.
        for (String url : mUrls) {
            if (!new File(url).exists()) {
                return false;
            }
        }
        return true;
    }
}
