// Stands in for LiteHttp's HttpException: why a request failed.
package com.litesuits.http.exception;

/**
 * LiteHttp raises its client, net and server subclasses; this stub uses this class alone.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
