package com.melsatra.sdkcamera.okgo;

import com.melsatra.sdkcamera.okgo.request.GetRequest;
import com.melsatra.sdkcamera.okgo.request.PostRequest;
import com.melsatra.sdkcamera.okgo.request.Request;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The SDK's HTTP requests (camera parameter files, activation), run on one OkHttp client.
 */
public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * Shared by every request: connecting may take up to 30 s, and reads or writes may stall up to
     * 60 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Cancels the running and queued requests made with this tag.
     */
    public void cancelTag(Object tag) {
        // Returns at once on null, since tag.equals below would otherwise throw.
        if (tag == null) {
            return;
        }
        // Both lists are checked because a tagged call may still be waiting or already be in
        // flight, and cancel applies to either.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Runs the request; the callback converts the body on OkHttp's thread and hears the outcome
     * on the main thread.
     */
    public static <T> void enqueue(Request<T, ?> request) {
        request.enqueue(INSTANCE.client);
    }
}
