/*
 * Weighs cached buffers in whole kilobytes against a 50-unit budget, keeps entries on read, and
 * holds evicted ones weakly.
 */
package app.resourcecache;

import com.melsatra.insbase.nativeref.NativeBuffer;

public final class BufferSizeWeigher implements CacheWeigher {

    @Override
    public final int sizeOf(Object key, Object value) {
        // Sizes round down, so a buffer under 1024 bytes weighs 0. Any other value type weighs 1.
        return value instanceof NativeBuffer ? (int) ((NativeBuffer) value).size() / 1024 : value instanceof byte[] ? ((byte[]) value).length / 1024 : 1;
    }

    @Override
    public final int getMaxSize() {
        return 50;
    }

    @Override
    public final boolean keepsEntryOnGet() {
        return true;
    }

    @Override
    public final boolean isWeakOnEvict() {
        return true;
    }
}
