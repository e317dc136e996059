/*
 * Reads editor data from the work's assets into one byte array stored in results[0]. Index 0 joins
 * every segment in order, and any other index reads only its own segment. One segment with no data
 * empties the whole result.
 */
package com.melsatra.insta360.basemedia.model.work;

import asset.MediaAssetWrapper;
import com.melsatra.insbase.nativeref.NativeBuffer;
import com.melsatra.insta360.basemedia.asset.AssetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class EditorDataTask implements Runnable {

    public final OriginalWork work;
    public final int index;
    public final Object[] results;

    public EditorDataTask(OriginalWork work, int index, Object[] results) {
        this.work = work;
        this.index = index;
        this.results = results;
    }

    @Override
    public final void run() {

        // whether to merge editor data of all asset
        boolean merges = index == 0;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // Example with three segments: index 0 appends segments 0, 1 and 2; index 2 reads
            // segment 2 only; an index at or past the count skips the loop and yields an empty
            // array.
            for (int i = index; i < work.getSegmentCount(); ++i) {
                NativeBuffer buffer = AssetUtils.copyEditorData(((MediaAssetWrapper) work.mAsset[(work.formatIndex(i))]).asset);
                if (buffer == null) {
                    // Drops bytes already gathered, so a missing segment yields an empty array
                    // rather than part of a merge.
                    outputStream.reset();
                    break;
                }

                byte[] data = new byte[(int) buffer.size()];
                data = buffer.get(0, (int) buffer.size(), data, 0);
                buffer.free();

                outputStream.write(data);

                if (merges) {
                    continue;
                } else {
                    break;
                }
            }
            results[0] = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
