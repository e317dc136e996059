// Stands in for LiteHttp's JsonBody: a JSON text sent as UTF-8.
package com.litesuits.http.request.content;

import java.nio.charset.StandardCharsets;

public class JsonBody extends HttpBody {
    private final String mJson;

    public JsonBody(String json) {
        mJson = json;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBytes() {
        return mJson.getBytes(StandardCharsets.UTF_8);
    }
}
