// Stands in for OkGo's Callback (com.lzy.okgo.callback, not served by Maven Central): turns the HTTP response into
// a T on the worker thread, then reports on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    void onStart();

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
