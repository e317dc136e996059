package com.melsatra.onecamera;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera options held by option key (see OneDriverInfo), as the camera sends them: what Options, PhotoOptions and
 * MultiPhotoOptions share.
 */
public abstract class OptionValues {

    /**
     * Holds every option the camera sends, keyed by the exact option-key string. Keys are
     * case-sensitive, so a key spelled differently is a different option. Null values may be
     * stored.
     */
    protected final HashMap<String, Object> values = new HashMap<>();

    protected OptionValues() {
    }

    /**
     * Copies the entries, so later changes to the caller's map are not seen here. Nested values
     * are shared, not copied.
     */
    protected OptionValues(Map<String, Object> values) {
        this.values.putAll(values);
    }

    /**
     * Returns null both when the key is absent and when null was stored under it.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Returns a new map, so changes to it do not reach this object. The values inside are the same
     * objects.
     */
    public Map<String, Object> toMap() {
        return new HashMap<>(values);
    }
}
