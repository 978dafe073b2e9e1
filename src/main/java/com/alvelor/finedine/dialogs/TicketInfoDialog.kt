/*
 * Shows a popup that reports a created ticket, using the name and readableId from
 * OrderManager.ticket. onCreateView sets up an untitled, white-tinted, centred window that cannot
 * be cancelled. onActivityCreated fills in the text, and every dismissal clears
 * FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.OrderManager

class TicketInfoDialog : DialogFragment(), OrientationChangeListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.dialog_confirmticket, container)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped!!, Color.WHITE)
        dialog!!.window!!.setBackgroundDrawable(wrapped)
        dialog!!.window!!.setGravity(Gravity.CENTER)
        // Back presses and outside taps do not close it, and this class sets no click handlers.
        dialog?.setCancelable(false)

        return res
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<TextView>(R.id.newticket).text = "Ticket Successfully Created"

        // Html.fromHtml renders the bold labels and the <br> break; for example, name "T4" and
        // readableId "A12" show as "Table: T4" above "Ticket ID: A12".
        requireView().findViewById<TextView>(R.id.deviceIDandLastUpdateText).text =
            Html.fromHtml(
                "<b>Table:</b> ${OrderManager.ticket?.name}" + "<br>" + "<b>Ticket ID:</b> ${OrderManager.ticket?.readableId}"
            )
    }

    override fun orientationChanged() {
        // Reapplies wrap-content sizing after rotation.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the shared dialog flag before the framework dismissal runs.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
