/*
 * Holds two link strings that Entity references through externalLinks, read by Gson from the keys
 * link1 and link2.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class EntityExternalLinks : RealmObject() {

  @Expose
  @SerializedName("link1")
  var link1: String? = null

  @Expose
  @SerializedName("link2")
  var link2: String? = null

}
