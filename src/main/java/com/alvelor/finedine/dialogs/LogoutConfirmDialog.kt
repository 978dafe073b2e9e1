/*
 * A two-button confirm popup built on the dialog_infoticket layout. onCreateView inflates the
 * layout and styles the window. onActivityCreated, which runs once the view exists, sizes the
 * window and rewrites the title, message and buttons. onDismiss resets the app-wide dialogShowing
 * flag, whichever way the popup closed.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.interfaces.TicketDialogFragmentListener
import com.deadline.statebutton.StateButton

/**
 * Asks before logging the device out. Confirming hands back to the listener (the profile screen),
 * whose onReturnValue does the logout; cancelling only closes the popup.
 */
class LogoutConfirmDialog(private val listener: TicketDialogFragmentListener) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Shares the confirm layout: the create button means "log out", the cancel button "cancel".
        val res = inflater.inflate(R.layout.dialog_infoticket, container)
        // A window feature must be requested before content is added, and for a DialogFragment
        // that happens after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The window background is popupbackground tinted white, the same card used for the ticket
        // rows.
        val wrapped = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!)
        DrawableCompat.setTint(wrapped, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(wrapped)
        dialog?.window?.setGravity(Gravity.CENTER)
        return res
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        // Sized to its content rather than filling the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<TextView>(R.id.newticket).text = "Do you want to log out?"
        requireView().findViewById<TextView>(R.id.deviceIDandLastUpdateText).text =
            "The venue's data is removed from this device."

        // The accent drives both buttons. Log out gets an accent fill with white text, and its
        // pressed fill comes from Utils.manipulateColor with factor 0.9. Cancel keeps accent text
        // whether pressed or not.
        val accent = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        requireView().findViewById<StateButton>(R.id.createButton).text = "Log out"
        requireView().findViewById<StateButton>(R.id.createButton).setNormalBackgroundColor(accent)
        requireView().findViewById<StateButton>(R.id.createButton).setPressedBackgroundColor(Utils.manipulateColor(accent, 0.9f))
        requireView().findViewById<StateButton>(R.id.createButton).setNormalTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.createButton).setPressedTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton).text = getString(R.string.cancel)
        requireView().findViewById<StateButton>(R.id.cancelButton).setNormalTextColor(accent)
        requireView().findViewById<StateButton>(R.id.cancelButton).setPressedTextColor(accent)

        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }
        // Closes the popup and then hands over to the listener; the dialog itself does no logout
        // work.
        requireView().findViewById<StateButton>(R.id.createButton).setOnClickListener {
            dialog?.dismiss()
            listener.onReturnValue()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared on every dismissal, so the order list's edit icon can open OrderStatusDialog
        // again.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
