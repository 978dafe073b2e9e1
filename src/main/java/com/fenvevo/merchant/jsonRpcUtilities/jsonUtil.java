/*
 * Every getter resolves its path through one private walker that returns null on any gap, then
 * converts the value or falls back to the caller's default; setters all funnel into setObject.
 */
package com.fenvevo.merchant.jsonRpcUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-tolerant JSON access. Getters take a key or a dotted path ("result.reader.requests") and
 * give the default when any step is missing or of another type; setters ignore a null object.
 */
public final class jsonUtil {

    private jsonUtil() {
    }

    /**
     * The value at the dotted path, or null.
     */
    private static Object get(JSONObject obj, String path) {
        if (obj == null || path == null) {
            return null;
        }
        // The dot is escaped because split takes a regex; a key that itself contains a dot can not
        // be reached.
        String[] keys = path.split("\\.");
        Object current = obj;
        for (String key : keys) {
            // E.g. "result.reader" where result is a string stops here with null.
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = ((JSONObject) current).opt(key);
        }
        // A JSON null reads the same as a missing key.
        return current == JSONObject.NULL ? null : current;
    }

    public static Object getRawObject(JSONObject obj, String path) {
        return get(obj, path);
    }

    public static String getString(JSONObject obj, String path) {
        return getString(obj, path, null);
    }

    public static String getString(JSONObject obj, String path, String defaultValue) {
        Object value = get(obj, path);
        // Numbers and booleans come back via toString (5 gives "5"); objects and arrays give the
        // default.
        return value != null && !(value instanceof JSONObject) && !(value instanceof JSONArray) ? value.toString() : defaultValue;
    }

    public static int getInt(JSONObject obj, String path) {
        return getInt(obj, path, 0);
    }

    /**
     * Numbers are truncated; numeric strings are parsed.
     */
    public static int getInt(JSONObject obj, String path, int defaultValue) {
        Object value = get(obj, path);
        if (value instanceof Number) {
            // intValue truncates, so 2.9 gives 2.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsed as a double first, so "2.9" gives 2; the cast caps large values, so
                // "1e10" gives 2147483647; "abc" gives the default.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Never null: a missing array reads as an empty one.
     */
    public static JSONArray getArrayObject(JSONObject obj, String path) {
        Object value = get(obj, path);
        // A fresh array on each miss, not attached to obj, so adding to it changes nothing stored.
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    public static JSONObject getJSONObject(JSONObject obj, String path) {
        Object value = get(obj, path);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static Object getObjectFrom(JSONArray array, int index) {
        // Takes no path; an index out of range or a JSON null gives null.
        Object value = array != null ? array.opt(index) : null;
        return value == JSONObject.NULL ? null : value;
    }

    public static void setInt(JSONObject obj, String key, int value) {
        setObject(obj, key, value);
    }

    public static void setString(JSONObject obj, String key, String value) {
        setObject(obj, key, value);
    }

    public static void setObject(JSONObject obj, String key, Object value) {
        if (obj == null) {
            return;
        }
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            // A null key or a NaN number makes put fail; the error is rethrown unchecked so
            // callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
