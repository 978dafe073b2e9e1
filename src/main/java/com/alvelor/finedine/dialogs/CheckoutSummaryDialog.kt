/*
 * Shows a centered, full-screen dialog summarising the current order before payment. It lists the
 * order items already sent, then adds one row for each nonzero figure in the checkout totals held
 * by PaymentManager. Most colours come from ShopManager.themesOptions. For payment types that are
 * neither cash nor credit, and when the shop allows tips, it offers 5, 10 and 15 percent tip
 * buttons. Each tip button rebuilds the tip and total rows. One shared EntityPrice is set just
 * before each amount is formatted. The pay button closes the dialog and passes the selected
 * payment type to the hosting PaymentActivity.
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils.Companion.getFontSafely
import com.alvelor.finedine.Utils.Companion.iconSizeForScreens
import com.alvelor.finedine.Utils.Companion.makeViewsBigger
import com.alvelor.finedine.Utils.Companion.makeViewsDefault
import com.alvelor.finedine.Utils.Companion.manipulateColor
import com.alvelor.finedine.activities.PaymentActivity
import com.alvelor.finedine.adapters.ItemCheckoutRecyclerViewAdapter
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.ShopManager.Companion.getPriceString
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem
import com.alvelor.finedine.models.Totals
import com.deadline.statebutton.StateButton
import com.google.firebase.analytics.FirebaseAnalytics

import io.realm.Realm

import java.util.ArrayList
import java.util.Locale

class CheckoutSummaryDialog : DialogFragment() {

    /**
     * Set in onActivityCreated before any row or tip amount is read, so every later use relies on
     * that order.
     */
    private lateinit var paymentManager: PaymentManager
    /**
     * Holds the tip row now shown, so the next tip button click can remove it before adding a new
     * one.
     */
    private var tipView: View? = null
    /**
     * Assigned only when the total is nonzero, so the tip handlers check isInitialized before
     * removing it.
     */
    private lateinit var totalTextView: View
    /**
     * A single mutable price reused for every row: its value is set right before each
     * getPriceString call, so the formatted text depends on that order.
     */
    private val price = EntityPrice()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_checkoutsummary, container)

        // The title bar must be turned off here, before the fragment's view becomes the dialog
        // content, because window features can only be requested before content is added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val temp = ResourcesCompat.getDrawable(resources, R.drawable.bottombarbackground, null)

        // Asserts that the bottom bar drawable resource exists, and throws if it does not.
        val unwrappedDrawable = temp!!

        // Wrapping lets the popup background tint be set on this drawable through DrawableCompat.
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTint(
            wrappedDrawable,
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )

        dialog?.window?.setBackgroundDrawable(wrappedDrawable)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the app-wide dialog flag before the base class finishes the dismissal.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    /**
     * Builds the whole summary here because the view exists by now, so requireView() calls do not
     * throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<MaterialRippleLayout>(R.id.backButtonRipple)
            .setOnClickListener { dismiss() }
        // Tapping the outer layer plays the back button's ripple first, so both exits give the
        // same feedback.
        requireView().findViewById<View>(R.id.backLayer2)
            .setOnClickListener {
                requireView().findViewById<MaterialRippleLayout>(R.id.backButtonRipple)
                    .performRipple()
                dismiss()
            }
        // The size is set after the dialog exists; without it the dialog would keep its default
        // window size instead of filling the screen.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        paymentManager = PaymentManager.getInstance(requireActivity())

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CheckoutSummaryDialog")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        firebaseAnalytics.logEvent("checkout_summary_view", params)

        val defaultLanguage = ShopManager.defaultLanguage
        // Sets the layout direction from the shop's default language, for example right-to-left
        // for an RTL locale, and leaves it alone when no language is set.
        if (defaultLanguage != null) {
            resources.configuration.setLayoutDirection(Locale(defaultLanguage))
        }

        var realm = Realm.getDefaultInstance()

        // Lists only items whose isSent is true, which the code asserts is non-null for each item.
        // With no ticket or no items the list stays empty, but the totals rows below are still
        // built.
        if (OrderManager.ticket != null && OrderManager.ticket!!.items != null) {
            val sentItems = ArrayList<OrderItem>()

            for (item in OrderManager.ticket!!.items!!) {
                val orderItem = item
                if (orderItem.isSent!!) {
                    sentItems.add(orderItem)
                }
            }

            val checkoutRecyclerViewAdapter =
                ItemCheckoutRecyclerViewAdapter(sentItems, requireContext())

            requireView().findViewById<RecyclerView>(R.id.cartItems)
                .addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )

            // A one-column grid acts as a vertical list, with divider lines between rows.
            val layoutManager = GridLayoutManager(requireContext(), 1)

            requireView().findViewById<RecyclerView>(R.id.cartItems).layoutManager = layoutManager

            requireView().findViewById<RecyclerView>(R.id.cartItems)
                .adapter = checkoutRecyclerViewAdapter
        }

        realm.close()

        // Rows are added in a fixed order: discount, service charge, subtotal, tax, paid, total.
        // Each row needs its figure to be present and nonzero.
        val totals = paymentManager.calculateCheckoutResponse?.totals

        if (totals != null && totals.discounts != null && totals.discounts != 0.0) {
            price.value = totals.discounts!!
            var discountDescription = getString(R.string.discount)
            // The percentage is cut to an integer by toInt, so 12.5 becomes "(%12)".
            if (paymentManager.calculateCheckoutResponse != null && paymentManager.calculateCheckoutResponse!!.percentages != null && paymentManager.calculateCheckoutResponse!!.percentages!!.discount != null)
                discountDescription += " (%" + paymentManager.calculateCheckoutResponse!!.percentages!!.discount!!.toInt() + ")"
            requireView().findViewById<LinearLayout>(R.id.checkoutLayer).addView(
                addCheckoutRowView(
                    discountDescription,
                    "- " + getPriceString(price),
                    false
                )
            )
        }

        // Appends the service charge row, labelled with its whole-number percentage when the
        // response carries one.
        if (totals != null && totals.serviceCharges != null && totals.serviceCharges != 0.0) {
            price.value = totals.serviceCharges!!
            var serviceDescription = getString(R.string.service_charge)
            if (paymentManager.calculateCheckoutResponse != null && paymentManager.calculateCheckoutResponse!!.percentages != null && paymentManager.calculateCheckoutResponse!!.percentages!!.serviceCharges != null)
                serviceDescription += " (%" + paymentManager.calculateCheckoutResponse!!.percentages!!.serviceCharges!!.toInt() + ")"
            requireView().findViewById<LinearLayout>(R.id.checkoutLayer).addView(
                addCheckoutRowView(serviceDescription, getPriceString(price), false)
            )
        }

        if (totals != null && totals.subTotal != null && totals.subTotal != 0.0) {
            // Appears only when subTotal is nonzero, yet the amount shown is
            // paymentManager.remainingAmount, not subTotal.
            price.value = paymentManager.remainingAmount
            requireView().findViewById<LinearLayout>(R.id.checkoutLayer).addView(
                addCheckoutRowView(
                    getString(R.string.subtotal),
                    getPriceString(price),
                    true
                )
            )
        }

        // Appends the tax row, labelled with its whole-number percentage when the response carries
        // one.
        if (totals != null && totals.tax != null && totals.tax != 0.0) {
            price.value = totals.tax!!
            var taxString = getString(R.string.tax)
            if (paymentManager.calculateCheckoutResponse != null && paymentManager.calculateCheckoutResponse!!.percentages != null && paymentManager.calculateCheckoutResponse!!.percentages!!.tax != null)
                taxString += " (%" + paymentManager.calculateCheckoutResponse!!.percentages!!.tax!!.toInt() + ")"
            requireView().findViewById<LinearLayout>(R.id.checkoutLayer).addView(
                addCheckoutRowView(taxString, getPriceString(price), false)
            )
        }

        // The amount already paid is shown with a leading minus, like the discount.
        if (totals != null && totals.paid != null && totals.paid != 0.0) {
            price.value = totals.paid!!
            requireView().findViewById<LinearLayout>(R.id.checkoutLayer).addView(
                addCheckoutRowView(getString(R.string.paid), "- "+getPriceString(price), false)
            )
        }

        // Added last, so until a tip is chosen the total is the bottom row of checkoutLayer.
        addTotalTextView(totals)

        val selectedType = paymentManager.selectedPaymentType

        if(selectedType != null) {

            val type = selectedType.lowercase()

            // Matching is case-insensitive on substrings: a type such as "CreditCard" contains
            // "credit", so no tip buttons appear for it.
            if (!type.contains("cash") && !type.contains("credit")) {

                // Asserts that the shop's tipEnabled option is non-null.
                if (ShopManager.shop?.options?.tipEnabled!!) {

                    val tipButton5 = addTipButton("%5")
                    val tipButton10 = addTipButton("%10")
                    val tipButton15 = addTipButton("%15")

                    requireView().findViewById<LinearLayout>(R.id.tipLayer).addView(tipButton5)
                    requireView().findViewById<LinearLayout>(R.id.tipLayer).addView(tipButton10)
                    requireView().findViewById<LinearLayout>(R.id.tipLayer).addView(tipButton15)

                    // These two drawables are shared by all three buttons: one outlines the
                    // unselected buttons and the other fills the selected one.
                    val backgroundDrawable = GradientDrawable()
                    backgroundDrawable.setColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
                    backgroundDrawable.setStroke(1, Color.parseColor(ShopManager.themesOptions?.popupTextColor))
                    backgroundDrawable.cornerRadius = 10.toFloat()

                    val backgroundDrawableSelected = GradientDrawable()
                    backgroundDrawableSelected.setColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
                    backgroundDrawableSelected.cornerRadius = 10.toFloat()

                    // Each tip handler follows the same steps: highlight its button, set tipPrice,
                    // remove the old total and tip rows, add a new tip row, then re-add the total.
                    // Re-adding the total last keeps it below the tip. For example, a
                    // remainingAmount of 40.0 gives a 5% tip of 2.0.
                    tipButton5.setOnClickListener {
                        tipButton5.background = backgroundDrawableSelected
                        tipButton10.background = backgroundDrawable
                        tipButton15.background = backgroundDrawable

                        paymentManager.tipPrice =
                            paymentManager.remainingAmount * 0.05

                        if (::totalTextView.isInitialized) requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                            .removeView(totalTextView)

                        if (tipView != null) requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                            .removeView(tipView)

                        // A zero tip, as when remainingAmount is 0, leaves no tip row, though the
                        // total row is still rebuilt.
                        if (paymentManager.tipPrice != 0.0) {
                            price.value = paymentManager.tipPrice
                            tipView = addCheckoutRowView(
                                getString(R.string.tip),
                                getPriceString(price),
                                true
                            ) ?: View(requireContext())
                            requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                                .addView(tipView)
                        }

                        // The total row shows remainingAmount again, formatted the same way as the
                        // first time.
                        addTotalTextView(totals)
                    }

                    // Same steps as the 5% handler, at 10%: a remainingAmount of 40.0 gives a tip
                    // of 4.0.
                    tipButton10.setOnClickListener {
                        tipButton5.background = backgroundDrawable
                        tipButton10.background = backgroundDrawableSelected
                        tipButton15.background = backgroundDrawable

                        paymentManager.tipPrice =
                            paymentManager.remainingAmount * 0.10

                        if (::totalTextView.isInitialized) requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                            .removeView(totalTextView)

                        if (tipView != null) requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                            .removeView(tipView)

                        if (paymentManager.tipPrice != 0.0) {
                            price.value = paymentManager.tipPrice
                            tipView = addCheckoutRowView(
                                getString(R.string.tip),
                                getPriceString(price),
                                true
                            ) ?: View(requireContext())
                            requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                                .addView(tipView)
                        }

                        addTotalTextView(totals)
                    }

                    // Same steps as the 5% handler, at 15%: a remainingAmount of 40.0 gives a tip
                    // of 6.0.
                    tipButton15.setOnClickListener {
                        tipButton5.background = backgroundDrawable
                        tipButton10.background = backgroundDrawable
                        tipButton15.background = backgroundDrawableSelected

                        paymentManager.tipPrice =
                            paymentManager.remainingAmount * 0.15

                        if (::totalTextView.isInitialized) requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                            .removeView(totalTextView)

                        if (tipView != null) requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                            .removeView(tipView)

                        if (paymentManager.tipPrice != 0.0) {
                            price.value = paymentManager.tipPrice
                            tipView = addCheckoutRowView(
                                getString(R.string.tip),
                                getPriceString(price),
                                true
                            ) ?: View(requireContext())
                            requireView().findViewById<LinearLayout>(R.id.checkoutLayer)
                                .addView(tipView)
                        }

                        addTotalTextView(totals)
                    }
                }
            }
        }

        // Styles and wires the pay button and sizes the title and back button. It runs after the
        // rows so it applies whether or not tips are shown.
        closeButton()

        requireView().findViewById<TextView>(R.id.wifiDialogTitleText)
            .setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
    }

    /**
     * Builds a fresh total row each time it is called and stores it in totalTextView for later
     * removal. When the total is null or zero nothing is added, and the field keeps any earlier
     * row, which the tip handlers have already removed.
     */
    private fun addTotalTextView(totals:Totals?) {
        if(totals != null && totals.total != null && totals.total != 0.0) {
            price.value = paymentManager.remainingAmount
            totalTextView = addCheckoutRowView(
                getString(R.string.total),
                getPriceString(price),
                true
            ) ?: View(requireContext())

            // The total uses larger text sizes than the other rows: title3, or paymentTitle in
            // default mode, set in pixels, where each row uses button. Bigger mode adds 4 pixels.
            if (ShopManager.biggerTypeOption) {
                makeViewsBigger(
                    requireContext(), arrayListOf(
                        totalTextView.findViewById(R.id.description),
                        totalTextView.findViewById(R.id.price)
                    ),
                    ArrayList(),
                    ArrayList(),
                    ArrayList(),
                    arrayListOf(
                        requireContext().resources.getDimension(R.dimen.title3) + 4,
                        requireContext().resources.getDimension(R.dimen.title3) + 4
                    )
                )
            } else {
                makeViewsDefault(
                    requireContext(), arrayListOf(
                        totalTextView.findViewById(R.id.description),
                        totalTextView.findViewById(R.id.price)
                    ),
                    ArrayList(),
                    ArrayList(),
                    ArrayList(),
                    arrayListOf(
                        requireContext().resources.getDimension(R.dimen.paymentTitle),
                        requireContext().resources.getDimension(R.dimen.paymentTitle)
                    ),
                    arrayListOf("body1", "body1")
                )
            }

            requireView().findViewById<LinearLayout>(R.id.checkoutLayer).addView(totalTextView)
        }
    }

    /**
     * Keeps the view's current typeface when getFontSafely returns null, instead of setting a null
     * one.
     */
    private fun applyFontSafely(textView: TextView,font:Int) {

        val fontPlus = getFontSafely(requireContext(), font)

        if (fontPlus != null) textView.typeface = fontPlus
    }

    /**
     * Returns a new row view but does not attach it; each caller adds it to checkoutLayer, so the
     * caller decides the row's position.
     */
    private fun addCheckoutRowView(description: String, price: String, bold: Boolean): View? {
        // Inflated with no parent, so the layout's root layout_ attributes are dropped and
        // checkoutLayer's default params apply when the row is added.
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.item_checkoutsummary,
            null
        )

        view.findViewById<TextView>(R.id.description).text = description
        view.findViewById<TextView>(R.id.price).text = price

        // The second description line is always hidden, though it is still given the theme colour
        // below.
        view.findViewById<TextView>(R.id.description2).visibility = View.GONE

        val themesOptions = ShopManager.themesOptions

        // Without theme options, the row keeps the text colours from the layout.
        if (themesOptions != null) {
            view.findViewById<TextView>(R.id.description).setTextColor(
                Color.parseColor(themesOptions.popupTextColor)
            )
            view.findViewById<TextView>(R.id.description2).setTextColor(
                Color.parseColor(themesOptions.popupTextColor)
            )
            view.findViewById<TextView>(R.id.price).setTextColor(
                Color.parseColor(themesOptions.popupTextColor)
            )
        }

        // Bigger mode sets both texts to the button dimension plus 4 pixels; otherwise they use
        // the button size with the body1 style.
        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(
                requireContext(), arrayListOf(
                    view.findViewById(R.id.description),
                    view.findViewById(R.id.price)
                ),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.button) + 4,
                    requireContext().resources.getDimension(R.dimen.button) + 4
                )
            )
        } else {
            makeViewsDefault(
                requireContext(), arrayListOf(
                    view.findViewById(R.id.description),
                    view.findViewById(R.id.price)
                ),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.button),
                    requireContext().resources.getDimension(R.dimen.button)
                ),
                arrayListOf("body1", "body1")
            )
        }

        // Bold rows, such as subtotal, total and tip, use the bold weights of both font families;
        // the other rows use the regular weights.
        if (bold) {
            applyFontSafely(view.findViewById<TextView>(R.id.description),R.font.nunito_sans_bold)

            applyFontSafely(view.findViewById<TextView>(R.id.price),R.font.open_sans_bold)
        } else {
            applyFontSafely(view.findViewById<TextView>(R.id.description),R.font.nunito_sans)

            applyFontSafely(view.findViewById<TextView>(R.id.price),R.font.open_sans)
        }

        return view
    }

    /**
     * The label, such as "%10", is also stored as the tag, so the button can be told apart by tag.
     */
    private fun addTipButton(text: String): TextView {

        val button = TextView(requireContext())
        button.gravity = Gravity.CENTER
        button.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        button.tag = text
        button.text = text
        applyFontSafely(button,R.font.nunito_sans_bold)

        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(
                requireContext(), arrayListOf(
                    button
                ),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.button) + 4
                )
            )
        } else {
            makeViewsDefault(
                requireContext(), arrayListOf(
                    button
                ),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.button)
                ),
                arrayListOf("nochange")
            )
        }

        // Width is a quarter of the screen width in pixels and height is a fixed 60 pixels, so
        // three buttons with 4-pixel margins fit in one row.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(FinedineApplication.screenWidth / 4, 60)
        layoutParams.setMargins(4, 4, 4, 4)

        button.layoutParams = layoutParams

        // Starts with its own unselected look. On the first click the handlers replace it with the
        // shared drawables made in onActivityCreated.
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
        backgroundDrawable.setStroke(1, Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        backgroundDrawable.cornerRadius = 10.toFloat()
        button.background = backgroundDrawable

        return button
    }

    /**
     * Styles the pay button with the theme colours and sizes the title and back button. Despite
     * the name, it closes nothing and only wires the pay action.
     */
    private fun closeButton() {

        // The pressed colour is the button background passed through manipulateColor with a factor
        // of 0.8, so pressing visibly changes it.
        requireView().findViewById<StateButton>(R.id.payButton).setPressedBackgroundColor(
            manipulateColor(
                Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor),
                0.8f
            )
        )
        requireView().findViewById<StateButton>(R.id.payButton).setNormalBackgroundColor(
            Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor)
        )

        requireView().findViewById<StateButton>(R.id.payButton).setNormalTextColor(
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )

        requireView().findViewById<StateButton>(R.id.payButton).setPressedTextColor(
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )

        // The dialog is dismissed first, then the selected payment type is re-read and sent to the
        // host. The cast requires the hosting activity to be a PaymentActivity, and with no
        // selected type nothing is requested.
        requireView().findViewById<StateButton>(R.id.payButton)
            .setOnClickListener { _ ->
                this.dialog?.dismiss()
                val method = paymentManager.selectedPaymentType
                if (method != null) {
                    (requireActivity() as PaymentActivity).paymentRequest(method)
                }
            }

        val sizeArray = iconSizeForScreens(23)

        // The back button size starts from iconSizeForScreens(23) and adds four times its second
        // value, minus 10 on KitKat or older, 6 on smallest screens under 610, or 18 otherwise.
        // For a pair of (23, 2) on a small screen: 23 + 8 - 6 = 25.
        var size = sizeArray.first + when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT -> sizeArray.second * 4 - 10
            FinedineApplication.smallestScreenSize < 610 -> sizeArray.second * 4 - 6
            else -> sizeArray.second * 4 - 18
        }

        // Bigger mode adds one more step of sizeArray.second to the back button and 4 pixels to
        // the title text.
        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(
                requireContext(), arrayListOf(
                    requireView().findViewById<TextView>(R.id.wifiDialogTitleText)),
                ArrayList(),
                arrayListOf(requireView().findViewById(R.id.backButtonCardView)),
                arrayListOf(
                    size+sizeArray.second
                ),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2) +4)
            )

            requireView().findViewById<StateButton>(R.id.payButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button) +4)

            // The shop's custom typeface is applied to the title only in bigger mode, and only
            // when one is loaded.
            if(ShopManager.shopFontTypeface != null)requireView().findViewById<TextView>(R.id.wifiDialogTitleText).typeface = ShopManager.shopFontTypeface
        } else {
            makeViewsDefault(
                requireContext(), arrayListOf(
                    requireView().findViewById<TextView>(R.id.wifiDialogTitleText)),
                ArrayList(),
                arrayListOf(requireView().findViewById(R.id.backButtonCardView)),
                arrayListOf(
                    size
                ),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2)),
                arrayListOf("title2")
            )

            // In default mode the pay button text uses the plain button dimension, 4 pixels
            // smaller than in bigger mode.
            requireView().findViewById<StateButton>(R.id.payButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button))
        }
    }
}
