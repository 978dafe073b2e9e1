/*
 * Stores an employee record for a shop as a Realm object keyed by its id.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Employees(
    @SerializedName("_id")
    @PrimaryKey
    @Expose
    var id: String? = null,
    @SerializedName("check_name")
    @Expose
    var checkName: String? = null,
    @SerializedName("login")
    @Expose
    var login: String? = null,
    @SerializedName("shop")
    @Expose
    var shop: String? = null,
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null,
    @SerializedName("last_name")
    @Expose
    var lastName: String? = null,
    @SerializedName("__v")
    @Expose
    var v: Int? = null
) : RealmObject()
