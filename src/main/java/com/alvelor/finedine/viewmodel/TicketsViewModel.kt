/*
 * Runs the ticket and order network calls through TicketsRepository inside viewModelScope and
 * publishes each outcome as a State on one of three LiveData streams. Every public method follows
 * the same path: cancel the job it shares with related calls, launch a coroutine, await the
 * repository Response, then post State.Success with the body or hand the Response to
 * Utils.createErrorState. Exceptions become a State.Error whose ErrorState carries a retry lambda
 * that calls the same method with the same arguments. stateLiveData is written by ticket creation
 * and the ticket listings, orderStatusStateLiveData by status changes and cancellations, and
 * tablesLiveData only by listByTables.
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
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.OrderCancelPayload
import com.alvelor.finedine.models.OrderStatusPayload
import com.alvelor.finedine.models.State
import com.alvelor.finedine.repositories.TicketsRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Apart from the two jobs, nothing is kept between calls; results exist only as LiveData values,
 * so a screen must observe the streams to see outcomes.
 */
class TicketsViewModel: ViewModel() {
    private val mutableStateLiveData = MutableLiveData<State>()
    private val mutableTablesStateLiveData = MutableLiveData<State>()
    private val orderStatusMutableStateLiveData = MutableLiveData<State>()
    /**
     * Each public property is the same object as its private counterpart, so an observer of
     * stateLiveData sees every value the methods assign to mutableStateLiveData.
     */
    val stateLiveData: MutableLiveData<State> = mutableStateLiveData
    val tablesLiveData: MutableLiveData<State> = mutableTablesStateLiveData
    val orderStatusStateLiveData: MutableLiveData<State> = orderStatusMutableStateLiveData
    private var ticketsRepository = TicketsRepository()
    /**
     * Holds the latest job started by createTicket, setOrderStatus or cancelOrder; it is null
     * until the first of them runs.
     */
    private var ticketsJob: Job? = null
    /**
     * Holds the latest job started by getTickets, getAllTickets or listByTables; it is null until
     * the first of them runs.
     */
    private var listJob: Job? = null

    fun createTicket(request: Order2) {
        // Ticket creation, status change and cancellation share ticketsJob, so starting one cancels
        // whichever of them is still running; listings and listByTables share listJob, since both
        // fill the waiter screen's one list.
        ticketsJob.cancelIfActive()
        // viewModelScope runs on the main dispatcher, so the coroutine can assign LiveData.value
        // directly instead of calling postValue.
        ticketsJob = viewModelScope.launch {

            // A createTicket cut short by a newer call rethrows its cancellation rather than
            // posting an error state to stateLiveData.
            try {
                val response = ticketsRepository.createTicket(request)
                if(response.isSuccessful) {
                    // A successful status with a null body counts as an error and goes to
                    // createErrorState with the same retry lambda as a failed status.
                    response.body()?.let { mutableStateLiveData.value = State.Success(data = it)
                    } ?: run {
                        Utils.createErrorState(mutableStateLiveData, { createTicket(request) }, response) }
                } else { Utils.createErrorState(mutableStateLiveData , { createTicket(request) }, response) }

            } catch (e: Exception) {
                if (e is CancellationException) throw e

                // Any other exception, such as a network failure thrown by the repository call, is
                // wrapped so the screen gets the same ErrorState shape as an HTTP error.
                val extraErrorMessage = ErrorState().apply {
                    // Retrying calls createTicket again, which first cancels whatever ticketsJob
                    // is running at that moment.
                    action = { createTicket(request) }
                    errorBody = ErrorBody().apply {
                        error = e.message
                        // No Response is read on this path, so statusCode is fixed at -1; detail
                        // code 1017 is used by all three ticket-changing methods, while the
                        // listing methods use 1021.
                        statusCode = -1
                        message = e.message
                        details = ErrorDetails().apply {
                            code = 1017
                            message = e.message
                            messageLocalized = e.localizedMessage
                        }
                    }
                }
                // Unlike setOrderStatus, cancelOrder, getAllTickets and listByTables, this catch
                // block does not report the exception to Crashlytics.
                mutableStateLiveData.value = State.Error(
                    extraErrorMessage
                )
            }
        }
    }

