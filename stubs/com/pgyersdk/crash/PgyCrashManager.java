package com.pgyersdk.crash;

import android.content.Context;

/**
 * Stand-in for the Pgyer SDK's PgyCrashManager (com.pgyer:sdk, not served). Crash reports go to Pgyer's servers,
 * a service that is not part of this build: registering installs no reporter, so crashes take the default path.
 */
public final class PgyCrashManager {
    private PgyCrashManager() {
    }

    public static void register(Context context) {
    }
}
