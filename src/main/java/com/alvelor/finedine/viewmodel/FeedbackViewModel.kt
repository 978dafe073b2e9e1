/*
 * Sends feedback forms through the repository in coroutines and publishes each outcome as a State
 * on a LiveData. Both send methods share one job field, so starting either one cancels any send
 * still running from either method. Every failure becomes State.Error with a retry action that
 * reruns the same call with the same input. Bulk sends publish nothing on success, and the Realm
 * insert runs without a coroutine.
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
import com.alvelor.finedine.models.FeedbackBulkResult
import com.alvelor.finedine.models.FeedbackResult
import com.alvelor.finedine.models.State
import com.alvelor.finedine.repositories.FeedbackRepository

import io.realm.Realm

import java.util.ArrayList

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {
    private var getFeedbackJob: Job? = null
    private var feedbackRepository = FeedbackRepository()
    private val mutableStateLiveData = MutableLiveData<State>()
    /**
     * This exposes the mutable object itself, so observers read the same instance the coroutines
     * write to.
     */
    val stateLiveData: MutableLiveData<State> = mutableStateLiveData

    fun sendOnlineFeedbackForms(feedbackRequest: FeedbackResult) {
        getFeedbackJob?.cancelIfActive()
        getFeedbackJob = viewModelScope.launch {
            try {
                val response = feedbackRepository.sendOnlineFeedbackForms(feedbackRequest)
                if (response.isSuccessful) {
                    val getResponse = response.body()
                    // A successful status with a null body is still reported as an error, through
                    // the same helper as a failed status.
                    if (getResponse == null) {
                        Utils.createErrorState(
                            mutableStateLiveData,
                            { sendOnlineFeedbackForms(feedbackRequest) },
                            response
                        )
                    } else {
                        mutableStateLiveData.value = State.Success("Success")
                    }
                } else {
                    Utils.createErrorState(
                        mutableStateLiveData,
                        { sendOnlineFeedbackForms(feedbackRequest) },
                        response
                    )
                }

            } catch (t: Exception) {
                // Cancellation is rethrown so that a newer send, which cancels this job, ends the
                // coroutine quietly instead of posting an error state.
                if (t is CancellationException) throw t
                val exception = ErrorState()
                val error = ErrorBody()
                error.error = t.message
                // Thrown exceptions have no HTTP response, so the status code is set to -1 and the
                // details code to 1024, the same in both catch blocks.
                error.statusCode = -1
                error.message = t.message
                val details = ErrorDetails()
                details.code = 1024
                details.message = t.message
                details.messageLocalized = t.localizedMessage
                error.details = details
                // The retry lambda captures the original request, so the retry resends the same
                // form and again replaces any running job.
                exception.action = { sendOnlineFeedbackForms(feedbackRequest) }
                exception.errorBody = error
                mutableStateLiveData.value = State.Error(exception)
            }
        }
    }

    fun sendBulkFeedbackForms(feedbackResults: ArrayList<FeedbackBulkResult>) {
        getFeedbackJob?.cancelIfActive()
        getFeedbackJob = viewModelScope.launch {
            try {
                // Only failures are reported; the result of a successful send is not used.
                feedbackRepository.sendBulkFeedbackForms(feedbackResults)

            } catch (t: Exception) {
                // As in the single send, cancellation is passed on rather than reported.
                if (t is CancellationException) throw t
                val exception = ErrorState()
                val error = ErrorBody()
                error.error = t.message
                error.statusCode = -1
                error.message = t.message
                val details = ErrorDetails()
                details.code = 1024
                details.message = t.message
                details.messageLocalized = t.localizedMessage
                error.details = details
                exception.action = { sendBulkFeedbackForms(feedbackResults) }
                exception.errorBody = error
                mutableStateLiveData.value = State.Error(exception)
            }
        }
    }

    /**
     * This runs on the caller's thread with the caller's Realm instance and does not touch the
     * shared job or the state.
     */
    fun insertBulkFeedbackToRealm(realm: Realm, feedbackBulkResult: FeedbackBulkResult) {
        feedbackRepository.insertBulkFeedbackToRealm(realm, feedbackBulkResult)
    }
}
