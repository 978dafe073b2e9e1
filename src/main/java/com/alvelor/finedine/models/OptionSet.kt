/*
 * Sets the rules for picking modifiers from one group: a minimum and maximum count and a required
 * flag. The group can be given by id, as a full object, or both.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class OptionSet : RealmObject() {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("maximum")
    @Expose
    var maximum: Int? = null

    @SerializedName("minimum")
    @Expose
    var minimum: Int? = null

    @SerializedName("modifierGroup")
    @Expose
    var modifierGroup: String? = null

    @SerializedName("modifierGroupObject")
    @Expose
    var modifierGroupObject: ModifierGroup? = null

    @SerializedName("required")
    @Expose
    var required: Boolean? = null

}
