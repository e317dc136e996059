/*
 * Android LruCache subclass that asks its owner's weigher for entry sizes. On eviction it moves
 * values into the owner's weak table when the weigher requests that.
 */
package app.resourcecache;

import android.util.LruCache;

import java.lang.ref.WeakReference;

public final class WeakLruCache extends LruCache {
    public final ResourceLruCache owner;

    public WeakLruCache(ResourceLruCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // Weights must stay consistent for an entry while it is cached, because LruCache adds them
        // on insert and subtracts them on removal.
        return owner.weigher.sizeOf(key, value);
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Evicted entries may stay reachable through a weak reference
        if (evicted && owner.weigher.isWeakOnEvict()) {
            owner.weakEntries.put(key, new WeakReference(oldValue));
        }
        // Runs on every removal, including explicit removes and replacements, and prunes weak
        // entries whose values were collected.
        owner.removeCollectedEntries();
    }
}
