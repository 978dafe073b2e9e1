/*
 * Fallback retry callback that calls startSumUpCheckout again with the same stored transaction
 * info.
 */
package com.alvelor.finedine.activities

import com.fenvevo.merchant.Models.TransactionInfo

internal class SumUpRetryFallbackAction(val activity: PaymentActivity, val checkoutResult: TransactionInfo) : () -> Unit {
    override fun invoke() {
        activity.startSumUpCheckout(checkoutResult)
    }
}