    fun setOrderStatus(orderStatusPayload: OrderStatusPayload) {
        ticketsJob.cancelIfActive()
        // Results go to orderStatusStateLiveData, so a screen watching only stateLiveData sees
        // nothing from a status change.
        ticketsJob = viewModelScope.launch {
            try {
                val response = ticketsRepository.setOrderStatus(orderStatusPayload)
                if (response.isSuccessful) {
                    response.body()?.let { orderStatusMutableStateLiveData.value = State.Success(data = it) } ?: run {
                        Utils.createErrorState(orderStatusMutableStateLiveData,
                            { setOrderStatus(orderStatusPayload) }, response) } }
                else { Utils.createErrorState(orderStatusMutableStateLiveData,
                    { setOrderStatus(orderStatusPayload) }, response) }

            } catch (e: Exception) {
                // The exception is skipped only when its localized message equals this exact text;
                // every other exception posts State.Error and is then recorded in Crashlytics.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    val extraErrorMessage = ErrorState().apply {
                        action = { setOrderStatus(orderStatusPayload) }
                        errorBody = ErrorBody().apply {
                            error = e.message
                            statusCode = -1
                            message = e.message
                            details = ErrorDetails().apply {
                                code = 1017
                                message = e.message
                                messageLocalized = e.localizedMessage
                            }
                        }
                    }
                    orderStatusMutableStateLiveData.value = State.Error(
                        extraErrorMessage
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    fun cancelOrder(orderCancelPayload: OrderCancelPayload) {
        // Because ticketsJob is shared, a cancelOrder issued while setOrderStatus is still running
        // cancels that status change, and the reverse also holds.
        ticketsJob.cancelIfActive()
        ticketsJob = viewModelScope.launch {
            try {
                val response = ticketsRepository.cancelOrder(orderCancelPayload)
                if (response.isSuccessful) {
                    response.body()?.let { orderStatusMutableStateLiveData.value = State.Success(data = it) } ?: run {
                        Utils.createErrorState(orderStatusMutableStateLiveData,
                            { cancelOrder(orderCancelPayload) }, response) } }
                else { Utils.createErrorState(orderStatusMutableStateLiveData,
                    { cancelOrder(orderCancelPayload) }, response) }
            } catch (e: Exception) {
                // Same message check as in setOrderStatus: only an exception with exactly this
                // localized message is dropped without an error state or a Crashlytics record.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    val extraErrorMessage = ErrorState().apply {
                        action = { cancelOrder(orderCancelPayload) }
                        errorBody = ErrorBody().apply {
                            error = e.message
                            statusCode = -1
                            message = e.message
                            details = ErrorDetails().apply {
                                code = 1017
                                message = e.message
                                messageLocalized = e.localizedMessage
                            }
                        }
                    }
                    orderStatusMutableStateLiveData.value = State.Error(
                        extraErrorMessage
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * offset and limit go to the repository unchanged and are captured in the retry lambdas, so
     * after a failure with offset 20 and limit 10 the retry asks again with 20 and 10.
     */
    fun getTickets(offset: Int, limit: Int){
        // getTickets and createTicket use different jobs but both write stateLiveData, so
        // whichever finishes last decides the value shown.
        listJob.cancelIfActive()
        listJob = viewModelScope.launch {
            try {
                val response = ticketsRepository.getTickets(offset, limit)
                if(response.isSuccessful) { response.body()?.let { mutableStateLiveData.value = State.Success(data = it) } ?: run {
                    Utils.createErrorState(mutableStateLiveData, { getTickets(offset, limit) }, response) }
                } else { Utils.createErrorState(mutableStateLiveData, { getTickets(offset, limit) }, response) }
            } catch (e: Exception) {
                // Rethrowing keeps a listing that a newer listing call has cancelled from
                // replacing stateLiveData with an error.
                if (e is CancellationException) throw e
                val extraErrorMessage = ErrorState().apply {
                    action = { getTickets(offset, limit) }
                    errorBody = ErrorBody().apply {
                        error = e.message
                        statusCode = -1
                        message = e.message
                        details = ErrorDetails().apply {
                            code = 1021
                            message = e.message
                            messageLocalized = e.localizedMessage
                        }
                    }
                }
                mutableStateLiveData.value = State.Error(
                    extraErrorMessage
                )
            }
        }
    }

    /**
     * Same flow as getTickets but calls getAllTickets, and it also reports exceptions other than
     * cancellation to Crashlytics.
     */
    fun getAllTickets(offset: Int, limit: Int){
        listJob.cancelIfActive()
        listJob = viewModelScope.launch {
            try {
                val response = ticketsRepository.getAllTickets(offset, limit)
                if(response.isSuccessful) { response.body()?.let { mutableStateLiveData.value = State.Success(data = it) } ?: run {
                    Utils.createErrorState(mutableStateLiveData, { getAllTickets(offset, limit) }, response) }
                } else { Utils.createErrorState(mutableStateLiveData, { getAllTickets(offset, limit) }, response) }
            } catch (e: Exception) {
                // Unlike getTickets, this relies on the message text rather than the exception
                // type to recognise cancellation.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    val extraErrorMessage = ErrorState().apply {
                        action = { getAllTickets(offset, limit) }
                        errorBody = ErrorBody().apply {
                            error = e.message
                            statusCode = -1
                            message = e.message
                            details = ErrorDetails().apply {
                                code = 1021
                                message = e.message
                                messageLocalized = e.localizedMessage
                            }
                        }
                    }
                    mutableStateLiveData.value = State.Error(
                        extraErrorMessage
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Running listByTables cancels a pending getTickets or getAllTickets, and either listing
     * cancels a pending listByTables, although they write to different LiveData.
     */
    fun listByTables() {
        listJob.cancelIfActive()
        listJob = viewModelScope.launch {
            try{
                val response = ticketsRepository.listByTables()
                // tablesLiveData and mutableTablesStateLiveData are the same object, so the
                // success path here and the exception path below land on one stream.
                if (response.isSuccessful) { response.body()?.let { tablesLiveData.value = State.Success(data = it) } ?: run {
                    Utils.createErrorState(tablesLiveData, { listByTables() }, response) } }
                else { Utils.createErrorState(tablesLiveData, { listByTables() }, response) }
            } catch (e: Exception) {
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    val extraErrorMessage = ErrorState().apply {
                        action = { listByTables()}
                        errorBody = ErrorBody().apply {
                            error = e.message
                            statusCode = -1
                            message = e.message
                            details = ErrorDetails().apply {
                                // Uses the listing detail code 1021, the same as getTickets and
                                // getAllTickets.
                                code = 1021
                                message = e.message
                                messageLocalized = e.localizedMessage
                            }
                        }
                    }
                    mutableTablesStateLiveData.value = State.Error(
                        extraErrorMessage
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
