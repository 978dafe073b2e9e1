/*
 * Robolectric tests drive the waiter screen on a landscape 1280×800 dp configuration, logged in as
 * DemoWaiter. openTheWaiterScreen builds and settles the activity. openATicketAndTheOrdersTab then
 * taps the plus on the first table, confirms the new-ticket dialog, and switches to the orders
 * tab. It returns the one RecyclerView that shows tables first and orders afterwards. The tests
 * tap through status dialogs, sort headers, date filters and search, and then check rows,
 * visibility, and the static WaiterActivity.recycleTicketItemsList shared with the activity.
 */
package com.alvelor.finedine.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.VenueSession.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The waiter screens of a full-service venue (the stand-in's DemoWaiter): tables, a new ticket, its status, its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class WaiterActivityTest {

    private fun openTheWaiterScreen(): WaiterActivity {
        VenueSession.login("DemoWaiter", "2468")
        // settle runs before the activity is handed back, so callers start from a settled screen.
        return Robolectric.buildActivity(WaiterActivity::class.java).setup().get().also { settle() }
    }

    /** Opens a ticket at the first table, then the orders tab; gives the list. */
    private fun openATicketAndTheOrdersTab(waiter: WaiterActivity): RecyclerView {
        val list = waiter.findViewById<RecyclerView>(R.id.listRecyclerView)
        // Row 0 is the first table, and its plus button opens the dialog looked up next by tag.
        list.getChildAt(0).findViewById<View>(R.id.waiterplus).performClick()
        settle(5)
        (waiter.supportFragmentManager.findFragmentByTag("NewWaiterTicketDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.createButton).performClick()
        settle()
        waiter.findViewById<View>(R.id.ordersButton).performClick()
        settle()
        return list
    }

    @Test
    fun aWaiterOpensATicketAtATableSetsItsStatusAndOpensItsDetail() {
        val app = RuntimeEnvironment.getApplication()
        val waiter = openTheWaiterScreen()
        val list = openATicketAndTheOrdersTab(waiter)
        // After the tab switch the same list holds order rows, so row 0 is the new ticket at
        // "Table 1".
        val row = list.getChildAt(0)
        assertEquals("Table 1", row.findViewById<TextView>(R.id.tableName).text.toString())
        row.findViewById<View>(R.id.editTicketView).performClick()
        settle(5)
        val status = waiter.supportFragmentManager.findFragmentByTag("OrderStatusDialog") as DialogFragment
        assertEquals("Preparing", status.requireView().findViewById<TextView>(R.id.title2).text.toString())
        // In the status dialog, container2 is the entry labelled "Preparing", and picking it must
        // set the order's status to 1.
        status.requireView().findViewById<View>(R.id.container2).performClick()
        settle()
        // The activity keeps its orders in a static list, and the test reads that list directly.
        val order = WaiterActivity.recycleTicketItemsList[0]
        assertEquals(1, order.status)

        list.getChildAt(0).performClick()
        val opened = shadowOf(app).nextStartedActivity
        // Tapping the order row starts the detail screen with the order id in "ticketID", and that
        // intent then builds WaiterDetailActivity.
        assertEquals(order.id, opened.getStringExtra("ticketID"))
        val detail = Robolectric.buildActivity(WaiterDetailActivity::class.java, opened).setup().get()
        settle()
        assertTrue(detail.findViewById<TextView>(R.id.ticketIDText).text.contains(order.readableId.toString()))
    }

    @Test
    fun theDateFilterKeepsTodaysTickets() {
        val waiter = openTheWaiterScreen()
        val list = openATicketAndTheOrdersTab(waiter)

        waiter.findViewById<View>(R.id.yesterdayButton).performClick()
        // The only ticket was created today, so the yesterday filter must show no rows and the
        // today filter must show some.
        assertEquals(0, list.adapter!!.itemCount)
        waiter.findViewById<View>(R.id.todayButton).performClick()
        assertTrue(list.adapter!!.itemCount > 0)
    }

    @Test
    fun theTablesTabShowsItsFiltersAndTheOrdersTabItsSortHeader() {
        val waiter = openTheWaiterScreen()
        // isShown also requires every ancestor to be visible, so these checks follow which tab's
        // header is on screen.
        assertTrue(waiter.findViewById<View>(R.id.occupied).isShown)
        assertFalse(waiter.findViewById<View>(R.id.idSort).isShown)
        waiter.findViewById<View>(R.id.ordersButton).performClick()
        settle()
        assertTrue(waiter.findViewById<View>(R.id.idSort).isShown)
        assertFalse(waiter.findViewById<View>(R.id.occupied).isShown)
    }

    @Test
    fun theStatusAndLastUpdateHeadersSortTheOrders() {
        val waiter = openTheWaiterScreen()
        // The ticket flow runs twice, returning to the tables tab between runs, before the sort is
        // checked.
        openATicketAndTheOrdersTab(waiter)
        waiter.findViewById<View>(R.id.tablesButton).performClick()
        settle()
        val list = openATicketAndTheOrdersTab(waiter)
        // the order with the lowest id is served: the highest status and the last update
        val served = WaiterActivity.recycleTicketItemsList.minBy { it.id!! }
        assertEquals(200, OrderFlow.post("v2/orders/status", """{"order":"${served.id}","status":3}"""))
        waiter.findViewById<View>(R.id.ordersButton).performClick()
        settle()
        // The served order has both the highest status and the newest update, so after the
        // descending tap on either header its readable id must head the list.
        for (header in listOf(R.id.statusSort, R.id.lpSort)) {
            repeat(2) { waiter.findViewById<View>(header).performClick() } // ascending, then descending
            settle(2)
            assertEquals(served.readableId.toString(), list.getChildAt(0).findViewById<TextView>(R.id.ticketID).text.toString())
        }
    }

    @Test
    fun aSearchOpenedFromTheScreenIsClosedFromIt() {
        val waiter = openTheWaiterScreen()
        val search = waiter.findViewById<View>(R.id.searchEditCardView)
        // A ripple layout hands its taps to its child, where the screen's listener is
        val searchButton = waiter.findViewById<ViewGroup>(R.id.searchButtonRipple).getChildAt(0)
        val backButton = waiter.findViewById<ViewGroup>(R.id.backButtonRipple).getChildAt(0)
        // The first tap opens the search field and shows both buttons. A second tap closes it
        // again.
        searchButton.performClick()
        assertTrue(search.isShown && searchButton.isShown && backButton.isShown)
        searchButton.performClick()
        assertFalse(search.isShown)
        searchButton.performClick()
        // With search reopened, back must close the field without finishing the activity.
        backButton.performClick()
        assertFalse(search.isShown)
        assertFalse(waiter.isFinishing)
    }

    @Test
    fun anOrderSetToReadyShowsItInItsRow() {
        val waiter = openTheWaiterScreen()
        val list = openATicketAndTheOrdersTab(waiter)
        list.getChildAt(0).findViewById<View>(R.id.editTicketView).performClick()
        settle(5)
        (waiter.supportFragmentManager.findFragmentByTag("OrderStatusDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.container3).performClick()
        settle()
        val row = list.getChildAt(0)
        assertEquals("Ready", row.findViewById<TextView>(R.id.statusText).text.toString())
        // The row's update time must begin with today's date in day/month/year form under US
        // locale rules.
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())
        assertTrue(row.findViewById<TextView>(R.id.updatedText).text.startsWith(today))
    }
}
