/*
 * Shows a full-screen kiosk ticket with the order number passed in "kioskID" and today's date, and
 * the user cannot dismiss it by back press or an outside tap. Its OK button is the only way out.
 * That button resets OrderManager to a fresh "Kiosk" order with no table, starts HomeActivity and
 * closes the open activities. Text and button sizes follow the shop's bigger-type option.
 */
package com.alvelor.finedine.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.HomeActivity
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.deadline.statebutton.StateButton
import java.text.SimpleDateFormat
import java.util.Date

class KioskTicketDialog : DialogFragment() {
    private var kioskID: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.kioskticket_view, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pressedAlpha)))
        dialog?.window?.setGravity(Gravity.CENTER)
        // Turning off cancel means back presses and outside taps leave the ticket open, so the OK
        // button handler is the path that moves on.
        isCancelable = false
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Get Arguments
        val bundleArgument = arguments
        if (bundleArgument != null) {
            // The ID is kept as given and later shown verbatim in the orderNum view.
            kioskID = bundleArgument.getString("kioskID").toString()
        }

        // Set Size
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Check font size
        checkBiggerFont()

        requireView().findViewById<TextView>(R.id.orderNum).text = kioskID
        // Formats the current date as day.month.four-digit year, separated by dots, using the
        // device's default locale.
        requireView().findViewById<TextView>(R.id.date).text = SimpleDateFormat("dd.MM.yyyy").format(Date())
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pressedAlpha)))
        requireView().findViewById<StateButton>(R.id.okButton).setOnClickListener {
            // A new AppOrder replaces the current ticket before it is named "Kiosk", so nothing
            // from the finished order carries over; clearing the table detaches the next order
            // from any table.
            OrderManager.ticket = AppOrder()
            OrderManager.table = null
            OrderManager.ticket?.name = "Kiosk"
            // Home is started before FinedineApplication.closeAllActivities runs.
            startActivity(Intent(requireContext(), HomeActivity::class.java))
            FinedineApplication.closeAllActivities()
        }

    }
    /**
     * Both branches size the same two text views and the OK button; the bigger-type branch adds 4
     * to each button dimension, and the default branch passes the plain dimension with "button"
     * type tags.
     */
    private fun checkBiggerFont() {
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(requireContext(), arrayListOf(
                requireView().findViewById(R.id.date),
                requireView().findViewById(R.id.orderNumber)
            ), arrayListOf(
                requireView().findViewById(R.id.okButton)
            ), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.button) + 4,requireContext().resources.getDimension(R.dimen.button) + 4))
        } else {
            Utils.makeViewsDefault(requireContext(), arrayListOf(
                requireView().findViewById(R.id.date),
                requireView().findViewById(R.id.orderNumber)
            ), arrayListOf(
                requireView().findViewById(R.id.okButton)
            ), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.button),requireContext().resources.getDimension(R.dimen.button)), arrayListOf("button", "button"))
        }
    }
    /**
     * Clears the shared showing flag that FDPayDialog also resets when it is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
