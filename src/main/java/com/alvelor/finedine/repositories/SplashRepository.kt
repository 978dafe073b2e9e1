/*
 * Fetches the shop's status and this device's version from the server, each as a raw string
 * response for the caller to interpret.
 */
package com.alvelor.finedine.repositories

import com.alvelor.fdnetwork.FDNetworkAPI
import com.alvelor.fdnetwork.FDNetworkClient
import com.alvelor.fdnetwork.FDNetworkCompanions
import retrofit2.Response

class SplashRepository {

    /**
     * Each call builds a new API instance from the shared base URL.
     */
    suspend fun getShopStatus(shopID: String): Response<String> {
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
                .getShopStatus(shopID)
    }

    suspend fun getDeviceVersion(deviceID: String): Response<String> {
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
                .getDeviceVersion(deviceID)
    }

}
