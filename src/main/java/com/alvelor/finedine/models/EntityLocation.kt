/*
 * Holds one entry of an Entity's locations list; Gson reads each JSON array element into one
 * instance and Realm keeps them in list order.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class EntityLocation : RealmObject() {

  @Expose
  @SerializedName("path")
  var path: String? = null

  /**
   * A string list of its own, separate from Entity's recommendedItems.
   */
  @Expose
  @SerializedName("recommendedItems")
  var recommendedItems: RealmList<String>? = null

  @Expose
  @SerializedName("order")
  var order: Int? = null

  @Expose
  @SerializedName("shop")
  var shop: String? = null

  @Expose
  @SerializedName("menuId")
  var menuId: String? = null

  @Expose
  @SerializedName("parentId")
  var parentId: String? = null

  @Expose
  @SerializedName("published")
  var published: Boolean? = null
  
}
