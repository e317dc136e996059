package com.mux.stats.sdk.core.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Mux Data's BaseQueryData: named values that go into an analytics beacon. */
public abstract class BaseQueryData {
    private final Map<String, String> values = new HashMap<>();

    protected void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    /** Takes over the values of other, which win over this one's. */
    public void update(BaseQueryData other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
