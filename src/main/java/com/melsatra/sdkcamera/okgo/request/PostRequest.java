package com.melsatra.sdkcamera.okgo.request;

import okhttp3.RequestBody;

/**
 * A POST request with the body set by upRequestBody (empty when none is set).
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        // Without a body, an empty body with no media type is posted, because OkHttp's post needs
        // a body.
        return builder.post(body != null ? body : RequestBody.create(new byte[0], null));
    }
}
