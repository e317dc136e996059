// Stands in for OkGo's Response (com.lzy.okgo.model, not served by Maven Central): the outcome of one request, its
// converted body or the exception that ended it.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T mBody;
    private final Throwable mException;
    private final int mCode;

    private Response(T body, Throwable exception, int code) {
        mBody = body;
        mException = exception;
        mCode = code;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<>(body, null, code);
    }

    public static <T> Response<T> error(Throwable exception, int code) {
        return new Response<>(null, exception, code);
    }

    public T body() { return mBody; }

    public Throwable getException() { return mException; }

    public int code() { return mCode; }

    public boolean isSuccessful() { return mException == null; }
}
