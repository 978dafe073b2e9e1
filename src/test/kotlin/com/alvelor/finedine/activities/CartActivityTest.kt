package com.alvelor.finedine.activities

import android.widget.EditText
import android.widget.TextView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class CartActivityTest {

    @After
    fun tearDown() = OrderFlow.reset()

    @Test
    fun submittedCartBecomesAnOrderAtTheChosenTable() {
        OrderFlow.login()
        OrderFlow.addSalad()
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        OrderFlow.settle(5)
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
}
