/*
 * Closes the item screen and the waiter's search screen, if there is one, then has the waiter
 * detail screen add the item to its order.
 */
package com.alvelor.finedine.fragments

import com.alvelor.finedine.managers.WaiterManager

class FinishAndAddItemToOrderAction (private val fragment: ItemDetailFragment): () -> Unit{
    override fun invoke() {
        fragment.requireActivity().finish()
        WaiterManager.getInstance(fragment.requireActivity()).searchActivity?.finish()
        WaiterManager.getInstance(fragment.requireActivity()).waiterDetailActivity?.addItemtoOrder()
    }
}
