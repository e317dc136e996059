package com.melsatra.sdkmedia.stitch;

import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.sdkmedia.work.WorkWrapper;

import processing.task.HdrMergeRunnable;

/**
 * Offline stitching jobs of the media SDK.
 */
public class StitchUtils {

    private static final MediaLogger sLogger = MediaLogger.getLogger(StitchUtils.class);

    /**
     * Merges the work's bracketed shots into one HDR image at outputPath. Blocks; call it off the
     * main thread. False when the merge fails or the native engine is not available.
     */
    public static boolean generateHDR(WorkWrapper workWrapper, String outputPath) {
        if (workWrapper == null || workWrapper.work == null || outputPath == null) {
            return false;
        }
        try {
            // The merge returns 0 on success. Any other result is a failure.
            return new HdrMergeRunnable(workWrapper, outputPath).run(null) == 0;
        } catch (LinkageError e) {
            sLogger.e("generateHDR, but the native media engine is not available: " + e);
            return false;
        }
    }
}
