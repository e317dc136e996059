/*
 * Defers fetching a native buffer until ensureLoaded runs its BufferSupplier, then serves the
 * result through getBuffer. The static factories build suppliers that read a Work's AAA or
 * exposure buffer through the shared ResourceCacheManager buffer cache, keyed by a prefix plus the
 * work name. Fresh loads are stored back in that cache. Loading is serialised on the supplier
 * object, while the buffer field is read and written under this object's monitor.
 */
package app.work.buffer;

import app.resourcecache.ResourceCacheHolder;
import app.resourcecache.ResourceCacheManager;

import media.util.ExceptionFormatter;

import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.model.work.Work;

public final class LazyNativeBuffer {
    /**
     * Null until ensureLoaded finishes, and stays null when the supplier returned null.
     */
    public NativeBuffer buffer;
    public boolean loaded;
    public final BufferSupplier loader;

    public LazyNativeBuffer(BufferSupplier bufferSupplier) {
        loader = bufferSupplier;
    }

    /**
     * Returns null when the work has no AAA list. A cache read error is logged and treated as a
     * miss. Only non-null loads are cached, so a null result is fetched again on the next call,
     * and a cached value must be a NativeBuffer to pass the cast.
     */
    public static NativeBuffer loadAAABuffer(Work work) {
        if (work.hasAAAList()) {
            ResourceCacheManager resourceCache = ResourceCacheHolder.manager;
            String workName = work.getName();
            String key = "AAA-" + workName;

            Object buffer = null;
            try {
                buffer = resourceCache.bufferCache.get(key);
            } catch (Exception e) {
                resourceCache.logger.e(ExceptionFormatter.format(e));
            }
            resourceCache.logger.d("getMetaData match: " + (buffer != null) + ", key: " + key);
            if (buffer != null) {
                return (NativeBuffer) buffer;
            } else {
                NativeBuffer nativeBuffer = work.loadAAANativeBuffer();
                if (nativeBuffer != null) {
                    key = "AAA-" + work.getName();
                    resourceCache.bufferCache.put(key, nativeBuffer);
                    resourceCache.logger.d("putMeta, key: " + key);
                }
                return nativeBuffer;
            }
        } else {
            return null;
        }
    }

    public static LazyNativeBuffer createAAALoader(Work work) {
        // The lambda captures work; nothing is read until ensureLoaded invokes it.
        return new LazyNativeBuffer(() -> loadAAABuffer(work));
    }

    public static LazyNativeBuffer createExposureLoader(Work work) {
        return new LazyNativeBuffer(() -> loadExposureBuffer(work));
    }

    /**
     * Same flow as loadAAABuffer, using the "Exposure-" key prefix and the work's exposure list
     * and loader.
     */
    public static NativeBuffer loadExposureBuffer(Work work) {
        if (work.hasExposureList()) {
            ResourceCacheManager resourceCache = ResourceCacheHolder.manager;
            String workName = work.getName();
            String key = "Exposure-" + workName;

            Object buffer = null;
            try {
                buffer = resourceCache.bufferCache.get(key);
            } catch (Exception e) {
                resourceCache.logger.e(ExceptionFormatter.format(e));
            }
            resourceCache.logger.d("getMetaData match: " + (buffer != null) + ", key: " + key);
            if (buffer != null) {
                return (NativeBuffer) buffer;
            } else {
                NativeBuffer exposureBuffer = work.loadExposureNativeBuffer();
                if (exposureBuffer != null) {
                    key = "Exposure-" + work.getName();
                    resourceCache.bufferCache.put(key, exposureBuffer);
                    resourceCache.logger.d("putMeta, key: " + key);
                }
                return exposureBuffer;
            }
        } else {
            return null;
        }
    }

    /**
     * Does not trigger loading; it returns null until ensureLoaded has stored a buffer.
     */
    public final NativeBuffer getBuffer() {
        synchronized (this) {
            return this.buffer;
        }
    }

    public final void ensureLoaded() {
        // Locking on the loader makes concurrent callers wait for a single load instead of each
        // running the supplier.
        synchronized (this.loader) {
            // briefly take this object's monitor before checking the loaded flag
            synchronized (this) {}
            if (this.loaded) {
                return;
            }
            else{
                NativeBuffer loadedBuffer = loader.get();
                // The flag is set only after get returns, so a supplier that throws leaves it
                // false and a later call retries.
                loaded = true;
                synchronized (this) {
                    // Written under this object's monitor to match the read in getBuffer.
                    buffer = loadedBuffer;
                }
            }
        }
    }
}
