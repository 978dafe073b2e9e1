/*
 * Routes each Realm operation that needs a concrete model type to the proxy class of one of 41
 * registered model classes. Most methods take a model class, or read it from an object, and walk
 * an if-else chain of Class.equals tests over those classes. They then forward their arguments to
 * the matching proxy's static method or constructor and cast the result back to the caller's type.
 * A class that matches no branch ends in the exception built by the inherited
 * getMissingProxyClassException. The only shared state is the unmodifiable MODEL_CLASSES set, and
 * newInstance borrows the BaseRealm object context for the length of one construction.
 */
package io.realm;

import android.util.JsonReader;

import com.alvelor.finedine.models.Ad;
import com.alvelor.finedine.models.AdSettings;
import com.alvelor.finedine.models.AuthenticationResponse;
import com.alvelor.finedine.models.Availability;
import com.alvelor.finedine.models.Calcium;
import com.alvelor.finedine.models.CheckoutDefaults;
import com.alvelor.finedine.models.CheckoutOptions;
import com.alvelor.finedine.models.Currency;
import com.alvelor.finedine.models.Dates;
import com.alvelor.finedine.models.Days;
import com.alvelor.finedine.models.Discount;
import com.alvelor.finedine.models.Employees;
import com.alvelor.finedine.models.Entity;
import com.alvelor.finedine.models.EntityDesign;
import com.alvelor.finedine.models.EntityExternalLinks;
import com.alvelor.finedine.models.EntityLocation;
import com.alvelor.finedine.models.EntityPrice;
import com.alvelor.finedine.models.FeedbackBulkResult;
import com.alvelor.finedine.models.FeedbackForm;
import com.alvelor.finedine.models.FeedbackFormQuestion;
import com.alvelor.finedine.models.FeedbackResultItem;
import com.alvelor.finedine.models.FlatMenuItem;
import com.alvelor.finedine.models.Friday;
import com.alvelor.finedine.models.Hour;
import com.alvelor.finedine.models.I18n;
import com.alvelor.finedine.models.Info;
import com.alvelor.finedine.models.Language;
import com.alvelor.finedine.models.ModifierGroup;
import com.alvelor.finedine.models.Modifiers;
import com.alvelor.finedine.models.Nutrition;
import com.alvelor.finedine.models.NutritionFact;
import com.alvelor.finedine.models.OptionSet;
import com.alvelor.finedine.models.ServiceOption;
import com.alvelor.finedine.models.Shop;
import com.alvelor.finedine.models.ShopAdditionalCharges;
import com.alvelor.finedine.models.ShopOptions;
import com.alvelor.finedine.models.ShopPlan;
import com.alvelor.finedine.models.ShopSocial;
import com.alvelor.finedine.models.Tables;
import com.alvelor.finedine.models.Themes;
import com.alvelor.finedine.models.ThemesOptions;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Registry of the 41 model classes this module handles. It is filled once in the static block
     * below and then returned as is by getModelClasses. Because it is wrapped in
     * Collections.unmodifiableSet, any add, remove or clear on the returned set throws
     * UnsupportedOperationException, so the registry cannot change at run time.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 41 matches the number of entries. The backing HashMap rounds it
        // up to 64 buckets, which gives a resize threshold of 48 at the default load factor of
        // 0.75, so all 41 adds fit without a rehash. A 49th entry would cross that threshold and
        // cause one resize: harmless, but a reason to raise the number when classes are added.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(41);
        // Insertion order has no meaning in a HashSet, because iteration order over MODEL_CLASSES
        // is set by hashing, not by this list. The list still follows the same branch order used
        // in the dispatch methods below. That makes it easier to check that a class appears in
        // every one of them.
        modelClasses.add(ShopSocial.class);
        modelClasses.add(EntityLocation.class);
        modelClasses.add(Themes.class);
        modelClasses.add(Modifiers.class);
        modelClasses.add(Info.class);
        modelClasses.add(Employees.class);
        modelClasses.add(EntityExternalLinks.class);
        modelClasses.add(AuthenticationResponse.class);
        modelClasses.add(Availability.class);
        modelClasses.add(FlatMenuItem.class);
        modelClasses.add(ShopAdditionalCharges.class);
        modelClasses.add(NutritionFact.class);
        modelClasses.add(FeedbackFormQuestion.class);
        modelClasses.add(ThemesOptions.class);
        modelClasses.add(EntityDesign.class);
        // Shop is the sixteenth entry. Adding or removing a model means changing this set, the
        // schema map and every dispatch chain together, because each method keeps its own
        // hand-written copy of the class list and nothing ties them to one another.
        modelClasses.add(Shop.class);
        modelClasses.add(Tables.class);
        modelClasses.add(EntityPrice.class);
        modelClasses.add(CheckoutOptions.class);
        modelClasses.add(Currency.class);
        modelClasses.add(Hour.class);
        modelClasses.add(I18n.class);
        modelClasses.add(AdSettings.class);
        modelClasses.add(FeedbackBulkResult.class);
        modelClasses.add(Nutrition.class);
        modelClasses.add(ShopOptions.class);
        modelClasses.add(OptionSet.class);
        modelClasses.add(Days.class);
        modelClasses.add(FeedbackResultItem.class);
        modelClasses.add(ShopPlan.class);
        modelClasses.add(CheckoutDefaults.class);
        modelClasses.add(Discount.class);
        modelClasses.add(Friday.class);
        modelClasses.add(Language.class);
        modelClasses.add(FeedbackForm.class);
        // Entity, EntityLocation, EntityDesign, EntityPrice and EntityExternalLinks are separate
        // Class objects. The equality tests below compare whole class objects, not name prefixes,
        // so these similar names never match each other's branches.
        modelClasses.add(Entity.class);
        modelClasses.add(ModifierGroup.class);
        modelClasses.add(Calcium.class);
        modelClasses.add(Ad.class);
        modelClasses.add(ServiceOption.class);
        // Dates is the 41st and last entry. In every chain below it is also the last branch, so
        // resolving Dates.class costs 41 Class.equals calls before its proxy is reached, while
        // ShopSocial.class costs one.
        modelClasses.add(Dates.class);
        // The raw HashSet is a local variable of the static block and can be reached only through
        // this wrapper. Once class initialization finishes, no reference remains through which the
        // underlying set could be changed.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call, pairing each model class with the schema description that
     * its proxy reports. Unlike getModelClasses, the result is an ordinary mutable HashMap, so a
     * caller that edits it changes only its own copy and leaves later calls unaffected.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A capacity of 41 again gives 64 buckets and a resize threshold of 48, which is enough
        // for the 41 puts that follow without any rehashing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(41);
        // Each value comes from the static getExpectedObjectSchemaInfo of the proxy named in the
        // same line as its key. A key paired with the wrong proxy would file one model's schema
        // description under another model's class, so the class on the left and the proxy on the
        // right must stay in step.
        infoMap.put(ShopSocial.class, io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EntityLocation.class, io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Themes.class, io.realm.com_alvelor_finedine_models_ThemesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Modifiers.class, io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Info.class, io.realm.com_alvelor_finedine_models_InfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Employees.class, io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EntityExternalLinks.class, io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AuthenticationResponse.class, io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Availability.class, io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FlatMenuItem.class, io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ShopAdditionalCharges.class, io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NutritionFact.class, io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedbackFormQuestion.class, io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ThemesOptions.class, io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EntityDesign.class, io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Shop.class, io.realm.com_alvelor_finedine_models_ShopRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Tables.class, io.realm.com_alvelor_finedine_models_TablesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EntityPrice.class, io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CheckoutOptions.class, io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Currency.class, io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.getExpectedObjectSchemaInfo());
        // Nothing here caches the OsObjectSchemaInfo objects: every call to this method repeats
        // all 41 proxy calls. Callers that need the map more than once may keep the returned map
        // rather than calling again.
        infoMap.put(Hour.class, io.realm.com_alvelor_finedine_models_HourRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(I18n.class, io.realm.com_alvelor_finedine_models_I18nRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AdSettings.class, io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedbackBulkResult.class, io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Nutrition.class, io.realm.com_alvelor_finedine_models_NutritionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ShopOptions.class, io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OptionSet.class, io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Days.class, io.realm.com_alvelor_finedine_models_DaysRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedbackResultItem.class, io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ShopPlan.class, io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CheckoutDefaults.class, io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Discount.class, io.realm.com_alvelor_finedine_models_DiscountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Friday.class, io.realm.com_alvelor_finedine_models_FridayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Language.class, io.realm.com_alvelor_finedine_models_LanguageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedbackForm.class, io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Entity.class, io.realm.com_alvelor_finedine_models_EntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ModifierGroup.class, io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Calcium.class, io.realm.com_alvelor_finedine_models_CalciumRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ad.class, io.realm.com_alvelor_finedine_models_AdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceOption.class, io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dates.class, io.realm.com_alvelor_finedine_models_DatesRealmProxy.getExpectedObjectSchemaInfo());
        // All 41 keys are distinct classes, so no put overwrites an earlier one and the returned
        // map always holds exactly 41 entries.
        return infoMap;
    }

    /**
     * Returns the column layout for one model class by handing schemaInfo to that class's proxy.
     * The OsSchemaInfo is passed through untouched; this method only chooses which proxy reads it,
     * and the result is widened to the common ColumnInfo type.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass, inherited from RealmProxyMediator, runs before any branch is tested, so any
        // class it rejects never reaches the chain below.
        checkClass(clazz);

        // Class.equals is an identity match on the class object. A subclass of ShopSocial, or a
        // different class that happens to share its simple name in another package, falls through
        // every branch to the final throw.
        if (clazz.equals(ShopSocial.class)) {
            return io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EntityLocation.class)) {
            return io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Themes.class)) {
            return io.realm.com_alvelor_finedine_models_ThemesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Modifiers.class)) {
            return io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Info.class)) {
            return io.realm.com_alvelor_finedine_models_InfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Employees.class)) {
            return io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EntityExternalLinks.class)) {
            return io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthenticationResponse.class)) {
            return io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Availability.class)) {
            return io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FlatMenuItem.class)) {
            return io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            return io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NutritionFact.class)) {
            return io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            return io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ThemesOptions.class)) {
            return io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EntityDesign.class)) {
            return io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Shop.class)) {
            // Shop matches on the sixteenth comparison, after the fifteen classes listed above it
            // have failed. The schemaInfo passed in goes straight to
            // ShopRealmProxy.createColumnInfo, and its specific return type is widened to
            // ColumnInfo.
            return io.realm.com_alvelor_finedine_models_ShopRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Tables.class)) {
            return io.realm.com_alvelor_finedine_models_TablesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EntityPrice.class)) {
            return io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CheckoutOptions.class)) {
            return io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Currency.class)) {
            return io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Hour.class)) {
            return io.realm.com_alvelor_finedine_models_HourRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(I18n.class)) {
            return io.realm.com_alvelor_finedine_models_I18nRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AdSettings.class)) {
            return io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            return io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Nutrition.class)) {
            return io.realm.com_alvelor_finedine_models_NutritionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ShopOptions.class)) {
            return io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OptionSet.class)) {
            return io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Days.class)) {
            return io.realm.com_alvelor_finedine_models_DaysRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedbackResultItem.class)) {
            return io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ShopPlan.class)) {
            return io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CheckoutDefaults.class)) {
            return io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Discount.class)) {
            return io.realm.com_alvelor_finedine_models_DiscountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Friday.class)) {
            return io.realm.com_alvelor_finedine_models_FridayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Language.class)) {
            return io.realm.com_alvelor_finedine_models_LanguageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedbackForm.class)) {
            return io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Entity.class)) {
            return io.realm.com_alvelor_finedine_models_EntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ModifierGroup.class)) {
            return io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Calcium.class)) {
            return io.realm.com_alvelor_finedine_models_CalciumRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Ad.class)) {
            return io.realm.com_alvelor_finedine_models_AdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServiceOption.class)) {
            return io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Dates.class)) {
            // Dates is the last branch and is reached only after 40 failed comparisons. Placing a
            // new class at the end of a chain adds one comparison for that class alone.
            return io.realm.com_alvelor_finedine_models_DatesRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz is none of the 41 model classes. The exception comes from
            // the inherited getMissingProxyClassException and is thrown here, so this method never
            // returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to a fixed string literal. Each literal is written out by hand rather
     * than taken from Class.getSimpleName, so renaming a model class leaves its string unchanged
     * until the matching line here is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same class check as in createColumnInfo runs before any string is chosen.
        checkClass(clazz);

        if (clazz.equals(ShopSocial.class)) {
            // For example, ShopSocial.class returns "ShopSocial" on the first comparison. Every
            // literal in this method is spelled exactly like the simple name of the class its
            // branch tests.
            return "ShopSocial";
        } else if (clazz.equals(EntityLocation.class)) {
            return "EntityLocation";
        } else if (clazz.equals(Themes.class)) {
            return "Themes";
        } else if (clazz.equals(Modifiers.class)) {
            return "Modifiers";
        } else if (clazz.equals(Info.class)) {
            return "Info";
        } else if (clazz.equals(Employees.class)) {
            return "Employees";
        } else if (clazz.equals(EntityExternalLinks.class)) {
            return "EntityExternalLinks";
        } else if (clazz.equals(AuthenticationResponse.class)) {
            return "AuthenticationResponse";
        } else if (clazz.equals(Availability.class)) {
            return "Availability";
        } else if (clazz.equals(FlatMenuItem.class)) {
            return "FlatMenuItem";
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            return "ShopAdditionalCharges";
        } else if (clazz.equals(NutritionFact.class)) {
            return "NutritionFact";
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            return "FeedbackFormQuestion";
        } else if (clazz.equals(ThemesOptions.class)) {
            return "ThemesOptions";
        } else if (clazz.equals(EntityDesign.class)) {
            return "EntityDesign";
        } else if (clazz.equals(Shop.class)) {
            return "Shop";
        } else if (clazz.equals(Tables.class)) {
            return "Tables";
        } else if (clazz.equals(EntityPrice.class)) {
            return "EntityPrice";
        } else if (clazz.equals(CheckoutOptions.class)) {
            return "CheckoutOptions";
        } else if (clazz.equals(Currency.class)) {
            return "Currency";
        } else if (clazz.equals(Hour.class)) {
            return "Hour";
        } else if (clazz.equals(I18n.class)) {
            // I18n.class yields "I18n" after 22 comparisons. The string is returned exactly as
            // written, with no change of case, so "I18n" and "i18n" would count as different
            // names.
            return "I18n";
        } else if (clazz.equals(AdSettings.class)) {
            return "AdSettings";
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            return "FeedbackBulkResult";
        } else if (clazz.equals(Nutrition.class)) {
            return "Nutrition";
        } else if (clazz.equals(ShopOptions.class)) {
            return "ShopOptions";
        } else if (clazz.equals(OptionSet.class)) {
            return "OptionSet";
        } else if (clazz.equals(Days.class)) {
            return "Days";
        } else if (clazz.equals(FeedbackResultItem.class)) {
            return "FeedbackResultItem";
        } else if (clazz.equals(ShopPlan.class)) {
            return "ShopPlan";
        } else if (clazz.equals(CheckoutDefaults.class)) {
            return "CheckoutDefaults";
        } else if (clazz.equals(Discount.class)) {
            return "Discount";
        } else if (clazz.equals(Friday.class)) {
            return "Friday";
        } else if (clazz.equals(Language.class)) {
            return "Language";
        } else if (clazz.equals(FeedbackForm.class)) {
            return "FeedbackForm";
        } else if (clazz.equals(Entity.class)) {
            return "Entity";
        } else if (clazz.equals(ModifierGroup.class)) {
            return "ModifierGroup";
        } else if (clazz.equals(Calcium.class)) {
            return "Calcium";
        } else if (clazz.equals(Ad.class)) {
            return "Ad";
        } else if (clazz.equals(ServiceOption.class)) {
            return "ServiceOption";
        } else if (clazz.equals(Dates.class)) {
            return "Dates";
        } else {
            // An unknown class throws rather than returning null or a name computed from the
            // class, so callers can rely on a non-null result for every class that gets this far.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy object for an existing row. The proxy constructors take no arguments, so
     * realm, row, column info, the default-value flag and the list of excluded fields can reach
     * the new object only through the BaseRealm object context. That context is filled before the
     * constructor runs and emptied afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object comes from BaseRealm.objectContext. The same object is set, used and
        // cleared within this single call, and no reference to it is kept.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm, typed Object, to BaseRealm happens here. Any other type
            // throws ClassCastException before a proxy exists. Because the set call is inside the
            // try, the finally block still runs after such a failure.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set but still inside the try. A rejected class
            // therefore leaves the context cleared by the finally block rather than holding this
            // call's row.
            checkClass(clazz);

            if (clazz.equals(ShopSocial.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class. That turns the result into type E without an unchecked cast; a
                // proxy of an unrelated type would throw ClassCastException here.
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy());
            } else if (clazz.equals(EntityLocation.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy());
            } else if (clazz.equals(Themes.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ThemesRealmProxy());
            } else if (clazz.equals(Modifiers.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ModifiersRealmProxy());
            } else if (clazz.equals(Info.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_InfoRealmProxy());
            } else if (clazz.equals(Employees.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_EmployeesRealmProxy());
            } else if (clazz.equals(EntityExternalLinks.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy());
            } else if (clazz.equals(AuthenticationResponse.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy());
            } else if (clazz.equals(Availability.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy());
            } else if (clazz.equals(FlatMenuItem.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy());
            } else if (clazz.equals(ShopAdditionalCharges.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy());
            } else if (clazz.equals(NutritionFact.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy());
            } else if (clazz.equals(FeedbackFormQuestion.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy());
            } else if (clazz.equals(ThemesOptions.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy());
            } else if (clazz.equals(EntityDesign.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy());
            } else if (clazz.equals(Shop.class)) {
                // A Shop request becomes a new ShopRealmProxy here. Each call allocates a fresh
                // object, so two calls for the same row return two distinct Java objects and
                // cannot be compared with ==.
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ShopRealmProxy());
            } else if (clazz.equals(Tables.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_TablesRealmProxy());
            } else if (clazz.equals(EntityPrice.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy());
            } else if (clazz.equals(CheckoutOptions.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy());
            } else if (clazz.equals(Currency.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_CurrencyRealmProxy());
            } else if (clazz.equals(Hour.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_HourRealmProxy());
            } else if (clazz.equals(I18n.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_I18nRealmProxy());
            } else if (clazz.equals(AdSettings.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy());
            } else if (clazz.equals(FeedbackBulkResult.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy());
            } else if (clazz.equals(Nutrition.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_NutritionRealmProxy());
            } else if (clazz.equals(ShopOptions.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy());
            } else if (clazz.equals(OptionSet.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_OptionSetRealmProxy());
            } else if (clazz.equals(Days.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_DaysRealmProxy());
            } else if (clazz.equals(FeedbackResultItem.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy());
            } else if (clazz.equals(ShopPlan.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy());
            } else if (clazz.equals(CheckoutDefaults.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy());
            } else if (clazz.equals(Discount.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_DiscountRealmProxy());
            } else if (clazz.equals(Friday.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_FridayRealmProxy());
            } else if (clazz.equals(Language.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_LanguageRealmProxy());
            } else if (clazz.equals(FeedbackForm.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy());
            } else if (clazz.equals(Entity.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_EntityRealmProxy());
            } else if (clazz.equals(ModifierGroup.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy());
            } else if (clazz.equals(Calcium.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_CalciumRealmProxy());
            } else if (clazz.equals(Ad.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_AdRealmProxy());
            } else if (clazz.equals(ServiceOption.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy());
            } else if (clazz.equals(Dates.class)) {
                return clazz.cast(new io.realm.com_alvelor_finedine_models_DatesRealmProxy());
            } else {
                // An unknown class throws from inside the try, so the finally block still runs and
                // the context does not keep this call's realm or row.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear() in the finally block runs on every exit, whether normal or thrown. Without
            // it, the context would keep references to this call's realm, row, column info and
            // excluded-field list after the method returns.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable set on every call. No copy is made, so all callers share
        // one instance, and none of them can alter it.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm through the proxy for its class, passing update, cache and flags
     * through unchanged, and casts the proxy's result back to E. The model class is read from the
     * object itself, and no checkClass call comes first. A null obj fails the instanceof test and
     * then throws NullPointerException at getClass, before any branch is tested.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A RealmObjectProxy is an instance of a proxy subclass, so getSuperclass steps back to
        // the model class; any other object is taken at its own class. For example, a Shop held as
        // a ShopRealmProxy resolves to Shop.class through its superclass, and a plain Shop is
        // Shop.class already. A subclass of a model that is not a proxy keeps its own class and
        // matches no branch.
        if (clazz.equals(ShopSocial.class)) {
            // Column info is looked up by class in realm.getSchema() on every call and cast to
            // ShopSocialColumnInfo. The cast assumes the schema holds that proxy's own ColumnInfo
            // subclass for ShopSocial; any other stored type would throw ClassCastException here.
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.ShopSocialColumnInfo) realm.getSchema().getColumnInfo(ShopSocial.class), (ShopSocial) obj, update, cache, flags));
        } else if (clazz.equals(EntityLocation.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.EntityLocationColumnInfo) realm.getSchema().getColumnInfo(EntityLocation.class), (EntityLocation) obj, update, cache, flags));
        } else if (clazz.equals(Themes.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ThemesRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ThemesRealmProxy.ThemesColumnInfo) realm.getSchema().getColumnInfo(Themes.class), (Themes) obj, update, cache, flags));
        } else if (clazz.equals(Modifiers.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.ModifiersColumnInfo) realm.getSchema().getColumnInfo(Modifiers.class), (Modifiers) obj, update, cache, flags));
        } else if (clazz.equals(Info.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_InfoRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_InfoRealmProxy.InfoColumnInfo) realm.getSchema().getColumnInfo(Info.class), (Info) obj, update, cache, flags));
        } else if (clazz.equals(Employees.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.EmployeesColumnInfo) realm.getSchema().getColumnInfo(Employees.class), (Employees) obj, update, cache, flags));
        } else if (clazz.equals(EntityExternalLinks.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.EntityExternalLinksColumnInfo) realm.getSchema().getColumnInfo(EntityExternalLinks.class), (EntityExternalLinks) obj, update, cache, flags));
        } else if (clazz.equals(AuthenticationResponse.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.AuthenticationResponseColumnInfo) realm.getSchema().getColumnInfo(AuthenticationResponse.class), (AuthenticationResponse) obj, update, cache, flags));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.AvailabilityColumnInfo) realm.getSchema().getColumnInfo(Availability.class), (Availability) obj, update, cache, flags));
        } else if (clazz.equals(FlatMenuItem.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.FlatMenuItemColumnInfo) realm.getSchema().getColumnInfo(FlatMenuItem.class), (FlatMenuItem) obj, update, cache, flags));
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.ShopAdditionalChargesColumnInfo) realm.getSchema().getColumnInfo(ShopAdditionalCharges.class), (ShopAdditionalCharges) obj, update, cache, flags));
        } else if (clazz.equals(NutritionFact.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.NutritionFactColumnInfo) realm.getSchema().getColumnInfo(NutritionFact.class), (NutritionFact) obj, update, cache, flags));
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.FeedbackFormQuestionColumnInfo) realm.getSchema().getColumnInfo(FeedbackFormQuestion.class), (FeedbackFormQuestion) obj, update, cache, flags));
        } else if (clazz.equals(ThemesOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.ThemesOptionsColumnInfo) realm.getSchema().getColumnInfo(ThemesOptions.class), (ThemesOptions) obj, update, cache, flags));
        } else if (clazz.equals(EntityDesign.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.EntityDesignColumnInfo) realm.getSchema().getColumnInfo(EntityDesign.class), (EntityDesign) obj, update, cache, flags));
        } else if (clazz.equals(Shop.class)) {
            // For Shop, the cache map is passed by reference. Any entries the proxy adds while
            // copying are visible to the caller afterwards, and to any later call that is given
            // the same map.
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ShopRealmProxy.ShopColumnInfo) realm.getSchema().getColumnInfo(Shop.class), (Shop) obj, update, cache, flags));
        } else if (clazz.equals(Tables.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_TablesRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_TablesRealmProxy.TablesColumnInfo) realm.getSchema().getColumnInfo(Tables.class), (Tables) obj, update, cache, flags));
        } else if (clazz.equals(EntityPrice.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.EntityPriceColumnInfo) realm.getSchema().getColumnInfo(EntityPrice.class), (EntityPrice) obj, update, cache, flags));
        } else if (clazz.equals(CheckoutOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.CheckoutOptionsColumnInfo) realm.getSchema().getColumnInfo(CheckoutOptions.class), (CheckoutOptions) obj, update, cache, flags));
        } else if (clazz.equals(Currency.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.CurrencyColumnInfo) realm.getSchema().getColumnInfo(Currency.class), (Currency) obj, update, cache, flags));
        } else if (clazz.equals(Hour.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_HourRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_HourRealmProxy.HourColumnInfo) realm.getSchema().getColumnInfo(Hour.class), (Hour) obj, update, cache, flags));
        } else if (clazz.equals(I18n.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_I18nRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_I18nRealmProxy.I18nColumnInfo) realm.getSchema().getColumnInfo(I18n.class), (I18n) obj, update, cache, flags));
        } else if (clazz.equals(AdSettings.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.AdSettingsColumnInfo) realm.getSchema().getColumnInfo(AdSettings.class), (AdSettings) obj, update, cache, flags));
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.FeedbackBulkResultColumnInfo) realm.getSchema().getColumnInfo(FeedbackBulkResult.class), (FeedbackBulkResult) obj, update, cache, flags));
        } else if (clazz.equals(Nutrition.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_NutritionRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_NutritionRealmProxy.NutritionColumnInfo) realm.getSchema().getColumnInfo(Nutrition.class), (Nutrition) obj, update, cache, flags));
        } else if (clazz.equals(ShopOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.ShopOptionsColumnInfo) realm.getSchema().getColumnInfo(ShopOptions.class), (ShopOptions) obj, update, cache, flags));
        } else if (clazz.equals(OptionSet.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.OptionSetColumnInfo) realm.getSchema().getColumnInfo(OptionSet.class), (OptionSet) obj, update, cache, flags));
        } else if (clazz.equals(Days.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DaysRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_DaysRealmProxy.DaysColumnInfo) realm.getSchema().getColumnInfo(Days.class), (Days) obj, update, cache, flags));
        } else if (clazz.equals(FeedbackResultItem.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.FeedbackResultItemColumnInfo) realm.getSchema().getColumnInfo(FeedbackResultItem.class), (FeedbackResultItem) obj, update, cache, flags));
        } else if (clazz.equals(ShopPlan.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.ShopPlanColumnInfo) realm.getSchema().getColumnInfo(ShopPlan.class), (ShopPlan) obj, update, cache, flags));
        } else if (clazz.equals(CheckoutDefaults.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.CheckoutDefaultsColumnInfo) realm.getSchema().getColumnInfo(CheckoutDefaults.class), (CheckoutDefaults) obj, update, cache, flags));
        } else if (clazz.equals(Discount.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DiscountRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_DiscountRealmProxy.DiscountColumnInfo) realm.getSchema().getColumnInfo(Discount.class), (Discount) obj, update, cache, flags));
        } else if (clazz.equals(Friday.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FridayRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_FridayRealmProxy.FridayColumnInfo) realm.getSchema().getColumnInfo(Friday.class), (Friday) obj, update, cache, flags));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_LanguageRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_LanguageRealmProxy.LanguageColumnInfo) realm.getSchema().getColumnInfo(Language.class), (Language) obj, update, cache, flags));
        } else if (clazz.equals(FeedbackForm.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.FeedbackFormColumnInfo) realm.getSchema().getColumnInfo(FeedbackForm.class), (FeedbackForm) obj, update, cache, flags));
        } else if (clazz.equals(Entity.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_EntityRealmProxy.EntityColumnInfo) realm.getSchema().getColumnInfo(Entity.class), (Entity) obj, update, cache, flags));
        } else if (clazz.equals(ModifierGroup.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.ModifierGroupColumnInfo) realm.getSchema().getColumnInfo(ModifierGroup.class), (ModifierGroup) obj, update, cache, flags));
        } else if (clazz.equals(Calcium.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CalciumRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_CalciumRealmProxy.CalciumColumnInfo) realm.getSchema().getColumnInfo(Calcium.class), (Calcium) obj, update, cache, flags));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AdRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_AdRealmProxy.AdColumnInfo) realm.getSchema().getColumnInfo(Ad.class), (Ad) obj, update, cache, flags));
        } else if (clazz.equals(ServiceOption.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.ServiceOptionColumnInfo) realm.getSchema().getColumnInfo(ServiceOption.class), (ServiceOption) obj, update, cache, flags));
        } else if (clazz.equals(Dates.class)) {
            // flags, a set of ImportFlag values, is never read by this method; it is only routed
            // to the proxy along with the other arguments.
            return clazz.cast(io.realm.com_alvelor_finedine_models_DatesRealmProxy.copyOrUpdate(realm, (io.realm.com_alvelor_finedine_models_DatesRealmProxy.DatesColumnInfo) realm.getSchema().getColumnInfo(Dates.class), (Dates) obj, update, cache, flags));
        } else {
            // No checkClass guard precedes this chain, so this throw is the only place where
            // copyOrUpdate rejects a class outside the 41.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the static insert of its proxy. Nothing is returned: apart from
     * the realm itself, the only output visible to the caller is whatever the proxy records in
     * cache, which maps each model object to a Long.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        //noinspection unchecked
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class is resolved as in copyOrUpdate: proxies step up to their superclass, and other
        // objects use their own class. A null object fails instanceof and then throws
        // NullPointerException at getClass, before this test runs.
        if (clazz.equals(ShopSocial.class)) {
            io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.insert(realm, (ShopSocial) object, cache);
        } else if (clazz.equals(EntityLocation.class)) {
            io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.insert(realm, (EntityLocation) object, cache);
        } else if (clazz.equals(Themes.class)) {
            io.realm.com_alvelor_finedine_models_ThemesRealmProxy.insert(realm, (Themes) object, cache);
        } else if (clazz.equals(Modifiers.class)) {
            io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.insert(realm, (Modifiers) object, cache);
        } else if (clazz.equals(Info.class)) {
            io.realm.com_alvelor_finedine_models_InfoRealmProxy.insert(realm, (Info) object, cache);
        } else if (clazz.equals(Employees.class)) {
            io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.insert(realm, (Employees) object, cache);
        } else if (clazz.equals(EntityExternalLinks.class)) {
            io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.insert(realm, (EntityExternalLinks) object, cache);
        } else if (clazz.equals(AuthenticationResponse.class)) {
            io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.insert(realm, (AuthenticationResponse) object, cache);
        } else if (clazz.equals(Availability.class)) {
            io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.insert(realm, (Availability) object, cache);
        } else if (clazz.equals(FlatMenuItem.class)) {
            io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.insert(realm, (FlatMenuItem) object, cache);
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.insert(realm, (ShopAdditionalCharges) object, cache);
        } else if (clazz.equals(NutritionFact.class)) {
            io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.insert(realm, (NutritionFact) object, cache);
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.insert(realm, (FeedbackFormQuestion) object, cache);
        } else if (clazz.equals(ThemesOptions.class)) {
            io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.insert(realm, (ThemesOptions) object, cache);
        } else if (clazz.equals(EntityDesign.class)) {
            io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.insert(realm, (EntityDesign) object, cache);
        } else if (clazz.equals(Shop.class)) {
            // Both a Shop held as a ShopRealmProxy and a plain Shop reach this branch. Either one
            // is given to ShopRealmProxy.insert together with the caller's cache map.
            io.realm.com_alvelor_finedine_models_ShopRealmProxy.insert(realm, (Shop) object, cache);
        } else if (clazz.equals(Tables.class)) {
            io.realm.com_alvelor_finedine_models_TablesRealmProxy.insert(realm, (Tables) object, cache);
        } else if (clazz.equals(EntityPrice.class)) {
            io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.insert(realm, (EntityPrice) object, cache);
        } else if (clazz.equals(CheckoutOptions.class)) {
            io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.insert(realm, (CheckoutOptions) object, cache);
        } else if (clazz.equals(Currency.class)) {
            io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.insert(realm, (Currency) object, cache);
        } else if (clazz.equals(Hour.class)) {
            io.realm.com_alvelor_finedine_models_HourRealmProxy.insert(realm, (Hour) object, cache);
        } else if (clazz.equals(I18n.class)) {
            io.realm.com_alvelor_finedine_models_I18nRealmProxy.insert(realm, (I18n) object, cache);
        } else if (clazz.equals(AdSettings.class)) {
            io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.insert(realm, (AdSettings) object, cache);
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.insert(realm, (FeedbackBulkResult) object, cache);
        } else if (clazz.equals(Nutrition.class)) {
            io.realm.com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, (Nutrition) object, cache);
        } else if (clazz.equals(ShopOptions.class)) {
            io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.insert(realm, (ShopOptions) object, cache);
        } else if (clazz.equals(OptionSet.class)) {
            io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.insert(realm, (OptionSet) object, cache);
        } else if (clazz.equals(Days.class)) {
            io.realm.com_alvelor_finedine_models_DaysRealmProxy.insert(realm, (Days) object, cache);
        } else if (clazz.equals(FeedbackResultItem.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.insert(realm, (FeedbackResultItem) object, cache);
        } else if (clazz.equals(ShopPlan.class)) {
            io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.insert(realm, (ShopPlan) object, cache);
        } else if (clazz.equals(CheckoutDefaults.class)) {
            io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.insert(realm, (CheckoutDefaults) object, cache);
        } else if (clazz.equals(Discount.class)) {
            io.realm.com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, (Discount) object, cache);
        } else if (clazz.equals(Friday.class)) {
            io.realm.com_alvelor_finedine_models_FridayRealmProxy.insert(realm, (Friday) object, cache);
        } else if (clazz.equals(Language.class)) {
            io.realm.com_alvelor_finedine_models_LanguageRealmProxy.insert(realm, (Language) object, cache);
        } else if (clazz.equals(FeedbackForm.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.insert(realm, (FeedbackForm) object, cache);
        } else if (clazz.equals(Entity.class)) {
            io.realm.com_alvelor_finedine_models_EntityRealmProxy.insert(realm, (Entity) object, cache);
        } else if (clazz.equals(ModifierGroup.class)) {
            io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.insert(realm, (ModifierGroup) object, cache);
        } else if (clazz.equals(Calcium.class)) {
            io.realm.com_alvelor_finedine_models_CalciumRealmProxy.insert(realm, (Calcium) object, cache);
        } else if (clazz.equals(Ad.class)) {
            io.realm.com_alvelor_finedine_models_AdRealmProxy.insert(realm, (Ad) object, cache);
        } else if (clazz.equals(ServiceOption.class)) {
            io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.insert(realm, (ServiceOption) object, cache);
        } else if (clazz.equals(Dates.class)) {
            io.realm.com_alvelor_finedine_models_DatesRealmProxy.insert(realm, (Dates) object, cache);
        } else {
            // No checkClass call comes first, so this exception is the only guard against an
            // object whose class is not one of the 41.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, sharing one cache map across all of its elements. Only the first
     * element's class decides the routing. The remaining elements go to that class's proxy as an
     * iterator, so every element must be of the same model class as the first.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The single iterator is used in two stages. next() takes the first element to decide the
        // routing, and then the same iterator, already past that element, is handed on to the
        // proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map's capacity is the collection's size, used as a sizing hint for the per-element
        // entries. For an empty collection the map is created with capacity 0 and never used.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection hasNext is false, so nothing is inserted and no exception is
        // thrown. A null first element throws NullPointerException at getClass on the next line.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            //noinspection unchecked
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own through its proxy's single-object insert,
            // using the same cache map the remaining elements will share.
            if (clazz.equals(ShopSocial.class)) {
                io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.insert(realm, (ShopSocial) object, cache);
            } else if (clazz.equals(EntityLocation.class)) {
                io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.insert(realm, (EntityLocation) object, cache);
            } else if (clazz.equals(Themes.class)) {
                io.realm.com_alvelor_finedine_models_ThemesRealmProxy.insert(realm, (Themes) object, cache);
            } else if (clazz.equals(Modifiers.class)) {
                io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.insert(realm, (Modifiers) object, cache);
            } else if (clazz.equals(Info.class)) {
                io.realm.com_alvelor_finedine_models_InfoRealmProxy.insert(realm, (Info) object, cache);
            } else if (clazz.equals(Employees.class)) {
                io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.insert(realm, (Employees) object, cache);
            } else if (clazz.equals(EntityExternalLinks.class)) {
                io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.insert(realm, (EntityExternalLinks) object, cache);
            } else if (clazz.equals(AuthenticationResponse.class)) {
                io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.insert(realm, (AuthenticationResponse) object, cache);
            } else if (clazz.equals(Availability.class)) {
                io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.insert(realm, (Availability) object, cache);
            } else if (clazz.equals(FlatMenuItem.class)) {
                io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.insert(realm, (FlatMenuItem) object, cache);
            } else if (clazz.equals(ShopAdditionalCharges.class)) {
                io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.insert(realm, (ShopAdditionalCharges) object, cache);
            } else if (clazz.equals(NutritionFact.class)) {
                io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.insert(realm, (NutritionFact) object, cache);
            } else if (clazz.equals(FeedbackFormQuestion.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.insert(realm, (FeedbackFormQuestion) object, cache);
            } else if (clazz.equals(ThemesOptions.class)) {
                io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.insert(realm, (ThemesOptions) object, cache);
            } else if (clazz.equals(EntityDesign.class)) {
                io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.insert(realm, (EntityDesign) object, cache);
            } else if (clazz.equals(Shop.class)) {
                // Example with three Shop objects a, b and c: a is inserted here, and then the
                // iterator, now positioned at b, goes to ShopRealmProxy's iterator-taking insert
                // in the second chain, which goes on from b and c.
                io.realm.com_alvelor_finedine_models_ShopRealmProxy.insert(realm, (Shop) object, cache);
            } else if (clazz.equals(Tables.class)) {
                io.realm.com_alvelor_finedine_models_TablesRealmProxy.insert(realm, (Tables) object, cache);
            } else if (clazz.equals(EntityPrice.class)) {
                io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.insert(realm, (EntityPrice) object, cache);
            } else if (clazz.equals(CheckoutOptions.class)) {
                io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.insert(realm, (CheckoutOptions) object, cache);
            } else if (clazz.equals(Currency.class)) {
                io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.insert(realm, (Currency) object, cache);
            } else if (clazz.equals(Hour.class)) {
                io.realm.com_alvelor_finedine_models_HourRealmProxy.insert(realm, (Hour) object, cache);
            } else if (clazz.equals(I18n.class)) {
                io.realm.com_alvelor_finedine_models_I18nRealmProxy.insert(realm, (I18n) object, cache);
            } else if (clazz.equals(AdSettings.class)) {
                io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.insert(realm, (AdSettings) object, cache);
            } else if (clazz.equals(FeedbackBulkResult.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.insert(realm, (FeedbackBulkResult) object, cache);
            } else if (clazz.equals(Nutrition.class)) {
                io.realm.com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, (Nutrition) object, cache);
            } else if (clazz.equals(ShopOptions.class)) {
                io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.insert(realm, (ShopOptions) object, cache);
            } else if (clazz.equals(OptionSet.class)) {
                io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.insert(realm, (OptionSet) object, cache);
            } else if (clazz.equals(Days.class)) {
                io.realm.com_alvelor_finedine_models_DaysRealmProxy.insert(realm, (Days) object, cache);
            } else if (clazz.equals(FeedbackResultItem.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.insert(realm, (FeedbackResultItem) object, cache);
            } else if (clazz.equals(ShopPlan.class)) {
                io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.insert(realm, (ShopPlan) object, cache);
            } else if (clazz.equals(CheckoutDefaults.class)) {
                io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.insert(realm, (CheckoutDefaults) object, cache);
            } else if (clazz.equals(Discount.class)) {
                io.realm.com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, (Discount) object, cache);
            } else if (clazz.equals(Friday.class)) {
                io.realm.com_alvelor_finedine_models_FridayRealmProxy.insert(realm, (Friday) object, cache);
            } else if (clazz.equals(Language.class)) {
                io.realm.com_alvelor_finedine_models_LanguageRealmProxy.insert(realm, (Language) object, cache);
            } else if (clazz.equals(FeedbackForm.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.insert(realm, (FeedbackForm) object, cache);
            } else if (clazz.equals(Entity.class)) {
                io.realm.com_alvelor_finedine_models_EntityRealmProxy.insert(realm, (Entity) object, cache);
            } else if (clazz.equals(ModifierGroup.class)) {
                io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.insert(realm, (ModifierGroup) object, cache);
            } else if (clazz.equals(Calcium.class)) {
                io.realm.com_alvelor_finedine_models_CalciumRealmProxy.insert(realm, (Calcium) object, cache);
            } else if (clazz.equals(Ad.class)) {
                io.realm.com_alvelor_finedine_models_AdRealmProxy.insert(realm, (Ad) object, cache);
            } else if (clazz.equals(ServiceOption.class)) {
                io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.insert(realm, (ServiceOption) object, cache);
            } else if (clazz.equals(Dates.class)) {
                io.realm.com_alvelor_finedine_models_DatesRealmProxy.insert(realm, (Dates) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This second hasNext test stops a one-element collection after the single insert. The
            // iterator overload is called only when a second element exists.
            if (iterator.hasNext()) {
                // The second chain repeats the class test with the same clazz, this time calling
                // the proxy's insert that takes an Iterator. Elements after the first are not
                // classified here; whatever the iterator yields goes to the first element's proxy.
                if (clazz.equals(ShopSocial.class)) {
                    io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EntityLocation.class)) {
                    io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Themes.class)) {
                    io.realm.com_alvelor_finedine_models_ThemesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Modifiers.class)) {
                    io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Info.class)) {
                    io.realm.com_alvelor_finedine_models_InfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Employees.class)) {
                    io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EntityExternalLinks.class)) {
                    io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthenticationResponse.class)) {
                    io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Availability.class)) {
                    io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FlatMenuItem.class)) {
                    io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShopAdditionalCharges.class)) {
                    io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NutritionFact.class)) {
                    io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedbackFormQuestion.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ThemesOptions.class)) {
                    io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EntityDesign.class)) {
                    io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Shop.class)) {
                    // For Shop, ShopRealmProxy.insert(realm, iterator, cache) receives the
                    // iterator at the second element, together with a cache map that already holds
                    // whatever the first insert stored.
                    io.realm.com_alvelor_finedine_models_ShopRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Tables.class)) {
                    io.realm.com_alvelor_finedine_models_TablesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EntityPrice.class)) {
                    io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CheckoutOptions.class)) {
                    io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Currency.class)) {
                    io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Hour.class)) {
                    io.realm.com_alvelor_finedine_models_HourRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(I18n.class)) {
                    io.realm.com_alvelor_finedine_models_I18nRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AdSettings.class)) {
                    io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedbackBulkResult.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Nutrition.class)) {
                    io.realm.com_alvelor_finedine_models_NutritionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShopOptions.class)) {
                    io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OptionSet.class)) {
                    io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Days.class)) {
                    io.realm.com_alvelor_finedine_models_DaysRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedbackResultItem.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShopPlan.class)) {
                    io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CheckoutDefaults.class)) {
                    io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Discount.class)) {
                    io.realm.com_alvelor_finedine_models_DiscountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Friday.class)) {
                    io.realm.com_alvelor_finedine_models_FridayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Language.class)) {
                    io.realm.com_alvelor_finedine_models_LanguageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedbackForm.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Entity.class)) {
                    io.realm.com_alvelor_finedine_models_EntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ModifierGroup.class)) {
                    io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Calcium.class)) {
                    io.realm.com_alvelor_finedine_models_CalciumRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Ad.class)) {
                    io.realm.com_alvelor_finedine_models_AdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceOption.class)) {
                    io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dates.class)) {
                    io.realm.com_alvelor_finedine_models_DatesRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes like the single-object insert but calls each proxy's insertOrUpdate instead. Any
     * difference in behaviour from insert lies in the proxy; this method only selects the proxy,
     * passing the caller's cache along.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        //noinspection unchecked
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A RealmObjectProxy steps up to its superclass, and other objects keep their own class.
        // For example, an Entity held as a proxy resolves to Entity.class and matches the 36th
        // branch of this chain.
        if (clazz.equals(ShopSocial.class)) {
            io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.insertOrUpdate(realm, (ShopSocial) obj, cache);
        } else if (clazz.equals(EntityLocation.class)) {
            io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.insertOrUpdate(realm, (EntityLocation) obj, cache);
        } else if (clazz.equals(Themes.class)) {
            io.realm.com_alvelor_finedine_models_ThemesRealmProxy.insertOrUpdate(realm, (Themes) obj, cache);
        } else if (clazz.equals(Modifiers.class)) {
            io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.insertOrUpdate(realm, (Modifiers) obj, cache);
        } else if (clazz.equals(Info.class)) {
            io.realm.com_alvelor_finedine_models_InfoRealmProxy.insertOrUpdate(realm, (Info) obj, cache);
        } else if (clazz.equals(Employees.class)) {
            io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.insertOrUpdate(realm, (Employees) obj, cache);
        } else if (clazz.equals(EntityExternalLinks.class)) {
            io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.insertOrUpdate(realm, (EntityExternalLinks) obj, cache);
        } else if (clazz.equals(AuthenticationResponse.class)) {
            io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.insertOrUpdate(realm, (AuthenticationResponse) obj, cache);
        } else if (clazz.equals(Availability.class)) {
            io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.insertOrUpdate(realm, (Availability) obj, cache);
        } else if (clazz.equals(FlatMenuItem.class)) {
            io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.insertOrUpdate(realm, (FlatMenuItem) obj, cache);
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.insertOrUpdate(realm, (ShopAdditionalCharges) obj, cache);
        } else if (clazz.equals(NutritionFact.class)) {
            io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.insertOrUpdate(realm, (NutritionFact) obj, cache);
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.insertOrUpdate(realm, (FeedbackFormQuestion) obj, cache);
        } else if (clazz.equals(ThemesOptions.class)) {
            io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.insertOrUpdate(realm, (ThemesOptions) obj, cache);
        } else if (clazz.equals(EntityDesign.class)) {
            io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.insertOrUpdate(realm, (EntityDesign) obj, cache);
        } else if (clazz.equals(Shop.class)) {
            io.realm.com_alvelor_finedine_models_ShopRealmProxy.insertOrUpdate(realm, (Shop) obj, cache);
        } else if (clazz.equals(Tables.class)) {
            io.realm.com_alvelor_finedine_models_TablesRealmProxy.insertOrUpdate(realm, (Tables) obj, cache);
        } else if (clazz.equals(EntityPrice.class)) {
            io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.insertOrUpdate(realm, (EntityPrice) obj, cache);
        } else if (clazz.equals(CheckoutOptions.class)) {
            io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.insertOrUpdate(realm, (CheckoutOptions) obj, cache);
        } else if (clazz.equals(Currency.class)) {
            io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.insertOrUpdate(realm, (Currency) obj, cache);
        } else if (clazz.equals(Hour.class)) {
            io.realm.com_alvelor_finedine_models_HourRealmProxy.insertOrUpdate(realm, (Hour) obj, cache);
        } else if (clazz.equals(I18n.class)) {
            io.realm.com_alvelor_finedine_models_I18nRealmProxy.insertOrUpdate(realm, (I18n) obj, cache);
        } else if (clazz.equals(AdSettings.class)) {
            io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.insertOrUpdate(realm, (AdSettings) obj, cache);
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.insertOrUpdate(realm, (FeedbackBulkResult) obj, cache);
        } else if (clazz.equals(Nutrition.class)) {
            io.realm.com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, (Nutrition) obj, cache);
        } else if (clazz.equals(ShopOptions.class)) {
            io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.insertOrUpdate(realm, (ShopOptions) obj, cache);
        } else if (clazz.equals(OptionSet.class)) {
            io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.insertOrUpdate(realm, (OptionSet) obj, cache);
        } else if (clazz.equals(Days.class)) {
            io.realm.com_alvelor_finedine_models_DaysRealmProxy.insertOrUpdate(realm, (Days) obj, cache);
        } else if (clazz.equals(FeedbackResultItem.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.insertOrUpdate(realm, (FeedbackResultItem) obj, cache);
        } else if (clazz.equals(ShopPlan.class)) {
            io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.insertOrUpdate(realm, (ShopPlan) obj, cache);
        } else if (clazz.equals(CheckoutDefaults.class)) {
            io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.insertOrUpdate(realm, (CheckoutDefaults) obj, cache);
        } else if (clazz.equals(Discount.class)) {
            io.realm.com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, (Discount) obj, cache);
        } else if (clazz.equals(Friday.class)) {
            io.realm.com_alvelor_finedine_models_FridayRealmProxy.insertOrUpdate(realm, (Friday) obj, cache);
        } else if (clazz.equals(Language.class)) {
            io.realm.com_alvelor_finedine_models_LanguageRealmProxy.insertOrUpdate(realm, (Language) obj, cache);
        } else if (clazz.equals(FeedbackForm.class)) {
            io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.insertOrUpdate(realm, (FeedbackForm) obj, cache);
        } else if (clazz.equals(Entity.class)) {
            io.realm.com_alvelor_finedine_models_EntityRealmProxy.insertOrUpdate(realm, (Entity) obj, cache);
        } else if (clazz.equals(ModifierGroup.class)) {
            io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.insertOrUpdate(realm, (ModifierGroup) obj, cache);
        } else if (clazz.equals(Calcium.class)) {
            io.realm.com_alvelor_finedine_models_CalciumRealmProxy.insertOrUpdate(realm, (Calcium) obj, cache);
        } else if (clazz.equals(Ad.class)) {
            io.realm.com_alvelor_finedine_models_AdRealmProxy.insertOrUpdate(realm, (Ad) obj, cache);
        } else if (clazz.equals(ServiceOption.class)) {
            io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, (ServiceOption) obj, cache);
        } else if (clazz.equals(Dates.class)) {
            io.realm.com_alvelor_finedine_models_DatesRealmProxy.insertOrUpdate(realm, (Dates) obj, cache);
        } else {
            // This throw is the only rejection point here, because no checkClass call runs before
            // the chain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate. It follows the same two-stage pattern as the collection
     * insert: the first element alone decides the class, it is sent through the single-object
     * insertOrUpdate, and the rest of the iterator goes to that same proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages, so the proxy's iterator overload never sees the first
        // element again.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache map, sized by the collection's element count, is shared by the first element's
        // call and the iterator call, so entries recorded for the first object are present when
        // the rest are processed.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything and returns quietly. A null first element throws
        // NullPointerException when its class is read just below.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            //noinspection unchecked
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element of the collection goes through the single-object insertOrUpdate of
            // its proxy, with the shared cache map.
            if (clazz.equals(ShopSocial.class)) {
                io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.insertOrUpdate(realm, (ShopSocial) object, cache);
            } else if (clazz.equals(EntityLocation.class)) {
                io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.insertOrUpdate(realm, (EntityLocation) object, cache);
            } else if (clazz.equals(Themes.class)) {
                io.realm.com_alvelor_finedine_models_ThemesRealmProxy.insertOrUpdate(realm, (Themes) object, cache);
            } else if (clazz.equals(Modifiers.class)) {
                io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.insertOrUpdate(realm, (Modifiers) object, cache);
            } else if (clazz.equals(Info.class)) {
                io.realm.com_alvelor_finedine_models_InfoRealmProxy.insertOrUpdate(realm, (Info) object, cache);
            } else if (clazz.equals(Employees.class)) {
                io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.insertOrUpdate(realm, (Employees) object, cache);
            } else if (clazz.equals(EntityExternalLinks.class)) {
                io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.insertOrUpdate(realm, (EntityExternalLinks) object, cache);
            } else if (clazz.equals(AuthenticationResponse.class)) {
                io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.insertOrUpdate(realm, (AuthenticationResponse) object, cache);
            } else if (clazz.equals(Availability.class)) {
                io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.insertOrUpdate(realm, (Availability) object, cache);
            } else if (clazz.equals(FlatMenuItem.class)) {
                io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.insertOrUpdate(realm, (FlatMenuItem) object, cache);
            } else if (clazz.equals(ShopAdditionalCharges.class)) {
                io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.insertOrUpdate(realm, (ShopAdditionalCharges) object, cache);
            } else if (clazz.equals(NutritionFact.class)) {
                io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.insertOrUpdate(realm, (NutritionFact) object, cache);
            } else if (clazz.equals(FeedbackFormQuestion.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.insertOrUpdate(realm, (FeedbackFormQuestion) object, cache);
            } else if (clazz.equals(ThemesOptions.class)) {
                io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.insertOrUpdate(realm, (ThemesOptions) object, cache);
            } else if (clazz.equals(EntityDesign.class)) {
                io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.insertOrUpdate(realm, (EntityDesign) object, cache);
            } else if (clazz.equals(Shop.class)) {
                // Example: for a list holding only one Shop, this call does all the work, and the
                // hasNext test after the chain is false, so the iterator overload is never
                // reached.
                io.realm.com_alvelor_finedine_models_ShopRealmProxy.insertOrUpdate(realm, (Shop) object, cache);
            } else if (clazz.equals(Tables.class)) {
                io.realm.com_alvelor_finedine_models_TablesRealmProxy.insertOrUpdate(realm, (Tables) object, cache);
            } else if (clazz.equals(EntityPrice.class)) {
                io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.insertOrUpdate(realm, (EntityPrice) object, cache);
            } else if (clazz.equals(CheckoutOptions.class)) {
                io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.insertOrUpdate(realm, (CheckoutOptions) object, cache);
            } else if (clazz.equals(Currency.class)) {
                io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.insertOrUpdate(realm, (Currency) object, cache);
            } else if (clazz.equals(Hour.class)) {
                io.realm.com_alvelor_finedine_models_HourRealmProxy.insertOrUpdate(realm, (Hour) object, cache);
            } else if (clazz.equals(I18n.class)) {
                io.realm.com_alvelor_finedine_models_I18nRealmProxy.insertOrUpdate(realm, (I18n) object, cache);
            } else if (clazz.equals(AdSettings.class)) {
                io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.insertOrUpdate(realm, (AdSettings) object, cache);
            } else if (clazz.equals(FeedbackBulkResult.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.insertOrUpdate(realm, (FeedbackBulkResult) object, cache);
            } else if (clazz.equals(Nutrition.class)) {
                io.realm.com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, (Nutrition) object, cache);
            } else if (clazz.equals(ShopOptions.class)) {
                io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.insertOrUpdate(realm, (ShopOptions) object, cache);
            } else if (clazz.equals(OptionSet.class)) {
                io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.insertOrUpdate(realm, (OptionSet) object, cache);
            } else if (clazz.equals(Days.class)) {
                io.realm.com_alvelor_finedine_models_DaysRealmProxy.insertOrUpdate(realm, (Days) object, cache);
            } else if (clazz.equals(FeedbackResultItem.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.insertOrUpdate(realm, (FeedbackResultItem) object, cache);
            } else if (clazz.equals(ShopPlan.class)) {
                io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.insertOrUpdate(realm, (ShopPlan) object, cache);
            } else if (clazz.equals(CheckoutDefaults.class)) {
                io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.insertOrUpdate(realm, (CheckoutDefaults) object, cache);
            } else if (clazz.equals(Discount.class)) {
                io.realm.com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, (Discount) object, cache);
            } else if (clazz.equals(Friday.class)) {
                io.realm.com_alvelor_finedine_models_FridayRealmProxy.insertOrUpdate(realm, (Friday) object, cache);
            } else if (clazz.equals(Language.class)) {
                io.realm.com_alvelor_finedine_models_LanguageRealmProxy.insertOrUpdate(realm, (Language) object, cache);
            } else if (clazz.equals(FeedbackForm.class)) {
                io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.insertOrUpdate(realm, (FeedbackForm) object, cache);
            } else if (clazz.equals(Entity.class)) {
                io.realm.com_alvelor_finedine_models_EntityRealmProxy.insertOrUpdate(realm, (Entity) object, cache);
            } else if (clazz.equals(ModifierGroup.class)) {
                io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.insertOrUpdate(realm, (ModifierGroup) object, cache);
            } else if (clazz.equals(Calcium.class)) {
                io.realm.com_alvelor_finedine_models_CalciumRealmProxy.insertOrUpdate(realm, (Calcium) object, cache);
            } else if (clazz.equals(Ad.class)) {
                io.realm.com_alvelor_finedine_models_AdRealmProxy.insertOrUpdate(realm, (Ad) object, cache);
            } else if (clazz.equals(ServiceOption.class)) {
                io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, (ServiceOption) object, cache);
            } else if (clazz.equals(Dates.class)) {
                io.realm.com_alvelor_finedine_models_DatesRealmProxy.insertOrUpdate(realm, (Dates) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only a second element leads to the iterator-taking overload; for one element the
            // method ends after the call above.
            if (iterator.hasNext()) {
                // Routing repeats the first chain's result with the same clazz. Each later element
                // is passed along by the iterator without a class test of its own, so a collection
                // mixing model classes still goes entirely to the first element's proxy.
                if (clazz.equals(ShopSocial.class)) {
                    io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EntityLocation.class)) {
                    io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Themes.class)) {
                    io.realm.com_alvelor_finedine_models_ThemesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Modifiers.class)) {
                    io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Info.class)) {
                    io.realm.com_alvelor_finedine_models_InfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Employees.class)) {
                    io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EntityExternalLinks.class)) {
                    io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AuthenticationResponse.class)) {
                    io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Availability.class)) {
                    io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FlatMenuItem.class)) {
                    io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ShopAdditionalCharges.class)) {
                    io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NutritionFact.class)) {
                    io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedbackFormQuestion.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ThemesOptions.class)) {
                    io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EntityDesign.class)) {
                    io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Shop.class)) {
                    // For Shop, ShopRealmProxy.insertOrUpdate(realm, iterator, cache) receives the
                    // remaining elements and the cache map filled by the first call.
                    io.realm.com_alvelor_finedine_models_ShopRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Tables.class)) {
                    io.realm.com_alvelor_finedine_models_TablesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EntityPrice.class)) {
                    io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CheckoutOptions.class)) {
                    io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Currency.class)) {
                    io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Hour.class)) {
                    io.realm.com_alvelor_finedine_models_HourRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(I18n.class)) {
                    io.realm.com_alvelor_finedine_models_I18nRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AdSettings.class)) {
                    io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedbackBulkResult.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Nutrition.class)) {
                    io.realm.com_alvelor_finedine_models_NutritionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ShopOptions.class)) {
                    io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OptionSet.class)) {
                    io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Days.class)) {
                    io.realm.com_alvelor_finedine_models_DaysRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedbackResultItem.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ShopPlan.class)) {
                    io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CheckoutDefaults.class)) {
                    io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Discount.class)) {
                    io.realm.com_alvelor_finedine_models_DiscountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Friday.class)) {
                    io.realm.com_alvelor_finedine_models_FridayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Language.class)) {
                    io.realm.com_alvelor_finedine_models_LanguageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedbackForm.class)) {
                    io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Entity.class)) {
                    io.realm.com_alvelor_finedine_models_EntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ModifierGroup.class)) {
                    io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Calcium.class)) {
                    io.realm.com_alvelor_finedine_models_CalciumRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Ad.class)) {
                    io.realm.com_alvelor_finedine_models_AdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceOption.class)) {
                    io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dates.class)) {
                    io.realm.com_alvelor_finedine_models_DatesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a parsed JSONObject by calling the proxy's static method
     * of the same name. update is passed through as given, and a JSONException thrown by the proxy
     * propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class comes from the caller rather than from an object, so it is checked first with
        // checkClass, as in the other class-taking methods.
        checkClass(clazz);

        if (clazz.equals(ShopSocial.class)) {
            // The JSONObject is handed over whole; this method reads none of its fields itself.
            // clazz.cast only gives the proxy's result the type E.
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EntityLocation.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Themes.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ThemesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Modifiers.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Info.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_InfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Employees.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EntityExternalLinks.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthenticationResponse.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FlatMenuItem.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NutritionFact.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ThemesOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EntityDesign.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Shop.class)) {
            // For a Shop request, the JSON and the update flag go to ShopRealmProxy after 16
            // comparisons, and the object it returns is cast to E.
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Tables.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_TablesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EntityPrice.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CheckoutOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Currency.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Hour.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_HourRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(I18n.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_I18nRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AdSettings.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Nutrition.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShopOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OptionSet.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Days.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DaysRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedbackResultItem.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShopPlan.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CheckoutDefaults.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Discount.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Friday.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FridayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedbackForm.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Entity.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ModifierGroup.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Calcium.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CalciumRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceOption.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Dates.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DatesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws here instead of attempting to parse the JSON, so an
            // unregistered class never reaches a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an Android JsonReader through the proxy. Unlike the JSONObject form,
     * there is no update flag, and an IOException from reading propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is passed to any proxy, so nothing is read from the
        // stream by this method for a class that checkClass rejects.
        checkClass(clazz);

        if (clazz.equals(ShopSocial.class)) {
            // The reader is handed over at its current position; this method neither advances nor
            // closes it, leaving both to the proxy and the caller.
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EntityLocation.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Themes.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ThemesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Modifiers.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Info.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_InfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Employees.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EntityExternalLinks.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthenticationResponse.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Availability.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FlatMenuItem.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NutritionFact.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ThemesOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EntityDesign.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Shop.class)) {
            // For Shop, the stream goes to ShopRealmProxy.createUsingJsonStream, and the object it
            // returns is cast to E.
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Tables.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_TablesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EntityPrice.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CheckoutOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Currency.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Hour.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_HourRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(I18n.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_I18nRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AdSettings.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Nutrition.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_NutritionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShopOptions.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OptionSet.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Days.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DaysRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedbackResultItem.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShopPlan.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CheckoutDefaults.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Discount.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DiscountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Friday.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FridayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Language.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_LanguageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedbackForm.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Entity.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_EntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ModifierGroup.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Calcium.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_CalciumRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_AdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceOption.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Dates.class)) {
            return clazz.cast(io.realm.com_alvelor_finedine_models_DatesRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unknown class throws before the reader is handed to any proxy, so this method
            // reads nothing from the stream in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of realmObject through its proxy, copying down to maxDepth levels
     * below it. The cache map, whose values are RealmObjectProxy.CacheData entries, is shared by
     * reference with the proxy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        //noinspection unchecked
        Class<RealmModel> clazz = (Class<RealmModel>) realmObject.getClass().getSuperclass();

        // Here clazz is always the superclass, with no RealmObjectProxy test first, so realmObject
        // must be a proxy instance. For example, a Shop held as a ShopRealmProxy gives Shop.class.
        // A plain model object gives its parent class instead, which matches no branch unless that
        // parent is itself one of the 41.
        if (clazz.equals(ShopSocial.class)) {
            // The current depth is fixed at 0 and maxDepth is passed as the limit, so depth is
            // counted from this object downward. The proxy's result is cast through
            // Class<RealmModel> and then to E with an unchecked cast.
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ShopSocialRealmProxy.createDetachedCopy((ShopSocial) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EntityLocation.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_EntityLocationRealmProxy.createDetachedCopy((EntityLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Themes.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ThemesRealmProxy.createDetachedCopy((Themes) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Modifiers.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ModifiersRealmProxy.createDetachedCopy((Modifiers) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Info.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_InfoRealmProxy.createDetachedCopy((Info) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Employees.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_EmployeesRealmProxy.createDetachedCopy((Employees) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EntityExternalLinks.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_EntityExternalLinksRealmProxy.createDetachedCopy((EntityExternalLinks) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AuthenticationResponse.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_AuthenticationResponseRealmProxy.createDetachedCopy((AuthenticationResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Availability.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_AvailabilityRealmProxy.createDetachedCopy((Availability) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FlatMenuItem.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_FlatMenuItemRealmProxy.createDetachedCopy((FlatMenuItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShopAdditionalCharges.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ShopAdditionalChargesRealmProxy.createDetachedCopy((ShopAdditionalCharges) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NutritionFact.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_NutritionFactRealmProxy.createDetachedCopy((NutritionFact) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedbackFormQuestion.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormQuestionRealmProxy.createDetachedCopy((FeedbackFormQuestion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ThemesOptions.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ThemesOptionsRealmProxy.createDetachedCopy((ThemesOptions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EntityDesign.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_EntityDesignRealmProxy.createDetachedCopy((EntityDesign) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Shop.class)) {
            // For Shop, ShopRealmProxy.createDetachedCopy receives the object, depth 0, the
            // caller's maxDepth and the shared cache map, so entries added while copying stay
            // visible to the caller.
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ShopRealmProxy.createDetachedCopy((Shop) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Tables.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_TablesRealmProxy.createDetachedCopy((Tables) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EntityPrice.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_EntityPriceRealmProxy.createDetachedCopy((EntityPrice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CheckoutOptions.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutOptionsRealmProxy.createDetachedCopy((CheckoutOptions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Currency.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_CurrencyRealmProxy.createDetachedCopy((Currency) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Hour.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_HourRealmProxy.createDetachedCopy((Hour) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(I18n.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_I18nRealmProxy.createDetachedCopy((I18n) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AdSettings.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_AdSettingsRealmProxy.createDetachedCopy((AdSettings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedbackBulkResult.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackBulkResultRealmProxy.createDetachedCopy((FeedbackBulkResult) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Nutrition.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_NutritionRealmProxy.createDetachedCopy((Nutrition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShopOptions.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ShopOptionsRealmProxy.createDetachedCopy((ShopOptions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OptionSet.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_OptionSetRealmProxy.createDetachedCopy((OptionSet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Days.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_DaysRealmProxy.createDetachedCopy((Days) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedbackResultItem.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackResultItemRealmProxy.createDetachedCopy((FeedbackResultItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShopPlan.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ShopPlanRealmProxy.createDetachedCopy((ShopPlan) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CheckoutDefaults.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_CheckoutDefaultsRealmProxy.createDetachedCopy((CheckoutDefaults) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Discount.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_DiscountRealmProxy.createDetachedCopy((Discount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Friday.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_FridayRealmProxy.createDetachedCopy((Friday) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Language.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_LanguageRealmProxy.createDetachedCopy((Language) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedbackForm.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_FeedbackFormRealmProxy.createDetachedCopy((FeedbackForm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Entity.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_EntityRealmProxy.createDetachedCopy((Entity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ModifierGroup.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ModifierGroupRealmProxy.createDetachedCopy((ModifierGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Calcium.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_CalciumRealmProxy.createDetachedCopy((Calcium) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Ad.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_AdRealmProxy.createDetachedCopy((Ad) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceOption.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_ServiceOptionRealmProxy.createDetachedCopy((ServiceOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Dates.class)) {
            return (E) clazz.cast(io.realm.com_alvelor_finedine_models_DatesRealmProxy.createDetachedCopy((Dates) realmObject, 0, maxDepth, cache));
        } else {
            // A realmObject whose superclass is not one of the 41 ends here. That includes a plain
            // model object passed without a proxy, as described at the top of this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Always answers true. No argument or state of this mediator affects the result.
        return true;
    }
}
