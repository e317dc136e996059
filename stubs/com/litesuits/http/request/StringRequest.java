// Stands in for LiteHttp's StringRequest: a request whose answer is read as UTF-8 text.
package com.litesuits.http.request;

import java.nio.charset.StandardCharsets;

public class StringRequest extends AbstractRequest<String> {
    public StringRequest(String uri) {
        super(uri);
    }

    @Override
    public String parse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
