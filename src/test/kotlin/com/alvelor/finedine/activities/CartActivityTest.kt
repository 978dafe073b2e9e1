/*
 * Drives the cart screen of each demo venue through its submit path. Tests log in through
 * OrderFlow, add a salad, open the cart and click through it. Between clicks, VenueSession.settle
 * (the unqualified settle) lets asynchronous work finish, while OrderFlow.settle returns the
 * intent of the activity that was started. Outcomes are checked on the order fetched back by id,
 * on OrderManager's ticket and table, and on the views. OrderFlow.reset runs after every test,
 * whether it passes or fails, so no session carries over.
 */
package com.alvelor.finedine.activities

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.VenueSession.settle
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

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
        // the Total row shows the amount, in the colour of its label
        assertEquals("$5", OrderFlow.totalAmount(cart).text.toString())
        assertEquals(cart.findViewById<TextView>(R.id.totalText).currentTextColor, OrderFlow.totalAmount(cart).currentTextColor)
        cart.findViewById<EditText>(R.id.editText).setText("No onions")

        // Destructures into the sent order and the intent started after submitting.
        val (sent, next) = OrderFlow.submitAtFirstTable(cart)

        assertNotNull(sent.id)
        // The order is read back by id, so the table and notes are checked as stored rather than
        // as shown.
        val order = OrderFlow.fetchOrder(sent.id!!)
        assertEquals("table-1", order.getString("table"))
        assertEquals("No onions", order.getString("notes"))
        // Every cart item is flagged as sent once the order goes out.
        assertTrue(sent.items!!.all { it.isSent == true })
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("cartSent", FinedineApplication.cartSent)
    }

    @Test
    fun aTablePickedInAClosedDialogIsNotTheNextOrdersTable() {
        OrderFlow.login()
        OrderFlow.addSalad()
        val cart = OrderFlow.cart()
        // Tapping the bottom button opens the table dialog.
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle(5)
        val closed = ShadowDialog.getLatestDialog()!!
        // A table is picked in the first dialog, which is then cancelled without pressing create.
        closed.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).getChildAt(0).performClick()
        settle(2)
        closed.cancel()
        settle(2)

        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle(5)
        // In a fresh dialog, create is pressed with no table picked, so no table may be carried
        // over from the cancelled dialog.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.createButton).performClick()
        assertNull(OrderManager.table)
        // Settling after the assertion lets the click's remaining work run before tearDown resets
        // the flow.
        settle(5)
    }

    @Test
    fun aTableTopSubmitShowsEveryBreakdownRowInTheSummary() {
        // login returns the home activity, where the first table is picked before ordering.
        OrderFlow.pickFirstTable(OrderFlow.login("DemoTableTop", "1357"))
        OrderFlow.addSalad()
        val cart = OrderFlow.cart()
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle()

        // The breakdown rows are read in layout order, and that order is part of the assertion.
        val rows = cart.findViewById<View>(R.id.dialogCheckout).findViewById<LinearLayout>(R.id.detailsLayer)
        assertEquals(listOf("Discount (%10)", "Service charge (%5)", "Subtotal", "Tax (%8)"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.description).text.toString() })
        // a lone minus sign in the tip field is no tip yet
        val total = cart.findViewById<TextView>(R.id.totalPrice).text.toString()
        // The total is read before the tip field changes and compared afterwards.
        cart.findViewById<EditText>(R.id.priceInput).setText("-")
        assertEquals(total, cart.findViewById<TextView>(R.id.totalPrice).text.toString())
    }

    @Test
    fun aVenueThatReturnsOnSubmitGoesHomeOnceTheOrderIsSent() {
        OrderFlow.pickFirstTable(OrderFlow.login("DemoReturn", "4680"))
        OrderFlow.addSalad()
        OrderFlow.cart().findViewById<View>(R.id.cartBottomButtonContainer).performClick()

        // Up to 50 rounds for the order to be sent and home to be started.
        assertEquals(HomeActivity::class.java.name, OrderFlow.settle(50)?.component?.className)
        // The order that went out is the one OrderManager keeps as its ticket, stored at table-1.
        assertEquals("table-1", OrderFlow.fetchOrder(OrderManager.ticket!!.id!!).getString("table"))
    }

    @Test
    fun aKioskSubmitGoesToPayment() {
        OrderFlow.login("DemoKiosk", "8642")
        OrderFlow.addSalad()
        OrderFlow.cart().findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        // A kiosk venue starts payment instead of sending the order first.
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
        // The order is stored under the name "Kiosk".
        assertEquals("Kiosk", OrderFlow.fetchOrder(ticket.id!!).getString("name"))
        val number = cart.supportFragmentManager.findFragmentByTag("KioskTicketDialog") as DialogFragment
        // The number shown in the dialog is the ticket's dailyId.
        assertEquals(ticket.dailyId.toString(), number.requireView().findViewById<TextView>(R.id.orderNum).text.toString())
    }

    @Test
    fun anEmployeePincodeSubmitsAndTheCartFollowsTheOrderAfterATripHome() {
        val home = OrderFlow.login("DemoStaffPin", "3579")
        home.findViewById<View>(R.id.ticketsButton).performClick()
        // Robolectric only records the started intent, so TicketsActivity is built from it here.
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        tickets.findViewById<View>(R.id.createTicketButton).performClick()
        settle(5)
        val newTicket = ShadowDialog.getLatestDialog()!!
        // The new ticket gets the first table before create is pressed.
        newTicket.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).getChildAt(0).performClick()
        settle(2)
        newTicket.findViewById<View>(R.id.createButton).performClick()
        settle()
        OrderFlow.addSalad()
        val cart = OrderFlow.cart()
        // Three taps on the title open the pincode dialog.
        repeat(3) { cart.findViewById<View>(R.id.titleText).performClick() }
        settle(5)
        val pincode = (cart.supportFragmentManager.findFragmentByTag("PincodeDialog") as DialogFragment).requireView()
        // Four taps of 1 enter the code 1111 before it is confirmed.
        repeat(4) { pincode.findViewById<View>(R.id.btnNumpad1).performClick() }
        pincode.findViewById<View>(R.id.enterButton).performClick()
        val next = OrderFlow.settle(50)!!
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // Home is built from the started intent, as the system would start it.
        Robolectric.buildActivity(HomeActivity::class.java, next).setup()

        val id = OrderManager.ticket!!.id!!
        // A lemonade is added to the same order outside this cart, so its stored total changes.
        OrderFlow.addLemonadeElsewhere(id)
        settle()

        // The expected total is the order's total as stored after that addition.
        val total = OrderFlow.fetchOrder(id).getJSONObject("totals").getDouble("total")
        val again = OrderFlow.cart()
        settle()
        // sent, the order's total stands in the Total row
        assertTrue(OrderFlow.totalAmount(again).isShown)
        // Both sides go through ShopManager.getPriceString, so formatting cannot cause a mismatch.
        assertEquals(ShopManager.getPriceString(EntityPrice().apply { value = total }), OrderFlow.totalAmount(again).text.toString())
    }

    @Test
    fun aTableTopCartFollowsTheOrderAfterASync() {
        OrderFlow.pickFirstTable(OrderFlow.login("DemoTableTop", "1357"))
        OrderFlow.addSalad()
        OrderFlow.cart().findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle()
        // ProfileActivity is built directly, and its sync button is pressed.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.syncButton).performClick()
        // Sync gets up to 150 rounds before home must be started.
        val next = OrderFlow.settle(150)!!
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        Robolectric.buildActivity(HomeActivity::class.java, next).setup()
        val cart = OrderFlow.cart()

        val id = OrderManager.ticket!!.id!!
        OrderFlow.addLemonadeElsewhere(id)
        settle()
        val total = OrderFlow.fetchOrder(id).getJSONObject("totals").getDouble("total")
        // The cart opened before the lemonade was added shows the order's updated total.
        assertEquals(ShopManager.getPriceString(EntityPrice().apply { value = total }), OrderFlow.totalAmount(cart).text.toString())
    }
}
