/*
 * Gson model of a table that carries both an _id key and an id key, and a nullable list of Order2
 * entries.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One table of the waiter's table list with its open orders.
 */
class ListByTables {
    @SerializedName("_id")
    @Expose
    var _id: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("orders")
    @Expose
    var orders: ArrayList<Order2>? = null
}
