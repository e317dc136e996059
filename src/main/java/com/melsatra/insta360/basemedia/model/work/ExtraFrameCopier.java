/*
 * Runnable that copies one asset's extra frame from native memory into a byte array and publishes
 * it in output[0], or null when no buffer comes back.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetUtils;
import asset.MediaAssetWrapper;

public final class ExtraFrameCopier implements Runnable {

  public final OriginalWork work;

  public final int index;

  public final Object[] output;

  public ExtraFrameCopier(OriginalWork work, int index, Object[] output) {
    this.work = work;
    this.index = index;
    this.output = output;
  }

  @Override
  public final void run() {
    NativeBuffer buffer =
        AssetUtils.copyExtraFrame(
            ((MediaAssetWrapper) work.mAsset[work.formatIndex(index)]).asset, 30);
    if (buffer == null) {
      output[0] = null;
    } else {
      byte[] data = buffer.get(0, (int) buffer.size(), new byte[(int) buffer.size()], 0);
      // Freed only after the bytes are copied, so the returned array stays usable once the native
      // buffer is gone.
      buffer.free();
      output[0] = data;
    }
  }
}
