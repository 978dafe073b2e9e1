/*
 * Keeps NutritionFact objects in a Realm table. The proxy subclass overrides each
 * realmGet$/realmSet$ accessor so it reads or writes a database row: thirteen columns link to
 * Nutrition rows, and three hold two nullable doubles and a string. NutritionFactColumnInfo
 * resolves every column key once from the schema, and all accessors and static helpers find
 * columns through it. Data enters through the two JSON readers, copyOrUpdate/copy and the
 * insert/insertOrUpdate paths; each recurses into the Nutrition proxy for links and shares an
 * identity cache so each source object gets one row. Proxies must be built through
 * newProxyInstance, and createDetachedCopy turns managed objects back into plain ones.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.finedine.models.Nutrition;
import com.alvelor.finedine.models.NutritionFact;

import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of a single NutritionFact row. Field values are read from and written to the
 * database rather than the inherited Java fields, so every accessor needs proxyState and
 * columnInfo to be set first. Equality and hashing depend only on realm path, table name and row
 * index, never on field values.
 */
public class com_alvelor_finedine_models_NutritionFactRealmProxy extends NutritionFact
    implements RealmObjectProxy, com_alvelor_finedine_models_NutritionFactRealmProxyInterface {

    /**
     * Maps each of the sixteen persisted properties to its column key in the "NutritionFact"
     * table, plus the schema's maximum column index. One instance is shared by every proxy of the
     * same schema, and every accessor and static helper addresses columns only through these keys,
     * so a column renamed in the schema must be renamed here too.
     */
    static final class NutritionFactColumnInfo extends ColumnInfo {
        /**
         * The keys from totalFatIndex through ironIndex address link columns whose cells hold the
         * row index of a Nutrition object; the last three keys address value columns.
         */
        long totalFatIndex;
        long saturatedFatIndex;
        long transFatIndex;
        long cholesterolIndex;
        long sodiumIndex;
        long totalCarbsIndex;
        long dietaryFiberIndex;
        long sugarsIndex;
        long proteinIndex;
        long vitaminAIndex;
        long vitaminCIndex;
        long calciumIndex;
        long ironIndex;
        long caloriesFromFatIndex;
        long caloriesIndex;
        long servingSizeIndex;
        /**
         * Filled from getMaxColumnIndex after all columns are registered; copy() below passes it
         * to OsObjectBuilder together with the table and flags.
         */
        long maxColumnIndexValue;

        /**
         * Resolves keys by name from the live schema. The 16 passed to super equals the number of
         * addColumnDetails calls that follow, so a new property needs both a new call and a larger
         * count. Each call passes the same name twice.
         */
        NutritionFactColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            // The object name here must match getSimpleClassName,
            // ClassNameHelper.INTERNAL_CLASS_NAME and the name given to the schema builder, since
            // all four refer to the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NutritionFact");
            this.totalFatIndex = addColumnDetails("totalFat", "totalFat", objectSchemaInfo);
            this.saturatedFatIndex = addColumnDetails("saturatedFat", "saturatedFat", objectSchemaInfo);
            this.transFatIndex = addColumnDetails("transFat", "transFat", objectSchemaInfo);
            this.cholesterolIndex = addColumnDetails("cholesterol", "cholesterol", objectSchemaInfo);
            this.sodiumIndex = addColumnDetails("sodium", "sodium", objectSchemaInfo);
            this.totalCarbsIndex = addColumnDetails("totalCarbs", "totalCarbs", objectSchemaInfo);
            this.dietaryFiberIndex = addColumnDetails("dietaryFiber", "dietaryFiber", objectSchemaInfo);
            this.sugarsIndex = addColumnDetails("sugars", "sugars", objectSchemaInfo);
            this.proteinIndex = addColumnDetails("protein", "protein", objectSchemaInfo);
            this.vitaminAIndex = addColumnDetails("vitaminA", "vitaminA", objectSchemaInfo);
            this.vitaminCIndex = addColumnDetails("vitaminC", "vitaminC", objectSchemaInfo);
            this.calciumIndex = addColumnDetails("calcium", "calcium", objectSchemaInfo);
            this.ironIndex = addColumnDetails("iron", "iron", objectSchemaInfo);
            this.caloriesFromFatIndex = addColumnDetails("caloriesFromFat", "caloriesFromFat", objectSchemaInfo);
            this.caloriesIndex = addColumnDetails("calories", "calories", objectSchemaInfo);
            this.servingSizeIndex = addColumnDetails("servingSize", "servingSize", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor reached through copy(boolean). super copies the base-class state with
         * the requested mutability, then copy(src, this) transfers the sixteen keys and the
         * maximum index, so the clone addresses exactly the same columns.
         */
        NutritionFactColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this info as mutable or immutable without knowing the subclass
         * fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NutritionFactColumnInfo(this, mutable);
        }

        /**
         * Transfers every key field from src to dst. Both arguments must be
         * NutritionFactColumnInfo or the casts throw ClassCastException. A key field added to this
         * class must also be copied here, otherwise clones keep the long default of 0 for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NutritionFactColumnInfo src = (NutritionFactColumnInfo) rawSrc;
            final NutritionFactColumnInfo dst = (NutritionFactColumnInfo) rawDst;
            dst.totalFatIndex = src.totalFatIndex;
            dst.saturatedFatIndex = src.saturatedFatIndex;
            dst.transFatIndex = src.transFatIndex;
            dst.cholesterolIndex = src.cholesterolIndex;
            dst.sodiumIndex = src.sodiumIndex;
            dst.totalCarbsIndex = src.totalCarbsIndex;
            dst.dietaryFiberIndex = src.dietaryFiberIndex;
            dst.sugarsIndex = src.sugarsIndex;
            dst.proteinIndex = src.proteinIndex;
            dst.vitaminAIndex = src.vitaminAIndex;
            dst.vitaminCIndex = src.vitaminCIndex;
            dst.calciumIndex = src.calciumIndex;
            dst.ironIndex = src.ironIndex;
            dst.caloriesFromFatIndex = src.caloriesFromFatIndex;
            dst.caloriesIndex = src.caloriesIndex;
            dst.servingSizeIndex = src.servingSizeIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads. It lists the sixteen properties in the same order as
     * NutritionFactColumnInfo registers them, and getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; accessors read every column key through it, so it
     * must be set before any get or set runs.
     */
    private NutritionFactColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then holds the Realm, the row, the
     * default-value flag and the excluded field names that the setters consult.
     */
    private ProxyState<NutritionFact> proxyState;

    /**
     * Relies on realm$injectObjectContext having filled proxyState before this body runs;
     * otherwise proxyState is null here and the call throws NullPointerException. Once
     * construction is marked finished, setters stop taking their under-construction branch and
     * require managed link targets.
     */
    com_alvelor_finedine_models_NutritionFactRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: a second call returns at once, so the state captured on the first call is never
     * replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that newProxyInstance fills just before constructing the
        // proxy and clears right after. The cast assumes the context carries
        // NutritionFactColumnInfo, which newProxyInstance takes from the schema for NutritionFact.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NutritionFactColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NutritionFact>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values decide whether setters called during construction write anything at
        // all; newProxyInstance supplies false and an empty list, so constructor defaults are
        // dropped for proxies built there.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the link cell is empty. Otherwise getLink yields the target's row index,
     * and the Realm wraps that row as a managed Nutrition with no excluded fields. A fresh wrapper
     * is requested on each call, so callers should not compare results by reference.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$totalFat() {
        // The validity check runs before the row is touched, so reads on an unusable Realm stop
        // here.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.totalFatIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.totalFatIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two modes. During construction the write is skipped unless default values are accepted
     * and "totalFat" is not excluded, and an unmanaged value is first copied into the Realm. After
     * construction the value must already be managed. In both modes null clears the link instead
     * of writing a row index.
     */
    public void realmSet$totalFat(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded names are fields the caller sets itself right afterwards, as
            // createOrUpdateUsingJsonObject does for link keys present in the JSON, so a
            // constructor default does not add a Nutrition row that is overwritten at once.
            if (proxyState.getExcludeFields$realm().contains("totalFat")) {
                return;
            }
            // Constructor defaults are usually plain objects; copyToRealm turns them into rows so
            // a link has a row index to point at. The cast to Realm assumes the proxy belongs to a
            // Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.totalFatIndex);
                return;
            }
            // The target is checked before its row index is read, because the link cell stores
            // nothing but that index.
            proxyState.checkValidObject(value);
            // During construction the link is written through the table with this row's index and
            // a trailing true, while the normal path below writes through the row itself.
            row.getTable().setLink(columnInfo.totalFatIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Normal path: no copy is made here, so the caller must pass a Nutrition that is already
        // managed by this Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.totalFatIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.totalFatIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the saturatedFat link the same way as realmGet$totalFat: null for an empty cell, else
     * a managed Nutrition for the linked row.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$saturatedFat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.saturatedFatIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.saturatedFatIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the rules of realmSet$totalFat. The exclude check uses the literal "saturatedFat",
     * which must match the name createOrUpdateUsingJsonObject adds, or a JSON value and a
     * constructor default could both be written.
     */
    public void realmSet$saturatedFat(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("saturatedFat")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.saturatedFatIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.saturatedFatIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.saturatedFatIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.saturatedFatIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the transFat link; an empty cell yields null rather than an empty Nutrition.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$transFat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.transFatIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.transFatIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the realmSet$totalFat rules for the transFat column. During construction an
     * unmanaged value is copied into the Realm; afterwards a managed value is required.
     */
    public void realmSet$transFat(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("transFat")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.transFatIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.transFatIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.transFatIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.transFatIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the cholesterol link after the validity check, returning null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$cholesterol() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cholesterolIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.cholesterolIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat, keyed by the excluded name "cholesterol" during
     * construction.
     */
    public void realmSet$cholesterol(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cholesterol")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.cholesterolIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.cholesterolIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.cholesterolIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.cholesterolIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the sodium link; a cleared link returns null.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$sodium() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sodiumIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.sodiumIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat. Null clears the sodium link in both modes instead
     * of storing a row index.
     */
    public void realmSet$sodium(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sodium")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sodiumIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.sodiumIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sodiumIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.sodiumIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the totalCarbs link through its column key, returning null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$totalCarbs() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.totalCarbsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.totalCarbsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat, checking "totalCarbs" against the exclude list
     * during construction.
     */
    public void realmSet$totalCarbs(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("totalCarbs")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.totalCarbsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.totalCarbsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.totalCarbsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.totalCarbsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the dietaryFiber link; an empty cell returns null.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$dietaryFiber() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dietaryFiberIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.dietaryFiberIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat for the dietaryFiber column. After construction
     * only a managed Nutrition is accepted.
     */
    public void realmSet$dietaryFiber(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dietaryFiber")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.dietaryFiberIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.dietaryFiberIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dietaryFiberIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.dietaryFiberIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the sugars link, returning null when nothing is linked.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$sugars() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sugarsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.sugarsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat, using the excluded name "sugars" during
     * construction.
     */
    public void realmSet$sugars(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sugars")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sugarsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.sugarsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sugarsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.sugarsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the protein link through proteinIndex; an empty cell yields null.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$protein() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.proteinIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.proteinIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat for the protein column; null clears the link.
     */
    public void realmSet$protein(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("protein")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.proteinIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.proteinIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.proteinIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.proteinIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the vitaminA link, returning null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$vitaminA() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vitaminAIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.vitaminAIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat, with "vitaminA" as the name checked against the
     * exclude list.
     */
    public void realmSet$vitaminA(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("vitaminA")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vitaminAIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.vitaminAIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vitaminAIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.vitaminAIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the vitaminC link; an empty cell yields null.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$vitaminC() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vitaminCIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.vitaminCIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat for the vitaminC column. Unmanaged values are
     * copied only during construction.
     */
    public void realmSet$vitaminC(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("vitaminC")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vitaminCIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.vitaminCIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vitaminCIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.vitaminCIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the calcium link through calciumIndex, returning null when nothing is linked.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$calcium() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.calciumIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.calciumIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat, using the excluded name "calcium" during
     * construction.
     */
    public void realmSet$calcium(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("calcium")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.calciumIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.calciumIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.calciumIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.calciumIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the iron link, the last of the thirteen link columns; an empty cell yields null.
     */
    @SuppressWarnings("cast")
    public Nutrition realmGet$iron() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.ironIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Nutrition.class, proxyState.getRow$realm().getLink(columnInfo.ironIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-mode write as realmSet$totalFat for the iron column; null clears the link in both
     * modes.
     */
    public void realmSet$iron(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("iron")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.ironIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.ironIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.ironIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.ironIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The isNull check tells a stored null apart from 0.0, so an unset value comes back as null
     * rather than zero. The primitive read is then boxed into a Double.
     */
    public Double realmGet$caloriesFromFat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.caloriesFromFatIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.caloriesFromFatIndex);
    }

    /**
     * Unlike the link setters, value setters check no exclude list during construction; they only
     * require default values to be accepted. Null is stored as a null cell, not as 0.0, which
     * keeps realmGet$caloriesFromFat returning null.
     */
    public void realmSet$caloriesFromFat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caloriesFromFatIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.caloriesFromFatIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caloriesFromFatIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.caloriesFromFatIndex, value);
    }

    /**
     * Same nullable read as realmGet$caloriesFromFat: null when the cell is null, otherwise the
     * stored double boxed into a Double.
     */
    public Double realmGet$calories() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.caloriesIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.caloriesIndex);
    }

    /**
     * Same rules as realmSet$caloriesFromFat. During construction the write is skipped only when
     * default values are not accepted.
     */
    public void realmSet$calories(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caloriesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.caloriesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caloriesIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.caloriesIndex, value);
    }

    /**
     * The result of getString is returned as is, with no separate isNull check like the two Double
     * getters have.
     */
    public String realmGet$servingSize() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.servingSizeIndex);
    }

    /**
     * Same construction rules as the Double setters. A null value becomes a null cell and any
     * other string is stored unchanged.
     */
    public void realmSet$servingSize(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.servingSizeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.servingSizeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.servingSizeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.servingSizeIndex, value);
    }

    /**
     * The property count 16 given to the builder must equal the number of add calls below. Each
     * link property names "Nutrition" as its target class, so that class must be part of the same
     * schema. The order of these calls matches the order in NutritionFactColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NutritionFact", 16, 0);
        builder.addPersistedLinkProperty("totalFat", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("saturatedFat", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("transFat", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("cholesterol", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("sodium", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("totalCarbs", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("dietaryFiber", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("sugars", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("protein", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("vitaminA", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("vitaminC", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("calcium", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedLinkProperty("iron", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedProperty("caloriesFromFat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("calories", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("servingSize", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, so every caller sees the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema; the result is only valid for Realms whose
     * schema contains a "NutritionFact" class.
     */
    public static NutritionFactColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NutritionFactColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "NutritionFact";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NutritionFact";
    }

    /**
     * Creates a managed NutritionFact from a JSONObject. Only keys present in the JSON are
     * written, and the rest keep whatever the constructor produced. Nested objects go through the
     * Nutrition proxy with the same update flag. Example: {"totalFat": {...}, "calories": 250}
     * puts only "totalFat" into excludeFields, links totalFat to the Nutrition built from the
     * nested object, stores calories as 250.0 and leaves the other fifteen fields alone.
     */
    public static NutritionFact createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
            throws JSONException {
        // Capacity 13 matches the number of link fields. Value fields are never listed, since only
        // link defaults could add extra rows. A key whose value is JSON null is still excluded,
        // because the code below clears that link explicitly.
        final List<String> excludeFields = new ArrayList<String>(13);
        if (json.has("totalFat")) {
            excludeFields.add("totalFat");
        }
        if (json.has("saturatedFat")) {
            excludeFields.add("saturatedFat");
        }
        if (json.has("transFat")) {
            excludeFields.add("transFat");
        }
        if (json.has("cholesterol")) {
            excludeFields.add("cholesterol");
        }
        if (json.has("sodium")) {
            excludeFields.add("sodium");
        }
        if (json.has("totalCarbs")) {
            excludeFields.add("totalCarbs");
        }
        if (json.has("dietaryFiber")) {
            excludeFields.add("dietaryFiber");
        }
        if (json.has("sugars")) {
            excludeFields.add("sugars");
        }
        if (json.has("protein")) {
            excludeFields.add("protein");
        }
        if (json.has("vitaminA")) {
            excludeFields.add("vitaminA");
        }
        if (json.has("vitaminC")) {
            excludeFields.add("vitaminC");
        }
        if (json.has("calcium")) {
            excludeFields.add("calcium");
        }
        if (json.has("iron")) {
            excludeFields.add("iron");
        }
        // The row exists from here on, so a JSONException thrown by a later getter leaves a partly
        // filled object in the Realm.
        NutritionFact obj = realm.createObjectInternal(NutritionFact.class, true, excludeFields);

        final com_alvelor_finedine_models_NutritionFactRealmProxyInterface objProxy = (com_alvelor_finedine_models_NutritionFactRealmProxyInterface) obj;
        if (json.has("totalFat")) {
            // JSON null clears the link. A non-null value must be a JSON object, or getJSONObject
            // throws JSONException.
            if (json.isNull("totalFat")) {
                objProxy.realmSet$totalFat(null);
            } else {
                Nutrition totalFatObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("totalFat"), update);
                objProxy.realmSet$totalFat(totalFatObj);
            }
        }
        // Each remaining link key follows the totalFat pattern: absent means untouched, null means
        // cleared, and an object means a Nutrition built by the Nutrition proxy.
        if (json.has("saturatedFat")) {
            if (json.isNull("saturatedFat")) {
                objProxy.realmSet$saturatedFat(null);
            } else {
                Nutrition saturatedFatObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("saturatedFat"), update);
                objProxy.realmSet$saturatedFat(saturatedFatObj);
            }
        }
        if (json.has("transFat")) {
            if (json.isNull("transFat")) {
                objProxy.realmSet$transFat(null);
            } else {
                Nutrition transFatObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("transFat"), update);
                objProxy.realmSet$transFat(transFatObj);
            }
        }
        if (json.has("cholesterol")) {
            if (json.isNull("cholesterol")) {
                objProxy.realmSet$cholesterol(null);
            } else {
                Nutrition cholesterolObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cholesterol"), update);
                objProxy.realmSet$cholesterol(cholesterolObj);
            }
        }
        if (json.has("sodium")) {
            if (json.isNull("sodium")) {
                objProxy.realmSet$sodium(null);
            } else {
                Nutrition sodiumObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sodium"), update);
                objProxy.realmSet$sodium(sodiumObj);
            }
        }
        if (json.has("totalCarbs")) {
            if (json.isNull("totalCarbs")) {
                objProxy.realmSet$totalCarbs(null);
            } else {
                Nutrition totalCarbsObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("totalCarbs"), update);
                objProxy.realmSet$totalCarbs(totalCarbsObj);
            }
        }
        if (json.has("dietaryFiber")) {
            if (json.isNull("dietaryFiber")) {
                objProxy.realmSet$dietaryFiber(null);
            } else {
                Nutrition dietaryFiberObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dietaryFiber"), update);
                objProxy.realmSet$dietaryFiber(dietaryFiberObj);
            }
        }
        if (json.has("sugars")) {
            if (json.isNull("sugars")) {
                objProxy.realmSet$sugars(null);
            } else {
                Nutrition sugarsObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sugars"), update);
                objProxy.realmSet$sugars(sugarsObj);
            }
        }
        if (json.has("protein")) {
            if (json.isNull("protein")) {
                objProxy.realmSet$protein(null);
            } else {
                Nutrition proteinObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("protein"), update);
                objProxy.realmSet$protein(proteinObj);
            }
        }
        if (json.has("vitaminA")) {
            if (json.isNull("vitaminA")) {
                objProxy.realmSet$vitaminA(null);
            } else {
                Nutrition vitaminAObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vitaminA"), update);
                objProxy.realmSet$vitaminA(vitaminAObj);
            }
        }
        if (json.has("vitaminC")) {
            if (json.isNull("vitaminC")) {
                objProxy.realmSet$vitaminC(null);
            } else {
                Nutrition vitaminCObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vitaminC"), update);
                objProxy.realmSet$vitaminC(vitaminCObj);
            }
        }
        if (json.has("calcium")) {
            if (json.isNull("calcium")) {
                objProxy.realmSet$calcium(null);
            } else {
                Nutrition calciumObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("calcium"), update);
                objProxy.realmSet$calcium(calciumObj);
            }
        }
        if (json.has("iron")) {
            if (json.isNull("iron")) {
                objProxy.realmSet$iron(null);
            } else {
                Nutrition ironObj = com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("iron"), update);
                objProxy.realmSet$iron(ironObj);
            }
        }
        // A non-numeric value makes getDouble throw JSONException. An explicit null is stored as a
        // null cell, distinct from 0.0.
        if (json.has("caloriesFromFat")) {
            if (json.isNull("caloriesFromFat")) {
                objProxy.realmSet$caloriesFromFat(null);
            } else {
                objProxy.realmSet$caloriesFromFat((double) json.getDouble("caloriesFromFat"));
            }
        }
        if (json.has("calories")) {
            if (json.isNull("calories")) {
                objProxy.realmSet$calories(null);
            } else {
                objProxy.realmSet$calories((double) json.getDouble("calories"));
            }
        }
        // servingSize is read with getString; a JSON null clears the stored string rather than
        // writing the text "null".
        if (json.has("servingSize")) {
            if (json.isNull("servingSize")) {
                objProxy.realmSet$servingSize(null);
            } else {
                objProxy.realmSet$servingSize((String) json.getString("servingSize"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain NutritionFact, then copies it and its
     * links into the Realm in one step. Names may come in any order. Unknown names are skipped. A
     * name repeated in the stream overwrites the earlier value, because each occurrence calls its
     * setter again.
     */
    @SuppressWarnings("cast")
    public static NutritionFact createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain instance rather than a proxy, so values are held in Java fields and no Realm
        // checks happen until copyToRealm at the end.
        NutritionFact obj = new NutritionFact();
        final com_alvelor_finedine_models_NutritionFactRealmProxyInterface objProxy = (com_alvelor_finedine_models_NutritionFactRealmProxyInterface) obj;
        // The stream must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("totalFat")) {
                // A JSON null must be consumed with skipValue before the loop continues; otherwise
                // the next nextName call would find the pending null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$totalFat(null);
                } else {
                    // The nested reader consumes the whole sub-object, leaving the stream at the
                    // next name of this object.
                    Nutrition totalFatObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$totalFat(totalFatObj);
                }
            } else if (name.equals("saturatedFat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$saturatedFat(null);
                } else {
                    Nutrition saturatedFatObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$saturatedFat(saturatedFatObj);
                }
            } else if (name.equals("transFat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$transFat(null);
                } else {
                    Nutrition transFatObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$transFat(transFatObj);
                }
            } else if (name.equals("cholesterol")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cholesterol(null);
                } else {
                    Nutrition cholesterolObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$cholesterol(cholesterolObj);
                }
            } else if (name.equals("sodium")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sodium(null);
                } else {
                    Nutrition sodiumObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$sodium(sodiumObj);
                }
            } else if (name.equals("totalCarbs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$totalCarbs(null);
                } else {
                    Nutrition totalCarbsObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$totalCarbs(totalCarbsObj);
                }
            } else if (name.equals("dietaryFiber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dietaryFiber(null);
                } else {
                    Nutrition dietaryFiberObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dietaryFiber(dietaryFiberObj);
                }
            } else if (name.equals("sugars")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sugars(null);
                } else {
                    Nutrition sugarsObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$sugars(sugarsObj);
                }
            } else if (name.equals("protein")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$protein(null);
                } else {
                    Nutrition proteinObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$protein(proteinObj);
                }
            } else if (name.equals("vitaminA")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vitaminA(null);
                } else {
                    Nutrition vitaminAObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vitaminA(vitaminAObj);
                }
            } else if (name.equals("vitaminC")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vitaminC(null);
                } else {
                    Nutrition vitaminCObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vitaminC(vitaminCObj);
                }
            } else if (name.equals("calcium")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$calcium(null);
                } else {
                    Nutrition calciumObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$calcium(calciumObj);
                }
            } else if (name.equals("iron")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iron(null);
                } else {
                    Nutrition ironObj = com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$iron(ironObj);
                }
            } else if (name.equals("caloriesFromFat")) {
                // Value fields test for null first and read with nextDouble otherwise; a token
                // nextDouble cannot parse as a number makes it throw.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$caloriesFromFat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$caloriesFromFat(null);
                }
            } else if (name.equals("calories")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$calories((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$calories(null);
                }
            } else if (name.equals("servingSize")) {
                // servingSize uses nextString; a JSON null is skipped and stored as a null string.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$servingSize((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$servingSize(null);
                }
            } else {
                // An unknown name is skipped together with its whole value, including nested
                // objects or arrays, so extra JSON keys do no harm.
                reader.skipValue();
            }
        }
        // endObject requires the reader to be at the closing brace. copyToRealm then stores the
        // object with its links and returns the managed copy, not the plain instance built above.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the thread-local context, constructs the proxy, then clears the context.
     * realm$injectObjectContext reads the context while the proxy is constructed, so these three
     * steps must stay in this order and must not be separated by another proxy construction on the
     * same thread.
     */
    private static com_alvelor_finedine_models_NutritionFactRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The row must already exist; column info is taken from the Realm's schema for
        // NutritionFact.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(NutritionFact.class), false, Collections.<String> emptyList());
        com_alvelor_finedine_models_NutritionFactRealmProxy obj = new com_alvelor_finedine_models_NutritionFactRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged when a Realm with the same path already manages it, and throws
     * when it belongs to a Realm on another thread. Otherwise a copy made earlier in the same
     * operation is returned from cache before copy runs. Example: one plain NutritionFact reached
     * twice while copying a graph yields one row, because the second lookup finds the first copy.
     */
    public static NutritionFact copyOrUpdate(Realm realm, NutritionFactColumnInfo columnInfo, NutritionFact object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from the same file but
                // another thread still throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmModel realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (NutritionFact) realmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the row with the three value columns, registers the new proxy in cache under the
     * source object, then fills the thirteen links. Each link is null, a copy already in cache, or
     * a fresh copy from the Nutrition proxy. The result is always a new managed object, never the
     * source.
     */
    public static NutritionFact copy(Realm realm, NutritionFactColumnInfo columnInfo, NutritionFact newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy realmObject = (RealmObjectProxy) cache.get(newObject);
        if (realmObject != null) {
            return (NutritionFact) realmObject;
        }

        final com_alvelor_finedine_models_NutritionFactRealmProxyInterface realmObjectSource = (com_alvelor_finedine_models_NutritionFactRealmProxyInterface) newObject;
        Table table = realm.getTable(NutritionFact.class);
        final long pkColumnIndex = columnInfo.maxColumnIndexValue;

        // Add all non-null properties
        OsObjectBuilder builder = new OsObjectBuilder(table, pkColumnIndex, flags);

        // Only value columns go through the builder; links need this row to exist, so they are set
        // after createNewObject.
        builder.addDouble(columnInfo.caloriesFromFatIndex, realmObjectSource.realmGet$caloriesFromFat());
        builder.addDouble(columnInfo.caloriesIndex, realmObjectSource.realmGet$calories());
        builder.addString(columnInfo.servingSizeIndex, realmObjectSource.realmGet$servingSize());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_alvelor_finedine_models_NutritionFactRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The setters below run on a fully constructed proxy, so they take the normal path and
        // need managed targets, which is why every non-null link is resolved to a managed
        // Nutrition first.
        cache.put(newObject, realmObjectCopy);

        Nutrition totalFatObj = realmObjectSource.realmGet$totalFat();
        if (totalFatObj == null) {
            // A null source link is written as an explicit null on the new row.
            realmObjectCopy.realmSet$totalFat(null);
        } else {
            // A cache hit means this Nutrition was already copied during the current operation, so
            // two links to the same source object end up pointing at one row.
            Nutrition cachetotalFat = (Nutrition) cache.get(totalFatObj);
            if (cachetotalFat != null) {
                realmObjectCopy.realmSet$totalFat(cachetotalFat);
            } else {
                // copyOrUpdate returns a managed Nutrition, which satisfies the normal-path
                // setter; its column info is looked up from the schema each time.
                realmObjectCopy.realmSet$totalFat(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), totalFatObj, update, cache, flags));
            }
        }

        // saturatedFat follows the same null, cached or copied sequence as totalFat.
        Nutrition saturatedFatObj = realmObjectSource.realmGet$saturatedFat();
        if (saturatedFatObj == null) {
            realmObjectCopy.realmSet$saturatedFat(null);
        } else {
            Nutrition cachesaturatedFat = (Nutrition) cache.get(saturatedFatObj);
            if (cachesaturatedFat != null) {
                realmObjectCopy.realmSet$saturatedFat(cachesaturatedFat);
            } else {
                realmObjectCopy.realmSet$saturatedFat(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), saturatedFatObj, update, cache, flags));
            }
        }

        // transFat: null stays null, a cached copy is reused, otherwise the Nutrition proxy copies
        // it.
        Nutrition transFatObj = realmObjectSource.realmGet$transFat();
        if (transFatObj == null) {
            realmObjectCopy.realmSet$transFat(null);
        } else {
            Nutrition cachetransFat = (Nutrition) cache.get(transFatObj);
            if (cachetransFat != null) {
                realmObjectCopy.realmSet$transFat(cachetransFat);
            } else {
                realmObjectCopy.realmSet$transFat(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), transFatObj, update, cache, flags));
            }
        }

        // cholesterol uses the same three-way choice; the cache is shared, so its copy can be
        // reused by a later link.
        Nutrition cholesterolObj = realmObjectSource.realmGet$cholesterol();
        if (cholesterolObj == null) {
            realmObjectCopy.realmSet$cholesterol(null);
        } else {
            Nutrition cachecholesterol = (Nutrition) cache.get(cholesterolObj);
            if (cachecholesterol != null) {
                realmObjectCopy.realmSet$cholesterol(cachecholesterol);
            } else {
                realmObjectCopy.realmSet$cholesterol(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), cholesterolObj, update, cache, flags));
            }
        }

        // sodium uses the same sequence; if it shares a source object with an earlier link, the
        // cache hit reuses that row.
        Nutrition sodiumObj = realmObjectSource.realmGet$sodium();
        if (sodiumObj == null) {
            realmObjectCopy.realmSet$sodium(null);
        } else {
            Nutrition cachesodium = (Nutrition) cache.get(sodiumObj);
            if (cachesodium != null) {
                realmObjectCopy.realmSet$sodium(cachesodium);
            } else {
                realmObjectCopy.realmSet$sodium(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), sodiumObj, update, cache, flags));
            }
        }

        // totalCarbs: same null, cache or copy sequence.
        Nutrition totalCarbsObj = realmObjectSource.realmGet$totalCarbs();
        if (totalCarbsObj == null) {
            realmObjectCopy.realmSet$totalCarbs(null);
        } else {
            Nutrition cachetotalCarbs = (Nutrition) cache.get(totalCarbsObj);
            if (cachetotalCarbs != null) {
                realmObjectCopy.realmSet$totalCarbs(cachetotalCarbs);
            } else {
                realmObjectCopy.realmSet$totalCarbs(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), totalCarbsObj, update, cache, flags));
            }
        }

        // dietaryFiber: same null, cache or copy sequence.
        Nutrition dietaryFiberObj = realmObjectSource.realmGet$dietaryFiber();
        if (dietaryFiberObj == null) {
            realmObjectCopy.realmSet$dietaryFiber(null);
        } else {
            Nutrition cachedietaryFiber = (Nutrition) cache.get(dietaryFiberObj);
            if (cachedietaryFiber != null) {
                realmObjectCopy.realmSet$dietaryFiber(cachedietaryFiber);
            } else {
                realmObjectCopy.realmSet$dietaryFiber(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), dietaryFiberObj, update, cache, flags));
            }
        }

        // sugars: same null, cache or copy sequence.
        Nutrition sugarsObj = realmObjectSource.realmGet$sugars();
        if (sugarsObj == null) {
            realmObjectCopy.realmSet$sugars(null);
        } else {
            Nutrition cachesugars = (Nutrition) cache.get(sugarsObj);
            if (cachesugars != null) {
                realmObjectCopy.realmSet$sugars(cachesugars);
            } else {
                realmObjectCopy.realmSet$sugars(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), sugarsObj, update, cache, flags));
            }
        }

        // protein: same null, cache or copy sequence.
        Nutrition proteinObj = realmObjectSource.realmGet$protein();
        if (proteinObj == null) {
            realmObjectCopy.realmSet$protein(null);
        } else {
            Nutrition cacheprotein = (Nutrition) cache.get(proteinObj);
            if (cacheprotein != null) {
                realmObjectCopy.realmSet$protein(cacheprotein);
            } else {
                realmObjectCopy.realmSet$protein(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), proteinObj, update, cache, flags));
            }
        }

        // vitaminA: same null, cache or copy sequence.
        Nutrition vitaminAObj = realmObjectSource.realmGet$vitaminA();
        if (vitaminAObj == null) {
            realmObjectCopy.realmSet$vitaminA(null);
        } else {
            Nutrition cachevitaminA = (Nutrition) cache.get(vitaminAObj);
            if (cachevitaminA != null) {
                realmObjectCopy.realmSet$vitaminA(cachevitaminA);
            } else {
                realmObjectCopy.realmSet$vitaminA(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), vitaminAObj, update, cache, flags));
            }
        }

        // vitaminC: same null, cache or copy sequence.
        Nutrition vitaminCObj = realmObjectSource.realmGet$vitaminC();
        if (vitaminCObj == null) {
            realmObjectCopy.realmSet$vitaminC(null);
        } else {
            Nutrition cachevitaminC = (Nutrition) cache.get(vitaminCObj);
            if (cachevitaminC != null) {
                realmObjectCopy.realmSet$vitaminC(cachevitaminC);
            } else {
                realmObjectCopy.realmSet$vitaminC(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), vitaminCObj, update, cache, flags));
            }
        }

        // calcium: same null, cache or copy sequence.
        Nutrition calciumObj = realmObjectSource.realmGet$calcium();
        if (calciumObj == null) {
            realmObjectCopy.realmSet$calcium(null);
        } else {
            Nutrition cachecalcium = (Nutrition) cache.get(calciumObj);
            if (cachecalcium != null) {
                realmObjectCopy.realmSet$calcium(cachecalcium);
            } else {
                realmObjectCopy.realmSet$calcium(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), calciumObj, update, cache, flags));
            }
        }

        // iron, the last link, follows the same sequence; after it every column of the new row has
        // been written.
        Nutrition ironObj = realmObjectSource.realmGet$iron();
        if (ironObj == null) {
            realmObjectCopy.realmSet$iron(null);
        } else {
            Nutrition cacheiron = (Nutrition) cache.get(ironObj);
            if (cacheiron != null) {
                realmObjectCopy.realmSet$iron(cacheiron);
            } else {
                realmObjectCopy.realmSet$iron(com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), ironObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row without creating a proxy and returns the row index. An object
     * already managed by a Realm with the same path only returns its existing index and writes
     * nothing. Null links and null values are skipped, so their cells stay as createRow left them.
     */
    public static long insert(Realm realm, NutritionFact object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(NutritionFact.class);
        long tableNativePtr = table.getNativePtr();
        NutritionFactColumnInfo columnInfo = (NutritionFactColumnInfo) realm.getSchema().getColumnInfo(NutritionFact.class);
        long rowIndex = OsObject.createRow(table);
        // The index is cached before links are written, so a Nutrition graph that leads back to
        // this source object reuses this row instead of inserting it again.
        cache.put(object, rowIndex);

        Nutrition totalFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalFat();
        if (totalFatObj != null) {
            // cache maps source objects to row indexes. A miss inserts the Nutrition and uses the
            // index that insert returns.
            Long cachetotalFat = cache.get(totalFatObj);
            if (cachetotalFat == null) {
                cachetotalFat = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, totalFatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.totalFatIndex, rowIndex, cachetotalFat, false);
        }

        // Example: if totalFat and saturatedFat refer to the same Nutrition instance, the totalFat
        // lookup misses and inserts it at some row r, and this lookup hits cache, so both links
        // store r.
        Nutrition saturatedFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$saturatedFat();
        if (saturatedFatObj != null) {
            Long cachesaturatedFat = cache.get(saturatedFatObj);
            if (cachesaturatedFat == null) {
                cachesaturatedFat = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, saturatedFatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.saturatedFatIndex, rowIndex, cachesaturatedFat, false);
        }

        Nutrition transFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$transFat();
        if (transFatObj != null) {
            Long cachetransFat = cache.get(transFatObj);
            if (cachetransFat == null) {
                cachetransFat = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, transFatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transFatIndex, rowIndex, cachetransFat, false);
        }

        Nutrition cholesterolObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$cholesterol();
        if (cholesterolObj != null) {
            Long cachecholesterol = cache.get(cholesterolObj);
            if (cachecholesterol == null) {
                cachecholesterol = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, cholesterolObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cholesterolIndex, rowIndex, cachecholesterol, false);
        }

        Nutrition sodiumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sodium();
        if (sodiumObj != null) {
            Long cachesodium = cache.get(sodiumObj);
            if (cachesodium == null) {
                cachesodium = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, sodiumObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sodiumIndex, rowIndex, cachesodium, false);
        }

        Nutrition totalCarbsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalCarbs();
        if (totalCarbsObj != null) {
            Long cachetotalCarbs = cache.get(totalCarbsObj);
            if (cachetotalCarbs == null) {
                cachetotalCarbs = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, totalCarbsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.totalCarbsIndex, rowIndex, cachetotalCarbs, false);
        }

        Nutrition dietaryFiberObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$dietaryFiber();
        if (dietaryFiberObj != null) {
            Long cachedietaryFiber = cache.get(dietaryFiberObj);
            if (cachedietaryFiber == null) {
                cachedietaryFiber = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, dietaryFiberObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dietaryFiberIndex, rowIndex, cachedietaryFiber, false);
        }

        Nutrition sugarsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sugars();
        if (sugarsObj != null) {
            Long cachesugars = cache.get(sugarsObj);
            if (cachesugars == null) {
                cachesugars = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, sugarsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sugarsIndex, rowIndex, cachesugars, false);
        }

        Nutrition proteinObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$protein();
        if (proteinObj != null) {
            Long cacheprotein = cache.get(proteinObj);
            if (cacheprotein == null) {
                cacheprotein = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, proteinObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.proteinIndex, rowIndex, cacheprotein, false);
        }

        Nutrition vitaminAObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminA();
        if (vitaminAObj != null) {
            Long cachevitaminA = cache.get(vitaminAObj);
            if (cachevitaminA == null) {
                cachevitaminA = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, vitaminAObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vitaminAIndex, rowIndex, cachevitaminA, false);
        }

        Nutrition vitaminCObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminC();
        if (vitaminCObj != null) {
            Long cachevitaminC = cache.get(vitaminCObj);
            if (cachevitaminC == null) {
                cachevitaminC = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, vitaminCObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vitaminCIndex, rowIndex, cachevitaminC, false);
        }

        Nutrition calciumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calcium();
        if (calciumObj != null) {
            Long cachecalcium = cache.get(calciumObj);
            if (cachecalcium == null) {
                cachecalcium = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, calciumObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.calciumIndex, rowIndex, cachecalcium, false);
        }

        Nutrition ironObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$iron();
        if (ironObj != null) {
            Long cacheiron = cache.get(ironObj);
            if (cacheiron == null) {
                cacheiron = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, ironObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.ironIndex, rowIndex, cacheiron, false);
        }

        // Value columns are written only when non-null; a null Double or string leaves the cell
        // untouched.
        Double caloriesFromFatValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$caloriesFromFat();
        if (caloriesFromFatValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesFromFatIndex, rowIndex, caloriesFromFatValue, false);
        }
        Double caloriesValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calories();
        if (caloriesValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesIndex, rowIndex, caloriesValue, false);
        }
        String servingSizeValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$servingSize();
        if (servingSizeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servingSizeIndex, rowIndex, servingSizeValue, false);
        }
        return rowIndex;
    }

    /**
     * Batch form: table, native pointer and column info are looked up once for the whole iterator.
     * Elements already in cache are skipped, so the same instance appearing twice is inserted
     * once. Each new element gets its own row, with links and values written as in the
     * single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(NutritionFact.class);
        long tableNativePtr = table.getNativePtr();
        NutritionFactColumnInfo columnInfo = (NutritionFactColumnInfo) realm.getSchema().getColumnInfo(NutritionFact.class);
        NutritionFact object = null;
        while (objects.hasNext()) {
            // The cast assumes every element is a NutritionFact; any other model type throws
            // ClassCastException.
            object = (NutritionFact) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are only recorded under their existing index, so
                // later links to them point at the existing row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The index is cached before links are written, for the same cycle reason as in
                // the single-object insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);

                Nutrition totalFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalFat();
                if (totalFatObj != null) {
                    Long cachetotalFat = cache.get(totalFatObj);
                    if (cachetotalFat == null) {
                        cachetotalFat = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, totalFatObj, cache);
                    }
                    table.setLink(columnInfo.totalFatIndex, rowIndex, cachetotalFat, false);
                }

                Nutrition saturatedFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$saturatedFat();
                if (saturatedFatObj != null) {
                    Long cachesaturatedFat = cache.get(saturatedFatObj);
                    if (cachesaturatedFat == null) {
                        cachesaturatedFat = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, saturatedFatObj, cache);
                    }
                    table.setLink(columnInfo.saturatedFatIndex, rowIndex, cachesaturatedFat, false);
                }

                Nutrition transFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$transFat();
                if (transFatObj != null) {
                    Long cachetransFat = cache.get(transFatObj);
                    if (cachetransFat == null) {
                        cachetransFat = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, transFatObj, cache);
                    }
                    table.setLink(columnInfo.transFatIndex, rowIndex, cachetransFat, false);
                }

                Nutrition cholesterolObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$cholesterol();
                if (cholesterolObj != null) {
                    Long cachecholesterol = cache.get(cholesterolObj);
                    if (cachecholesterol == null) {
                        cachecholesterol = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, cholesterolObj, cache);
                    }
                    table.setLink(columnInfo.cholesterolIndex, rowIndex, cachecholesterol, false);
                }

                Nutrition sodiumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sodium();
                if (sodiumObj != null) {
                    Long cachesodium = cache.get(sodiumObj);
                    if (cachesodium == null) {
                        cachesodium = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, sodiumObj, cache);
                    }
                    table.setLink(columnInfo.sodiumIndex, rowIndex, cachesodium, false);
                }

                Nutrition totalCarbsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalCarbs();
                if (totalCarbsObj != null) {
                    Long cachetotalCarbs = cache.get(totalCarbsObj);
                    if (cachetotalCarbs == null) {
                        cachetotalCarbs = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, totalCarbsObj, cache);
                    }
                    table.setLink(columnInfo.totalCarbsIndex, rowIndex, cachetotalCarbs, false);
                }

                Nutrition dietaryFiberObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$dietaryFiber();
                if (dietaryFiberObj != null) {
                    Long cachedietaryFiber = cache.get(dietaryFiberObj);
                    if (cachedietaryFiber == null) {
                        cachedietaryFiber = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, dietaryFiberObj, cache);
                    }
                    table.setLink(columnInfo.dietaryFiberIndex, rowIndex, cachedietaryFiber, false);
                }

                Nutrition sugarsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sugars();
                if (sugarsObj != null) {
                    Long cachesugars = cache.get(sugarsObj);
                    if (cachesugars == null) {
                        cachesugars = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, sugarsObj, cache);
                    }
                    table.setLink(columnInfo.sugarsIndex, rowIndex, cachesugars, false);
                }

                Nutrition proteinObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$protein();
                if (proteinObj != null) {
                    Long cacheprotein = cache.get(proteinObj);
                    if (cacheprotein == null) {
                        cacheprotein = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, proteinObj, cache);
                    }
                    table.setLink(columnInfo.proteinIndex, rowIndex, cacheprotein, false);
                }

                Nutrition vitaminAObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminA();
                if (vitaminAObj != null) {
                    Long cachevitaminA = cache.get(vitaminAObj);
                    if (cachevitaminA == null) {
                        cachevitaminA = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, vitaminAObj, cache);
                    }
                    table.setLink(columnInfo.vitaminAIndex, rowIndex, cachevitaminA, false);
                }

                Nutrition vitaminCObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminC();
                if (vitaminCObj != null) {
                    Long cachevitaminC = cache.get(vitaminCObj);
                    if (cachevitaminC == null) {
                        cachevitaminC = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, vitaminCObj, cache);
                    }
                    table.setLink(columnInfo.vitaminCIndex, rowIndex, cachevitaminC, false);
                }

                Nutrition calciumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calcium();
                if (calciumObj != null) {
                    Long cachecalcium = cache.get(calciumObj);
                    if (cachecalcium == null) {
                        cachecalcium = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, calciumObj, cache);
                    }
                    table.setLink(columnInfo.calciumIndex, rowIndex, cachecalcium, false);
                }

                Nutrition ironObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$iron();
                if (ironObj != null) {
                    Long cacheiron = cache.get(ironObj);
                    if (cacheiron == null) {
                        cacheiron = com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, ironObj, cache);
                    }
                    table.setLink(columnInfo.ironIndex, rowIndex, cacheiron, false);
                }

                // As in the single insert, null values are skipped rather than written as null.
                Double caloriesFromFatValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$caloriesFromFat();
                if (caloriesFromFatValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesFromFatIndex, rowIndex, caloriesFromFatValue, false);
                }
                Double caloriesValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calories();
                if (caloriesValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesIndex, rowIndex, caloriesValue, false);
                }
                String servingSizeValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$servingSize();
                if (servingSizeValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.servingSizeIndex, rowIndex, servingSizeValue, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that absent data is written explicitly: null links are nullified
     * and null doubles or strings become null cells. Nested Nutrition objects go through
     * insertOrUpdate. Every object that passes the same-Realm check gets a fresh row from
     * OsObject.createRow.
     */
    public static long insertOrUpdate(Realm realm, NutritionFact object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(NutritionFact.class);
        long tableNativePtr = table.getNativePtr();
        NutritionFactColumnInfo columnInfo = (NutritionFactColumnInfo) realm.getSchema().getColumnInfo(NutritionFact.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        Nutrition totalFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalFat();
        if (totalFatObj != null) {
            Long cachetotalFat = cache.get(totalFatObj);
            if (cachetotalFat == null) {
                cachetotalFat = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, totalFatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.totalFatIndex, rowIndex, cachetotalFat, false);
        } else {
            // The explicit nullify is what separates this path from insert, which leaves the cell
            // untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.totalFatIndex, rowIndex);
        }

        Nutrition saturatedFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$saturatedFat();
        if (saturatedFatObj != null) {
            Long cachesaturatedFat = cache.get(saturatedFatObj);
            if (cachesaturatedFat == null) {
                cachesaturatedFat = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, saturatedFatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.saturatedFatIndex, rowIndex, cachesaturatedFat, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.saturatedFatIndex, rowIndex);
        }

        Nutrition transFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$transFat();
        if (transFatObj != null) {
            Long cachetransFat = cache.get(transFatObj);
            if (cachetransFat == null) {
                cachetransFat = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, transFatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transFatIndex, rowIndex, cachetransFat, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.transFatIndex, rowIndex);
        }

        Nutrition cholesterolObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$cholesterol();
        if (cholesterolObj != null) {
            Long cachecholesterol = cache.get(cholesterolObj);
            if (cachecholesterol == null) {
                cachecholesterol = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, cholesterolObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cholesterolIndex, rowIndex, cachecholesterol, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cholesterolIndex, rowIndex);
        }

        Nutrition sodiumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sodium();
        if (sodiumObj != null) {
            Long cachesodium = cache.get(sodiumObj);
            if (cachesodium == null) {
                cachesodium = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, sodiumObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sodiumIndex, rowIndex, cachesodium, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sodiumIndex, rowIndex);
        }

        Nutrition totalCarbsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalCarbs();
        if (totalCarbsObj != null) {
            Long cachetotalCarbs = cache.get(totalCarbsObj);
            if (cachetotalCarbs == null) {
                cachetotalCarbs = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, totalCarbsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.totalCarbsIndex, rowIndex, cachetotalCarbs, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.totalCarbsIndex, rowIndex);
        }

        Nutrition dietaryFiberObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$dietaryFiber();
        if (dietaryFiberObj != null) {
            Long cachedietaryFiber = cache.get(dietaryFiberObj);
            if (cachedietaryFiber == null) {
                cachedietaryFiber = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, dietaryFiberObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dietaryFiberIndex, rowIndex, cachedietaryFiber, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dietaryFiberIndex, rowIndex);
        }

        Nutrition sugarsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sugars();
        if (sugarsObj != null) {
            Long cachesugars = cache.get(sugarsObj);
            if (cachesugars == null) {
                cachesugars = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, sugarsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sugarsIndex, rowIndex, cachesugars, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sugarsIndex, rowIndex);
        }

        Nutrition proteinObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$protein();
        if (proteinObj != null) {
            Long cacheprotein = cache.get(proteinObj);
            if (cacheprotein == null) {
                cacheprotein = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, proteinObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.proteinIndex, rowIndex, cacheprotein, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.proteinIndex, rowIndex);
        }

        Nutrition vitaminAObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminA();
        if (vitaminAObj != null) {
            Long cachevitaminA = cache.get(vitaminAObj);
            if (cachevitaminA == null) {
                cachevitaminA = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, vitaminAObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vitaminAIndex, rowIndex, cachevitaminA, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vitaminAIndex, rowIndex);
        }

        Nutrition vitaminCObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminC();
        if (vitaminCObj != null) {
            Long cachevitaminC = cache.get(vitaminCObj);
            if (cachevitaminC == null) {
                cachevitaminC = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, vitaminCObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vitaminCIndex, rowIndex, cachevitaminC, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vitaminCIndex, rowIndex);
        }

        Nutrition calciumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calcium();
        if (calciumObj != null) {
            Long cachecalcium = cache.get(calciumObj);
            if (cachecalcium == null) {
                cachecalcium = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, calciumObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.calciumIndex, rowIndex, cachecalcium, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.calciumIndex, rowIndex);
        }

        Nutrition ironObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$iron();
        if (ironObj != null) {
            Long cacheiron = cache.get(ironObj);
            if (cacheiron == null) {
                cacheiron = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, ironObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.ironIndex, rowIndex, cacheiron, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.ironIndex, rowIndex);
        }

        // Null values are written as null cells here, unlike insert, which skips them.
        Double caloriesFromFatValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$caloriesFromFat();
        if (caloriesFromFatValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesFromFatIndex, rowIndex, caloriesFromFatValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caloriesFromFatIndex, rowIndex, false);
        }
        Double caloriesValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calories();
        if (caloriesValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesIndex, rowIndex, caloriesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caloriesIndex, rowIndex, false);
        }
        String servingSizeValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$servingSize();
        if (servingSizeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servingSizeIndex, rowIndex, servingSizeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.servingSizeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: lookups are done once, cached elements are skipped, and each
     * new element gets a fresh row with null links nullified and null values set to null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(NutritionFact.class);
        long tableNativePtr = table.getNativePtr();
        NutritionFactColumnInfo columnInfo = (NutritionFactColumnInfo) realm.getSchema().getColumnInfo(NutritionFact.class);
        NutritionFact object = null;
        while (objects.hasNext()) {
            // Same cast assumption as the batch insert: elements must be NutritionFact instances.
            object = (NutritionFact) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row index goes into cache before links are resolved, so cycles through
                // Nutrition objects end at this row.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);

                Nutrition totalFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalFat();
                if (totalFatObj != null) {
                    Long cachetotalFat = cache.get(totalFatObj);
                    if (cachetotalFat == null) {
                        cachetotalFat = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, totalFatObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.totalFatIndex, rowIndex, cachetotalFat, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.totalFatIndex, rowIndex);
                }

                Nutrition saturatedFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$saturatedFat();
                if (saturatedFatObj != null) {
                    Long cachesaturatedFat = cache.get(saturatedFatObj);
                    if (cachesaturatedFat == null) {
                        cachesaturatedFat = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, saturatedFatObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.saturatedFatIndex, rowIndex, cachesaturatedFat, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.saturatedFatIndex, rowIndex);
                }

                Nutrition transFatObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$transFat();
                if (transFatObj != null) {
                    Long cachetransFat = cache.get(transFatObj);
                    if (cachetransFat == null) {
                        cachetransFat = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, transFatObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.transFatIndex, rowIndex, cachetransFat, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.transFatIndex, rowIndex);
                }

                Nutrition cholesterolObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$cholesterol();
                if (cholesterolObj != null) {
                    Long cachecholesterol = cache.get(cholesterolObj);
                    if (cachecholesterol == null) {
                        cachecholesterol = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, cholesterolObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cholesterolIndex, rowIndex, cachecholesterol, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.cholesterolIndex, rowIndex);
                }

                Nutrition sodiumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sodium();
                if (sodiumObj != null) {
                    Long cachesodium = cache.get(sodiumObj);
                    if (cachesodium == null) {
                        cachesodium = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, sodiumObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sodiumIndex, rowIndex, cachesodium, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sodiumIndex, rowIndex);
                }

                Nutrition totalCarbsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$totalCarbs();
                if (totalCarbsObj != null) {
                    Long cachetotalCarbs = cache.get(totalCarbsObj);
                    if (cachetotalCarbs == null) {
                        cachetotalCarbs = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, totalCarbsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.totalCarbsIndex, rowIndex, cachetotalCarbs, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.totalCarbsIndex, rowIndex);
                }

                Nutrition dietaryFiberObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$dietaryFiber();
                if (dietaryFiberObj != null) {
                    Long cachedietaryFiber = cache.get(dietaryFiberObj);
                    if (cachedietaryFiber == null) {
                        cachedietaryFiber = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, dietaryFiberObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.dietaryFiberIndex, rowIndex, cachedietaryFiber, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.dietaryFiberIndex, rowIndex);
                }

                Nutrition sugarsObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$sugars();
                if (sugarsObj != null) {
                    Long cachesugars = cache.get(sugarsObj);
                    if (cachesugars == null) {
                        cachesugars = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, sugarsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sugarsIndex, rowIndex, cachesugars, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sugarsIndex, rowIndex);
                }

                Nutrition proteinObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$protein();
                if (proteinObj != null) {
                    Long cacheprotein = cache.get(proteinObj);
                    if (cacheprotein == null) {
                        cacheprotein = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, proteinObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.proteinIndex, rowIndex, cacheprotein, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.proteinIndex, rowIndex);
                }

                Nutrition vitaminAObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminA();
                if (vitaminAObj != null) {
                    Long cachevitaminA = cache.get(vitaminAObj);
                    if (cachevitaminA == null) {
                        cachevitaminA = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, vitaminAObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.vitaminAIndex, rowIndex, cachevitaminA, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.vitaminAIndex, rowIndex);
                }

                Nutrition vitaminCObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$vitaminC();
                if (vitaminCObj != null) {
                    Long cachevitaminC = cache.get(vitaminCObj);
                    if (cachevitaminC == null) {
                        cachevitaminC = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, vitaminCObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.vitaminCIndex, rowIndex, cachevitaminC, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.vitaminCIndex, rowIndex);
                }

                Nutrition calciumObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calcium();
                if (calciumObj != null) {
                    Long cachecalcium = cache.get(calciumObj);
                    if (cachecalcium == null) {
                        cachecalcium = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, calciumObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.calciumIndex, rowIndex, cachecalcium, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.calciumIndex, rowIndex);
                }

                Nutrition ironObj = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$iron();
                if (ironObj != null) {
                    Long cacheiron = cache.get(ironObj);
                    if (cacheiron == null) {
                        cacheiron = com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, ironObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.ironIndex, rowIndex, cacheiron, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.ironIndex, rowIndex);
                }

                // Value columns are always written, with null cells for absent values.
                Double caloriesFromFatValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$caloriesFromFat();
                if (caloriesFromFatValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesFromFatIndex, rowIndex, caloriesFromFatValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caloriesFromFatIndex, rowIndex, false);
                }
                Double caloriesValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$calories();
                if (caloriesValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesIndex, rowIndex, caloriesValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caloriesIndex, rowIndex, false);
                }
                String servingSizeValue = ((com_alvelor_finedine_models_NutritionFactRealmProxyInterface)object).realmGet$servingSize();
                if (servingSizeValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.servingSizeIndex, rowIndex, servingSizeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.servingSizeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain NutritionFact tree from a managed one, down to maxDepth levels, and returns
     * null past maxDepth or for null input. The cache, keyed by managed object, stores each copy
     * with the smallest depth it was reached at. Example with maxDepth 1: the NutritionFact at
     * depth 0 gets its Nutrition links copied at depth 1, and anything those objects link to
     * (depth 2) comes back null.
     */
    public static NutritionFact createDetachedCopy(NutritionFact realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NutritionFact unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NutritionFact();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (NutritionFact)cachedObject.object;
            }
            unmanagedObject = (NutritionFact)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_alvelor_finedine_models_NutritionFactRealmProxyInterface unmanagedCopy = (com_alvelor_finedine_models_NutritionFactRealmProxyInterface) unmanagedObject;
        com_alvelor_finedine_models_NutritionFactRealmProxyInterface realmSource = (com_alvelor_finedine_models_NutritionFactRealmProxyInterface) realmObject;
        // Each link recurses at currentDepth + 1 with the shared cache, so a Nutrition reached
        // from several links is copied once and shared among them.
        unmanagedCopy.realmSet$totalFat(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$totalFat(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$saturatedFat(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$saturatedFat(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$transFat(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$transFat(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$cholesterol(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$cholesterol(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$sodium(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$sodium(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$totalCarbs(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$totalCarbs(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$dietaryFiber(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$dietaryFiber(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$sugars(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$sugars(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$protein(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$protein(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$vitaminA(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$vitaminA(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$vitaminC(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$vitaminC(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$calcium(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$calcium(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$iron(com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$iron(), currentDepth + 1, maxDepth, cache));
        // Value fields are copied at every depth the object itself is copied, with no depth check
        // of their own.
        unmanagedCopy.realmSet$caloriesFromFat(realmSource.realmGet$caloriesFromFat());
        unmanagedCopy.realmSet$calories(realmSource.realmGet$calories());
        unmanagedCopy.realmSet$servingSize(realmSource.realmGet$servingSize());

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a deleted object or closed Realm instead of reading the row.
     * Links print only as "Nutrition" or "null", never their contents, which keeps the output flat
     * and cannot loop through cycles. Example: "NutritionFact =
     * proxy[{totalFat:Nutrition},{saturatedFat:null},...,{servingSize:null}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NutritionFact = proxy[");
        stringBuilder.append("{totalFat:");
        stringBuilder.append(realmGet$totalFat() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saturatedFat:");
        stringBuilder.append(realmGet$saturatedFat() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transFat:");
        stringBuilder.append(realmGet$transFat() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cholesterol:");
        stringBuilder.append(realmGet$cholesterol() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sodium:");
        stringBuilder.append(realmGet$sodium() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCarbs:");
        stringBuilder.append(realmGet$totalCarbs() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dietaryFiber:");
        stringBuilder.append(realmGet$dietaryFiber() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sugars:");
        stringBuilder.append(realmGet$sugars() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{protein:");
        stringBuilder.append(realmGet$protein() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vitaminA:");
        stringBuilder.append(realmGet$vitaminA() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vitaminC:");
        stringBuilder.append(realmGet$vitaminC() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calcium:");
        stringBuilder.append(realmGet$calcium() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iron:");
        stringBuilder.append(realmGet$iron() != null ? "Nutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caloriesFromFat:");
        // Each value getter is called twice, once for the null test and once for the text, so each
        // field costs two row reads.
        stringBuilder.append(realmGet$caloriesFromFat() != null ? realmGet$caloriesFromFat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calories:");
        stringBuilder.append(realmGet$calories() != null ? realmGet$calories() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{servingSize:");
        stringBuilder.append(realmGet$servingSize() != null ? realmGet$servingSize() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives static helpers and callers access to the Realm and row that back this object, which is
     * how managed objects are recognised.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme; the row index is folded
     * into an int by xoring its high and low 32 bits. Example: row index 5 contributes 5, since
     * its high half is 0. Two proxies for the same row of the same file hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * True only for another proxy of exactly this class pointing at the same path, table and row
     * index. A plain NutritionFact never equals a proxy, because getClass differs, even when the
     * field values match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_alvelor_finedine_models_NutritionFactRealmProxy aNutritionFact = (com_alvelor_finedine_models_NutritionFactRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aNutritionFact.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNutritionFact.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are compared by index only after path and table match, because the same index in
        // another file or table is another object.
        if (proxyState.getRow$realm().getIndex() != aNutritionFact.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
