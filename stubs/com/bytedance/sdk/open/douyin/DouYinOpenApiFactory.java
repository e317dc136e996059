package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Stand-in for the Douyin OpenSDK (com.bytedance.ies.ugc.aweme:opensdk-china-external, not served). Sharing to
 * Douyin is an outside service that this build cannot reach: a share is not sent and answers false.
 */
public final class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;

    private DouYinOpenApiFactory() {
    }

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    public static DouYinOpenApi create(Activity activity) {
        // Always false; the real SDK opens Douyin.
        return request -> {
            Log.w("DouYinOpenApiFactory", "share: Douyin is not reachable from this build");
            return false;
        };
    }
}
