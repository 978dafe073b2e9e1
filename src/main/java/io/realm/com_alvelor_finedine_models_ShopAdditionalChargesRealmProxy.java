/*
 * Stores a ShopAdditionalCharges as a table row with three link-list columns (discounts,
 * serviceCharges, taxes), each holding links to Discount rows, and gives the model class managed
 * accessors for those lists. Column keys come from the nested column-info class, which is resolved
 * against the schema; each proxy reads and writes its row through the ProxyState filled in from a
 * thread-local object context. Static methods build the expected schema, create objects from a
 * JSONObject or a streaming JsonReader, copy unmanaged graphs into a Realm, insert rows directly,
 * and detach managed objects into plain copies up to a depth limit. The copy, insert and detach
 * paths each thread one identity map through the recursion into the Discount proxy, so an object
 * reached twice maps to one row or one copy. newProxyInstance must set that context before
 * construction, because the constructor dereferences proxyState at once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so a managed instance can stand wherever a ShopAdditionalCharges is
 * expected, while the interface gives the static helpers one typed way to reach the
 * realmGet$/realmSet$ accessors of both managed and unmanaged objects.
 */
@SuppressWarnings("all")
public class com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy extends com.alvelor.finedine.models.ShopAdditionalCharges
    implements RealmObjectProxy, com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface {

    /**
     * Holds the column keys of the three list columns, looked up by field name in the schema, so
     * the accessors and insert paths never search for columns by name at run time.
     */
    static final class ShopAdditionalChargesColumnInfo extends ColumnInfo {
        /**
         * Highest column index in the object schema, passed to OsObjectBuilder in copy so the
         * builder has room for every column of the table.
         */
        long maxColumnIndexValue;
        /**
         * One key per link-list column; realmGet$/realmSet$ and the insert methods pass these to
         * getModelList or the OsList constructor to reach the right list on a row.
         */
        long discountsIndex;
        long serviceChargesIndex;
        long taxesIndex;

        ShopAdditionalChargesColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 3 matches the three addColumnDetails calls below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ShopAdditionalCharges");
            // The first argument is the Java field name and the second the name in the stored
            // schema; both are the same here, so the field and its column share a name.
            this.discountsIndex = addColumnDetails("discounts", "discounts", objectSchemaInfo);
            this.serviceChargesIndex = addColumnDetails("serviceCharges", "serviceCharges", objectSchemaInfo);
            this.taxesIndex = addColumnDetails("taxes", "taxes", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of an existing column-info set, carrying the mutable flag to the base
         * class, and then copies this class's own keys.
         */
        ShopAdditionalChargesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Lets the base class clone this info as the concrete subtype, so the three column
            // keys are kept.
            return new ShopAdditionalChargesColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // The casts assume both sides are this column-info type; any other ColumnInfo fails
            // with a ClassCastException.
            final ShopAdditionalChargesColumnInfo src = (ShopAdditionalChargesColumnInfo) rawSrc;
            final ShopAdditionalChargesColumnInfo dst = (ShopAdditionalChargesColumnInfo) rawDst;
            dst.discountsIndex = src.discountsIndex;
            dst.serviceChargesIndex = src.serviceChargesIndex;
            dst.taxesIndex = src.taxesIndex;
            // maxColumnIndexValue is copied too, so a copy still sizes OsObjectBuilder the same
            // way in copy.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance to
     * every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set in realm$injectObjectContext from the context's column info; the accessors read column
     * keys from it.
     */
    private ShopAdditionalChargesColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; once set it holds the Realm, the row and the
     * construction flags that every accessor consults.
     */
    private ProxyState<com.alvelor.finedine.models.ShopAdditionalCharges> proxyState;
    /**
     * Lazily built wrappers over the row's link lists, created on the first realmGet$ call and
     * then returned as-is, so callers get the same RealmList object each time.
     */
    private RealmList<com.alvelor.finedine.models.Discount> discountsRealmList;
    private RealmList<com.alvelor.finedine.models.Discount> serviceChargesRealmList;
    private RealmList<com.alvelor.finedine.models.Discount> taxesRealmList;

    /**
     * Dereferences proxyState directly, so the object context must already have been injected, as
     * newProxyInstance arranges, or this throws a NullPointerException.
     */
    com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the ProxyState set by the first and does
        // not rebind the proxy to another row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that newProxyInstance fills just before it constructs the
        // proxy; the Realm, row, column info and flags all come from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ShopAdditionalChargesColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.alvelor.finedine.models.ShopAdditionalCharges>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance passes false here, so the realmSet$ methods skip any default list while
        // the proxy is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RealmList<com.alvelor.finedine.models.Discount> realmGet$discounts() {
        // Validates the Realm before any row access, so a closed or otherwise unusable Realm fails
        // here instead of inside the list lookup.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (discountsRealmList != null) {
            return discountsRealmList;
        } else {
            // Wraps the native link list of this row's discounts column; the resulting RealmList
            // reads and writes the stored links directly and is cached for later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountsIndex);
            discountsRealmList = new RealmList<com.alvelor.finedine.models.Discount>(com.alvelor.finedine.models.Discount.class, osList, proxyState.getRealm$realm());
            return discountsRealmList;
        }
    }

    /**
     * Replaces the stored discounts links with the given list. While the proxy is being built, the
     * value may be skipped entirely or its unmanaged items copied into the Realm first; after
     * that, same-length input overwrites links slot by slot and any other input clears the list
     * and appends. A null value leaves the list empty.
     */
    public void realmSet$discounts(RealmList<com.alvelor.finedine.models.Discount> value) {
        // Only during construction: defaults are either refused outright or, for fields the caller
        // marks as excluded, ignored so the caller's own value wins.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("discounts")) {
                return;
            }
            // A managed input list is used as is; an unmanaged one is rebuilt so every non-null
            // item becomes a managed object before its row index is needed below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.alvelor.finedine.models.Discount> original = value;
                value = new RealmList<com.alvelor.finedine.models.Discount>();
                for (com.alvelor.finedine.models.Discount item : original) {
                    // Null items and items that are already managed are kept unchanged; only
                    // unmanaged items are copied.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm writes a new Discount row and returns its managed proxy,
                        // which is what gets linked.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Example: stored [A, B] and value [B, A] give setRow(0, B) then setRow(1, A),
            // producing [B, A] without first emptying a list that may be the very one being read.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount linkedObject = value.get(i);
                // Checks the item before it is cast to RealmObjectProxy and its row index is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different lengths, or a null value, clear the stored list first; a link-list column
            // cannot hold null, so null leaves it empty and returns.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // addRow appends the item's row index, so the stored order follows the order of
                // the input list.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.alvelor.finedine.models.Discount> realmGet$serviceCharges() {
        // Same validation as realmGet$discounts, then the cached or new wrapper over the
        // serviceCharges column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (serviceChargesRealmList != null) {
            return serviceChargesRealmList;
        } else {
            // Wraps this row's serviceCharges link list; later calls return the cached wrapper.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.serviceChargesIndex);
            serviceChargesRealmList = new RealmList<com.alvelor.finedine.models.Discount>(com.alvelor.finedine.models.Discount.class, osList, proxyState.getRealm$realm());
            return serviceChargesRealmList;
        }
    }

    /**
     * Same steps as realmSet$discounts, applied to the serviceCharges column and its exclusion
     * name.
     */
    public void realmSet$serviceCharges(RealmList<com.alvelor.finedine.models.Discount> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A caller that supplies serviceCharges itself lists it as excluded, so the default
            // value is dropped here.
            if (proxyState.getExcludeFields$realm().contains("serviceCharges")) {
                return;
            }
            // Unmanaged items are copied into the Realm so each one has a row index to link.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.alvelor.finedine.models.Discount> original = value;
                value = new RealmList<com.alvelor.finedine.models.Discount>();
                for (com.alvelor.finedine.models.Discount item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.serviceChargesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Equal lengths: each slot is overwritten in place, which stays correct when value
            // wraps the same stored list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise the stored list is cleared; a null value stops here with an empty list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends links in input order after the clear.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.alvelor.finedine.models.Discount> realmGet$taxes() {
        // Same validation and caching as the other two getters, for the taxes column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (taxesRealmList != null) {
            return taxesRealmList;
        } else {
            // Wraps this row's taxes link list; the wrapper is reused on later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.taxesIndex);
            taxesRealmList = new RealmList<com.alvelor.finedine.models.Discount>(com.alvelor.finedine.models.Discount.class, osList, proxyState.getRealm$realm());
            return taxesRealmList;
        }
    }

    /**
     * Same steps as realmSet$discounts, applied to the taxes column.
     */
    public void realmSet$taxes(RealmList<com.alvelor.finedine.models.Discount> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A taxes value that the caller sets itself is excluded, so the default value is not
            // written.
            if (proxyState.getExcludeFields$realm().contains("taxes")) {
                return;
            }
            // Unmanaged items are copied in before their row indices are linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.alvelor.finedine.models.Discount> original = value;
                value = new RealmList<com.alvelor.finedine.models.Discount>();
                for (com.alvelor.finedine.models.Discount item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.taxesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Equal lengths: links are overwritten position by position instead of clearing first.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different lengths or null: clear, then return if null, else append every item in
            // order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the ShopAdditionalCharges class with room for three persisted properties and no
        // computed ones, matching the three calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ShopAdditionalCharges", 3, 0);
        // Each property is a LIST link to the Discount class, so the column stores row links
        // rather than values.
        builder.addPersistedLinkProperty("discounts", RealmFieldType.LIST, "Discount");
        builder.addPersistedLinkProperty("serviceCharges", RealmFieldType.LIST, "Discount");
        builder.addPersistedLinkProperty("taxes", RealmFieldType.LIST, "Discount");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; it is the shape this proxy expects the stored
     * table to have.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema; the result is what later calls receive
     * as columnInfo.
     */
    public static ShopAdditionalChargesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShopAdditionalChargesColumnInfo(schemaInfo);
    }

    /**
     * Returns the class name used in the schema, the same string as in
     * createExpectedObjectSchemaInfo.
     */
    public static java.lang.String getSimpleClassName() {
        return "ShopAdditionalCharges";
    }

    /**
     * Exposes the internal class name as a compile-time constant for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final java.lang.String INTERNAL_CLASS_NAME = "ShopAdditionalCharges";
    }

    /**
     * Creates a managed object from a JSONObject. Each of the three keys present in the JSON is
     * excluded from defaults; a null value clears that list, an array replaces it with one
     * Discount per element, and an absent key is left to the defaults. The update flag only
     * matters to the nested Discount calls, since this object is always newly created.
     */
    @SuppressWarnings("cast")
    public static com.alvelor.finedine.models.ShopAdditionalCharges createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 covers the most that can be excluded, one entry per list field.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("discounts")) {
            excludeFields.add("discounts");
        }
        if (json.has("serviceCharges")) {
            excludeFields.add("serviceCharges");
        }
        if (json.has("taxes")) {
            excludeFields.add("taxes");
        }
        // The second argument lets default values apply, except to the fields named in
        // excludeFields, which the code below fills from the JSON.
        com.alvelor.finedine.models.ShopAdditionalCharges obj = realm.createObjectInternal(com.alvelor.finedine.models.ShopAdditionalCharges.class, true, excludeFields);

        final com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface objProxy = (com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) obj;
        if (json.has("discounts")) {
            // An explicit JSON null goes through the setter, which empties the stored list.
            if (json.isNull("discounts")) {
                objProxy.realmSet$discounts(null);
            } else {
                // Cleared first so the list ends up holding exactly the array's elements in array
                // order.
                objProxy.realmGet$discounts().clear();
                JSONArray array = json.getJSONArray("discounts");
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the whole method.
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes its own Discount through the Discount proxy, passing
                    // the same update flag.
                    com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$discounts().add(item);
                }
            }
        }
        if (json.has("serviceCharges")) {
            if (json.isNull("serviceCharges")) {
                objProxy.realmSet$serviceCharges(null);
            } else {
                // Same replace-from-array step as discounts: clear, then append one parsed
                // Discount per element.
                objProxy.realmGet$serviceCharges().clear();
                JSONArray array = json.getJSONArray("serviceCharges");
                for (int i = 0; i < array.length(); i++) {
                    com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$serviceCharges().add(item);
                }
            }
        }
        if (json.has("taxes")) {
            if (json.isNull("taxes")) {
                objProxy.realmSet$taxes(null);
            } else {
                // Same replace-from-array step for taxes.
                objProxy.realmGet$taxes().clear();
                JSONArray array = json.getJSONArray("taxes");
                for (int i = 0; i < array.length(); i++) {
                    com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$taxes().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged instance and then copies it into
     * the Realm. Keys other than the three list names are skipped; each list is read as null or as
     * an array of Discount objects.
     */
    @SuppressWarnings("cast")
    public static com.alvelor.finedine.models.ShopAdditionalCharges createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.alvelor.finedine.models.ShopAdditionalCharges obj = new com.alvelor.finedine.models.ShopAdditionalCharges();
        final com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface objProxy = (com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("discounts")) {
                // A null token is consumed with skipValue so the reader moves on, and the list is
                // set to null on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$discounts(null);
                } else {
                    // A new empty list is installed first so the adds below have a list to go
                    // into.
                    objProxy.realmSet$discounts(new RealmList<com.alvelor.finedine.models.Discount>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The Discount proxy reads one array element from the same reader, leaving
                        // it at the next element or at the end of the array.
                        com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$discounts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("serviceCharges")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serviceCharges(null);
                } else {
                    // Same array read as discounts, for serviceCharges.
                    objProxy.realmSet$serviceCharges(new RealmList<com.alvelor.finedine.models.Discount>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$serviceCharges().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("taxes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$taxes(null);
                } else {
                    // Same array read as discounts, for taxes.
                    objProxy.realmSet$taxes(new RealmList<com.alvelor.finedine.models.Discount>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$taxes().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue discards the whole value of an unknown key, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The object is copied in only after the whole JSON object has been read, so a parse
        // failure writes nothing for this object.
        return realm.copyToRealm(obj);
    }

    private static com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false for acceptDefaultValue keeps the realmSet$ methods from writing defaults
        // while the proxy is built, and the empty list means no field is excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.alvelor.finedine.models.ShopAdditionalCharges.class), false, Collections.<String> emptyList());
        com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy obj = new com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy();
        // Cleared right after construction so a later construction on this thread cannot pick up
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. A proxy bound to a Realm on another thread is
     * refused with IllegalArgumentException; one already in a Realm at the same path is returned
     * unchanged; one already copied in this operation comes from the cache; anything else is
     * copied.
     */
    public static com.alvelor.finedine.models.ShopAdditionalCharges copyOrUpdate(Realm realm, ShopAdditionalChargesColumnInfo columnInfo, com.alvelor.finedine.models.ShopAdditionalCharges object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // Same thread but a different Realm file falls through and is copied as a new object.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.alvelor.finedine.models.ShopAdditionalCharges) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes a new row for the object and fills its three lists from the source. A source list
     * that is null leaves the new row's list as created; otherwise each item is linked from the
     * cache or copied through the Discount proxy with the same update flag, cache and flags.
     */
    public static com.alvelor.finedine.models.ShopAdditionalCharges copy(Realm realm, ShopAdditionalChargesColumnInfo columnInfo, com.alvelor.finedine.models.ShopAdditionalCharges newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.alvelor.finedine.models.ShopAdditionalCharges) cachedRealmObject;
        }

        final com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface unmanagedSource = (com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) newObject;
        Table table = realm.getTable(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        // The builder is sized by maxColumnIndexValue and takes the import flags; createNewObject
        // then writes the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The new proxy is cached against the source before any links are followed, so a path that
        // leads back to this object resolves to this copy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<com.alvelor.finedine.models.Discount> discountsList = unmanagedSource.realmGet$discounts();
        if (discountsList != null) {
            RealmList<com.alvelor.finedine.models.Discount> discountsManagedCopy = realmObjectCopy.realmGet$discounts();
            // Emptied so the managed list holds only the source's items, in source order.
            discountsManagedCopy.clear();
            for (int i = 0; i < discountsList.size(); i++) {
                com.alvelor.finedine.models.Discount discountsItem = discountsList.get(i);
                // An item already copied in this operation, found in the shared cache, is linked
                // again rather than copied a second time.
                com.alvelor.finedine.models.Discount cachediscounts = (com.alvelor.finedine.models.Discount) cache.get(discountsItem);
                if (cachediscounts != null) {
                    discountsManagedCopy.add(cachediscounts);
                } else {
                    // Otherwise the Discount proxy copies it, using column info looked up from
                    // this Realm's schema.
                    discountsManagedCopy.add(com_alvelor_finedine_models_DiscountRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_DiscountRealmProxy.DiscountColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.Discount.class), discountsItem, update, cache, flags));
                }
            }
        }

        RealmList<com.alvelor.finedine.models.Discount> serviceChargesList = unmanagedSource.realmGet$serviceCharges();
        if (serviceChargesList != null) {
            RealmList<com.alvelor.finedine.models.Discount> serviceChargesManagedCopy = realmObjectCopy.realmGet$serviceCharges();
            serviceChargesManagedCopy.clear();
            for (int i = 0; i < serviceChargesList.size(); i++) {
                com.alvelor.finedine.models.Discount serviceChargesItem = serviceChargesList.get(i);
                // Same cache-then-copy step as discounts, for serviceCharges.
                com.alvelor.finedine.models.Discount cacheserviceCharges = (com.alvelor.finedine.models.Discount) cache.get(serviceChargesItem);
                if (cacheserviceCharges != null) {
                    serviceChargesManagedCopy.add(cacheserviceCharges);
                } else {
                    serviceChargesManagedCopy.add(com_alvelor_finedine_models_DiscountRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_DiscountRealmProxy.DiscountColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.Discount.class), serviceChargesItem, update, cache, flags));
                }
            }
        }

        RealmList<com.alvelor.finedine.models.Discount> taxesList = unmanagedSource.realmGet$taxes();
        if (taxesList != null) {
            RealmList<com.alvelor.finedine.models.Discount> taxesManagedCopy = realmObjectCopy.realmGet$taxes();
            taxesManagedCopy.clear();
            for (int i = 0; i < taxesList.size(); i++) {
                com.alvelor.finedine.models.Discount taxesItem = taxesList.get(i);
                // Same cache-then-copy step, for taxes.
                com.alvelor.finedine.models.Discount cachetaxes = (com.alvelor.finedine.models.Discount) cache.get(taxesItem);
                if (cachetaxes != null) {
                    taxesManagedCopy.add(cachetaxes);
                } else {
                    taxesManagedCopy.add(com_alvelor_finedine_models_DiscountRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_DiscountRealmProxy.DiscountColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.Discount.class), taxesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row and returns its row index, working on the table directly
     * without building proxies. A managed object of a Realm at the same path returns its existing
     * index and writes nothing. Each non-null list is filled with row indices taken from the cache
     * or from inserting the Discount, so one Discount object yields one row per call chain.
     */
    public static long insert(Realm realm, com.alvelor.finedine.models.ShopAdditionalCharges object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        // Fetches the native pointer of the table; the result is not kept.
        table.getNativePtr();
        ShopAdditionalChargesColumnInfo columnInfo = (ShopAdditionalChargesColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        // createRow adds an empty row and returns its index.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the lists are filled so a reference back to this object finds its index
        // instead of inserting it again.
        cache.put(object, rowIndex);

        // Add all object references and collections
        RealmList<com.alvelor.finedine.models.Discount> discountsList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$discounts();
        if (discountsList != null) {
            // OsList over the new row's discounts column; addRow below appends each linked index.
            OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
            for (com.alvelor.finedine.models.Discount discountsItem : discountsList) {
                Long cacheItemIndexdiscounts = cache.get(discountsItem);
                // Only an item not yet in the cache is inserted; its new index is then used for
                // the link.
                if (cacheItemIndexdiscounts == null) {
                    cacheItemIndexdiscounts = com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, discountsItem, cache);
                }
                discountsOsList.addRow(cacheItemIndexdiscounts);
            }
        }

        RealmList<com.alvelor.finedine.models.Discount> serviceChargesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$serviceCharges();
        // A null list is skipped, leaving the column as the new row created it.
        if (serviceChargesList != null) {
            OsList serviceChargesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.serviceChargesIndex);
            for (com.alvelor.finedine.models.Discount serviceChargesItem : serviceChargesList) {
                Long cacheItemIndexserviceCharges = cache.get(serviceChargesItem);
                if (cacheItemIndexserviceCharges == null) {
                    cacheItemIndexserviceCharges = com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, serviceChargesItem, cache);
                }
                serviceChargesOsList.addRow(cacheItemIndexserviceCharges);
            }
        }

        RealmList<com.alvelor.finedine.models.Discount> taxesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$taxes();
        // Same fill as discounts, for taxes.
        if (taxesList != null) {
            OsList taxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.taxesIndex);
            for (com.alvelor.finedine.models.Discount taxesItem : taxesList) {
                Long cacheItemIndextaxes = cache.get(taxesItem);
                if (cacheItemIndextaxes == null) {
                    cacheItemIndextaxes = com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, taxesItem, cache);
                }
                taxesOsList.addRow(cacheItemIndextaxes);
            }
        }

        return rowIndex;
    }

    /**
     * Inserts a run of objects sharing one table lookup, one column-info lookup and one cache.
     * Objects already in the cache are skipped, so an object that appears twice in the iterator is
     * written once; managed objects of a Realm at the same path only have their existing index
     * recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        table.getNativePtr();
        ShopAdditionalChargesColumnInfo columnInfo = (ShopAdditionalChargesColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        com.alvelor.finedine.models.ShopAdditionalCharges object = null;
        while (objects.hasNext()) {
            object = (com.alvelor.finedine.models.ShopAdditionalCharges) objects.next();
            // Checks the cache before anything else, so duplicates and objects already written
            // through links are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Recorded so later links to this object reuse its existing row index.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // From here the steps match the single-object insert.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            // Add all object references and collections
            RealmList<com.alvelor.finedine.models.Discount> discountsList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$discounts();
            if (discountsList != null) {
                OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
                for (com.alvelor.finedine.models.Discount discountsItem : discountsList) {
                    Long cacheItemIndexdiscounts = cache.get(discountsItem);
                    if (cacheItemIndexdiscounts == null) {
                        cacheItemIndexdiscounts = com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, discountsItem, cache);
                    }
                    discountsOsList.addRow(cacheItemIndexdiscounts);
                }
            }

            RealmList<com.alvelor.finedine.models.Discount> serviceChargesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$serviceCharges();
            if (serviceChargesList != null) {
                OsList serviceChargesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.serviceChargesIndex);
                for (com.alvelor.finedine.models.Discount serviceChargesItem : serviceChargesList) {
                    Long cacheItemIndexserviceCharges = cache.get(serviceChargesItem);
                    if (cacheItemIndexserviceCharges == null) {
                        cacheItemIndexserviceCharges = com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, serviceChargesItem, cache);
                    }
                    serviceChargesOsList.addRow(cacheItemIndexserviceCharges);
                }
            }

            RealmList<com.alvelor.finedine.models.Discount> taxesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$taxes();
            if (taxesList != null) {
                OsList taxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.taxesIndex);
                for (com.alvelor.finedine.models.Discount taxesItem : taxesList) {
                    Long cacheItemIndextaxes = cache.get(taxesItem);
                    if (cacheItemIndextaxes == null) {
                        cacheItemIndextaxes = com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, taxesItem, cache);
                    }
                    taxesOsList.addRow(cacheItemIndextaxes);
                }
            }

        }
    }

    /**
     * Like insert, this writes a new row for any object not already managed at the same path, but
     * it fills each list with the same-length or clear-and-append rule of the setters and writes
     * nested Discounts through insertOrUpdate. For a row just created, each list starts empty, so
     * a source list of 2 items against size 0 takes the clear-and-append branch.
     */
    public static long insertOrUpdate(Realm realm, com.alvelor.finedine.models.ShopAdditionalCharges object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        table.getNativePtr();
        ShopAdditionalChargesColumnInfo columnInfo = (ShopAdditionalChargesColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        // Add all object references and collections
        OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
        RealmList<com.alvelor.finedine.models.Discount> discountsList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$discounts();
        // Equal sizes, which for a new row means an empty source list, take the in-place branch.
        if (discountsList != null && discountsList.size() == discountsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = discountsList.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount discountsItem = discountsList.get(i);
                Long cacheItemIndexdiscounts = cache.get(discountsItem);
                if (cacheItemIndexdiscounts == null) {
                    cacheItemIndexdiscounts = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                }
                discountsOsList.setRow(i, cacheItemIndexdiscounts);
            }
        } else {
            // A null source list ends with an empty stored list after removeAll.
            discountsOsList.removeAll();
            if (discountsList != null) {
                for (com.alvelor.finedine.models.Discount discountsItem : discountsList) {
                    Long cacheItemIndexdiscounts = cache.get(discountsItem);
                    if (cacheItemIndexdiscounts == null) {
                        // Items not yet in the cache are written through the Discount proxy's
                        // insertOrUpdate, and the returned index is linked.
                        cacheItemIndexdiscounts = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                    }
                    discountsOsList.addRow(cacheItemIndexdiscounts);
                }
            }
        }

        OsList serviceChargesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.serviceChargesIndex);
        RealmList<com.alvelor.finedine.models.Discount> serviceChargesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$serviceCharges();
        // Same size check and two branches as discounts, for serviceCharges.
        if (serviceChargesList != null && serviceChargesList.size() == serviceChargesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = serviceChargesList.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount serviceChargesItem = serviceChargesList.get(i);
                Long cacheItemIndexserviceCharges = cache.get(serviceChargesItem);
                if (cacheItemIndexserviceCharges == null) {
                    cacheItemIndexserviceCharges = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, serviceChargesItem, cache);
                }
                serviceChargesOsList.setRow(i, cacheItemIndexserviceCharges);
            }
        } else {
            serviceChargesOsList.removeAll();
            if (serviceChargesList != null) {
                for (com.alvelor.finedine.models.Discount serviceChargesItem : serviceChargesList) {
                    Long cacheItemIndexserviceCharges = cache.get(serviceChargesItem);
                    if (cacheItemIndexserviceCharges == null) {
                        cacheItemIndexserviceCharges = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, serviceChargesItem, cache);
                    }
                    serviceChargesOsList.addRow(cacheItemIndexserviceCharges);
                }
            }
        }

        OsList taxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.taxesIndex);
        RealmList<com.alvelor.finedine.models.Discount> taxesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$taxes();
        // Same size check and two branches, for taxes.
        if (taxesList != null && taxesList.size() == taxesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = taxesList.size();
            for (int i = 0; i < objects; i++) {
                com.alvelor.finedine.models.Discount taxesItem = taxesList.get(i);
                Long cacheItemIndextaxes = cache.get(taxesItem);
                if (cacheItemIndextaxes == null) {
                    cacheItemIndextaxes = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, taxesItem, cache);
                }
                taxesOsList.setRow(i, cacheItemIndextaxes);
            }
        } else {
            taxesOsList.removeAll();
            if (taxesList != null) {
                for (com.alvelor.finedine.models.Discount taxesItem : taxesList) {
                    Long cacheItemIndextaxes = cache.get(taxesItem);
                    if (cacheItemIndextaxes == null) {
                        cacheItemIndextaxes = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, taxesItem, cache);
                    }
                    taxesOsList.addRow(cacheItemIndextaxes);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one table lookup and one shared cache for all objects,
     * skipping those already in the cache and recording the existing index of managed objects of a
     * Realm at the same path.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        table.getNativePtr();
        ShopAdditionalChargesColumnInfo columnInfo = (ShopAdditionalChargesColumnInfo) realm.getSchema().getColumnInfo(com.alvelor.finedine.models.ShopAdditionalCharges.class);
        com.alvelor.finedine.models.ShopAdditionalCharges object = null;
        while (objects.hasNext()) {
            object = (com.alvelor.finedine.models.ShopAdditionalCharges) objects.next();
            // An object already handled, directly or through a link, is not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // From here each object is handled as in the single-object insertOrUpdate.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            // Add all object references and collections
            OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
            RealmList<com.alvelor.finedine.models.Discount> discountsList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$discounts();
            // Equal sizes overwrite slot by slot; otherwise the list is cleared and refilled.
            if (discountsList != null && discountsList.size() == discountsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = discountsList.size();
                for (int i = 0; i < objectCount; i++) {
                    com.alvelor.finedine.models.Discount discountsItem = discountsList.get(i);
                    Long cacheItemIndexdiscounts = cache.get(discountsItem);
                    if (cacheItemIndexdiscounts == null) {
                        cacheItemIndexdiscounts = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                    }
                    discountsOsList.setRow(i, cacheItemIndexdiscounts);
                }
            } else {
                discountsOsList.removeAll();
                if (discountsList != null) {
                    for (com.alvelor.finedine.models.Discount discountsItem : discountsList) {
                        Long cacheItemIndexdiscounts = cache.get(discountsItem);
                        if (cacheItemIndexdiscounts == null) {
                            cacheItemIndexdiscounts = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                        }
                        discountsOsList.addRow(cacheItemIndexdiscounts);
                    }
                }
            }

            OsList serviceChargesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.serviceChargesIndex);
            RealmList<com.alvelor.finedine.models.Discount> serviceChargesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$serviceCharges();
            // Same two branches for serviceCharges.
            if (serviceChargesList != null && serviceChargesList.size() == serviceChargesOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = serviceChargesList.size();
                for (int i = 0; i < objectCount; i++) {
                    com.alvelor.finedine.models.Discount serviceChargesItem = serviceChargesList.get(i);
                    Long cacheItemIndexserviceCharges = cache.get(serviceChargesItem);
                    if (cacheItemIndexserviceCharges == null) {
                        cacheItemIndexserviceCharges = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, serviceChargesItem, cache);
                    }
                    serviceChargesOsList.setRow(i, cacheItemIndexserviceCharges);
                }
            } else {
                serviceChargesOsList.removeAll();
                if (serviceChargesList != null) {
                    for (com.alvelor.finedine.models.Discount serviceChargesItem : serviceChargesList) {
                        Long cacheItemIndexserviceCharges = cache.get(serviceChargesItem);
                        if (cacheItemIndexserviceCharges == null) {
                            cacheItemIndexserviceCharges = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, serviceChargesItem, cache);
                        }
                        serviceChargesOsList.addRow(cacheItemIndexserviceCharges);
                    }
                }
            }

            OsList taxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.taxesIndex);
            RealmList<com.alvelor.finedine.models.Discount> taxesList = ((com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) object).realmGet$taxes();
            // Same two branches for taxes.
            if (taxesList != null && taxesList.size() == taxesOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = taxesList.size();
                for (int i = 0; i < objectCount; i++) {
                    com.alvelor.finedine.models.Discount taxesItem = taxesList.get(i);
                    Long cacheItemIndextaxes = cache.get(taxesItem);
                    if (cacheItemIndextaxes == null) {
                        cacheItemIndextaxes = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, taxesItem, cache);
                    }
                    taxesOsList.setRow(i, cacheItemIndextaxes);
                }
            } else {
                taxesOsList.removeAll();
                if (taxesList != null) {
                    for (com.alvelor.finedine.models.Discount taxesItem : taxesList) {
                        Long cacheItemIndextaxes = cache.get(taxesItem);
                        if (cacheItemIndextaxes == null) {
                            cacheItemIndextaxes = com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, taxesItem, cache);
                        }
                        taxesOsList.addRow(cacheItemIndextaxes);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following Discount links down to maxDepth. The
     * cache keeps one copy per source object along with the shallowest depth it was copied at, so
     * shared or circular references give one copy. At maxDepth the three lists are set to null;
     * above it, each list is rebuilt with Discounts detached at currentDepth + 1.
     */
    public static com.alvelor.finedine.models.ShopAdditionalCharges createDetachedCopy(com.alvelor.finedine.models.ShopAdditionalCharges realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null for a null source or a depth past the limit, so a recursive call beyond
        // maxDepth adds a null element.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.alvelor.finedine.models.ShopAdditionalCharges unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.alvelor.finedine.models.ShopAdditionalCharges();
            // The copy is cached with its depth before the lists are filled, so a cycle back to
            // this object returns this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 1 and reached again at depth 2, the cached copy is
                // returned untouched, since it already has at least as many levels.
                return (com.alvelor.finedine.models.ShopAdditionalCharges) cachedObject.object;
            }
            unmanagedObject = (com.alvelor.finedine.models.ShopAdditionalCharges) cachedObject.object;
            // Reached again shallower, such as depth 2 cached and now depth 1 with maxDepth 2: the
            // same copy is refilled below with more levels and its recorded depth lowered.
            cachedObject.minDepth = currentDepth;
        }
        com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface unmanagedCopy = (com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) unmanagedObject;
        com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface realmSource = (com_alvelor_finedine_models_ShopAdditionalChargesRealmProxyInterface) realmObject;

        // Deep copy of discounts
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$discounts(null);
        } else {
            RealmList<com.alvelor.finedine.models.Discount> managediscountsList = realmSource.realmGet$discounts();
            RealmList<com.alvelor.finedine.models.Discount> unmanageddiscountsList = new RealmList<com.alvelor.finedine.models.Discount>();
            unmanagedCopy.realmSet$discounts(unmanageddiscountsList);
            // With maxDepth 1, the Discounts below are detached at depth 1, which equals the
            // limit, so their own links stop there.
            int nextDepth = currentDepth + 1;
            int size = managediscountsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is detached through the Discount proxy with the shared cache, so a
                // Discount in several lists becomes one copy.
                com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createDetachedCopy(managediscountsList.get(i), nextDepth, maxDepth, cache);
                unmanageddiscountsList.add(item);
            }
        }

        // Deep copy of serviceCharges
        if (currentDepth == maxDepth) {
            // Same depth cut-off as discounts, for serviceCharges.
            unmanagedCopy.realmSet$serviceCharges(null);
        } else {
            RealmList<com.alvelor.finedine.models.Discount> manageserviceChargesList = realmSource.realmGet$serviceCharges();
            RealmList<com.alvelor.finedine.models.Discount> unmanagedserviceChargesList = new RealmList<com.alvelor.finedine.models.Discount>();
            unmanagedCopy.realmSet$serviceCharges(unmanagedserviceChargesList);
            int nextDepth = currentDepth + 1;
            int size = manageserviceChargesList.size();
            for (int i = 0; i < size; i++) {
                // serviceCharges elements are detached one level deeper, like discounts.
                com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createDetachedCopy(manageserviceChargesList.get(i), nextDepth, maxDepth, cache);
                unmanagedserviceChargesList.add(item);
            }
        }

        // Deep copy of taxes
        if (currentDepth == maxDepth) {
            // Same depth cut-off, for taxes.
            unmanagedCopy.realmSet$taxes(null);
        } else {
            RealmList<com.alvelor.finedine.models.Discount> managetaxesList = realmSource.realmGet$taxes();
            RealmList<com.alvelor.finedine.models.Discount> unmanagedtaxesList = new RealmList<com.alvelor.finedine.models.Discount>();
            unmanagedCopy.realmSet$taxes(unmanagedtaxesList);
            int nextDepth = currentDepth + 1;
            int size = managetaxesList.size();
            for (int i = 0; i < size; i++) {
                // taxes elements are detached one level deeper as well.
                com.alvelor.finedine.models.Discount item = com_alvelor_finedine_models_DiscountRealmProxy.createDetachedCopy(managetaxesList.get(i), nextDepth, maxDepth, cache);
                unmanagedtaxesList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, such as one whose row was deleted, prints a fixed text instead of
        // reading its lists.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Prints only list sizes, not contents. Example: lists of 2, 0 and 1 items give
        // ShopAdditionalCharges =
        // proxy[{discounts:RealmList<Discount>[2]},{serviceCharges:RealmList<Discount>[0]},{taxes:RealmList<Discount>[1]}].
        StringBuilder stringBuilder = new StringBuilder("ShopAdditionalCharges = proxy[");
        stringBuilder.append("{discounts:");
        stringBuilder.append("RealmList<Discount>[").append(realmGet$discounts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceCharges:");
        stringBuilder.append("RealmList<Discount>[").append(realmGet$serviceCharges().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taxes:");
        stringBuilder.append("RealmList<Discount>[").append(realmGet$taxes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives copy, insert and the setters access to another proxy's Realm and row through the
     * RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from the Realm path, table name and row index, the same three values
        // equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves. Example: index 5
        // gives 5; index 2^32 + 1 gives 2^32 after the XOR, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row of the same
     * table in a Realm at the same path, even if they are different Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy aShopAdditionalCharges = (com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aShopAdditionalCharges.proxyState.getRealm$realm().getPath();
        // Null paths count as equal to each other; a null path against a non-null one is unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aShopAdditionalCharges.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides only after path and table name match.
        return proxyState.getRow$realm().getIndex() == aShopAdditionalCharges.proxyState.getRow$realm().getIndex();
    }

}
