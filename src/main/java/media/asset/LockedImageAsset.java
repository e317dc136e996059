/*
 * Wraps an image asset so that every instance for the same path shares one reentrant lock, and
 * parse, save and extra-metadata reads run under it. The locks live in a static map keyed by path,
 * and nothing in this class removes entries. A loaded flag holds the result of the latest parse;
 * until a parse succeeds, metadata queries return null or false without reaching the superclass.
 */
package media.asset;

import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.MetadataValue;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class LockedImageAsset extends ImageAsset {
    public static final HashMap locks = new HashMap();
    public final Lock lock;
    public final AtomicBoolean loaded;

    public LockedImageAsset(String path, String cacheFolder) {
        super(path, cacheFolder);
        final HashMap hashMap = locks;
        // The first lookup is unsynchronised; the check is repeated under the class monitor, so
        // two threads creating a new path still end up with a single shared lock.
        Lock lock = (Lock) hashMap.get(path);
        if (lock == null) {
            synchronized (LockedImageAsset.class) {
                lock = (Lock) hashMap.get(path);
                if (lock == null) {
                    lock = new ReentrantLock();
                    hashMap.put(path, lock);
                }
            }
        }
        this.lock = lock;
        this.loaded = new AtomicBoolean(false);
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
            // Unlike getExtraMetadata, this read does not take the path lock.
            return super.hasMetadata(key);
        }
        return false;
    }

    @Override
    public boolean parse() {
        this.lock.lock();
        try {
            // loaded follows the latest parse, so a failed re-parse turns metadata access off
            // again.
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
            return this.loaded.get();
        } finally {
            this.lock.unlock();
        }
    }
}
