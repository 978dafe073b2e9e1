package com.alvelor.finedine.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.dialogs.FDPayDialog
import com.alvelor.finedine.dialogs.KioskTicketDialog
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.Tables
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the server reply after a payment is taken. The returned order, parsed with Gson skipping
 * transient fields, supplies new ids for OrderManager.ticket and new totals for
 * activity.paymentManager. When total is at most paid, the order is finished; otherwise the
 * split-payment step is counted and a progress popup is shown. Request errors are passed on as a
 * broadcast, and removePaymentEvents runs at the end of every reply.
 */
internal class PaymentSuccessResponseListener(val fdPayDialog: FDPayDialog?, val activity: PaymentActivity, val socket: String) : JSONObjectRequestListener{
    override fun onResponse(response: JSONObject?) {
        Log.i("TableSocketLog", "Table action")
        //When payment successfully does the transaction and get the updated ticket, it will then update the ticket in OrderManager
          var responseOrder: AppOrder? = null
        if (response != null) {
            val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
            // A null response leaves responseOrder null, so every field copied from it below
            // becomes null.
            responseOrder = gson.fromJson(response.toString(), AppOrder::class.java) as AppOrder
        }

        // Marks every returned item as sent. map is used only for this side effect.
        responseOrder?.items?.map { it.isSent = true }
        fdPayDialog?.dismiss()


        OrderManager.ticket?.id= responseOrder?.id
        OrderManager.ticket?.dailyId= responseOrder?.dailyId
        OrderManager.ticket?.readableId= responseOrder?.readableId
        OrderManager.ticket?.displayId= responseOrder?.displayId
        activity.paymentManager.calculateCheckoutResponse?.totals = responseOrder?.totals


        // Full-payment check: with total 50 and paid 50 the order is finished, while with paid 25
        // the split-payment branch runs.
        if(activity.paymentManager.calculateCheckoutResponse?.totals?.total!! <= activity.paymentManager.calculateCheckoutResponse?.totals?.paid!!){
            if(ShopManager.shop?.options?.kioskEnabled == true){
                // The dialogShowing flag keeps a second KioskTicketDialog from opening; it is set
                // right after show.
                if (!FinedineApplication.dialogShowing){
                    val dialog = KioskTicketDialog()
                    val arg = Bundle()
                    // The dialog gets the dailyId just copied from the reply, as a string under
                    // "kioskID".
                    arg.putString("kioskID", OrderManager.ticket?.dailyId.toString())
                    dialog.arguments = arg;
                    dialog.show(activity.supportFragmentManager, "KioskTicketDialog")
                    FinedineApplication.dialogShowing = true
                }


            }else{
                //show next screen
                if (ShopManager.shop?.options?.tableTopEnabled == true){
                    OrderManager.ticket = AppOrder()
                }else{
                    if(ShopManager.shop?.options?.customerSelectsTableEnabled == true){
                        OrderManager.table = Tables()
                        OrderManager.ticket = AppOrder()
                    }else{
                        OrderManager.ticket = null
                        OrderManager.table = null
                    }
                }
            }
            Log.i(socket, "Order update")
            // Kiosk shops stay on the current screen with the ticket dialog. Other shops set the
            // success flag, open HomeActivity and close the other activities.
            if(ShopManager.shop?.options?.kioskEnabled != true) {
                FinedineApplication.paymentSuccess = "paymentSuccess"
                val home = Intent(activity.applicationContext, HomeActivity::class.java)
                activity.startActivity(home)
                FinedineApplication.closeAllActivities()
            }
        }else{
            try {
                OrderManager.ticket?.updatedAt = responseOrder?.updatedAt
                OrderManager.ticket?.totals = responseOrder?.totals

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Totals and the discount percentage are taken from the reply, so the next part starts
            // from the amounts the server returned.
            activity.paymentManager.calculateCheckoutResponse?.totals = responseOrder?.totals
            activity.paymentManager.calculateCheckoutResponse?.percentages?.discount = responseOrder?.totals?.discounts
            // paymentStep counts finished parts. After the first of three it reads 1, so the popup
            // title shows "Payment 1/3".
            activity.paymentManager.paymentStep ++
            if (!FinedineApplication.dialogShowing)
            FDAlertPopup(activity).setTitleText("Payment ${activity.paymentManager.paymentStep}/${activity.paymentManager.divideQuantity}")
                .setLottieResource(R.raw.lottiesuccess)
                .setContentText(activity.getString(R.string.payment_successful))
                .setConfirmButtonText(activity.getString(R.string.continue_text))
                .setConfirmAction {
                    activity.callPaymentButtonsView()
                }
                .setCancelButtonText(activity.getString(R.string.close))
                .setCancelAction {
                    activity.callPaymentButtonsView()
                }
                .show()
        }

        activity.removePaymentEvents()
    }

    override fun onError(anError: ANError?) {

        // The pay dialog is dismissed only when it is visible.
        if(fdPayDialog != null){
            if(fdPayDialog.isVisible)
                fdPayDialog.dismiss()
        }

        // The failure goes out as a "contextReceiver" broadcast carrying action "error", the cause
        // message and the error code.
        val intent = Intent("contextReceiver")
            intent.putExtra("action","error")
            intent.putExtra("cause", anError?.cause?.message)
            intent.putExtra("errorCode", anError?.errorCode)
            //Finally sending the broadcast to the receiver
            FinedineApplication.getApplication().sendBroadcast(intent)

    }

}
