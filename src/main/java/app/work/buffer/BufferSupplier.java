/*
 * Produces a NativeBuffer on demand; LazyNativeBuffer.ensureLoaded calls it.
 */
package app.work.buffer;

import com.melsatra.insbase.nativeref.NativeBuffer;

public interface BufferSupplier {
    NativeBuffer get();
}
