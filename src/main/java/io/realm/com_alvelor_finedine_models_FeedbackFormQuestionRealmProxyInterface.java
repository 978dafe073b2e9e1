/*
 * Declares Realm accessor pairs for one stored feedback question; question is a linked I18n object
 * and mandatory is a boxed Boolean that may be null.
 */
package io.realm;

import com.alvelor.finedine.models.I18n;

public interface com_alvelor_finedine_models_FeedbackFormQuestionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public I18n realmGet$question();
    public void realmSet$question(I18n value);
    public Boolean realmGet$mandatory();
    public void realmSet$mandatory(Boolean value);
}
