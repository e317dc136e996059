// Stands in for LiteHttp's HttpListener: told when a request starts, succeeds or fails, and ends; on the main thread
// when runOnUiThread.
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public abstract class HttpListener<Data> {
    private final boolean mRunOnUiThread;

    public HttpListener() {
        this(true);
    }

    public HttpListener(boolean runOnUiThread) {
        this(runOnUiThread, false, false);
    }

    /** readingNotify and uploadingNotify ask for progress calls, which this stand-in does not make. */
    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        mRunOnUiThread = runOnUiThread;
    }

    public final boolean isRunOnUiThread() {
        return mRunOnUiThread;
    }

    public void onStart(AbstractRequest<Data> request) {
    }

    public void onSuccess(Data data, Response<Data> response) {
    }

    public void onFailure(HttpException e, Response<Data> response) {
    }

    public void onEnd(Response<Data> response) {
    }
}
