/*
 * Signs a device in, syncs its venue data into Realm and reports progress through stateLiveData.
 * sendAuthenticationRequest authenticates, sets the token and device object, fetches the shop,
 * then fetches six configuration lists in parallel and stores each through checkResponseState.
 * When menus exist it hands off to getAllMenuChildren, which loads every menu's entities in
 * parallel and stores them, then chains to getAllMenuFlatLists, which stores flat item lists and
 * starts DownloadManager with allEntities. Each stage keeps its Job in a field and passes the old
 * one to cancelIfActive before relaunching, and every error state carries a retry action that
 * restarts its stage.
 */
package com.alvelor.finedine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.androidnetworking.AndroidNetworking
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.Utils
import com.alvelor.finedine.helpers.cancelIfActive
import com.alvelor.finedine.managers.DownloadManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.AuthenticationResponse
import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.Employees
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ErrorState
import com.alvelor.finedine.models.FeedbackForm
import com.alvelor.finedine.models.FlatMenuItem
import com.alvelor.finedine.models.ModifierGroup
import com.alvelor.finedine.models.Shop
import com.alvelor.finedine.models.State
import com.alvelor.finedine.models.Tables
import com.alvelor.finedine.repositories.AuthRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.realm.RealmObject

import java.lang.reflect.Type

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import retrofit2.Response

class AuthViewModel : ViewModel() {

    var authRepository = AuthRepository()
    val stateLiveData = MutableLiveData<State>()
    private var menuList = ArrayList<Entity>()
    /**
     * Replaced with the stored modifier groups when the configuration lists arrive.
     */
    var modifierGroups = ArrayList<ModifierGroup>()
    /**
     * Collects the entities of every menu; passed to DownloadManager once the flat lists are
     * stored.
     */
    var allEntities = ArrayList<Entity>()
    /**
     * Each job field holds the latest launch of its stage and is passed to cancelIfActive before a
     * new launch replaces it.
     */
    private var getAuthenticationJob: Job? = null
    private var getMenuJob: Job? = null
    private var getFlatMenuJob: Job? = null
    /**
     * Set by getMenuFlatList when a flat list request fails and reset when the flat stage starts,
     * so that stage can stop before storing anything.
     */
    private var flatListFailed = false
    /**
     * Reset when the menu stage starts and checked only after every menu page has returned.
     */
    @Volatile internal var menuPageFailed = false


