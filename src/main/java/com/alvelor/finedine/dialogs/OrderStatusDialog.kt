/*
 * Shows a centered popup of five actions for one order: the first four rows each send a status
 * code from 0 to 3, and the fifth row cancels the order. onCreateView builds the window and tints
 * its background with the shop theme's popup color. onActivityCreated then reads the order ID from
 * the fragment arguments, sizes the window, wires the row listeners and restyles the rows. Every
 * listener hands its payload to the hosting WaiterActivity and closes the popup. Closing by any
 * route clears a global dialog flag in FinedineApplication.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.OrderCancelPayload
import com.alvelor.finedine.models.OrderStatusPayload

class OrderStatusDialog : DialogFragment() {
    /**
     * Filled from the "orderID" argument in onActivityCreated; while it is empty, every row tap is
     * ignored and the popup stays open.
     */
    private var orderID:String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_orderstatus, container)
        // Removes the title bar so the tinted background drawable forms the whole popup.
        dialog!!.window!!.requestFeature(STYLE_NO_TITLE)
        var drawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!
        // The drawable is wrapped before tinting so DrawableCompat can apply the tint on every API
        // level; Color.parseColor throws if the theme string is not a recognised color format such
        // as #RRGGBB.
        drawable = DrawableCompat.wrap(drawable)!!
        DrawableCompat.setTint(drawable, Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        dialog!!.window!!.setBackgroundDrawable(drawable)
        dialog!!.window!!.setGravity(Gravity.CENTER)
        // Back press and outside taps can close the popup, and they still reach onDismiss.
        dialog?.setCancelable(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let { orderID = it.getString("orderID").toString() }
        // The width is 70% of the screen, so a 1080 px wide screen gives 756 px, and the height
        // follows the content.
        val ww: Int = (FinedineApplication.screenWidth * 0.7).toInt()
        dialog?.window
            ?.setLayout(ww, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // The first four rows differ only in the status code they send, 0 for this one. The cast
        // requires the host to be a WaiterActivity, otherwise the tap throws ClassCastException.
        view?.findViewById<ConstraintLayout>(R.id.container1)!!.setOnClickListener {
            if (orderID.isNotEmpty()) {
                val orderStatusPayload = OrderStatusPayload()
                orderStatusPayload.order = orderID
                orderStatusPayload.shop = ShopManager.shop?.id
                orderStatusPayload.status = 0
                (context as WaiterActivity).setOrderStatus(orderStatusPayload)
                dismiss()
            }
        }
        // Sends status 1 for this order and shop.
        view?.findViewById<ConstraintLayout>(R.id.container2)!!.setOnClickListener {
            if (orderID.isNotEmpty()) {
                val orderStatusPayload = OrderStatusPayload()
                orderStatusPayload.order = orderID
                orderStatusPayload.shop = ShopManager.shop?.id
                orderStatusPayload.status = 1
                (context as WaiterActivity).setOrderStatus(orderStatusPayload)
                dismiss()
            }
        }
        // Sends status 2 for this order and shop.
        view?.findViewById<ConstraintLayout>(R.id.container3)!!.setOnClickListener {
            if (orderID.isNotEmpty()) {
                val orderStatusPayload = OrderStatusPayload()
                orderStatusPayload.order = orderID
                orderStatusPayload.shop = ShopManager.shop?.id
                orderStatusPayload.status = 2
                (context as WaiterActivity).setOrderStatus(orderStatusPayload)
                dismiss()
            }
        }
        // Sends status 3 for this order and shop.
        view?.findViewById<ConstraintLayout>(R.id.container4)!!.setOnClickListener {
            if (orderID.isNotEmpty()) {
                val orderStatusPayload = OrderStatusPayload()
                orderStatusPayload.order = orderID
                orderStatusPayload.shop = ShopManager.shop?.id
                orderStatusPayload.status = 3
                (context as WaiterActivity).setOrderStatus(orderStatusPayload)
                dismiss()
            }
        }
        // Cancelling uses its own payload and activity method rather than a status code, and
        // always sets the email flag to true.
        view?.findViewById<ConstraintLayout>(R.id.container5)!!.setOnClickListener {
            if (orderID.isNotEmpty()) {
                val orderCancelPayload = OrderCancelPayload()
                orderCancelPayload.order = orderID
                orderCancelPayload.shop = ShopManager.shop?.id
                orderCancelPayload.email = true
                (context as WaiterActivity).cancelOrder(orderCancelPayload)
                dismiss()
            }
        }

        // Only dividers 2 to 5 are dimmed.
        view?.findViewById<View>(R.id.line2)!!.alpha = 0.5f
        view?.findViewById<View>(R.id.line3)!!.alpha = 0.5f
        view?.findViewById<View>(R.id.line4)!!.alpha = 0.5f
        view?.findViewById<View>(R.id.line5)!!.alpha = 0.5f
        // Text and icons are forced to black whatever popup color the theme supplies.
        val black:Int = Color.BLACK
        view?.findViewById<TextView>(R.id.title1)!!.setTextColor(black)
        view?.findViewById<TextView>(R.id.title2)!!.setTextColor(black)
        view?.findViewById<TextView>(R.id.title3)!!.setTextColor(black)
        view?.findViewById<TextView>(R.id.title4)!!.setTextColor(black)
        view?.findViewById<TextView>(R.id.title5)!!.setTextColor(black)
        view?.findViewById<ImageView>(R.id.imageView14)!!.setColorFilter(black)
        view?.findViewById<ImageView>(R.id.imageView15)!!.setColorFilter(black)
        view?.findViewById<ImageView>(R.id.imageView16)!!.setColorFilter(black)
        view?.findViewById<ImageView>(R.id.imageView17)!!.setColorFilter(black)
        view?.findViewById<ImageView>(R.id.imageView18)!!.setColorFilter(black)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is reset before the superclass runs, whichever way the popup was closed.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
