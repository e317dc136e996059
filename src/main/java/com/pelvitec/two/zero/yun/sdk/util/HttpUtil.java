/*
 * Process-wide singleton that owns one OkHttpManager and forwards client access, UI-thread
 * posting, and tag-based or full request cancellation to it, so every caller works through the
 * same manager.
 */
package com.pelvitec.two.zero.yun.sdk.util;

import com.pelvitec.two.zero.yun.sdk.manager.OkHttpManager;

import okhttp3.OkHttpClient;

public class HttpUtil {

    private OkHttpManager mOkHttpManager;

    private HttpUtil() {
        mOkHttpManager = new OkHttpManager();
    }

    public static HttpUtil getInstance() {
        return HttpHolder.holder;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpManager.getOkHttpClient();
    }

    public void runOnUiThread(Runnable runnable) {
        mOkHttpManager.runOnUiThread(runnable);
    }

    public void cancelTag(Object tag) {
        mOkHttpManager.cancelTag(tag);
    }

    public void cancelAll() {
        mOkHttpManager.cancelAll();
    }

    /**
     * The holder class is initialized on the first getInstance call, which JVM class loading makes
     * thread-safe without locking.
     */
    private static class HttpHolder {
        private static HttpUtil holder = new HttpUtil();
    }

}
