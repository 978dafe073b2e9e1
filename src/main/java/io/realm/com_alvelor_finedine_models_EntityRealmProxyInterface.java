/*
 * Declares the Realm accessor contract for the main stored entity, where each realmGet$/realmSet$
 * pair reads or writes one persisted field. Scalar fields use boxed types, so each may hold null.
 * Single model types such as I18n, EntityDesign, NutritionFact and Availability are links to
 * separate Realm objects, while RealmList fields hold either plain strings or linked objects.
 * Setters called on a managed object must run inside a Realm write transaction.
 */
package io.realm;

import com.alvelor.finedine.models.Availability;
import com.alvelor.finedine.models.EntityDesign;
import com.alvelor.finedine.models.EntityExternalLinks;
import com.alvelor.finedine.models.EntityLocation;
import com.alvelor.finedine.models.EntityPrice;
import com.alvelor.finedine.models.I18n;
import com.alvelor.finedine.models.NutritionFact;
import com.alvelor.finedine.models.OptionSet;

public interface com_alvelor_finedine_models_EntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$shop();
    public void realmSet$shop(String value);
    /**
     * Links to an I18n object; on a managed entity the getter returns a live managed object, not a
     * detached copy.
     */
    public I18n realmGet$name();
    public void realmSet$name(I18n value);
    public I18n realmGet$note();
    public void realmSet$note(I18n value);
    /**
     * Stores string values, not references to other objects.
     */
    public RealmList<String> realmGet$entityProperties();
    public void realmSet$entityProperties(RealmList<String> value);
    /**
     * A list of linked objects; on a managed entity the returned list is live, so adding or
     * removing entries writes to the store and needs a write transaction.
     */
    public RealmList<OptionSet> realmGet$optionSets();
    public void realmSet$optionSets(RealmList<OptionSet> value);
    public String realmGet$printer();
    public void realmSet$printer(String value);
    public RealmList<EntityLocation> realmGet$locations();
    public void realmSet$locations(RealmList<EntityLocation> value);
    public EntityDesign realmGet$design();
    public void realmSet$design(EntityDesign value);
    /**
     * A single nullable price, kept apart from the prices list below.
     */
    public Double realmGet$price();
    public void realmSet$price(Double value);
    public I18n realmGet$description();
    public void realmSet$description(I18n value);
    public Double realmGet$calories();
    public void realmSet$calories(Double value);
    public String realmGet$caloriesUnit();
    public void realmSet$caloriesUnit(String value);
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    /**
     * Holds string values rather than object links, so reading it does not load the referenced
     * entities.
     */
    public RealmList<String> realmGet$children();
    public void realmSet$children(RealmList<String> value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public Boolean realmGet$published();
    public void realmSet$published(Boolean value);
    public NutritionFact realmGet$nutritionFacts();
    public void realmSet$nutritionFacts(NutritionFact value);
    public Availability realmGet$availability();
    public void realmSet$availability(Availability value);
    public Boolean realmGet$itemPopupEnabled();
    public void realmSet$itemPopupEnabled(Boolean value);
    public RealmList<String> realmGet$ingredientWarnings();
    public void realmSet$ingredientWarnings(RealmList<String> value);
    public Boolean realmGet$nutritionFactsEnabled();
    public void realmSet$nutritionFactsEnabled(Boolean value);
    public String realmGet$previousId();
    public void realmSet$previousId(String value);
    /**
     * Stored as a plain string, not a link to a parent object.
     */
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public Boolean realmGet$similarItemsEnabled();
    public void realmSet$similarItemsEnabled(Boolean value);
    public RealmList<String> realmGet$recommendedItems();
    public void realmSet$recommendedItems(RealmList<String> value);
    public RealmList<EntityPrice> realmGet$prices();
    public void realmSet$prices(RealmList<EntityPrice> value);
    /**
     * Boxed Integer, so null is stored as a state separate from zero.
     */
    public Integer realmGet$v();
    public void realmSet$v(Integer value);
    public Integer realmGet$w();
    public void realmSet$w(Integer value);
    /**
     * Kept as a String, so any Realm sort or comparison on it is by text.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public Double realmGet$preparationTime();
    public void realmSet$preparationTime(Double value);
    public String realmGet$barcode();
    public void realmSet$barcode(String value);
    public String realmGet$posId();
    public void realmSet$posId(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public EntityExternalLinks realmGet$externalLinks();
    public void realmSet$externalLinks(EntityExternalLinks value);
    /**
     * A separate I18n link from description; setting one leaves the other unchanged.
     */
    public I18n realmGet$descriptionWithoutTags();
    public void realmSet$descriptionWithoutTags(I18n value);
}
