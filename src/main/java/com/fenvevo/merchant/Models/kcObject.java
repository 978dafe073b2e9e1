/*
 * Base for JSON-backed models: each instance keeps its state in one JSONObject and supports a
 * simple transaction over it. begin_transaction snapshots the JSON as a deep copy, and isDirty
 * compares the live JSON with that snapshot in both directions. undo_transaction restores the
 * snapshot, while end_transaction drops it to keep the edits. A static counter hands out negative
 * ids for objects created locally, and sortObjects places those after objects whose ids are zero
 * or positive.
 */
package com.fenvevo.merchant.Models;

import com.fenvevo.merchant.Network.rpcProtocol;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class kcObject implements rpcProtocol, Serializable {

    /**
     * Starts at Integer.MIN_VALUE and rises by one per call, so the ids handed out stay negative
     * until the counter passes -1. sortObjects treats negative ids as local objects.
     */
    private static int sUniqueObjectId = Integer.MIN_VALUE;

    protected JSONObject mJson = null;

    private JSONObject mJsonCopy = null;

    public static final String ZERO_VALUE = "0";

    public static int getUniqueObjectId() {
        return sUniqueObjectId++;
    }

    public static <T extends kcObject> void sortObjects(List<T> list) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T obj1, T obj2) {
                int id1 = obj1.getId();
                int id2 = obj2.getId();
                // Locally created objects have negative ids and are sorted last
                boolean obj1IsLocal = id1 < 0;
                boolean obj2IsLocal = id2 < 0;
                if (obj1IsLocal == obj2IsLocal) {
                    // When both ids are on the same side, they are ordered by ascending id, and
                    // sharing a sign keeps the difference within int range. Example: ids 5, -3, 2,
                    // -7 sort to 2, 5, -7, -3.
                    return id1 - id2;
                } else {
                    return obj1IsLocal ? 1 : -1;
                }
            }
        });
    }

    public kcObject() {
    }

    public boolean getTransactionPending() {
        return mJsonCopy != null;
    }

    public void begin_transaction() {
        mJsonCopy = null;
        // With no JSON there is nothing to snapshot, so the copy stays null and
        // getTransactionPending reports false.
        if (mJson != null) {
            try {
                // Round-tripping through a string gives a deep copy, so later edits to nested
                // objects or arrays in mJson do not reach the snapshot. If parsing fails, the
                // snapshot is an empty object.
                mJsonCopy = new JSONObject(mJson.toString());
            } catch (JSONException e) {
                mJsonCopy = new JSONObject();
            }
        }
    }

    public void end_transaction() {
        mJsonCopy = null;
    }

    protected JSONObject getUndoJsonObject() {
        return mJsonCopy;
    }

    public void undo_transaction() {
        if (mJsonCopy != null) {
            // Restores by swapping the reference, so anything still holding the previous mJson,
            // such as a result of getJsonObject, keeps the discarded edits.
            this.mJson = mJsonCopy;
            mJsonCopy = null;
        }
    }

    /**
     * Two scalar values are compared with equals. A scalar against an object or array, or an
     * object against an array, is always dirty. Arrays must match in length and are then compared
     * element by element, from the last index down, stopping at the first difference.
     */
    private static boolean isComplexDirty(Object x, Object y) {
        boolean xIsComplex = (x instanceof JSONObject) || (x instanceof JSONArray);
        boolean yIsComplex = (y instanceof JSONObject) || (y instanceof JSONArray);
        boolean isDirty;
        if (!xIsComplex && !yIsComplex) {
            isDirty = !x.equals(y);
        } else if (xIsComplex != yIsComplex || (x instanceof JSONObject) != (y instanceof JSONObject)) {
            isDirty = true;
        } else {
            if (x instanceof JSONObject) {
                isDirty = isDirty((JSONObject) x, (JSONObject) y);
            } else {
                JSONArray xa = (JSONArray) x;
                JSONArray ya = (JSONArray) y;
                if (xa.length() != ya.length()) {
                    isDirty = true;
                } else {
                    isDirty = false;
                    int n = xa.length();
                    while (!isDirty && n-- > 0) {
                        isDirty = isComplexDirty(jsonUtil.getObjectFrom(xa, n), jsonUtil.getObjectFrom(ya, n));
                    }
                }
            }
        }
        return isDirty;
    }

    private static boolean isDirty(JSONObject json1, JSONObject json2) {
        // True only when both objects are non-null; if either is missing, the pair is reported
        // clean. Otherwise every key of json1 must exist in json2 with an equal value, and keys
        // found only in json2 are not checked in this direction.
        boolean isDirty = ((json1 != null) == (json2 != null)) && json1 != null;
        if (isDirty) {
            isDirty = false;
            Iterator<String> i = json1.keys();
            while (!isDirty && i.hasNext()) {
                String key = i.next();
                if (key != null) {
                    if (json2.has(key)) {
                        isDirty = isComplexDirty(jsonUtil.getRawObject(json1, key), jsonUtil.getRawObject(json2, key));
                    } else {
                        isDirty = true;
                    }
                }
            }
        }
        return isDirty;
    }

    public boolean isDirty() {
        boolean dirty = false;
        // Checking both directions catches keys added as well as removed. With no pending
        // transaction, mJsonCopy is null and the result is false.
        dirty |= isDirty(mJson, mJsonCopy);
        dirty |= isDirty(mJsonCopy, mJson);
        return dirty;
    }

    public final JSONObject toJson() {
        return toJson(new JSONObject());
    }

    public void fromJson(JSONObject json) {
        this.mJson = json;
    }

    public JSONObject toJson(JSONObject json) {
        return toJson(json, null);
    }

    /**
     * Puts each top-level key of mJson into the given object, skipping names in exceptions and
     * null values, and returns that same object. With no JSON it returns json untouched.
     */
    protected JSONObject toJson(JSONObject json, Set<String> exceptions) {
        if (this.mJson == null) {
            return json;
        }
        Iterator<String> keys = this.mJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (exceptions != null && exceptions.contains(key)) {
                continue;
            }
            Object obj = jsonUtil.getRawObject(this.mJson, key);
            if (obj != null) {
                jsonUtil.setObject(json, key, obj);
            }
        }
        return json;
    }

    public int getId() {
        // Returns 0 when there is no JSON; 0 is also the default passed for a missing id key.
        return this.mJson != null ? jsonUtil.getInt(this.mJson, "id", 0) : 0;
    }

    public final kcObject setId(int id) {
        // Creates the JSON lazily so an id can be set on an object that never received any.
        if (this.mJson == null) {
            this.mJson = new JSONObject();
        }
        jsonUtil.setInt(this.mJson, "id", id);
        return this;
    }

    public final JSONObject getJsonObject() {
        return this.mJson;
    }

    public static final String validate(String text, String defaultString) {
        // Null and empty text both fall back to the default.
        return (text == null || text.isEmpty()) ? defaultString : text;
    }
}
