// Stands in for OkGo's GetRequest (com.lzy.okgo.request, not served by Maven Central): a GET run on OkHttp's
// threads; the callback converts the body there and is told the outcome on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public void execute(final Callback<T> callback) {
        MAIN.post(callback::onStart);
        Request request;
        try {
            request = new Request.Builder().url(mUrl).get().build();
        } catch (IllegalArgumentException badUrl) {
            deliver(callback, Response.error(badUrl, -1));
            return;
        }
        OkGo.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.error(e, -1));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(response), response.code());
                } catch (Throwable t) {
                    result = Response.error(t, response.code());
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private static <T> void deliver(Callback<T> callback, Response<T> result) {
        MAIN.post(() -> {
            if (result.isSuccessful()) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }
}
