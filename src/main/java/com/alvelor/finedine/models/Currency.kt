/*
 * Describes a currency, with its code, names, symbols and two integer settings, as a Realm object
 * filled from JSON keys of matching names.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * Every field is nullable, so a key missing from the JSON leaves its property null instead of
 * failing the parse.
 */
open class Currency(
        @SerializedName("code")
        @Expose
        var code: String? = null,
        @SerializedName("fraction")
        @Expose
        var fraction: Int? = null,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("namePlural")
        @Expose
        var namePlural: String? = null,
        @SerializedName("rounding")
        @Expose
        var rounding: Int? = null,
        @SerializedName("symbol")
        @Expose
        var symbol: String? = null,
        @SerializedName("symbolNative")
        @Expose
        var symbolNative: String? = null
) : RealmObject()
