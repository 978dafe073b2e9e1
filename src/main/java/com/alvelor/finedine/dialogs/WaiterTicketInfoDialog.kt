/*
 * Shows a popup confirming that a ticket was created, filled from the order held in
 * WaiterActivity.createdTempAppOrder. onCreateView styles the window before the view exists,
 * onActivityCreated sizes it and fills the two text views, and orientationChanged repeats that
 * sizing. Every dismissal clears FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.interfaces.OrientationChangeListener

class WaiterTicketInfoDialog() : DialogFragment(), OrientationChangeListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentLayout = inflater.inflate(R.layout.dialog_confirmticket, container)
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here rather than in onActivityCreated.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable1 = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!)
        DrawableCompat.setTint(drawable1, Color.WHITE)
        dialog!!.window!!.setBackgroundDrawable(drawable1)
        dialog!!.window!!.setGravity(Gravity.CENTER)
        // Back presses and outside touches do not close this popup.
        dialog?.setCancelable(false)
        return fragmentLayout
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<TextView>(R.id.newticket).text = "Ticket Successfully Created"
        // Both fields read the shared static order; if it is null, the template inserts the text
        // "null". Html.fromHtml renders the bold labels and the line break.
        requireView().findViewById<TextView>(R.id.deviceIDandLastUpdateText)!!.text = Html.fromHtml("<b>Table:</b> ${WaiterActivity.createdTempAppOrder?.name}<br><b>Ticket ID:</b> ${WaiterActivity.createdTempAppOrder?.readableId}")
    }

    /**
     * Reapplies the same wrap-content sizing as onActivityCreated so the window fits again after a
     * rotation.
     */
    override fun orientationChanged() {
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Resets the application-wide flag that marks a popup as open before the fragment finishes
        // dismissing.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
