/*
 * Handles the outcome of a JSON request started from PaymentActivity. On success it closes the
 * progress dialog and passes the response's "socket" string to the activity's success handler. On
 * failure it shows an error with a retry action built from the same activity and TransactionInfo:
 * a connection error with SumUpRetryAction when offline, otherwise a body copied from the request
 * error with SumUpRetryFallbackAction.
 */
package com.alvelor.finedine.activities

import androidx.appcompat.app.AlertDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.alvelor.finedine.Utils
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.fenvevo.merchant.Models.TransactionInfo
import org.json.JSONObject

class StartSumUpCheckoutRequestListener(private val progressDialog: AlertDialog?,
                                        private val activity: PaymentActivity,
                                        private val checkoutResult: TransactionInfo) : JSONObjectRequestListener {

    override fun onResponse(response: JSONObject?) {
        progressDialog?.dismiss()
        activity.paymentSuccessHandler(response?.get("socket") as String, null)
    }

    override fun onError(anError: ANError?) {
        // Connectivity is checked before the request error is read, so an offline failure always
        // gets the connection body whatever anError holds.
        if (!Utils.isNetworkAvailable(activity)) {
            val errBody = Utils.errorBodyConnection(activity)
            Utils.showAPIError(activity,
                    errBody,
                    progressDialog, SumUpRetryAction(activity, checkoutResult))
        } else {
            // network is available, so report the request's own error
            var errBody = ErrorBody()
            // Every text field is taken from anError; each stays null when anError is null.
            errBody.error = anError?.message
            errBody.statusCode = 1023
            errBody.message = anError?.message
            var errorDetails = ErrorDetails()
            errorDetails.code = -1
            errorDetails.message = anError?.message
            errorDetails.messageLocalized = anError?.localizedMessage
            errBody.details = errorDetails
            // The dialog is passed on still open, because onError never dismisses it itself.
            Utils.showAPIError(activity,
                    errBody,
                    progressDialog, SumUpRetryFallbackAction(activity, checkoutResult))
        }
    }

}
