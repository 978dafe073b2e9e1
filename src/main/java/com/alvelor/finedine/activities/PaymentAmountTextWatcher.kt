/*
 * Keeps paymentManager.enteredAmount in step with the amount field as the user types. It also
 * lowers the field's text to paymentManager.remainingAmount when more than that is entered.
 */
package com.alvelor.finedine.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alvelor.finedine.R
import com.alvelor.finedine.helpers.EditTextV2

internal class PaymentAmountTextWatcher(val activity: PaymentActivity, val view: View) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let { s ->
            if(activity.paymentManager.enteredAmount.toString() != s.toString() && s.isNotEmpty() ){
                // Text that is not a number, such as a lone ".", leaves the stored amount
                // unchanged and leaves the let block.
                activity.paymentManager.enteredAmount = s.toString().toDoubleOrNull() ?: return@let

                val amountToPay = view.findViewById<EditTextV2>(R.id.priceInput2)
                // The typed amount stays; one above what is due is brought down to it: with 100 due,
                // 120 typed shows 100.
                if (activity.paymentManager.remainingAmount < activity.paymentManager.enteredAmount)
                    amountToPay.setText(activity.paymentManager.remainingAmount.toString())
            }
        }
    }
}
