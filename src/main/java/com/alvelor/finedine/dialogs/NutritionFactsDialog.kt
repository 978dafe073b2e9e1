/*
 * Shows a popup listing one Entity's nutrition facts as a vertical table of text rows, each
 * followed by a thin divider, with a close button at the bottom. The entity is passed in through
 * the secondary constructor and must be set before the dialog is shown. onCreateView inflates the
 * frame and tints the window background. onActivityCreated logs an analytics event, sizes the
 * window from FinedineApplication.smallestScreenSize, builds every row with getItemNutritionView
 * and addLineView into nutritionLayer, then styles the button in closeButton. Every color is read
 * from ShopManager.themesOptions through Color.parseColor, and onDismiss clears
 * FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.helpers.closeIfRecreatedWithout
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import com.deadline.statebutton.StateButton
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

/**
 * The no-argument constructor is the one the fragment framework uses when it recreates the dialog,
 * so on that path entity is never assigned.
 */
class NutritionFactsDialog() : DialogFragment() {
    /**
     * Read throughout onActivityCreated without a check, so it has to be assigned before the
     * lifecycle reaches that point.
     */
    lateinit var entity: Entity

    /**
     * Assigns entity directly on the instance instead of putting it in the arguments Bundle, so
     * the value lasts only as long as this object.
     */
    constructor(entity: Entity) : this() {
        this.entity = entity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whether entity was assigned to closeIfRecreatedWithout, so a dialog recreated
        // through the no-argument constructor is handled before any view code reads the field.
        closeIfRecreatedWithout(::entity.isInitialized)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With the two-argument inflate, the layout is attached to container when container is
        // non-null; the returned view is the one the fragment keeps as view.
        val view = inflater.inflate(R.layout.dialog_nutrition, container)

        // A window feature has to be requested before the window's content is set, and
        // DialogFragment sets that content only after this method returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)


        // The double-bang on the next line throws if the resource lookup returns null.
        var drawable = ResourcesCompat.getDrawable(resources, R.drawable.popupbackground,null)

        // Wrapping gives a drawable that DrawableCompat can tint on every API level, so the
        // original resource drawable is left untinted.
        drawable = DrawableCompat.wrap(drawable!!)

        // The window background takes the theme's popup background color, the same color each row
        // paints behind itself in getItemNutritionView.
        DrawableCompat.setTint(drawable,
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )

        dialog?.window?.setBackgroundDrawable(drawable)

        dialog?.window?.setGravity(Gravity.CENTER)

        // Lets back press and outside touches dismiss the dialog, and both of those paths reach
        // onDismiss.
        dialog?.setCancelable(true)
        return view
    }

    /**
     * Clears the shared flag before the framework's own dismiss handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    /**
     * Assigns a typeface only when Utils.getFontSafely returns non-null, so when the font cannot
     * be loaded the view keeps whatever typeface it already had.
     */
    private fun applyFontSafely(view: TextView, font: Int) {

        var typefaceToUse = Utils.getFontSafely(requireContext(), font)

        if(typefaceToUse!=null){
            view.typeface = typefaceToUse
        }

    }

