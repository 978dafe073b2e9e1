/*
 * Declares Realm accessor pairs for a stored bulk feedback result, each pair reading or writing
 * one field.
 */
package io.realm;

import com.alvelor.finedine.models.FeedbackResultItem;

public interface com_alvelor_finedine_models_FeedbackBulkResultRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$shop();
    public void realmSet$shop(String value);
    public String realmGet$form();
    public void realmSet$form(String value);
    /**
     * Linked result items; edits to a managed list are persisted directly.
     */
    public RealmList<FeedbackResultItem> realmGet$survey();
    public void realmSet$survey(RealmList<FeedbackResultItem> value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
}
