package com.melsatra.sdkcamera.okgo.callback;

import com.melsatra.sdkcamera.okgo.model.Progress;
import com.melsatra.sdkcamera.okgo.model.Response;

/**
 * Turns the HTTP response into a T on the worker thread, then reports on the main thread.
 */
public interface Callback<T> {
    /**
     * Runs on OkHttp's worker thread, so it may block on I/O but is not on the main thread.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    default void downloadProgress(Progress progress) {
    }

    default void onFinish() {
    }
}
