/*
 * Asks on the splash screen whether to update an out-of-date shop status. It reuses the
 * ticket-info layout with the detail line hidden. The confirm button calls setDeviceLastUpdate on
 * the given SplashActivity and then dismisses. The other button opens HomeActivity and finishes
 * the splash activity. The dialog cannot be cancelled by back press or outside touch, so closing
 * it is left to those two buttons.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.content.Intent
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
import com.alvelor.finedine.activities.HomeActivity
import com.alvelor.finedine.activities.SplashActivity
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.ShopManager
import com.deadline.statebutton.StateButton

/**
 * The SplashActivity is kept so the buttons can call setDeviceLastUpdate, start HomeActivity and
 * finish it.
 */
class UpdateConfirm(private val activity: SplashActivity) :
    DialogFragment(), OrientationChangeListener{

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val res = inflater.inflate(R.layout.dialog_infoticket, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped!!, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(wrapped)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Both flags are set: setCancelable(false) blocks the back press, and
        // setCanceledOnTouchOutside(false) blocks taps outside the window.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return res
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This handler does not dismiss the dialog itself; the dialog is removed along with the
        // activity that finish() ends.
        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {

            val intent = Intent(activity, HomeActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
        requireView().findViewById<StateButton>(R.id.createButton).setOnClickListener {
            // The update is started before the dismissal, and the activity stays open.
            activity.setDeviceLastUpdate()
            dialog?.dismiss()
        }

        // The button colours match TicketConfirmDialog: an accent button with white text, and a
        // white button with accent text, with both pressed colours given factor 0.9f.
        requireView().findViewById<StateButton>(R.id.createButton)
            .setNormalBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.createButton)
            .setPressedBackgroundColor(Utils.manipulateColor(ContextCompat.getColor(requireContext(), R.color.colorAccent), 0.9f))
        requireView().findViewById<StateButton>(R.id.createButton).setNormalTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.createButton).setPressedTextColor(Color.WHITE)

        requireView().findViewById<StateButton>(R.id.cancelButton).setUnableBackgroundColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setPressedBackgroundColor(Utils.manipulateColor(Color.WHITE, 0.9f))
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setNormalTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setPressedTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))


        requireView().findViewById<TextView>(R.id.newticket).text =
            "Shop status is out of date,"+"\n"+" do you want to update?"

        // The shared layout's detail line is hidden, so only the question text shows.
        requireView().findViewById<TextView>(R.id.deviceIDandLastUpdateText).visibility = View.GONE

        // The font option sizes only the detail view, using textsizeMedium when biggerTypeOption
        // is on and textsizeSmall, tagged "textsizeSmall", otherwise.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf(
                    requireView().findViewById(R.id.deviceIDandLastUpdateText),
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.textsizeMedium),
                ),
            )
        } else {
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf(
                    requireView().findViewById(R.id.deviceIDandLastUpdateText),
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.textsizeSmall),
                ),
                arrayListOf(
                    "textsizeSmall",
                )
            )
        }

    }

    override fun orientationChanged() {
        // Reapplies wrap-content sizing after rotation.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the shared dialog flag on every dismissal, including the one after confirming.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    // Saves nothing and does not call super
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
