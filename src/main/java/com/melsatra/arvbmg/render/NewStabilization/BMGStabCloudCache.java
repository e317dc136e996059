/*
 * Keeps a cloud stabilization cache path; load() passes that path to native code, and
 * transformToLocalCache passes a local path. Both return an int status that is checked against
 * ErrorCode.
 */
package com.melsatra.arvbmg.render.NewStabilization;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BMGStabCloudCache {

    private BMGStabCloudCacheRef stabCloudCacheRef;
    private String cloudStabCachePath;

    public BMGStabCloudCache(String cloudStabCachePath) {
        this.cloudStabCachePath = cloudStabCachePath;
    }

    public int load() {
        return nativeLoadCloud(cloudStabCachePath);
    }

    public int transformToLocalCache(String localStabCachePath) {
        return nativeTransformToLocalCache(localStabCachePath);
    }

    /**
     * Success is 0, and failures are negative: load fail -10001, not loaded -10002, invalid path
     * -10003.
     */
    public static final class ErrorCode {
        public static final int CloudCacheSuccess = 0;
        public static final int CloudCacheLoadFail = -10000 - 1;
        public static final int CloudCacheNotLoad = -10000 - 2;
        public static final int CloudCachePathInvalid = -10000 - 3;
    }

    private static class BMGStabCloudCacheRef extends NativeObjectRef {
        public BMGStabCloudCacheRef(long handle) {
            super(handle, "BMGStabCloudCacheRef");
        }
    }

    private native int nativeLoadCloud(String cloudStabCachePath);

    private native int nativeTransformToLocalCache(String cloudStabCachePath);
}
