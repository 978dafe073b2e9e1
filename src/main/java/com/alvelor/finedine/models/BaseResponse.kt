/*
 * Generic Gson envelope of one page of results: docs holds the page's items, and the other fields
 * place that page in the whole list.
 */
package com.alvelor.finedine.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Gson model of one page of a list reply, the same envelope as OrdersResponse for any document
 * type; docs grows when later pages are appended to it.
 */
class BaseResponse<T> {
    /**
     * Gson needs the full generic type, for example through a TypeToken, to build T items; with
     * the raw class the elements come back as maps.
     */
    @Expose
    @SerializedName("docs")
    var docs: ArrayList<T>? = null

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
     * These are Any?, so a number or a JSON null both parse. With Gson's default settings a number
     * arrives as a Double.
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
