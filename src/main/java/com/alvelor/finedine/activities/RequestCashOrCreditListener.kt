/*
 * Handles the reply to the cash-or-credit request sent from CartActivity. A non-null response
 * marks success on the application object and opens HomeActivity. A null response or a failed
 * request shows a popup whose retry calls activity.requestCashOrCredit with the same text again.
 * On the error path the progress dialog is handed to Utils.showAPIError, while the response path
 * dismisses it right away.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import org.json.JSONObject

internal class RequestCashOrCreditListener(
    private var progressDialog: AlertDialog?,
    private val activity: CartActivity,
    private val text: String
) : JSONObjectRequestListener {

    override fun onResponse(response: JSONObject?) {
        progressDialog?.dismiss()
        // A null body counts as a failure, not as a success; confirming retries with the same
        // text, and cancelling only closes the popup.
        if (response == null) {
            var title = activity.getString(R.string.something_went_wrong)
            var content = activity.getString(R.string.order_problem)

            FDAlertPopup(activity)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmButtonText(activity.getString(R.string.tryagain))
                .setCancelButtonText(activity.getString(R.string.cancel))
                .setConfirmAction {
                    activity.requestCashOrCredit(text)
                }
                .show()
            return
        }

        // The success marker is stored before HomeActivity starts, and the remaining activities
        // are closed after it starts.
        FinedineApplication.cashOrCreditSuccess = "cashOrCreditSuccess"
        val intent = Intent(activity.applicationContext, HomeActivity::class.java)
        activity.startActivity(intent)
        FinedineApplication.closeAllActivities()
    }

    override fun onError(anError: ANError?) {
        // Both branches pass the progress dialog to showAPIError instead of dismissing it here,
        // and both give the same retry action.
        if (!Utils.isNetworkAvailable(activity)) {
            val errorBody = Utils.errorBodyConnection(activity)
            Utils.showAPIError(activity, errorBody, progressDialog) {
                activity.requestCashOrCredit(text)
            }
        } else {
            // Uses the same statusCode 1023 and detail code -1 as the error branch in
            // BaseActivity; every message is null when anError is null.
            val errorBody = ErrorBody().apply {
                this.error = anError?.message
                this.statusCode = 1023
                this.message = anError?.message
                this.details = ErrorDetails().apply {
                    this.code = -1
                    this.message = anError?.message
                    this.messageLocalized = anError?.localizedMessage
                }
            }

            Utils.showAPIError(activity, errorBody, progressDialog) {
                activity.requestCashOrCredit(text)
            }
        }
    }
}
