/*
 * Holds one payment session's choices alongside the last checkout calculation and works out how
 * much is still owed. resetSession restores the defaults, and remainingAmount starts from
 * getTotalAmount and then applies the chosen payment option.
 */
package com.alvelor.finedine.managers

import android.content.Context
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.helpers.SingletonHolder
import com.alvelor.finedine.models.CalculateCheckoutResponse
import com.fenvevo.merchant.api.SumUpState

class PaymentManager private constructor(internal var context: Context) {
    enum class PAYMENTS {
        PAY_ALL,
        DIVIDE_EQUALLY,
        SELECT_ITEMS_TO_PAY,
        ENTER_AMOUNT_TO_PAY
    }

    var calculateCheckoutResponse: CalculateCheckoutResponse? = null
    var selectedPaymentOption = PAYMENTS.PAY_ALL
    var selectedPaymentType: String? = null
    var paymentStep = 0
    var divideQuantity = 2
    var tipPrice = 0.0
    var enteredAmount = 0.0
    var kioskOrderNote = ""

    var socketString: String? = null

    /**
     * socketString is not cleared here.
     */
    fun resetSession() {
        selectedPaymentOption = PAYMENTS.PAY_ALL
        selectedPaymentType = null
        paymentStep = 0
        divideQuantity = 2
        kioskOrderNote = ""
        tipPrice = 0.0
        enteredAmount = 0.0
        calculateCheckoutResponse = null
    }

    /**
     * SumUpState is initialised with the application only when the shop lists "sumup" among its
     * payment methods.
     */
    fun initializePayments() {
        //init sumup sdk
        ShopManager.shop?.checkoutOptions?.paymentMethods?.let {
            if (it.contains("sumup"))
                SumUpState.init(FinedineApplication.getApplication() as Context)
        }
    }

    /**
     * With a total of 100 and 40 paid, 60 remains; DIVIDE_EQUALLY by 2 gives 30;
     * ENTER_AMOUNT_TO_PAY with 80 entered is capped at 60.
     */
    val remainingAmount: Double
        get() {
            var amount = getTotalAmount()
            if (selectedPaymentOption == PAYMENTS.DIVIDE_EQUALLY)
                amount /= divideQuantity.toDouble()

            amount = if (selectedPaymentOption == PAYMENTS.ENTER_AMOUNT_TO_PAY) {
                enteredAmount.let {
                    if (it > amount) amount
                    else it
                }
            } else amount

            return amount
        }

    /**
     * A missing response, total or paid value counts as 0.
     */
    fun getTotalAmount() =
        (calculateCheckoutResponse?.totals?.total?.toDouble() ?: 0.0) - (calculateCheckoutResponse?.totals?.paid?.toDouble() ?: 0.0)

    /**
     * The constructor is private, so instances are created through SingletonHolder.
     */
    companion object :
        SingletonHolder<PaymentManager, Context>(::PaymentManager)
}
