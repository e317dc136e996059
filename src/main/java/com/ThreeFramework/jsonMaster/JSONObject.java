/*
 * Every method passes straight to one wrapped org.json object, and wrong() rethrows each checked
 * JSONException as IllegalArgumentException with the same message and cause. wrap() turns org.json
 * objects and arrays coming out into this package's types, and unwrap() turns them back going in,
 * so callers never handle org.json types. JSONArray uses the same pair.
 */
package com.ThreeFramework.jsonMaster;

import java.util.Iterator;
import java.util.Map;

/**
 * The JSON object of the first app version's screens: org.json's object with no checked
 * exceptions. A getter of a missing or mistyped value throws {@link IllegalArgumentException}; the
 * opt* getters answer a default instead, as org.json's do.
 */
public class JSONObject {

    /**
     * Not copied: getJSONObject and optJSONObject wrap the very object held inside this one. A put
     * on the result therefore changes this object too.
     */
    final org.json.JSONObject object;

    public JSONObject() {
        object = new org.json.JSONObject();
    }

    public JSONObject(String json) {
        try {
            object = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public JSONObject(Map<?, ?> map) {
        object = new org.json.JSONObject(map);
    }

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    private static RuntimeException wrong(org.json.JSONException e) {
        return new IllegalArgumentException(e.getMessage(), e);
    }

    /**
     * Only the outer value is converted. For example, get on {"a":{"b":1}} with key "a" returns a
     * JSONObject holding the inner org.json object.
     */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        } else if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    /**
     * A wrapper passed to put or append is stored as its inner org.json value, so it is written
     * out as nested JSON. Any other value passes unchanged.
     */
    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).object;
        } else if (value instanceof JSONArray) {
            return ((JSONArray) value).array;
        }
        return value;
    }

    public Object get(String key) {
        try {
            return wrap(object.get(key));
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return object.getBoolean(key);
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    /**
     * org.json coerces here: a number or a numeric string is accepted, so "12" gives 12 and 3.9
     * gives 3. A missing key or non-numeric text throws.
     */
    public int getInt(String key) {
        try {
            return object.getInt(key);
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    public long getLong(String key) {
        try {
            return object.getLong(key);
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    /**
     * Any non-null value is turned into its string form, so a stored 5 gives "5".
     */
    public String getString(String key) {
        try {
            return object.getString(key);
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    public JSONObject getJSONObject(String key) {
        try {
            return new JSONObject(object.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    public JSONArray getJSONArray(String key) {
        try {
            return new JSONArray(object.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
    }

    public boolean has(String key) {
        return object.has(key);
    }

    /**
     * A missing or non-numeric value gives 0 instead of throwing.
     */
    public int optInt(String key) {
        return object.optInt(key);
    }

    public long optLong(String key) {
        return object.optLong(key);
    }

    public String optString(String key) {
        return object.optString(key);
    }

    public String optString(String key, String fallback) {
        return object.optString(key, fallback);
    }

    /**
     * Null when the key is missing or holds something other than an object.
     */
    public JSONObject optJSONObject(String key) {
        org.json.JSONObject value = object.optJSONObject(key);
        return value == null ? null : new JSONObject(value);
    }

    public JSONArray optJSONArray(String key) {
        org.json.JSONArray value = object.optJSONArray(key);
        return value == null ? null : new JSONArray(value);
    }

    /**
     * Under org.json, a null value removes the key instead of storing it. A non-finite number
     * makes put throw, which surfaces here as IllegalArgumentException.
     */
    public JSONObject put(String key, Object value) {
        try {
            object.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
        return this;
    }

    /** Adds the value to the array under the key (an array is started if there is none). */
    public JSONObject append(String key, Object value) {
        // Throws IllegalArgumentException when the key already holds a value that is not an array.
        try {
            object.append(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw wrong(e);
        }
        return this;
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
