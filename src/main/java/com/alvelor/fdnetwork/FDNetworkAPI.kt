package com.alvelor.fdnetwork

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The venue backend, relative to FDNetworkCompanions.baseUrl. Every call carries the raw token in the
 * Authorization header (added by FDNetworkClient); bodies are JSON; answers come back as String and
 * callers parse them with Gson. List answers are the paging envelope {docs, totalDocs, limit, offset,
 * page, totalPages, pagingCounter, hasPrevPage, hasNextPage, prevPage, nextPage}; `query` is a JSON
 * filter ($or, $in, $regex with $options, or plain equality); `select`/`populate` are JSON arrays of
 * field names. An error answers non-2xx with {error, statusCode, message, details:{code, message,
 * messageLocalized}}.
 */
interface FDNetworkAPI {

    /** POST v1/devices/authentication, body {shop, pincode, udid, systemName, appVersion, systemVersion, model, test} → the device {_id, token, shop, udid, lastConnectedAt, ...}. */
    @POST("v1/devices/authentication")
    suspend fun authentication(@Body body: RequestBody): Response<String>

    /** GET v1/shops/{shop}?select&populate → Shop with languages, defaultLanguage, currentTheme populated. */
    @GET("v1/shops/{shop}")
    suspend fun getShop(@Path("shop") shop: String, @Query("select") select: String, @Query("populate") populate: String): Response<String>

    /** GET v1/tables?limit → envelope of Tables. */
    @GET("v1/tables")
    suspend fun getTables(@Query("limit") limit: String): Response<String>

    /** GET v1/ads → envelope of Ad. */
    @GET("v1/ads")
    suspend fun getAds(): Response<String>

    /** GET v1/employees?limit → envelope of Employees. */
    @GET("v1/employees")
    suspend fun getEmployees(@Query("limit") limit: String): Response<String>

    /** GET v1/feedback-forms → envelope of FeedbackForm. */
    @GET("v1/feedback-forms")
    suspend fun getFeedbackForms(): Response<String>

    /** GET v1/modifier-groups?limit → envelope of ModifierGroup (modifiers populated). */
    @GET("v1/modifier-groups")
    suspend fun getModifierGroups(@Query("limit") limit: String): Response<String>

    /** GET v1/entities?query&limit → envelope of Entity (the menus). */
    @GET("v1/entities")
    suspend fun getMenus(@Query("query") query: String, @Query("limit") limit: String): Response<String>

    /** GET v1/entities?query&select&offset&limit → envelope of Entity (one page; paging by offset until totalDocs). */
    @GET("v1/entities")
    suspend fun getEntitiesWithResponse(@Query("query") query: String, @Query("select") select: String, @Query("offset") offset: String, @Query("limit") limit: String): Response<String>

    /** GET v1/entities/{menuId}/flat → bare array of FlatMenuItem. */
    @GET("v1/entities/{menuId}/flat")
    suspend fun getMenuFlatList(@Path("menuId") menuId: String): Response<String>

    /** GET v1/shops/{shopID}/status → any JSON object; only the 2xx status is read. */
    @GET("v1/shops/{shopID}/status")
    suspend fun getShopStatus(@Path("shopID") shopID: String): Response<String>

    /** GET v1/devices/{deviceID}/version → {status} ("out-of-date" asks for a re-sync). */
    @GET("v1/devices/{deviceID}/version")
    suspend fun getDeviceVersion(@Path("deviceID") deviceID: String): Response<String>

    /** PUT v1/devices/{deviceId}/table, body {table} → {device, table}. */
    @PUT("v1/devices/{deviceId}/table")
    suspend fun assignDevice(@Path("deviceId") deviceId: String, @Body body: RequestBody): Response<String>

    /** GET v2/orders?query&offset&limit → envelope of Order2. */
    @GET("v2/orders")
    suspend fun getOrders(@Query("query") query: String, @Query("offset") offset: String, @Query("limit") limit: String): Response<String>

    /** POST v2/orders, body {shop, source, type, table?, name, notes?, requested_payment_method?, items:[{item, item_price, modifiers, notes, quantity}]} → Order. */
    @POST("v2/orders")
    suspend fun createAnOrder(@Body body: RequestBody): Response<String>

    /** POST v2/orders/update, body {_id, shop, employee, table, guest_count, requested_payment_method, name?, notes?} → Order2. */
    @POST("v2/orders/update")
    suspend fun orderUpdate(@Body body: RequestBody): Response<String>

    /** POST v2/orders/items/update, body {order_item, quantity, shop} → OrderItem. */
    @POST("v2/orders/items/update")
    suspend fun orderItemUpdate(@Body body: RequestBody): Response<String>

    /** POST v2/orders/items/delete, body {order_item, shop} → OrderItem. */
    @POST("v2/orders/items/delete")
    suspend fun orderItemDelete(@Body body: RequestBody): Response<String>

    /** POST v2/orders/items, body {order, shop, notes?, items:[...]} → Order2. */
    @POST("v2/orders/items")
    suspend fun createAndAddOrder(@Body body: RequestBody): Response<String>

    /** POST v2/orders/calculate, body a new order (as createAnOrder) or {order, shop, items} → {percentages, totals}. */
    @POST("v2/orders/calculate")
    suspend fun calculateAnOrder(@Body body: RequestBody): Response<String>

    /** POST v2/orders/payment/{method}, body {order:{...new order}} or {order:{_id}, amount, tips} → {qr_data | redirect_url, timeout, socket}. */
    @POST("v2/orders/payment/{method}")
    suspend fun paymentRequest(@Path("method") method: String, @Body body: RequestBody): Response<String>

    /** POST v1/feedbacks/bulk, body {shop, feedbacks:[{shop, form, survey, createdAt}]} → any; only the 2xx status is read. */
    @POST("v1/feedbacks/bulk")
    suspend fun sendFeedbackFormOffline(@Body body: RequestBody): Response<String>

    /** POST v1/feedbacks, body {shop, form, survey:[{question, answer, type}], notify?} → the stored feedback. */
    @POST("v1/feedbacks")
    suspend fun sendFeedbackForm(@Body body: RequestBody): Response<String>

    /** POST v2/orders/status, body {order, shop, status} → Order2. */
    @POST("v2/orders/status")
    suspend fun setOrderStatus(@Body body: RequestBody): Response<String>

    /** POST v2/orders/cancel, body {order, shop, cancellation_note, cancelled_by, email} → Order2. */
    @POST("v2/orders/cancel")
    suspend fun cancelOrder(@Body body: RequestBody): Response<String>

    /** POST v2/orders/list-by-tables, body {shop} → bare array of {_id, id, name, orders:[Order2]}. */
    @POST("v2/orders/list-by-tables")
    suspend fun listByTables(@Body body: RequestBody): Response<String>
}
