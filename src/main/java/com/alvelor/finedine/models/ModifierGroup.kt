/*
 * Stores a named group of Modifiers entries in Realm, keyed by id, and is also the type OptionSet
 * embeds as modifierGroupObject.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ModifierGroup  : RealmObject() {
    /**
     * As the primary key, id must be unique for each group within the Realm.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String? = null

    @SerializedName("modifiers")
    @Expose
    var modifiers: RealmList<Modifiers>? = null

    @SerializedName("name")
    @Expose
    var name: I18n? = null

    @SerializedName("shop")
    @Expose
    var shop: String? = null

    @SerializedName("__v")
    @Expose
    var v: Int? = null

}
