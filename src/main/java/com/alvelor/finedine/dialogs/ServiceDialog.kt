/*
 * Shows a popup that lists the shop's service options, lets the user pick one and posts a service
 * request for the current order or table. onCreateView inflates the layout and tints and centres
 * the window. onActivityCreated then sizes the window, adds one row per service option to the
 * serviceLayer container with divider lines between them, and calls submitButton to style and wire
 * the Cancel and Send buttons. Clicking a row stores its option in serviceOption, which
 * serviceRequest reads when Send is pressed outside demo mode. Dismissal and the delayed success
 * callback both reset FinedineApplication.dialogShowing, and orientationChanged resizes the window
 * on rotation.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.DialogFragment

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ServiceOption
import com.deadline.statebutton.StateButton

import okhttp3.Response

import java.util.Locale

class ServiceDialog() : DialogFragment(), OrientationChangeListener {
    /**
     * The option picked by the last row click. It stays null until a row is tapped, and
     * serviceRequest then sends "-" as the option.
     */
    private var serviceOption: ServiceOption? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_requestservice, container)
        // request a window without the title
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Tints the popup background with the theme's popupBackgroundColor. The !! throws if the
        // drawable is missing, and Color.parseColor throws if the theme string is not a colour it
        // can parse.
        val unwrappedDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(
            wrappedDrawable,
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )

    //Dialog background color
    dialog?.window?.setBackgroundDrawable(wrappedDrawable)
        // make the dialog appear centered

        dialog?.window?.setGravity(Gravity.CENTER)

        //set cancelable by back press button
        dialog?.setCancelable(true)
        return rootView
    }

    /**
     * Clears the app-wide dialogShowing flag on every dismissal, whether by back press, Cancel,
     * demo Send or the success timer.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val config = resources.configuration
        // Sets the layout direction from the default language's locale on the Configuration object
        // that resources returns, so right-to-left languages mirror the rows.
        config.setLayoutDirection(Locale(ShopManager.defaultLanguage))
        val metrics = requireActivity().resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // Width factor is 0.7 below 610 and 0.6 otherwise. When wider than tall, the window
        // becomes a square sized from smallestScreenSize, e.g. 600 * 0.7 = 420 by 420. When
        // taller, it takes a share of the width with wrapped height, e.g. 1080 * 0.7 = 756 wide.
        if (FinedineApplication.smallestScreenSize < 610) {
            if (height < width) {
                dialog?.window?.setLayout(
                    (FinedineApplication.smallestScreenSize * 0.7).toInt(),
                    (FinedineApplication.smallestScreenSize * 0.7).toInt()
                )
            } else {
                dialog?.window?.setLayout(
                    (width * 0.7).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            if (height < width) {
                dialog?.window?.setLayout(
                    (FinedineApplication.smallestScreenSize * 0.6).toInt(),
                    (FinedineApplication.smallestScreenSize * 0.6).toInt()
                )
            } else {
                dialog?.window?.setLayout(
                    (width * 0.6).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
        val shop = ShopManager.shop
        // Builds nothing when the shop, its options or serviceOptions are null, leaving only the
        // title and buttons.
        shop?.options?.serviceOptions?.let { serviceOptions ->
            serviceOptions.forEachIndexed { index, serviceOption ->
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_requestservice, null)
                // Looks up the option's name by the default language. The !! throws if the name
                // map or defaultLanguage is null; a language with no entry leaves the text null.
                itemView.findViewById<TextView>(R.id.tableName).text =
                    serviceOption.name!!.get(ShopManager.defaultLanguage!!)
                itemView.findViewById<TextView>(R.id.tableName).setTextColor(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupTextColor
                    )
                )
                // The tag "view<index>" is how the click listener below finds rows again to hide
                // their checkmarks.
                itemView.tag = "view$index"
                // The checkbox button tint is transparent in every listed state, so only the
                // visibility of checkIcon marks the selection.
                val colorStates = arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_pressed)
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.transperant),
                    ContextCompat.getColor(requireContext(), R.color.transperant),
                    ContextCompat.getColor(requireContext(), R.color.transperant),
                    ContextCompat.getColor(requireContext(), R.color.transperant)
                )
                val myList = ColorStateList(colorStates, colors)
                val checkBox = itemView.findViewById<CheckBox>(R.id.checkIcon)
                CompoundButtonCompat.setButtonTintList(checkBox, myList)
                // In bigger-type mode the row text is the button dimension plus _2sdp; otherwise
                // it is the plain button dimension.
                if (ShopManager.biggerTypeOption) {
                    Utils.makeViewsBigger(
                        requireContext(),
                        arrayListOf(itemView.findViewById<TextView>(R.id.tableName)),
                        arrayListOf(),
                        arrayListOf(),
                        arrayListOf(),
                        arrayListOf(
                            requireContext().resources.getDimension(R.dimen.button) + resources.getDimension(
                                R.dimen._2sdp
                            )
                        )
                    )
                } else {
                    Utils.makeViewsDefault(
                        requireContext(),
                        arrayListOf(itemView.findViewById<TextView>(R.id.tableName)),
                        arrayListOf(),
                        arrayListOf(),
                        arrayListOf(),
                        arrayListOf(requireContext().resources.getDimension(R.dimen.button)),
                        arrayListOf("notchange")
                    )
                }
                // Single selection: hides the checkmarks of the rows tagged view0, view1 and
                // view2, records this row's option, then shows this row's checkmark.
                itemView.setOnClickListener {
                    view?.findViewById<LinearLayout>(R.id.serviceLayer)!!
                        .findViewWithTag<View>("view0")?.findViewById<CheckBox>(R.id.checkIcon)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(R.id.serviceLayer)!!
                        .findViewWithTag<View>("view1")?.findViewById<CheckBox>(R.id.checkIcon)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(R.id.serviceLayer)!!
                        .findViewWithTag<View>("view2")?.findViewById<CheckBox>(R.id.checkIcon)?.visibility = View.GONE
                    this.serviceOption = serviceOption
                    itemView.findViewById<CheckBox>(R.id.checkIcon).visibility =
                        View.VISIBLE
                }
                // The !! on serviceLayer requires the fragment view to exist, which holds once
                // onCreateView has returned.
                view?.findViewById<LinearLayout>(R.id.serviceLayer)!!.addView(itemView)
                // Adds a divider after every row except the last, so three options give three rows
                // and two lines.
                if (index != serviceOptions.count() - 1) {
                    view?.findViewById<LinearLayout>(R.id.serviceLayer)!!.addView(addLineView())
                }
            }
        }
        // Must run after the view is created, because submitButton looks up both buttons with !!.
        submitButton()
        view?.findViewById<TextView>(R.id.wifiDialogTitleText)!!.setTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupTextColor
            )
        )
    }
    /**
     * Builds a full-width divider one pixel tall, coloured from popupTextColor passed through
     * Utils.manipulateColor with 0.8f. Its margins are raw pixels: 15 left, top and right, and 8
     * bottom.
     */
    private fun addLineView(): View {
        val view = View(context)
        view.setBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupTextColor
                ), 0.8f
            )
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1 // This is in pixels, but you can use dimensions.xml as well
        )
        params.setMargins(15, 15, 15, 8)
        view.setLayoutParams(params)
        return view
    }
    /**
     * Styles Cancel as an outline (popup background, with stroke and text in the button colour)
     * and Send as filled (button colour background, with text in the popup background colour).
     * Pressed backgrounds come from Utils.manipulateColor with 0.8f. It then wires the clicks and
     * applies text sizes.
     */
    private fun submitButton() {
        view?.findViewById<StateButton>(R.id.cancelButton)!!.setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor),
                0.8f
            )
        )
        view?.findViewById<StateButton>(R.id.cancelButton)!!.setNormalBackgroundColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.cancelButton)!!.setNormalStrokeColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.cancelButton)!!.setNormalTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.cancelButton)!!.setPressedTextColor(
            Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor)
        )
        view?.findViewById<StateButton>(R.id.cancelButton)!!.text = getString(R.string.cancel)
        view?.findViewById<StateButton>(R.id.cancelButton)!!.setOnClickListener {
            dialog?.dismiss()
        }
        view?.findViewById<StateButton>(R.id.sendButton)!!.setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor),
                0.8f
            )
        )
        view?.findViewById<StateButton>(R.id.sendButton)!!.setNormalBackgroundColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.sendButton)!!.setNormalStrokeColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.sendButton)!!.setNormalTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.sendButton)!!.setPressedTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor
            )
        )
        view?.findViewById<StateButton>(R.id.sendButton)!!.text = getString(R.string.send)
        // Outside demo mode Send calls serviceRequest and leaves this dialog open until the
        // request succeeds. In demo mode no request is made.
        view?.findViewById<StateButton>(R.id.sendButton)!!.setOnClickListener {
            if (!ShopManager.isDemo) {
                serviceRequest()
            } else {
                dialog?.dismiss()
                // This local val shadows the fragment's dialog property, so the delayed dismiss
                // below closes the success popup after 1000 ms, not this fragment's dialog.
                val dialog = FDAlertPopup(requireActivity() as AppCompatActivity).setTitleText(
                    getString(R.string.request_sent)
                ).setLottieResource(
                    R.raw.lottiesuccess
                ).show()
                Handler().postDelayed({
                    dialog?.dismiss()
                }, 1000)
            }
        }
        // In bigger-type mode the title and both buttons grow by _2sdp over their default sizes,
        // and the shop typeface is applied to the title if one is set.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf(view?.findViewById<TextView>(R.id.wifiDialogTitleText)!!),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    requireContext().resources.getDimension(R.dimen.title2) + resources.getDimension(
                        R.dimen._2sdp
                    )
                )
            )
            ShopManager.shopFontTypeface?.let { it1 ->
                view?.findViewById<TextView>(R.id.wifiDialogTitleText)!!.typeface = it1
            }
            view?.findViewById<StateButton>(R.id.sendButton)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(
                    R.dimen.paymentDescription
                ) + resources.getDimension(R.dimen._2sdp)
            )
            view?.findViewById<StateButton>(R.id.cancelButton)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(
                    R.dimen.paymentDescription
                ) + resources.getDimension(R.dimen._2sdp)
            )
        } else {
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf(view?.findViewById<TextView>(R.id.wifiDialogTitleText)!!),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2)),
                arrayListOf("title2")
            )
            view?.findViewById<StateButton>(R.id.sendButton)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(
                    R.dimen.paymentDescription
                )
            )
            view?.findViewById<StateButton>(R.id.cancelButton)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(
                    R.dimen.paymentDescription
                )
            )
        }
    }
    /**
     * Shows a progress popup, then posts to baseUrl + "v1/shops/<shop id>/request-service" with
     * the auth token. The same progress popup is handed to Utils.showAPIError on failure, and a
     * retry calls this method again, opening a new progress popup.
     */
    internal fun serviceRequest() {
        val progressDialog = Utils.showProgressPopup(requireActivity()).show()
        // A null shop puts the text "null" into the path, because string concatenation renders
        // null that way.
        AndroidNetworking.post(FDNetworkCompanions.baseUrl + "v1/shops/" + ShopManager.shop?.id + "/request-service")
            .let { anReq ->
                // attach the order and its table, falling back to the current table or a custom table name
                OrderManager.ticket?.id?.let {
                    // "order" is sent only when the ticket has an id. The table parameters are
                    // chosen the same way in both branches.
                    anReq.addBodyParameter("order", it)
                    // Table fallback order: the ticket's table _id, then OrderManager.table _id,
                    // then the ticket name as "customTable" if it is non-empty. If none applies,
                    // no table parameter is sent.
                    OrderManager.ticket?.table?._id?.let {
                        anReq.addBodyParameter("table", it)
                    } ?: run {
                        OrderManager.table?._id?.let {
                            anReq.addBodyParameter("table", it)
                        } ?: run {
                            OrderManager.ticket?.name?.let {
                                if (it.isNotEmpty()) anReq.addBodyParameter("customTable", it)

                            }
                        }
                    }
                } ?: run {
                    OrderManager.ticket?.table?._id?.let {
                        anReq.addBodyParameter("table", it)
                    } ?: run {
                        OrderManager.table?._id?.let {
                            anReq.addBodyParameter("table", it)
                        } ?: run {
                            OrderManager.ticket?.name?.let {
                                if (it.isNotEmpty()) anReq.addBodyParameter("customTable", it)

                            }
                        }
                    }
                }

                // Sends the selected option's id, or "-" when no row was picked or the option has
                // no id.
                serviceOption?.id?.let {
                    anReq.addBodyParameter("option", it)
                } ?: anReq.addBodyParameter("option", "-")
            }
            .addHeaders("Authorization", FDNetworkCompanions.authenticationToken)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsOkHttpResponse(object : OkHttpResponseListener {
                // Counts a response as success when its status code, as text, contains "20", e.g.
                // 200 or 204. A null response formats as "null" and goes to the error branch.
                override fun onResponse(response: Response?) {
                    if ("${response?.code()}".contains("20")) {
                        progressDialog?.dismiss()
                        val dialog = FDAlertPopup(requireActivity() as AppCompatActivity).setTitleText(
                            getString(R.string.request_sent)
                        ).setLottieResource(
                            R.raw.lottiesuccess
                        ).show()
                        // After 2500 ms, closes the success popup and this dialog only while the
                        // fragment is still added. The dialogShowing flag is cleared either way.
                        Handler().postDelayed({
                            if (isAdded && dialog != null) {
                                if (dialog.isShowing) dialog.dismiss()
                                getDialog()?.dismiss()
                            }
                            FinedineApplication.dialogShowing = false
                        }, 2500)
                    } else {
                        // A response that is not a success shows the generic connection error with
                        // a retry action that repeats the whole request.
                        Utils.showAPIError(
                            requireActivity(),
                            Utils.errorBodyConnection(requireActivity()),
                            progressDialog
                        ) {
                            serviceRequest()
                        }
                    }
                }

                // With no network it offers the same retry as a failed response. With a network
                // present it builds an ErrorBody from the ANError message, with statusCode 1018
                // and details code -1, and offers no retry.
                override fun onError(anError: ANError?) {
                    if (!Utils.isNetworkAvailable(requireActivity())) {
                        Utils.showAPIError(
                            requireActivity(),
                            Utils.errorBodyConnection(requireActivity()),
                            progressDialog
                        ) {
                            serviceRequest()
                        }
                    } else {
                        Utils.showAPIError(requireActivity(), ErrorBody().apply {
                            error = anError?.message
                            statusCode = 1018
                            message = anError?.message
                            details = ErrorDetails().apply {
                                code = -1
                                message = anError?.message
                                messageLocalized = anError?.localizedMessage
                            }
                        }, progressDialog)
                    }
                }
            })
    }

    /**
     * On rotation the width comes from screenWidth rather than smallestScreenSize, and the height
     * always wraps content in both orientations, e.g. 1000 * 0.7 = 700 wide below 610. This
     * differs from onActivityCreated, which uses a square in landscape.
     */
    override fun orientationChanged() {
        if (FinedineApplication.smallestScreenSize < 610) {
            if (resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                dialog?.window?.setLayout(
                    (FinedineApplication.screenWidth * 0.7).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            } else {
                dialog?.window?.setLayout(
                    (FinedineApplication.screenWidth * 0.7).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            if (resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                dialog?.window?.setLayout(
                    (FinedineApplication.screenWidth * 0.6).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            } else {
                dialog?.window?.setLayout(
                    (FinedineApplication.screenWidth * 0.6).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
