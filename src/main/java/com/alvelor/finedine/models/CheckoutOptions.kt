/*
 * Stores a shop's additional charges and accepted payment methods as one Realm object parsed from
 * JSON.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CheckoutOptions(
        @SerializedName("additionalCharges")
        @Expose
        var additionalCharges: ShopAdditionalCharges? = null,
        @SerializedName("paymentMethods")
        @Expose
        var paymentMethods: RealmList<String>? = null
) : RealmObject()
