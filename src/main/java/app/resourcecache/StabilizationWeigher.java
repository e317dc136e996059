/*
 * Counts every entry as one unit with a budget of five, removes an entry from the cache when it is
 * read, and holds evicted ones weakly.
 */
package app.resourcecache;

public final class StabilizationWeigher implements CacheWeigher {
    @Override
    public final int getMaxSize() {
        return 5;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        return 1;
    }

    @Override
    public final boolean keepsEntryOnGet() {
        return false;
    }

    @Override
    public final boolean isWeakOnEvict() {
        return true;
    }
}
