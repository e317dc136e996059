/*
 * Converts a response to text for the request pipeline; subclasses supply onSuccess, and onError
 * is a no-op they may override.
 */
package com.melsatra.sdkcamera.okgo.callback;

import com.melsatra.sdkcamera.okgo.model.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * The body as text; an HTTP error status is an error.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        // Reads the whole body into memory as one string.
        return body.string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
