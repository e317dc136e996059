// Stands in for LiteHttp's HttpBody: the bytes sent with a request and their content type.
package com.litesuits.http.request.content;

public abstract class HttpBody {
    public abstract String getContentType();

    public abstract byte[] getBytes();
}
