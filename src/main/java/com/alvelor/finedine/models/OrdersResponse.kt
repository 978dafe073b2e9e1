/*
 * Holds one page of orders parsed by Gson from JSON. The docs field carries the orders, and the
 * other fields place that page within the whole result set.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OrdersResponse {
    @Expose
    @SerializedName("docs")
    var docs: ArrayList<Order2>? = null

    @Expose
    @SerializedName("totalDocs")
    var totalDocs: Int? = null

    @Expose
    @SerializedName("limit")
    var limit: Int? = null

    @Expose
    @SerializedName("page")
    var page: Int? = null

    @Expose
    @SerializedName("totalPages")
    var totalPages: Int? = null

    @Expose
    @SerializedName("pagingCounter")
    var pagingCounter: Int? = null

    @Expose
    @SerializedName("hasPrevPage")
    var hasPrevPage: Boolean? = null

    @Expose
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean? = null

    /**
     * Typed Any, so Gson stores a numeric page such as 3 as the Double 3.0, and an absent or null
     * value stays null.
     */
    @Expose
    @SerializedName("prevPage")
    var prevPage: Any? = null

    @Expose
    @SerializedName("nextPage")
    var nextPage: Any? = null

    @Expose
    @SerializedName("offset")
    var offset: Int? = null
}
