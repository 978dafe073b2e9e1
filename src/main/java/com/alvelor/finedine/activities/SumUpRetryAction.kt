/*
 * Retry callback that restarts the SumUp checkout on the activity with the stored transaction
 * info.
 */
package com.alvelor.finedine.activities

import com.fenvevo.merchant.Models.TransactionInfo

internal class SumUpRetryAction(val activity: PaymentActivity, val checkoutResult: TransactionInfo) :
    ()->Unit {

    override fun invoke() {
        activity.startSumUpCheckout(checkoutResult)
    }
}
