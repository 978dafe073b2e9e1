/*
 * Shows a cancelable popup listing details of the Wi-Fi connection in wifiInfo, with the network
 * name as its title. onCreateView styles the window. onActivityCreated then sizes it, gathers
 * values from WifiInfo, ConnectivityManager and the latest scan results, and appends one row per
 * value, separated by thin divider views, to the serviceLayer layout. Rows are built by
 * getItemNutritionView, which sets fonts through applyFontSafely. closeButton wires the two
 * buttons, and every dismissal ends in onDismiss clearing FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.SettingsActivity
import com.deadline.statebutton.StateButton

class WifiDetailDialog(var fragment:SettingsActivity,var wifiInfo: WifiInfo):DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentLayout = inflater.inflate(R.layout.dialog_wifidetail, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable1 = DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)!!)
        dialog?.window?.setBackgroundDrawable(drawable1)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Unlike the ticket popup, back presses and outside touches close this one, and they still
        // pass through onDismiss.
        dialog?.setCancelable(true);
        return fragmentLayout
    }
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }


    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        val width = FinedineApplication.smallestScreenSize
        val height = FinedineApplication.smallestScreenSize
        // Both sides use the smallest screen dimension, so the size does not change with
        // orientation; for example, 1000 gives a 700 by 800 window.
        dialog?.window?.setLayout((width * .7).toInt(), (height * .8).toInt())
        // With 4 levels calculateSignalLevel returns 0 to 3, each with its own label; anything
        // else not listed maps to an empty label.
        var signalStrength = WifiManager.calculateSignalLevel(wifiInfo!!.rssi, 4)
        var signalStrengthTxt = if (signalStrength == 0) "Very weak" else if (signalStrength == 1) "Weak" else if (signalStrength == 2) "Strong" else if (signalStrength == 3) "Very Strong" else ""
        val connectMgr =
            (requireActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
        val wifiNetworkInfo = connectMgr?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // The status comes from ConnectivityManager's Wi-Fi entry, not from wifiInfo.
        val isConnected = wifiNetworkInfo?.isConnected!!
        val connected = if (isConnected ) "Connected" else "Not Connected"
        val wifiManager = (requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        val list = wifiManager.scanResults
        var esP = wifiInfo.ssid
        var securityStrength = ""
        if (list != null)
        {
            // Each scan result whose SSID appears inside the connected ssid overwrites
            // securityStrength, so the last match wins. The connected ssid can carry quotes, which
            // is why contains is used instead of equals. With no match, the Security row stays
            // empty.
            for (item in list)
            {
                if(esP.contains(item.SSID))
                {
                    securityStrength = item.capabilities
                }
            }
        }

        // Rows are appended in the order Status, Signal Strength, Link speed, Security and IP
        // adress, with a divider after each except the last. Only text3 varies, so every row has
        // regular fonts and no dot.
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(getItemNutritionView("Status", false, "", false, connected, false,  false))
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(addLineView())
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(getItemNutritionView("Signal Strength", false, "", false,  signalStrengthTxt, false,  false))
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(addLineView())
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(getItemNutritionView("Link speed", false, "", false,  "${wifiInfo.linkSpeed.toString()}Mbps", false,  false))
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(addLineView())
        // A capabilities string such as "[WPA2-PSK-CCMP][ESS]" collapses to "WPA2"; any other
        // string is shown unchanged.
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(getItemNutritionView("Security", false, "", false,  if(securityStrength.contains("WPA2")) "WPA2" else securityStrength, false,  false))
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(addLineView())
        // formatIpAddress reads the int in little-endian byte order, as WifiInfo stores it; for
        // example, 0x0100A8C0 prints as 192.168.0.1.
        val ipAddress = Formatter.formatIpAddress(wifiInfo.ipAddress)
        requireView().findViewById<LinearLayout>(R.id.serviceLayer).addView(getItemNutritionView("IP adress", false, "", false,  ipAddress, false,  false))
        var ssid = wifiInfo.ssid
        // The quotes are removed only for the title; the scan matching above used the quoted
        // value.
        if(ssid.contains("\""))
        {
           ssid = ssid.replace("\"","")
        }
        requireView().findViewById<TextView>(R.id.wifiDialogTitleText).text = ssid
        // Runs last because it needs requireView to find the buttons.
        closeButton()

    }

    /**
     * Inflates one item_wifidetail row, putting text1 in description, text2 in description2 and
     * text3 in price, each bold or regular by its flag. When dotImage is false, the dot is hidden.
     * Multiplying the background by white leaves its colors unchanged.
     */
    private fun getItemNutritionView(
        text1: String, bold1: Boolean,
        text2: String, bold2: Boolean,
        text3: String,
        bold3: Boolean, dotImage: Boolean
    ): View {
        val layoutInflater = LayoutInflater.from(this.context)
        // With a null parent, the root's XML layout params are not applied, so addView gives the
        // row the LinearLayout's default params.
        val nutritionLayout = layoutInflater.inflate(R.layout.item_wifidetail, null)
        val porterDuffColorFilter =
            PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        nutritionLayout.findViewById<ConstraintLayout>(R.id.backgroundColor).background.setColorFilter(
            porterDuffColorFilter
        )
        val description = nutritionLayout.findViewById<TextView>(R.id.description)
        description.text = text1
        val descriptionOption = nutritionLayout.findViewById<TextView>(R.id.description2)
        descriptionOption.text = text2
        val price = nutritionLayout.findViewById<TextView>(R.id.price)
        price.text = text3
        if (!dotImage)
            nutritionLayout.findViewById<ImageView>(R.id.dotImage).visibility = View.GONE
        nutritionLayout.findViewById<ImageView>(R.id.dotImage).setColorFilter(Color.BLACK)
        if (bold1) {
            applyFontSafely(nutritionLayout.findViewById(R.id.description), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(nutritionLayout.findViewById(R.id.description), R.font.nunito_sans)
        }
        if (bold2) {
            applyFontSafely(nutritionLayout.findViewById(R.id.description2), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(nutritionLayout.findViewById(R.id.description2), R.font.nunito_sans)
        }
        if (bold3) {
            applyFontSafely(nutritionLayout.findViewById(R.id.price), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(nutritionLayout.findViewById(R.id.price), R.font.nunito_sans)
        }
        return nutritionLayout
    }

    /**
     * Keeps the TextView's current typeface when Utils.getFontSafely returns null.
     */
    private fun applyFontSafely(textView: TextView, resource: Int) {
        val typeFace = Utils.getFontSafely(this.requireContext(), resource)
        if (typeFace != null)
            textView.typeface = typeFace
    }


    /**
     * Builds a full-width divider one pixel high. Its margins are raw pixels, not dp, and with no
     * background set it takes up space without drawing a color.
     */
    private fun addLineView(): View {
        val view = View(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        params.setMargins(8, 2, 8, 2)
        view.layoutParams = params
        return view
    }
    /**
     * Cancel only dismisses. Send calls notifyFragment on the given SettingsActivity first and
     * then dismisses. Both paths reach onDismiss.
     */
    private fun closeButton() {
        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener{
            this.dialog?.dismiss()
        }
        requireView().findViewById<StateButton>(R.id.sendButton).setOnClickListener{
            fragment.notifyFragment()
            this.dialog?.dismiss()
        }
    }

}
