/*
 * Wraps a size-bounded LRU cache with a side table of weak references to values it evicted, with
 * one weigher governing both. Put drops any weak copy of the key and stores the value in the LRU.
 * Get checks the LRU first and then the weak table. It removes the found entry when the weigher
 * does not keep entries on read. Put and get synchronize on this object.
 */
package app.resourcecache;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class ResourceLruCache {

    public static final MediaLogger logger = MediaLogger.getLogger(ResourceLruCache.class);
    public final CacheWeigher weigher;
    public final HashMap weakEntries;
    public final WeakLruCache lruCache;

    public ResourceLruCache(CacheWeigher weigher) {
        this.weigher = weigher;
        this.weakEntries = new HashMap();
        this.lruCache = new WeakLruCache(this, weigher.getMaxSize());
    }

    public final synchronized void put(Object key, Object value) {
        // A null key or value is reported through the logger and not stored.
        if (key == null || value == null) {
            logger.t(new RuntimeException("put but key or value null, key: " + key + ", value: " + value), "ResourceLRUCache.put()", 60000L);
        } else {
            // Dropping the weak copy leaves the key in only one place, the LRU.
            this.weakEntries.remove(key);
            this.lruCache.put(key, value);
        }
    }

    public final synchronized Object get(Object key) {
        Object cached = null;
        Object value = this.lruCache.get(key);
        if (value != null) {
            if (!this.weigher.keepsEntryOnGet()) {
                this.lruCache.remove(key);
            }
            return value;
        }
        // Fall back to entries evicted from the LRU but not yet collected
        Reference reference = (WeakReference) this.weakEntries.get(key);
        if (reference != null) {
            cached = reference.get();
        }
        // A weak hit is removed only if its value is still reachable. A collected one is left for
        // the pruning pass.
        if (cached != null && !this.weigher.keepsEntryOnGet()) {
            this.weakEntries.remove(key);
        }
        return cached;
    }

    /**
     * Pruning drops table entries whose values have been garbage-collected. It runs from the LRU's
     * removal callback.
     */
    public final void removeCollectedEntries() {
        this.weakEntries.entrySet().removeIf(new Predicate<Map.Entry<Object, WeakReference<Object>>>() {
            public boolean test(Map.Entry<Object, WeakReference<Object>> entry) {
                return ((WeakReference) entry.getValue()).get() == null;
            }
        });
    }

}
