/*
 * Tests PaymentManager.remainingAmount for two payment options on one instance, run under
 * Robolectric to supply the application that getInstance takes. With a total of 100 and 10 already
 * paid, 90 is left. Dividing equally in 3 gives 90 / 3 = 30, and an entered 120 is capped at the
 * 90 left.
 */
package com.alvelor.finedine.managers

import com.alvelor.finedine.models.CalculateCheckoutResponse
import com.alvelor.finedine.models.Totals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaymentManagerTest {

    @Test
    fun dividedPaymentCoversItsShareOfWhatIsLeftCappedByAnEnteredAmount() {
        val paymentManager = PaymentManager.getInstance(RuntimeEnvironment.getApplication())
        paymentManager.resetSession()
        paymentManager.calculateCheckoutResponse = CalculateCheckoutResponse().apply {
            totals = Totals().apply { total = 100.0; paid = 10.0 }
        }

        paymentManager.selectedPaymentOption = PaymentManager.PAYMENTS.DIVIDE_EQUALLY
        paymentManager.divideQuantity = 3
        assertEquals(30.0, paymentManager.remainingAmount, 0.001)

        paymentManager.selectedPaymentOption = PaymentManager.PAYMENTS.ENTER_AMOUNT_TO_PAY
        paymentManager.enteredAmount = 120.0
        assertEquals(90.0, paymentManager.remainingAmount, 0.001)
    }
}
