/*
 * Wraps a media asset together with its file path and an optional metadata file. The constructor
 * uses a supplied asset, builds an image asset for non-video paths, or builds a locked video asset
 * cached under the cache folder's asset/ directory. loadPhoneInfo parses the asset and reads phone
 * info, and the query methods report on the outcome.
 */
package asset;

import media.util.MediaFileUtils;

import media.asset.ImageAssetFactory;
import media.asset.LockedImageAsset;
import media.asset.LockedVideoAsset;

import android.text.TextUtils;

import com.melsatra.algorithm.MonoVideoAsset;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.util.FileUtils;

public final class MediaAssetWrapper implements AssetHandle {

    public static final MediaLogger logger = MediaLogger.getLogger(MediaAssetWrapper.class);
    public final Asset asset;
    public final String path;
    public final String metaPath;
    public final boolean cacheable;
    /**
     * Created on the first loadPhoneInfo that has a metadata path, then reused by later calls.
     */
    public MonoVideoAsset reader;
    /**
     * Null until phone info is read, and a failed read sets it back to null.
     */
    public MonoVideoAsset.PhoneInfo phoneInfo;
    /**
     * True only after a loadPhoneInfo call has fully succeeded.
     */
    public boolean metaLoaded;

    public MediaAssetWrapper(String path,
                             Asset asset, Long lockId,
                             boolean cacheable, String metaPath) {
        this.metaLoaded = false;
        this.path = path;
        this.metaPath = metaPath;
        this.cacheable = cacheable;
        // A lockId, when given, is passed to the locked video asset; it is ignored for images and
        // for supplied assets.
        if (asset != null) {
            this.asset = asset;
        } else if (!MediaFileUtils.isVideoFile(path)) {
            this.asset = ImageAssetFactory.createImageAsset(path);
        } else if (lockId != null) {
            String cacheDir = MediaModule.getCacheFolder();
            cacheDir = FileUtils.createDirectoryIfNeeded(cacheDir + "asset/");
            this.asset = new LockedVideoAsset(this.path, cacheDir, lockId.longValue());
        } else {
            String cacheDir = MediaModule.getCacheFolder();
            cacheDir = FileUtils.createDirectoryIfNeeded(cacheDir + "asset/");
            this.asset = new LockedVideoAsset(this.path, cacheDir);
        }
    }

    public boolean loadPhoneInfo() {
        // Success needs the parse and, when metaPath is non-empty, phone info read from that file;
        // with no metaPath, the parse result alone decides.
        boolean parsed = this.asset.parse(197405);
        if (parsed) {
            if (!TextUtils.isEmpty(this.metaPath)) {
                parsed = false;
                if (this.reader == null) {
                    this.reader = new MonoVideoAsset(this.metaPath);
                }
                MonoVideoAsset.OpenMode openMode = new MonoVideoAsset.OpenMode();
                openMode.open_meta = true;
                this.phoneInfo = this.reader.readPhoneInfo(openMode);
                if (this.phoneInfo != null) {
                    parsed = true;
                }
            }
            if (parsed) {
                this.metaLoaded = true;
            }
        }
        return parsed;
    }

    /**
     * Whether the asset has been parsed: the locked assets keep their last parse result, any
     * other asset counts as parsed once its metadata was loaded here.
     */
    public boolean isParsed() {
        if (this.asset instanceof LockedVideoAsset) {
            return ((LockedVideoAsset) this.asset).loaded.get();
        }
        if (this.asset instanceof LockedImageAsset) {
            return ((LockedImageAsset) this.asset).loaded.get();
        }
        return this.metaLoaded;
    }

    public double getDurationS() {
        double durationS = 0;
        // Non-video assets report 0, as do videos of neither type. An ExtraInfoAsset is checked
        // first and prefers the millisecond total, so 12500 ms gives 12.5 s, falling back to the
        // seconds total when that is 0 or less.
        if (this.isVideo()) {
            if (this.asset instanceof ExtraInfoAsset) {
                long totalMs = AssetUtils.getTotalTimeInMs(this.asset);
                if (totalMs > 0) {
                    durationS = ((double) totalMs);
                    durationS /= 1000;
                } else {
                    durationS = AssetUtils.getTotalTimeInS(this.asset);
                }
            } else if (this.asset instanceof VideoAsset) {
                durationS = ((VideoAsset) this.asset).videoDurationS();
            }
        }

        return durationS;
    }

    public boolean isVideo() {
        // An ExtraInfoAsset counts as video by its path's file type, and any other asset is judged
        // by AssetUtils.
        boolean video = this.asset instanceof ExtraInfoAsset;
        if (!video) {
            video = AssetUtils.isVideo(this.asset);
        } else {
            video = MediaFileUtils.isVideoFile(this.path);
        }

        return video;
    }
}
