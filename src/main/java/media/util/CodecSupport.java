/*
 * Probes once whether the device's MediaCodec decoder supports eight max images and caches the
 * answer in maxImage8Supported. Callers run prepare first, then read the flag; prepared marks
 * whether the cached value is valid.
 */
package media.util;

import android.os.Looper;

import com.melsatra.graphicpath.insmedia.utils.CodecUtils;
import com.melsatra.insta360.basemedia.log.MediaLogger;

public abstract class CodecSupport {
    public static final MediaLogger logger = MediaLogger.getLogger(CodecSupport.class);

    public static boolean maxImage8Supported;

    public static volatile boolean prepared;

    static {
        prepared = false;
    }

    public static synchronized void prepare() {
        // Only a successful probe sets prepared, so repeat calls after success return here at
        // once.
        if (prepared) {
            logger.d("The prepare method has already been called");
            return;
        }
        // The probe can be slow, so calling it on the main looper's thread is logged as a warning
        // but still runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            logger.w("prepare param \"isMediacodecDecoderSupportMaxImage8\" in main thread, It can be time-consuming！");
        }
        try {
            long start = System.currentTimeMillis();
            maxImage8Supported = CodecUtils.isMediacodecDecoderSupportMaxImage8();
            long cost = System.currentTimeMillis() - start;
            logger.i("execute prepare CodecSupportParam isMediacodecDecoderSupportMaxImage8 cast time: " + cost + " ms");
            prepared = true;
        } catch (Exception e) {
            logger.e(e.getMessage());
            // On failure the flag stays false, so a later prepare call retries the probe.
            prepared = false;
        }
    }
}
