/*
 * Wraps the order endpoints used by the waiter screens. The suspend functions turn payloads into
 * JSON request bodies with Gson, build the FDNetworkAPI service for the current base URL and
 * return the raw Response<String> for the caller to check and parse. Shop-scoped calls read
 * ShopManager.shop at call time, so a shop should be selected before they run. getTicket works
 * differently: it fetches one order through AndroidNetworking behind a progress popup and stores
 * it in OrderManager and FinedineApplication. It then either opens the ticket dialog or connects
 * the table socket, depending on the shop's table-top option; a failure shows an error popup that
 * repeats the whole call.
 */
package com.alvelor.finedine.repositories

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.alvelor.fdnetwork.FDNetworkAPI
import com.alvelor.fdnetwork.FDNetworkClient
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.dialogs.OrderTicketDialog
import com.alvelor.finedine.fragments.TablesFragment
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.managers.FDSocketManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ListTablesPayload
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.OrderCancelPayload
import com.alvelor.finedine.models.OrderStatusPayload
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response

class TicketsRepository {

    /**
     * The whole Order2 is serialized as the body; the response's status is not checked here, so
     * success and HTTP errors both reach the caller unchanged.
     */
    suspend fun createTicket(order: Order2): Response<String> {
        val gson = Gson()
        val requestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(order)
            )
        // The service is built inside each call rather than kept in a field, so every request uses
        // whatever FDNetworkCompanions.baseUrl holds at that moment.
        val apiService =
            FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
        return apiService.createAnOrder(requestBody)
    }

    suspend fun setOrderStatus(orderStatusPayload: OrderStatusPayload): Response<String> {
        val gson = Gson()
        val requestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(orderStatusPayload)
            )
        val apiService =
            FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
        return apiService.setOrderStatus(requestBody)
    }

    suspend fun cancelOrder(orderCancelPayload: OrderCancelPayload): Response<String> {
        val gson = Gson()
        val requestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(orderCancelPayload)
            )
        val apiService =
            FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
        return apiService.cancelOrder(requestBody)
    }

    suspend fun getTickets(offset: Int, limit: Int): Response<String> {
        // Limits results to open, undeleted, uncancelled dine-in tablet orders for the current
        // shop. If no shop is set, the template writes the text null into the shop field.
        val filter =
            "{\"shop\":\"${ShopManager.shop?.id}\",\"is_open\":true,\"is_deleted\":false,\"is_cancelled\":false,\"source\":\"tablet\",\"type\":\"dinein\"}"
        val apiService =
            FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
        // offset and limit travel as strings; for example offset 20 with limit 10 asks for the
        // third page of ten.
        return apiService.getOrders(filter, offset.toString(), limit.toString())
    }

    suspend fun getAllTickets(offset: Int, limit: Int): Response<String> {
        // Filters by shop only, so closed, cancelled and non-tablet orders are returned too.
        val filter = "{\"shop\":\"${ShopManager.shop?.id}\"}"
        val apiService =
            FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
        return apiService.getOrders(filter, offset.toString(), limit.toString())
    }

    suspend fun listByTables(): Response<String> {
        // The shop id may be null here if no shop is selected; it is serialized as the payload is.
        val listTablesPayload = ListTablesPayload().apply {
            this.shop = ShopManager.shop?.id
        }
        val gson = Gson()
        val requestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                gson.toJson(listTablesPayload)
            )
        val apiService =
            FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
        return apiService.listByTables(requestBody)
    }

    fun getTicket(
        context: Context,
        childFragmentManager: FragmentManager,
        ticketsFragment: TicketsFragment,
        tablesFragment: TablesFragment?,
        position: Int,
        orderID: String
    ) {
        // The popup is dismissed on success and handed to showAPIError on failure.
        val dialog = Utils.showProgressPopup(context).show()
        AndroidNetworking.get(FDNetworkCompanions.baseUrl + "v2/orders/$orderID")
            .addHeaders(
                "Authorization",
                FDNetworkCompanions.authenticationToken
            )
            .addQueryParameter("populate", "[\"items\",\"payments\",\"table\",\"employee\"]")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    dialog?.dismiss()
                    Log.i("TableSocketLog", "Table action")
                    val orderType = object : TypeToken<AppOrder>() {}.type
                    val order = (Gson().fromJson(
                        response.toString(),
                        orderType
                    ) as AppOrder)
                    // Every item loaded from the server is marked as already sent.
                    order.items?.forEach {
                        it.isSent = true
                    }
                    // shop, source and type are overwritten with the same values the getTickets
                    // filter uses.
                    order.shop = ShopManager.shop?.id
                    order.source = "tablet"
                    order.type = "dinein"

                    // The order is stored in both places before any UI step, so it is kept even
                    // when the branch below does nothing.
                    OrderManager.ticket = order
                    FinedineApplication.selectedTicket = order

                    // If the shop, its options or tableTopEnabled is null, this block is skipped
                    // and neither the dialog nor the socket path runs.
                    ShopManager.shop?.options?.tableTopEnabled?.let {
                        if (!it) {
                            // dialogShowing keeps a second OrderTicketDialog from opening; it is
                            // set here but not cleared in this code.
                            if (!FinedineApplication.dialogShowing) {
                                val orderTicketDialog = OrderTicketDialog(ticketsFragment, position, order)
                                orderTicketDialog.show(childFragmentManager, "OrderTicketDialog")
                                FinedineApplication.dialogShowing = true
                            }
                        } else {
                            // For table-top shops, the table socket is connected and the tables
                            // fragment is ended, along with the activity when the context is a
                            // WaiterActivity.
                            FDSocketManager.connectTableSocket()
                            tablesFragment?.endActivity()
                            (context as? WaiterActivity)?.endActivity()
                        }
                    }
                }

                override fun onError(anError: ANError?) {
                    // Both error popups retry the same request
                    if (!Utils.isNetworkAvailable(context)) {
                        Utils.showAPIError(context, Utils.errorBodyConnection(context), dialog) {
                            getTicket(
                                context,
                                childFragmentManager,
                                ticketsFragment,
                                tablesFragment,
                                position,
                                orderID
                            )
                        }
                    } else {
                        // Failures with a network present are wrapped in a local ErrorBody so
                        // showAPIError can display them the same way as server errors; -1 and 1023
                        // are the status and detail codes given to these.
                        var errorBody = ErrorBody()
                        // anError and its message may be null, so these fields can stay null.
                        errorBody.error = anError?.message
                        errorBody.statusCode = -1
                        errorBody.message = anError?.message
                        var errorDetails = ErrorDetails()
                        errorDetails.code = 1023
                        errorDetails.message = anError?.message
                        errorDetails.messageLocalized = anError?.localizedMessage
                        errorBody.details = errorDetails
                        Utils.showAPIError(context, errorBody, dialog) {
                            getTicket(
                                context,
                                childFragmentManager,
                                ticketsFragment,
                                tablesFragment,
                                position,
                                orderID
                            )
                        }
                    }
                }
            })
    }

}
