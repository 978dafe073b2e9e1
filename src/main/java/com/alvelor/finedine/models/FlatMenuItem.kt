/*
 * Holds one menu entry that Gson decodes from JSON and Realm stores. Each property is read from
 * the JSON key named in its SerializedName. Every property is nullable, so a key missing from the
 * JSON stays null. Expose only takes effect when Gson is built to skip fields that lack it.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class must be open because Realm subclasses its models, and Kotlin classes are final by
 * default.
 */
open class FlatMenuItem : RealmObject() {
    /**
     * Because of PrimaryKey, no two stored items can share an id. An update-style insert replaces
     * the stored item that has the same id.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String? = null

    @SerializedName("columns")
    @Expose
    var columns: Int? = null

    @SerializedName("display")
    @Expose
    var display: String? = null

    @SerializedName("description")
    @Expose
    var description: I18n? = null

    @SerializedName("hideTitles")
    @Expose
    var hideTitles: Boolean? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("index")
    @Expose
    var index: Int? = null

    @SerializedName("menuId")
    @Expose
    var menuId: String? = null

    @SerializedName("model")
    @Expose
    var model: String? = null

    @SerializedName("order")
    @Expose
    var order: Int? = null

    @SerializedName("name")
    @Expose
    var name: I18n? = null

    @SerializedName("note")
    @Expose
    var note: I18n? = null

    @SerializedName("parentId")
    @Expose
    var parentId: String? = null

    @SerializedName("path")
    @Expose
    var path: String? = null

    /**
     * A prices or properties key missing from the JSON leaves the list null, not empty.
     */
    @SerializedName("prices")
    @Expose
    var prices: RealmList<EntityPrice>? = null

    @SerializedName("properties")
    @Expose
    var properties: RealmList<String>? = null

    @SerializedName("published")
    @Expose
    var published: Boolean? = null

    @SerializedName("thumbnail")
    @Expose
    var thumbnail: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("video")
    @Expose
    var video: String? = null

}
