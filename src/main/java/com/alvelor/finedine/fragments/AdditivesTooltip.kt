/*
 * Shows the item's additives text in a tooltip above the given view, styled from the shop theme
 * and the bundled font. Only one tooltip is kept on the fragment, so any visible one is closed
 * first and the new one replaces it.
 */
package com.alvelor.finedine.fragments

import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.ShopManager
import com.tooltip.Tooltip
import kotlin.jvm.internal.Ref

class AdditivesTooltip(private val fragment: ItemDetailFragment,private val view: View,private val additives: Ref.ObjectRef<String>):() ->Unit {
    override fun invoke() {
        if (fragment.tooltip != null && fragment.tooltip!!.isShowing()) {
            fragment.tooltip!!.dismiss()
        }
        // The text is read from the reference when the tooltip opens, so a value assigned to it
        // after this action was created is the one shown.
        val builder = Tooltip.Builder(view)
            .setText(additives.element)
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

        fragment.tooltip = builder.show()
        // Hide the tooltip automatically after four seconds
        val handler = Handler()
        // This reads the fragment's tooltip when it fires, so it closes whichever tooltip is
        // showing then, which may be a newer one.
        handler.postDelayed({
            fragment.tooltip?.dismiss()
        },4000)
    }
}
