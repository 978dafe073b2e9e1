/*
 * Sends customer feedback to the server, either one form at once or as a batch of results stored
 * in Realm. insertBulkFeedbackToRealm saves FeedbackBulkResult records. sendBulkFeedbackForms
 * later repackages a list of them into one FeedbackBulkResults request for the current shop and
 * posts it as JSON. On success it deletes exactly those records and their survey items from the
 * default Realm. A failed batch is only logged, so its records stay for a later attempt.
 */
package com.alvelor.finedine.repositories

import android.util.Log
import com.alvelor.fdnetwork.FDNetworkAPI
import com.alvelor.fdnetwork.FDNetworkClient
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.FeedbackBulkRequestResult
import com.alvelor.finedine.models.FeedbackBulkResult
import com.alvelor.finedine.models.FeedbackBulkResults
import com.alvelor.finedine.models.FeedbackResult
import com.alvelor.finedine.models.FeedbackResultItem
import com.google.gson.Gson
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FeedbackRepository {

    /**
     * The caller loads the results, and the ids in this list decide what is deleted after a
     * successful send.
     */
    suspend fun sendBulkFeedbackForms(feedbackResults: ArrayList<FeedbackBulkResult>) {
        val feedbackBulkRequestResults = FeedbackBulkResults().apply {
            shop = ShopManager.shop?.id
        }
        // One timestamp is taken for the whole batch, so every item's createdAt is the send time,
        // not the time it was stored. For example, three results sent together all carry the same
        // second.
        val stringDateInUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("gmt")
        }.format(Date())
        feedbackResults.forEach {
            val feedbackBulkRequestResult = FeedbackBulkRequestResult()
            feedbackBulkRequestResult.createdAt = stringDateInUTC
            feedbackBulkRequestResult.form = it.form
            it.survey?.forEach { surve -> feedbackBulkRequestResult.survey?.add(surve) }
            feedbackBulkRequestResult.shop = it.shop
            feedbackBulkRequestResults.feedbacks?.add(feedbackBulkRequestResult)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(feedbackBulkRequestResults))
        val response = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
                .sendFeedbackFormOffline(body)

        // Success deletes the sent FeedbackBulkResults and their FeedbackResultItems; feedback
        // stored meanwhile stays for the next send. On failure nothing is deleted.
        if (response.isSuccessful()) {
            feedbackSentSuccess(response, feedbackResults)
        } else {
            feedbackSentError(response)
        }

    }

    /**
     * Posts a single result straight away and keeps no local copy; the caller handles the returned
     * response.
     */
    suspend fun sendOnlineFeedbackForms(feedbackFormRequest: FeedbackResult): Response<String> {
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(feedbackFormRequest))
        return FDNetworkClient.getClient(FDNetworkCompanions.baseUrl).create(FDNetworkAPI::class.java)
                .sendFeedbackForm(body)

    }


    /**
     * The caller owns and closes the realm, and beginTransaction fails if it is already in a
     * transaction. copyToRealmOrUpdate replaces a record with the same primary key instead of
     * adding a duplicate.
     */
    fun insertBulkFeedbackToRealm(realm: Realm, feedbackBulkResult: FeedbackBulkResult) {
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(feedbackBulkResult)
        realm.commitTransaction()
    }

    private fun feedbackSentError(response: Response<String>) {
        Log.i("feedbackSent", "feedbackSentError ${response.code()} ${response.message()}")
    }

    // Once sent, the locally stored copies of the sent feedback are cleared
    private fun feedbackSentSuccess(response: Response<String>, feedbackResults: ArrayList<FeedbackBulkResult>) {
        Log.i("feedbackSent", "feedbackSentSuccess ${response.code()} ${response.message()}")
        val realm = Realm.getDefaultInstance()
        try {
            val deleteFeedbackBulk = realm.where(FeedbackBulkResult::class.java).`in`("id", feedbackResults.map { it.id }.toTypedArray()).findAll()
            // The survey items are gathered before the transaction because the bulk objects can no
            // longer be read once deleteAllFromRealm removes them.
            val deleteFeedbackItems: List<FeedbackResultItem> = deleteFeedbackBulk.flatMap { it.survey ?: listOf() }
            realm.executeTransaction {
                deleteFeedbackBulk.deleteAllFromRealm()
                deleteFeedbackItems.forEach { it.deleteFromRealm() }
            }
        } finally {
            // Closes the default instance opened above even if the query or the transaction
            // throws.
            realm.close()
        }
    }
}
