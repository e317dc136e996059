/*
 * Video version of the locked image asset: instances for one path share a reentrant lock from a
 * static map, and parse, save and extra-metadata reads run under that lock. A loaded flag gates
 * metadata queries. The parse overload that takes options adds a check: if bit 65536 is set and a
 * successful parse reports a zero duration, cached data for the path is removed from two cutScene
 * folders and from the asset's own cache folder, and the parse is reported as failed.
 */
package media.asset;

import com.melsatra.graphicpath.insmedia.utils.DiskCacheSetting;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class LockedVideoAsset extends VideoAsset {
    public static final HashMap lockMap;
    public final String cacheFolder;
    public final Lock lock;
    public final AtomicBoolean loaded;
    public final String path;

    static {
        // The returned logger is not stored; only the call itself runs.
        MediaLogger.getLogger(LockedVideoAsset.class);
        lockMap = new HashMap();
    }

    /**
     * lockId goes only to the superclass; the shared lock is still chosen by path alone.
     */
    public LockedVideoAsset(final String path, final String cacheFolder, final long lockId) {
        super(path, cacheFolder, lockId);
        this.path = path;
        this.cacheFolder = cacheFolder;
        this.lock = lockFor(path);
        this.loaded = new AtomicBoolean(false);
    }

    public LockedVideoAsset(String path, String cacheFolder) {
        super(path, cacheFolder);
        this.path = path;
        this.cacheFolder = cacheFolder;
        this.lock = lockFor(path);
        this.loaded = new AtomicBoolean(false);
    }

    /**
     * Double-checked lookup: an unsynchronised get, then a re-check and insert under the class
     * monitor, so concurrent callers for a new path receive one lock. Being public and static, it
     * also gives callers the path lock without an asset instance.
     */
    public static Lock lockFor(final String path) {
        final HashMap hashMap = lockMap;
        Lock lock = (Lock) hashMap.get(path);
        if (lock == null) {
            synchronized (LockedVideoAsset.class) {
                lock = (Lock) hashMap.get(path);
                if (lock == null) {
                    lock = new ReentrantLock();
                    hashMap.put(path, lock);
                }
            }
        }
        return lock;
    }

    @Override
    public MetadataValue getExtraMetadata(String key) {
        if (this.loaded.get()) {
            this.lock.lock();
            try {
                return super.getExtraMetadata(key);
            } finally {
                this.lock.unlock();
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean hasMetadata(String key) {
        if (this.loaded.get()) {
            return super.hasMetadata(key);
        }
        return false;
    }

    @Override
    public boolean parse() {
        this.lock.lock();
        try {
            this.loaded.set(super.parse());
            return this.loaded.get();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void save() {
        this.lock.lock();
        try {
            super.save();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean parse(int options) {
        this.lock.lock();
        try {
            this.loaded.set(super.parse(options));
            // Example: options 65536 with a successful parse and videoDurationS() 0.0 clears the
            // caches and returns false; options 0 skips the check and returns the parse result.
            if (this.loaded.get() && (options & 65536) != 0 && videoDurationS() == 0.0d) {
                DiskCacheSetting.RemoveLocalCaches(MediaModule.getCacheFolder() + "cutScene/video/", new String[]{this.path});
                DiskCacheSetting.RemoveLocalCaches(MediaModule.getCacheFolder() + "cutScene/project/", new String[]{this.path});
                DiskCacheSetting.RemoveLocalCache(this.cacheFolder, 2, this.path, false);
                // Resetting loaded keeps metadata queries off and makes the method return false.
                this.loaded.set(false);
            }
            return this.loaded.get();
        } finally {
            this.lock.unlock();
        }
    }
}
