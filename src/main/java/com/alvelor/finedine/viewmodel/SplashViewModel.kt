/*
 * Fetches a shop's status and a device's version through SplashRepository and publishes each
 * outcome as a State on its own LiveData for observers to read. Each fetch runs in viewModelScope,
 * so it is cancelled when the ViewModel is cleared. A successful response with a body becomes
 * State.Success. A failed response or an empty body is handed to Utils.createErrorState. A thrown
 * exception other than cancellation becomes State.Error with a built ErrorBody and is recorded in
 * Crashlytics. Every error carries an action that repeats the same call with the same argument.
 */
package com.alvelor.finedine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvelor.finedine.Utils
import com.alvelor.finedine.helpers.cancelIfActive
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ErrorState
import com.alvelor.finedine.models.State
import com.alvelor.finedine.repositories.SplashRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private var splashRepository = SplashRepository()

    private val getShopStatusLiveData = MutableLiveData<State>()
    /**
     * The public field is the same MutableLiveData instance as the private one, so code outside
     * the ViewModel can also set its value.
     */
    val getShopStatusStateLiveData: MutableLiveData<State> = getShopStatusLiveData

    private val getDeviceVersionLiveData = MutableLiveData<State>()
    val getDeviceVersionStateLiveData: MutableLiveData<State> = getDeviceVersionLiveData

    /**
     * Each request has its own job, so a new request cancels only a running one of its own kind.
     */
    private var getSplashJob: Job? = null
    private var getDeviceVersionJob: Job? = null

    fun getShopStatus(shopID: String) {
        getSplashJob.cancelIfActive()
        // viewModelScope runs on the main dispatcher, which is why the LiveData value can be
        // assigned directly after the suspending call returns.
        getSplashJob = viewModelScope.launch {
            try {
                val response = splashRepository.getShopStatus(shopID)
                if (response.isSuccessful) {
                    val shopStatus = response.body()
                    // A successful response with a null body is treated like a failed one. The let
                    // block ends in an assignment and yields Unit, so run is reached only when the
                    // body is null.
                    shopStatus?.let {
                        getShopStatusStateLiveData.value = State.Success(shopStatus)
                    } ?: run {
                        Utils.createErrorState(getShopStatusStateLiveData, { getShopStatus(shopID) }, response)
                    }
                } else {
                    Utils.createErrorState(getShopStatusStateLiveData, { getShopStatus(shopID) }, response)
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Error code 1012 marks a failed shop status request
                val body = ErrorBody().apply {
                    error = exception.message
                    // No HTTP status exists here because the call threw instead of returning a
                    // response.
                    statusCode = -1
                    message = exception.message
                    details = ErrorDetails().apply {
                        code = 1012
                        message = exception.message
                        messageLocalized = exception.localizedMessage
                    }
                }
                getShopStatusStateLiveData.value = State.Error(
                    ErrorState().apply {
                        // The action captures shopID, so a retry calls getShopStatus again and
                        // starts a fresh job.
                        action = { getShopStatus(shopID) }
                        errorBody = body
                    }
                )
                // Only thrown exceptions are recorded here; unsuccessful responses go through
                // createErrorState instead.
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    /**
     * Follows the same steps as getShopStatus with its own job, LiveData and error code, so a
     * change to one path likely belongs in the other too.
     */
    fun getDeviceVersion(deviceID: String) {
        getDeviceVersionJob.cancelIfActive()
        getDeviceVersionJob = viewModelScope.launch {
            try {
                val response = splashRepository.getDeviceVersion(deviceID)
                if (response.isSuccessful) {
                    val version = response.body()
                    version?.let {
                        getDeviceVersionStateLiveData.value = State.Success(version)
                    } ?: run {
                        Utils.createErrorState(getDeviceVersionStateLiveData, { getDeviceVersion(deviceID) }, response)
                    }
                } else {
                    Utils.createErrorState(getDeviceVersionStateLiveData, { getDeviceVersion(deviceID) }, response)
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Error code 1013 marks a failed device version request
                val body = ErrorBody().apply {
                    error = exception.message
                    statusCode = -1
                    message = exception.message
                    details = ErrorDetails().apply {
                        code = 1013
                        message = exception.message
                        messageLocalized = exception.localizedMessage
                    }
                }
                getDeviceVersionStateLiveData.value = State.Error(
                    ErrorState().apply {
                        // Retrying reuses the captured deviceID.
                        action = { getDeviceVersion(deviceID) }
                        errorBody = body
                    }
                )
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

}
