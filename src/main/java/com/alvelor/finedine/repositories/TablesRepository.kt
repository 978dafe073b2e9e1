/*
 * Talks to the server about the table a tablet serves: it assigns the device to a table and checks
 * whether that table already has an open order. Both calls return raw string responses for the
 * caller to parse.
 */
package com.alvelor.finedine.repositories

import com.alvelor.fdnetwork.FDNetworkAPI
import com.alvelor.fdnetwork.FDNetworkClient
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.TableTopRequest
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

class TablesRepository {

    /**
     * Requires FinedineApplication.deviceObject with an _id; otherwise the !! throws
     * NullPointerException before any request is made.
     */
    suspend fun assignDevice(request: TableTopRequest): Response<String> {
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(request))
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
                .assignDevice(FinedineApplication.deviceObject?._id!!, body)
    }

    // Looks up the open dine-in tablet order of this table
    suspend fun findOpenTable(tableID: String): Response<String> {
        // The filter is JSON built by hand, so a null shop becomes the text null inside it.
        val apiQuery = "{\"shop\":\"${ShopManager.shop?.id}\",\"table\":\"$tableID\",\"is_open\":true,\"is_cancelled\":false,\"is_deleted\":false,\"source\":\"tablet\",\"type\":\"dinein\"}"

        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
                .getOrders(apiQuery, "0", "1")
    }
}
