/*
 * Shows a payment QR code with a countdown inside a themed dialog that fills 90% of the screen.
 * onCreateView sets up the untitled, tinted, centered window. onActivityCreated reads the QR
 * payload, payment type and timeout from the arguments, then posts the QR drawing and timer start
 * to a Handler so they run once the view exists. When the countdown ends, the dialog closes and
 * the host PaymentActivity is told through stcTimeOut. Dismissing the dialog clears the shared
 * FinedineApplication.dialogShowing flag and cancels the timer.
 */
package com.alvelor.finedine.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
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
import com.alvelor.finedine.activities.PaymentActivity
import com.alvelor.finedine.managers.ShopManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.Locale

class FDPayDialog : DialogFragment() {
    /**
     * Kept as a field so onDismiss can cancel it and stop onFinish from firing after the user has
     * closed the dialog.
     */
    private var timer: CountDownTimer? = null
    private var qr_data = ""
    private var payment: String = ""
    private var timeout: Int = 0
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fdpay_view, container)
        // The no-title feature has to be requested before the dialog window shows its content,
        // which is why it is done here while the view is being created.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable = DrawableCompat.wrap(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.dialogbackground,
                null
            )!!
        )
        // The theme's popup background color must be set to a string that Color.parseColor
        // accepts; a null value fails at the !! and a badly formatted one makes parseColor throw.
        DrawableCompat.setTint(drawable, Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor!!))
        dialog!!.window!!.setBackgroundDrawable(drawable)
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.setCancelable(true)
        // View.foreground exists only from API 23, so the alpha is set only on those devices and
        // stays unchanged on older ones.
        if (Build.VERSION.SDK_INT >= 23) {
            view.foreground?.alpha = 220

        }
        return view
    }

    @SuppressLint("UseRequireInsteadOfGet", "ObsoleteSdkInt", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "FDPayDialog")
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("info_view", bundle)
        val config = resources.configuration
        // Sets the configuration's layout direction from the shop's default language, so a
        // right-to-left language gives a right-to-left direction.
        config.setLayoutDirection(Locale(ShopManager.defaultLanguage))
        // Set Size
        val sizeWidth: Int = (FinedineApplication.screenWidth * 0.9).toInt()
        // Both sides are 90% of the stored screen size: a 1080 x 1920 screen gives 972 x 1728.
        val sizeHeight: Int = (FinedineApplication.screenHeight * 0.9).toInt()
        dialog?.window?.setLayout(sizeWidth, sizeHeight)
        val bundleArgument = arguments
        if (bundleArgument != null) {
            // qr_data wins when present; without it the redirect_url argument is encoded instead,
            // and with neither the payload is the empty string.
            qr_data = if(bundleArgument.getString("qr_data") == null) bundleArgument.getString("redirect_url") ?: "" else bundleArgument.getString("qr_data") ?: ""
            payment = bundleArgument.getString("payment") ?: ""
            // A missing timeout reads as 0, which gives a countdown of zero milliseconds.
            timeout = bundleArgument.getInt("timeout")

        }
        // Handler() binds to this thread's looper, so the posted block runs after
        // onActivityCreated returns, on the same thread.
        val handler = Handler()
        handler.post {
            val writer = MultiFormatWriter()
            val matrix =
                writer.encode(qr_data, BarcodeFormat.QR_CODE, FinedineApplication.smallestScreenSize/3, FinedineApplication.smallestScreenSize/3)
            val encoder = BarcodeEncoder()
            val bitmap = encoder.createBitmap(matrix)
            requireView().findViewById<ImageView>(R.id.QRImageView).setImageBitmap(bitmap)
            // TIMER
            timer = object : CountDownTimer((timeout * 1000).toLong(), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(p0: Long) {
                    // The remaining milliseconds are cut down to whole seconds by integer
                    // division, so 59_500 shows "59".
                    view?.findViewById<TextView>(R.id.timerCounterText)?.text = (p0/1000).toString()

                }

                override fun onFinish() {
                    // the countdown may end while the app is in the background
                    dismissAllowingStateLoss()
                    (requireActivity() as PaymentActivity).stcTimeOut()
                }

            }.start()

        }
        // The title always changes with the payment type; scanText is left as the layout's default
        // text only for "maximum".
        when (payment) {
            "maximum" -> {
                requireView().findViewById<TextView>(R.id.titleText).text = requireActivity().getString(R.string.maximum_mobile_pay)
            }
            "stcpay" -> {
                requireView().findViewById<TextView>(R.id.titleText).text = requireActivity().getString(R.string.stc_pay)
                // Reset STCPAY text
                requireView().findViewById<TextView>(R.id.scanText).text =
                    requireActivity().getString(R.string.scan_qr_with_stc)
            }
            else -> {
                requireView().findViewById<TextView>(R.id.titleText).text =
                    requireActivity().getString(R.string.online_payment)
                requireView().findViewById<TextView>(R.id.scanText).text =
                    requireActivity().getString(R.string.scan_qr_with_mobile)
            }
        }


        requireView().findViewById<ImageView>(R.id.closeButtonIcon2).setColorFilter(Color.WHITE)
        requireView().findViewById<TextView>(R.id.remainingText).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor!!))
        requireView().findViewById<TextView>(R.id.scanText).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor!!))
        requireView().findViewById<TextView>(R.id.titleText).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor!!))
        requireView().findViewById<TextView>(R.id.timerCounterText).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor!!))
        requireView().findViewById<View>(R.id.closeButtonContainer2).setOnClickListener {
            dialog?.dismiss()
        }
        requireView().findViewById<ImageView>(R.id.closeButtonIcon2).setOnClickListener {
            dialog?.dismiss()
        }
    }
    /**
     * Clears the shared showing flag and stops the countdown before the framework finishes the
     * dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        timer?.cancel()
        super.onDismiss(dialog)
    }
}
