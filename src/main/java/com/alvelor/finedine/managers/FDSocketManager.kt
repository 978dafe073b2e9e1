/*
 * Keeps one shared socket.io connection for the device and hangs channel listeners on it, turning
 * server pushes into app broadcasts and into updates of the order held by OrderManager.
 * socketConnect builds the connection with its device-level listeners. connectTableSocket and
 * connectTicketSocket add a listener for one table or order channel; when no socket exists yet,
 * they build one and start a timer task that calls them again. On a channel event, the order id in
 * the payload is fetched over REST and parsed with Gson. The result either replaces
 * OrderManager.ticket, keeping local unsent items, or, if the order is closed, deleted or
 * cancelled, clears the ticket and broadcasts "home".
 */
package com.alvelor.finedine.managers

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.activities.CartActivity
import com.alvelor.finedine.models.AppOrder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import io.socket.client.IO
import io.socket.client.Socket
import java.lang.reflect.Modifier
import java.net.URISyntaxException
import java.text.DateFormat
import java.util.Date
import java.util.Timer
import org.json.JSONException
import org.json.JSONObject

class FDSocketManager {
    companion object {
        /**
         * The one socket shared by all methods here; null means none is built, which makes the
         * table and ticket methods call socketConnect first.
         */
        var mSocket: Socket? = null

        fun socketConnect() {
            // Demo shops return at once, leaving any existing socket as it is.
            if (ShopManager.isDemo) {
                return
            }

            // Any earlier socket is dropped first; its listeners are removed before disconnect so
            // its EVENT_DISCONNECT handler cannot call connect() again.
            mSocket?.let {
                try {
                    it.off()
                    it.disconnect()
                    mSocket = null
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            try {
                val options = IO.Options()
                // A null shop is concatenated as text, so the query becomes "shop=null".
                options.query = "shop=" + ShopManager.shop?.id
                options.transports = arrayOf("websocket")
                // forceNew builds a new connection rather than reusing one for the same URL;
                // reconnection lets the client retry on its own.
                options.forceNew = true
                options.reconnection = true
                // An invalid URL throws URISyntaxException, caught at the end, and leaves mSocket
                // null.
                mSocket = IO.socket(FDNetworkCompanions.panelUrl + "device", options)
                // The payload is built once here and reused by the connect and refresh handlers,
                // so it keeps the shop and device ids read at this moment until socketConnect runs
                // again.
                val deviceId = FinedineApplication.deviceObject?._id
                val deviceObject = JSONObject()
                try {
                    deviceObject.put("shop", ShopManager.shop?.id)
                    deviceObject.put("deviceid", deviceId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                val tempDateFormat = DateFormat.getDateTimeInstance()
                // Runs on every connect, reconnects included, so the server gets the device tokens
                // each time.
                mSocket?.on(Socket.EVENT_CONNECT) {
                    mSocket?.emit("deviceTokens", deviceObject)
                    Log.i("GlobalSocket", "Connected at " + tempDateFormat.format(Date()))
                }?.on("device-" + FinedineApplication.deviceObject?._id) { args ->
                    val data = args[0] as JSONObject
                    println(data)
                    // Only the "ring" action is acted on; any other payload is printed and
                    // ignored.
                    if (data.has("action") && data.getString("action") == "ring") {
                        Log.i("response", "alarming the device: " + FinedineApplication.deviceObject?._id)
                        val i = Intent("contextReceiver")
                        i.putExtra("action", "alarm")
                        FinedineApplication.getApplication().sendBroadcast(i)
                    }
                }?.on("refresh") {
                    // The tokens are sent before the socket is dropped; after mSocket is set to
                    // null, the next table or ticket call builds a fresh socket.
                    mSocket?.emit("deviceTokens", deviceObject)
                    mSocket?.off()
                    mSocket?.disconnect()
                    mSocket = null
                    Log.i("response", "refreshed at " + tempDateFormat.format(Date()))
                    val context = FinedineApplication.getApplication()
                    val i = Intent("contextReceiver")
                    i.putExtra("action", "login")
                    context.sendBroadcast(i)
                }?.on(Socket.EVENT_DISCONNECT) {
                    Log.i("GlobalSocket", "Disconnected at " + tempDateFormat.format(Date()))
                    // Reconnects straight away, besides the client's own reconnection; after
                    // disconnectSocket or "refresh", listeners are off and mSocket is null, so
                    // this does not run.
                    mSocket?.connect()
                }

                // A null mSocket makes the comparison false, so connect is skipped then.
                if (mSocket?.connected() == false) {
                    mSocket?.connect()
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        fun connectTableSocket() {
            if (ShopManager.isDemo) {
                return
            }

            // With no socket, this call only builds one; no channel listener is added now.
            // TableSocketRetryTask calls this method again on its third one-second tick, about 3 s
            // later. If the socket is still null then, another timer starts, so attempts repeat
            // every ~3 s.
            if (mSocket == null) {
                this.socketConnect()
                // The retry task stops itself once it has fired.
                val timer = Timer()
                timer.schedule(
                    TableSocketRetryTask(),
                 1000, 1000
                )
            } else {

                // Without a table id there is no channel to join; the else branch only records an
                // analytics event.
                if (OrderManager.table != null && OrderManager.table?._id != null) {

                    // For example, table id "t1" gives the channel "table-t1".
                    val socketId = "table-" + OrderManager.table?._id
                    // One listener per channel: a listener left from an earlier call would repeat each fetch
                    mSocket?.off(socketId)
                    mSocket?.on(socketId) { args ->
                        var serverOrderId: String? = null
                        val data = args[0] as JSONObject
                        try {
                            // The expected payload is {"data":{"order":"<id>"}}; a missing "data"
                            // or a null "order" leaves the id null and nothing is fetched.
                            if (data.has("data")) {
                                if (!data.getJSONObject("data").isNull("order")) {
                                    serverOrderId = data.getJSONObject("data").getString("order")
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        Log.i("Tabletop socket", "$socketId" + "count")
                        if (serverOrderId != null) {
                            // populate asks for table, items, payments and employee as nested
                            // objects; the table check below reads serverOrder.table._id from
                            // them.
                            AndroidNetworking.get(FDNetworkCompanions.baseUrl + "v2/orders/" + serverOrderId)
                                .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
                                .addQueryParameter("populate", "[\"items\",\"payments\",\"table\",\"employee\"]")
                                .setPriority(Priority.MEDIUM)
                                .build()
                                .getAsJSONObject(object : JSONObjectRequestListener {
                                    override fun onResponse(response: JSONObject?) {
                                        Log.i("TableSocketLog", "Table action")
                                        // Fields marked transient are left out by Gson.
                                        val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
                                        var serverOrder: AppOrder? = null
                                        if (response != null) {
                                            serverOrder = gson.fromJson(response.toString(), AppOrder::class.java)
                                        }
                                        // The table is read again because it may have been cleared
                                        // while the request was running.
                                        if (OrderManager.table != null) {
                                            val serverTableId = serverOrder?.table?._id
                                            // null means the order or its table is unknown; such
                                            // an event is then not taken as this table's.
                                            val isSameTable: Boolean? = if (serverOrder == null || serverTableId == null) null else serverTableId == OrderManager.table?._id
                                            if (isSameTable == true) {

                                                // Only the ticket is cleared here;
                                                // OrderManager.table stays set, unlike in the ticket
                                                // channel.
                                                if (!serverOrder!!.isOpen!! || serverOrder.isDeleted!! || serverOrder.isCancelled!!) { // If serverOrder is closed, deleted or cancelled
                                                    OrderManager.ticket = null
                                                    val context = FinedineApplication.getApplication()
                                                    val i = Intent("contextReceiver")
                                                    i.putExtra("action", "home")
                                                    context?.sendBroadcast(i)

                                                } else {

                                                    // Every server item is taken as sent; local items
                                                    // not yet sent are appended. For example, 2 server
                                                    // items plus a local ticket with 1 unsent item give
                                                    // a new ticket of 3 items, and local sent items are
                                                    // replaced by the server's.
                                                    serverOrder.items?.forEach { it.isSent = true }
                                                    OrderManager.ticket?.items?.filter { !it.isSent!! }
                                                        ?.forEach { serverOrder.items?.add(it) }

                                                    OrderManager.ticket = serverOrder
                                                    // The posted empty string carries no data; it only
                                                    // wakes the cart's observers to re-read
                                                    // OrderManager.ticket.
                                                    CartActivity.cartsViewModel?.socketCartResponse?.postValue("")
                                                }
                                            }
                                        }
                                    }

                                    // Failures are passed to the "contextReceiver" broadcast with
                                    // the cause message and error code; the ticket is left
                                    // unchanged.
                                    override fun onError(error: ANError?) {
                                        val context = FinedineApplication.getApplication()
                                        val i = Intent("contextReceiver")
                                        i.putExtra("action", "error")
                                        i.putExtra("cause", error?.cause?.message)
                                        i.putExtra("errorCode", error?.errorCode)
                                        context?.sendBroadcast(i)
                                    }
                                })
                        }
                    }
                    mSocket?.connect()
                    val context = FinedineApplication.getApplication()
                    // Sent with no extras once the table listener is in place.
                    val i = Intent("bottomCardReceiver")
                    context?.sendBroadcast(i)
                } else {
                    var shopId : String? = null
                    ShopManager.shop?.run {shopId = id.toString()}
                    // Tells which of the two conditions failed, e.g. "table is null" when there is
                    // no table at all.
                    val issue = if (OrderManager.table == null) "table is null" else "table._id is null"
                    val bundle = Bundle()
                    bundle.putString(
                        FirebaseAnalytics.Param.CONTENT,
                        "SocketManager - connectTableSocket : $shopId can not connect tableSocket because $issue"
                    )
                    FinedineApplication.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
                }
            }
        }

        fun connectTicketSocket() {
            if (ShopManager.isDemo) {
                return
            }

            // Same first-call path as for tables, but failures while building the socket or
            // starting the timer are recorded instead of thrown.
            if (mSocket == null) {
                try {
                    socketConnect()
                    val timer = Timer()
                    timer.schedule(
                        TicketSocketRetryTask(),
                        1000, 1000
                    )
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                // A null ticket or id is concatenated as text, giving "order-null".
                val socketId = "order-" + OrderManager.ticket?.id
                // One listener per channel: a listener left from an earlier call would repeat each fetch
                mSocket?.off(socketId)
                mSocket?.on(socketId) { args ->
                    var serverOrderId: String? = null
                    val data = args[0] as JSONObject
                    try {
                        if (data.has("data")) {
                            if (!data.getJSONObject("data").isNull("order")) {
                                serverOrderId = data.getJSONObject("data").getString("order")
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (serverOrderId != null) {
                        AndroidNetworking.get(FDNetworkCompanions.baseUrl + "v2/orders/" + serverOrderId)
                            .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
                            .addQueryParameter("populate", "[\"items\",\"payments\",\"table\",\"employee\"]")
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .getAsJSONObject(object : JSONObjectRequestListener {
                                override fun onError(error: ANError?) {
                                    val context = FinedineApplication.getApplication()
                                    val i = Intent("contextReceiver")
                                    i.putExtra("action", "error")
                                    i.putExtra("cause", error?.cause?.message)
                                    i.putExtra("errorCode", error?.errorCode)
                                    context?.sendBroadcast(i)
                                }

                                override fun onResponse(response: JSONObject?) {
                                    Log.i("TicketSocketLog", "Ticket action")
                                    val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
                                    var serverOrder: AppOrder? = null
                                    if (response != null) {
                                        serverOrder = gson.fromJson(response.toString(), AppOrder::class.java)
                                    }

                                    // Only a response for the ticket currently held is applied; if
                                    // the ticket was changed or cleared meanwhile, the result is
                                    // dropped.
                                    if (OrderManager.ticket?.id != null && serverOrder?.id != null && OrderManager.ticket?.id == serverOrder?.id) {

                                        if (!serverOrder.isOpen!! || serverOrder.isDeleted!! || serverOrder.isCancelled!!) {

                                            Log.i("socket listeners off", socketId)
                                            val listenerCount = mSocket?.listeners(socketId)!!.size
                                            if (listenerCount > 0) {
                                                for (i in 0 until listenerCount) {
                                                    mSocket?.listeners(socketId)?.removeAt(i)
                                                }
                                            }

                                            // Skipped when shop options or the flag are null. The
                                            // new AppOrder set here is replaced by null two lines
                                            // later.
                                            if (ShopManager.shop?.options?.customerSelectsTableEnabled == true) {
                                                OrderManager.ticket = AppOrder()
                                            }
                                            // Items are cleared on the old ticket object before
                                            // the reference is dropped, and the table is cleared
                                            // too, so the next order starts with no table.
                                            OrderManager.ticket?.items?.clear()
                                            OrderManager.ticket = null
                                            OrderManager.table = null
                                            // Removes all listeners on this order's channel, so
                                            // later pushes for the finished order are not handled.
                                            mSocket?.off(socketId)

                                            val context = FinedineApplication.getApplication()
                                            val i = Intent("contextReceiver")
                                            i.putExtra("action", "home")
                                            context?.sendBroadcast(i)

                                        } else {

                                            Log.i("socket ticket updated", socketId)
                                            // Same merge as in the table channel: server items are
                                            // marked sent and unsent local items are appended.
                                            serverOrder.items?.forEach { it.isSent = true }
                                            OrderManager.ticket?.items?.filter { !it.isSent!! }
                                                ?.forEach { serverOrder.items?.add(it) }
                                            OrderManager.ticket = serverOrder
                                            CartActivity.cartsViewModel?.socketCartResponse?.postValue("")

                                        }
                                    }
                                }
                            })
                    }
                }
                // Runs after the listener is attached, so events arriving on connect are not
                // missed.
                mSocket?.connect()
            }
        }


        /**
         * Listeners are removed before disconnect so the EVENT_DISCONNECT handler cannot
         * reconnect; setting null makes the next table or ticket call build a new socket.
         */
        fun disconnectSocket() {
            try {
                mSocket?.off()
                mSocket?.disconnect()
                mSocket = null
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    }
}
