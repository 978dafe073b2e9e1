/*
 * Backs ShopOptions objects stored in a Realm database. Each instance wraps one table row and
 * sends every property read and write to that row's column. Static methods build the expected
 * schema and create rows from JSON, from unmanaged objects, or in bulk. A nested column-info class
 * resolves each of the 35 property names to a column index once per schema, and every accessor
 * reads that index through the shared columnInfo field. An instance works only after the
 * thread-local object context has supplied its Realm, row and column info, which newProxyInstance
 * sets up around the constructor call. The serviceOptions property is a list of links to
 * ServiceOption rows, so the copy, insert, JSON and detach paths each walk it and pass its
 * elements to the ServiceOption proxy together with a shared cache.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.finedine.models.ServiceOption;
import com.alvelor.finedine.models.ShopOptions;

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
 * Subclasses the model so a row-backed object can be used wherever ShopOptions is expected. The
 * proxy interface declares the realmGet$ and realmSet$ accessors that the static helpers cast to
 * when they read or fill any ShopOptions, whether it is backed by a row or not.
 */
public class com_alvelor_finedine_models_ShopOptionsRealmProxy extends ShopOptions
        implements RealmObjectProxy, com_alvelor_finedine_models_ShopOptionsRealmProxyInterface {

    /**
     * Holds the column index of every ShopOptions property for one schema, so accessors never look
     * up a column by name at run time. Adding a property means adding a field here, an
     * addColumnDetails call in the schema constructor, and an assignment in copy(src, dst). If one
     * of these is missed, copied column info carries a stale index.
     */
    static final class ShopOptionsColumnInfo extends ColumnInfo {
        /**
         * Each index field holds whatever addColumnDetails returned for the property of the same
         * name. The actual numbers come from the file's schema, so code must not assume they
         * follow declaration order.
         */
        long displayIGLabelsIndex;
        long serviceEnabledIndex;
        long feedbackEnabledIndex;
        long infoEnabledIndex;
        long languageEnabledIndex;
        long orderEnabledIndex;
        long orderSubmitEnabledIndex;
        long orderAutoCheckoutEnabledIndex;
        long orderAutoCheckoutIntervalIndex;
        long tipEnabledIndex;
        long returnOnSubmitIndex;
        long returnOnSubmitEnabledIndex;
        long facebookEnabledIndex;
        long twitterEnabledIndex;
        long sidebarEnabledIndex;
        long pricesEnabledIndex;
        long logoRemovalIndex;
        long currencyEnabledIndex;
        long currencyFractionEnabledIndex;
        long venueLogoEnabledIndex;
        long iconLabelsEnabledIndex;
        /**
         * One of the three string columns; the getters for these skip the isNull test that the
         * Boolean and Integer getters make.
         */
        long screenOrientationIndex;
        long tableTopEnabledIndex;
        long kioskEnabledIndex;
        long gridItemAddButtonEnabledIndex;
        long customerSelectsTableEnabledIndex;
        long caloriesUnitIndex;
        long displayBillInfoEnabledIndex;
        long checkoutRequestSubmissionEnabledIndex;
        long displayTotalCaloriesEnabledIndex;
        long returnToHomepageEnabledIndex;
        long returnToHomepageThresholdIndex;
        long itemImageZoomEnabledIndex;
        /**
         * Index of the only link-list column. It is never read with a scalar getter; it goes
         * through getModelList or an OsList built on the row.
         */
        long serviceOptionsIndex;
        long menuStructureIndex;
        /**
         * Highest column index in the ShopOptions object schema. copy passes it to OsObjectBuilder
         * together with the table when a new row is built from an object.
         */
        long maxColumnIndexValue;

        /**
         * Resolves every property against the ShopOptions entry of the given schema. The 35 passed
         * to the base class equals the number of addColumnDetails calls that follow and the
         * property count declared in createExpectedObjectSchemaInfo.
         */
        ShopOptionsColumnInfo(OsSchemaInfo schemaInfo) {
            super(35);
            // Looked up by the internal class name, the same string that getSimpleClassName and
            // ClassNameHelper return. Renaming the stored class means changing all three together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ShopOptions");
            // Both name arguments are equal because every property here is stored under its Java
            // field name. The returned long is the column index that the matching getter and
            // setter use.
            this.displayIGLabelsIndex = addColumnDetails("displayIGLabels", "displayIGLabels", objectSchemaInfo);
            this.serviceEnabledIndex = addColumnDetails("serviceEnabled", "serviceEnabled", objectSchemaInfo);
            this.feedbackEnabledIndex = addColumnDetails("feedbackEnabled", "feedbackEnabled", objectSchemaInfo);
            this.infoEnabledIndex = addColumnDetails("infoEnabled", "infoEnabled", objectSchemaInfo);
            this.languageEnabledIndex = addColumnDetails("languageEnabled", "languageEnabled", objectSchemaInfo);
            this.orderEnabledIndex = addColumnDetails("orderEnabled", "orderEnabled", objectSchemaInfo);
            this.orderSubmitEnabledIndex = addColumnDetails("orderSubmitEnabled", "orderSubmitEnabled", objectSchemaInfo);
            this.orderAutoCheckoutEnabledIndex = addColumnDetails("orderAutoCheckoutEnabled", "orderAutoCheckoutEnabled", objectSchemaInfo);
            this.orderAutoCheckoutIntervalIndex = addColumnDetails("orderAutoCheckoutInterval", "orderAutoCheckoutInterval", objectSchemaInfo);
            this.tipEnabledIndex = addColumnDetails("tipEnabled", "tipEnabled", objectSchemaInfo);
            this.returnOnSubmitIndex = addColumnDetails("returnOnSubmit", "returnOnSubmit", objectSchemaInfo);
            this.returnOnSubmitEnabledIndex = addColumnDetails("returnOnSubmitEnabled", "returnOnSubmitEnabled", objectSchemaInfo);
            this.facebookEnabledIndex = addColumnDetails("facebookEnabled", "facebookEnabled", objectSchemaInfo);
            this.twitterEnabledIndex = addColumnDetails("twitterEnabled", "twitterEnabled", objectSchemaInfo);
            this.sidebarEnabledIndex = addColumnDetails("sidebarEnabled", "sidebarEnabled", objectSchemaInfo);
            this.pricesEnabledIndex = addColumnDetails("pricesEnabled", "pricesEnabled", objectSchemaInfo);
            this.logoRemovalIndex = addColumnDetails("logoRemoval", "logoRemoval", objectSchemaInfo);
            this.currencyEnabledIndex = addColumnDetails("currencyEnabled", "currencyEnabled", objectSchemaInfo);
            this.currencyFractionEnabledIndex = addColumnDetails("currencyFractionEnabled", "currencyFractionEnabled", objectSchemaInfo);
            this.venueLogoEnabledIndex = addColumnDetails("venueLogoEnabled", "venueLogoEnabled", objectSchemaInfo);
            this.iconLabelsEnabledIndex = addColumnDetails("iconLabelsEnabled", "iconLabelsEnabled", objectSchemaInfo);
            this.screenOrientationIndex = addColumnDetails("screenOrientation", "screenOrientation", objectSchemaInfo);
            this.tableTopEnabledIndex = addColumnDetails("tableTopEnabled", "tableTopEnabled", objectSchemaInfo);
            this.kioskEnabledIndex = addColumnDetails("kioskEnabled", "kioskEnabled", objectSchemaInfo);
            this.gridItemAddButtonEnabledIndex = addColumnDetails("gridItemAddButtonEnabled", "gridItemAddButtonEnabled", objectSchemaInfo);
            this.customerSelectsTableEnabledIndex = addColumnDetails("customerSelectsTableEnabled", "customerSelectsTableEnabled", objectSchemaInfo);
            // Same pattern for a string column. Registration order here does not affect the index
            // returned, which comes from the schema.
            this.caloriesUnitIndex = addColumnDetails("caloriesUnit", "caloriesUnit", objectSchemaInfo);
            this.displayBillInfoEnabledIndex = addColumnDetails("displayBillInfoEnabled", "displayBillInfoEnabled", objectSchemaInfo);
            this.checkoutRequestSubmissionEnabledIndex = addColumnDetails("checkoutRequestSubmissionEnabled", "checkoutRequestSubmissionEnabled", objectSchemaInfo);
            this.displayTotalCaloriesEnabledIndex = addColumnDetails("displayTotalCaloriesEnabled", "displayTotalCaloriesEnabled", objectSchemaInfo);
            this.returnToHomepageEnabledIndex = addColumnDetails("returnToHomepageEnabled", "returnToHomepageEnabled", objectSchemaInfo);
            this.returnToHomepageThresholdIndex = addColumnDetails("returnToHomepageThreshold", "returnToHomepageThreshold", objectSchemaInfo);
            this.itemImageZoomEnabledIndex = addColumnDetails("itemImageZoomEnabled", "itemImageZoomEnabled", objectSchemaInfo);
            // The link-list column is registered like a scalar. Its element type, ServiceOption,
            // is only stated in the expected schema built below.
            this.serviceOptionsIndex = addColumnDetails("serviceOptions", "serviceOptions", objectSchemaInfo);
            this.menuStructureIndex = addColumnDetails("menuStructure", "menuStructure", objectSchemaInfo);
            // Read after all 35 columns are registered, so it covers the full object schema rather
            // than a partial one.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state first, then
         * copy(src, this) fills in the 36 fields of this subclass: 35 indices plus
         * maxColumnIndexValue.
         */
        ShopOptionsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column info carrying the same indices. The mutable flag is passed through
         * to the base class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ShopOptionsColumnInfo(this, mutable);
        }

        /**
         * Casts both arguments to ShopOptionsColumnInfo, so passing column info of another model
         * class fails with a ClassCastException. Each index is copied field for field, and no
         * value is transformed.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ShopOptionsColumnInfo src = (ShopOptionsColumnInfo) rawSrc;
            final ShopOptionsColumnInfo dst = (ShopOptionsColumnInfo) rawDst;
            // The assignments mirror the field declarations one to one. A field left out here
            // keeps its Java default of 0 in the copy and would point accessors at the wrong
            // column.
            dst.displayIGLabelsIndex = src.displayIGLabelsIndex;
            dst.serviceEnabledIndex = src.serviceEnabledIndex;
            dst.feedbackEnabledIndex = src.feedbackEnabledIndex;
            dst.infoEnabledIndex = src.infoEnabledIndex;
            dst.languageEnabledIndex = src.languageEnabledIndex;
            dst.orderEnabledIndex = src.orderEnabledIndex;
            dst.orderSubmitEnabledIndex = src.orderSubmitEnabledIndex;
            dst.orderAutoCheckoutEnabledIndex = src.orderAutoCheckoutEnabledIndex;
            dst.orderAutoCheckoutIntervalIndex = src.orderAutoCheckoutIntervalIndex;
            dst.tipEnabledIndex = src.tipEnabledIndex;
            dst.returnOnSubmitIndex = src.returnOnSubmitIndex;
            dst.returnOnSubmitEnabledIndex = src.returnOnSubmitEnabledIndex;
            dst.facebookEnabledIndex = src.facebookEnabledIndex;
            dst.twitterEnabledIndex = src.twitterEnabledIndex;
            dst.sidebarEnabledIndex = src.sidebarEnabledIndex;
            dst.pricesEnabledIndex = src.pricesEnabledIndex;
            dst.logoRemovalIndex = src.logoRemovalIndex;
            dst.currencyEnabledIndex = src.currencyEnabledIndex;
            dst.currencyFractionEnabledIndex = src.currencyFractionEnabledIndex;
            dst.venueLogoEnabledIndex = src.venueLogoEnabledIndex;
            dst.iconLabelsEnabledIndex = src.iconLabelsEnabledIndex;
            dst.screenOrientationIndex = src.screenOrientationIndex;
            dst.tableTopEnabledIndex = src.tableTopEnabledIndex;
            dst.kioskEnabledIndex = src.kioskEnabledIndex;
            dst.gridItemAddButtonEnabledIndex = src.gridItemAddButtonEnabledIndex;
            dst.customerSelectsTableEnabledIndex = src.customerSelectsTableEnabledIndex;
            dst.caloriesUnitIndex = src.caloriesUnitIndex;
            dst.displayBillInfoEnabledIndex = src.displayBillInfoEnabledIndex;
            dst.checkoutRequestSubmissionEnabledIndex = src.checkoutRequestSubmissionEnabledIndex;
            dst.displayTotalCaloriesEnabledIndex = src.displayTotalCaloriesEnabledIndex;
            dst.returnToHomepageEnabledIndex = src.returnToHomepageEnabledIndex;
            dst.returnToHomepageThresholdIndex = src.returnToHomepageThresholdIndex;
            dst.itemImageZoomEnabledIndex = src.itemImageZoomEnabledIndex;
            dst.serviceOptionsIndex = src.serviceOptionsIndex;
            dst.menuStructureIndex = src.menuStructureIndex;
            // maxColumnIndexValue must travel with the indices, because copy hands it to
            // OsObjectBuilder whenever this info is used to create rows.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo always returns this
     * same instance rather than rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext. Every accessor indexes the row through it, so it
     * must be set before any getter or setter runs.
     */
    private ShopOptionsColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then carries the Realm, the row, the
     * default-value flag and the excluded field names that the setters consult.
     */
    private ProxyState<ShopOptions> proxyState;
    /**
     * Created lazily around the row's serviceOptions link list on the first read. Later reads
     * return the same RealmList instance, so callers holding it see later changes made through the
     * row.
     */
    private RealmList<ServiceOption> serviceOptionsRealmList;

    /**
     * Package-private, so instances come from newProxyInstance. The body dereferences proxyState
     * without a null check. That works only if realm$injectObjectContext has already run during
     * superclass construction, and it is the one place in this class that assigns proxyState.
     */
    com_alvelor_finedine_models_ShopOptionsRealmProxy() {
        // Ends the construction phase. From here on, every setter skips the default-value branch
        // and validates the Realm before writing.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info and construction flags from the thread-local context that
     * newProxyInstance filled in just before creating this object.
     */
    @Override
    public void realm$injectObjectContext() {
        // A repeated call leaves the existing state untouched, so the proxy stays bound to the
        // first row it was given.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so it holds this object's data only if it was set on the same
        // thread immediately before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast succeeds only when the context was set with ShopOptions column info, which
        // newProxyInstance supplies from the Realm's schema.
        this.columnInfo = (ShopOptionsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ShopOptions>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance passes false here, so default field values in ShopOptions cannot
        // overwrite a row that already exists. The JSON object import calls createObjectInternal
        // with true instead, so defaults are written into its fresh row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // realmSet$serviceOptions checks the exclude list during construction. This lets the JSON
        // import keep a default list from being written into a field it fills itself.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads a nullable Boolean column. The checks below run on every call, because the object
     * stays tied to its Realm for its whole life.
     */
    @Override
    public java.lang.Boolean realmGet$displayIGLabels() {
        // Each getter first makes sure the owning Realm is still usable, for example not closed
        // and accessed from its own thread, before it touches native row data.
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so a null cell is reported as null instead of being forced into
        // a primitive. Callers see three states: true, false and null.
        if (proxyState.getRow$realm().isNull(columnInfo.displayIGLabelsIndex)) {
            return null;
        }
        // getBoolean returns a primitive, which the return boxes into Boolean. The cast only makes
        // that primitive type explicit.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.displayIGLabelsIndex);
    }

    /**
     * Writes a nullable Boolean. The same method serves two callers: field initialisers during
     * construction and ordinary assignments afterwards.
     */
    @Override
    public void realmSet$displayIGLabels(java.lang.Boolean value) {
        // While the superclass constructor is still running, ShopOptions field initialisers reach
        // this setter. That branch writes through the table and returns before the validity check.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With default values refused, as for proxies wrapping an existing row, the call
                // is dropped so the stored value survives construction.
                return;
            }

            // The row object from the context is used only for its table and index. The
            // table-level setters accept a default flag that the row-level ones do not.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayIGLabelsIndex, row.getIndex(), true);
            } else {
                // The trailing true marks this write as a default value rather than an explicit
                // assignment.
                row.getTable().setBoolean(columnInfo.displayIGLabelsIndex, row.getIndex(), value, true);
            }
            // Returning here keeps construction-time writes from also passing through the normal
            // path below and being written twice.
            return;
        }

        // Ordinary assignments check the Realm first, so an object from a closed Realm fails
        // before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the cell, and the getter then reports null. Any non-null value is
            // unboxed for setBoolean.
            proxyState.getRow$realm().setNull(columnInfo.displayIGLabelsIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.displayIGLabelsIndex, value);
        }
    }

    /**
     * Same three-state read as the other Boolean getters. The JSON object import fills this column
     * from the key serviceEnabled: a JSON null becomes a null cell and a missing key leaves the
     * model default.
     */
    @Override
    public java.lang.Boolean realmGet$serviceEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Returning before getBoolean matters: without this test a null cell would come back as a
        // primitive and the null state would be lost.
        if (proxyState.getRow$realm().isNull(columnInfo.serviceEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.serviceEnabledIndex);
    }

    /**
     * Setter for serviceEnabled. The JSON paths call it with null for a JSON null and with a boxed
     * primitive otherwise.
     */
    @Override
    public void realmSet$serviceEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Reached during construction for proxies made by newProxyInstance. Skipping keeps
                // the row's stored serviceEnabled value.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serviceEnabledIndex, row.getIndex(), true);
            } else {
                // Construction-time write of the model's default, flagged as a default so it is
                // kept apart from user assignments.
                row.getTable().setBoolean(columnInfo.serviceEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // From here on the object is fully constructed, and writes go through the row after the
        // validity check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serviceEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.serviceEnabledIndex, value);
        }
    }

    /**
     * toString prints this getter's result and shows an empty cell as the word null, for example
     * {feedbackEnabled:null}.
     */
    @Override
    public java.lang.Boolean realmGet$feedbackEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell short-circuits here. This is why toString and the detach copy can pass nulls
        // along without special handling.
        if (proxyState.getRow$realm().isNull(columnInfo.feedbackEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.feedbackEnabledIndex);
    }

    /**
     * insert writes this column only when the source value is non-null, while insertOrUpdate
     * writes an explicit null. This setter always writes, choosing setNull or setBoolean by the
     * argument.
     */
    @Override
    public void realmSet$feedbackEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Default values are refused whenever newProxyInstance built the proxy, which
                // covers every copy and existing-row wrapper in this class.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feedbackEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.feedbackEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // setNull is used instead of writing false, so null stays distinct from false for
            // readers.
            proxyState.getRow$realm().setNull(columnInfo.feedbackEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.feedbackEnabledIndex, value);
        }
    }

    /**
     * createDetachedCopy copies this value unchanged into the unmanaged object, null included,
     * through the matching realmSet$ call.
     */
    @Override
    public java.lang.Boolean realmGet$infoEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.infoEnabledIndex)) {
            return null;
        }
        // The boxed result is a Boolean, so callers comparing with == against another Boolean
        // compare references. Unboxing or equals avoids that.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.infoEnabledIndex);
    }

    /**
     * Setter for infoEnabled. copy does not use it; it reads the getter and passes the value to
     * OsObjectBuilder.addBoolean instead.
     */
    @Override
    public void realmSet$infoEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // During construction the table is addressed directly with the row's index, so no
            // validity check runs.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.infoEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.infoEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Ordinary path: the Realm is validated before the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.infoEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.infoEnabledIndex, value);
        }
    }

    /**
     * Three-state read of languageEnabled. The stream import maps the JSON token null to a null
     * cell through the setter below.
     */
    @Override
    public java.lang.Boolean realmGet$languageEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null first, value second; reversing the order would turn a null cell into a primitive
        // result.
        if (proxyState.getRow$realm().isNull(columnInfo.languageEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.languageEnabledIndex);
    }

    /**
     * Setter for languageEnabled. Both JSON imports call it with either a boxed primitive or null,
     * never with a string.
     */
    @Override
    public void realmSet$languageEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // When the object context refuses defaults, the model's initial value for this
                // field is not written.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.languageEnabledIndex, row.getIndex(), true);
            } else {
                // Writes the default with the default flag set, within the same construction pass
                // as the other properties.
                row.getTable().setBoolean(columnInfo.languageEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.languageEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.languageEnabledIndex, value);
        }
    }

    /**
     * Reads orderEnabled. Like every getter here, it goes straight to the row each time and keeps
     * no cached copy of the value.
     */
    @Override
    public java.lang.Boolean realmGet$orderEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // isNull on the same column index guards the primitive read below.
        if (proxyState.getRow$realm().isNull(columnInfo.orderEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.orderEnabledIndex);
    }

    /**
     * Setter for orderEnabled. insertOrUpdate achieves the same null-or-value write with
     * nativeSetNull and nativeSetBoolean, without going through a proxy.
     */
    @Override
    public void realmSet$orderEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropping the write keeps an existing row's orderEnabled intact when a proxy is
                // built around it.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.orderEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Post-construction write, guarded by the validity check like every other setter.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.orderEnabledIndex, value);
        }
    }

    /**
     * Reads orderSubmitEnabled as true, false or null. The JSON object import uses org.json
     * getBoolean, which also accepts the strings true and false.
     */
    @Override
    public java.lang.Boolean realmGet$orderSubmitEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell stays null here rather than defaulting to false.
        if (proxyState.getRow$realm().isNull(columnInfo.orderSubmitEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.orderSubmitEnabledIndex);
    }

    /**
     * Setter for orderSubmitEnabled. The stream import calls it with nextBoolean, which accepts
     * only a JSON boolean token.
     */
    @Override
    public void realmSet$orderSubmitEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Under construction without default acceptance, nothing is written for this
                // column.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderSubmitEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.orderSubmitEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path for an existing object: validate, then write null or the value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderSubmitEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.orderSubmitEnabledIndex, value);
        }
    }

    /**
     * Reads orderAutoCheckoutEnabled, a nullable Boolean column that sits next to the integer
     * interval column in the schema.
     */
    @Override
    public java.lang.Boolean realmGet$orderAutoCheckoutEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard before the primitive read, as for every nullable Boolean here.
        if (proxyState.getRow$realm().isNull(columnInfo.orderAutoCheckoutEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.orderAutoCheckoutEnabledIndex);
    }

    /**
     * Setter for orderAutoCheckoutEnabled. A null argument clears the cell instead of storing
     * false.
     */
    @Override
    public void realmSet$orderAutoCheckoutEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction for an existing row skips this write so the stored flag survives.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderAutoCheckoutEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.orderAutoCheckoutEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validation precedes the write, so a closed Realm fails here before anything changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderAutoCheckoutEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.orderAutoCheckoutEnabledIndex, value);
        }
    }

    /**
     * One of the two integer columns. It is stored as a 64-bit integer and returned as an Integer.
     */
    @Override
    public java.lang.Integer realmGet$orderAutoCheckoutInterval() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null before getLong, whose primitive result could not express the
        // missing value.
        if (proxyState.getRow$realm().isNull(columnInfo.orderAutoCheckoutIntervalIndex)) {
            return null;
        }
        // The cast keeps the low 32 bits of the stored long. For values written through the setter
        // below, which only takes Integer, this is lossless, so 30 round-trips as 30.
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderAutoCheckoutIntervalIndex);
    }

    /**
     * Setter for the interval. The JSON object import feeds it from org.json getInt, which
     * truncates a fractional number, so 30.9 is stored as 30.
     */
    @Override
    public void realmSet$orderAutoCheckoutInterval(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Refused defaults leave an existing row's interval as it was.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderAutoCheckoutIntervalIndex, row.getIndex(), true);
            } else {
                // The Integer is unboxed and widened to long for the 64-bit column. For example,
                // 45 is stored as 45L.
                row.getTable().setLong(columnInfo.orderAutoCheckoutIntervalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderAutoCheckoutIntervalIndex);
        } else {
            // Ordinary write after the validity check. The stream import reaches it with nextInt,
            // which rejects a value that is not an exact int.
            proxyState.getRow$realm().setLong(columnInfo.orderAutoCheckoutIntervalIndex, value);
        }
    }

    /**
     * Reads tipEnabled. copy passes this result, null included, to OsObjectBuilder.addBoolean when
     * building a new row.
     */
    @Override
    public java.lang.Boolean realmGet$tipEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null is returned as is and never replaced by a default.
        if (proxyState.getRow$realm().isNull(columnInfo.tipEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tipEnabledIndex);
    }

    /**
     * Setter for tipEnabled, with the same two-phase handling as the other nullable Boolean
     * setters.
     */
    @Override
    public void realmSet$tipEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Nothing is written during construction when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.tipEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction, validate and then write to the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.tipEnabledIndex, value);
        }
    }

    /**
     * Reads returnOnSubmit, a column separate from returnOnSubmitEnabled below. Each has its own
     * index and JSON key.
     */
    @Override
    public java.lang.Boolean realmGet$returnOnSubmit() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check uses this column's own index, not the one for returnOnSubmitEnabled.
        if (proxyState.getRow$realm().isNull(columnInfo.returnOnSubmitIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.returnOnSubmitIndex);
    }

    /**
     * Setter for returnOnSubmit. Writing it does not touch returnOnSubmitEnabled; the two columns
     * are independent in this code.
     */
    @Override
    public void realmSet$returnOnSubmit(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.returnOnSubmitIndex, row.getIndex(), true);
            } else {
                // The default for returnOnSubmit is written with the default flag during
                // construction.
                row.getTable().setBoolean(columnInfo.returnOnSubmitIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Ordinary assignment path for returnOnSubmit.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.returnOnSubmitIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.returnOnSubmitIndex, value);
        }
    }

    /**
     * Reads returnOnSubmitEnabled as true, false or null from its own column.
     */
    @Override
    public java.lang.Boolean realmGet$returnOnSubmitEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty cell reads as null.
        if (proxyState.getRow$realm().isNull(columnInfo.returnOnSubmitEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.returnOnSubmitEnabledIndex);
    }

    /**
     * Setter for returnOnSubmitEnabled. A null argument clears the cell.
     */
    @Override
    public void realmSet$returnOnSubmitEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction around an existing row leaves this column untouched.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.returnOnSubmitEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.returnOnSubmitEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated write after construction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.returnOnSubmitEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.returnOnSubmitEnabledIndex, value);
        }
    }

    /**
     * Reads a nullable Boolean column declared thirteenth in the expected schema, using the index
     * resolved for its name.
     */
    @Override
    public java.lang.Boolean realmGet$facebookEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test keeps an unset value distinguishable from false.
        if (proxyState.getRow$realm().isNull(columnInfo.facebookEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.facebookEnabledIndex);
    }

    /**
     * Setter for the same column. insert skips it entirely for a null source value, so a freshly
     * inserted row keeps its initial cell content.
     */
    @Override
    public void realmSet$facebookEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Refused defaults mean the model's initial value is not applied to this column.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.facebookEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.facebookEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path: validate, then clear or set.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.facebookEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.facebookEnabledIndex, value);
        }
    }

    /**
     * Reads a nullable Boolean column declared fourteenth in the expected schema.
     */
    @Override
    public java.lang.Boolean realmGet$twitterEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null cells return null and do not reach getBoolean.
        if (proxyState.getRow$realm().isNull(columnInfo.twitterEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.twitterEnabledIndex);
    }

    /**
     * Setter for that column, with the same construction and post-construction branches as its
     * neighbours.
     */
    @Override
    public void realmSet$twitterEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Skipped during construction when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.twitterEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.twitterEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Post-construction write guarded by the validity check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.twitterEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.twitterEnabledIndex, value);
        }
    }

    /**
     * Reads sidebarEnabled, another nullable Boolean. The stream import skips the JSON null token
     * before setting null here.
     */
    @Override
    public java.lang.Boolean realmGet$sidebarEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Returning null here also drives the word null in toString output.
        if (proxyState.getRow$realm().isNull(columnInfo.sidebarEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sidebarEnabledIndex);
    }

    /**
     * Setter for sidebarEnabled. It accepts null and clears the cell.
     */
    @Override
    public void realmSet$sidebarEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction for an existing row writes nothing for sidebarEnabled.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sidebarEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.sidebarEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Regular assignment after construction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sidebarEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.sidebarEnabledIndex, value);
        }
    }

    /**
     * Reads pricesEnabled, true, false or null.
     */
    @Override
    public java.lang.Boolean realmGet$pricesEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test prevents a null cell from being reported as a primitive false.
        if (proxyState.getRow$realm().isNull(columnInfo.pricesEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pricesEnabledIndex);
    }

    /**
     * Setter for pricesEnabled. createDetachedCopy calls the unmanaged object's setter with this
     * getter's result, so nulls carry over.
     */
    @Override
    public void realmSet$pricesEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Refused default values leave the stored pricesEnabled unchanged.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pricesEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.pricesEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated write for an existing object.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pricesEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.pricesEnabledIndex, value);
        }
    }

    /**
     * Reads logoRemoval, a nullable Boolean column whose name does not end in Enabled but is
     * stored and read the same way.
     */
    @Override
    public java.lang.Boolean realmGet$logoRemoval() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell yields null.
        if (proxyState.getRow$realm().isNull(columnInfo.logoRemovalIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.logoRemovalIndex);
    }

    /**
     * Setter for logoRemoval. JSON null maps to a null argument here in both import paths.
     */
    @Override
    public void realmSet$logoRemoval(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // During construction without default acceptance, no value is written.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.logoRemovalIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.logoRemovalIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal post-construction write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.logoRemovalIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.logoRemovalIndex, value);
        }
    }

    /**
     * Reads currencyEnabled. currencyFractionEnabled below is a separate column with its own
     * index.
     */
    @Override
    public java.lang.Boolean realmGet$currencyEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on the currencyEnabled column.
        if (proxyState.getRow$realm().isNull(columnInfo.currencyEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.currencyEnabledIndex);
    }

    /**
     * Setter for currencyEnabled. It does not change currencyFractionEnabled.
     */
    @Override
    public void realmSet$currencyEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Skipped during construction when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currencyEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.currencyEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Regular write after validation.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.currencyEnabledIndex, value);
        }
    }

    /**
     * Reads currencyFractionEnabled, true, false or null.
     */
    @Override
    public java.lang.Boolean realmGet$currencyFractionEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on the currencyFractionEnabled column.
        if (proxyState.getRow$realm().isNull(columnInfo.currencyFractionEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.currencyFractionEnabledIndex);
    }

    /**
     * Setter for currencyFractionEnabled with the usual two phases.
     */
    @Override
    public void realmSet$currencyFractionEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // An existing row keeps its value while the proxy is constructed.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currencyFractionEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.currencyFractionEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated ordinary write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyFractionEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.currencyFractionEnabledIndex, value);
        }
    }

    /**
     * Reads venueLogoEnabled from its nullable Boolean column.
     */
    @Override
    public java.lang.Boolean realmGet$venueLogoEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.venueLogoEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.venueLogoEnabledIndex);
    }

    /**
     * Setter for venueLogoEnabled. It is independent of logoRemoval; neither setter touches the
     * other's column.
     */
    @Override
    public void realmSet$venueLogoEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction-time write dropped when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.venueLogoEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.venueLogoEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Post-construction write path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.venueLogoEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.venueLogoEnabledIndex, value);
        }
    }

    /**
     * Reads iconLabelsEnabled. It has no link to displayIGLabels other than both being nullable
     * Boolean columns.
     */
    @Override
    public java.lang.Boolean realmGet$iconLabelsEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on the iconLabelsEnabled index.
        if (proxyState.getRow$realm().isNull(columnInfo.iconLabelsEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.iconLabelsEnabledIndex);
    }

    /**
     * Setter for iconLabelsEnabled.
     */
    @Override
    public void realmSet$iconLabelsEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Defaults are ignored for proxies built over existing rows.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconLabelsEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.iconLabelsEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Regular validated write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconLabelsEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.iconLabelsEnabledIndex, value);
        }
    }

    /**
     * String getter. Unlike the Boolean and Integer getters, it makes no separate isNull test and
     * returns the String from getString as is.
     */
    @Override
    public java.lang.String realmGet$screenOrientation() {
        proxyState.getRealm$realm().checkIfValid();
        // The cast is to String, the type getString already returns. Callers must be ready for
        // null, since the setter can store it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.screenOrientationIndex);
    }

    /**
     * Setter for the string column screenOrientation. Null clears the cell through setNull; any
     * other string is stored as given.
     */
    @Override
    public void realmSet$screenOrientation(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // An existing row's orientation text is kept when the proxy is constructed.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.screenOrientationIndex, row.getIndex(), true);
            } else {
                // Table-level string write with the default flag, used only for the model's
                // initial value.
                row.getTable().setString(columnInfo.screenOrientationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.screenOrientationIndex);
        } else {
            // Ordinary write: the string is stored unchanged, with no trimming or validation of
            // its content.
            proxyState.getRow$realm().setString(columnInfo.screenOrientationIndex, value);
        }
    }

    /**
     * Reads tableTopEnabled, a nullable Boolean.
     */
    @Override
    public java.lang.Boolean realmGet$tableTopEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null first, then the primitive read.
        if (proxyState.getRow$realm().isNull(columnInfo.tableTopEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tableTopEnabledIndex);
    }

    /**
     * Setter for tableTopEnabled.
     */
    @Override
    public void realmSet$tableTopEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Skipped during construction when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tableTopEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.tableTopEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated write after construction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tableTopEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.tableTopEnabledIndex, value);
        }
    }

    /**
     * Reads kioskEnabled as true, false or null.
     */
    @Override
    public java.lang.Boolean realmGet$kioskEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check keeps an unset flag from reading as false.
        if (proxyState.getRow$realm().isNull(columnInfo.kioskEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.kioskEnabledIndex);
    }

    /**
     * Setter for kioskEnabled, with null clearing the cell.
     */
    @Override
    public void realmSet$kioskEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction around an existing row leaves kioskEnabled unchanged.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kioskEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.kioskEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal post-construction write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kioskEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.kioskEnabledIndex, value);
        }
    }

    /**
     * Reads gridItemAddButtonEnabled from its nullable column.
     */
    @Override
    public java.lang.Boolean realmGet$gridItemAddButtonEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on this column's index.
        if (proxyState.getRow$realm().isNull(columnInfo.gridItemAddButtonEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.gridItemAddButtonEnabledIndex);
    }

    /**
     * Setter for gridItemAddButtonEnabled.
     */
    @Override
    public void realmSet$gridItemAddButtonEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // No construction-time write when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gridItemAddButtonEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.gridItemAddButtonEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated ordinary write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gridItemAddButtonEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.gridItemAddButtonEnabledIndex, value);
        }
    }

    /**
     * Reads customerSelectsTableEnabled as true, false or null.
     */
    @Override
    public java.lang.Boolean realmGet$customerSelectsTableEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.customerSelectsTableEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.customerSelectsTableEnabledIndex);
    }

    /**
     * Setter for customerSelectsTableEnabled.
     */
    @Override
    public void realmSet$customerSelectsTableEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // The stored value survives construction of a proxy for an existing row.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerSelectsTableEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.customerSelectsTableEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Regular write after validation.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerSelectsTableEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.customerSelectsTableEnabledIndex, value);
        }
    }

    /**
     * Second string column. It is read without a separate null test, like screenOrientation and
     * menuStructure.
     */
    @Override
    public java.lang.String realmGet$caloriesUnit() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns whatever getString yields for caloriesUnit. The unit text is not interpreted
        // anywhere in this class.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.caloriesUnitIndex);
    }

    /**
     * Setter for caloriesUnit. Null and non-null strings take different row calls.
     */
    @Override
    public void realmSet$caloriesUnit(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction without default acceptance writes no unit text.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caloriesUnitIndex, row.getIndex(), true);
            } else {
                // Default string written with the default flag during construction.
                row.getTable().setString(columnInfo.caloriesUnitIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caloriesUnitIndex);
        } else {
            // Stores the given string unchanged.
            proxyState.getRow$realm().setString(columnInfo.caloriesUnitIndex, value);
        }
    }

    /**
     * Reads displayBillInfoEnabled, a nullable Boolean.
     */
    @Override
    public java.lang.Boolean realmGet$displayBillInfoEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on displayBillInfoEnabled.
        if (proxyState.getRow$realm().isNull(columnInfo.displayBillInfoEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.displayBillInfoEnabledIndex);
    }

    /**
     * Setter for displayBillInfoEnabled.
     */
    @Override
    public void realmSet$displayBillInfoEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Skipped during construction when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayBillInfoEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.displayBillInfoEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Post-construction validated write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayBillInfoEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.displayBillInfoEnabledIndex, value);
        }
    }

    /**
     * Reads checkoutRequestSubmissionEnabled as true, false or null.
     */
    @Override
    public java.lang.Boolean realmGet$checkoutRequestSubmissionEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.checkoutRequestSubmissionEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.checkoutRequestSubmissionEnabledIndex);
    }

    /**
     * Setter for checkoutRequestSubmissionEnabled.
     */
    @Override
    public void realmSet$checkoutRequestSubmissionEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction over an existing row leaves this flag untouched.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.checkoutRequestSubmissionEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.checkoutRequestSubmissionEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Ordinary write path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkoutRequestSubmissionEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.checkoutRequestSubmissionEnabledIndex, value);
        }
    }

    /**
     * Reads displayTotalCaloriesEnabled. It is stored apart from the caloriesUnit string, and
     * neither accessor reads the other.
     */
    @Override
    public java.lang.Boolean realmGet$displayTotalCaloriesEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on this column.
        if (proxyState.getRow$realm().isNull(columnInfo.displayTotalCaloriesEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.displayTotalCaloriesEnabledIndex);
    }

    /**
     * Setter for displayTotalCaloriesEnabled.
     */
    @Override
    public void realmSet$displayTotalCaloriesEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // No default written when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayTotalCaloriesEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.displayTotalCaloriesEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated write after construction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayTotalCaloriesEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.displayTotalCaloriesEnabledIndex, value);
        }
    }

    /**
     * Reads returnToHomepageEnabled. Its companion threshold is the second integer column.
     */
    @Override
    public java.lang.Boolean realmGet$returnToHomepageEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.returnToHomepageEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.returnToHomepageEnabledIndex);
    }

    /**
     * Setter for returnToHomepageEnabled. It does not change the threshold column.
     */
    @Override
    public void realmSet$returnToHomepageEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction for an existing row keeps this value.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.returnToHomepageEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.returnToHomepageEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Regular validated write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.returnToHomepageEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.returnToHomepageEnabledIndex, value);
        }
    }

    /**
     * Second integer column, read as a nullable Integer from a 64-bit cell.
     */
    @Override
    public java.lang.Integer realmGet$returnToHomepageThreshold() {
        proxyState.getRealm$realm().checkIfValid();
        // Null is returned before getLong so a missing threshold stays distinguishable from 0.
        if (proxyState.getRow$realm().isNull(columnInfo.returnToHomepageThresholdIndex)) {
            return null;
        }
        // Narrowing to int is lossless for values stored through the Integer setter. For example,
        // a stored 120L reads back as 120.
        return (int) proxyState.getRow$realm().getLong(columnInfo.returnToHomepageThresholdIndex);
    }

    /**
     * Setter for the threshold. Both JSON paths supply an int or null, so the column only receives
     * values in int range from them.
     */
    @Override
    public void realmSet$returnToHomepageThreshold(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Default threshold is not applied when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.returnToHomepageThresholdIndex, row.getIndex(), true);
            } else {
                // The unboxed Integer is widened to long for the table write, flagged as a
                // default.
                row.getTable().setLong(columnInfo.returnToHomepageThresholdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.returnToHomepageThresholdIndex);
        } else {
            // Ordinary write of the widened value.
            proxyState.getRow$realm().setLong(columnInfo.returnToHomepageThresholdIndex, value);
        }
    }

    /**
     * Reads itemImageZoomEnabled, the last Boolean column in the schema.
     */
    @Override
    public java.lang.Boolean realmGet$itemImageZoomEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Null guard on itemImageZoomEnabled.
        if (proxyState.getRow$realm().isNull(columnInfo.itemImageZoomEnabledIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.itemImageZoomEnabledIndex);
    }

    /**
     * Setter for itemImageZoomEnabled.
     */
    @Override
    public void realmSet$itemImageZoomEnabled(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Skipped during construction when defaults are refused.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemImageZoomEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.itemImageZoomEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validated post-construction write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemImageZoomEnabledIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.itemImageZoomEnabledIndex, value);
        }
    }

    /**
     * Returns a live view of the serviceOptions links. Changes made through the returned list go
     * to the row's link list, not to a copy.
     */
    @Override
    public RealmList<ServiceOption> realmGet$serviceOptions() {
        // Validated on every call, even when the cached wrapper is returned.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (serviceOptionsRealmList != null) {
            // The wrapper is created once per proxy, and later calls get the same object.
            return serviceOptionsRealmList;
        } else {
            // getModelList yields the native list of links stored in this row's serviceOptions
            // column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.serviceOptionsIndex);
            // The wrapper needs the element class and the Realm so it can turn stored links into
            // ServiceOption proxies.
            serviceOptionsRealmList = new RealmList<ServiceOption>(ServiceOption.class, osList, proxyState.getRealm$realm());
            return serviceOptionsRealmList;
        }
    }

    /**
     * Replaces the contents of the serviceOptions link list. Null empties it, and every element
     * must end up as an object managed by this Realm before its row index is linked.
     */
    @Override
    public void realmSet$serviceOptions(RealmList<ServiceOption> value) {
        // During construction the list is first made manageable. There is no return at the end of
        // this branch, so the write below still happens.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Proxies built over existing rows refuse defaults, so their stored links are left
                // alone.
                return;
            }
            // The JSON object import puts serviceOptions in the exclude list when its input has
            // that key. The default list is then skipped because the import fills the list
            // afterwards.
            if (proxyState.getExcludeFields$realm().contains("serviceOptions")) {
                // Returning here means the row's list keeps its current content until the importer
                // writes to it.
                return;
            }
            // A list that is not yet managed cannot be linked directly, so it is rebuilt with
            // managed elements.
            if (value != null && !value.isManaged()) {
                // copyToRealm below needs the concrete Realm type, not BaseRealm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                // The caller's list is only read; its elements are not changed and it is not
                // reused.
                final RealmList<ServiceOption> original = value;
                // A fresh unmanaged RealmList collects the managed counterparts in the same order.
                value = new RealmList<ServiceOption>();
                // Each element is handled separately, so a list can mix managed and unmanaged
                // items.
                for (ServiceOption item : original) {
                    // Null items and items that are already managed are kept as they are, and only
                    // unmanaged items are copied.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // Copies the element into the Realm and stores the managed result. For
                        // example, two unmanaged options become two new ServiceOption rows.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both construction-time and ordinary calls reach this point, so the Realm is validated
        // before the native list is touched.
        proxyState.getRealm$realm().checkIfValid();
        // The native list for this row's column; every write below goes to it directly.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.serviceOptionsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a subset of the receiver list.
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes take the overwrite path. For a 3-element list replacing a 3-element list,
        // slots 0 to 2 are overwritten in place and nothing is removed.
        if (value != null && value.size() == osList.size()) {

            // Writes slot i from element i, so the order of the input becomes the stored order.
            for (int i = 0; i < objects; i++) {
                ServiceOption linkedObject = value.get(i);
                // The element is checked before its row index is read, since the cast below
                // assumes it is backed by a row.
                proxyState.checkValidObject(linkedObject);
                // setRow links slot i to the element's row, replacing the previous link in that
                // slot.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different sizes, for example 2 elements replacing 3, clear every link first and then
            // append the new ones.
            osList.removeAll();
            // A null argument leaves the list empty after removeAll, which is how null clears the
            // property.
            if (value == null) {
                return;
            }
            // Appends in input order, so a 2-element input ends as a 2-element list with matching
            // order.
            for (int i = 0; i < objects; i++) {
                ServiceOption linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // addRow links the element's row at the end of the native list.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Third string column. Like the other string getters, it returns getString's result with no
     * separate null test.
     */
    @Override
    public java.lang.String realmGet$menuStructure() {
        proxyState.getRealm$realm().checkIfValid();
        // The menu structure text is returned as stored; this class does not parse or validate it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.menuStructureIndex);
    }

    /**
     * Setter for menuStructure. A null argument clears the cell.
     */
    @Override
    public void realmSet$menuStructure(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and set to the object automatically on construction. Null
            // should not be forbidden when default values exists.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Construction without default acceptance writes no default text.
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.menuStructureIndex, row.getIndex(), true);
            } else {
                // Default text written with the default flag.
                row.getTable().setString(columnInfo.menuStructureIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.menuStructureIndex);
        } else {
            // Stores the given string unchanged.
            proxyState.getRow$realm().setString(columnInfo.menuStructureIndex, value);
        }
    }

    /**
     * Describes the table layout the code expects: 35 persisted properties, made up of 29
     * Booleans, 2 integers, 3 strings and 1 list of links. The accessors and column info assume
     * exactly this layout.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 35 persisted properties and 0 computed ones, under the internal name ShopOptions.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ShopOptions", 35, 0);
        // The three false flags declare each column as not a primary key, not indexed and not
        // required. Not required is why every scalar getter and setter handles null.
        builder.addPersistedProperty("displayIGLabels", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("serviceEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("feedbackEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("infoEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("languageEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("orderEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("orderSubmitEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("orderAutoCheckoutEnabled", RealmFieldType.BOOLEAN, false, false, false);
        // Declared as INTEGER even though the Java side uses Integer; the getter narrows the
        // stored long back to int.
        builder.addPersistedProperty("orderAutoCheckoutInterval", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("returnOnSubmit", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("returnOnSubmitEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("facebookEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("twitterEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("sidebarEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("pricesEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("logoRemoval", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("currencyEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("currencyFractionEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("venueLogoEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("iconLabelsEnabled", RealmFieldType.BOOLEAN, false, false, false);
        // String columns are nullable too, which is why the string setters call setNull for a null
        // argument.
        builder.addPersistedProperty("screenOrientation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tableTopEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("kioskEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("gridItemAddButtonEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("customerSelectsTableEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("caloriesUnit", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("displayBillInfoEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("checkoutRequestSubmissionEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("displayTotalCaloriesEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("returnToHomepageEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("returnToHomepageThreshold", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("itemImageZoomEnabled", RealmFieldType.BOOLEAN, false, false, false);
        // A list of links to the ServiceOption class. No primary key is declared anywhere in this
        // schema, so rows can only be told apart by their row index.
        builder.addPersistedLinkProperty("serviceOptions", RealmFieldType.LIST, "ServiceOption");
        builder.addPersistedProperty("menuStructure", RealmFieldType.STRING, false, false, false);
        // Built once per class load through the static field above.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation rather than a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info bound to the given schema. Each call resolves all 35 names again.
     */
    public static ShopOptionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShopOptionsColumnInfo(schemaInfo);
    }

    /**
     * The name under which the model is registered in the schema; it matches the name used in the
     * column info lookup.
     */
    public static String getSimpleClassName() {
        return "ShopOptions";
    }

    /**
     * Exposes the internal class name as a compile-time constant, identical to
     * getSimpleClassName's result.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ShopOptions";
    }

    /**
     * Creates one new ShopOptions row and fills it from a JSON object. Keys that are present are
     * applied, keys that are absent keep the model defaults, and other keys are ignored.
     */
    public static ShopOptions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because serviceOptions is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        // Excluding serviceOptions only when the JSON has that key lets a JSON without it keep the
        // model's default list.
        if (json.has("serviceOptions")) {
            excludeFields.add("serviceOptions");
        }
        // The true argument accepts default values, so ShopOptions field initialisers are written
        // into the fresh row except for excluded fields.
        ShopOptions obj = realm.createObjectInternal(ShopOptions.class, true, excludeFields);

        // Every following write goes through the proxy interface, and so through the setters
        // above, which now run on a fully constructed object.
        final com_alvelor_finedine_models_ShopOptionsRealmProxyInterface objProxy = (com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) obj;
        // The pattern for every scalar key is the same. A missing key leaves the default, a JSON
        // null stores null, and any other value is converted by the matching org.json getter.
        if (json.has("displayIGLabels")) {
            if (json.isNull("displayIGLabels")) {
                objProxy.realmSet$displayIGLabels(null);
            } else {
                // org.json getBoolean also accepts the strings true and false. Anything else
                // throws JSONException and stops the import part-way.
                objProxy.realmSet$displayIGLabels((boolean) json.getBoolean("displayIGLabels"));
            }
        }
        if (json.has("serviceEnabled")) {
            if (json.isNull("serviceEnabled")) {
                objProxy.realmSet$serviceEnabled(null);
            } else {
                objProxy.realmSet$serviceEnabled((boolean) json.getBoolean("serviceEnabled"));
            }
        }
        if (json.has("feedbackEnabled")) {
            if (json.isNull("feedbackEnabled")) {
                objProxy.realmSet$feedbackEnabled(null);
            } else {
                objProxy.realmSet$feedbackEnabled((boolean) json.getBoolean("feedbackEnabled"));
            }
        }
        if (json.has("infoEnabled")) {
            if (json.isNull("infoEnabled")) {
                objProxy.realmSet$infoEnabled(null);
            } else {
                objProxy.realmSet$infoEnabled((boolean) json.getBoolean("infoEnabled"));
            }
        }
        if (json.has("languageEnabled")) {
            if (json.isNull("languageEnabled")) {
                objProxy.realmSet$languageEnabled(null);
            } else {
                objProxy.realmSet$languageEnabled((boolean) json.getBoolean("languageEnabled"));
            }
        }
        if (json.has("orderEnabled")) {
            if (json.isNull("orderEnabled")) {
                objProxy.realmSet$orderEnabled(null);
            } else {
                objProxy.realmSet$orderEnabled((boolean) json.getBoolean("orderEnabled"));
            }
        }
        if (json.has("orderSubmitEnabled")) {
            if (json.isNull("orderSubmitEnabled")) {
                objProxy.realmSet$orderSubmitEnabled(null);
            } else {
                objProxy.realmSet$orderSubmitEnabled((boolean) json.getBoolean("orderSubmitEnabled"));
            }
        }
        if (json.has("orderAutoCheckoutEnabled")) {
            if (json.isNull("orderAutoCheckoutEnabled")) {
                objProxy.realmSet$orderAutoCheckoutEnabled(null);
            } else {
                objProxy.realmSet$orderAutoCheckoutEnabled((boolean) json.getBoolean("orderAutoCheckoutEnabled"));
            }
        }
        // An integer key: a JSON number is converted with getInt, so 30.9 becomes 30, and a
        // non-numeric string throws JSONException.
        if (json.has("orderAutoCheckoutInterval")) {
            if (json.isNull("orderAutoCheckoutInterval")) {
                objProxy.realmSet$orderAutoCheckoutInterval(null);
            } else {
                objProxy.realmSet$orderAutoCheckoutInterval((int) json.getInt("orderAutoCheckoutInterval"));
            }
        }
        if (json.has("tipEnabled")) {
            if (json.isNull("tipEnabled")) {
                objProxy.realmSet$tipEnabled(null);
            } else {
                objProxy.realmSet$tipEnabled((boolean) json.getBoolean("tipEnabled"));
            }
        }
        if (json.has("returnOnSubmit")) {
            if (json.isNull("returnOnSubmit")) {
                objProxy.realmSet$returnOnSubmit(null);
            } else {
                objProxy.realmSet$returnOnSubmit((boolean) json.getBoolean("returnOnSubmit"));
            }
        }
        if (json.has("returnOnSubmitEnabled")) {
            if (json.isNull("returnOnSubmitEnabled")) {
                objProxy.realmSet$returnOnSubmitEnabled(null);
            } else {
                objProxy.realmSet$returnOnSubmitEnabled((boolean) json.getBoolean("returnOnSubmitEnabled"));
            }
        }
        if (json.has("facebookEnabled")) {
            if (json.isNull("facebookEnabled")) {
                objProxy.realmSet$facebookEnabled(null);
            } else {
                objProxy.realmSet$facebookEnabled((boolean) json.getBoolean("facebookEnabled"));
            }
        }
        if (json.has("twitterEnabled")) {
            if (json.isNull("twitterEnabled")) {
                objProxy.realmSet$twitterEnabled(null);
            } else {
                objProxy.realmSet$twitterEnabled((boolean) json.getBoolean("twitterEnabled"));
            }
        }
        if (json.has("sidebarEnabled")) {
            if (json.isNull("sidebarEnabled")) {
                objProxy.realmSet$sidebarEnabled(null);
            } else {
                objProxy.realmSet$sidebarEnabled((boolean) json.getBoolean("sidebarEnabled"));
            }
        }
        if (json.has("pricesEnabled")) {
            if (json.isNull("pricesEnabled")) {
                objProxy.realmSet$pricesEnabled(null);
            } else {
                objProxy.realmSet$pricesEnabled((boolean) json.getBoolean("pricesEnabled"));
            }
        }
        if (json.has("logoRemoval")) {
            if (json.isNull("logoRemoval")) {
                objProxy.realmSet$logoRemoval(null);
            } else {
                objProxy.realmSet$logoRemoval((boolean) json.getBoolean("logoRemoval"));
            }
        }
        if (json.has("currencyEnabled")) {
            if (json.isNull("currencyEnabled")) {
                objProxy.realmSet$currencyEnabled(null);
            } else {
                objProxy.realmSet$currencyEnabled((boolean) json.getBoolean("currencyEnabled"));
            }
        }
        if (json.has("currencyFractionEnabled")) {
            if (json.isNull("currencyFractionEnabled")) {
                objProxy.realmSet$currencyFractionEnabled(null);
            } else {
                objProxy.realmSet$currencyFractionEnabled((boolean) json.getBoolean("currencyFractionEnabled"));
            }
        }
        if (json.has("venueLogoEnabled")) {
            if (json.isNull("venueLogoEnabled")) {
                objProxy.realmSet$venueLogoEnabled(null);
            } else {
                objProxy.realmSet$venueLogoEnabled((boolean) json.getBoolean("venueLogoEnabled"));
            }
        }
        if (json.has("iconLabelsEnabled")) {
            if (json.isNull("iconLabelsEnabled")) {
                objProxy.realmSet$iconLabelsEnabled(null);
            } else {
                objProxy.realmSet$iconLabelsEnabled((boolean) json.getBoolean("iconLabelsEnabled"));
            }
        }
        // A string key: getString returns the value as text, so a JSON number here would be stored
        // as its string form.
        if (json.has("screenOrientation")) {
            if (json.isNull("screenOrientation")) {
                objProxy.realmSet$screenOrientation(null);
            } else {
                objProxy.realmSet$screenOrientation((java.lang.String) json.getString("screenOrientation"));
            }
        }
        if (json.has("tableTopEnabled")) {
            if (json.isNull("tableTopEnabled")) {
                objProxy.realmSet$tableTopEnabled(null);
            } else {
                objProxy.realmSet$tableTopEnabled((boolean) json.getBoolean("tableTopEnabled"));
            }
        }
        if (json.has("kioskEnabled")) {
            if (json.isNull("kioskEnabled")) {
                objProxy.realmSet$kioskEnabled(null);
            } else {
                objProxy.realmSet$kioskEnabled((boolean) json.getBoolean("kioskEnabled"));
            }
        }
        if (json.has("gridItemAddButtonEnabled")) {
            if (json.isNull("gridItemAddButtonEnabled")) {
                objProxy.realmSet$gridItemAddButtonEnabled(null);
            } else {
                objProxy.realmSet$gridItemAddButtonEnabled((boolean) json.getBoolean("gridItemAddButtonEnabled"));
            }
        }
        if (json.has("customerSelectsTableEnabled")) {
            if (json.isNull("customerSelectsTableEnabled")) {
                objProxy.realmSet$customerSelectsTableEnabled(null);
            } else {
                objProxy.realmSet$customerSelectsTableEnabled((boolean) json.getBoolean("customerSelectsTableEnabled"));
            }
        }
        if (json.has("caloriesUnit")) {
            if (json.isNull("caloriesUnit")) {
                objProxy.realmSet$caloriesUnit(null);
            } else {
                objProxy.realmSet$caloriesUnit((java.lang.String) json.getString("caloriesUnit"));
            }
        }
        if (json.has("displayBillInfoEnabled")) {
            if (json.isNull("displayBillInfoEnabled")) {
                objProxy.realmSet$displayBillInfoEnabled(null);
            } else {
                objProxy.realmSet$displayBillInfoEnabled((boolean) json.getBoolean("displayBillInfoEnabled"));
            }
        }
        if (json.has("checkoutRequestSubmissionEnabled")) {
            if (json.isNull("checkoutRequestSubmissionEnabled")) {
                objProxy.realmSet$checkoutRequestSubmissionEnabled(null);
            } else {
                objProxy.realmSet$checkoutRequestSubmissionEnabled((boolean) json.getBoolean("checkoutRequestSubmissionEnabled"));
            }
        }
        if (json.has("displayTotalCaloriesEnabled")) {
            if (json.isNull("displayTotalCaloriesEnabled")) {
                objProxy.realmSet$displayTotalCaloriesEnabled(null);
            } else {
                objProxy.realmSet$displayTotalCaloriesEnabled((boolean) json.getBoolean("displayTotalCaloriesEnabled"));
            }
        }
        if (json.has("returnToHomepageEnabled")) {
            if (json.isNull("returnToHomepageEnabled")) {
                objProxy.realmSet$returnToHomepageEnabled(null);
            } else {
                objProxy.realmSet$returnToHomepageEnabled((boolean) json.getBoolean("returnToHomepageEnabled"));
            }
        }
        if (json.has("returnToHomepageThreshold")) {
            if (json.isNull("returnToHomepageThreshold")) {
                objProxy.realmSet$returnToHomepageThreshold(null);
            } else {
                objProxy.realmSet$returnToHomepageThreshold((int) json.getInt("returnToHomepageThreshold"));
            }
        }
        if (json.has("itemImageZoomEnabled")) {
            if (json.isNull("itemImageZoomEnabled")) {
                objProxy.realmSet$itemImageZoomEnabled(null);
            } else {
                objProxy.realmSet$itemImageZoomEnabled((boolean) json.getBoolean("itemImageZoomEnabled"));
            }
        }
        // The link list is handled after all Boolean and integer keys and before menuStructure.
        // Order does not matter for correctness, since each key writes its own column.
        if (json.has("serviceOptions")) {
            if (json.isNull("serviceOptions")) {
                // A JSON null clears every link through the list setter's null path.
                objProxy.realmSet$serviceOptions(null);
            } else {
                // Clearing first means an array of 2 items always yields exactly 2 links,
                // regardless of any default content.
                objProxy.realmGet$serviceOptions().clear();
                JSONArray array = json.getJSONArray("serviceOptions");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element becomes a ServiceOption through that class's own JSON
                    // import. The update flag is passed down here and is not otherwise used for
                    // the ShopOptions row.
                    ServiceOption item = com_alvelor_finedine_models_ServiceOptionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // Appends in array order, so the stored list keeps the JSON order.
                    objProxy.realmGet$serviceOptions().add(item);
                }
            }
        }
        if (json.has("menuStructure")) {
            if (json.isNull("menuStructure")) {
                objProxy.realmSet$menuStructure(null);
            } else {
                objProxy.realmSet$menuStructure((java.lang.String) json.getString("menuStructure"));
            }
        }
        // Returns the managed object created above, already holding the imported values.
        return obj;
    }

    /**
     * Reads a JSON object from a stream into an unmanaged ShopOptions and then copies that whole
     * object into the Realm in one step.
     */
    @SuppressWarnings("cast")
    public static ShopOptions createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is unmanaged while it is filled, so no row exists until copyToRealm at the
        // end.
        final ShopOptions obj = new ShopOptions();
        final com_alvelor_finedine_models_ShopOptionsRealmProxyInterface objProxy = (com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) obj;
        // The stream must be positioned at the start of an object; otherwise beginObject throws.
        reader.beginObject();
        // Reads name-value pairs until the object ends. A key that appears twice is applied twice,
        // and the last value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("displayIGLabels")) {
                // Peeks first so that a JSON null can be told apart from a real boolean before any
                // value is consumed.
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean accepts only a JSON boolean token. A string or number here
                    // throws and aborts the read.
                    objProxy.realmSet$displayIGLabels((boolean) reader.nextBoolean());
                } else {
                    // The null token must be consumed before the next name is read, or the reader
                    // would still sit on the value.
                    reader.skipValue();
                    objProxy.realmSet$displayIGLabels(null);
                }
            } else if (name.equals("serviceEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serviceEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serviceEnabled(null);
                }
            } else if (name.equals("feedbackEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$feedbackEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$feedbackEnabled(null);
                }
            } else if (name.equals("infoEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$infoEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$infoEnabled(null);
                }
            } else if (name.equals("languageEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$languageEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$languageEnabled(null);
                }
            } else if (name.equals("orderEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$orderEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$orderEnabled(null);
                }
            } else if (name.equals("orderSubmitEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$orderSubmitEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$orderSubmitEnabled(null);
                }
            } else if (name.equals("orderAutoCheckoutEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$orderAutoCheckoutEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$orderAutoCheckoutEnabled(null);
                }
            } else if (name.equals("orderAutoCheckoutInterval")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt accepts a number or numeric string that is exactly an int, so 30
                    // works but 30.5 throws.
                    objProxy.realmSet$orderAutoCheckoutInterval((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$orderAutoCheckoutInterval(null);
                }
            } else if (name.equals("tipEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipEnabled(null);
                }
            } else if (name.equals("returnOnSubmit")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$returnOnSubmit((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$returnOnSubmit(null);
                }
            } else if (name.equals("returnOnSubmitEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$returnOnSubmitEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$returnOnSubmitEnabled(null);
                }
            } else if (name.equals("facebookEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$facebookEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$facebookEnabled(null);
                }
            } else if (name.equals("twitterEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$twitterEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$twitterEnabled(null);
                }
            } else if (name.equals("sidebarEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sidebarEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sidebarEnabled(null);
                }
            } else if (name.equals("pricesEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pricesEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pricesEnabled(null);
                }
            } else if (name.equals("logoRemoval")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logoRemoval((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$logoRemoval(null);
                }
            } else if (name.equals("currencyEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencyEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencyEnabled(null);
                }
            } else if (name.equals("currencyFractionEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencyFractionEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencyFractionEnabled(null);
                }
            } else if (name.equals("venueLogoEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$venueLogoEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$venueLogoEnabled(null);
                }
            } else if (name.equals("iconLabelsEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$iconLabelsEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$iconLabelsEnabled(null);
                }
            } else if (name.equals("screenOrientation")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also returns a JSON number as its text, so the string columns
                    // accept numeric values.
                    objProxy.realmSet$screenOrientation((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$screenOrientation(null);
                }
            } else if (name.equals("tableTopEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tableTopEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tableTopEnabled(null);
                }
            } else if (name.equals("kioskEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$kioskEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$kioskEnabled(null);
                }
            } else if (name.equals("gridItemAddButtonEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gridItemAddButtonEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gridItemAddButtonEnabled(null);
                }
            } else if (name.equals("customerSelectsTableEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customerSelectsTableEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customerSelectsTableEnabled(null);
                }
            } else if (name.equals("caloriesUnit")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$caloriesUnit((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$caloriesUnit(null);
                }
            } else if (name.equals("displayBillInfoEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayBillInfoEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayBillInfoEnabled(null);
                }
            } else if (name.equals("checkoutRequestSubmissionEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$checkoutRequestSubmissionEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$checkoutRequestSubmissionEnabled(null);
                }
            } else if (name.equals("displayTotalCaloriesEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayTotalCaloriesEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayTotalCaloriesEnabled(null);
                }
            } else if (name.equals("returnToHomepageEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$returnToHomepageEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$returnToHomepageEnabled(null);
                }
            } else if (name.equals("returnToHomepageThreshold")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$returnToHomepageThreshold((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$returnToHomepageThreshold(null);
                }
            } else if (name.equals("itemImageZoomEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$itemImageZoomEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$itemImageZoomEnabled(null);
                }
            } else if (name.equals("serviceOptions")) {
                // A JSON null for the list sets the unmanaged object's list to null rather than to
                // an empty list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serviceOptions(null);
                } else {
                    // A new empty list is set before reading, so array items are appended to it
                    // rather than to any earlier content.
                    objProxy.realmSet$serviceOptions(new RealmList<ServiceOption>());
                    // The value must be a JSON array; beginArray throws on any other token.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read by the ServiceOption stream import, which consumes
                        // exactly that element from the shared reader.
                        ServiceOption item = com_alvelor_finedine_models_ServiceOptionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$serviceOptions().add(item);
                    }
                    // Closes the array so the outer loop resumes at the next name.
                    reader.endArray();
                }
            } else if (name.equals("menuStructure")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$menuStructure((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$menuStructure(null);
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this object, leaving the reader after it for the caller.
        reader.endObject();
        // Copies the filled object and its service options into the Realm, and returns the managed
        // copy rather than the unmanaged object.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The thread-local context is filled just before
     * construction and emptied just after.
     */
    private static com_alvelor_finedine_models_ShopOptionsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false refuses default values and the exclude list is empty, so construction writes
        // nothing into the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ShopOptions.class), false, Collections.<String> emptyList());
        // The constructor path reads the context set on the line above through
        // realm$injectObjectContext.
        com_alvelor_finedine_models_ShopOptionsRealmProxy obj = new com_alvelor_finedine_models_ShopOptionsRealmProxy();
        // Cleared right after, so the next object constructed on this thread does not pick up this
        // row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object managed by this Realm for the given source. Objects already in this Realm
     * come back unchanged, and anything else is copied into a new row.
     */
    public static ShopOptions copyOrUpdate(Realm realm, ShopOptionsColumnInfo columnInfo, ShopOptions object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies carry a proxy state; unmanaged ShopOptions skip straight to the cache
        // lookup.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A proxy from a Realm opened on another thread is rejected with
                // IllegalArgumentException rather than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this Realm, so it is
                // returned as is.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies already made in this operation, so a source
        // seen twice maps to one new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ShopOptions) cachedRealmObject;
        } else {
            // With no primary key in this schema there is no existing row to match, so the object
            // is always copied into a new row.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row from the source's scalar values, wraps it in a proxy, and then links copies
     * of its service options.
     */
    public static ShopOptions copy(Realm realm, ShopOptionsColumnInfo columnInfo, ShopOptions newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy can be called without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ShopOptions) cachedRealmObject;
        }
        
        // The source is read through the interface, so it can be managed or unmanaged.
        final com_alvelor_finedine_models_ShopOptionsRealmProxyInterface realmSource = (com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) newObject;

        Table table = realm.getTable(ShopOptions.class);
        // The builder collects all scalar values so the row is created with them in one call.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.displayIGLabelsIndex, realmSource.realmGet$displayIGLabels());
        // Each addBoolean receives the boxed value, null included, for the matching column index.
        builder.addBoolean(columnInfo.serviceEnabledIndex, realmSource.realmGet$serviceEnabled());
        builder.addBoolean(columnInfo.feedbackEnabledIndex, realmSource.realmGet$feedbackEnabled());
        builder.addBoolean(columnInfo.infoEnabledIndex, realmSource.realmGet$infoEnabled());
        builder.addBoolean(columnInfo.languageEnabledIndex, realmSource.realmGet$languageEnabled());
        builder.addBoolean(columnInfo.orderEnabledIndex, realmSource.realmGet$orderEnabled());
        builder.addBoolean(columnInfo.orderSubmitEnabledIndex, realmSource.realmGet$orderSubmitEnabled());
        builder.addBoolean(columnInfo.orderAutoCheckoutEnabledIndex, realmSource.realmGet$orderAutoCheckoutEnabled());
        // Integer columns go through addInteger with the boxed Integer, which may be null.
        builder.addInteger(columnInfo.orderAutoCheckoutIntervalIndex, realmSource.realmGet$orderAutoCheckoutInterval());
        builder.addBoolean(columnInfo.tipEnabledIndex, realmSource.realmGet$tipEnabled());
        builder.addBoolean(columnInfo.returnOnSubmitIndex, realmSource.realmGet$returnOnSubmit());
        builder.addBoolean(columnInfo.returnOnSubmitEnabledIndex, realmSource.realmGet$returnOnSubmitEnabled());
        builder.addBoolean(columnInfo.facebookEnabledIndex, realmSource.realmGet$facebookEnabled());
        builder.addBoolean(columnInfo.twitterEnabledIndex, realmSource.realmGet$twitterEnabled());
        builder.addBoolean(columnInfo.sidebarEnabledIndex, realmSource.realmGet$sidebarEnabled());
        builder.addBoolean(columnInfo.pricesEnabledIndex, realmSource.realmGet$pricesEnabled());
        builder.addBoolean(columnInfo.logoRemovalIndex, realmSource.realmGet$logoRemoval());
        builder.addBoolean(columnInfo.currencyEnabledIndex, realmSource.realmGet$currencyEnabled());
        builder.addBoolean(columnInfo.currencyFractionEnabledIndex, realmSource.realmGet$currencyFractionEnabled());
        builder.addBoolean(columnInfo.venueLogoEnabledIndex, realmSource.realmGet$venueLogoEnabled());
        builder.addBoolean(columnInfo.iconLabelsEnabledIndex, realmSource.realmGet$iconLabelsEnabled());
        // String columns are added with addString; null strings pass through the same way.
        builder.addString(columnInfo.screenOrientationIndex, realmSource.realmGet$screenOrientation());
        builder.addBoolean(columnInfo.tableTopEnabledIndex, realmSource.realmGet$tableTopEnabled());
        builder.addBoolean(columnInfo.kioskEnabledIndex, realmSource.realmGet$kioskEnabled());
        builder.addBoolean(columnInfo.gridItemAddButtonEnabledIndex, realmSource.realmGet$gridItemAddButtonEnabled());
        builder.addBoolean(columnInfo.customerSelectsTableEnabledIndex, realmSource.realmGet$customerSelectsTableEnabled());
        builder.addString(columnInfo.caloriesUnitIndex, realmSource.realmGet$caloriesUnit());
        builder.addBoolean(columnInfo.displayBillInfoEnabledIndex, realmSource.realmGet$displayBillInfoEnabled());
        builder.addBoolean(columnInfo.checkoutRequestSubmissionEnabledIndex, realmSource.realmGet$checkoutRequestSubmissionEnabled());
        builder.addBoolean(columnInfo.displayTotalCaloriesEnabledIndex, realmSource.realmGet$displayTotalCaloriesEnabled());
        builder.addBoolean(columnInfo.returnToHomepageEnabledIndex, realmSource.realmGet$returnToHomepageEnabled());
        builder.addInteger(columnInfo.returnToHomepageThresholdIndex, realmSource.realmGet$returnToHomepageThreshold());
        builder.addBoolean(columnInfo.itemImageZoomEnabledIndex, realmSource.realmGet$itemImageZoomEnabled());
        builder.addString(columnInfo.menuStructureIndex, realmSource.realmGet$menuStructure());

        // createNewObject writes the row, and newProxyInstance wraps it without applying defaults.
        com_alvelor_finedine_models_ShopOptionsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached before the list is copied, so any cycle leading back to this source resolves to
        // this new copy instead of copying again.
        cache.put(newObject, realmObjectCopy);

        // The source's list is read after the row exists, because links can only be added to a row
        // that exists.
        RealmList<ServiceOption> serviceOptionsList = realmSource.realmGet$serviceOptions();
        // A null source list leaves the new row's list empty.
        if (serviceOptionsList != null) {
            RealmList<ServiceOption> serviceOptionsRealmList = realmObjectCopy.realmGet$serviceOptions();
            // Starts from an empty list so the copied links match the source exactly.
            serviceOptionsRealmList.clear();
            for (int i = 0; i < serviceOptionsList.size(); i++) {
                ServiceOption serviceOptionsItem = serviceOptionsList.get(i);
                // Service options already copied in this operation are linked again instead of
                // being copied twice.
                ServiceOption cachesserviceOptions = (ServiceOption) cache.get(serviceOptionsItem);
                if (cachesserviceOptions != null) {
                    serviceOptionsRealmList.add(cachesserviceOptions);
                } else {
                    // Other items are copied or matched through the ServiceOption proxy with its
                    // own column info, using the same cache and flags.
                    serviceOptionsRealmList.add(com_alvelor_finedine_models_ServiceOptionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_ServiceOptionRealmProxy.ServiceOptionColumnInfo) realm.getSchema().getColumnInfo(ServiceOption.class), serviceOptionsItem, update, cache, flags));
                }
            }
        }

        // Returns the proxy for the new row, with its list already filled.
        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row without creating a proxy and returns the row's index. Objects
     * already in this Realm just return their existing index.
     */
    public static long insert(Realm realm, ShopOptions object, Map<RealmModel,Long> cache) {
        // Three checks: the object is a proxy, it has a Realm, and that Realm has this file's
        // path. Only then is no row written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ShopOptions.class);
        // The native table pointer is fetched once and used for every static setter below.
        long tableNativePtr = table.getNativePtr();
        ShopOptionsColumnInfo columnInfo = (ShopOptionsColumnInfo) realm.getSchema().getColumnInfo(ShopOptions.class);
        // A new row is created for every object that is not already in this Realm.
        long objKey = OsObject.createRow(table);
        // Cached before the list is walked, so a service option that links back to this object
        // reuses this row index.
        cache.put(object, objKey);
        java.lang.Boolean realmGet$displayIGLabels = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayIGLabels();
        // Null values are skipped, so the new row keeps its initial content for that column
        // instead of receiving an explicit null.
        if (realmGet$displayIGLabels != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.displayIGLabelsIndex, objKey, realmGet$displayIGLabels, false);
        }
        java.lang.Boolean realmGet$serviceEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceEnabled();
        if (realmGet$serviceEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.serviceEnabledIndex, objKey, realmGet$serviceEnabled, false);
        }
        java.lang.Boolean realmGet$feedbackEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$feedbackEnabled();
        if (realmGet$feedbackEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.feedbackEnabledIndex, objKey, realmGet$feedbackEnabled, false);
        }
        java.lang.Boolean realmGet$infoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$infoEnabled();
        if (realmGet$infoEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.infoEnabledIndex, objKey, realmGet$infoEnabled, false);
        }
        java.lang.Boolean realmGet$languageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$languageEnabled();
        if (realmGet$languageEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.languageEnabledIndex, objKey, realmGet$languageEnabled, false);
        }
        java.lang.Boolean realmGet$orderEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderEnabled();
        if (realmGet$orderEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderEnabledIndex, objKey, realmGet$orderEnabled, false);
        }
        java.lang.Boolean realmGet$orderSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderSubmitEnabled();
        if (realmGet$orderSubmitEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderSubmitEnabledIndex, objKey, realmGet$orderSubmitEnabled, false);
        }
        java.lang.Boolean realmGet$orderAutoCheckoutEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutEnabled();
        if (realmGet$orderAutoCheckoutEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderAutoCheckoutEnabledIndex, objKey, realmGet$orderAutoCheckoutEnabled, false);
        }
        java.lang.Integer realmGet$orderAutoCheckoutInterval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutInterval();
        if (realmGet$orderAutoCheckoutInterval != null) {
            // Integer columns are written with nativeSetLong; the Integer is widened to long.
            Table.nativeSetLong(tableNativePtr, columnInfo.orderAutoCheckoutIntervalIndex, objKey, realmGet$orderAutoCheckoutInterval, false);
        }
        java.lang.Boolean realmGet$tipEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tipEnabled();
        if (realmGet$tipEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tipEnabledIndex, objKey, realmGet$tipEnabled, false);
        }
        java.lang.Boolean realmGet$returnOnSubmit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmit();
        if (realmGet$returnOnSubmit != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitIndex, objKey, realmGet$returnOnSubmit, false);
        }
        java.lang.Boolean realmGet$returnOnSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmitEnabled();
        if (realmGet$returnOnSubmitEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitEnabledIndex, objKey, realmGet$returnOnSubmitEnabled, false);
        }
        java.lang.Boolean realmGet$facebookEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$facebookEnabled();
        if (realmGet$facebookEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.facebookEnabledIndex, objKey, realmGet$facebookEnabled, false);
        }
        java.lang.Boolean realmGet$twitterEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$twitterEnabled();
        if (realmGet$twitterEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.twitterEnabledIndex, objKey, realmGet$twitterEnabled, false);
        }
        java.lang.Boolean realmGet$sidebarEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$sidebarEnabled();
        if (realmGet$sidebarEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sidebarEnabledIndex, objKey, realmGet$sidebarEnabled, false);
        }
        java.lang.Boolean realmGet$pricesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$pricesEnabled();
        if (realmGet$pricesEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pricesEnabledIndex, objKey, realmGet$pricesEnabled, false);
        }
        java.lang.Boolean realmGet$logoRemoval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$logoRemoval();
        if (realmGet$logoRemoval != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.logoRemovalIndex, objKey, realmGet$logoRemoval, false);
        }
        java.lang.Boolean realmGet$currencyEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyEnabled();
        if (realmGet$currencyEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyEnabledIndex, objKey, realmGet$currencyEnabled, false);
        }
        java.lang.Boolean realmGet$currencyFractionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyFractionEnabled();
        if (realmGet$currencyFractionEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyFractionEnabledIndex, objKey, realmGet$currencyFractionEnabled, false);
        }
        java.lang.Boolean realmGet$venueLogoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$venueLogoEnabled();
        if (realmGet$venueLogoEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.venueLogoEnabledIndex, objKey, realmGet$venueLogoEnabled, false);
        }
        java.lang.Boolean realmGet$iconLabelsEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$iconLabelsEnabled();
        if (realmGet$iconLabelsEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.iconLabelsEnabledIndex, objKey, realmGet$iconLabelsEnabled, false);
        }
        java.lang.String realmGet$screenOrientation = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$screenOrientation();
        if (realmGet$screenOrientation != null) {
            // String columns follow the same rule: written only when non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.screenOrientationIndex, objKey, realmGet$screenOrientation, false);
        }
        java.lang.Boolean realmGet$tableTopEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tableTopEnabled();
        if (realmGet$tableTopEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tableTopEnabledIndex, objKey, realmGet$tableTopEnabled, false);
        }
        java.lang.Boolean realmGet$kioskEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$kioskEnabled();
        if (realmGet$kioskEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.kioskEnabledIndex, objKey, realmGet$kioskEnabled, false);
        }
        java.lang.Boolean realmGet$gridItemAddButtonEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$gridItemAddButtonEnabled();
        if (realmGet$gridItemAddButtonEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.gridItemAddButtonEnabledIndex, objKey, realmGet$gridItemAddButtonEnabled, false);
        }
        java.lang.Boolean realmGet$customerSelectsTableEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$customerSelectsTableEnabled();
        if (realmGet$customerSelectsTableEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.customerSelectsTableEnabledIndex, objKey, realmGet$customerSelectsTableEnabled, false);
        }
        java.lang.String realmGet$caloriesUnit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$caloriesUnit();
        if (realmGet$caloriesUnit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caloriesUnitIndex, objKey, realmGet$caloriesUnit, false);
        }
        java.lang.Boolean realmGet$displayBillInfoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayBillInfoEnabled();
        if (realmGet$displayBillInfoEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.displayBillInfoEnabledIndex, objKey, realmGet$displayBillInfoEnabled, false);
        }
        java.lang.Boolean realmGet$checkoutRequestSubmissionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$checkoutRequestSubmissionEnabled();
        if (realmGet$checkoutRequestSubmissionEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.checkoutRequestSubmissionEnabledIndex, objKey, realmGet$checkoutRequestSubmissionEnabled, false);
        }
        java.lang.Boolean realmGet$displayTotalCaloriesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayTotalCaloriesEnabled();
        if (realmGet$displayTotalCaloriesEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.displayTotalCaloriesEnabledIndex, objKey, realmGet$displayTotalCaloriesEnabled, false);
        }
        java.lang.Boolean realmGet$returnToHomepageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageEnabled();
        if (realmGet$returnToHomepageEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.returnToHomepageEnabledIndex, objKey, realmGet$returnToHomepageEnabled, false);
        }
        java.lang.Integer realmGet$returnToHomepageThreshold = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageThreshold();
        if (realmGet$returnToHomepageThreshold != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.returnToHomepageThresholdIndex, objKey, realmGet$returnToHomepageThreshold, false);
        }
        java.lang.Boolean realmGet$itemImageZoomEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$itemImageZoomEnabled();
        if (realmGet$itemImageZoomEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.itemImageZoomEnabledIndex, objKey, realmGet$itemImageZoomEnabled, false);
        }

        // The list is handled before menuStructure is written; each column write is independent,
        // so this order has no effect on the result.
        RealmList<ServiceOption> serviceOptionsList = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceOptions();
        if (serviceOptionsList != null) {
            // Opens the link list of the row just created by its index.
            OsList serviceOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.serviceOptionsIndex);
            for (ServiceOption serviceOptionsItem : serviceOptionsList) {
                // A cached index means this service option was already written in this operation.
                Long cacheItemIndexserviceOptions = cache.get(serviceOptionsItem);
                if (cacheItemIndexserviceOptions == null) {
                    // Otherwise the option is inserted through its own proxy, which also records
                    // it in the cache.
                    cacheItemIndexserviceOptions = com_alvelor_finedine_models_ServiceOptionRealmProxy.insert(realm, serviceOptionsItem, cache);
                }
                // Links are appended in source order.
                serviceOptionsOsList.addRow(cacheItemIndexserviceOptions);
            }
        }

        java.lang.String realmGet$menuStructure = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$menuStructure();
        if (realmGet$menuStructure != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.menuStructureIndex, objKey, realmGet$menuStructure, false);
        }
        // The returned index is also what the cache holds for this object.
        return objKey;
    }

    /**
     * Writes many objects. It shares one table lookup and one column info across all of them and
     * returns nothing; the cache records each object's row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ShopOptions.class);
        long tableNativePtr = table.getNativePtr();
        // Column info is resolved once for the whole batch rather than per object.
        ShopOptionsColumnInfo columnInfo = (ShopOptionsColumnInfo) realm.getSchema().getColumnInfo(ShopOptions.class);
        ShopOptions object = null;
        // The iterator is consumed completely; each element must be a ShopOptions or the cast
        // throws.
        while (objects.hasNext()) {
            object = (ShopOptions) objects.next();
            // Objects already in the cache were handled earlier in this call or through another
            // object's list. For example, the same instance listed twice produces one row.
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already in this Realm is not rewritten. Its existing index goes into the
            // cache so links to it still resolve.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // A new row for each remaining object, cached before its fields and links are written.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            java.lang.Boolean realmGet$displayIGLabels = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayIGLabels();
            // As in the single-object insert, null values are skipped rather than written.
            if (realmGet$displayIGLabels != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.displayIGLabelsIndex, objKey, realmGet$displayIGLabels, false);
            }
            java.lang.Boolean realmGet$serviceEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceEnabled();
            if (realmGet$serviceEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.serviceEnabledIndex, objKey, realmGet$serviceEnabled, false);
            }
            java.lang.Boolean realmGet$feedbackEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$feedbackEnabled();
            if (realmGet$feedbackEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.feedbackEnabledIndex, objKey, realmGet$feedbackEnabled, false);
            }
            java.lang.Boolean realmGet$infoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$infoEnabled();
            if (realmGet$infoEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.infoEnabledIndex, objKey, realmGet$infoEnabled, false);
            }
            java.lang.Boolean realmGet$languageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$languageEnabled();
            if (realmGet$languageEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.languageEnabledIndex, objKey, realmGet$languageEnabled, false);
            }
            java.lang.Boolean realmGet$orderEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderEnabled();
            if (realmGet$orderEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderEnabledIndex, objKey, realmGet$orderEnabled, false);
            }
            java.lang.Boolean realmGet$orderSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderSubmitEnabled();
            if (realmGet$orderSubmitEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderSubmitEnabledIndex, objKey, realmGet$orderSubmitEnabled, false);
            }
            java.lang.Boolean realmGet$orderAutoCheckoutEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutEnabled();
            if (realmGet$orderAutoCheckoutEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderAutoCheckoutEnabledIndex, objKey, realmGet$orderAutoCheckoutEnabled, false);
            }
            java.lang.Integer realmGet$orderAutoCheckoutInterval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutInterval();
            if (realmGet$orderAutoCheckoutInterval != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderAutoCheckoutIntervalIndex, objKey, realmGet$orderAutoCheckoutInterval, false);
            }
            java.lang.Boolean realmGet$tipEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tipEnabled();
            if (realmGet$tipEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.tipEnabledIndex, objKey, realmGet$tipEnabled, false);
            }
            java.lang.Boolean realmGet$returnOnSubmit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmit();
            if (realmGet$returnOnSubmit != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitIndex, objKey, realmGet$returnOnSubmit, false);
            }
            java.lang.Boolean realmGet$returnOnSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmitEnabled();
            if (realmGet$returnOnSubmitEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitEnabledIndex, objKey, realmGet$returnOnSubmitEnabled, false);
            }
            java.lang.Boolean realmGet$facebookEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$facebookEnabled();
            if (realmGet$facebookEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.facebookEnabledIndex, objKey, realmGet$facebookEnabled, false);
            }
            java.lang.Boolean realmGet$twitterEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$twitterEnabled();
            if (realmGet$twitterEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.twitterEnabledIndex, objKey, realmGet$twitterEnabled, false);
            }
            java.lang.Boolean realmGet$sidebarEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$sidebarEnabled();
            if (realmGet$sidebarEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sidebarEnabledIndex, objKey, realmGet$sidebarEnabled, false);
            }
            java.lang.Boolean realmGet$pricesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$pricesEnabled();
            if (realmGet$pricesEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pricesEnabledIndex, objKey, realmGet$pricesEnabled, false);
            }
            java.lang.Boolean realmGet$logoRemoval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$logoRemoval();
            if (realmGet$logoRemoval != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.logoRemovalIndex, objKey, realmGet$logoRemoval, false);
            }
            java.lang.Boolean realmGet$currencyEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyEnabled();
            if (realmGet$currencyEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyEnabledIndex, objKey, realmGet$currencyEnabled, false);
            }
            java.lang.Boolean realmGet$currencyFractionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyFractionEnabled();
            if (realmGet$currencyFractionEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyFractionEnabledIndex, objKey, realmGet$currencyFractionEnabled, false);
            }
            java.lang.Boolean realmGet$venueLogoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$venueLogoEnabled();
            if (realmGet$venueLogoEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.venueLogoEnabledIndex, objKey, realmGet$venueLogoEnabled, false);
            }
            java.lang.Boolean realmGet$iconLabelsEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$iconLabelsEnabled();
            if (realmGet$iconLabelsEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.iconLabelsEnabledIndex, objKey, realmGet$iconLabelsEnabled, false);
            }
            java.lang.String realmGet$screenOrientation = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$screenOrientation();
            if (realmGet$screenOrientation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.screenOrientationIndex, objKey, realmGet$screenOrientation, false);
            }
            java.lang.Boolean realmGet$tableTopEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tableTopEnabled();
            if (realmGet$tableTopEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.tableTopEnabledIndex, objKey, realmGet$tableTopEnabled, false);
            }
            java.lang.Boolean realmGet$kioskEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$kioskEnabled();
            if (realmGet$kioskEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.kioskEnabledIndex, objKey, realmGet$kioskEnabled, false);
            }
            java.lang.Boolean realmGet$gridItemAddButtonEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$gridItemAddButtonEnabled();
            if (realmGet$gridItemAddButtonEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gridItemAddButtonEnabledIndex, objKey, realmGet$gridItemAddButtonEnabled, false);
            }
            java.lang.Boolean realmGet$customerSelectsTableEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$customerSelectsTableEnabled();
            if (realmGet$customerSelectsTableEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customerSelectsTableEnabledIndex, objKey, realmGet$customerSelectsTableEnabled, false);
            }
            java.lang.String realmGet$caloriesUnit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$caloriesUnit();
            if (realmGet$caloriesUnit != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.caloriesUnitIndex, objKey, realmGet$caloriesUnit, false);
            }
            java.lang.Boolean realmGet$displayBillInfoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayBillInfoEnabled();
            if (realmGet$displayBillInfoEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.displayBillInfoEnabledIndex, objKey, realmGet$displayBillInfoEnabled, false);
            }
            java.lang.Boolean realmGet$checkoutRequestSubmissionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$checkoutRequestSubmissionEnabled();
            if (realmGet$checkoutRequestSubmissionEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.checkoutRequestSubmissionEnabledIndex, objKey, realmGet$checkoutRequestSubmissionEnabled, false);
            }
            java.lang.Boolean realmGet$displayTotalCaloriesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayTotalCaloriesEnabled();
            if (realmGet$displayTotalCaloriesEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.displayTotalCaloriesEnabledIndex, objKey, realmGet$displayTotalCaloriesEnabled, false);
            }
            java.lang.Boolean realmGet$returnToHomepageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageEnabled();
            if (realmGet$returnToHomepageEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.returnToHomepageEnabledIndex, objKey, realmGet$returnToHomepageEnabled, false);
            }
            java.lang.Integer realmGet$returnToHomepageThreshold = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageThreshold();
            if (realmGet$returnToHomepageThreshold != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.returnToHomepageThresholdIndex, objKey, realmGet$returnToHomepageThreshold, false);
            }
            java.lang.Boolean realmGet$itemImageZoomEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$itemImageZoomEnabled();
            if (realmGet$itemImageZoomEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.itemImageZoomEnabledIndex, objKey, realmGet$itemImageZoomEnabled, false);
            }

            // The same list-walking rule as the single-object insert, applied to each object in
            // the batch.
            RealmList<ServiceOption> serviceOptionsList = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceOptions();
            if (serviceOptionsList != null) {
                OsList serviceOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.serviceOptionsIndex);
                for (ServiceOption serviceOptionsItem : serviceOptionsList) {
                    Long cacheItemIndexserviceOptions = cache.get(serviceOptionsItem);
                    if (cacheItemIndexserviceOptions == null) {
                        // The nested insert shares this batch's cache, so an option referenced by
                        // two shop option objects is written once.
                        cacheItemIndexserviceOptions = com_alvelor_finedine_models_ServiceOptionRealmProxy.insert(realm, serviceOptionsItem, cache);
                    }
                    serviceOptionsOsList.addRow(cacheItemIndexserviceOptions);
                }
            }

            java.lang.String realmGet$menuStructure = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$menuStructure();
            if (realmGet$menuStructure != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.menuStructureIndex, objKey, realmGet$menuStructure, false);
            }
        }
    }

    /**
     * Writes one object into a new row, writing every column explicitly, nulls included. Objects
     * already in this Realm just return their existing index.
     */
    public static long insertOrUpdate(Realm realm, ShopOptions object, Map<RealmModel,Long> cache) {
        // Same three-part check as insert for objects that already live in this Realm's file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ShopOptions.class);
        long tableNativePtr = table.getNativePtr();
        ShopOptionsColumnInfo columnInfo = (ShopOptionsColumnInfo) realm.getSchema().getColumnInfo(ShopOptions.class);
        // No primary key exists in this schema, so there is no row to look up, and a new row is
        // created here.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        java.lang.Boolean realmGet$displayIGLabels = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayIGLabels();
        // Unlike insert, a null value is not skipped; the else branch writes an explicit null.
        if (realmGet$displayIGLabels != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.displayIGLabelsIndex, objKey, realmGet$displayIGLabels, false);
        } else {
            // nativeSetNull leaves the column in the null state that the getters report as null.
            Table.nativeSetNull(tableNativePtr, columnInfo.displayIGLabelsIndex, objKey, false);
        }
        java.lang.Boolean realmGet$serviceEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceEnabled();
        if (realmGet$serviceEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.serviceEnabledIndex, objKey, realmGet$serviceEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$feedbackEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$feedbackEnabled();
        if (realmGet$feedbackEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.feedbackEnabledIndex, objKey, realmGet$feedbackEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feedbackEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$infoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$infoEnabled();
        if (realmGet$infoEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.infoEnabledIndex, objKey, realmGet$infoEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.infoEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$languageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$languageEnabled();
        if (realmGet$languageEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.languageEnabledIndex, objKey, realmGet$languageEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$orderEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderEnabled();
        if (realmGet$orderEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderEnabledIndex, objKey, realmGet$orderEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$orderSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderSubmitEnabled();
        if (realmGet$orderSubmitEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderSubmitEnabledIndex, objKey, realmGet$orderSubmitEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderSubmitEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$orderAutoCheckoutEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutEnabled();
        if (realmGet$orderAutoCheckoutEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderAutoCheckoutEnabledIndex, objKey, realmGet$orderAutoCheckoutEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderAutoCheckoutEnabledIndex, objKey, false);
        }
        java.lang.Integer realmGet$orderAutoCheckoutInterval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutInterval();
        if (realmGet$orderAutoCheckoutInterval != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderAutoCheckoutIntervalIndex, objKey, realmGet$orderAutoCheckoutInterval, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderAutoCheckoutIntervalIndex, objKey, false);
        }
        java.lang.Boolean realmGet$tipEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tipEnabled();
        if (realmGet$tipEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tipEnabledIndex, objKey, realmGet$tipEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$returnOnSubmit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmit();
        if (realmGet$returnOnSubmit != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitIndex, objKey, realmGet$returnOnSubmit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.returnOnSubmitIndex, objKey, false);
        }
        java.lang.Boolean realmGet$returnOnSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmitEnabled();
        if (realmGet$returnOnSubmitEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitEnabledIndex, objKey, realmGet$returnOnSubmitEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.returnOnSubmitEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$facebookEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$facebookEnabled();
        if (realmGet$facebookEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.facebookEnabledIndex, objKey, realmGet$facebookEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.facebookEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$twitterEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$twitterEnabled();
        if (realmGet$twitterEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.twitterEnabledIndex, objKey, realmGet$twitterEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twitterEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$sidebarEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$sidebarEnabled();
        if (realmGet$sidebarEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sidebarEnabledIndex, objKey, realmGet$sidebarEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sidebarEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$pricesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$pricesEnabled();
        if (realmGet$pricesEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pricesEnabledIndex, objKey, realmGet$pricesEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pricesEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$logoRemoval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$logoRemoval();
        if (realmGet$logoRemoval != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.logoRemovalIndex, objKey, realmGet$logoRemoval, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.logoRemovalIndex, objKey, false);
        }
        java.lang.Boolean realmGet$currencyEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyEnabled();
        if (realmGet$currencyEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyEnabledIndex, objKey, realmGet$currencyEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$currencyFractionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyFractionEnabled();
        if (realmGet$currencyFractionEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyFractionEnabledIndex, objKey, realmGet$currencyFractionEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyFractionEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$venueLogoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$venueLogoEnabled();
        if (realmGet$venueLogoEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.venueLogoEnabledIndex, objKey, realmGet$venueLogoEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.venueLogoEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$iconLabelsEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$iconLabelsEnabled();
        if (realmGet$iconLabelsEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.iconLabelsEnabledIndex, objKey, realmGet$iconLabelsEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconLabelsEnabledIndex, objKey, false);
        }
        java.lang.String realmGet$screenOrientation = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$screenOrientation();
        if (realmGet$screenOrientation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.screenOrientationIndex, objKey, realmGet$screenOrientation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.screenOrientationIndex, objKey, false);
        }
        java.lang.Boolean realmGet$tableTopEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tableTopEnabled();
        if (realmGet$tableTopEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tableTopEnabledIndex, objKey, realmGet$tableTopEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tableTopEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$kioskEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$kioskEnabled();
        if (realmGet$kioskEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.kioskEnabledIndex, objKey, realmGet$kioskEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kioskEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$gridItemAddButtonEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$gridItemAddButtonEnabled();
        if (realmGet$gridItemAddButtonEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.gridItemAddButtonEnabledIndex, objKey, realmGet$gridItemAddButtonEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gridItemAddButtonEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$customerSelectsTableEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$customerSelectsTableEnabled();
        if (realmGet$customerSelectsTableEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.customerSelectsTableEnabledIndex, objKey, realmGet$customerSelectsTableEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerSelectsTableEnabledIndex, objKey, false);
        }
        java.lang.String realmGet$caloriesUnit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$caloriesUnit();
        if (realmGet$caloriesUnit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caloriesUnitIndex, objKey, realmGet$caloriesUnit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caloriesUnitIndex, objKey, false);
        }
        java.lang.Boolean realmGet$displayBillInfoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayBillInfoEnabled();
        if (realmGet$displayBillInfoEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.displayBillInfoEnabledIndex, objKey, realmGet$displayBillInfoEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayBillInfoEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$checkoutRequestSubmissionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$checkoutRequestSubmissionEnabled();
        if (realmGet$checkoutRequestSubmissionEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.checkoutRequestSubmissionEnabledIndex, objKey, realmGet$checkoutRequestSubmissionEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.checkoutRequestSubmissionEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$displayTotalCaloriesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayTotalCaloriesEnabled();
        if (realmGet$displayTotalCaloriesEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.displayTotalCaloriesEnabledIndex, objKey, realmGet$displayTotalCaloriesEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayTotalCaloriesEnabledIndex, objKey, false);
        }
        java.lang.Boolean realmGet$returnToHomepageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageEnabled();
        if (realmGet$returnToHomepageEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.returnToHomepageEnabledIndex, objKey, realmGet$returnToHomepageEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.returnToHomepageEnabledIndex, objKey, false);
        }
        java.lang.Integer realmGet$returnToHomepageThreshold = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageThreshold();
        if (realmGet$returnToHomepageThreshold != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.returnToHomepageThresholdIndex, objKey, realmGet$returnToHomepageThreshold, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.returnToHomepageThresholdIndex, objKey, false);
        }
        java.lang.Boolean realmGet$itemImageZoomEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$itemImageZoomEnabled();
        if (realmGet$itemImageZoomEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.itemImageZoomEnabledIndex, objKey, realmGet$itemImageZoomEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemImageZoomEnabledIndex, objKey, false);
        }

        // The link list is opened before the source list is read, so its current size can be
        // compared with it.
        OsList serviceOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.serviceOptionsIndex);
        RealmList<ServiceOption> serviceOptionsList = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceOptions();
        // A freshly created row's list is empty, so the equal-size branch is taken only when the
        // source list is empty too. Then 0 equals 0 and the loop does nothing.
        if (serviceOptionsList != null && serviceOptionsList.size() == serviceOptionsOsList.size()) {
            int objects = serviceOptionsList.size();
            for (int i = 0; i < objects; i++) {
                ServiceOption serviceOptionsItem = serviceOptionsList.get(i);
                Long cacheItemIndexserviceOptions = cache.get(serviceOptionsItem);
                if (cacheItemIndexserviceOptions == null) {
                    // Children go through insertOrUpdate as well, sharing this operation's cache.
                    cacheItemIndexserviceOptions = com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, serviceOptionsItem, cache);
                }
                // Overwrites slot i with the child's row index.
                serviceOptionsOsList.setRow(i, cacheItemIndexserviceOptions);
            }
        } else {
            // Sizes differ, for example 0 stored and 3 given, so the list is cleared and rebuilt
            // by appending.
            serviceOptionsOsList.removeAll();
            // A null source list leaves the cleared list empty.
            if (serviceOptionsList != null) {
                for (ServiceOption serviceOptionsItem : serviceOptionsList) {
                    Long cacheItemIndexserviceOptions = cache.get(serviceOptionsItem);
                    if (cacheItemIndexserviceOptions == null) {
                        cacheItemIndexserviceOptions = com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, serviceOptionsItem, cache);
                    }
                    // Appends in source order.
                    serviceOptionsOsList.addRow(cacheItemIndexserviceOptions);
                }
            }
        }

        java.lang.String realmGet$menuStructure = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$menuStructure();
        if (realmGet$menuStructure != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.menuStructureIndex, objKey, realmGet$menuStructure, false);
        } else {
            // menuStructure also gets an explicit null, matching the other columns in this method.
            Table.nativeSetNull(tableNativePtr, columnInfo.menuStructureIndex, objKey, false);
        }
        // Returns the new row's index, the same value stored in the cache.
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: one table and column info lookup, explicit nulls for every
     * column, and the same list handling for each object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ShopOptions.class);
        long tableNativePtr = table.getNativePtr();
        ShopOptionsColumnInfo columnInfo = (ShopOptionsColumnInfo) realm.getSchema().getColumnInfo(ShopOptions.class);
        ShopOptions object = null;
        while (objects.hasNext()) {
            object = (ShopOptions) objects.next();
            // Objects already handled in this batch are skipped, so duplicates in the iterator do
            // not create extra rows.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already in this Realm are only recorded in the cache with their current
            // index.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // A new row per remaining object, cached before its columns and links are written.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            java.lang.Boolean realmGet$displayIGLabels = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayIGLabels();
            if (realmGet$displayIGLabels != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.displayIGLabelsIndex, objKey, realmGet$displayIGLabels, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayIGLabelsIndex, objKey, false);
            }
            java.lang.Boolean realmGet$serviceEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceEnabled();
            if (realmGet$serviceEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.serviceEnabledIndex, objKey, realmGet$serviceEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serviceEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$feedbackEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$feedbackEnabled();
            if (realmGet$feedbackEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.feedbackEnabledIndex, objKey, realmGet$feedbackEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.feedbackEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$infoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$infoEnabled();
            if (realmGet$infoEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.infoEnabledIndex, objKey, realmGet$infoEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.infoEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$languageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$languageEnabled();
            if (realmGet$languageEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.languageEnabledIndex, objKey, realmGet$languageEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.languageEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$orderEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderEnabled();
            if (realmGet$orderEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderEnabledIndex, objKey, realmGet$orderEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$orderSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderSubmitEnabled();
            if (realmGet$orderSubmitEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderSubmitEnabledIndex, objKey, realmGet$orderSubmitEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderSubmitEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$orderAutoCheckoutEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutEnabled();
            if (realmGet$orderAutoCheckoutEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderAutoCheckoutEnabledIndex, objKey, realmGet$orderAutoCheckoutEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderAutoCheckoutEnabledIndex, objKey, false);
            }
            java.lang.Integer realmGet$orderAutoCheckoutInterval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$orderAutoCheckoutInterval();
            if (realmGet$orderAutoCheckoutInterval != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderAutoCheckoutIntervalIndex, objKey, realmGet$orderAutoCheckoutInterval, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderAutoCheckoutIntervalIndex, objKey, false);
            }
            java.lang.Boolean realmGet$tipEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tipEnabled();
            if (realmGet$tipEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.tipEnabledIndex, objKey, realmGet$tipEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$returnOnSubmit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmit();
            if (realmGet$returnOnSubmit != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitIndex, objKey, realmGet$returnOnSubmit, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.returnOnSubmitIndex, objKey, false);
            }
            java.lang.Boolean realmGet$returnOnSubmitEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnOnSubmitEnabled();
            if (realmGet$returnOnSubmitEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.returnOnSubmitEnabledIndex, objKey, realmGet$returnOnSubmitEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.returnOnSubmitEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$facebookEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$facebookEnabled();
            if (realmGet$facebookEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.facebookEnabledIndex, objKey, realmGet$facebookEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.facebookEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$twitterEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$twitterEnabled();
            if (realmGet$twitterEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.twitterEnabledIndex, objKey, realmGet$twitterEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.twitterEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$sidebarEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$sidebarEnabled();
            if (realmGet$sidebarEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sidebarEnabledIndex, objKey, realmGet$sidebarEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sidebarEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$pricesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$pricesEnabled();
            if (realmGet$pricesEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pricesEnabledIndex, objKey, realmGet$pricesEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pricesEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$logoRemoval = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$logoRemoval();
            if (realmGet$logoRemoval != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.logoRemovalIndex, objKey, realmGet$logoRemoval, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.logoRemovalIndex, objKey, false);
            }
            java.lang.Boolean realmGet$currencyEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyEnabled();
            if (realmGet$currencyEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyEnabledIndex, objKey, realmGet$currencyEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.currencyEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$currencyFractionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$currencyFractionEnabled();
            if (realmGet$currencyFractionEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.currencyFractionEnabledIndex, objKey, realmGet$currencyFractionEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.currencyFractionEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$venueLogoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$venueLogoEnabled();
            if (realmGet$venueLogoEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.venueLogoEnabledIndex, objKey, realmGet$venueLogoEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.venueLogoEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$iconLabelsEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$iconLabelsEnabled();
            if (realmGet$iconLabelsEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.iconLabelsEnabledIndex, objKey, realmGet$iconLabelsEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconLabelsEnabledIndex, objKey, false);
            }
            java.lang.String realmGet$screenOrientation = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$screenOrientation();
            if (realmGet$screenOrientation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.screenOrientationIndex, objKey, realmGet$screenOrientation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.screenOrientationIndex, objKey, false);
            }
            java.lang.Boolean realmGet$tableTopEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$tableTopEnabled();
            if (realmGet$tableTopEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.tableTopEnabledIndex, objKey, realmGet$tableTopEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tableTopEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$kioskEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$kioskEnabled();
            if (realmGet$kioskEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.kioskEnabledIndex, objKey, realmGet$kioskEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.kioskEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$gridItemAddButtonEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$gridItemAddButtonEnabled();
            if (realmGet$gridItemAddButtonEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gridItemAddButtonEnabledIndex, objKey, realmGet$gridItemAddButtonEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gridItemAddButtonEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$customerSelectsTableEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$customerSelectsTableEnabled();
            if (realmGet$customerSelectsTableEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customerSelectsTableEnabledIndex, objKey, realmGet$customerSelectsTableEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customerSelectsTableEnabledIndex, objKey, false);
            }
            java.lang.String realmGet$caloriesUnit = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$caloriesUnit();
            if (realmGet$caloriesUnit != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.caloriesUnitIndex, objKey, realmGet$caloriesUnit, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.caloriesUnitIndex, objKey, false);
            }
            java.lang.Boolean realmGet$displayBillInfoEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayBillInfoEnabled();
            if (realmGet$displayBillInfoEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.displayBillInfoEnabledIndex, objKey, realmGet$displayBillInfoEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayBillInfoEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$checkoutRequestSubmissionEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$checkoutRequestSubmissionEnabled();
            if (realmGet$checkoutRequestSubmissionEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.checkoutRequestSubmissionEnabledIndex, objKey, realmGet$checkoutRequestSubmissionEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.checkoutRequestSubmissionEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$displayTotalCaloriesEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$displayTotalCaloriesEnabled();
            if (realmGet$displayTotalCaloriesEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.displayTotalCaloriesEnabledIndex, objKey, realmGet$displayTotalCaloriesEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayTotalCaloriesEnabledIndex, objKey, false);
            }
            java.lang.Boolean realmGet$returnToHomepageEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageEnabled();
            if (realmGet$returnToHomepageEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.returnToHomepageEnabledIndex, objKey, realmGet$returnToHomepageEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.returnToHomepageEnabledIndex, objKey, false);
            }
            java.lang.Integer realmGet$returnToHomepageThreshold = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$returnToHomepageThreshold();
            if (realmGet$returnToHomepageThreshold != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.returnToHomepageThresholdIndex, objKey, realmGet$returnToHomepageThreshold, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.returnToHomepageThresholdIndex, objKey, false);
            }
            java.lang.Boolean realmGet$itemImageZoomEnabled = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$itemImageZoomEnabled();
            if (realmGet$itemImageZoomEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.itemImageZoomEnabledIndex, objKey, realmGet$itemImageZoomEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemImageZoomEnabledIndex, objKey, false);
            }

            // Opened per object, on that object's new row.
            OsList serviceOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.serviceOptionsIndex);
            RealmList<ServiceOption> serviceOptionsList = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$serviceOptions();
            // For a new row the stored list is empty, so the overwrite branch runs only for an
            // empty source list.
            if (serviceOptionsList != null && serviceOptionsList.size() == serviceOptionsOsList.size()) {
                int objectsCount = serviceOptionsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    ServiceOption serviceOptionsItem = serviceOptionsList.get(i);
                    Long cacheItemIndexserviceOptions = cache.get(serviceOptionsItem);
                    if (cacheItemIndexserviceOptions == null) {
                        // Nested options share the batch cache with the outer objects.
                        cacheItemIndexserviceOptions = com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, serviceOptionsItem, cache);
                    }
                    serviceOptionsOsList.setRow(i, cacheItemIndexserviceOptions);
                }
            } else {
                // Otherwise the list is cleared and refilled in source order.
                serviceOptionsOsList.removeAll();
                if (serviceOptionsList != null) {
                    for (ServiceOption serviceOptionsItem : serviceOptionsList) {
                        Long cacheItemIndexserviceOptions = cache.get(serviceOptionsItem);
                        if (cacheItemIndexserviceOptions == null) {
                            cacheItemIndexserviceOptions = com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, serviceOptionsItem, cache);
                        }
                        serviceOptionsOsList.addRow(cacheItemIndexserviceOptions);
                    }
                }
            }

            java.lang.String realmGet$menuStructure = ((com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) object).realmGet$menuStructure();
            if (realmGet$menuStructure != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.menuStructureIndex, objKey, realmGet$menuStructure, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.menuStructureIndex, objKey, false);
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following serviceOptions links down to
     * maxDepth. Depth 0 is the object passed by the caller.
     */
    public static ShopOptions createDetachedCopy(ShopOptions realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, there is nothing to copy and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps, for each source object, the unmanaged copy and the lowest depth at
        // which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ShopOptions unmanagedObject;
        // A first visit creates the copy and records the current depth.
        if (cachedObject == null) {
            unmanagedObject = new ShopOptions();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a lower depth, the copy is already as deep as this
                // visit could make it and is reused unchanged.
                return (ShopOptions) cachedObject.object;
            }
            // Seen before only at a deeper level, the same instance is refilled from this
            // shallower depth. Its minimum depth is lowered so its children get copied further.
            unmanagedObject = (ShopOptions) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_alvelor_finedine_models_ShopOptionsRealmProxyInterface unmanagedCopy = (com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) unmanagedObject;
        com_alvelor_finedine_models_ShopOptionsRealmProxyInterface realmSource = (com_alvelor_finedine_models_ShopOptionsRealmProxyInterface) realmObject;
        // Scalar values are copied directly, nulls included, through the unmanaged object's
        // setters.
        unmanagedCopy.realmSet$displayIGLabels(realmSource.realmGet$displayIGLabels());
        unmanagedCopy.realmSet$serviceEnabled(realmSource.realmGet$serviceEnabled());
        unmanagedCopy.realmSet$feedbackEnabled(realmSource.realmGet$feedbackEnabled());
        unmanagedCopy.realmSet$infoEnabled(realmSource.realmGet$infoEnabled());
        unmanagedCopy.realmSet$languageEnabled(realmSource.realmGet$languageEnabled());
        unmanagedCopy.realmSet$orderEnabled(realmSource.realmGet$orderEnabled());
        unmanagedCopy.realmSet$orderSubmitEnabled(realmSource.realmGet$orderSubmitEnabled());
        unmanagedCopy.realmSet$orderAutoCheckoutEnabled(realmSource.realmGet$orderAutoCheckoutEnabled());
        unmanagedCopy.realmSet$orderAutoCheckoutInterval(realmSource.realmGet$orderAutoCheckoutInterval());
        unmanagedCopy.realmSet$tipEnabled(realmSource.realmGet$tipEnabled());
        unmanagedCopy.realmSet$returnOnSubmit(realmSource.realmGet$returnOnSubmit());
        unmanagedCopy.realmSet$returnOnSubmitEnabled(realmSource.realmGet$returnOnSubmitEnabled());
        unmanagedCopy.realmSet$facebookEnabled(realmSource.realmGet$facebookEnabled());
        unmanagedCopy.realmSet$twitterEnabled(realmSource.realmGet$twitterEnabled());
        unmanagedCopy.realmSet$sidebarEnabled(realmSource.realmGet$sidebarEnabled());
        unmanagedCopy.realmSet$pricesEnabled(realmSource.realmGet$pricesEnabled());
        unmanagedCopy.realmSet$logoRemoval(realmSource.realmGet$logoRemoval());
        unmanagedCopy.realmSet$currencyEnabled(realmSource.realmGet$currencyEnabled());
        unmanagedCopy.realmSet$currencyFractionEnabled(realmSource.realmGet$currencyFractionEnabled());
        unmanagedCopy.realmSet$venueLogoEnabled(realmSource.realmGet$venueLogoEnabled());
        unmanagedCopy.realmSet$iconLabelsEnabled(realmSource.realmGet$iconLabelsEnabled());
        unmanagedCopy.realmSet$screenOrientation(realmSource.realmGet$screenOrientation());
        unmanagedCopy.realmSet$tableTopEnabled(realmSource.realmGet$tableTopEnabled());
        unmanagedCopy.realmSet$kioskEnabled(realmSource.realmGet$kioskEnabled());
        unmanagedCopy.realmSet$gridItemAddButtonEnabled(realmSource.realmGet$gridItemAddButtonEnabled());
        unmanagedCopy.realmSet$customerSelectsTableEnabled(realmSource.realmGet$customerSelectsTableEnabled());
        unmanagedCopy.realmSet$caloriesUnit(realmSource.realmGet$caloriesUnit());
        unmanagedCopy.realmSet$displayBillInfoEnabled(realmSource.realmGet$displayBillInfoEnabled());
        unmanagedCopy.realmSet$checkoutRequestSubmissionEnabled(realmSource.realmGet$checkoutRequestSubmissionEnabled());
        unmanagedCopy.realmSet$displayTotalCaloriesEnabled(realmSource.realmGet$displayTotalCaloriesEnabled());
        unmanagedCopy.realmSet$returnToHomepageEnabled(realmSource.realmGet$returnToHomepageEnabled());
        unmanagedCopy.realmSet$returnToHomepageThreshold(realmSource.realmGet$returnToHomepageThreshold());
        unmanagedCopy.realmSet$itemImageZoomEnabled(realmSource.realmGet$itemImageZoomEnabled());

        // Deep copy of serviceOptions
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty. With maxDepth 0, the
            // top-level copy gets a null serviceOptions.
            unmanagedCopy.realmSet$serviceOptions(null);
        } else {
            // Otherwise the managed list is read in full, and each element becomes an unmanaged
            // copy one level deeper.
            RealmList<ServiceOption> managedserviceOptionsList = realmSource.realmGet$serviceOptions();
            RealmList<ServiceOption> unmanagedserviceOptionsList = new RealmList<ServiceOption>();
            // The new list is attached before it is filled, so the copy already holds it while its
            // elements are copied.
            unmanagedCopy.realmSet$serviceOptions(unmanagedserviceOptionsList);
            int nextDepth = currentDepth + 1;
            int size = managedserviceOptionsList.size();
            // For example, with maxDepth 1 and 2 options, each option is copied at depth 1 and
            // added in the same order.
            for (int i = 0; i < size; i++) {
                // Nested copies share the cache, so an option reachable twice maps to one
                // unmanaged instance.
                ServiceOption item = com_alvelor_finedine_models_ServiceOptionRealmProxy.createDetachedCopy(managedserviceOptionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedserviceOptionsList.add(item);
            }
        }

        // menuStructure is copied last. Its position after the list makes no difference, since it
        // is a plain string.
        unmanagedCopy.realmSet$menuStructure(realmSource.realmGet$menuStructure());

        // Returns the copy, which is also the value held in the cache for this source.
        return unmanagedObject;
    }

    /**
     * Builds a one-line description from live row values. A detached or deleted object yields a
     * fixed marker instead.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below would fail on an object that is no longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like ShopOptions = proxy[{displayIGLabels:true},{serviceEnabled:null},...],
        // with one brace pair per property in schema order.
        StringBuilder stringBuilder = new StringBuilder("ShopOptions = proxy[");
        stringBuilder.append("{displayIGLabels:");
        // Each getter runs twice, once for the null test and once for the value, reading the row
        // both times.
        stringBuilder.append(realmGet$displayIGLabels() != null ? realmGet$displayIGLabels() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceEnabled:");
        stringBuilder.append(realmGet$serviceEnabled() != null ? realmGet$serviceEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedbackEnabled:");
        stringBuilder.append(realmGet$feedbackEnabled() != null ? realmGet$feedbackEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{infoEnabled:");
        stringBuilder.append(realmGet$infoEnabled() != null ? realmGet$infoEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{languageEnabled:");
        stringBuilder.append(realmGet$languageEnabled() != null ? realmGet$languageEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderEnabled:");
        stringBuilder.append(realmGet$orderEnabled() != null ? realmGet$orderEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderSubmitEnabled:");
        stringBuilder.append(realmGet$orderSubmitEnabled() != null ? realmGet$orderSubmitEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderAutoCheckoutEnabled:");
        stringBuilder.append(realmGet$orderAutoCheckoutEnabled() != null ? realmGet$orderAutoCheckoutEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderAutoCheckoutInterval:");
        stringBuilder.append(realmGet$orderAutoCheckoutInterval() != null ? realmGet$orderAutoCheckoutInterval() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipEnabled:");
        stringBuilder.append(realmGet$tipEnabled() != null ? realmGet$tipEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{returnOnSubmit:");
        stringBuilder.append(realmGet$returnOnSubmit() != null ? realmGet$returnOnSubmit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{returnOnSubmitEnabled:");
        stringBuilder.append(realmGet$returnOnSubmitEnabled() != null ? realmGet$returnOnSubmitEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebookEnabled:");
        stringBuilder.append(realmGet$facebookEnabled() != null ? realmGet$facebookEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{twitterEnabled:");
        stringBuilder.append(realmGet$twitterEnabled() != null ? realmGet$twitterEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sidebarEnabled:");
        stringBuilder.append(realmGet$sidebarEnabled() != null ? realmGet$sidebarEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pricesEnabled:");
        stringBuilder.append(realmGet$pricesEnabled() != null ? realmGet$pricesEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logoRemoval:");
        stringBuilder.append(realmGet$logoRemoval() != null ? realmGet$logoRemoval() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyEnabled:");
        stringBuilder.append(realmGet$currencyEnabled() != null ? realmGet$currencyEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyFractionEnabled:");
        stringBuilder.append(realmGet$currencyFractionEnabled() != null ? realmGet$currencyFractionEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venueLogoEnabled:");
        stringBuilder.append(realmGet$venueLogoEnabled() != null ? realmGet$venueLogoEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconLabelsEnabled:");
        stringBuilder.append(realmGet$iconLabelsEnabled() != null ? realmGet$iconLabelsEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{screenOrientation:");
        stringBuilder.append(realmGet$screenOrientation() != null ? realmGet$screenOrientation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tableTopEnabled:");
        stringBuilder.append(realmGet$tableTopEnabled() != null ? realmGet$tableTopEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kioskEnabled:");
        stringBuilder.append(realmGet$kioskEnabled() != null ? realmGet$kioskEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gridItemAddButtonEnabled:");
        stringBuilder.append(realmGet$gridItemAddButtonEnabled() != null ? realmGet$gridItemAddButtonEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerSelectsTableEnabled:");
        stringBuilder.append(realmGet$customerSelectsTableEnabled() != null ? realmGet$customerSelectsTableEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caloriesUnit:");
        stringBuilder.append(realmGet$caloriesUnit() != null ? realmGet$caloriesUnit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayBillInfoEnabled:");
        stringBuilder.append(realmGet$displayBillInfoEnabled() != null ? realmGet$displayBillInfoEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkoutRequestSubmissionEnabled:");
        stringBuilder.append(realmGet$checkoutRequestSubmissionEnabled() != null ? realmGet$checkoutRequestSubmissionEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayTotalCaloriesEnabled:");
        stringBuilder.append(realmGet$displayTotalCaloriesEnabled() != null ? realmGet$displayTotalCaloriesEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{returnToHomepageEnabled:");
        stringBuilder.append(realmGet$returnToHomepageEnabled() != null ? realmGet$returnToHomepageEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{returnToHomepageThreshold:");
        stringBuilder.append(realmGet$returnToHomepageThreshold() != null ? realmGet$returnToHomepageThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemImageZoomEnabled:");
        stringBuilder.append(realmGet$itemImageZoomEnabled() != null ? realmGet$itemImageZoomEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceOptions:");
        // The list is summarised by its size only, for example RealmList<ServiceOption>[2], so its
        // elements are not printed.
        stringBuilder.append("RealmList<ServiceOption>[").append(realmGet$serviceOptions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{menuStructure:");
        stringBuilder.append(realmGet$menuStructure() != null ? realmGet$menuStructure() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the prefix after the last property.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other code access to this proxy's Realm and row. The static helpers here use it to
     * tell whether an object already lives in a given Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the Realm path, table name and row index, the same three values equals
     * compares, so equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        // The path identifies the Realm file, and proxies for rows in different files hash
        // differently.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 before adding each part, so the order of the parts
        // affects the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. For an index of 4294967301, which is 2 to the 32nd
        // plus 5, XOR with the high word 1 gives 4294967300, which casts to 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain ShopOptions or a proxy of another model is
        // never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        com_alvelor_finedine_models_ShopOptionsRealmProxy aShopOptions = (com_alvelor_finedine_models_ShopOptionsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aShopOptions.proxyState.getRealm$realm().getPath();
        // Paths compare with null-safe logic: two null paths match, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aShopOptions.proxyState.getRow$realm().getTable().getName();
        // The table name check separates rows of different classes that might share a row index.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check is the row index; when it matches too, both proxies refer to the same
        // stored object.
        if (proxyState.getRow$realm().getIndex() != aShopOptions.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
