/*
 * Shows a nutrition facts dialog for the fragment's item in its child fragment manager, unless the
 * shared dialogShowing flag is already set, and then sets that flag.
 */
package com.alvelor.finedine.fragments

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.dialogs.NutritionFactsDialog

internal class ShowNutritionFactsAction(private val fragment: ItemDetailFragment) : Function0<Unit> {
    override operator fun invoke() {
        if (!FinedineApplication.dialogShowing) {
            val nutritionFactsDialog = NutritionFactsDialog(fragment.item)
            nutritionFactsDialog.show(fragment.childFragmentManager, "NutritionFactsDialog")
            FinedineApplication.dialogShowing = true
        }
    }
}
