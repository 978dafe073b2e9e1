/*
 * Shows a non-cancelable message with an icon, both taken from the fragment arguments "text" and
 * "resource". The window is sized from the app's stored screen dimensions according to
 * orientation. The single Close button takes its colors from the theme's popup colors, with fill
 * and text swapped relative to the popup. The dialog closes itself two seconds after setup, and
 * every dismissal clears FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.ShopManager
import com.deadline.statebutton.StateButton

class ProcessSuccessDialog : DialogFragment() {

    /**
     * Filled from the arguments in onActivityCreated; they stay "" and 0 when no arguments bundle
     * was set.
     */
    private var text: String = ""
    private var resource: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.dialog_finedine, container)

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.dialogbackground, null)!!)
        DrawableCompat.setTint(drawable, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(drawable)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(false)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let{
            // toString() on a missing key turns the null result into the literal text "null", and
            // a missing "resource" reads as 0.
            text = it.getString("text").toString()
            resource = it.getInt("resource")
        }

        // Portrait uses half of screenWidth for the width, and every other orientation uses half
        // of screenHeight; e.g. a stored value of 1080 gives a 540 px wide window.
        when (resources.configuration.orientation) {


            Configuration.ORIENTATION_PORTRAIT -> dialog?.window?.setLayout(
                FinedineApplication.screenWidth / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            else -> dialog?.window?.setLayout(
                FinedineApplication.screenHeight / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        requireView().findViewById<TextView>(R.id.message)!!.text = text
        requireView().findViewById<ImageView>(R.id.popupIcon)!!.setImageResource(resource)
        requireView().findViewById<StateButton>(R.id.createButton)!!.text = getString(R.string.close)
        // The button fill is the theme's popupTextColor and its label and stroke are
        // popupBackgroundColor, inverting the popup's own scheme; the pressed fill is that color
        // passed through Utils.manipulateColor at 0.90f.
        requireView().findViewById<StateButton>(R.id.createButton)!!.setNormalBackgroundColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupTextColor))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupTextColor),
                0.90f
            ))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setNormalTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setPressedTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setPressedStrokeColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor))
        requireView().findViewById<StateButton>(R.id.createButton)!!.setNormalStrokeColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor))
        // The icon and message are forced to black regardless of the theme colors used for the
        // button.
        requireView().findViewById<ImageView>(R.id.popupIcon)!!.setColorFilter(Color.BLACK)
        requireView().findViewById<StateButton>(R.id.createButton)!!.setOnClickListener { dialog?.dismiss() }
        requireView().findViewById<TextView>(R.id.message)!!.setTextColor(Color.BLACK)

        // The dialog is shown only after this (in onStart), so the timer is posted whenever there
        // is a dialog: it closes itself after 2 s.
        if(dialog != null) {
            // Handler() binds to the calling thread's Looper, here the main thread, so the
            // dismissal runs on the UI thread.
            Handler().postDelayed(Runnable {
                dialog?.dismiss()
            }, 2000)
        }

    }

    /**
     * Resets the app-wide flag whether the button, the timer or anything else closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
