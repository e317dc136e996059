/*
 * Wraps an org.json JSONArray so that reads never throw: reads use the opt accessors, unparsable
 * or null input gives an empty array, and object reads return wrappers. Writes unwrap wrappers, so
 * the inner array always holds plain org.json values.
 */
package com.jsonMaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONArray without checked exceptions: an index out of range or of another type reads as 0, ""
 * or an empty object.
 */
public class JsonArrayWrapper {

    private final JSONArray array;

    public JsonArrayWrapper() {
        array = new JSONArray();
    }

    public JsonArrayWrapper(String json) {
        JSONArray parsed;
        try {
            // Both a JSONException and a NullPointerException, from null text, fall back to an
            // empty array.
            parsed = new JSONArray(json);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONArray();
        }
        array = parsed;
    }

    public JsonArrayWrapper(JSONArray array) {
        // A null array is replaced by an empty one, so later calls never meet a null array.
        this.array = array == null ? new JSONArray() : array;
    }

    public JSONArray getJSONArray() {
        return array;
    }

    public int length() {
        return array.length();
    }

    public int size() {
        return array.length();
    }

    public Object remove(int index) {
        return array.remove(index);
    }

    public JsonObjectWrapper getJsonObject(int index) {
        // Never returns null: a missing or non-object element gives a wrapper around an empty
        // object.
        return new JsonObjectWrapper(array.optJSONObject(index));
    }

    public JsonObjectWrapper getObject(int index) {
        return getJsonObject(index);
    }

    public String getString(int index) {
        // Reads through optString, so a missing index gives "".
        return array.optString(index);
    }

    public int getInt(int index) {
        // A missing or non-numeric element gives 0.
        return array.optInt(index);
    }

    public JsonArrayWrapper put(Object value) {
        // Wrappers are stored as their inner JSON values, so serialising nested wrappers gives
        // plain JSON.
        if (value instanceof JsonObjectWrapper) {
            value = ((JsonObjectWrapper) value).getJSONObject();
        } else if (value instanceof JsonArrayWrapper) {
            value = ((JsonArrayWrapper) value).array;
        }
        array.put(value);
        return this;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
