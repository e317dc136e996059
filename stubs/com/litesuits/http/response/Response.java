// Stands in for LiteHttp's Response: the request, its converted result, the HTTP status code, or the failure.
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;

public class Response<T> {
    private final AbstractRequest<T> mRequest;
    private final T mResult;
    private final int mCode;
    private final HttpException mException;

    public Response(AbstractRequest<T> request, T result, int code, HttpException exception) {
        mRequest = request;
        mResult = result;
        mCode = code;
        mException = exception;
    }

    public AbstractRequest<T> getRequest() { return mRequest; }

    public T getResult() { return mResult; }

    public int getHttpStatusCode() { return mCode; }

    public HttpException getException() { return mException; }
}
