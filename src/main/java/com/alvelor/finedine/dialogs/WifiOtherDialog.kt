/*
 * Shows a dialog listing nearby Wi-Fi scan results. Each result becomes a row with its SSID, a
 * connection status and a signal icon chosen by security and strength. The hosting
 * SettingsActivity and the current WifiInfo come in through the secondary constructor.
 * onCreateView sets up the frame and background, then onActivityCreated sizes the window, adds one
 * row per result with separators between them, and wires the buttons. A tapped row is passed to
 * fragment.confirmed, the send button calls fragment.notifyFragment, and any dismissal clears
 * FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.SettingsActivity
import com.alvelor.finedine.helpers.AccessPointState
import com.alvelor.finedine.helpers.closeIfRecreatedWithout
import com.deadline.statebutton.StateButton

class WifiOtherDialog(): DialogFragment() {
    /**
     * Both fields are lateinit, so reading them before the secondary constructor has set them
     * throws.
     */
    lateinit var fragment: SettingsActivity
    lateinit var wifiInfo: WifiInfo

    /**
     * Only this constructor fills the fields; when the system recreates a fragment it uses the
     * no-argument constructor, leaving both unset.
     */
    constructor(fragment: SettingsActivity, wifiInfo: WifiInfo) : this() {
        this.fragment = fragment
        this.wifiInfo = wifiInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whether the activity reference survived, so a recreated instance without it can
        // be handled before any row or button touches it.
        closeIfRecreatedWithout(::fragment.isInitialized)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val convertView = inflater.inflate(R.layout.dialog_wifidetail, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        //sets the dialog background
        val drawable = ResourcesCompat.getDrawable(this.resources, R.drawable.popupbackground, null)!!
        // Sets the popup drawable as the window background.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        dialog?.window?.setBackgroundDrawable(wrappedDrawable)
        dialog?.window?.setGravity(Gravity.CENTER)

        return convertView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is cleared on every dismissal path: row tap, cancel, send or outside dismissal.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.run {
            this.run {
                // The window is sized from the smallest screen size; for 1000 the width becomes
                // 700 and the height 900.
                val colInt = (FinedineApplication.smallestScreenSize.toDouble() * 0.7).toInt()
                val rowInt = (FinedineApplication.smallestScreenSize.toDouble() * 0.9).toInt()
                setLayout(colInt, rowInt)
            }
        }

        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        val wifiManager = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The declared type allows null, so the loop below runs only when a scan list exists.
        val wifiList: MutableList<ScanResult>? = wifiManager.scanResults

        if(wifiList != null) {
            for ((i, description) in wifiList.withIndex()) {
                var networkConnection = "Not Connected"
                // WifiInfo reports the SSID wrapped in quotes, so containment is used: "\"Home\""
                // contains Home.
                if (wifiInfo.ssid.contains(description.SSID)) {
                    // A matching row reads Connected only while the Wi-Fi NetworkInfo reports a
                    // connection; every other row stays Not Connected.
                    networkConnection = if(networkInfo?.isConnected!!) "Connected" else "Not Connected"
                }
                // The middle text is empty and no font is bold, so both labels get the regular
                // face.
                val wifiOtherView = getItemNutritionView(description.SSID, false, "", false, networkConnection, false, description)
                view?.findViewById<LinearLayout>(R.id.serviceLayer)!!.addView(wifiOtherView)

                wifiOtherView.setOnClickListener {
                    fragment.confirmed(description)
                    dialog?.dismiss()
                }

                // Separators go only between rows: three results produce two lines and none after
                // the last.
                if (i != wifiList.size -1) {
                    view?.findViewById<LinearLayout>(R.id.serviceLayer)!!.addView(addLineView())
                }
            }
        }

        closeButton()
    }

    /**
     * Inflates one row, writing text1 into the description label and text3 into the price label,
     * then picks the icon from the scan result.
     */
    private fun getItemNutritionView(text1: String, isFont1Bold: Boolean, text2: String, isFont2Bold: Boolean, text3: String, isFont3Bold: Boolean, network: ScanResult): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_wifiothers, null)
        // Multiplying by white leaves the background colors unchanged.
        val grayColor = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        itemView.findViewById<ConstraintLayout>(R.id.backgroundColor).background.colorFilter = grayColor
        itemView.findViewById<TextView>(R.id.description).run {
            this.text = text1
        }

        itemView.findViewById<TextView>(R.id.price).run {
            this.text = text3
        }

        //here we will handle the signal strength of the available network
        val numberOfLevels = 4
        // This maps the RSSI in dBm onto levels 0 to 3, shifted to the icons' 1 to 4.
        val signalLevel = WifiManager.calculateSignalLevel(network.level, numberOfLevels) + 1

        //image view
        val strengthImageView = itemView.findViewById<ImageView>(R.id.imageView16)
        // Any security other than Open picks the locked icon set; open networks get the open set.
        if(AccessPointState.getScanResultSecurity(network) != "Open") {
            // With four levels, calculateSignalLevel returns 0 to 3, so after the +1 each case 1
            // to 4 is covered; for example, level 2 shows wifilocked3.
            when (signalLevel) {
                1 -> {
                    strengthImageView.setImageResource(R.drawable.wifilocked1)
                }
                2 -> {
                    strengthImageView.setImageResource(R.drawable.wifilocked2)
                }
                3 -> {
                    strengthImageView.setImageResource(R.drawable.wifilocked3)
                }
                4 -> {
                    strengthImageView.setImageResource(R.drawable.wifilocked4)
                }
            }
        } else {
            when (signalLevel) {
                1 -> {
                    strengthImageView.setImageResource(R.drawable.wifiopen1)
                }
                2 -> {
                    strengthImageView.setImageResource(R.drawable.wifiopen2)
                }
                3 -> {
                    strengthImageView.setImageResource(R.drawable.wifiopen3)
                }
                4 -> {
                    strengthImageView.setImageResource(R.drawable.wifiopen4)
                }
            }
        }

        //fontType
        if(isFont1Bold) {
            // Bold or regular Nunito Sans is chosen per label from its flag.
            applyFontSafely(itemView.findViewById(R.id.description), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(itemView.findViewById(R.id.description), R.font.nunito_sans)
        }
        if(isFont3Bold) {
            applyFontSafely(itemView.findViewById(R.id.price), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(itemView.findViewById(R.id.price), R.font.nunito_sans)
        }

        return itemView
    }

    /**
     * The typeface is set only when the helper returns a font; otherwise the label keeps its
     * default.
     */
    private fun applyFontSafely(textView: TextView, resource: Int) {
        Utils.getFontSafely(requireContext(), resource)?.let {
            textView.typeface = it
        }
    }

    /**
     * This method make a horizontal line
     * @return View
     */
    private fun addLineView(): View {
        val lineView = View(context)
        lineView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lineColor))
        // The line spans the full width and is 1 pixel tall. The margins are raw pixel values, not
        // dp.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 1)
        layoutParams.setMargins(8, 2, 8, 2)
        lineView.layoutParams = layoutParams
        return lineView
    }

    /**
     * Cancel only dismisses, while send first notifies the activity and then dismisses.
     */
    private fun closeButton() {
        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<StateButton>(R.id.sendButton).setOnClickListener {
            fragment.notifyFragment()
            dialog?.dismiss()
        }
    }
}
