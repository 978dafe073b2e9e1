/*
 * Stores default discount, service charge and tax amounts as a Realm object filled from JSON.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Every parameter has a default, so Kotlin emits the no-argument constructor Realm needs; the
 * class stays open so Realm can subclass it.
 */
open class CheckoutDefaults(
        @SerializedName("discount")
        @Expose
        var discount: Double? = null,
        @SerializedName("service_charges")
        @Expose
        var serviceCharges: Double? = null,
        @SerializedName("tax")
        @Expose
        var tax: Double? = null
) : RealmObject()
