/*
 * Binds the I18n model to a Realm table of 43 nullable string columns and moves values between
 * that table, JSON input and plain unmanaged objects. A managed instance gets its Realm, row and
 * column indexes from a per-thread object context, which newProxyInstance fills just before it
 * constructs the proxy. After that, each realmGet$/realmSet$ pair reads or writes one column of
 * that row, using the index held in I18nColumnInfo. The static methods feed this path: the JSON
 * readers and copy produce managed rows, insert and insertOrUpdate write straight to the native
 * table, and createDetachedCopy reads rows back into unmanaged objects. A managed instance's
 * identity is its Realm path, table name and row index, never its column values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.finedine.models.I18n;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of I18n. It keeps no field values of its own: every getter and setter goes to the
 * bound row, so an instance works only while its Realm is usable. Instances are expected to come
 * from newProxyInstance, because the constructor and every accessor depend on state injected from
 * the object context.
 */
public class com_alvelor_finedine_models_I18nRealmProxy extends I18n
    implements RealmObjectProxy, com_alvelor_finedine_models_I18nRealmProxyInterface {

  /**
   * Maps each of the 43 model fields to its column index in the Realm's I18n table. Indexes are
   * looked up by name when the schema is read, not fixed in code, so the accessors still find the
   * right cell when the stored column order differs from the field order here. Copies made through
   * copy(boolean) carry the same indexes with their own mutability flag.
   */
  static final class I18nColumnInfo extends ColumnInfo {
    /**
     * Column index of the en string column. Every realmGet$en and realmSet$en call and every bulk
     * writer passes this value to the row or table, so it must come from the same table the row
     * belongs to. The other ...Index fields follow the same rule for their own columns.
     */
    long enIndex;
    long trIndex;
    long deIndex;
    long itIndex;
    long idIndex;
    long svIndex;
    long arIndex;
    long elIndex;
    long ruIndex;
    long zhIndex;
    long faIndex;
    long frIndex;
    long ukIndex;
    long azIndex;
    long uzIndex;
    long esIndex;
    long fiIndex;
    long nbIndex;
    long ptIndex;
    long plIndex;
    long nlIndex;
    long bgIndex;
    long thIndex;
    long loIndex;
    long jaIndex;
    long koIndex;
    long heIndex;
    long mnIndex;
    long kkIndex;
    long viIndex;
    long hyIndex;
    long etIndex;
    long hiIndex;
    long urIndex;
    long hrIndex;
    long kaIndex;
    long roIndex;
    long sqIndex;
    long kmIndex;
    long huIndex;
    long kuIndex;
    long ckbIndex;
    long csIndex;
    /**
     * Highest column index reported by the object schema, taken from the schema itself rather than
     * computed from the fields above; copy passes it to OsObjectBuilder as the column bound for a
     * new row.
     */
    long maxColumnIndexValue;

    /**
     * Resolves every index from the live schema of the I18n table; schemaInfo must already
     * describe that class, since each lookup goes through its object schema info.
     */
    I18nColumnInfo(OsSchemaInfo schemaInfo) {
      // The 43 given to the base class equals the number of addColumnDetails calls below, so
      // adding a column means raising this number as well as adding a field, a lookup, a copy line
      // and a schema entry.
      super(43);
      // The table is found by its internal name, the same string returned by getSimpleClassName
      // and held in ClassNameHelper.INTERNAL_CLASS_NAME; all three must stay in step.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("I18n");
      // Each call records the Java field name and the stored column name, identical for every
      // column here, and returns the index that the accessors and bulk writers then use for that
      // column.
      this.enIndex = addColumnDetails("en", "en", objectSchemaInfo);
      this.trIndex = addColumnDetails("tr", "tr", objectSchemaInfo);
      this.deIndex = addColumnDetails("de", "de", objectSchemaInfo);
      this.itIndex = addColumnDetails("it", "it", objectSchemaInfo);
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.svIndex = addColumnDetails("sv", "sv", objectSchemaInfo);
      this.arIndex = addColumnDetails("ar", "ar", objectSchemaInfo);
      this.elIndex = addColumnDetails("el", "el", objectSchemaInfo);
      this.ruIndex = addColumnDetails("ru", "ru", objectSchemaInfo);
      this.zhIndex = addColumnDetails("zh", "zh", objectSchemaInfo);
      this.faIndex = addColumnDetails("fa", "fa", objectSchemaInfo);
      this.frIndex = addColumnDetails("fr", "fr", objectSchemaInfo);
      this.ukIndex = addColumnDetails("uk", "uk", objectSchemaInfo);
      this.azIndex = addColumnDetails("az", "az", objectSchemaInfo);
      this.uzIndex = addColumnDetails("uz", "uz", objectSchemaInfo);
      this.esIndex = addColumnDetails("es", "es", objectSchemaInfo);
      this.fiIndex = addColumnDetails("fi", "fi", objectSchemaInfo);
      this.nbIndex = addColumnDetails("nb", "nb", objectSchemaInfo);
      this.ptIndex = addColumnDetails("pt", "pt", objectSchemaInfo);
      this.plIndex = addColumnDetails("pl", "pl", objectSchemaInfo);
      this.nlIndex = addColumnDetails("nl", "nl", objectSchemaInfo);
      this.bgIndex = addColumnDetails("bg", "bg", objectSchemaInfo);
      this.thIndex = addColumnDetails("th", "th", objectSchemaInfo);
      this.loIndex = addColumnDetails("lo", "lo", objectSchemaInfo);
      this.jaIndex = addColumnDetails("ja", "ja", objectSchemaInfo);
      this.koIndex = addColumnDetails("ko", "ko", objectSchemaInfo);
      this.heIndex = addColumnDetails("he", "he", objectSchemaInfo);
      this.mnIndex = addColumnDetails("mn", "mn", objectSchemaInfo);
      this.kkIndex = addColumnDetails("kk", "kk", objectSchemaInfo);
      this.viIndex = addColumnDetails("vi", "vi", objectSchemaInfo);
      this.hyIndex = addColumnDetails("hy", "hy", objectSchemaInfo);
      this.etIndex = addColumnDetails("et", "et", objectSchemaInfo);
      this.hiIndex = addColumnDetails("hi", "hi", objectSchemaInfo);
      this.urIndex = addColumnDetails("ur", "ur", objectSchemaInfo);
      this.hrIndex = addColumnDetails("hr", "hr", objectSchemaInfo);
      this.kaIndex = addColumnDetails("ka", "ka", objectSchemaInfo);
      this.roIndex = addColumnDetails("ro", "ro", objectSchemaInfo);
      this.sqIndex = addColumnDetails("sq", "sq", objectSchemaInfo);
      this.kmIndex = addColumnDetails("km", "km", objectSchemaInfo);
      this.huIndex = addColumnDetails("hu", "hu", objectSchemaInfo);
      this.kuIndex = addColumnDetails("ku", "ku", objectSchemaInfo);
      this.ckbIndex = addColumnDetails("ckb", "ckb", objectSchemaInfo);
      this.csIndex = addColumnDetails("cs", "cs", objectSchemaInfo);
      // Stored last, once every column has been registered; copy later hands it to the object
      // builder as the size bound for a new row.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Copy constructor used by copy(boolean). The base class takes the mutability flag, then
     * copy(src, this) fills every index field from src.
     */
    I18nColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      // Without this call the new instance would keep every index field at 0, and every accessor
      // using it would address the same single column.
      copy(src, this);
    }

    /**
     * Overrides the base hook so that a copy keeps the I18n-specific index fields as well as the
     * base state, with the requested mutability.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new I18nColumnInfo(this, mutable);
    }

    /**
     * Copies all 43 index fields plus maxColumnIndexValue from rawSrc to rawDst. Both must really
     * be I18nColumnInfo or the casts throw ClassCastException. A field added to the class must be
     * added here too, or copies keep 0 for it.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final I18nColumnInfo src = (I18nColumnInfo) rawSrc;
      final I18nColumnInfo dst = (I18nColumnInfo) rawDst;
      dst.enIndex = src.enIndex;
      dst.trIndex = src.trIndex;
      dst.deIndex = src.deIndex;
      dst.itIndex = src.itIndex;
      dst.idIndex = src.idIndex;
      dst.svIndex = src.svIndex;
      dst.arIndex = src.arIndex;
      dst.elIndex = src.elIndex;
      dst.ruIndex = src.ruIndex;
      dst.zhIndex = src.zhIndex;
      dst.faIndex = src.faIndex;
      dst.frIndex = src.frIndex;
      dst.ukIndex = src.ukIndex;
      dst.azIndex = src.azIndex;
      dst.uzIndex = src.uzIndex;
      dst.esIndex = src.esIndex;
      dst.fiIndex = src.fiIndex;
      dst.nbIndex = src.nbIndex;
      dst.ptIndex = src.ptIndex;
      dst.plIndex = src.plIndex;
      dst.nlIndex = src.nlIndex;
      dst.bgIndex = src.bgIndex;
      dst.thIndex = src.thIndex;
      dst.loIndex = src.loIndex;
      dst.jaIndex = src.jaIndex;
      dst.koIndex = src.koIndex;
      dst.heIndex = src.heIndex;
      dst.mnIndex = src.mnIndex;
      dst.kkIndex = src.kkIndex;
      dst.viIndex = src.viIndex;
      dst.hyIndex = src.hyIndex;
      dst.etIndex = src.etIndex;
      dst.hiIndex = src.hiIndex;
      dst.urIndex = src.urIndex;
      dst.hrIndex = src.hrIndex;
      dst.kaIndex = src.kaIndex;
      dst.roIndex = src.roIndex;
      dst.sqIndex = src.sqIndex;
      dst.kmIndex = src.kmIndex;
      dst.huIndex = src.huIndex;
      dst.kuIndex = src.kuIndex;
      dst.ckbIndex = src.ckbIndex;
      dst.csIndex = src.csIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo. It
   * describes the table this proxy expects, not whatever table actually exists in a given Realm
   * file.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set by realm$injectObjectContext from the object context. Every accessor dereferences it to
   * find its column, so it must be set before any getter or setter runs.
   */
  private I18nColumnInfo columnInfo;
  /**
   * Holds the Realm, row, default-value flag and excluded fields for this instance. It is null
   * until realm$injectObjectContext runs, and that null is also the method's test for whether
   * injection already happened.
   */
  private ProxyState<I18n> proxyState;

  /**
   * Package-private, so proxies are built through newProxyInstance, which sets the object context
   * that this instance reads.
   */
  com_alvelor_finedine_models_I18nRealmProxy() {
    // proxyState must already be set when this line runs. Marking construction finished switches
    // every setter from the default-value branch to the checked write branch.
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the current thread's object context into this instance: column info, Realm, row,
   * whether default values are accepted, and the excluded fields. It runs at most once per
   * instance.
   */
  @Override
  public void realm$injectObjectContext() {
    // A second call returns here, so a context set later on the same thread cannot rebind an
    // existing proxy to another row.
    if (this.proxyState != null) {
      return;
    }

    // The context is read from the calling thread, so the proxy must be built on the same thread
    // that called objectContext.set.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast assumes the context was set with I18n column info, as newProxyInstance does; column
    // info for another model class would throw ClassCastException here.
    this.columnInfo = (I18nColumnInfo) context.getColumnInfo();
    // Each proxy gets its own ProxyState, tied back to this instance, so proxies never share row
    // or Realm state through it.
    this.proxyState = new ProxyState<I18n>(this);
    proxyState.setRealm$realm(context.getRealm());
    // This row is the one every getter, setter, equals and hashCode call uses from now on.
    proxyState.setRow$realm(context.getRow());
    // newProxyInstance sets this to false, so setter calls made during construction of its proxies
    // are dropped instead of overwriting the stored row.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reads the en column of the bound row. checkIfValid runs first, so a closed Realm instance, or
   * one used from another thread, throws instead of being read. A null cell comes back as null
   * because the column is nullable. The cast is a no-op, which is what the SuppressWarnings
   * covers.
   */
  @SuppressWarnings("cast")
  public String realmGet$en() {
    proxyState.getRealm$realm().checkIfValid();
    // Nothing is cached on the proxy; each call reads the row again, so two calls can differ if
    // the row changed between them.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.enIndex);
  }

  /**
   * Writes the en column. While construction is unfinished, the write either goes straight to the
   * table marked as a default value or is dropped, depending on the context flag. Afterwards it
   * validates the Realm and writes through the row. Null clears the cell, which the schema allows
   * because every column is nullable.
   */
  public void realmSet$en(String value) {
    if (proxyState.isUnderConstruction()) {
      // newProxyInstance passes false, so for proxies it builds, any value assigned during
      // construction never reaches the row. createObjectInternal is called with true in the JSON
      // object import, which asks for the other path.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The default-value path writes through the table by row index instead of through the row
      // object, passing true as the last argument, the default flag.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.enIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.enIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      // Example: realmSet$en(null) on a finished proxy skips the construction branch, passes
      // checkIfValid, then setNull empties the cell; realmSet$en("x") reaches setString and stores
      // "x" instead.
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.enIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.enIndex, value);
      }
    }
  }

  /**
   * Returns the tr cell of this proxy's row using trIndex, an index looked up by name when the
   * schema was read, so tr is found even if the stored table orders its columns differently from
   * the fields here.
   */
  @SuppressWarnings("cast")
  public String realmGet$tr() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trIndex);
  }

  /**
   * Writes tr. Example during construction with defaults rejected: both tests are true, the method
   * returns at once, and the row's tr cell keeps whatever it held. No Realm check runs on that
   * path.
   */
  public void realmSet$tr(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.trIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.trIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.trIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.trIndex, value);
      }
    }
  }

  /**
   * Reads de. If the owning Realm has been closed, checkIfValid throws before the row is touched,
   * so a caller never gets a value from a closed instance.
   */
  @SuppressWarnings("cast")
  public String realmGet$de() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deIndex);
  }

  /**
   * Writes de. Example during construction with defaults accepted and value "x": the table-level
   * setString runs with deIndex, the row's index, "x" and true, the default flag.
   */
  public void realmSet$de(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.deIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.deIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.deIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.deIndex, value);
      }
    }
  }

  /**
   * Reads it. Returns null both when the cell was cleared with realmSet$it(null) and when
   * insertOrUpdate wrote an explicit null, since both leave the same null cell.
   */
  @SuppressWarnings("cast")
  public String realmGet$it() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itIndex);
  }

  /**
   * Writes it. Passing null during construction with defaults accepted calls the table-level
   * setNull with the default flag, so a null default also lands in the row rather than being
   * skipped.
   */
  public void realmSet$it(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.itIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.itIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.itIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.itIndex, value);
      }
    }
  }

  /**
   * Reads id, which is an ordinary nullable string here. The schema builder marks it neither
   * primary key nor indexed, so two rows may hold the same id.
   */
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * Writes id like any other column. Because id is not a primary key in this schema, changing it
   * after construction just replaces the string; rows are not moved or merged.
   */
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.idIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.idIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.idIndex, value);
      }
    }
  }

  /**
   * Reads sv from the bound row only. Two proxies on different rows of the same table return their
   * own values, because each holds its own row in proxyState.
   */
  @SuppressWarnings("cast")
  public String realmGet$sv() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.svIndex);
  }

  /**
   * Writes sv. After construction a null goes through Row.setNull and a string through
   * Row.setString. Both need the Realm to be in a write transaction, which this method does not
   * begin.
   */
  public void realmSet$sv(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.svIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.svIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.svIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.svIndex, value);
      }
    }
  }

  /**
   * Reads ar. copy calls this getter on its source, so for a proxy source each column read is a
   * live row access, subject to the same validity check.
   */
  @SuppressWarnings("cast")
  public String realmGet$ar() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.arIndex);
  }

  /**
   * Writes ar. The construction test comes first, so checkIfValid is never reached while
   * construction is unfinished; a construction-time write is governed only by the default-value
   * flag.
   */
  public void realmSet$ar(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.arIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.arIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.arIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.arIndex, value);
      }
    }
  }

  /**
   * Reads el. toString calls this twice for a non-null value, once in the null test and once to
   * append, and each call re-reads the row.
   */
  @SuppressWarnings("cast")
  public String realmGet$el() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.elIndex);
  }

  /**
   * Writes el. The default-value branch takes the row index from row.getIndex() at call time and
   * writes through row.getTable(), so it changes exactly the row set by realm$injectObjectContext.
   */
  public void realmSet$el(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.elIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.elIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.elIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.elIndex, value);
      }
    }
  }

  /**
   * Reads ru. createDetachedCopy uses this getter to copy the value into an unmanaged I18n, and
   * the String it gets cannot change afterward even if the row does.
   */
  @SuppressWarnings("cast")
  public String realmGet$ru() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ruIndex);
  }

  /**
   * Writes ru. createOrUpdateUsingJsonObject calls this with null only when the key is present
   * with a JSON null; an absent key leaves the column untouched.
   */
  public void realmSet$ru(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ruIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.ruIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.ruIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.ruIndex, value);
      }
    }
  }

  /**
   * Reads zh. The label in toString, the JSON key and the schema property all use the string "zh",
   * so renaming this column means changing every one of those strings together.
   */
  @SuppressWarnings("cast")
  public String realmGet$zh() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zhIndex);
  }

  /**
   * Writes zh. A write touches only zhIndex, and the other columns of the row keep their values,
   * so updating one column needs no read of the others.
   */
  public void realmSet$zh(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.zhIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.zhIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.zhIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.zhIndex, value);
      }
    }
  }

  /**
   * Reads fa. Calling it on a proxy whose proxyState was never injected fails with a
   * NullPointerException, so proxies must come from a path that sets the context first.
   */
  @SuppressWarnings("cast")
  public String realmGet$fa() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.faIndex);
  }

  /**
   * Writes fa. Example after construction with "abc": isUnderConstruction is false, checkIfValid
   * passes, the value is not null, so Row.setString stores "abc" in the fa cell.
   */
  public void realmSet$fa(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.faIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.faIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.faIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.faIndex, value);
      }
    }
  }

  /**
   * Reads fr. insert and insertOrUpdate call this through the proxy interface when given a proxy
   * from a Realm at another path, reading each source cell just before writing it to the target
   * table.
   */
  @SuppressWarnings("cast")
  public String realmGet$fr() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.frIndex);
  }

  /**
   * Writes fr. The string is stored as given; the setter does no trimming, length check or other
   * validation before the write.
   */
  public void realmSet$fr(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.frIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.frIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.frIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.frIndex, value);
      }
    }
  }

  /**
   * Reads uk. The column index comes from columnInfo rather than a constant, so the same proxy
   * code works with any table layout whose column names match.
   */
  @SuppressWarnings("cast")
  public String realmGet$uk() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ukIndex);
  }

  /**
   * Writes uk. While construction is unfinished and defaults are rejected, even a null is dropped,
   * so the cell is neither set nor cleared.
   */
  public void realmSet$uk(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ukIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.ukIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.ukIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.ukIndex, value);
      }
    }
  }

  /**
   * Reads az. The returned String is immutable, so keeping or changing a local copy cannot affect
   * the row; a later realmSet$az call is needed for that.
   */
  @SuppressWarnings("cast")
  public String realmGet$az() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.azIndex);
  }

  /**
   * Writes az. createObjectInternal returns an already constructed proxy, so the JSON object
   * import reaches the checked Row branch here, not the default-value branch.
   */
  public void realmSet$az(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.azIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.azIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.azIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.azIndex, value);
      }
    }
  }

  /**
   * Reads uz. The SuppressWarnings only silences the redundant cast to String; it does not change
   * what is returned.
   */
  @SuppressWarnings("cast")
  public String realmGet$uz() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uzIndex);
  }

  /**
   * Writes uz. The null test is made separately in both branches because the table-level and
   * row-level APIs each have their own setNull; setString is never used to store null.
   */
  public void realmSet$uz(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.uzIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.uzIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.uzIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.uzIndex, value);
      }
    }
  }

  /**
   * Reads es. hashCode and equals never read column values, so changing es does not change how the
   * proxy compares or hashes.
   */
  @SuppressWarnings("cast")
  public String realmGet$es() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.esIndex);
  }

  /**
   * Writes es. Equality depends only on Realm path, table and row index, so two proxies for this
   * row stay equal after es changes, and both read the new value.
   */
  public void realmSet$es(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.esIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.esIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.esIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.esIndex, value);
      }
    }
  }

  /**
   * Reads fi. The getter never writes, so it can be used outside a write transaction as long as
   * the Realm passes checkIfValid.
   */
  @SuppressWarnings("cast")
  public String realmGet$fi() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fiIndex);
  }

  /**
   * Writes fi. On the construction path each accepted call writes immediately, so if fi is set
   * twice during construction, the later value is what the row keeps.
   */
  public void realmSet$fi(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.fiIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.fiIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.fiIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.fiIndex, value);
      }
    }
  }

  /**
   * Reads nb. copy passes this result straight to builder.addString, so a null here becomes a null
   * cell in the copied row.
   */
  @SuppressWarnings("cast")
  public String realmGet$nb() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nbIndex);
  }

  /**
   * Writes nb. Example: realmSet$nb(null) with construction unfinished and defaults accepted
   * reaches table.setNull(nbIndex, rowIndex, true), storing a null default.
   */
  public void realmSet$nb(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nbIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.nbIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.nbIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.nbIndex, value);
      }
    }
  }

  /**
   * Reads pt. createUsingJsonStream ends in copyToRealm, and the managed object it returns answers
   * this getter from the row that copy wrote.
   */
  @SuppressWarnings("cast")
  public String realmGet$pt() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ptIndex);
  }

  /**
   * Writes pt. Both the Row and Table calls take the column index first, so ptIndex in columnInfo
   * must come from this table's schema or the write lands in another column.
   */
  public void realmSet$pt(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ptIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.ptIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.ptIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.ptIndex, value);
      }
    }
  }

  /**
   * Reads pl. Each getter does its own validity check, so toString, which reads every column once
   * and non-null ones twice, runs the check between 43 and 86 times.
   */
  @SuppressWarnings("cast")
  public String realmGet$pl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.plIndex);
  }

  /**
   * Writes pl. Nothing is recorded on the proxy itself; the only state that changes is the pl cell
   * in the row.
   */
  public void realmSet$pl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.plIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.plIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.plIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.plIndex, value);
      }
    }
  }

  /**
   * Reads nl. copyOrUpdate hands back an object already in this Realm unchanged, so through its
   * result this reads the same row the caller already had.
   */
  @SuppressWarnings("cast")
  public String realmGet$nl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nlIndex);
  }

  /**
   * Writes nl. The proxy holds no copy of the value, so every other proxy of the same row sees the
   * new nl on its next read.
   */
  public void realmSet$nl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nlIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.nlIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.nlIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.nlIndex, value);
      }
    }
  }

  /**
   * Reads bg. An explicit JSON null from import and a cell cleared by realmSet$bg(null) both read
   * back as null; the column does not tell them apart.
   */
  @SuppressWarnings("cast")
  public String realmGet$bg() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bgIndex);
  }

  /**
   * Writes bg. The construction branch reads the row from proxyState into a local once, then uses
   * it for both the table and the row index.
   */
  public void realmSet$bg(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.bgIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.bgIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.bgIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.bgIndex, value);
      }
    }
  }

  /**
   * Reads th. Nothing here depends on other columns, so th can be read alone, and its value has no
   * effect on any other getter.
   */
  @SuppressWarnings("cast")
  public String realmGet$th() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thIndex);
  }

  /**
   * Writes th. Example with construction unfinished, defaults accepted and "y": setString(thIndex,
   * rowIndex, "y", true) runs on the table, and the method returns without a Realm check.
   */
  public void realmSet$th(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.thIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.thIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.thIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.thIndex, value);
      }
    }
  }

  /**
   * Reads lo. createDetachedCopy copies it as is, null included, so the unmanaged copy holds null
   * exactly where the row does.
   */
  @SuppressWarnings("cast")
  public String realmGet$lo() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.loIndex);
  }

  /**
   * Writes lo. If the Realm has been closed, the post-construction branch throws from checkIfValid
   * before anything is written, so the row keeps its old lo.
   */
  public void realmSet$lo(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.loIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.loIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.loIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.loIndex, value);
      }
    }
  }

  /**
   * Reads ja. getString gives the text stored for the row, or null for a null cell, and the cast
   * adds nothing to that.
   */
  @SuppressWarnings("cast")
  public String realmGet$ja() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jaIndex);
  }

  /**
   * Writes ja. The value is not transformed first; the row receives exactly the given text, and a
   * later change to the caller's variable does not affect the row.
   */
  public void realmSet$ja(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.jaIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.jaIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.jaIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.jaIndex, value);
      }
    }
  }

  /**
   * Reads ko. The JSON stream reader sets ko on a plain I18n first, and only after copyToRealm
   * does a managed object exist whose getter reads this column.
   */
  @SuppressWarnings("cast")
  public String realmGet$ko() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.koIndex);
  }

  /**
   * Writes ko. createOrUpdateUsingJsonObject passes json.getString("ko") here, so whatever
   * getString yields for that key is what gets stored.
   */
  public void realmSet$ko(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.koIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.koIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.koIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.koIndex, value);
      }
    }
  }

  /**
   * Reads he from proxyState's current row. equals compares that same row index, so two equal
   * proxies always read the same he.
   */
  @SuppressWarnings("cast")
  public String realmGet$he() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.heIndex);
  }

  /**
   * Writes he. The null and non-null cases each use a separate call, so the cell ends up either
   * null or holding the given string.
   */
  public void realmSet$he(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.heIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.heIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.heIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.heIndex, value);
      }
    }
  }

  /**
   * Reads mn. Like every getter here it takes no arguments and finds the cell from the proxy's
   * bound row plus mnIndex alone.
   */
  @SuppressWarnings("cast")
  public String realmGet$mn() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mnIndex);
  }

  /**
   * Writes mn. Example: a proxy built by newProxyInstance that has mn set during construction
   * keeps its stored mn, since getAcceptDefaultValue$realm is false and the method returns early.
   */
  public void realmSet$mn(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.mnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.mnIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.mnIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.mnIndex, value);
      }
    }
  }

  /**
   * Reads kk. When this returns null on a source object, insertOrUpdate writes an explicit null
   * cell, while insert leaves that cell unwritten.
   */
  @SuppressWarnings("cast")
  public String realmGet$kk() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kkIndex);
  }

  /**
   * Writes kk. Every column was declared not required in createExpectedObjectSchemaInfo, so the
   * setNull calls here match the schema.
   */
  public void realmSet$kk(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.kkIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.kkIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.kkIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.kkIndex, value);
      }
    }
  }

  /**
   * Reads vi. The bulk insert loops call it once per source object, reading each column just
   * before writing it.
   */
  @SuppressWarnings("cast")
  public String realmGet$vi() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.viIndex);
  }

  /**
   * Writes vi. A Row write after construction changes the stored object directly; this class has
   * no separate save step to follow it.
   */
  public void realmSet$vi(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.viIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.viIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.viIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.viIndex, value);
      }
    }
  }

  /**
   * Reads hy. The column is declared STRING in the expected schema, so getString matches the type
   * this proxy expects.
   */
  @SuppressWarnings("cast")
  public String realmGet$hy() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hyIndex);
  }

  /**
   * Writes hy. Construction-time writes through the Table carry the default flag true; the later
   * Row calls take no such flag.
   */
  public void realmSet$hy(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hyIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.hyIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.hyIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.hyIndex, value);
      }
    }
  }

  /**
   * Reads et. Use from a thread other than the Realm's own fails at checkIfValid rather than
   * returning a value.
   */
  @SuppressWarnings("cast")
  public String realmGet$et() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.etIndex);
  }

  /**
   * Writes et. The setter returns nothing, so a failed write shows up only as an exception from
   * checkIfValid or the row layer.
   */
  public void realmSet$et(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.etIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.etIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.etIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.etIndex, value);
      }
    }
  }

  /**
   * Reads hi. It works the same for a proxy from copy or from createOrUpdateUsingJsonObject, since
   * both hand back objects bound to a real row.
   */
  @SuppressWarnings("cast")
  public String realmGet$hi() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hiIndex);
  }

  /**
   * Writes hi. A default-value write during construction and a normal write afterwards target the
   * same cell, so the later write simply replaces the default.
   */
  public void realmSet$hi(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hiIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.hiIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.hiIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.hiIndex, value);
      }
    }
  }

  /**
   * Reads ur. In toString a null is shown as the text null, which a stored string "null" would
   * print identically.
   */
  @SuppressWarnings("cast")
  public String realmGet$ur() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urIndex);
  }

  /**
   * Writes ur. Passing the four-letter string "null" stores that text; only a null reference
   * clears the cell.
   */
  public void realmSet$ur(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.urIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.urIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.urIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.urIndex, value);
      }
    }
  }

  /**
   * Reads hr. getString takes only the column index while the row is fixed by the proxy, so one
   * Row object serves all 43 getters.
   */
  @SuppressWarnings("cast")
  public String realmGet$hr() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hrIndex);
  }

  /**
   * Writes hr. The local row in the construction branch is the same Row every getter uses, fetched
   * from proxyState again rather than kept in a field.
   */
  public void realmSet$hr(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hrIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.hrIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.hrIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.hrIndex, value);
      }
    }
  }

  /**
   * Reads ka. The proxy keeps no other state about ka, so this getter is the only way to see the
   * value of a managed object.
   */
  @SuppressWarnings("cast")
  public String realmGet$ka() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kaIndex);
  }

  /**
   * Writes ka. The early return depends only on the context flag: the same construction-time call
   * writes when defaults are accepted and is dropped under newProxyInstance, which rejects them.
   */
  public void realmSet$ka(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.kaIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.kaIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.kaIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.kaIndex, value);
      }
    }
  }

  /**
   * Reads ro. A value set for ro by the JSON object reader is visible here at once, because that
   * reader writes into the managed row.
   */
  @SuppressWarnings("cast")
  public String realmGet$ro() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.roIndex);
  }

  /**
   * Writes ro. Example: a JSON object holding "ro": "v" passes the has and isNull tests and
   * reaches this method once, with "v".
   */
  public void realmSet$ro(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.roIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.roIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.roIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.roIndex, value);
      }
    }
  }

  /**
   * Reads sq. The order of columns in this class follows their registration order in
   * I18nColumnInfo, but reading sq does not depend on that order.
   */
  @SuppressWarnings("cast")
  public String realmGet$sq() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sqIndex);
  }

  /**
   * Writes sq. Example after construction with null: checkIfValid, then Row.setNull(sqIndex),
   * after which toString prints {sq:null}.
   */
  public void realmSet$sq(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.sqIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.sqIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.sqIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.sqIndex, value);
      }
    }
  }

  /**
   * Reads km. copy and createDetachedCopy both use it: the first to build a managed row, the
   * second to fill an unmanaged object.
   */
  @SuppressWarnings("cast")
  public String realmGet$km() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kmIndex);
  }

  /**
   * Writes km. Calling it with "a" and then null leaves km null; the setter keeps no history of
   * earlier values.
   */
  public void realmSet$km(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.kmIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.kmIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.kmIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.kmIndex, value);
      }
    }
  }

  /**
   * Reads hu. Reading does not modify the row, so it works whether or not a write transaction is
   * open.
   */
  @SuppressWarnings("cast")
  public String realmGet$hu() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.huIndex);
  }

  /**
   * Writes hu. The two construction-time calls mirror the later Row calls one for one, so null is
   * handled the same way on both paths.
   */
  public void realmSet$hu(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.huIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.huIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.huIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.huIndex, value);
      }
    }
  }

  /**
   * Reads ku. ku and ckb are separate columns with their own indexes, so a value set in one never
   * shows in the other.
   */
  @SuppressWarnings("cast")
  public String realmGet$ku() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kuIndex);
  }

  /**
   * Writes ku. The row index for the table-level write is the long from row.getIndex(), the same
   * number hashCode folds into its result.
   */
  public void realmSet$ku(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.kuIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.kuIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.kuIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.kuIndex, value);
      }
    }
  }

  /**
   * Reads ckb, the only three-letter column. Its length changes nothing, because the lookup uses
   * the index held in ckbIndex.
   */
  @SuppressWarnings("cast")
  public String realmGet$ckb() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ckbIndex);
  }

  /**
   * Writes ckb. Both JSON readers match the key "ckb" exactly, so a key spelled any other way is
   * ignored and never reaches this setter.
   */
  public void realmSet$ckb(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.ckbIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.ckbIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.ckbIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.ckbIndex, value);
      }
    }
  }

  /**
   * Reads cs, the last column registered and the last one printed by toString before the closing
   * bracket.
   */
  @SuppressWarnings("cast")
  public String realmGet$cs() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.csIndex);
  }

  /**
   * Writes cs. Returning normally means either the cell was written, or defaults were rejected
   * during construction and nothing was written.
   */
  public void realmSet$cs(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.csIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.csIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.csIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.csIndex, value);
      }
    }
  }

  /**
   * Describes the table this proxy expects: class I18n with 43 persisted STRING properties and no
   * computed ones.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Room for 43 persisted and 0 computed properties. The 43 must equal the number of
    // addPersistedProperty calls below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("I18n", 43, 0);
    // The three false flags mean the column is not a primary key, not indexed and not required, so
    // null is a legal value for every column.
    builder.addPersistedProperty("en", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("tr", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("de", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("it", RealmFieldType.STRING, false, false, false);
    // id gets the same flags as the rest, so it is not the table's primary key, and duplicate
    // values are allowed.
    builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("sv", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ar", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("el", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ru", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("zh", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("fa", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("fr", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("uk", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("az", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("uz", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("es", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("fi", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("nb", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("pt", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("pl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("nl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("bg", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("th", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("lo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ja", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ko", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("he", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("mn", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("kk", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("vi", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("hy", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("et", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("hi", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ur", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("hr", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ka", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ro", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("sq", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("km", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("hu", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ku", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("ckb", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("cs", RealmFieldType.STRING, false, false, false);
    // build() turns the collected entries into the schema info kept in expectedObjectSchemaInfo.
    return builder.build();
  }

  /**
   * Returns the single shared instance, the same object on every call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Creates a fresh column mapping from the given schema; schemaInfo must describe an I18n table
   * for the lookups in the constructor to succeed.
   */
  public static I18nColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new I18nColumnInfo(schemaInfo);
  }

  /**
   * The name under which the table is looked up; it matches INTERNAL_CLASS_NAME and the name given
   * to the schema builder.
   */
  public static String getSimpleClassName() {
    return "I18n";
  }

  public static final class ClassNameHelper {
    /**
     * Must stay equal to the string in createExpectedObjectSchemaInfo and the lookup in
     * I18nColumnInfo, since all three name the same table.
     */
    public static final String INTERNAL_CLASS_NAME = "I18n";
  }

  /**
   * Creates a new managed I18n and fills it from a JSONObject, one column per key. A present key
   * sets its column, to null for a JSON null. An absent key leaves that column as the new row had
   * it. Each call creates a row, because nothing here looks up an existing one.
   */
  public static I18n createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // Passing true accepts default values during construction, and the empty list excludes no
    // fields. The row exists from this line on, before any key is read.
    final I18n obj = realm.createObjectInternal(I18n.class, true, Collections.<String> emptyList());
    // The cast to the proxy interface lets each column be set through its realmSet$ method, which
    // for this managed object is a row-writing setter above.
    final com_alvelor_finedine_models_I18nRealmProxyInterface objProxy = (com_alvelor_finedine_models_I18nRealmProxyInterface) obj;
    // has() alone decides whether a column is touched. Example: {"tr":"a"} reaches only the tr
    // block, and en keeps its initial value.
    if (json.has("en")) {
      // isNull is tested before getString so that an explicit JSON null clears the column instead
      // of storing the text null.
      if (json.isNull("en")) {
        objProxy.realmSet$en(null);
      } else {
        // getString throws JSONException when the value cannot be read as a string. That ends the
        // import with the row already created and the earlier columns already set.
        objProxy.realmSet$en((String) json.getString("en"));
      }
    }
    if (json.has("tr")) {
      if (json.isNull("tr")) {
        objProxy.realmSet$tr(null);
      } else {
        objProxy.realmSet$tr((String) json.getString("tr"));
      }
    }
    if (json.has("de")) {
      if (json.isNull("de")) {
        objProxy.realmSet$de(null);
      } else {
        objProxy.realmSet$de((String) json.getString("de"));
      }
    }
    if (json.has("it")) {
      if (json.isNull("it")) {
        objProxy.realmSet$it(null);
      } else {
        objProxy.realmSet$it((String) json.getString("it"));
      }
    }
    // The id key fills an ordinary string column. It is not used to find an existing row, so
    // importing the same id twice yields two rows.
    if (json.has("id")) {
      if (json.isNull("id")) {
        objProxy.realmSet$id(null);
      } else {
        objProxy.realmSet$id((String) json.getString("id"));
      }
    }
    if (json.has("sv")) {
      if (json.isNull("sv")) {
        objProxy.realmSet$sv(null);
      } else {
        objProxy.realmSet$sv((String) json.getString("sv"));
      }
    }
    if (json.has("ar")) {
      if (json.isNull("ar")) {
        objProxy.realmSet$ar(null);
      } else {
        objProxy.realmSet$ar((String) json.getString("ar"));
      }
    }
    if (json.has("el")) {
      if (json.isNull("el")) {
        objProxy.realmSet$el(null);
      } else {
        objProxy.realmSet$el((String) json.getString("el"));
      }
    }
    if (json.has("ru")) {
      if (json.isNull("ru")) {
        objProxy.realmSet$ru(null);
      } else {
        objProxy.realmSet$ru((String) json.getString("ru"));
      }
    }
    if (json.has("zh")) {
      if (json.isNull("zh")) {
        objProxy.realmSet$zh(null);
      } else {
        objProxy.realmSet$zh((String) json.getString("zh"));
      }
    }
    if (json.has("fa")) {
      if (json.isNull("fa")) {
        objProxy.realmSet$fa(null);
      } else {
        objProxy.realmSet$fa((String) json.getString("fa"));
      }
    }
    if (json.has("fr")) {
      if (json.isNull("fr")) {
        objProxy.realmSet$fr(null);
      } else {
        objProxy.realmSet$fr((String) json.getString("fr"));
      }
    }
    if (json.has("uk")) {
      if (json.isNull("uk")) {
        objProxy.realmSet$uk(null);
      } else {
        objProxy.realmSet$uk((String) json.getString("uk"));
      }
    }
    if (json.has("az")) {
      if (json.isNull("az")) {
        objProxy.realmSet$az(null);
      } else {
        objProxy.realmSet$az((String) json.getString("az"));
      }
    }
    if (json.has("uz")) {
      if (json.isNull("uz")) {
        objProxy.realmSet$uz(null);
      } else {
        objProxy.realmSet$uz((String) json.getString("uz"));
      }
    }
    if (json.has("es")) {
      if (json.isNull("es")) {
        objProxy.realmSet$es(null);
      } else {
        objProxy.realmSet$es((String) json.getString("es"));
      }
    }
    if (json.has("fi")) {
      if (json.isNull("fi")) {
        objProxy.realmSet$fi(null);
      } else {
        objProxy.realmSet$fi((String) json.getString("fi"));
      }
    }
    if (json.has("nb")) {
      if (json.isNull("nb")) {
        objProxy.realmSet$nb(null);
      } else {
        objProxy.realmSet$nb((String) json.getString("nb"));
      }
    }
    if (json.has("pt")) {
      if (json.isNull("pt")) {
        objProxy.realmSet$pt(null);
      } else {
        objProxy.realmSet$pt((String) json.getString("pt"));
      }
    }
    if (json.has("pl")) {
      if (json.isNull("pl")) {
        objProxy.realmSet$pl(null);
      } else {
        objProxy.realmSet$pl((String) json.getString("pl"));
      }
    }
    if (json.has("nl")) {
      if (json.isNull("nl")) {
        objProxy.realmSet$nl(null);
      } else {
        objProxy.realmSet$nl((String) json.getString("nl"));
      }
    }
    if (json.has("bg")) {
      if (json.isNull("bg")) {
        objProxy.realmSet$bg(null);
      } else {
        objProxy.realmSet$bg((String) json.getString("bg"));
      }
    }
    if (json.has("th")) {
      if (json.isNull("th")) {
        objProxy.realmSet$th(null);
      } else {
        objProxy.realmSet$th((String) json.getString("th"));
      }
    }
    if (json.has("lo")) {
      if (json.isNull("lo")) {
        objProxy.realmSet$lo(null);
      } else {
        objProxy.realmSet$lo((String) json.getString("lo"));
      }
    }
    if (json.has("ja")) {
      if (json.isNull("ja")) {
        objProxy.realmSet$ja(null);
      } else {
        objProxy.realmSet$ja((String) json.getString("ja"));
      }
    }
    if (json.has("ko")) {
      if (json.isNull("ko")) {
        objProxy.realmSet$ko(null);
      } else {
        objProxy.realmSet$ko((String) json.getString("ko"));
      }
    }
    if (json.has("he")) {
      if (json.isNull("he")) {
        objProxy.realmSet$he(null);
      } else {
        objProxy.realmSet$he((String) json.getString("he"));
      }
    }
    if (json.has("mn")) {
      if (json.isNull("mn")) {
        objProxy.realmSet$mn(null);
      } else {
        objProxy.realmSet$mn((String) json.getString("mn"));
      }
    }
    if (json.has("kk")) {
      if (json.isNull("kk")) {
        objProxy.realmSet$kk(null);
      } else {
        objProxy.realmSet$kk((String) json.getString("kk"));
      }
    }
    if (json.has("vi")) {
      if (json.isNull("vi")) {
        objProxy.realmSet$vi(null);
      } else {
        objProxy.realmSet$vi((String) json.getString("vi"));
      }
    }
    if (json.has("hy")) {
      if (json.isNull("hy")) {
        objProxy.realmSet$hy(null);
      } else {
        objProxy.realmSet$hy((String) json.getString("hy"));
      }
    }
    if (json.has("et")) {
      if (json.isNull("et")) {
        objProxy.realmSet$et(null);
      } else {
        objProxy.realmSet$et((String) json.getString("et"));
      }
    }
    if (json.has("hi")) {
      if (json.isNull("hi")) {
        objProxy.realmSet$hi(null);
      } else {
        objProxy.realmSet$hi((String) json.getString("hi"));
      }
    }
    if (json.has("ur")) {
      if (json.isNull("ur")) {
        objProxy.realmSet$ur(null);
      } else {
        objProxy.realmSet$ur((String) json.getString("ur"));
      }
    }
    if (json.has("hr")) {
      if (json.isNull("hr")) {
        objProxy.realmSet$hr(null);
      } else {
        objProxy.realmSet$hr((String) json.getString("hr"));
      }
    }
    if (json.has("ka")) {
      if (json.isNull("ka")) {
        objProxy.realmSet$ka(null);
      } else {
        objProxy.realmSet$ka((String) json.getString("ka"));
      }
    }
    if (json.has("ro")) {
      if (json.isNull("ro")) {
        objProxy.realmSet$ro(null);
      } else {
        objProxy.realmSet$ro((String) json.getString("ro"));
      }
    }
    if (json.has("sq")) {
      if (json.isNull("sq")) {
        objProxy.realmSet$sq(null);
      } else {
        objProxy.realmSet$sq((String) json.getString("sq"));
      }
    }
    if (json.has("km")) {
      if (json.isNull("km")) {
        objProxy.realmSet$km(null);
      } else {
        objProxy.realmSet$km((String) json.getString("km"));
      }
    }
    if (json.has("hu")) {
      if (json.isNull("hu")) {
        objProxy.realmSet$hu(null);
      } else {
        objProxy.realmSet$hu((String) json.getString("hu"));
      }
    }
    if (json.has("ku")) {
      if (json.isNull("ku")) {
        objProxy.realmSet$ku(null);
      } else {
        objProxy.realmSet$ku((String) json.getString("ku"));
      }
    }
    // The only three-letter key. Matching is exact, so a key differing in case or spelling is
    // ignored.
    if (json.has("ckb")) {
      if (json.isNull("ckb")) {
        objProxy.realmSet$ckb(null);
      } else {
        objProxy.realmSet$ckb((String) json.getString("ckb"));
      }
    }
    if (json.has("cs")) {
      if (json.isNull("cs")) {
        objProxy.realmSet$cs(null);
      } else {
        objProxy.realmSet$cs((String) json.getString("cs"));
      }
    }
    // Returns the managed proxy, already bound to the new row and holding every value that was
    // read.
    return obj;
  }

  /**
   * Streams one JSON object into a plain I18n, then copies it into the Realm and returns the
   * managed result. Unlike the JSONObject path, no row exists until copyToRealm, so a parse error
   * leaves the Realm unchanged.
   */
  public static I18n createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    // An unmanaged instance collects the values, so nothing reaches the Realm until copyToRealm at
    // the end.
    final I18n obj = new I18n();
    final com_alvelor_finedine_models_I18nRealmProxyInterface objProxy = (com_alvelor_finedine_models_I18nRealmProxyInterface) obj;
    // The reader must be positioned at the start of an object; beginObject throws otherwise.
    reader.beginObject();
    // Example: for {"en":"a","en":"b"} the loop handles en twice, and the later value, "b", is the
    // one copied in.
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("en")) {
        // peek chooses between reading a value and consuming a JSON null. nextString also accepts
        // a number token and returns its text; any other token type throws.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$en((String) reader.nextString());
        } else {
          // A null token must still be consumed with skipValue, or the next nextName call would
          // fail on the unread null.
          reader.skipValue();
          objProxy.realmSet$en(null);
        }
      } else if (name.equals("tr")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$tr((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$tr(null);
        }
      } else if (name.equals("de")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$de((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$de(null);
        }
      } else if (name.equals("it")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$it((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$it(null);
        }
      } else if (name.equals("id")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
      } else if (name.equals("sv")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$sv((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$sv(null);
        }
      } else if (name.equals("ar")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ar((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ar(null);
        }
      } else if (name.equals("el")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$el((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$el(null);
        }
      } else if (name.equals("ru")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ru((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ru(null);
        }
      } else if (name.equals("zh")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$zh((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$zh(null);
        }
      } else if (name.equals("fa")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$fa((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$fa(null);
        }
      } else if (name.equals("fr")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$fr((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$fr(null);
        }
      } else if (name.equals("uk")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$uk((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$uk(null);
        }
      } else if (name.equals("az")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$az((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$az(null);
        }
      } else if (name.equals("uz")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$uz((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$uz(null);
        }
      } else if (name.equals("es")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$es((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$es(null);
        }
      } else if (name.equals("fi")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$fi((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$fi(null);
        }
      } else if (name.equals("nb")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$nb((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$nb(null);
        }
      } else if (name.equals("pt")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$pt((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$pt(null);
        }
      } else if (name.equals("pl")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$pl((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$pl(null);
        }
      } else if (name.equals("nl")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$nl((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$nl(null);
        }
      } else if (name.equals("bg")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$bg((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$bg(null);
        }
      } else if (name.equals("th")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$th((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$th(null);
        }
      } else if (name.equals("lo")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$lo((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$lo(null);
        }
      } else if (name.equals("ja")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ja((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ja(null);
        }
      } else if (name.equals("ko")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ko((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ko(null);
        }
      } else if (name.equals("he")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$he((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$he(null);
        }
      } else if (name.equals("mn")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$mn((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$mn(null);
        }
      } else if (name.equals("kk")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$kk((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$kk(null);
        }
      } else if (name.equals("vi")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$vi((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$vi(null);
        }
      } else if (name.equals("hy")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$hy((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$hy(null);
        }
      } else if (name.equals("et")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$et((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$et(null);
        }
      } else if (name.equals("hi")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$hi((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$hi(null);
        }
      } else if (name.equals("ur")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ur((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ur(null);
        }
      } else if (name.equals("hr")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$hr((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$hr(null);
        }
      } else if (name.equals("ka")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ka((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ka(null);
        }
      } else if (name.equals("ro")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ro((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ro(null);
        }
      } else if (name.equals("sq")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$sq((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$sq(null);
        }
      } else if (name.equals("km")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$km((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$km(null);
        }
      } else if (name.equals("hu")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$hu((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$hu(null);
        }
      } else if (name.equals("ku")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ku((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ku(null);
        }
      } else if (name.equals("ckb")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ckb((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$ckb(null);
        }
      } else if (name.equals("cs")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$cs((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$cs(null);
        }
      } else {
        // Unknown names are skipped along with their whole value, including nested objects or
        // arrays, so extra keys in the input are ignored.
        reader.skipValue();
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for any caller that
    // reads further.
    reader.endObject();
    // copyToRealm turns the filled unmanaged object into a managed one and returns its proxy; it
    // needs an open write transaction.
    return realm.copyToRealm(obj);
  }

  /**
   * Builds a proxy bound to an existing row: it primes the per-thread object context, constructs
   * the proxy, then clears the context.
   */
  private static com_alvelor_finedine_models_I18nRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Column info comes from the Realm's schema for I18n. The false argument is the flag that
    // sends setter calls made during construction to their early return.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(I18n.class), false, Collections.<String> emptyList());
    // Construction must happen between set and clear, because the proxy takes its Realm, row and
    // column info from that context.
    com_alvelor_finedine_models_I18nRealmProxy obj = new com_alvelor_finedine_models_I18nRealmProxy();
    // Clearing keeps the next object built on this thread from picking up this row and column
    // info.
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed I18n for object. An object already managed by a Realm at this file path
   * comes back unchanged, one already copied in this operation comes from cache, and anything else
   * is copied into a new row.
   */
  public static I18n copyOrUpdate(Realm realm, I18nColumnInfo columnInfo, I18n object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      // A proxy with no Realm falls through to the cache and copy steps, like an unmanaged object.
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
        // Managed objects from another thread are refused outright, before any path comparison.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object already lives here, so no copy is made. A managed
        // object from a different file on the same thread is copied instead.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to copies made earlier in the same operation, so an object
    // reached twice yields one row, not two.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (I18n) cachedRealmObject;
    }

    // Only objects not yet cached reach copy, which records its own result in the cache.
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row holding all 43 string values of newObject, returns a proxy for it, and
   * records the pair in cache.
   */
  public static I18n copy(Realm realm, I18nColumnInfo columnInfo, I18n newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // The cache is checked again because copy is public and can be called without going through
    // copyOrUpdate.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (I18n) cachedRealmObject;
    }

    // Reads go through the proxy interface, so the source may be an unmanaged model or a proxy
    // from another Realm.
    com_alvelor_finedine_models_I18nRealmProxyInterface realmObjectSource = (com_alvelor_finedine_models_I18nRealmProxyInterface) newObject;

    // The table is looked up in this Realm, so the new row lands in the target, not in the
    // source's Realm.
    Table table = realm.getTable(I18n.class);
    // maxColumnIndexValue bounds the column indexes added below; the flags are passed to the
    // builder unchanged.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.enIndex, realmObjectSource.realmGet$en());
    // Each addString pairs a column index with the source's current value, null included. Nothing
    // is written until createNewObject.
    builder.addString(columnInfo.trIndex, realmObjectSource.realmGet$tr());
    builder.addString(columnInfo.deIndex, realmObjectSource.realmGet$de());
    builder.addString(columnInfo.itIndex, realmObjectSource.realmGet$it());
    builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.svIndex, realmObjectSource.realmGet$sv());
    builder.addString(columnInfo.arIndex, realmObjectSource.realmGet$ar());
    builder.addString(columnInfo.elIndex, realmObjectSource.realmGet$el());
    builder.addString(columnInfo.ruIndex, realmObjectSource.realmGet$ru());
    builder.addString(columnInfo.zhIndex, realmObjectSource.realmGet$zh());
    builder.addString(columnInfo.faIndex, realmObjectSource.realmGet$fa());
    builder.addString(columnInfo.frIndex, realmObjectSource.realmGet$fr());
    builder.addString(columnInfo.ukIndex, realmObjectSource.realmGet$uk());
    builder.addString(columnInfo.azIndex, realmObjectSource.realmGet$az());
    builder.addString(columnInfo.uzIndex, realmObjectSource.realmGet$uz());
    builder.addString(columnInfo.esIndex, realmObjectSource.realmGet$es());
    builder.addString(columnInfo.fiIndex, realmObjectSource.realmGet$fi());
    builder.addString(columnInfo.nbIndex, realmObjectSource.realmGet$nb());
    builder.addString(columnInfo.ptIndex, realmObjectSource.realmGet$pt());
    builder.addString(columnInfo.plIndex, realmObjectSource.realmGet$pl());
    builder.addString(columnInfo.nlIndex, realmObjectSource.realmGet$nl());
    builder.addString(columnInfo.bgIndex, realmObjectSource.realmGet$bg());
    builder.addString(columnInfo.thIndex, realmObjectSource.realmGet$th());
    builder.addString(columnInfo.loIndex, realmObjectSource.realmGet$lo());
    builder.addString(columnInfo.jaIndex, realmObjectSource.realmGet$ja());
    builder.addString(columnInfo.koIndex, realmObjectSource.realmGet$ko());
    builder.addString(columnInfo.heIndex, realmObjectSource.realmGet$he());
    builder.addString(columnInfo.mnIndex, realmObjectSource.realmGet$mn());
    builder.addString(columnInfo.kkIndex, realmObjectSource.realmGet$kk());
    builder.addString(columnInfo.viIndex, realmObjectSource.realmGet$vi());
    builder.addString(columnInfo.hyIndex, realmObjectSource.realmGet$hy());
    builder.addString(columnInfo.etIndex, realmObjectSource.realmGet$et());
    builder.addString(columnInfo.hiIndex, realmObjectSource.realmGet$hi());
    builder.addString(columnInfo.urIndex, realmObjectSource.realmGet$ur());
    builder.addString(columnInfo.hrIndex, realmObjectSource.realmGet$hr());
    builder.addString(columnInfo.kaIndex, realmObjectSource.realmGet$ka());
    builder.addString(columnInfo.roIndex, realmObjectSource.realmGet$ro());
    builder.addString(columnInfo.sqIndex, realmObjectSource.realmGet$sq());
    builder.addString(columnInfo.kmIndex, realmObjectSource.realmGet$km());
    builder.addString(columnInfo.huIndex, realmObjectSource.realmGet$hu());
    builder.addString(columnInfo.kuIndex, realmObjectSource.realmGet$ku());
    builder.addString(columnInfo.ckbIndex, realmObjectSource.realmGet$ckb());
    builder.addString(columnInfo.csIndex, realmObjectSource.realmGet$cs());

    // createNewObject writes all collected values into one new row, and newProxyInstance binds a
    // proxy to that row with defaults rejected.
    com_alvelor_finedine_models_I18nRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    // Because the pair is cached, a later call with the same source in this operation returns this
    // proxy instead of adding another row.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Writes object into a new row through the native table and returns the row index. No proxy is
   * created, and null values are not written at all.
   */
  public static long insert(Realm realm, I18n object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      // An object already managed by a Realm at this path is not copied. Its existing row index is
      // returned, and the cache is left untouched.
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(I18n.class);
    // The native pointer is read once and reused for every column write below.
    long tableNativePtr = table.getNativePtr();
    // Column info comes from the target Realm's schema, not from the source object.
    I18nColumnInfo columnInfo = (I18nColumnInfo) realm.getSchema().getColumnInfo(I18n.class);
    // Creates an empty row first; every later write addresses it by rowIndex.
    long rowIndex = OsObject.createRow(table);
    // The index is recorded before the columns are filled, so later lookups in the same operation
    // can find this object's row.
    cache.put(object, rowIndex);
    String realmGet$en = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$en();
    // Only non-null values are written; a null source value leaves the new cell as it was created,
    // with no explicit setNull.
    if (realmGet$en != null) {
      // The trailing false marks a normal write, not a default value.
      Table.nativeSetString(tableNativePtr, columnInfo.enIndex, rowIndex, realmGet$en, false);
    }
    String realmGet$tr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$tr();
    if (realmGet$tr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.trIndex, rowIndex, realmGet$tr, false);
    }
    String realmGet$de = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$de();
    if (realmGet$de != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deIndex, rowIndex, realmGet$de, false);
    }
    String realmGet$it = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$it();
    if (realmGet$it != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itIndex, rowIndex, realmGet$it, false);
    }
    // id is written like any other string; insert does not check for an existing row with the same
    // id.
    String realmGet$id = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
    }
    String realmGet$sv = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sv();
    if (realmGet$sv != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.svIndex, rowIndex, realmGet$sv, false);
    }
    String realmGet$ar = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ar();
    if (realmGet$ar != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.arIndex, rowIndex, realmGet$ar, false);
    }
    String realmGet$el = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$el();
    if (realmGet$el != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.elIndex, rowIndex, realmGet$el, false);
    }
    String realmGet$ru = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ru();
    if (realmGet$ru != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ruIndex, rowIndex, realmGet$ru, false);
    }
    String realmGet$zh = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$zh();
    if (realmGet$zh != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zhIndex, rowIndex, realmGet$zh, false);
    }
    String realmGet$fa = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fa();
    if (realmGet$fa != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.faIndex, rowIndex, realmGet$fa, false);
    }
    String realmGet$fr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fr();
    if (realmGet$fr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.frIndex, rowIndex, realmGet$fr, false);
    }
    String realmGet$uk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uk();
    if (realmGet$uk != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ukIndex, rowIndex, realmGet$uk, false);
    }
    String realmGet$az = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$az();
    if (realmGet$az != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.azIndex, rowIndex, realmGet$az, false);
    }
    String realmGet$uz = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uz();
    if (realmGet$uz != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uzIndex, rowIndex, realmGet$uz, false);
    }
    String realmGet$es = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$es();
    if (realmGet$es != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.esIndex, rowIndex, realmGet$es, false);
    }
    String realmGet$fi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fi();
    if (realmGet$fi != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fiIndex, rowIndex, realmGet$fi, false);
    }
    String realmGet$nb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nb();
    if (realmGet$nb != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nbIndex, rowIndex, realmGet$nb, false);
    }
    String realmGet$pt = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pt();
    if (realmGet$pt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ptIndex, rowIndex, realmGet$pt, false);
    }
    String realmGet$pl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pl();
    if (realmGet$pl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.plIndex, rowIndex, realmGet$pl, false);
    }
    String realmGet$nl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nl();
    if (realmGet$nl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nlIndex, rowIndex, realmGet$nl, false);
    }
    String realmGet$bg = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$bg();
    if (realmGet$bg != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bgIndex, rowIndex, realmGet$bg, false);
    }
    String realmGet$th = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$th();
    if (realmGet$th != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thIndex, rowIndex, realmGet$th, false);
    }
    String realmGet$lo = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$lo();
    if (realmGet$lo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.loIndex, rowIndex, realmGet$lo, false);
    }
    String realmGet$ja = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ja();
    if (realmGet$ja != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.jaIndex, rowIndex, realmGet$ja, false);
    }
    String realmGet$ko = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ko();
    if (realmGet$ko != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.koIndex, rowIndex, realmGet$ko, false);
    }
    String realmGet$he = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$he();
    if (realmGet$he != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.heIndex, rowIndex, realmGet$he, false);
    }
    String realmGet$mn = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$mn();
    if (realmGet$mn != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mnIndex, rowIndex, realmGet$mn, false);
    }
    String realmGet$kk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$kk();
    if (realmGet$kk != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kkIndex, rowIndex, realmGet$kk, false);
    }
    String realmGet$vi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$vi();
    if (realmGet$vi != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.viIndex, rowIndex, realmGet$vi, false);
    }
    String realmGet$hy = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hy();
    if (realmGet$hy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hyIndex, rowIndex, realmGet$hy, false);
    }
    String realmGet$et = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$et();
    if (realmGet$et != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.etIndex, rowIndex, realmGet$et, false);
    }
    String realmGet$hi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hi();
    if (realmGet$hi != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hiIndex, rowIndex, realmGet$hi, false);
    }
    String realmGet$ur = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ur();
    if (realmGet$ur != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urIndex, rowIndex, realmGet$ur, false);
    }
    String realmGet$hr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hr();
    if (realmGet$hr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hrIndex, rowIndex, realmGet$hr, false);
    }
    String realmGet$ka = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ka();
    if (realmGet$ka != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kaIndex, rowIndex, realmGet$ka, false);
    }
    String realmGet$ro = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ro();
    if (realmGet$ro != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.roIndex, rowIndex, realmGet$ro, false);
    }
    String realmGet$sq = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sq();
    if (realmGet$sq != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sqIndex, rowIndex, realmGet$sq, false);
    }
    String realmGet$km = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$km();
    if (realmGet$km != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kmIndex, rowIndex, realmGet$km, false);
    }
    String realmGet$hu = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hu();
    if (realmGet$hu != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.huIndex, rowIndex, realmGet$hu, false);
    }
    String realmGet$ku = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ku();
    if (realmGet$ku != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kuIndex, rowIndex, realmGet$ku, false);
    }
    String realmGet$ckb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ckb();
    if (realmGet$ckb != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ckbIndex, rowIndex, realmGet$ckb, false);
    }
    String realmGet$cs = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$cs();
    if (realmGet$cs != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.csIndex, rowIndex, realmGet$cs, false);
    }
    // Returns the index of the row just created, the same value stored in cache.
    return rowIndex;
  }

  /**
   * Bulk form of insert. The table, native pointer and column info are fetched once, then each
   * object from the iterator gets its own row unless it was already handled.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(I18n.class);
    long tableNativePtr = table.getNativePtr();
    I18nColumnInfo columnInfo = (I18nColumnInfo) realm.getSchema().getColumnInfo(I18n.class);
    I18n object = null;
    // Example with objects A, B, A: A gets row r1 and is cached, B gets r2, and the second A hits
    // containsKey and is skipped.
    while (objects.hasNext()) {
      object = (I18n) objects.next();
      // Objects already in cache were handled earlier in this operation, so duplicates in the
      // iterator produce a single row.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy objectProxy = (RealmObjectProxy) object;
        // An object already managed at this path is recorded in cache with its existing index and
        // skipped. Unlike single-object insert, the cache is updated here.
        if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
      }
      // From here each object gets a fresh row, filled with its non-null values in column order.
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      String realmGet$en = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$en();
      if (realmGet$en != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.enIndex, rowIndex, realmGet$en, false);
      }
      String realmGet$tr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$tr();
      if (realmGet$tr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.trIndex, rowIndex, realmGet$tr, false);
      }
      String realmGet$de = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$de();
      if (realmGet$de != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.deIndex, rowIndex, realmGet$de, false);
      }
      String realmGet$it = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$it();
      if (realmGet$it != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.itIndex, rowIndex, realmGet$it, false);
      }
      String realmGet$id = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$id();
      if (realmGet$id != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
      }
      String realmGet$sv = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sv();
      if (realmGet$sv != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.svIndex, rowIndex, realmGet$sv, false);
      }
      String realmGet$ar = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ar();
      if (realmGet$ar != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.arIndex, rowIndex, realmGet$ar, false);
      }
      String realmGet$el = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$el();
      if (realmGet$el != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.elIndex, rowIndex, realmGet$el, false);
      }
      String realmGet$ru = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ru();
      if (realmGet$ru != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ruIndex, rowIndex, realmGet$ru, false);
      }
      String realmGet$zh = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$zh();
      if (realmGet$zh != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zhIndex, rowIndex, realmGet$zh, false);
      }
      String realmGet$fa = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fa();
      if (realmGet$fa != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.faIndex, rowIndex, realmGet$fa, false);
      }
      String realmGet$fr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fr();
      if (realmGet$fr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.frIndex, rowIndex, realmGet$fr, false);
      }
      String realmGet$uk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uk();
      if (realmGet$uk != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ukIndex, rowIndex, realmGet$uk, false);
      }
      String realmGet$az = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$az();
      if (realmGet$az != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.azIndex, rowIndex, realmGet$az, false);
      }
      String realmGet$uz = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uz();
      if (realmGet$uz != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.uzIndex, rowIndex, realmGet$uz, false);
      }
      String realmGet$es = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$es();
      if (realmGet$es != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.esIndex, rowIndex, realmGet$es, false);
      }
      String realmGet$fi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fi();
      if (realmGet$fi != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fiIndex, rowIndex, realmGet$fi, false);
      }
      String realmGet$nb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nb();
      if (realmGet$nb != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nbIndex, rowIndex, realmGet$nb, false);
      }
      String realmGet$pt = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pt();
      if (realmGet$pt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ptIndex, rowIndex, realmGet$pt, false);
      }
      String realmGet$pl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pl();
      if (realmGet$pl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.plIndex, rowIndex, realmGet$pl, false);
      }
      String realmGet$nl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nl();
      if (realmGet$nl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nlIndex, rowIndex, realmGet$nl, false);
      }
      String realmGet$bg = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$bg();
      if (realmGet$bg != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bgIndex, rowIndex, realmGet$bg, false);
      }
      String realmGet$th = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$th();
      if (realmGet$th != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.thIndex, rowIndex, realmGet$th, false);
      }
      String realmGet$lo = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$lo();
      if (realmGet$lo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.loIndex, rowIndex, realmGet$lo, false);
      }
      String realmGet$ja = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ja();
      if (realmGet$ja != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.jaIndex, rowIndex, realmGet$ja, false);
      }
      String realmGet$ko = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ko();
      if (realmGet$ko != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.koIndex, rowIndex, realmGet$ko, false);
      }
      String realmGet$he = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$he();
      if (realmGet$he != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.heIndex, rowIndex, realmGet$he, false);
      }
      String realmGet$mn = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$mn();
      if (realmGet$mn != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.mnIndex, rowIndex, realmGet$mn, false);
      }
      String realmGet$kk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$kk();
      if (realmGet$kk != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kkIndex, rowIndex, realmGet$kk, false);
      }
      String realmGet$vi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$vi();
      if (realmGet$vi != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.viIndex, rowIndex, realmGet$vi, false);
      }
      String realmGet$hy = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hy();
      if (realmGet$hy != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hyIndex, rowIndex, realmGet$hy, false);
      }
      String realmGet$et = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$et();
      if (realmGet$et != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.etIndex, rowIndex, realmGet$et, false);
      }
      String realmGet$hi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hi();
      if (realmGet$hi != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hiIndex, rowIndex, realmGet$hi, false);
      }
      String realmGet$ur = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ur();
      if (realmGet$ur != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.urIndex, rowIndex, realmGet$ur, false);
      }
      String realmGet$hr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hr();
      if (realmGet$hr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hrIndex, rowIndex, realmGet$hr, false);
      }
      String realmGet$ka = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ka();
      if (realmGet$ka != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kaIndex, rowIndex, realmGet$ka, false);
      }
      String realmGet$ro = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ro();
      if (realmGet$ro != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.roIndex, rowIndex, realmGet$ro, false);
      }
      String realmGet$sq = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sq();
      if (realmGet$sq != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.sqIndex, rowIndex, realmGet$sq, false);
      }
      String realmGet$km = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$km();
      if (realmGet$km != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kmIndex, rowIndex, realmGet$km, false);
      }
      String realmGet$hu = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hu();
      if (realmGet$hu != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.huIndex, rowIndex, realmGet$hu, false);
      }
      String realmGet$ku = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ku();
      if (realmGet$ku != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kuIndex, rowIndex, realmGet$ku, false);
      }
      String realmGet$ckb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ckb();
      if (realmGet$ckb != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ckbIndex, rowIndex, realmGet$ckb, false);
      }
      String realmGet$cs = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$cs();
      if (realmGet$cs != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.csIndex, rowIndex, realmGet$cs, false);
      }
    }
  }

  /**
   * Same flow as single-object insert, except that null values are written as explicit nulls
   * instead of being skipped, so all 43 cells of the new row are set.
   */
  public static long insertOrUpdate(Realm realm, I18n object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      // An object already managed here returns its current row index unchanged; none of its values
      // are rewritten.
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(I18n.class);
    long tableNativePtr = table.getNativePtr();
    I18nColumnInfo columnInfo = (I18nColumnInfo) realm.getSchema().getColumnInfo(I18n.class);
    // The schema has no primary key to match on, so every other object gets a new row.
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$en = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$en();
    if (realmGet$en != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.enIndex, rowIndex, realmGet$en, false);
    } else {
      // The explicit null makes the cell depend only on the source value, whatever the new row
      // started with.
      Table.nativeSetNull(tableNativePtr, columnInfo.enIndex, rowIndex, false);
    }
    String realmGet$tr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$tr();
    if (realmGet$tr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.trIndex, rowIndex, realmGet$tr, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.trIndex, rowIndex, false);
    }
    String realmGet$de = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$de();
    if (realmGet$de != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deIndex, rowIndex, realmGet$de, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deIndex, rowIndex, false);
    }
    String realmGet$it = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$it();
    if (realmGet$it != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.itIndex, rowIndex, realmGet$it, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.itIndex, rowIndex, false);
    }
    String realmGet$id = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
    }
    String realmGet$sv = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sv();
    if (realmGet$sv != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.svIndex, rowIndex, realmGet$sv, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.svIndex, rowIndex, false);
    }
    String realmGet$ar = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ar();
    if (realmGet$ar != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.arIndex, rowIndex, realmGet$ar, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.arIndex, rowIndex, false);
    }
    String realmGet$el = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$el();
    if (realmGet$el != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.elIndex, rowIndex, realmGet$el, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.elIndex, rowIndex, false);
    }
    String realmGet$ru = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ru();
    if (realmGet$ru != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ruIndex, rowIndex, realmGet$ru, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ruIndex, rowIndex, false);
    }
    String realmGet$zh = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$zh();
    if (realmGet$zh != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zhIndex, rowIndex, realmGet$zh, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.zhIndex, rowIndex, false);
    }
    String realmGet$fa = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fa();
    if (realmGet$fa != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.faIndex, rowIndex, realmGet$fa, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.faIndex, rowIndex, false);
    }
    String realmGet$fr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fr();
    if (realmGet$fr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.frIndex, rowIndex, realmGet$fr, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.frIndex, rowIndex, false);
    }
    String realmGet$uk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uk();
    if (realmGet$uk != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ukIndex, rowIndex, realmGet$uk, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ukIndex, rowIndex, false);
    }
    String realmGet$az = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$az();
    if (realmGet$az != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.azIndex, rowIndex, realmGet$az, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.azIndex, rowIndex, false);
    }
    String realmGet$uz = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uz();
    if (realmGet$uz != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uzIndex, rowIndex, realmGet$uz, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uzIndex, rowIndex, false);
    }
    String realmGet$es = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$es();
    if (realmGet$es != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.esIndex, rowIndex, realmGet$es, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.esIndex, rowIndex, false);
    }
    String realmGet$fi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fi();
    if (realmGet$fi != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fiIndex, rowIndex, realmGet$fi, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fiIndex, rowIndex, false);
    }
    String realmGet$nb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nb();
    if (realmGet$nb != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nbIndex, rowIndex, realmGet$nb, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nbIndex, rowIndex, false);
    }
    String realmGet$pt = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pt();
    if (realmGet$pt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ptIndex, rowIndex, realmGet$pt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ptIndex, rowIndex, false);
    }
    String realmGet$pl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pl();
    if (realmGet$pl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.plIndex, rowIndex, realmGet$pl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.plIndex, rowIndex, false);
    }
    String realmGet$nl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nl();
    if (realmGet$nl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nlIndex, rowIndex, realmGet$nl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nlIndex, rowIndex, false);
    }
    String realmGet$bg = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$bg();
    if (realmGet$bg != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bgIndex, rowIndex, realmGet$bg, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bgIndex, rowIndex, false);
    }
    String realmGet$th = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$th();
    if (realmGet$th != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thIndex, rowIndex, realmGet$th, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.thIndex, rowIndex, false);
    }
    String realmGet$lo = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$lo();
    if (realmGet$lo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.loIndex, rowIndex, realmGet$lo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.loIndex, rowIndex, false);
    }
    String realmGet$ja = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ja();
    if (realmGet$ja != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.jaIndex, rowIndex, realmGet$ja, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.jaIndex, rowIndex, false);
    }
    String realmGet$ko = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ko();
    if (realmGet$ko != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.koIndex, rowIndex, realmGet$ko, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.koIndex, rowIndex, false);
    }
    String realmGet$he = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$he();
    if (realmGet$he != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.heIndex, rowIndex, realmGet$he, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.heIndex, rowIndex, false);
    }
    String realmGet$mn = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$mn();
    if (realmGet$mn != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mnIndex, rowIndex, realmGet$mn, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.mnIndex, rowIndex, false);
    }
    String realmGet$kk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$kk();
    if (realmGet$kk != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kkIndex, rowIndex, realmGet$kk, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.kkIndex, rowIndex, false);
    }
    String realmGet$vi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$vi();
    if (realmGet$vi != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.viIndex, rowIndex, realmGet$vi, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.viIndex, rowIndex, false);
    }
    String realmGet$hy = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hy();
    if (realmGet$hy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hyIndex, rowIndex, realmGet$hy, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hyIndex, rowIndex, false);
    }
    String realmGet$et = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$et();
    if (realmGet$et != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.etIndex, rowIndex, realmGet$et, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.etIndex, rowIndex, false);
    }
    String realmGet$hi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hi();
    if (realmGet$hi != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hiIndex, rowIndex, realmGet$hi, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hiIndex, rowIndex, false);
    }
    String realmGet$ur = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ur();
    if (realmGet$ur != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urIndex, rowIndex, realmGet$ur, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.urIndex, rowIndex, false);
    }
    String realmGet$hr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hr();
    if (realmGet$hr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hrIndex, rowIndex, realmGet$hr, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hrIndex, rowIndex, false);
    }
    String realmGet$ka = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ka();
    if (realmGet$ka != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kaIndex, rowIndex, realmGet$ka, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.kaIndex, rowIndex, false);
    }
    String realmGet$ro = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ro();
    if (realmGet$ro != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.roIndex, rowIndex, realmGet$ro, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.roIndex, rowIndex, false);
    }
    String realmGet$sq = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sq();
    if (realmGet$sq != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sqIndex, rowIndex, realmGet$sq, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sqIndex, rowIndex, false);
    }
    String realmGet$km = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$km();
    if (realmGet$km != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kmIndex, rowIndex, realmGet$km, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.kmIndex, rowIndex, false);
    }
    String realmGet$hu = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hu();
    if (realmGet$hu != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.huIndex, rowIndex, realmGet$hu, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.huIndex, rowIndex, false);
    }
    String realmGet$ku = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ku();
    if (realmGet$ku != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kuIndex, rowIndex, realmGet$ku, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.kuIndex, rowIndex, false);
    }
    String realmGet$ckb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ckb();
    if (realmGet$ckb != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.ckbIndex, rowIndex, realmGet$ckb, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ckbIndex, rowIndex, false);
    }
    String realmGet$cs = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$cs();
    if (realmGet$cs != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.csIndex, rowIndex, realmGet$cs, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.csIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate. It follows the same skipping rules as bulk insert, and each new
   * row gets all 43 columns set, null included.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(I18n.class);
    long tableNativePtr = table.getNativePtr();
    I18nColumnInfo columnInfo = (I18nColumnInfo) realm.getSchema().getColumnInfo(I18n.class);
    I18n object = null;
    while (objects.hasNext()) {
      object = (I18n) objects.next();
      // Duplicates in the iterator are skipped through cache, as in bulk insert.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy objectProxy = (RealmObjectProxy) object;
        // Managed objects at the same path are mapped to their existing rows and left as they are.
        if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
      }
      // Each remaining object gets its own new row, even when two different objects hold equal
      // values.
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      String realmGet$en = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$en();
      if (realmGet$en != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.enIndex, rowIndex, realmGet$en, false);
      } else {
        // Example: a source with en null and tr "x" gets setNull on en and setString("x") on tr,
        // in the same row.
        Table.nativeSetNull(tableNativePtr, columnInfo.enIndex, rowIndex, false);
      }
      String realmGet$tr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$tr();
      if (realmGet$tr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.trIndex, rowIndex, realmGet$tr, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.trIndex, rowIndex, false);
      }
      String realmGet$de = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$de();
      if (realmGet$de != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.deIndex, rowIndex, realmGet$de, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.deIndex, rowIndex, false);
      }
      String realmGet$it = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$it();
      if (realmGet$it != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.itIndex, rowIndex, realmGet$it, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.itIndex, rowIndex, false);
      }
      String realmGet$id = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$id();
      if (realmGet$id != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
      }
      String realmGet$sv = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sv();
      if (realmGet$sv != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.svIndex, rowIndex, realmGet$sv, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.svIndex, rowIndex, false);
      }
      String realmGet$ar = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ar();
      if (realmGet$ar != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.arIndex, rowIndex, realmGet$ar, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.arIndex, rowIndex, false);
      }
      String realmGet$el = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$el();
      if (realmGet$el != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.elIndex, rowIndex, realmGet$el, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.elIndex, rowIndex, false);
      }
      String realmGet$ru = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ru();
      if (realmGet$ru != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ruIndex, rowIndex, realmGet$ru, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ruIndex, rowIndex, false);
      }
      String realmGet$zh = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$zh();
      if (realmGet$zh != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zhIndex, rowIndex, realmGet$zh, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.zhIndex, rowIndex, false);
      }
      String realmGet$fa = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fa();
      if (realmGet$fa != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.faIndex, rowIndex, realmGet$fa, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.faIndex, rowIndex, false);
      }
      String realmGet$fr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fr();
      if (realmGet$fr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.frIndex, rowIndex, realmGet$fr, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.frIndex, rowIndex, false);
      }
      String realmGet$uk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uk();
      if (realmGet$uk != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ukIndex, rowIndex, realmGet$uk, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ukIndex, rowIndex, false);
      }
      String realmGet$az = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$az();
      if (realmGet$az != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.azIndex, rowIndex, realmGet$az, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.azIndex, rowIndex, false);
      }
      String realmGet$uz = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$uz();
      if (realmGet$uz != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.uzIndex, rowIndex, realmGet$uz, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.uzIndex, rowIndex, false);
      }
      String realmGet$es = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$es();
      if (realmGet$es != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.esIndex, rowIndex, realmGet$es, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.esIndex, rowIndex, false);
      }
      String realmGet$fi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$fi();
      if (realmGet$fi != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fiIndex, rowIndex, realmGet$fi, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.fiIndex, rowIndex, false);
      }
      String realmGet$nb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nb();
      if (realmGet$nb != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nbIndex, rowIndex, realmGet$nb, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nbIndex, rowIndex, false);
      }
      String realmGet$pt = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pt();
      if (realmGet$pt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ptIndex, rowIndex, realmGet$pt, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ptIndex, rowIndex, false);
      }
      String realmGet$pl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$pl();
      if (realmGet$pl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.plIndex, rowIndex, realmGet$pl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.plIndex, rowIndex, false);
      }
      String realmGet$nl = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$nl();
      if (realmGet$nl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nlIndex, rowIndex, realmGet$nl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nlIndex, rowIndex, false);
      }
      String realmGet$bg = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$bg();
      if (realmGet$bg != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bgIndex, rowIndex, realmGet$bg, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bgIndex, rowIndex, false);
      }
      String realmGet$th = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$th();
      if (realmGet$th != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.thIndex, rowIndex, realmGet$th, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.thIndex, rowIndex, false);
      }
      String realmGet$lo = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$lo();
      if (realmGet$lo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.loIndex, rowIndex, realmGet$lo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.loIndex, rowIndex, false);
      }
      String realmGet$ja = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ja();
      if (realmGet$ja != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.jaIndex, rowIndex, realmGet$ja, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.jaIndex, rowIndex, false);
      }
      String realmGet$ko = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ko();
      if (realmGet$ko != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.koIndex, rowIndex, realmGet$ko, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.koIndex, rowIndex, false);
      }
      String realmGet$he = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$he();
      if (realmGet$he != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.heIndex, rowIndex, realmGet$he, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.heIndex, rowIndex, false);
      }
      String realmGet$mn = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$mn();
      if (realmGet$mn != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.mnIndex, rowIndex, realmGet$mn, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.mnIndex, rowIndex, false);
      }
      String realmGet$kk = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$kk();
      if (realmGet$kk != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kkIndex, rowIndex, realmGet$kk, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.kkIndex, rowIndex, false);
      }
      String realmGet$vi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$vi();
      if (realmGet$vi != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.viIndex, rowIndex, realmGet$vi, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.viIndex, rowIndex, false);
      }
      String realmGet$hy = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hy();
      if (realmGet$hy != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hyIndex, rowIndex, realmGet$hy, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.hyIndex, rowIndex, false);
      }
      String realmGet$et = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$et();
      if (realmGet$et != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.etIndex, rowIndex, realmGet$et, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.etIndex, rowIndex, false);
      }
      String realmGet$hi = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hi();
      if (realmGet$hi != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hiIndex, rowIndex, realmGet$hi, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.hiIndex, rowIndex, false);
      }
      String realmGet$ur = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ur();
      if (realmGet$ur != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.urIndex, rowIndex, realmGet$ur, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.urIndex, rowIndex, false);
      }
      String realmGet$hr = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hr();
      if (realmGet$hr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hrIndex, rowIndex, realmGet$hr, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.hrIndex, rowIndex, false);
      }
      String realmGet$ka = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ka();
      if (realmGet$ka != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kaIndex, rowIndex, realmGet$ka, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.kaIndex, rowIndex, false);
      }
      String realmGet$ro = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ro();
      if (realmGet$ro != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.roIndex, rowIndex, realmGet$ro, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.roIndex, rowIndex, false);
      }
      String realmGet$sq = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$sq();
      if (realmGet$sq != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.sqIndex, rowIndex, realmGet$sq, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.sqIndex, rowIndex, false);
      }
      String realmGet$km = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$km();
      if (realmGet$km != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kmIndex, rowIndex, realmGet$km, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.kmIndex, rowIndex, false);
      }
      String realmGet$hu = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$hu();
      if (realmGet$hu != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.huIndex, rowIndex, realmGet$hu, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.huIndex, rowIndex, false);
      }
      String realmGet$ku = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ku();
      if (realmGet$ku != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.kuIndex, rowIndex, realmGet$ku, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.kuIndex, rowIndex, false);
      }
      String realmGet$ckb = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$ckb();
      if (realmGet$ckb != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.ckbIndex, rowIndex, realmGet$ckb, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ckbIndex, rowIndex, false);
      }
      String realmGet$cs = ((com_alvelor_finedine_models_I18nRealmProxyInterface) object).realmGet$cs();
      if (realmGet$cs != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.csIndex, rowIndex, realmGet$cs, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.csIndex, rowIndex, false);
      }
    }
  }

  /**
   * Builds or refreshes an unmanaged I18n holding the same 43 values as realmObject. cache keeps
   * one copy per source object across a detach operation. Returns null past maxDepth or for a null
   * source.
   */
  public static I18n createDetachedCopy(I18n realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Example: with maxDepth 0, currentDepth 0 copies and currentDepth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    I18n unmanagedObject;
    // First time this source is seen: make a new unmanaged object and remember the depth it was
    // reached at.
    if (cachedObject == null) {
      unmanagedObject = new I18n();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Example: cached at depth 1 and reached again at depth 2; since 2 >= 1, the cached copy
        // is returned without re-reading the row.
        return (I18n)cachedObject.object;
      }
      // Example: cached with minDepth 3 and now reached at depth 1. The same instance is refilled
      // below and minDepth becomes 1, so later visits at depth 1 or deeper reuse it.
      unmanagedObject = (I18n)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_alvelor_finedine_models_I18nRealmProxyInterface unmanagedCopy = (com_alvelor_finedine_models_I18nRealmProxyInterface) unmanagedObject;
    // Every source read goes through realmObject's getters, so realmObject must be valid. Each of
    // the 43 values is copied as is, null included.
    com_alvelor_finedine_models_I18nRealmProxyInterface realmSource = (com_alvelor_finedine_models_I18nRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$en(realmSource.realmGet$en());
    unmanagedCopy.realmSet$tr(realmSource.realmGet$tr());
    unmanagedCopy.realmSet$de(realmSource.realmGet$de());
    unmanagedCopy.realmSet$it(realmSource.realmGet$it());
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$sv(realmSource.realmGet$sv());
    unmanagedCopy.realmSet$ar(realmSource.realmGet$ar());
    unmanagedCopy.realmSet$el(realmSource.realmGet$el());
    unmanagedCopy.realmSet$ru(realmSource.realmGet$ru());
    unmanagedCopy.realmSet$zh(realmSource.realmGet$zh());
    unmanagedCopy.realmSet$fa(realmSource.realmGet$fa());
    unmanagedCopy.realmSet$fr(realmSource.realmGet$fr());
    unmanagedCopy.realmSet$uk(realmSource.realmGet$uk());
    unmanagedCopy.realmSet$az(realmSource.realmGet$az());
    unmanagedCopy.realmSet$uz(realmSource.realmGet$uz());
    unmanagedCopy.realmSet$es(realmSource.realmGet$es());
    unmanagedCopy.realmSet$fi(realmSource.realmGet$fi());
    unmanagedCopy.realmSet$nb(realmSource.realmGet$nb());
    unmanagedCopy.realmSet$pt(realmSource.realmGet$pt());
    unmanagedCopy.realmSet$pl(realmSource.realmGet$pl());
    unmanagedCopy.realmSet$nl(realmSource.realmGet$nl());
    unmanagedCopy.realmSet$bg(realmSource.realmGet$bg());
    unmanagedCopy.realmSet$th(realmSource.realmGet$th());
    unmanagedCopy.realmSet$lo(realmSource.realmGet$lo());
    unmanagedCopy.realmSet$ja(realmSource.realmGet$ja());
    unmanagedCopy.realmSet$ko(realmSource.realmGet$ko());
    unmanagedCopy.realmSet$he(realmSource.realmGet$he());
    unmanagedCopy.realmSet$mn(realmSource.realmGet$mn());
    unmanagedCopy.realmSet$kk(realmSource.realmGet$kk());
    unmanagedCopy.realmSet$vi(realmSource.realmGet$vi());
    unmanagedCopy.realmSet$hy(realmSource.realmGet$hy());
    unmanagedCopy.realmSet$et(realmSource.realmGet$et());
    unmanagedCopy.realmSet$hi(realmSource.realmGet$hi());
    unmanagedCopy.realmSet$ur(realmSource.realmGet$ur());
    unmanagedCopy.realmSet$hr(realmSource.realmGet$hr());
    unmanagedCopy.realmSet$ka(realmSource.realmGet$ka());
    unmanagedCopy.realmSet$ro(realmSource.realmGet$ro());
    unmanagedCopy.realmSet$sq(realmSource.realmGet$sq());
    unmanagedCopy.realmSet$km(realmSource.realmGet$km());
    unmanagedCopy.realmSet$hu(realmSource.realmGet$hu());
    unmanagedCopy.realmSet$ku(realmSource.realmGet$ku());
    unmanagedCopy.realmSet$ckb(realmSource.realmGet$ckb());
    unmanagedCopy.realmSet$cs(realmSource.realmGet$cs());

    // Returns the same instance stored in cache, so later visits see the filled copy.
    return unmanagedObject;
  }

  /**
   * Builds a one-line dump of all 43 columns in schema order, or "Invalid object" when the proxy
   * is not valid.
   */
  @Override
  public String toString() {
    // Checked first, so an object whose row is no longer valid prints a fixed text instead of the
    // getters throwing.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Output starts with "I18n = proxy[", then each column follows as {name:value}, separated by
    // commas.
    StringBuilder stringBuilder = new StringBuilder("I18n = proxy[");
    stringBuilder.append("{en:");
    // A null cell prints as the text null. Example: en "a" and tr null give I18n =
    // proxy[{en:a},{tr:null},... ending in ].
    stringBuilder.append(realmGet$en() != null ? realmGet$en() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tr:");
    stringBuilder.append(realmGet$tr() != null ? realmGet$tr() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{de:");
    stringBuilder.append(realmGet$de() != null ? realmGet$de() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{it:");
    stringBuilder.append(realmGet$it() != null ? realmGet$it() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sv:");
    stringBuilder.append(realmGet$sv() != null ? realmGet$sv() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ar:");
    stringBuilder.append(realmGet$ar() != null ? realmGet$ar() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{el:");
    stringBuilder.append(realmGet$el() != null ? realmGet$el() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ru:");
    stringBuilder.append(realmGet$ru() != null ? realmGet$ru() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{zh:");
    stringBuilder.append(realmGet$zh() != null ? realmGet$zh() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fa:");
    stringBuilder.append(realmGet$fa() != null ? realmGet$fa() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fr:");
    stringBuilder.append(realmGet$fr() != null ? realmGet$fr() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{uk:");
    stringBuilder.append(realmGet$uk() != null ? realmGet$uk() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{az:");
    stringBuilder.append(realmGet$az() != null ? realmGet$az() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{uz:");
    stringBuilder.append(realmGet$uz() != null ? realmGet$uz() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{es:");
    stringBuilder.append(realmGet$es() != null ? realmGet$es() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fi:");
    stringBuilder.append(realmGet$fi() != null ? realmGet$fi() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nb:");
    stringBuilder.append(realmGet$nb() != null ? realmGet$nb() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pt:");
    stringBuilder.append(realmGet$pt() != null ? realmGet$pt() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pl:");
    stringBuilder.append(realmGet$pl() != null ? realmGet$pl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nl:");
    stringBuilder.append(realmGet$nl() != null ? realmGet$nl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{bg:");
    stringBuilder.append(realmGet$bg() != null ? realmGet$bg() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{th:");
    stringBuilder.append(realmGet$th() != null ? realmGet$th() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lo:");
    stringBuilder.append(realmGet$lo() != null ? realmGet$lo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ja:");
    stringBuilder.append(realmGet$ja() != null ? realmGet$ja() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ko:");
    stringBuilder.append(realmGet$ko() != null ? realmGet$ko() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{he:");
    stringBuilder.append(realmGet$he() != null ? realmGet$he() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mn:");
    stringBuilder.append(realmGet$mn() != null ? realmGet$mn() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{kk:");
    stringBuilder.append(realmGet$kk() != null ? realmGet$kk() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{vi:");
    stringBuilder.append(realmGet$vi() != null ? realmGet$vi() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hy:");
    stringBuilder.append(realmGet$hy() != null ? realmGet$hy() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{et:");
    stringBuilder.append(realmGet$et() != null ? realmGet$et() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hi:");
    stringBuilder.append(realmGet$hi() != null ? realmGet$hi() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ur:");
    stringBuilder.append(realmGet$ur() != null ? realmGet$ur() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hr:");
    stringBuilder.append(realmGet$hr() != null ? realmGet$hr() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ka:");
    stringBuilder.append(realmGet$ka() != null ? realmGet$ka() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ro:");
    stringBuilder.append(realmGet$ro() != null ? realmGet$ro() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sq:");
    stringBuilder.append(realmGet$sq() != null ? realmGet$sq() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{km:");
    stringBuilder.append(realmGet$km() != null ? realmGet$km() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hu:");
    stringBuilder.append(realmGet$hu() != null ? realmGet$hu() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ku:");
    stringBuilder.append(realmGet$ku() != null ? realmGet$ku() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ckb:");
    stringBuilder.append(realmGet$ckb() != null ? realmGet$ckb() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cs:");
    stringBuilder.append(realmGet$cs() != null ? realmGet$cs() : "null");
    stringBuilder.append("}");
    // Closes the bracket opened by the prefix; no trailing comma follows the cs entry.
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes the ProxyState so that static helpers such as copyOrUpdate and insert can reach this
   * proxy's Realm and row.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes identity, not content: Realm path, table name and row index, matching equals. Column
   * values play no part.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    // Standard 17/31 combination; a null path or table name contributes 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into 32 bits. Example: index 4294967299 is 0x100000003; shifting
    // gives 1, XOR gives 0x100000002, and the int cast keeps 2. Small indexes such as 5 fold to 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they are the same class and point at the same row of the same table
   * in the same Realm file; values are not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // A plain I18n, or any other class, is never equal to a proxy, even with identical values.
    if (o == null || getClass() != o.getClass()) return false;

    com_alvelor_finedine_models_I18nRealmProxy aI18n = (com_alvelor_finedine_models_I18nRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aI18n.proxyState.getRealm$realm().getPath();
    // Paths are compared null-safely: both null counts as equal, one null as different.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aI18n.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index decides last; proxies for different rows of the same table differ even if
    // every column matches.
    return proxyState.getRow$realm().getIndex() == aI18n.proxyState.getRow$realm().getIndex();
  }
}
