package com.network.response;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Answer handler of the first app version's requests: the body arrives as text, with the status,
 * on the thread that sent the request; a failure without a body gives "".
 */
public abstract class ResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onResponse(int statusCode, String body);

    /**
     * Empty, so a subclass overrides it only when it handles failures.
     */
    public void onError(int statusCode, String body) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decoded as UTF-8 whatever charset the server declares. A missing body becomes "" rather
        // than null.
        onResponse(statusCode, responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onError(statusCode, responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
    }
}
