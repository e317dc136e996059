package com.pelvitec.two.zero.yun.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The upload SDK's OkHttp client, with a main-thread handler for the callbacks and cancelling of
 * calls by tag.
 */
public class OkHttpManager {

    private final OkHttpClient mOkHttpClient;
    /**
     * Posting always queues the runnable, so it runs later even when called on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public OkHttpManager() {
        // OkHttp's write timeout applies to each write, not to the whole body, so a large upload
        // can take longer than 120 s.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /** Cancels the queued and running calls made with this tag. */
    public void cancelTag(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Both queued and running calls are checked; a cancelled call fails in its own callback
        // with an IOException.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels every call of this client, whatever its tag.
     */
    public void cancelAll() {
        mOkHttpClient.dispatcher().cancelAll();
    }
}
