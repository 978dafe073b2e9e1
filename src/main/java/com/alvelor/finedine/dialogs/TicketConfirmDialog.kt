/*
 * Shows a confirmation popup for the ticket held in FinedineApplication.selectedTicket. The popup
 * is labelled with that ticket's table, or its name when there is no table, and its guest count.
 * onCreateView sets up the window: no title, a white-tinted popup background, centred and
 * cancelable. onActivityCreated then wires the buttons and fills the text, and it depends on the
 * view that onCreateView inflated. Confirming notifies the owning fragment and dismisses, and
 * every dismissal clears FinedineApplication.dialogShowing.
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
import androidx.fragment.app.Fragment

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.ShopManager
import com.deadline.statebutton.StateButton

/**
 * fragment and position are used only by the confirm button, which passes position unchanged to
 * TicketsFragment.notifyAdapter.
 */
class TicketConfirmDialog(
    private val fragment: Fragment,
    private val position: Int,
) :
    DialogFragment(), OrientationChangeListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.dialog_infoticket, container)
        // requestFeature must run before the dialog window receives content, so it is called here,
        // before the inflated view is returned and attached.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!
        // The drawable is wrapped before setTint so the tint goes on the wrapper rather than
        // directly on the resource drawable.
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped!!, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(wrapped)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Back presses and outside taps can close this dialog, and those closes still pass through
        // onDismiss.
        dialog?.setCancelable(true)
        return res
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        var ticketName: String? = null
        var guestCount: Int? = null
        // Sets the window to wrap content once it exists; orientationChanged reapplies the same
        // size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }
        // Called after requireView() is usable, since checkBiggerFont looks up the two text views.
        checkBiggerFont()
        requireView().findViewById<StateButton>(R.id.createButton).setOnClickListener {
            // The tag check guards the cast; any other fragment is not notified, and the dialog
            // just dismisses.
            if (fragment.tag == "TicketsFragment") {
                (fragment as TicketsFragment).notifyAdapter(position)
            }
            dialog?.dismiss()
        }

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

        if (FinedineApplication.selectedTicket != null) {
            // Label is the table name and id; falls back to the ticket name when there is no table
            if (FinedineApplication.selectedTicket?.table != null) {
                val tableSelected = FinedineApplication.selectedTicket?.table
                if (tableSelected?.name != null) {
                    if (tableSelected.id != null) {
                        // Example: a table named "patio" with id "12" gives "patio 12", shown as
                        // "Choose to Patio 12 ?" because capitalize upper-cases only the first
                        // character.
                        ticketName = tableSelected.name + " " + tableSelected.id
                    } else {
                        ticketName = tableSelected.name
                    }
                } else {
                    if (tableSelected!!.id != null) {
                        ticketName = tableSelected.id
                    } else {
                        ticketName = ""
                    }
                }
            }
            // ticketName is still null here only when the ticket has no table, so the ticket's own
            // name is used.
            if (ticketName == null) {
                ticketName = FinedineApplication.selectedTicket?.name?.capitalize()
            }
            guestCount = FinedineApplication.selectedTicket?.guestCount
            requireView().findViewById<TextView>(R.id.newticket).text =
                "Choose to " + ticketName?.capitalize() + " ?"

            requireView().findViewById<TextView>(R.id.deviceIDandLastUpdateText).text =
                "Table: ${ticketName?.capitalize()}" + "\n" + "Guest Number: $guestCount"
        }
    }

    /**
     * Both branches pass the same two views with sizes in matching order, title3 for the heading
     * and button for the detail line. When biggerTypeOption is on, getDimension's pixel value gets
     * 4f added. Otherwise the plain values are passed along with a "notchange" entry for each
     * view.
     */
    private fun checkBiggerFont() {

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf(
                    requireView().findViewById(R.id.newticket),
                    requireView().findViewById(R.id.deviceIDandLastUpdateText),
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.title3) + 4f,
                    requireContext().resources.getDimension(R.dimen.button) + 4f
                ),
            )
        } else {
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf(
                    requireView().findViewById(R.id.newticket),
                    requireView().findViewById(R.id.deviceIDandLastUpdateText),
                ),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.title3),
                    requireContext().resources.getDimension(R.dimen.button)
                ),
                arrayListOf(
                    "notchange",
                    "notchange",
                )
            )
        }
    }

    override fun orientationChanged() {
        // Reapplies wrap-content sizing so the window fits the new layout after rotation.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is cleared before super.onDismiss on every close path, whether the dialog was
        // confirmed, cancelled or dismissed from outside.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }


}
