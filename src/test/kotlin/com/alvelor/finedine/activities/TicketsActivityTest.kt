/*
 * Logs into a table-top venue and opens TicketsActivity, then picks the second of its three
 * tables. It checks that OrderManager now holds that table, that its ticket points at the same
 * table, and that the list screen finishes.
 */
package com.alvelor.finedine.activities

import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.VenueSession.settle
import com.alvelor.finedine.managers.OrderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A table-top venue (the stand-in's DemoTableTop): the device is assigned to the table picked in the tables list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TicketsActivityTest {

    @Test
    fun pickingATableAssignsTheDeviceAndOpensItsTicket() {
        VenueSession.login("DemoTableTop", "1357")
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java).setup().get()
        settle()
        val list = tickets.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)
        // The venue has three tables.
        assertEquals(3, list.adapter!!.itemCount)
        // The second row, whose table id is "2".
        list.getChildAt(1).performClick()
        settle()

        assertEquals("2", OrderManager.table?.id)
        assertEquals(OrderManager.table?._id, OrderManager.ticket?.table?._id)
        // Picking a table closes the list.
        assertTrue(tickets.isFinishing)
    }
}
