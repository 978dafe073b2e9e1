/*
 * Holds one translated string per language code as a Realm object whose fields Gson fills from
 * JSON keys, and resolves a code to its string through the get operator. Each field's JSON key
 * matches its property name except zh, which reads "zh-Hans". Lookups go through get, which maps a
 * short code to a field and falls back to the English field for any code it does not list.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Realm needs the class to be open so it can subclass it. Every field is nullable, so a language
 * missing from the JSON stays null.
 */
open class I18n : RealmObject() {

    @Expose
    @SerializedName("lo")
    var lo: String? = null

    @Expose
    @SerializedName("uk")
    var uk: String? = null

    @Expose
    @SerializedName("bg")
    var bg: String? = null

    @Expose
    @SerializedName("fr")
    var fr: String? = null

    @Expose
    @SerializedName("et")
    var et: String? = null

    @Expose
    @SerializedName("fa")
    var fa: String? = null

    /**
     * The JSON key is "zh-Hans", but get only matches the code "zh", so a caller passing "zh-Hans"
     * receives the English text instead.
     */
    @Expose
    @SerializedName("zh-Hans")
    var zh: String? = null

    @Expose
    @SerializedName("ja")
    var ja: String? = null

    @Expose
    @SerializedName("nb")
    var nb: String? = null

    @Expose
    @SerializedName("pl")
    var pl: String? = null

    /**
     * Like its neighbours, this is a language entry keyed "id" both in JSON and in get, not a
     * record identifier.
     */
    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("cs")
    var cs: String? = null

    @Expose
    @SerializedName("nl")
    var nl: String? = null

    @Expose
    @SerializedName("hi")
    var hi: String? = null

    @Expose
    @SerializedName("uz")
    var uz: String? = null

    @Expose
    @SerializedName("mn")
    var mn: String? = null

    @Expose
    @SerializedName("sq")
    var sq: String? = null

    @Expose
    @SerializedName("de")
    var de: String? = null

    @Expose
    @SerializedName("tr")
    var tr: String? = null

    @Expose
    @SerializedName("hr")
    var hr: String? = null

    @Expose
    @SerializedName("el")
    var el: String? = null

    @Expose
    @SerializedName("sv")
    var sv: String? = null

    @Expose
    @SerializedName("it")
    var it: String? = null

    @Expose
    @SerializedName("he")
    var he: String? = null

    @Expose
    @SerializedName("hu")
    var hu: String? = null

    @Expose
    @SerializedName("vi")
    var vi: String? = null

    @Expose
    @SerializedName("ckb")
    var ckb: String? = null

    @Expose
    @SerializedName("az")
    var az: String? = null

    @Expose
    @SerializedName("pt")
    var pt: String? = null

    @Expose
    @SerializedName("km")
    var km: String? = null

    @Expose
    @SerializedName("ro")
    var ro: String? = null

    @Expose
    @SerializedName("kk")
    var kk: String? = null

    @Expose
    @SerializedName("es")
    var es: String? = null

    @Expose
    @SerializedName("hy")
    var hy: String? = null

    @Expose
    @SerializedName("th")
    var th: String? = null

    /**
     * Serves as the value that get returns for any code it does not recognize.
     */
    @Expose
    @SerializedName("en")
    var en: String? = null

    @Expose
    @SerializedName("ka")
    var ka: String? = null

    @Expose
    @SerializedName("fi")
    var fi: String? = null

    @Expose
    @SerializedName("ko")
    var ko: String? = null

    @Expose
    @SerializedName("ur")
    var ur: String? = null

    @Expose
    @SerializedName("ku")
    var ku: String? = null

    @Expose
    @SerializedName("ru")
    var ru: String? = null

    @Expose
    @SerializedName("ar")
    var ar: String? = null

    /**
     * Matches the code exactly and case-sensitively against the listed codes: get("de") returns
     * de, while get("DE") or get("xx") returns en. A recognized code whose field is null yields
     * null rather than falling back to English, so callers that need a string must handle null
     * themselves.
     */
    operator fun get(code: String): String? {
        return when (code) {
            "ar" -> ar
            "az" -> az
            "bg" -> bg
            "cs" -> cs
            "de" -> de
            "el" -> el
            "en" -> en
            "es" -> es
            "et" -> et
            "fa" -> fa
            "fi" -> fi
            "fr" -> fr
            "he" -> he
            "hi" -> hi
            "hr" -> hr
            "hu" -> hu
            "hy" -> hy
            "id" -> id
            "it" -> it
            "ja" -> ja
            "ka" -> ka
            "kk" -> kk
            "km" -> km
            "ko" -> ko
            "ku" -> ku
            "lo" -> lo
            "mn" -> mn
            "nb" -> nb
            "nl" -> nl
            "pl" -> pl
            "pt" -> pt
            "ro" -> ro
            "ru" -> ru
            "sq" -> sq
            "sv" -> sv
            "th" -> th
            "tr" -> tr
            "uk" -> uk
            "ur" -> ur
            "uz" -> uz
            "vi" -> vi
            "zh" -> zh
            "ckb" -> ckb
            else -> en
        }
    }
}
