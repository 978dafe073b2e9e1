/*
 * Helpers for order tests that act as a guest on the app's screens and as another device through
 * the backend's HTTP API. login resets shared order state before signing in. addItem and cart
 * build the item and cart screens, and submitAtFirstTable walks the table dialog. post and
 * fetchOrder reuse the token saved by the login. settle mixes real sleeps with looper time and
 * returns the first activity started, which callers must start themselves.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.models.AppOrder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.alvelor.fdnetwork.FDNetworkCompanions
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Drives the app as a guest would, against the backend the tests run with (its demo venue). */
internal object OrderFlow {
    /**
     * A getter, so every use reads the application of the test now running rather than one
     * captured when the object was first loaded.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Lets network calls (real time) and the looper's timers run until the app starts an activity. */
    fun settle(tenths: Int): Intent? {
        repeat(tenths) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity takes the intent off the queue, so a later settle will not
            // return it again.
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    /** Clears what a flow leaves for the next screens (the ticket, the results the home screen shows once). */
    fun reset() {
        // These fields live on shared objects that outlive a test. Without this reset, a previous
        // flow's ticket, table or result would show on the next screens.
        OrderManager.ticket = null
        OrderManager.table = null
        FinedineApplication.dialogShowing = false
        FinedineApplication.cartSent = null
        FinedineApplication.paymentSuccess = null
        FinedineApplication.cashOrCreditSuccess = null
    }

    /** Logs the device into a venue (the demo venue unless named), with no ticket yet. */
    fun login(venue: String = "DemoVenue1", pincode: String = "1234"): HomeActivity {
        reset()
        return VenueSession.login(venue, pincode)
    }

    /** Opens the cart screen as Home's cart button does. */
    fun cart(): CartActivity = Robolectric.buildActivity(CartActivity::class.java).setup().get().also { settle(5) }

    /** Adds the garden salad ($5) to the cart from its item screen. */
    fun addSalad() = addItem("item-salad", "sec-starters")

    /** Adds an item with no required options to the cart from its item screen. */
    fun addItem(id: String, section: String) {
        val item = Robolectric.buildActivity(ItemActivity::class.java, Intent(app, ItemActivity::class.java)
            .putExtra("selectedItemID", id).putExtra("selectedItemParentID", section)).setup().get()
        settle(10)
        // The button is forced enabled before the tap, so the flow fits only items with no
        // required options.
        item.findViewById<View>(R.id.addtoCartButtonContainer).apply { isEnabled = true }.performClick()
        settle(15)
    }

    /** Picks the first table on the tickets screen Home's tickets button opens. */
    fun pickFirstTable(home: HomeActivity) {
        home.findViewById<View>(R.id.ticketsButton).performClick()
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        VenueSession.settle()
        // Taps the first row currently laid out in the list; getChildAt returns null, and the tap
        // fails, if the list is empty.
        tickets.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).getChildAt(0).performClick()
        VenueSession.settle()
    }

    /** Posts JSON to the backend as another device of the venue does; returns the response code. */
    fun post(path: String, json: String): Int {
        val connection = URL(FDNetworkCompanions.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Sends the token the app stored at login, so post works only after login.
        connection.setRequestProperty("Authorization", FDNetworkCompanions.authenticationToken)
        connection.setRequestProperty("Content-Type", "application/json")
        // The body is written before responseCode is read, and responseCode then blocks until the
        // backend answers.
        connection.outputStream.write(json.toByteArray())
        return connection.responseCode
    }

    /** A waiter adds a lemonade to the order from another device. */
    fun addLemonadeElsewhere(id: String) =
        check(post("v2/orders/items", """{"order":"$id","items":[{"item":"item-lemonade","quantity":1}]}""") == 200)

    /** The amount of the Total row in the cart's summary panel. */
    fun totalAmount(cart: CartActivity) = (cart.findViewById<View>(R.id.totalText).parent as ViewGroup).getChildAt(1) as TextView

    /** Submits the cart at the first table; returns the ticket as it was sent and the screen the app goes to. */
    fun submitAtFirstTable(cart: CartActivity): Pair<AppOrder, Intent?> {
        cart.findViewById<View>(R.id.cartBottomButtonContainer).performClick()
        settle(5)
        // The ticket is read after the cart button is tapped and before a table is chosen, as the
        // cart held it when sent.
        val sent = OrderManager.ticket!!
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<RecyclerView>(R.id.ticketsListRecyclerView).getChildAt(0).performClick()
        settle(2)
        dialog.findViewById<View>(R.id.createButton).performClick()
        // Up to 100 rounds, about 10 s, for the order to be created and the next screen started.
        // The result is null if none starts.
        return sent to settle(100)
    }

    /** The order as the backend holds it. */
    fun fetchOrder(id: String): JSONObject {
        val connection = URL(FDNetworkCompanions.baseUrl + "v2/orders/" + id).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", FDNetworkCompanions.authenticationToken)
        // The body is parsed as one JSON object. For an error status, inputStream throws instead
        // of returning a body.
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }
}
