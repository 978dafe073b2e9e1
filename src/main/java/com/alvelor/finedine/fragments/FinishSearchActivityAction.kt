/*
 * Callback that finishes the fragment's activity and then, if WaiterManager holds one, its search
 * activity.
 */
package com.alvelor.finedine.fragments

import com.alvelor.finedine.managers.WaiterManager

internal class FinishSearchActivityAction(private val fragment: ItemDetailFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.requireActivity().finish()
        WaiterManager.Companion.getInstance(fragment.requireActivity()).searchActivity?.finish()
    }
}
