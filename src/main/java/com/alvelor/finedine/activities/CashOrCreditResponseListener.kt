/*
 * Handles the reply to a cash-or-credit request made from PaymentActivity. A non-null JSON reply
 * sets a success flag on FinedineApplication, opens HomeActivity and closes the other activities.
 * A null reply, a lost connection or any other request error shows a popup whose retry calls
 * activity.requestCashOrCredit again with the same text kept from construction.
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

internal class CashOrCreditResponseListener(
    private val progressDialog: AlertDialog?,
    private val activity: PaymentActivity,
    private val text: String
) : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject?) {
        // The progress dialog is dismissed first, so it does not remain behind the popup or the
        // home screen.
        progressDialog?.dismiss()
        if(response == null){
            val errorBody = activity.getString(R.string.something_went_wrong)
            val content = activity.getString(R.string.order_problem)
            FDAlertPopup(activity)
                .setTitleText(errorBody)
                .setContentText(content)
                .setConfirmButtonText(activity.getString(R.string.tryagain))
                .setCancelButtonText(activity.getString(R.string.cancel))
                .setConfirmAction {
                    // Retrying sends the same text again.
                    activity.requestCashOrCredit(text)
                }
                .show()

        }else {
            // The flag is set before HomeActivity starts.
            FinedineApplication.cashOrCreditSuccess = "cashOrCreditSuccess"
            val home = Intent(activity.applicationContext, HomeActivity::class.java)
            activity.startActivity(home)
            FinedineApplication.closeAllActivities()
        }
    }

    override fun onError(anError: ANError?) {
        // Without a connection the standard connection error body is shown. Otherwise a body is
        // built from the ANError, with each text field null when anError is null.
        if(!Utils.isNetworkAvailable(activity)){
            val errorBody = Utils.errorBodyConnection(activity)
           Utils.showAPIError(activity, errorBody, progressDialog) {activity.requestCashOrCredit(text)}
        }else {
            val errorBody = ErrorBody()
            errorBody.error = anError?.message
            // Both 1023 and the details code -1 below are fixed values, the same for every request
            // error.
            errorBody.statusCode = 1023
            errorBody.message = anError?.message


            val errorDetails = ErrorDetails()
            errorDetails.code = -1
            errorDetails.message = anError?.message
            errorDetails.messageLocalized = anError?.localizedMessage

            errorBody.details = errorDetails
            Utils.showAPIError(activity, errorBody, progressDialog) {activity.requestCashOrCredit(text)}
        }

    }
}
