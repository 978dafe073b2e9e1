/*
 * Tests OrderManager.getTotalPrice by putting a ticket built in place into the shared
 * OrderManager.ticket, because the method takes no order as an argument. The test sets that field
 * first and clears it after the check.
 */
package com.alvelor.finedine.managers

import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.Modifier
import com.alvelor.finedine.models.OrderItem
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderManagerTest {

    @Test
    fun totalCountsUnsentItemsWithTheirModifiersTimesQuantity() {
        OrderManager.ticket = AppOrder().apply {
            items.add(OrderItem().apply {
                isSent = false
                itemPriceValue = 10.0
                quantity = 2
                modifiers.add(Modifier().apply { unitPrice = 1.5 })
                modifiers.add(Modifier().apply { unitPrice = 2.0; quantity = 3 })
            })
            items.add(OrderItem().apply { isSent = false; itemPriceValue = 4.0; quantity = 1 })
            items.add(OrderItem().apply { isSent = true; itemPriceValue = 50.0; quantity = 1 })
        }

        // (10 + 1.5 + 2) x 2 + 4; the sent item and the modifier's own quantity don't count
        assertEquals(31.0, OrderManager.getTotalPrice(), 0.001)
        // Sets the ticket back to null so tests that run later do not see this order.
        OrderManager.ticket = null
    }
}