    /**
     * All row building happens here because the fragment's view and its dialog window exist by
     * this point, and view is dereferenced with double-bang throughout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Each time this method runs it logs one nutrition_facts_view event, tagged with this
        // dialog's screen name.
        val firebaseAnalyticsFinal = FirebaseAnalytics.getInstance(requireActivity())


        val bundleFinal = Bundle()
        bundleFinal.putString(FirebaseAnalytics.Param.SCREEN_NAME, "NutritionFactsDialog")

        firebaseAnalyticsFinal.logEvent("nutrition_facts_view", bundleFinal)


        // Sets the layout direction on this fragment's resource configuration from the shop's
        // default language before any row below is inflated; for example Locale("ar") gives
        // right-to-left.
        resources.configuration.setLayoutDirection(Locale(ShopManager.defaultLanguage))

        // Width and height are compared only to tell landscape from portrait; the actual sizes
        // below come from smallestScreenSize.
        val displayMetrics = requireActivity().resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels


        // Size the dialog relative to the smallest screen dimension
        if (FinedineApplication.smallestScreenSize < 610) {
            // Worked example with smallestScreenSize 600: landscape gives 420 by 540 and portrait
            // gives 420 by 600. Each fractional result is truncated by toInt.
            if (height < width) {
                dialog?.window?.setLayout(
                    (FinedineApplication.smallestScreenSize.toDouble() * 0.7).toInt(),
                    (FinedineApplication.smallestScreenSize.toDouble() * 0.9).toInt())
            } else {
                dialog?.window?.setLayout(
                    (FinedineApplication.smallestScreenSize.toDouble() * 0.7).toInt(),
                    FinedineApplication.smallestScreenSize)
            }
        } else {
            // Worked example with smallestScreenSize 800: landscape gives 480 by 640 and portrait
            // gives 480 by 800.
            if (height < width) {
                dialog?.window?.setLayout(
                    (FinedineApplication.smallestScreenSize.toDouble() * 0.6).toInt(),
                    (FinedineApplication.smallestScreenSize.toDouble() * 0.8).toInt())
            } else {
                dialog?.window?.setLayout(
                    (FinedineApplication.smallestScreenSize.toDouble() * 0.6).toInt(),
                    FinedineApplication.smallestScreenSize)
            }
        }


        // If nutritionFacts or servingSize is null, string concatenation inserts the text "null"
        // after the label.
        var serviceSize = requireActivity().getString(R.string.serving_size) + ": " + entity.nutritionFacts?.servingSize
        // Argument order is label, label bold, middle text, middle bold, right text, right bold,
        // show dot. Header rows leave both value fields empty.
        var itemView = getItemNutritionView(
            serviceSize, false, "", false, "", false,
            false
        )


        // Each row is followed by a divider, so rows and lines alternate inside nutritionLayer.
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.amount_per_serving)
        itemView = getItemNutritionView(serviceSize, true, "", false, "", false,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())

        serviceSize = requireActivity().getString(R.string.calories_from_fat)
        // Calories row: a bold label, a bold calorie value in the middle, and "calories from fat"
        // with its value on the right. A null value passes through let and toString() and shows as
        // "null".
        itemView = getItemNutritionView(
            requireActivity().getString(
                R.string.calories), true,entity.nutritionFacts?.calories?.let {
                Utils.isIntegerOrDouble(it).toString()
            }.toString(), true, "$serviceSize ${entity.nutritionFacts?.caloriesFromFat?.let {
                Utils.isIntegerOrDouble(it).toString()
            }}", false,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.daily_value)
        // The asterisk here points to the footnote added as the last row.
        itemView = getItemNutritionView("% "+serviceSize+"*", false, "", false, "", false,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.total_fat)
        // Nutrient rows put the amount in the middle column and the percentage plus "%" in a bold
        // right column. A null percentage renders as "null%".
        itemView = getItemNutritionView(serviceSize, true,entity.nutritionFacts?.totalFat?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.totalFat?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )



        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        // The leading space and the non-bold label mark saturated fat as a sub-line under total
        // fat. Trans fat, fiber and sugar follow the same pattern.
        serviceSize = " "+requireActivity().getString(R.string.saturated_fat)
        itemView = getItemNutritionView(serviceSize, false,entity.nutritionFacts?.saturatedFat?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.saturatedFat?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = " "+requireActivity().getString(R.string.trans_fat)
        itemView = getItemNutritionView(serviceSize, false,entity.nutritionFacts?.transFat?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.transFat?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        // Top-level nutrients such as cholesterol, sodium, carbohydrate and protein use bold
        // labels and no leading space.
        serviceSize = requireActivity().getString(R.string.cholesterol)
        itemView =  getItemNutritionView(serviceSize, true,entity.nutritionFacts?.cholesterol?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.cholesterol?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )



        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.sodium)
        itemView =  getItemNutritionView(serviceSize, true,entity.nutritionFacts?.sodium?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.sodium?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true , false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.total_carbonhydrate)
        itemView = getItemNutritionView(serviceSize, true,entity.nutritionFacts?.totalCarbs?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.totalCarbs?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = " "+requireActivity().getString(R.string.dietary_fiber)
        itemView = getItemNutritionView(serviceSize, false,entity.nutritionFacts?.dietaryFiber?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.dietaryFiber?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = " "+requireActivity().getString(R.string.sugar)
        itemView = getItemNutritionView(serviceSize, false,entity.nutritionFacts?.sugars?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.sugars?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.protein)
        itemView = getItemNutritionView(serviceSize, true,entity.nutritionFacts?.protein?.amount?.let {
            Utils.isIntegerOrDouble(it).toString()
        }.toString(), false, "${entity.nutritionFacts?.protein?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", true,
            false
        )



        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        // Vitamin rows carry two nutrients: the first percentage goes in the middle and the second
        // label with its percentage on the right. Only these rows pass icon = true, so the dot
        // image stays visible.
        serviceSize = requireActivity().getString(R.string.vitamin_a)
        val serviceSize2 = requireActivity().getString(R.string.vitamin_c)
        itemView = getItemNutritionView(serviceSize, true,"${entity.nutritionFacts?.vitaminA?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", false, "$serviceSize2 ${
            entity.nutritionFacts?.vitaminC?.percentage?.let {
                Utils.isIntegerOrDouble(it).toString()
            }
        }%", false,
            true
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())


        serviceSize = requireActivity().getString(R.string.calcium)
        val serviceSize3 = requireActivity().getString(R.string.iron)
        itemView = getItemNutritionView(serviceSize, true,"${entity.nutritionFacts?.calcium?.percentage?.let {
            Utils.isIntegerOrDouble(it).toString()
        }}%", false, "$serviceSize3 ${
            entity.nutritionFacts?.iron?.percentage?.let {
                Utils.isIntegerOrDouble(it).toString()
            }
        }%",false,
            true
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)
        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(addLineView())



        // The footnote row closes the table and is the only row added without a divider after it.
        serviceSize = requireActivity().getString(R.string.based_on_2000_calorie_diet)
        itemView = getItemNutritionView("*$serviceSize", false,"", false, "", false,
            false
        )


        view!!.findViewById<LinearLayout>(R.id.nutritionLayer).addView(itemView)


        // The button is styled last, after nutritionLayer has been filled.
        closeButton()

    }

    /**
     * Builds one detached row. The three text parameters map to the description, description2 and
     * price views, and each has its own bold flag.
     */
    private fun getItemNutritionView(productName: String, productNameBold: Boolean, quantity: String,
                                          quantityBold: Boolean, price: String, priceBold: Boolean, icon: Boolean): View {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root means the item layout's root layout_ attributes are dropped,
        // so nutritionLayer.addView gives the row default LinearLayout params.
        val view = inflater.inflate(R.layout.item_nutrition, null)

        view.setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))

        view.findViewById<TextView>(R.id.description).text = productName
        view.findViewById<TextView>(R.id.description2).text = quantity
        view.findViewById<TextView>(R.id.price).text = price

        // The dot image is hidden with GONE unless icon is true, so it takes no space in plain
        // rows.
        if(!icon){
            view.findViewById<ImageView>(R.id.dotImage).visibility = View.GONE
        }


        view.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))
        view.findViewById<TextView>(R.id.description2).setTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))
        view.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))
        // The dot is tinted with the same text color as the row's labels.
        view.findViewById<ImageView>(R.id.dotImage).setColorFilter(Color.parseColor(
            ShopManager.themesOptions?.popupTextColor))


        // With the bigger type option all three texts get 16f; otherwise they get 12f, each paired
        // with a "textsizeMedium" key.
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(requireContext(), arrayListOf(
                view.findViewById(R.id.description),
                view.findViewById(R.id.description2),
                view.findViewById(R.id.price)), ArrayList(), ArrayList(), ArrayList(),
                arrayListOf(16f,16f,16f)
            )

        } else {
            Utils.makeViewsDefault(requireContext(), arrayListOf(
                view.findViewById(R.id.description),
                view.findViewById(R.id.description2),
                view.findViewById(R.id.price)), ArrayList(), ArrayList(), ArrayList(),
                arrayListOf(12f,12f,12f), arrayListOf("textsizeMedium","textsizeMedium",
                "textsizeMedium")
            )
        }

        // Each text view is given either nunito_sans_bold or nunito_sans; if loading the font
        // fails, applyFontSafely leaves that view unchanged.
        if(productNameBold){
            applyFontSafely(view.findViewById<TextView>(R.id.description), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(view.findViewById<TextView>(R.id.description), R.font.nunito_sans)
        }

        if(quantityBold){
            applyFontSafely(view.findViewById<TextView>(R.id.description2), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(view.findViewById<TextView>(R.id.description2), R.font.nunito_sans)
        }

        if(priceBold){
            applyFontSafely(view.findViewById<TextView>(R.id.price), R.font.nunito_sans_bold)
        } else {
            applyFontSafely(view.findViewById<TextView>(R.id.price), R.font.nunito_sans)
        }

        return view
    }



    /**
     * Builds a divider that fills the width and is one pixel high, colored with the popup text
     * color.
     */
    private fun addLineView(): View {
        val line = View(context)
        line.setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        // setMargins takes raw pixels, so these margins do not scale with screen density.
        params.setMargins(8, 2, 8, 2)
        line.layoutParams = params

        return line
    }

    /**
     * Styles sendButton in the theme's button color: the normal background and stroke use that
     * color, while the pressed background passes it through Utils.manipulateColor with factor
     * 0.8f. Both text states use the popup background color.
     */
    private fun closeButton() {
        view!!.findViewById<StateButton>(R.id.sendButton).setPressedBackgroundColor(Utils.manipulateColor(Color.parseColor(
            ShopManager.themesOptions?.popupButtonBackgroundColor), 0.8f))
        view!!.findViewById<StateButton>(R.id.sendButton).setNormalBackgroundColor(Color.parseColor(
            ShopManager.themesOptions?.popupButtonBackgroundColor))
        view!!.findViewById<StateButton>(R.id.sendButton).setNormalStrokeColor(Color.parseColor(
            ShopManager.themesOptions?.popupButtonBackgroundColor))
        view!!.findViewById<StateButton>(R.id.sendButton).setNormalTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupBackgroundColor))
        view!!.findViewById<StateButton>(R.id.sendButton).setPressedTextColor(Color.parseColor(
            ShopManager.themesOptions?.popupBackgroundColor))


        // The click dismisses the dialog, which runs onDismiss and clears dialogShowing.
        view!!.findViewById<StateButton>(R.id.sendButton).setOnClickListener {
            dialog?.dismiss()
        }


        // In bigger mode the title and the button text each get four pixels more than their normal
        // dimension values.
        if (ShopManager.biggerTypeOption) {

            Utils.makeViewsBigger(requireContext(), arrayListOf(
                view!!.findViewById(R.id.wifiDialogTitleText)), ArrayList(), ArrayList(),
                ArrayList(),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2) + 4)
            )


            // getDimension returns pixels, so the size is set in pixels; the +4 is in pixels too.
            view!!.findViewById<StateButton>(R.id.sendButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button) + 4)


            // Only bigger mode applies the shop typeface to the title, and only when
            // ShopManager.shopFontTypeface is non-null.
            val newTypeFace = ShopManager.shopFontTypeface
            if (newTypeFace != null) {
                view!!.findViewById<TextView>(R.id.wifiDialogTitleText)!!.typeface =
                    newTypeFace
            }

        } else {

            // Default mode passes the plain title2 dimension together with the "title2" key to
            // Utils.makeViewsDefault.
            Utils.makeViewsDefault(requireContext(), arrayListOf(
                view!!.findViewById(R.id.wifiDialogTitleText)), ArrayList(), ArrayList(),
                ArrayList(),
                arrayListOf(requireContext().resources.getDimension(R.dimen.title2)),
                arrayListOf("title2")
            )


            // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            view!!.findViewById<StateButton>(R.id.sendButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.button))

        }

    }

}