    /**
     * Sends an authentication sequence, on success retrieves the entities list and insert them into realm
     */
    fun sendAuthenticationRequest(authenticationRequest: AuthenticationRequest) {
        // Local entities are deleted before the previous job is cancelled, so a retry also begins
        // from an emptied store.
        authRepository.deleteDBEntities()
        cancelIfActive(getAuthenticationJob)
        getAuthenticationJob = viewModelScope.launch {
            try {
                val authenticationResponse = authRepository.sendAuthenticationRequest(authenticationRequest)
                if (authenticationResponse.isSuccessful) {
                    // The body is a raw JSON string, so Gson parses it into the response model.
                    val element = Gson().fromJson(authenticationResponse.body(), AuthenticationResponse::class.java)
                    // The token and device object are set before the shop or any later request is
                    // sent.
                    FDNetworkCompanions.authenticationToken = element.token
                    FinedineApplication.deviceObject = element
                    Utils.insertResponseToRealm(element)
                    try {
                        val shopResponse = authRepository.getShop(element)
                        if (shopResponse.isSuccessful) {
                            val shop = Gson().fromJson(shopResponse.body(), Shop::class.java)
                            ShopManager.shop = shop
                            Utils.insertResponseToRealm(shop)
                            try {
                                // All six requests start as children of this coroutine and run at
                                // once, so the awaits below take about as long as the slowest; an
                                // exception from any of them is rethrown by its await and handled
                                // by the catch at the end of this block.
                                val tablesResponseDef: Deferred<Response<String>> = async { authRepository.getTables() }
                                val adsResponseDef: Deferred<Response<String>> = async { authRepository.getAds() }
                                val employeesResponseDef: Deferred<Response<String>> = async { authRepository.getEmployees() }
                                val feedbackFormResponseDef: Deferred<Response<String>> = async { authRepository.getFeedbackForms() }
                                val modifiersResponseDef: Deferred<Response<String>> = async { authRepository.getModifierGroups() }
                                val menuResponseDef: Deferred<Response<String>> = async { authRepository.getMenus() }

                                val tablesResponse = tablesResponseDef.await()
                                val adsResponse = adsResponseDef.await()
                                val employeesResponse = employeesResponseDef.await()
                                val feedbackFormResponse = feedbackFormResponseDef.await()
                                val modifiersResponse = modifiersResponseDef.await()
                                val menuResponse = menuResponseDef.await()

                                // Each call parses and stores its list; only the modifier groups
                                // and menus are kept here, the other results are discarded.
                                checkResponseState(tablesResponse, authenticationRequest, object : TypeToken<BaseResponse<Tables>>() {})
                                checkResponseState(adsResponse, authenticationRequest, object : TypeToken<BaseResponse<Ad>>() {})
                                checkResponseState(employeesResponse, authenticationRequest, object : TypeToken<BaseResponse<Employees>>() {})
                                checkResponseState(feedbackFormResponse, authenticationRequest, object : TypeToken<BaseResponse<FeedbackForm>>() {})
                                modifierGroups = checkResponseState(modifiersResponse, authenticationRequest, object : TypeToken<BaseResponse<ModifierGroup>>() {})
                                menuList = checkResponseState(menuResponse, authenticationRequest, object : TypeToken<BaseResponse<Entity>>() {})
                                // Any failed or empty response has already posted an error state
                                // inside checkResponseState, so this stops without posting
                                // another; with several failures the last posted error is the one
                                // LiveData holds.
                                if (listOf(tablesResponse, adsResponse, employeesResponse, feedbackFormResponse, modifiersResponse, menuResponse).any { !it.isSuccessful || it.body() == null }) {
                                    return@launch
                                }

                                stateLiveData.value = State.Loading("1/3*Venue Configurations downloaded successfully")

                                // A venue with zero menus goes straight to Success and skips the
                                // menu, flat list and download steps.
                                if (menuList.size == 0) {
                                    stateLiveData.value = State.Success("Success")
                                    return@launch
                                }

                                // get menu
                                stateLiveData.value = State.Loading("2/3*Downloading menus, sections, and items...")
                                // getAllMenuChildren launches its own job, so this coroutine ends
                                // right after, and cancelling getAuthenticationJob later does not
                                // stop the menu stage.
                                getAllMenuChildren()

                            } catch (e: Exception) {
                                // Cancellation is rethrown so a cancelled job is not reported as
                                // an error.
                                if (e is CancellationException) throw e
                                val errorBody = ErrorBody()
                                errorBody.error = e.message
                                errorBody.statusCode = -1
                                errorBody.message = e.message

                                val errorDetails = ErrorDetails()
                                // 1003 marks a failure while fetching or storing the configuration
                                // lists; 1002 below marks the shop step and 1001 the
                                // authentication step.
                                errorDetails.code = 1003
                                errorDetails.message = e.message
                                errorDetails.messageLocalized = e.localizedMessage

                                errorBody.details = errorDetails
                                val errorState = ErrorState()

                                errorState.action = { sendAuthenticationRequest(authenticationRequest) }
                                errorState.errorBody = errorBody

                                stateLiveData.value = State.Error(errorState)
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        } else {
                            // An unsuccessful shop response posts an error whose retry reruns the
                            // whole sequence, including authentication.
                            Utils.createErrorState(stateLiveData, { sendAuthenticationRequest(authenticationRequest) }, shopResponse)
                        }
                    } catch (e: Exception) {
                        // Only an exception whose localized message equals this exact text is
                        // dropped silently; every other exception in the shop step is reported
                        // with code 1002.
                        if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                            val errorBody = ErrorBody()
                            errorBody.error = e.message
                            errorBody.statusCode = -1
                            errorBody.message = e.message

                            val errorDetails = ErrorDetails()
                            errorDetails.code = 1002
                            errorDetails.message = e.message
                            errorDetails.messageLocalized = e.localizedMessage

                            errorBody.details = errorDetails
                            val errorState = ErrorState()

                            errorState.action = { sendAuthenticationRequest(authenticationRequest) }
                            errorState.errorBody = errorBody

                            stateLiveData.value = State.Error(errorState)
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                } else {
                    // An unsuccessful authentication response posts an error whose retry resends
                    // the same request.
                    Utils.createErrorState(stateLiveData, { sendAuthenticationRequest(authenticationRequest) }, authenticationResponse)
                }
            } catch (e: Exception) {
                // Catches failures in the authentication request, its parsing or its Realm insert,
                // reported with code 1001 unless the message matches the text below.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    val errorBody = ErrorBody()
                    errorBody.error = e.message
                    errorBody.statusCode = -1
                    errorBody.message = e.message

                    val errorDetails = ErrorDetails()
                    errorDetails.code = 1001
                    errorDetails.message = e.message
                    errorDetails.messageLocalized = e.localizedMessage

                    errorBody.details = errorDetails
                    val errorState = ErrorState()

                    errorState.action = { sendAuthenticationRequest(authenticationRequest) }
                    errorState.errorBody = errorBody

                    stateLiveData.value = State.Error(errorState)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Maps every element in parallel and waits for all results
     */
    private suspend fun <A, B> Iterable<A>.pmap_requests(f: suspend (A) -> B): List<B> {
        // coroutineScope waits for every child; the first failure cancels the rest and is
        // rethrown, and results keep input order, so three menus give a list of three lists.
        return coroutineScope {
            map { async { f(it) } }.awaitAll()
        }
    }

    /**
     * Gets all menu children and modifier entities, stores them and then loads the flat lists
     */
    fun getAllMenuChildren() {
        cancelIfActive(getMenuJob)
        getMenuJob = viewModelScope.launch {
            menuPageFailed = false

            val documents: List<MutableList<Entity>> = try {
                // Each menu is loaded on Dispatchers.IO because getRecursiveEntitiesOne blocks its
                // thread; a null id or shop throws here and is handled by the catch below.
                menuList.pmap_requests { menu ->
                    withContext(Dispatchers.IO) { getRecursiveEntitiesOne(menu.id!!, menu.shop!!, BaseResponse(), true) }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val errorBody = ErrorBody()
                errorBody.error = e.message
                errorBody.statusCode = -1
                errorBody.message = e.message

                val errorDetails = ErrorDetails()
                errorDetails.message = e.message
                errorDetails.messageLocalized = e.localizedMessage

                errorBody.details = errorDetails
                val errorState = ErrorState()

                // The retry reruns only the menu stage, using the menuList already held.
                errorState.action = { getAllMenuChildren() }
                errorState.errorBody = errorBody

                stateLiveData.value = State.Error(errorState)
                FirebaseCrashlytics.getInstance().recordException(e)
                return@launch
            }
            // If the flag was set while pages loaded, nothing is stored and the flat list stage is
            // not started.
            if (menuPageFailed) {
                return@launch
            }

            // Menus with 4 and 2 entities add 6 entries, in menu order.
            allEntities.addAll(documents.flatten())


            // get modifier entities
            async { attachModifierGroups() }.await()


            // A fresh ArrayList is passed so later changes to allEntities do not alter the list
            // handed to the repository.
            authRepository.insertListToRealm(ArrayList(allEntities))

            // Starts only after the entities are stored; the flat stage runs in its own job.
            getAllMenuFlatLists()
        }
    }

    /**
     * Gets all children of the given menu
     * @param menuId String
     * @return ArrayList<Entity>
     */
    fun getRecursiveEntitiesOne(menuId: String, menuShop: String, oldResponse: BaseResponse<Entity>?, isFirstCall: Boolean): ArrayList<Entity> {
        // runBlocking holds the calling thread until loadMenuPage finishes, and its result is
        // asserted non-null.
        return runBlocking {
            loadMenuPage(isFirstCall, oldResponse, menuId, menuShop)!!
        }
    }

    /**
     * Get flat list of all items
     */
    private fun getAllMenuFlatLists() {
        cancelIfActive(getFlatMenuJob)
        getFlatMenuJob = viewModelScope.launch {
            flatListFailed = false

            // Each getMenuFlatList call runs on the dispatcher of this launch and blocks that
            // thread while its request runs.
            val documents: List<MutableList<FlatMenuItem>> = menuList.pmap_requests { menu ->
                getMenuFlatList(menu.id!!)
            }

            if (flatListFailed) {
                return@launch
            }
            // Flat items of every menu are stored together, only when no request failed.
            authRepository.insertListToRealm(ArrayList(documents.flatten()))
            // Marks the end of the second step; DownloadManager takes over progress reporting with
            // the same LiveData.
            stateLiveData.value = State.Loading("2/3*Menus, sections, and items downloaded successfully \n\n" + "%100")

            val downloadManager = DownloadManager()
            downloadManager.callDownloadTask(stateLiveData, allEntities)
        }
    }

    /**
     * Gets the flat item list of the given menu
     * @param menuId String
     * @return ArrayList<FlatMenuItem>
     */
    fun getMenuFlatList(menuId: String): ArrayList<FlatMenuItem> {
        return runBlocking {
            val flatListReponse = authRepository.getFlatLists(menuId)
            if (flatListReponse.isSuccessful) {
                // The TypeToken subclass keeps the generic element type, which Gson needs because
                // ArrayList<FlatMenuItem> is erased at runtime.
                val entityList: Type = object : TypeToken<ArrayList<FlatMenuItem>>() {}.type
                val gson = Gson()
                gson.fromJson<ArrayList<FlatMenuItem>>(flatListReponse.body(), entityList)
            } else {
                // The flag makes the flat stage stop before storing, the error's retry reruns the
                // whole flat stage, and the empty list lets the other parallel requests finish
                // normally.
                flatListFailed = true
                Utils.createErrorState(stateLiveData, { getAllMenuFlatLists() }, flatListReponse)
                ArrayList()
            }
        }
    }

    /**
     * Parses a BaseResponse of T from the body, stores its docs in Realm and returns what
     * insertListToRealm returns; an unsuccessful response or a null body posts an error whose
     * retry resends authentication, and an empty list is returned.
     */
    private fun <T : RealmObject> checkResponseState(response: Response<String>, authenticationRequest: AuthenticationRequest, typeToken: TypeToken<BaseResponse<T>>): ArrayList<T> {
        if (response.isSuccessful) {
            response.body()?.let {
                val gsonObject = Gson()
                val baseResponse: BaseResponse<T> = gsonObject.fromJson(it, typeToken.type)
                // A response without docs throws here, and the exception reaches the 1003 handler
                // in sendAuthenticationRequest.
                return authRepository.insertListToRealm(baseResponse.docs!!)
            }
            // Reached only when the request succeeded but the body was null.
            run {
                Utils.createErrorState(stateLiveData, { sendAuthenticationRequest(authenticationRequest) }, response)
            }
        } else {
            Utils.createErrorState(stateLiveData, { sendAuthenticationRequest(authenticationRequest) }, response)
        }
        return ArrayList()
    }

    fun cancelAllJobs() {
        viewModelScope.launch {
            // Stages are cancelled in order, each joined before the next; this runs in a new
            // coroutine that the caller does not wait for.
            getAuthenticationJob?.cancelAndJoin()
            getMenuJob?.cancelAndJoin()
            getFlatMenuJob?.cancelAndJoin()
        }
        // Called directly, so pending network requests are cancelled without waiting for the
        // coroutine cancellations above.
        AndroidNetworking.forceCancelAll()
    }
}
