package app.resourcecache;

import android.util.LruCache;

import java.lang.ref.WeakReference;

public final class WeakLruCache extends LruCache {
    public final ResourceLruCache owner;

    public WeakLruCache(ResourceLruCache owner, int i) {
        super(i);
        this.owner = owner;
    }

    @Override
    public final int sizeOf(Object obj, Object obj2) {
        // The weight comes from the owner's weigher.
        return owner.weigher.sizeOf(obj, obj2);
    }

    @Override
    public final void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        // Evicted entries may stay reachable through a weak reference
        if (z && owner.weigher.isWeakOnEvict()) {
            owner.weakEntries.put(obj, new WeakReference(obj2));
        }
        owner.removeCollectedEntries();
    }
}
