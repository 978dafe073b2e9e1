/*
 * Forwards clicks on the payment option views to PaymentActivity.onButtonClick, passing on the
 * views, drawables and backgrounds given at construction. The selected index and enabled flag are
 * mutable Ref holders, so updates made inside onButtonClick are visible to any listener built with
 * the same holders.
 */
package com.alvelor.finedine.activities

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import kotlin.jvm.internal.Ref

class PaymentActivityOnClickListener(
    val firstView: View?,
    val secondView: View?,
    val activity: PaymentActivity,
    val firstDrawable: Drawable?,
    val secondDrawable: Drawable?,
    val thirdDrawable: Drawable?,
    val thirdView: View?,
    val selectedIndex: Ref.IntRef,
    val enabled: Ref.BooleanRef,
    val firstBackground: GradientDrawable,
    val secondBackground: GradientDrawable
) : View.OnClickListener {


    override fun onClick(v: View?) {
        // The clicked view v is passed last, after all the stored arguments.
        PaymentActivity.onButtonClick(
            firstView,
            secondView,
            activity,
            firstDrawable,
            secondDrawable,
            thirdDrawable,
            thirdView,
            selectedIndex,
            enabled,
            firstBackground,
            secondBackground,
            v,
        )
    }

}
