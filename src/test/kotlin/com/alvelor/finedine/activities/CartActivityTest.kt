package com.alvelor.finedine.activities

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.VenueSession.settle
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class CartActivityTest {

    @After
    fun tearDown() = OrderFlow.reset()

    @Test
    fun submittedCartBecomesAnOrderAtTheChosenTable() {
        OrderFlow.login()
        OrderFlow.addSalad()
        val cart = OrderFlow.cart()
        assertEquals("$5", cart.findViewById<TextView>(R.id.totalPrice).text.toString())
        cart.findViewById<EditText>(R.id.editText).setText("No onions")

        val (sent, next) = OrderFlow.submitAtFirstTable(cart)

        assertNotNull(sent.id)
        val order = OrderFlow.fetchOrder(sent.id!!)
        assertEquals("table-1", order.getString("table"))
        assertEquals("No onions", order.getString("notes"))
        assertTrue(sent.items!!.all { it.isSent == true })
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("cartSent", FinedineApplication.cartSent)
    }

    /** Picks the first table on the tickets screen Home's tickets button opens. */
    private fun pickFirstTable(home: HomeActivity) {
        home.findViewById<View>(R.id.ticketsButton).performClick()
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        tickets.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).getChildAt(0).performClick()
        settle()
    }

    @Test
    fun aTableTopSubmitShowsEveryBreakdownRowInTheSummary() {
        pickFirstTable(OrderFlow.login("DemoTableTop", "1357"))
        OrderFlow.addSalad()
        val cart = OrderFlow.cart()
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle()

        val rows = cart.findViewById<View>(R.id.dialogCheckout).findViewById<LinearLayout>(R.id.detailsLayer)
        assertEquals(listOf("Discount (%10)", "Service charge (%5)", "Subtotal", "Tax (%8)"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.description).text.toString() })
    }

    @Test
    fun aVenueThatReturnsOnSubmitGoesHomeOnceTheOrderIsSent() {
        pickFirstTable(OrderFlow.login("DemoReturn", "4680"))
        OrderFlow.addSalad()
        OrderFlow.cart().findViewById<View>(R.id.cartBottomButtonContainer).performClick()

        assertEquals(HomeActivity::class.java.name, OrderFlow.settle(50)?.component?.className)
        assertEquals("table-1", OrderFlow.fetchOrder(OrderManager.ticket!!.id!!).getString("table"))
    }

    @Test
    fun aKioskSubmitGoesToPayment() {
        OrderFlow.login("DemoKiosk", "8642")
        OrderFlow.addSalad()
        OrderFlow.cart().findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        assertEquals(PaymentActivity::class.java.name, OrderFlow.settle(10)?.component?.className)
    }

    @Test
    fun aKioskWithNoPaymentMethodsSendsTheOrderAndShowsItsNumber() {
        OrderFlow.login("DemoCounter", "9753")
        OrderFlow.addSalad()
        val cart = OrderFlow.cart()
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle()

        val ticket = OrderManager.ticket!!
        assertEquals("Kiosk", OrderFlow.fetchOrder(ticket.id!!).getString("name"))
        val number = cart.supportFragmentManager.findFragmentByTag("KioskTicketDialog") as DialogFragment
        assertEquals(ticket.dailyId.toString(), number.requireView().findViewById<TextView>(R.id.orderNum).text.toString())
    }
}
