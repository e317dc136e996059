/*
 * Static helpers let callers keep a HashMap as an opaque Object, then create it, list its keys,
 * and read or write String entries. Each helper casts that Object back to HashMap, so any other
 * type throws ClassCastException.
 */
package com.melsatra.insbase.types;

import java.util.HashMap;
import java.util.Set;

class HashMapBridge {
    HashMapBridge() {
    }

    public static Object stringStringHashMapNew() {
        return new HashMap();
    }

    public static String[] stringStringHashMapKeys(Object self) {
        Set<String> keys = ((HashMap) self).keySet();
        // Copies the keys in HashMap iteration order, which is not defined; an empty map gives a
        // zero-length array.
        return keys.toArray(new String[0]);
    }

    public static String stringStringHashMapGet(Object self, String key) {
        HashMap<String, String> hashMap = (HashMap) self;
        return hashMap.get(key);
    }

    public static String stringStringHashMapPut(Object self, String key, String value) {
        HashMap<String, String> hashMap = (HashMap) self;
        // Returns the value previously stored under the key, or null if there was none.
        return hashMap.put(key, value);
    }
}
