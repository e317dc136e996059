package com.melsatra.sdkcamera.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers, kept in the order they were put.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is dropped silently. Putting an existing key replaces its value and
        // keeps its first position.
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }
}
