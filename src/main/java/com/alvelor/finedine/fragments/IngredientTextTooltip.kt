/*
 * Shows ingredient text in a tooltip above the given view, styled from the shop theme and the
 * bundled font. Unlike the additives tooltip, this one has no timer and stays open until it is
 * cancelled or replaced.
 */
package com.alvelor.finedine.fragments

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.ShopManager
import com.tooltip.Tooltip
import kotlin.jvm.internal.Ref

/**
 * The text is read from the reference when the tooltip opens, so it shows the value assigned last.
 */
class IngredientTextTooltip(private val fragment: ItemDetailFragment, private val view: View, private val textStr: Ref.ObjectRef<String>): () -> Unit {
    override fun invoke() {
        if (fragment.tooltip != null && fragment.tooltip!!.isShowing()) {
            fragment.tooltip!!.dismiss();
        }
        // Asks the anchor view for a new layout pass before the tooltip is positioned against it.
        view.requestLayout()
        var builder = Tooltip.Builder((view as View))
            .setText(textStr.element)
            .setGravity(Gravity.TOP)
            .setCornerRadius(10.0f)
            .setPadding(10)
            .setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailBackgroundColor))
            .setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            .setCancelable(true)


        // If the font can't be loaded, the tooltip keeps the library's default typeface.
        Utils.getFontSafely(fragment.requireContext(), R.font.nunito_sans)?.let { typeface ->
            builder.setTypeface(typeface)
        }



        // Stored on the fragment so the next tooltip action can close this one first.
        fragment.tooltip = builder.show()
    }
}
