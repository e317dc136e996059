/*
 * Weighs stabilization resource entries by their memory in kilobytes against a budget given at
 * construction. Entries are kept on read, and evicted ones are not held weakly.
 */
package app.resourcecache;

public final class RuntimeStabResWeigher implements CacheWeigher {
    public final int maxSize;

    public RuntimeStabResWeigher(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public final int getMaxSize() {
        return maxSize;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // Values must be StabResEntry; any other type fails this cast.
        StabResEntry stabResEntry = (StabResEntry) value;
        // The size in KB is computed once and remembered on the entry
        if (stabResEntry.cachedSizeKb == null) {
            // Example: 5,000,000 bytes gives 4882 after the division and truncation.
            stabResEntry.cachedSizeKb = (int) (((float) stabResEntry.stabRes.getMemoryByte()) / 1024.0f);
        }
        return (int) stabResEntry.cachedSizeKb;
    }

    @Override
    public final boolean keepsEntryOnGet() {
        return true;
    }

    @Override
    public final boolean isWeakOnEvict() {
        return false;
    }
}
