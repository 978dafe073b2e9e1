/*
 * Shows a full-screen, theme-colored dialog that tells the user how the remaining payment amount
 * splits equally between a number of people, and lets them pick one of two options before
 * continuing. The view is inflated in onCreateView, and onActivityCreated then reads the shared
 * PaymentManager and ShopManager state to color the views, fill in the totals and size the title
 * and back button. closeButton installs the handlers for the two option buttons, which swap their
 * colors and set isPartialAmount. The continue button stays disabled until one of the two is
 * pressed. Continuing dismisses the dialog and may hand control to the host PaymentActivity.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.PaymentActivity
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.deadline.statebutton.StateButton
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class DivideEquallyDialog : DialogFragment() {

    /**
     * Set to false by payButton and to true by cancelButton. Only false lets the continue handler
     * start requestCashOrCredit.
     */
    private var isPartialAmount: Boolean = false
    /**
     * Assigned in onActivityCreated; any access before that throws for an uninitialized lateinit.
     */
    private lateinit var paymentManager: PaymentManager


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_divideequally, container)
        // The no-title feature is requested here, before the dialog installs its content, because
        // Android rejects requestFeature once content has been added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // The !! requires the bottombarbackground drawable to resolve. The drawable is wrapped
        // before tinting so the theme color goes on the wrapper.
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.bottombarbackground,
            null
        )!!
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        // popupBackgroundColor must be a color string that Color.parseColor accepts, or this
        // throws. The same holds for every themesOptions color parsed below.
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        dialog?.window?.setBackgroundDrawable(wrappedDrawable)


        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)

        return v
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the application-wide dialogShowing flag before the superclass finishes the
        // dismissal, on every dismissal path including back and outside taps.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both the back button and backLayer3 dismiss the dialog. Tapping the layer also plays the
        // button's ripple so the two look alike.
        this.view?.findViewById<MaterialRippleLayout>(R.id.backButtonRipple)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<View>(R.id.backLayer3)?.setOnClickListener {
            this.view?.findViewById<MaterialRippleLayout>(R.id.backButtonRipple)?.performRipple()
            dismiss()
        }


        // Sized here rather than in onCreateView, so the window fills the screen in both
        // directions once it exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        this.paymentManager = PaymentManager.getInstance(requireActivity())


        val bundle = Bundle()
        // Logs the checkout_summary_view event with the screen name CheckoutSummaryDialog each
        // time the dialog's activity is created.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CheckoutSummaryDialog")
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("checkout_summary_view", bundle)


        if (ShopManager.defaultLanguage != null) {
            // Changes the layout direction on the shared resources configuration using
            // defaultLanguage as a locale, so a right-to-left language flips the layout.
            resources.configuration.setLayoutDirection(Locale(ShopManager.defaultLanguage!!))
        }


        val contentBackground = GradientDrawable()
        contentBackground.setColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        contentBackground.setStroke(1, Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        contentBackground.cornerRadius = 10f

        val buttonBackground = GradientDrawable()
        buttonBackground.setColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
        buttonBackground.cornerRadius = 10f


        // Runs after the view exists, because every findViewById inside closeButton goes through
        // this.view and silently does nothing when it is null.
        closeButton()

        this.view?.findViewById<TextView>(R.id.wifiDialogTitleText)?.setTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))


        this.view?.findViewById<TextView>(R.id.textView4)?.setTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))

        this.view?.findViewById<TextView>(R.id.textView3)?.setTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))

        val remainingPrice = EntityPrice()
        remainingPrice.value = paymentManager.remainingAmount

        val dividedPrice = EntityPrice()
        // The per-person amount is the remaining amount divided by divideQuantity, for example 90
        // split by 3 gives 30.
        dividedPrice.value = paymentManager.remainingAmount / paymentManager.divideQuantity

        // For that example the text reads as the 90 total, paid by 3 person, then an amount per
        // person of 30, with both prices formatted by ShopManager.getPriceString.
        this.view?.findViewById<TextView>(R.id.textView4)?.text = "Total: " + ShopManager.getPriceString(remainingPrice) + "\n" +
                "will be paid by " + paymentManager.divideQuantity + " person" + "\n" +
                "\n" +
                "Amount per person: " + ShopManager.getPriceString(dividedPrice)
    }


    /**
     * Leaves the view's current typeface unchanged when Utils.getFontSafely returns null.
     */
    private fun applyFontSafely(txtView: TextView, fontId: Int) {
        val typeface = Utils.getFontSafely(requireContext(), fontId)
        if (typeface != null) {
            txtView.typeface = typeface
        }
    }

    /**
     * Styles continueButton2, cancelButton and payButton from the theme and wires their clicks. It
     * also leaves continue disabled until the user picks pay or cancel.
     */
    private fun closeButton() {

        this.view?.findViewById<StateButton>(R.id.continueButton2)
            ?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        this.view?.findViewById<StateButton>(R.id.continueButton2)
            ?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))


        this.view?.findViewById<StateButton>(R.id.continueButton2)
            ?.setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        // The pressed background is the button color passed through Utils.manipulateColor with
        // factor 0.8.
        this.view?.findViewById<StateButton>(R.id.continueButton2)
            ?.setPressedBackgroundColor(
                Utils.manipulateColor(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupButtonBackgroundColor
                    ), 0.8f
                )
            )


        this.view?.findViewById<StateButton>(R.id.cancelButton)
            ?.setUnableBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        this.view?.findViewById<StateButton>(R.id.cancelButton)
            ?.setNormalStrokeColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        this.view?.findViewById<StateButton>(R.id.cancelButton)
            ?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        this.view?.findViewById<StateButton>(R.id.cancelButton)
            ?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))


        this.view?.findViewById<StateButton>(R.id.payButton)
            ?.setUnableBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        this.view?.findViewById<StateButton>(R.id.payButton)
            ?.setNormalStrokeColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        this.view?.findViewById<StateButton>(R.id.payButton)
            ?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

        this.view?.findViewById<StateButton>(R.id.payButton)
            ?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))



        // Choosing pay gives payButton the filled button color with background-colored text and
        // turns cancelButton into the outlined style. It then clears isPartialAmount and enables
        // continue.
        this.view?.findViewById<StateButton>(R.id.payButton)?.setOnClickListener {
            this.view?.findViewById<StateButton>(R.id.payButton)?.setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.payButton)?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.payButton)?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))

            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))

            isPartialAmount = false
            this.view?.findViewById<StateButton>(R.id.continueButton2)?.setEnabled(true)
            this.view?.findViewById<StateButton>(R.id.continueButton2)?.setAlpha(1.0f)
        }

        // Mirror of the pay handler. cancelButton becomes filled, payButton outlined, and
        // isPartialAmount is set. Continue is enabled, but its handler will then only dismiss.
        this.view?.findViewById<StateButton>(R.id.cancelButton)?.setOnClickListener {
            this.view?.findViewById<StateButton>(R.id.payButton)?.setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.payButton)?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.payButton)?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setNormalBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))

            isPartialAmount = true
            this.view?.findViewById<StateButton>(R.id.continueButton2)?.setEnabled(true)
            this.view?.findViewById<StateButton>(R.id.continueButton2)?.setAlpha(1.0f)
        }


        // Starts disabled and half transparent, so continue cannot be pressed until one of the two
        // option handlers above has run.
        this.view?.findViewById<StateButton>(R.id.continueButton2)?.setEnabled(false)
        this.view?.findViewById<StateButton>(R.id.continueButton2)?.setAlpha(0.5f)


        // The dialog is dismissed before the payment flow starts. The flow only starts when pay
        // was chosen and a payment type is already selected, and the host activity must be a
        // PaymentActivity or the cast throws.
        this.view?.findViewById<StateButton>(R.id.continueButton2)?.setOnClickListener {
            dialog?.dismiss()

            val selectedPaymentType = paymentManager.selectedPaymentType
            if (selectedPaymentType != null && !isPartialAmount) {
                (requireActivity() as PaymentActivity).requestCashOrCredit(selectedPaymentType)
            }
        }


        // Icon size plus a padding that depends on the API level and the screen size
        val iconSize = Utils.iconSizeForScreens(23)

        // Derived from the iconSizeForScreens pair: first plus four times second, minus 10, 6 or
        // 18 by branch. With a pair of 40 and 5, that gives 50 on API 19 or lower, 54 when
        // smallestScreenSize is under 610, and 42 otherwise.
        val defaultIcon: Int

        if (Build.VERSION.SDK_INT <= 19) {
            defaultIcon = iconSize.first + 4*iconSize.second - 10
        }
        else if (FinedineApplication.smallestScreenSize < 610) {
            defaultIcon = iconSize.first + 4*iconSize.second - 6
        }
        else {
            defaultIcon = iconSize.first + 4*iconSize.second - 18
        }


        // In the bigger-type branch the back button gets defaultIcon plus second, so 47 for the
        // large-screen example, and the title gets the title2 dimension plus 4. The !! calls
        // require wifiDialogTitleText and backButtonCardView to exist in the layout.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf(
                    this.view?.findViewById<TextView>(R.id.wifiDialogTitleText)!!
                ),
                arrayListOf(),
                arrayListOf(
                    this.view?.findViewById<View>(R.id.backButtonCardView)!!
                ),
                arrayListOf(defaultIcon + iconSize.second),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2) + 4)
            )

            // Sizes are set in pixels because getDimension already returns pixels. The bigger
            // branch adds 4 px to the button dimension.
            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button) + 4)
            this.view?.findViewById<StateButton>(R.id.payButton)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button) + 4)

            // The shop typeface is applied to the title only in the bigger-type branch, and only
            // when one is loaded.
            if (ShopManager.shopFontTypeface != null) {
                this.view?.findViewById<TextView>(R.id.wifiDialogTitleText)?.typeface =
                    ShopManager.shopFontTypeface
            }

        }
        else {
            // The default branch passes the unchanged defaultIcon and the plain title2 dimension,
            // plus the title2 name as an extra last argument.
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf(
                    this.view?.findViewById<TextView>(R.id.wifiDialogTitleText)!!
                ),
                arrayListOf(),
                arrayListOf(
                    this.view?.findViewById<View>(R.id.backButtonCardView)!!
                ),
                arrayListOf(defaultIcon),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2)),
                arrayListOf("title2")
            )

            // Resets both option buttons to the plain button dimension. This undoes any larger
            // size from the other branch when the same view is restyled.
            this.view?.findViewById<StateButton>(R.id.cancelButton)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button))
            this.view?.findViewById<StateButton>(R.id.payButton)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button))
        }

    }

}
