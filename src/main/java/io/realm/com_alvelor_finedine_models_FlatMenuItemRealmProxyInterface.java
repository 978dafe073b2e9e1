/*
 * Declares the accessors for one flat menu item's stored fields: localized texts as I18n, plain
 * strings, Boolean flags, Integer numbers and two lists. Each field gets a matching realmGet$ and
 * realmSet$ pair with the same type, so implementers read and write the fields only through these
 * calls.
 */
package io.realm;

import com.alvelor.finedine.models.EntityPrice;
import com.alvelor.finedine.models.I18n;

/**
 * Renaming a field or changing its type means editing both methods of its pair together.
 */
public interface com_alvelor_finedine_models_FlatMenuItemRealmProxyInterface {
    /**
     * Boxed Boolean and Integer fields can hold null as well as a value.
     */
    public Boolean realmGet$hideTitles();
    public void realmSet$hideTitles(Boolean value);
    public I18n realmGet$name();
    public void realmSet$name(I18n value);
    public I18n realmGet$note();
    public void realmSet$note(I18n value);
    public I18n realmGet$description();
    public void realmSet$description(I18n value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public Boolean realmGet$published();
    public void realmSet$published(Boolean value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$display();
    public void realmSet$display(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public Integer realmGet$columns();
    public void realmSet$columns(Integer value);
    /**
     * The lists use Realm's own RealmList type rather than a plain java.util List.
     */
    public RealmList<EntityPrice> realmGet$prices();
    public void realmSet$prices(RealmList<EntityPrice> value);
    public RealmList<String> realmGet$properties();
    public void realmSet$properties(RealmList<String> value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$menuId();
    public void realmSet$menuId(String value);
    public Integer realmGet$index();
    public void realmSet$index(Integer value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
