/*
 * Sends authentication, shop and menu-related requests and persists or clears local Realm data.
 * Each request method builds a new FDNetworkAPI from FDNetworkClient with
 * FDNetworkCompanions.baseUrl and returns the raw Response<String> for the caller to parse. The
 * no-argument getMenus reads ShopManager.shop through getEmbeddedMenuQuery, so that shop must be
 * set beforehand; otherwise the id is concatenated into the filter as the text "null". The Realm
 * helpers open the default instance and close it again within each call.
 */
package com.alvelor.finedine.repositories

import com.alvelor.fdnetwork.FDNetworkAPI
import com.alvelor.fdnetwork.FDNetworkClient
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.AuthenticationResponse
import com.alvelor.finedine.models.Shop
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

class AuthRepository {
    /**
     * The request object is serialised with Gson and sent as an application/json body.
     */
    suspend fun sendAuthenticationRequest(authenticationRequest: AuthenticationRequest): Response<String>{
        val mediaType = MediaType.parse("application/json")
        val jsonObject = Gson().toJson(authenticationRequest)
        val body = RequestBody.create(mediaType, jsonObject)
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .authentication(body)
    }
    /**
     * The !! throws a NullPointerException when the response carries no shop; select and populate
     * are JSON array strings passed as they are.
     */
    suspend fun getShop(authenticationResponse: AuthenticationResponse): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getShop(shop = authenticationResponse.shop!!, select = "[\"name\",\"description\",\"logo\",\"languages\",\"currency\",\"defaultLanguage\",\"welcomeText\",\"pincode\",\"timezone\",\"social\",\"plan\",\"font\",\"options\",\"info\",\"suspended\",\"checkoutOptions\",\"currentTheme\",\"embeddedMenus\"]", populate = "[\"languages\",\"defaultLanguage\",\"currentTheme\"]")
    }
    suspend fun getTables(): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getTables("1000")
    }
    suspend fun getAds(): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getAds()
    }
    suspend fun getEmployees(): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getEmployees("1000")
    }
    suspend fun getFeedbackForms(): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getFeedbackForms()
    }

    suspend fun getModifierGroups(): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getModifierGroups("1000")
    }
    suspend fun getMenus(): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getMenus(getEmbeddedMenuQuery(), "100")
    }
    /**
     * Builds the filter by concatenation with regex and options used as key names, so regex
     * "$regex", options "$options" and menuId "x" give "path":{"$regex":"x","$options":"i"};
     * offset is sent as text beside the fixed "1000".
     */
    suspend fun getMenus(menuId: String, menuShop: String, regex: String, options: String, offset: Int): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getEntitiesWithResponse("{\"shop\":\""+menuShop+"\",\"published\":true,\"path\":{\""+regex+"\":\""+menuId+"\",\""+options+"\":\"i\"}}", "[\"descriptionWithoutTags\"]", offset.toString(), "1000")
    }
    suspend fun getFlatLists(menuId: String): Response<String>{
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
            .getMenuFlatList(menuId)
    }
    /**
     * copyToRealmOrUpdate inserts objects or replaces those with matching primary keys, and the
     * input list itself is returned, not Realm-managed copies.
     */
    fun  <T: RealmObject> insertListToRealm(list: ArrayList<T> ): ArrayList<T> {
        val realmList: RealmList<T> = RealmList()
        realmList.addAll(list)
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            realm.copyToRealmOrUpdate(realmList)
            realm.commitTransaction()
        } finally {
            // Reached with a transaction still open only when an exception skipped
            // commitTransaction, so the partial write is rolled back before closing.
            if (realm.isInTransaction) realm.cancelTransaction()
            realm.close()
        }
        return list
    }

    fun deleteDBEntities(){
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        // deleteAll removes every Realm class, not just Shop, and only runs when at least one Shop
        // exists; the empty transaction is committed either way.
        if(realm.where(Shop::class.java).findFirst()!= null){
            realm.deleteAll()
        }

        realm.commitTransaction()
        realm.close()
    }
    private fun getEmbeddedMenuQuery():String{
        val id = ShopManager.shop?.id
        // With embeddedMenus ["a","b"], menuIds becomes ["a","b"] and the $or matches published
        // menus of this shop or with those ids; a null or empty list falls back to the shop-only
        // filter.
        if(ShopManager.shop?.embeddedMenus != null && ShopManager.shop?.embeddedMenus?.size!! > 0){
            var menuIds = "["
            var index = 0;
            ShopManager.shop?.embeddedMenus!!.forEach {
                menuIds += "\""+it+"\""
                // Appends a comma after every id except the last one.
                if(index < ShopManager.shop?.embeddedMenus!!.size-1) menuIds += ","
                index++
            }
            menuIds += "]"
            return "{\"\$or\":[{\"published\":true,\"type\":\"menu\",\"shop\":\""+id+"\"},{\"published\":true,\"type\":\"menu\",\"_id\":{\"\$in\":"+menuIds+"}}]}"
        }
        return "{\"published\":true,\"type\":\"menu\",\"shop\":\""+id+"\"}"
    }
}
