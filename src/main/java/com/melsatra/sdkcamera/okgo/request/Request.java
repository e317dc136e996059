/*
 * Builds an OkHttp request from the URL, tag, headers and the subclass's method, runs it
 * asynchronously on the client, and hands every outcome to the callback on the main thread. The
 * callback first converts the body on OkHttp's thread; delivery then calls onSuccess or onError,
 * followed by onFinish. R is the concrete subclass, so chained setters return that type.
 */
package com.melsatra.sdkcamera.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.sdkcamera.okgo.OkGo;
import com.melsatra.sdkcamera.okgo.callback.Callback;
import com.melsatra.sdkcamera.okgo.model.HttpHeaders;
import com.melsatra.sdkcamera.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A request being built: URL, tag and headers; execute runs it.
 */
public abstract class Request<T, R extends Request<T, R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    /**
     * Set by execute before the call is queued; onResponse and deliver read it, so enqueue needs
     * it to be non-null.
     */
    private Callback<T> callback;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        // Merges into the existing headers; a repeated key takes the later value, and a null
        // argument is ignored.
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(Callback<T> callback) {
        this.callback = callback;
        OkGo.enqueue(this);
    }

    public void enqueue(OkHttpClient client) {
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            request = method(builder).build();
        } catch (IllegalArgumentException badUrl) {
            deliver(Response.error(badUrl, -1));
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(Response.error(e, -1));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(response), response.code());
                } catch (Throwable t) {
                    result = Response.error(t, response.code());
                } finally {
                    // Closed in finally, only after conversion has read the body, whether it
                    // succeeded or threw.
                    response.close();
                }
                deliver(result);
            }
        });
    }

    private void deliver(Response<T> result) {
        MAIN.post(() -> {
            if (result.isSuccessful()) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            // Runs after either onSuccess or onError.
            callback.onFinish();
        });
    }
}
