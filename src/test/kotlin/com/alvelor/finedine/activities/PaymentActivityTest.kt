/*
 * Pays a sent order from the payment screen with cash and with online methods, checking what the
 * screen, its popups and the backend's stored order show. checkOut builds the order through
 * OrderFlow, submits it from the cart and opens PaymentActivity from the intent the cart's
 * Checkout starts; tearDown cancels that order by id and resets OrderFlow so the next test starts
 * fresh. Online tests go through online, which picks a method and a payment option, then
 * payThroughSummary, which confirms the summary and has the backend report success on the payment
 * socket. Methods and options are addressed by child index, so their order on screen matters.
 */
package com.alvelor.finedine.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.dialogs.FDPayDialog
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PaymentActivityTest {
    /**
     * screen drives the lifecycle (pause, stop, start, resume); orderId is saved at submit time
     * for tearDown's cancel.
     */
    private lateinit var screen: ActivityController<PaymentActivity>
    private lateinit var payment: PaymentActivity
    private lateinit var orderId: String

    /** A sent order of $26.03 at a table-top table the guest checks out: its cart shows Checkout, which opens the payment screen. */
    @Before
    fun checkOut() {
        OrderFlow.pickFirstTable(OrderFlow.login("DemoPayments", "8642")) // cash, credit, stcpay, square and sumup
        // With these three items the order's total is $26.03, which the online tests expect.
        for ((item, section) in listOf("item-fish" to "sec-grill", "item-tea" to "sec-hot", "item-lemonade" to "sec-cold")) OrderFlow.addItem(item, section)
        val cart = OrderFlow.cart()
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick() // Submit
        OrderFlow.settle(30)
        orderId = OrderManager.ticket!!.id!!
        // Once submitted, the same bottom button reads Checkout, and tapping it again starts the
        // payment screen.
        assertEquals(cart.getString(R.string.checkout), cart.findViewById<TextView>(R.id.cartBottomButtonText).text.toString())
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        val next = OrderFlow.settle(10)!!
        // Building from the cart's intent gives PaymentActivity the cart's extras.
        screen = Robolectric.buildActivity(PaymentActivity::class.java, next).setup()
        payment = screen.get()
        OrderFlow.settle(5)
    }

    /**
     * Child index in buttonsLayer: 0 cash, 2 stcpay, 3 square, 4 sumup, as the tests' notes mark
     * them.
     */
    private fun method(index: Int) = payment.findViewById<ViewGroup>(R.id.buttonsLayer).getChildAt(index)

    /** Taps an online payment method, then the payment option at [option] (pay all, divide equally, enter amount). */
    private fun online(method: Int, option: Int): View {
        method(method).performClick()
        OrderFlow.settle(30)
        // Taps the option row and returns it so callers can read and edit its fields.
        return payment.findViewById<ViewGroup>(R.id.paymentLayer).getChildAt(option).apply { performClick() }
    }

    /** Continue, then Pay on the checkout summary; the payment provider reports it done. Returns the summary's total. */
    private fun payThroughSummary(): String {
        payment.findViewById<View>(R.id.continueButton).performClick()
        OrderFlow.settle(10)
        val summary = ShadowDialog.getLatestDialog()!!
        // The summary's total is the last child of checkoutLayer, captured before Pay.
        val total = summary.findViewById<ViewGroup>(R.id.checkoutLayer).let { it.getChildAt(it.childCount - 1) }
        summary.findViewById<View>(R.id.payButton).performClick()
        OrderFlow.settle(30)
        // Pay must open FDPayDialog before success is reported.
        assertNotNull(payment.supportFragmentManager.findFragmentByTag("FDPayDialog") as FDPayDialog?)

        // the payment provider reports the payment done; the backend emits it on the socket
        val socket = PaymentManager.getInstance(payment).socketString
        val done = URL(FDNetworkCompanions.baseUrl + "admin/pay?socket=$socket&action=success").openConnection() as HttpURLConnection
        done.requestMethod = "POST"
        assertEquals(200, done.responseCode)
        return total.findViewById<TextView>(R.id.price).text.toString()
    }

    /**
     * Fetches the order as the backend stores it, as JSON.
     */
    private fun order() = OrderFlow.fetchOrder(OrderManager.ticket!!.id!!)

    @After
    fun tearDown() {
        // a waiter clears the table, so the next guest at it starts a new order
        OrderFlow.post("v2/orders/cancel", """{"order":"$orderId"}""")
        // 20 rounds let the cancel finish before OrderFlow.reset clears shared state.
        OrderFlow.settle(20)
        OrderFlow.reset()
    }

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
        online(2, 0) // stcpay, pay all
        assertEquals("$26.03", payThroughSummary())
        // Up to 100 rounds for the socket event to reach the screen and start Home.
        val next = OrderFlow.settle(100)

        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("paymentSuccess", FinedineApplication.paymentSuccess)
    }

    @Test
    fun aPayCodeThatRunsOutWhileTheAppIsAwayShowsTheTimeoutOnReturn() {
        online(2, 0) // stcpay, pay all
        payment.findViewById<View>(R.id.continueButton).performClick()
        OrderFlow.settle(10)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.payButton).performClick()
        OrderFlow.settle(30)
        assertNotNull(payment.supportFragmentManager.findFragmentByTag("FDPayDialog"))
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        screen.start().resume()
        assertNull(payment.supportFragmentManager.findFragmentByTag("FDPayDialog"))
        assertEquals(payment.getString(R.string.request_timed_out), ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aTypedAmountIsPaidAsTypedAndThePaymentTypesShowWhatIsLeft() {
        // The square row shows the online payment description.
        assertEquals(payment.getString(R.string.online_payment_description), method(3).findViewById<TextView>(R.id.paymentDescription).text)
        val field = online(3, 2).findViewById<EditText>(R.id.priceInput2) // square, enter amount
        field.append(".") // a lone separator is no amount yet
        // Cleared so the amount below is typed from empty.
        field.text.clear()
        "5.25".forEach { field.append(it.toString()) }
        // Typed one character at a time, as a keyboard would, and kept exactly.
        assertEquals("5.25", field.text.toString())

        assertEquals("$5.25", payThroughSummary())
        OrderFlow.settle(30)
        // 5.25 paid leaves 26.03 − 5.25 = 20.78, the remainder checked below.
        assertEquals(5.25, order().getJSONObject("totals").getDouble("paid"), 0.001)
        assertEquals("square", order().getString("requested_payment_method"))
        // In the popup after payment, the title's parent holds the button row as its last child,
        // with Continue at index 1.
        val popup = ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.title).parent as ViewGroup
        (popup.getChildAt(popup.childCount - 1) as ViewGroup).getChildAt(1).performClick() // Continue
        // The remainder is found by its tag in buttonsLayer.
        assertEquals("Remaining Amount: $20.78", payment.findViewById<View>(R.id.buttonsLayer).findViewWithTag<TextView>("remainingTextView").text)
    }

    @Test
    fun aBillDividedEquallyShowsAndPaysEachShare() {
        assertEquals(payment.getString(R.string.sum_up), method(4).findViewById<TextView>(R.id.paymentTitle).text)
        val divide = online(4, 1) // sumup, divide equally
        // The equal split starts at 2 people.
        assertEquals("2", divide.findViewById<TextView>(R.id.quantity3).text.toString())
        divide.findViewById<View>(R.id.increase3).performClick() // 3 people
        assertEquals("3", divide.findViewById<TextView>(R.id.quantity3).text.toString())
        // 26.03 / 3 = 8.6766…, shown as $8.68 after rounding to the cent.
        assertEquals("$8.68", divide.findViewById<TextView>(R.id.price).text.toString())

        assertEquals("$8.68", payThroughSummary())
        OrderFlow.settle(30)
        assertEquals(8.68, order().getJSONObject("totals").getDouble("paid"), 0.001)
        assertEquals("sumup", order().getString("requested_payment_method"))
    }
}
