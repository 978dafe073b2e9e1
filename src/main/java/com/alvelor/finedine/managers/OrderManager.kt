/*
 * Keeps the current order session in shared companion state and combines it with ShopManager's
 * shop options to decide cart status and compute totals. isCartSet feeds showOrderButtons, which
 * waiter mode can also satisfy, while the price and calorie totals read the ticket's items.
 */
package com.alvelor.finedine.managers

import android.content.Context
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.Employees
import com.alvelor.finedine.models.Tables

class OrderManager {
    companion object {
        var ticket: AppOrder? = null
        var table: Tables? = null
        var employee: Employees? = null
        var currentMode: Int? = null

        // All three shop flags must be present, otherwise the cart is treated as not set
        fun isCartSet(): Boolean {
            val tableTopEnabled = ShopManager.shop?.options?.tableTopEnabled ?: return false
            val kioskEnabled = ShopManager.shop?.options?.kioskEnabled ?: return false
            val customerSelectsTableEnabled = ShopManager.shop?.options?.customerSelectsTableEnabled ?: return false
            // Demo mode or any existing ticket is enough on its own; a table counts only when
            // table-top is enabled.
            return ShopManager.isDemo || ticket != null
                    || (tableTopEnabled && table != null)
                    || (kioskEnabled && ticket != null)
                    || (customerSelectsTableEnabled && ticket != null)
        }

        fun showOrderButtons(context: Context): Boolean {
            // A missing orderEnabled flag returns false before the waiter-mode check is ever
            // reached.
            val orderEnabled = ShopManager.shop?.options?.orderEnabled ?: return false
            return (isCartSet() && orderEnabled)
                    || (WaiterManager.getInstance(context).checkIsWaiterMode())
        }

        fun getTotalPrice(): Double {
            // Sent items add nothing, and no ticket or no items gives 0.0.
            return ticket?.items?.fold(0.0) { acc, item ->
                if (item.isSent!!) acc
                else {
                    // Base price plus each modifier unitPrice, times quantity: base 5.0 with
                    // modifiers 1.0 and 0.5 and quantity 2 adds 13.0, and missing prices count as
                    // 0.
                    val itemPrice =
                        item.modifiers?.fold(item.itemPriceValue ?: 0.0) { acc1, modifier ->
                            modifier.unitPrice?.let { acc1 + it } ?: acc1
                        } ?: (item.itemPriceValue ?: 0.0)
                    return@fold acc + itemPrice * (item.quantity ?: 0)
                }
            } ?: 0.0
        }

        val totalCalory: Double
            get() {
                // Unlike getTotalPrice, sent items are included here.
                return ticket?.items?.fold(0.0) { acc, item ->
                    acc + (item.totalCalories ?: 0.0)
                } ?: 0.0
            }
    }
}
