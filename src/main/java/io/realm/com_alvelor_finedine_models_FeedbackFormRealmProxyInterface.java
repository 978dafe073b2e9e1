/*
 * Declares Realm accessor pairs for a stored feedback form, each pair reading or writing one
 * persisted field.
 */
package io.realm;

import com.alvelor.finedine.models.FeedbackFormQuestion;
import com.alvelor.finedine.models.I18n;

public interface com_alvelor_finedine_models_FeedbackFormRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$shop();
    public void realmSet$shop(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public I18n realmGet$headerText();
    public void realmSet$headerText(I18n value);
    public Boolean realmGet$published();
    public void realmSet$published(Boolean value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    /**
     * Questions are linked objects held in order; on a managed form this list is live and edits
     * need a write transaction.
     */
    public RealmList<FeedbackFormQuestion> realmGet$questions();
    public void realmSet$questions(RealmList<FeedbackFormQuestion> value);
}
