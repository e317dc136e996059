/*
 * Reads the system's available memory through ActivityManager, returning -1 when the lookup
 * throws.
 */
package media.util;

import android.app.ActivityManager;
import android.content.Context;

import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;

public abstract class MemoryUtils {
    public static final MediaLogger logger = MediaLogger.getLogger("SystemUtils");

    public static long getAvailableMemory() {
        try {
            ActivityManager am = (ActivityManager) MediaModule.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // availMem is in bytes, as reported by ActivityManager.MemoryInfo.
            return info.availMem;
        } catch (Throwable e) {
            // Any Throwable, including a missing context or service, is logged and turned into -1.
            logger.t(e);
        }
        return -1;
    }
}
