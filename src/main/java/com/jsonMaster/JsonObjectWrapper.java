/*
 * Wraps an org.json JSONObject so that reads fall back to 0, "", a default or an empty wrapper and
 * never throw. Writes unwrap wrapper values and report put failures only in the log. Object and
 * array reads come back as wrappers sharing the same underlying JSON, so changes through them show
 * up in the parent.
 */
package com.jsonMaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSONObject without checked exceptions: a missing or unreadable value reads as 0, "" or an empty
 * object/array, and a text that does not parse gives an empty object.
 */
public class JsonObjectWrapper {

    private final JSONObject object;

    public JsonObjectWrapper() {
        object = new JSONObject();
    }

    public JsonObjectWrapper(String json) {
        JSONObject parsed;
        try {
            // Null text raises NullPointerException and bad text JSONException; both leave an
            // empty object.
            parsed = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        object = parsed;
    }

    public JsonObjectWrapper(JSONObject object) {
        this.object = object == null ? new JSONObject() : object;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    public boolean has(String key) {
        // A key that holds JSON null counts as absent.
        return object.has(key) && !object.isNull(key);
    }

    public int getInt(String key) {
        return object.optInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }

    public int optInt(String key) {
        return object.optInt(key);
    }

    public int optInt(String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }

    public long getLong(String key) {
        return object.optLong(key);
    }

    public boolean getBoolean(String key) {
        return object.optBoolean(key);
    }

    public String getString(String key) {
        // isNull is true for both a missing key and a JSON null, and both read as "".
        return object.isNull(key) ? "" : object.optString(key);
    }

    public String optString(String key) {
        return getString(key);
    }

    public String optString(String key, String defaultValue) {
        // A missing key or a JSON null gives defaultValue.
        return object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
    }

    public JsonObjectWrapper getJsonObject(String key) {
        // Never null, unlike optJsonObject below: a missing key gives a wrapper around an empty
        // object.
        return new JsonObjectWrapper(object.optJSONObject(key));
    }

    public JsonObjectWrapper getObject(String key) {
        return getJsonObject(key);
    }

    /** The object under key, or null when there is none. */
    public JsonObjectWrapper optJsonObject(String key) {
        // Returns null when the key is missing or its value is not an object, so callers can tell
        // it apart from an empty object.
        JSONObject value = object.optJSONObject(key);
        return value == null ? null : new JsonObjectWrapper(value);
    }

    public JsonObjectWrapper optObject(String key) {
        return optJsonObject(key);
    }

    public JsonArrayWrapper getJsonArray(String key) {
        // A missing or non-array value gives a wrapper around an empty array.
        return new JsonArrayWrapper(object.optJSONArray(key));
    }

    public JsonArrayWrapper getArray(String key) {
        return getJsonArray(key);
    }

    public JsonObjectWrapper put(String key, Object value) {
        try {
            if (value instanceof JsonObjectWrapper) {
                // Wrappers are stored as their inner JSON values.
                value = ((JsonObjectWrapper) value).object;
            } else if (value instanceof JsonArrayWrapper) {
                value = ((JsonArrayWrapper) value).getJSONArray();
            }
            // org.json rejects a null key and non-finite numbers such as NaN with a JSONException;
            // it is printed, the object keeps its old state, and the wrapper is still returned for
            // chaining.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonObjectWrapper putInt(String key, int value) {
        return put(key, value);
    }

    public JsonObjectWrapper putString(String key, String value) {
        return put(key, value);
    }

    public int size() {
        return object.length();
    }

    public Object remove(String key) {
        return object.remove(key);
    }

    public Iterator<String> keys() {
        return object.keys();
    }

    public int length() {
        return object.length();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
