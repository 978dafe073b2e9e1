/*
 * Callbacks passing a price with an add flag, for an item and for its modifiers.
 */
package com.alvelor.finedine.interfaces

interface ItemDetailPriceListener {
    fun pricesChanged(price: Double, add: Boolean)
    fun modifierPricesChanged(price: Double, add: Boolean)
}
