// Stands in for LiteHttp's AbstractRequest: URL, method, headers, body and listener of a request, and how its answer
// becomes the request's data type.
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;

import java.util.LinkedHashMap;

public abstract class AbstractRequest<T> {
    private final String mUri;
    private HttpMethods mMethod = HttpMethods.Get;
    private LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
    private HttpBody mBody;
    private HttpListener<T> mListener;

    protected AbstractRequest(String uri) {
        mUri = uri;
    }

    public abstract T parse(byte[] data) throws Exception;

    public String getUri() { return mUri; }

    public HttpMethods getMethod() { return mMethod; }

    public LinkedHashMap<String, String> getHeaders() { return mHeaders; }

    public HttpBody getHttpBody() { return mBody; }

    public HttpListener<T> getHttpListener() { return mListener; }

    public AbstractRequest<T> setMethod(HttpMethods method) {
        mMethod = method;
        return this;
    }

    public AbstractRequest<T> setHeaders(LinkedHashMap<String, String> headers) {
        mHeaders = headers != null ? headers : new LinkedHashMap<>();
        return this;
    }

    public AbstractRequest<T> setHttpBody(HttpBody body) {
        mBody = body;
        return this;
    }

    public AbstractRequest<T> setHttpListener(HttpListener<T> listener) {
        mListener = listener;
        return this;
    }
}
