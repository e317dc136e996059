/*
 * Immutable result handed to a callback: success carries a body and error a throwable, and both
 * keep the HTTP status, which is -1 when no response arrived.
 */
package com.melsatra.sdkcamera.okgo.model;

/**
 * Outcome of one request: the converted body, or the exception that ended it.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final int code;

    private Response(T body, Throwable exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<>(body, null, code);
    }

    public static <T> Response<T> error(Throwable exception, int code) {
        return new Response<>(null, exception, code);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    /**
     * Judged by the exception alone, not by the code; a 404 counts as failed only if conversion
     * threw.
     */
    public boolean isSuccessful() {
        return exception == null;
    }
}
