// Stands in for VasDolly's ChannelReaderUtil (com.tencent.vasdolly:helper, not served by Maven Central), which reads
// the distribution channel written into a packaged APK. A build made here has no channel written into it, so there
// is none to read.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    /** The APK's channel, or null when it carries none (as every build made here does). */
    public static String getChannel(Context context) {
        return null;
    }
}
