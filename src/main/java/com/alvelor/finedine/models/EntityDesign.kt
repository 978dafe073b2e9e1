/*
 * Display settings that Entity references through its design property; Gson fills it from the
 * nested design object and Realm stores it as a linked row.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class EntityDesign : RealmObject() {

  @Expose
  @SerializedName("displayType")
  var displayType: String? = null

  @Expose
  @SerializedName("numberOfColumns")
  var numberOfColumns: Int? = null

  @Expose
  @SerializedName("gridTitlePosition")
  var gridTitlePosition: String? = null

  @Expose
  @SerializedName("hideGridTitles")
  var hideGridTitles: Boolean? = null

}
