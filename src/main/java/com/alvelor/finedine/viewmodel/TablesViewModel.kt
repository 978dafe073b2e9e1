/*
 * Runs a device-to-table assignment as one coroutine and publishes its outcome through a single
 * LiveData of State. assignDevice sends the request, parses the JSON body into AssignResponse, and
 * checks through findOpenTable that a table id is open. Only then does it store the device and
 * table in shared objects and in Realm. Every failure path publishes an error state whose retry
 * action calls assignDevice again with the same request.
 */
package com.alvelor.finedine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.Utils
import com.alvelor.finedine.helpers.cancelIfActive
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.models.AssignResponse
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ErrorState
import com.alvelor.finedine.models.State
import com.alvelor.finedine.models.TableTopRequest
import com.alvelor.finedine.repositories.TablesRepository
import com.google.gson.Gson

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TablesViewModel : ViewModel() {
    private var tablesRepository = TablesRepository()
    private val mutableStateLiveData = MutableLiveData<State>()
    /**
     * The public property is the same MutableLiveData instance as the private one, not a read-only
     * view.
     */
    val stateLiveData = mutableStateLiveData
    /**
     * Holds the coroutine started by the latest assignDevice call, even though its name mentions
     * tables.
     */
    private var getTablesJob: Job? = null

    fun assignDevice(request: TableTopRequest) {
        // The previous job goes to cancelIfActive before this reference is replaced by the new
        // launch.
        getTablesJob.cancelIfActive()
        getTablesJob = viewModelScope.launch {
            try {
                val response = tablesRepository.assignDevice(request)
                // An unsuccessful assign response ends the run before any shared state is touched.
                if (!response.isSuccessful) {
                    Utils.createErrorState(
                        mutableStateLiveData,
                        { assignDevice(request) },
                        baseResponse = response
                    )
                    return@launch
                }

                response.body()?.let { responseBody ->
                    val assignResponse = Gson().fromJson(responseBody, AssignResponse::class.java)
                    // The table check reads the table picked for this assignment, falling back to
                    // the assigned table when none is stored.
                    val tableId = OrderManager.table?._id ?: assignResponse.table?._id
                    // When neither source gives an id, the error state is built from the assign
                    // response, even though that response was successful.
                    if (tableId == null) {
                        Utils.createErrorState(
                            mutableStateLiveData,
                            { assignDevice(request) },
                            baseResponse = response
                        )
                        return@launch
                    }

                    // The current table must still be open before the new assignment is stored
                    val responseTable = tablesRepository.findOpenTable(tableId)

                    // The device and table change only when this check succeeds with a non-null
                    // body. Otherwise the earlier values stay in place.
                    if (responseTable.isSuccessful) {
                        responseTable.body()?.let { body ->
                            FinedineApplication.deviceObject = assignResponse.device
                            // Overwrites the table that supplied tableId above, so a later call
                            // checks the newly assigned table.
                            OrderManager.table = assignResponse.table

                            FinedineApplication.deviceObject?.let {
                                Utils.insertResponseToRealm(it)
                            }

                            OrderManager.table?.let {
                                Utils.insertResponseToRealm(it)
                            }

                            mutableStateLiveData.value = State.Success(body)
                        } ?: Utils.createErrorState(
                            mutableStateLiveData,
                            { assignDevice(request) },
                            baseResponse = responseTable
                        )
                    } else {
                        Utils.createErrorState(
                            mutableStateLiveData,
                            { assignDevice(request) },
                            baseResponse = responseTable
                        )
                    }
                } ?: Utils.createErrorState(
                    mutableStateLiveData,
                    { assignDevice(request) },
                    baseResponse = response
                )
            } catch (e: CancellationException) {
                // Rethrows cancellation so that a superseded job ends quietly instead of posting
                // an error state.
                throw e
            } catch (e: Exception) {
                // Any other exception, including a JSON parse failure, becomes a synthetic error
                // body with statusCode -1 and details code 1022.
                val errorBody = ErrorBody()
                errorBody.error = e.message
                errorBody.statusCode = -1
                errorBody.message = e.message
                val errorDetails = ErrorDetails()
                errorDetails.code = 1022
                errorDetails.message = e.message
                errorDetails.messageLocalized = e.localizedMessage
                errorBody.details = errorDetails
                val errorState = ErrorState()
                // Retrying re-runs the whole flow, including the assign request.
                errorState.action = { assignDevice(request) }
                errorState.errorBody = errorBody
                mutableStateLiveData.value = State.Error(errorState)
            }
        }
    }
}
