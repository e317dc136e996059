package com.umeng.socialize;

/**
 * Stand-in for the UMeng share SDK's PlatformConfig: the app's ids at the share platforms. Sharing and sign-in are
 * services that are not part of this build (see ShareAction), so the ids are only taken.
 */
public final class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }
}
