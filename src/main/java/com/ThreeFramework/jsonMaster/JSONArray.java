/*
 * Mirrors JSONObject over one org.json array: each checked JSONException becomes
 * IllegalArgumentException, values read out pass through JSONObject.wrap and values put in pass
 * through JSONObject.unwrap. As a result, nested objects and arrays stay in this package's types
 * on both sides.
 */
package com.ThreeFramework.jsonMaster;

/**
 * The JSON array of the first app version's screens: org.json's array with no checked exceptions
 * (see {@link JSONObject}).
 */
public class JSONArray {

    /**
     * Package-private so JSONObject.unwrap can hand this very array to org.json. A JSONArray
     * returned by JSONObject.getJSONArray shares this array with its parent object, so changes
     * write through.
     */
    final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    public JSONArray(String json) {
        try {
            array = new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    /**
     * Throws IllegalArgumentException for an index outside 0 to length() - 1 or for a null entry.
     * An object or array entry comes back wrapped.
     */
    public Object get(int index) {
        try {
            return JSONObject.wrap(array.get(index));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public JSONObject getJSONObject(int index) {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public String getString(int index) {
        try {
            return array.getString(index);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Null, with no exception, when the index is out of range or the entry is not an object.
     */
    public JSONObject optJSONObject(int index) {
        org.json.JSONObject value = array.optJSONObject(index);
        return value == null ? null : new JSONObject(value);
    }

    public JSONArray put(Object value) {
        array.put(JSONObject.unwrap(value));
        return this;
    }

    /** Sets the value at the index (the array grows with nulls up to it). */
    public JSONArray put(int index, Object value) {
        try {
            array.put(index, JSONObject.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
