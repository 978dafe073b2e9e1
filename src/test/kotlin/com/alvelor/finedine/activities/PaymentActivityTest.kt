package com.alvelor.finedine.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.dialogs.FDPayDialog
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PaymentActivityTest {
    private lateinit var payment: PaymentActivity

    /** A sent order the guest checks out: its cart shows Checkout, which opens the payment screen. */
    @Before
    fun checkOut() {
        OrderFlow.login()
        OrderFlow.addSalad()
        val (sent, _) = OrderFlow.submitAtFirstTable(Robolectric.buildActivity(CartActivity::class.java).setup().get())
        FinedineApplication.cartSent = null
        OrderManager.ticket = sent // the open ticket, as a table-top device keeps it
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        OrderFlow.settle(30)
        assertEquals(cart.getString(R.string.checkout), cart.findViewById<TextView>(R.id.cartBottomButtonText).text.toString())
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        val next = OrderFlow.settle(10)!!
        payment = Robolectric.buildActivity(PaymentActivity::class.java, next).setup().get()
        OrderFlow.settle(5)
    }

    private fun method(index: Int) = payment.findViewById<ViewGroup>(R.id.buttonsLayer).getChildAt(index)

    @After
    fun tearDown() = OrderFlow.reset()

    @Test
    fun cashIsRequestedAtTheTableAndTheGuestGoesHome() {
        method(0).performClick() // cash
        val next = OrderFlow.settle(50)

        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("cashOrCreditSuccess", FinedineApplication.cashOrCreditSuccess)
        assertEquals("cash", OrderFlow.fetchOrder(OrderManager.ticket!!.id!!).getString("requested_payment_method"))
    }

    @Test
    fun onlinePaymentCompletesWhenTheBackendReportsIt() {
        method(2).performClick() // online
        OrderFlow.settle(30)
        val payAll = PaymentActivity::class.java.getDeclaredField("payAllView").apply { isAccessible = true }
        (payAll.get(payment) as View).performClick()
        payment.findViewById<View>(R.id.continueButton).performClick()
        OrderFlow.settle(10)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.payButton).performClick() // checkout summary
        OrderFlow.settle(30)
        assertNotNull(payment.supportFragmentManager.findFragmentByTag("FDPayDialog") as FDPayDialog?)

        // the payment provider reports the payment done; the backend emits it on the socket
        val socket = PaymentManager.getInstance(payment).socketString
        val done = URL(FDNetworkCompanions.baseUrl + "admin/pay?socket=$socket&action=success").openConnection() as HttpURLConnection
        done.requestMethod = "POST"
        assertEquals(200, done.responseCode)
        val next = OrderFlow.settle(100)

        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("paymentSuccess", FinedineApplication.paymentSuccess)
    }
}
