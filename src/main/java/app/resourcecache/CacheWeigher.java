/*
 * Supplies a cache's budget, entry weights, and its read and eviction behaviour.
 */
package app.resourcecache;

public interface CacheWeigher {
    int getMaxSize();

    int sizeOf(Object key, Object value);

    boolean keepsEntryOnGet();

    boolean isWeakOnEvict();
}
