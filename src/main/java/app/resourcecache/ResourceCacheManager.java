/*
 * Builds three caches: stabilization resources with a memory-derived budget, stabilization objects
 * limited to five entries, and buffers weighed in kilobytes.
 */
package app.resourcecache;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import media.util.MemoryUtils;

public final class ResourceCacheManager {
    public final ResourceLruCache bufferCache;
    public final MediaLogger logger = MediaLogger.getLogger(ResourceCacheManager.class);
    public final ResourceLruCache stabResCache;
    public final ResourceLruCache stabilizationCache;

    public ResourceCacheManager() {
        // Available memory is divided by 1024, then by 10, then capped at 307200. For example,
        // 2,048,000,000 gives 200,000. Any result of zero or less becomes 1.
        int availableMemory = (int) ((((float) MemoryUtils.getAvailableMemory()) / 1024.0f) / 10.0f);
        if (availableMemory > 307200) {
            availableMemory = 307200;
        }
        if (availableMemory <= 0) {
            availableMemory = 1;
        }
        this.stabResCache = new ResourceLruCache(new RuntimeStabResWeigher(availableMemory));
        this.stabilizationCache = new ResourceLruCache(new StabilizationWeigher());
        this.bufferCache = new ResourceLruCache(new BufferSizeWeigher());
    }
}
