package com.alvelor.finedine.activities

import com.alvelor.finedine.models.Ad

import io.realm.Realm

import kotlin.jvm.internal.Ref

/**
 * Writes a detached copy into adObject so it stays usable after the realm closes; adObject is
 * untouched when no ad matches.
 */
internal fun ClassicMenuActivity.retrieveAdForEntity(id: String, adObject: Ref.ObjectRef<Ad?>) {

    // Get the published ad for the given entity from the local DB
    var realm = Realm.getDefaultInstance()
    var ad = realm.where(Ad::class.java)
        .equalTo("published", true)
        .equalTo("triggerType", "entity")
        .equalTo("settings.entity", id)
        .findFirst()

    if(ad != null){

        adObject.element = realm.copyFromRealm(ad)
    }

    realm.close()
}
