/*
 * Binds a list of recommended menu entities to a RecyclerView, showing each one either as a grid
 * card or as a list row. The layout is picked per entity from its design's column count:
 * getItemViewType chooses the type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Binding reads the language, theme colors, size option and demo and
 * preview flags from ShopManager, and reads prices, properties and images from each entity. A tap
 * animates the card and opens ItemActivity through goToItemActivity. Fresco image caches are
 * cleared whenever a holder or the whole adapter is detached.
 */
package com.alvelor.finedine.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.ItemActivity
import com.alvelor.finedine.dialogs.RecommendationDialog
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.viewholders.GridViewHolder
import com.alvelor.finedine.viewholders.ListViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.Serializable

/**
 * context supplies resources and the files directory, and activity launches ItemActivity. entity
 * is the item whose recommendedItems ids go into the launch intent, while entityList holds the
 * cards that are bound. A null recommendedItemsDialog makes card colors compare against
 * itemDetailBackgroundColor; a non-null one makes them compare against popupBackgroundColor, and
 * the dialog is dismissed after a tap.
 */
class RecommendedItemsRecyclerViewAdapter(
    internal var context: Context, internal var activity: Activity,
    var entity: Entity, private val entityList: ArrayList<Entity>,
    private val recommendedItemsDialog: RecommendationDialog?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2, produced for a column count of 1, inflates a list row; every other type inflates
        // a grid card, so the types must match those returned by getItemViewType.
        return if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.listitemview, parent, false)
            ListViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.griditemview, parent, false)
            GridViewHolder(view)
        }

    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are recycled, so each branch sets every visibility, margin and size explicitly
        // rather than relying on defaults.
        when (holder.itemViewType) {
            1 -> {
                val hold = holder as GridViewHolder
                val entity = entityList[position]

                hold.cardPriceTextView.visibility = View.GONE
                // Null price values are replaced with 0.0 inside the entity itself, which lets the
                // value!! checks below run without throwing.
                entity.prices?.forEach {
                    if (it.value == null) it.value = 0.0
                }
                // Only the first positive price is shown on a grid card; for prices 0.0 and 12.5
                // the card shows 12.5, and if every price is zero the price stays GONE.
                entity.prices?.firstOrNull { it.value!! > 0f }?.let {
                    hold.cardPriceTextView.text = ShopManager.getPriceString(it)
                    hold.cardPriceTextView.visibility = View.VISIBLE
                }

                // Requires ShopManager.defaultLanguage to be set; a missing name for that language
                // gives null and hides the title.
                var title = entity.name?.get(ShopManager.defaultLanguage!!)

                if (title != null) title = title.trim()

                if (title.isNullOrEmpty()) {
                    hold.cardTitleTextView.visibility = View.GONE

                } else {
                    // INVISIBLE keeps the title in layout so its line count can be measured,
                    // without showing it in its old position before the margins are adjusted.
                    hold.cardTitleTextView.visibility = View.INVISIBLE
                    hold.cardTitleTextView.text = title
                    // The posted block runs after layout, when lineCount is known. A wrapped title
                    // gets tighter margins and a 0.05 vertical bias so it sits higher; a single
                    // line gets 15 margins and a 0.15 bias.
                    hold.cardTitleTextView.post {
                        if (hold.cardTitleTextView.lineCount > 1) {
                            (hold.cardTitleTextView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                                15, 10, 15, 10
                            )
                            (hold.cardPriceTextView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                                0, 0, 0, 15
                            )
                            (hold.cardTitleTextView.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.05f

                        } else {
                            (hold.cardTitleTextView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                                15, 15, 15, 15
                            )
                            (hold.cardPriceTextView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                                0, 0, 0, 20
                            )
                            (hold.cardTitleTextView.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.15f
                        }
                        hold.cardTitleTextView.visibility = View.VISIBLE
                        hold.cardPriceTextView.requestLayout()
                        hold.cardTitleTextView.requestLayout()

                    }

                }

                // Each of the three property tags shows its icon only when present;
                // entityProperties must be non-null here.
                if (!entity.entityProperties!!.contains("signature")) {
                    hold.cardSignatureIcon.visibility = View.GONE
                } else {
                    hold.cardSignatureIcon.setImageResource(R.drawable.signaturebig)
                    hold.cardSignatureIcon.visibility = View.VISIBLE
                }

                if (!entity.entityProperties!!.contains("new")) {
                    hold.cardNewIcon.visibility = View.GONE
                } else {
                    hold.cardNewIcon.setImageResource(R.drawable.newbig)
                    hold.cardNewIcon.visibility = View.VISIBLE
                }

                if (!entity.entityProperties!!.contains("special-presentation")) {
                    hold.cardSpecialIcon.visibility = View.GONE
                } else {
                    hold.cardSpecialIcon.setImageResource(R.drawable.special_presentation)
                    hold.cardSpecialIcon.visibility = View.VISIBLE
                }



                // The pair from iconSizeForScreens(6) gives the add icon size: first plus twice
                // second in bigger mode, and first plus second otherwise. For a pair (40, 4) that
                // is 48 and 44.
                val iconSize = Utils.iconSizeForScreens(6)
                if (ShopManager.biggerTypeOption) {

                    Utils.makeViewsBigger(
                        context,
                        arrayListOf(hold.cardTitleTextView, hold.cardPriceTextView),
                        arrayListOf(),
                        arrayListOf(hold.cardAddButtonIcon),
                        arrayListOf(iconSize.first + iconSize.second * 2),
                        arrayListOf(
                            context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(
                                R.dimen._2sdp
                            ),
                            context.resources.getDimension(R.dimen.highlight) + context.resources.getDimension(R.dimen._2sdp)
                        )
                    )

                    // The bottom part is 50sdp tall in bigger mode and 40sdp otherwise, and it is
                    // set in both branches so that recycled cards do not keep the other height.
                    hold.bottomPart.layoutParams.height =
                        context.resources.getDimension(R.dimen._50sdp).toInt()
                    hold.bottomPart.requestLayout()

                } else {

                    Utils.makeViewsDefault(
                        context,
                        arrayListOf(hold.cardTitleTextView, hold.cardPriceTextView),
                        arrayListOf(),
                        arrayListOf(hold.cardAddButtonIcon),
                        arrayListOf(iconSize.first + iconSize.second),
                        arrayListOf(
                            context.resources.getDimension(R.dimen.title4),
                            context.resources.getDimension(R.dimen.highlight)
                        ),
                        arrayListOf("title4", "highlight")
                    )

                    hold.bottomPart.layoutParams.height = context.resources.getDimension(R.dimen._40sdp).toInt()
                    hold.bottomPart.requestLayout()
                }

                // INVISIBLE rather than GONE keeps the image's space, so cards without images keep
                // the same shape.
                if (entity.image.isNullOrEmpty()) {
                    hold.cardImageView.visibility = View.INVISIBLE
                } else {
                    hold.cardImageView.visibility = View.VISIBLE
                    val path = context.applicationContext.filesDir.path
                    // Local square copies live in the app's files directory under an "sq-" prefix
                    // plus the image name.
                    val myImageFile = File(path + "/sq-" + Utils.getImageName(entity.image!!))

                    // The local copy is used only when it exists and the shop is in neither demo
                    // nor preview mode; otherwise the image loads from imgixURL plus the image
                    // path plus squareImageParams.
                    if (myImageFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                        hold.cardImageView.setImageURI(Utils.getMediaUriFromFile(myImageFile), context.applicationContext)
                    } else {
                        hold.cardImageView.setImageURI(
                            FinedineApplication.imgixURL + entity.image!! + "?" + FinedineApplication.squareImageParams,
                            context.applicationContext
                        )

                    }
                }

                // The elastic animation runs first, and its callback then opens the item screen.
                hold.backgroundCardView.setOnClickListener { view ->
                    Utils.animateElastic(view) {
                        goToItemActivity(entity)
                    }
                }

                // This block applies only when the shop option is set; a null option leaves this
                // step with no effect.
                if (ShopManager.shop?.options?.gridItemAddButtonEnabled != null) {
                    if (ShopManager.shop?.options?.gridItemAddButtonEnabled!!) {
                        hold.cardAddButtonIcon.visibility = View.VISIBLE
                    } else {
                        hold.cardAddButtonIcon.visibility = View.GONE
                    }
                }

                if (OrderManager.showOrderButtons(context)) {
                    hold.cardAddButtonIcon.visibility = View.VISIBLE
                } else {
                    hold.cardAddButtonIcon.visibility = View.GONE
                }

                // On screens whose smallestScreenSize is below 610, the card's constraints are
                // cloned, the add icon's top is anchored to the price's bottom with no margin, and
                // the result is applied back.
                if (FinedineApplication.smallestScreenSize < 610) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(hold.backgroundColor)
                    constraintSet.connect(
                        R.id.cardAddButtonIcon,
                        ConstraintSet.TOP,
                        hold.cardPriceTextView.id,
                        ConstraintSet.BOTTOM,
                        0
                    )
                    constraintSet.applyTo(hold.backgroundColor)
                }




                hold.cardAddButtonIcon.setColorFilter(Color.parseColor(ShopManager.themesOptions?.recommendationTextColor))
                hold.cardTitleTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.recommendationTextColor))
                hold.cardPriceTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.recommendationPriceTextColor))

                // The card background comes from recommendationBackgroundColor. When that color
                // equals the surrounding screen's background, it is passed through
                // Utils.getHSLColor with 0.04 and converted back from HSL, so the card uses a
                // derived color rather than the identical one.
                if (recommendedItemsDialog == null) {

                    if (ShopManager.themesOptions?.recommendationBackgroundColor != ShopManager.themesOptions?.itemDetailBackgroundColor) {
                        val colorFilter: ColorFilter = PorterDuffColorFilter(
                            Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor),
                            PorterDuff.Mode.MULTIPLY
                        )
                        // A MULTIPLY filter tints the inner layout's background drawable, and the
                        // card view's own background is set to the same color so both layers
                        // match.
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)
                        hold.backgroundCardView
                            .setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor))

                    } else {

                        val hslColor =
                            Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor), 0.04f)
                        val finalColor = ColorUtils.HSLToColor(hslColor)
                        val colorFilter: ColorFilter = PorterDuffColorFilter(finalColor, PorterDuff.Mode.MULTIPLY)
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)


                        hold.backgroundCardView
                            .setCardBackgroundColor(ColorUtils.HSLToColor(hslColor))
                    }
                } else {
                    if (ShopManager.themesOptions?.recommendationBackgroundColor != ShopManager.themesOptions?.popupBackgroundColor) {
                        val colorFilter: ColorFilter = PorterDuffColorFilter(
                            Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor),
                            PorterDuff.Mode.MULTIPLY
                        )
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)
                        hold.backgroundCardView
                            .setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor))

                    } else {

                        val hslColor =
                            Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor), 0.04f)
                        val finalColor = ColorUtils.HSLToColor(hslColor)
                        val colorFilter: ColorFilter = PorterDuffColorFilter(finalColor, PorterDuff.Mode.MULTIPLY)
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)


                        hold.backgroundCardView
                            .setCardBackgroundColor(ColorUtils.HSLToColor(hslColor))
                    }

                }
            }
            // List rows require a name and a description for the default language; the !!
            // operators throw if either map or entry is missing.
            2 -> {


                val hold = holder as ListViewHolder
                val entity = entityList[position]

                // item name

                var tmp = entity.name!![ShopManager.defaultLanguage!!]!!.capitalize().trim()

                if (tmp.isEmpty()) {
                    hold.cardTitleTextView.visibility = View.GONE
                } else {
                    hold.cardTitleTextView.visibility = View.VISIBLE
                    hold.cardTitleTextView.text = tmp.capitalize().trim()
                }

                if (!entity.entityProperties!!.contains("signature")) {
                    hold.cardSignatureIcon.visibility = View.GONE
                } else {
                    hold.cardSignatureIcon.setImageResource(R.drawable.signaturebig)
                    hold.cardSignatureIcon.visibility = View.VISIBLE
                }

                if (!entity.entityProperties!!.contains("new")) {
                    hold.cardNewIcon.visibility = View.GONE
                } else {
                    hold.cardNewIcon.setImageResource(R.drawable.newbig)
                    hold.cardNewIcon.visibility = View.VISIBLE
                }

                if (!entity.entityProperties!!.contains("special-presentation")) {
                    hold.cardSpecialIcon.visibility = View.GONE
                } else {
                    hold.cardSpecialIcon.setImageResource(R.drawable.special_presentation)
                    hold.cardSpecialIcon.visibility = View.VISIBLE
                }


                // item description

                tmp = entity.description!![ShopManager.defaultLanguage!!]!!.trim()
                if (tmp.isEmpty()) {
                    hold.cardDescriptionTextView.visibility = View.GONE
                } else {
                    hold.cardDescriptionTextView.visibility = View.VISIBLE

                    // On API 24 and above, the flags separate block elements with single line
                    // breaks in compact mode; older versions use the single-argument legacy parse.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        hold.cardDescriptionTextView.text =
                            Html.fromHtml(tmp, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or
                                    Html.FROM_HTML_MODE_COMPACT)

                    else hold.cardDescriptionTextView.text = Html.fromHtml(tmp)
                }


                hold.cardPriceTextView.visibility = View.GONE


                entity.prices?.forEach {
                    if (it.value == null) it.value = 0.0
                }


                // For each positive price, one HTML fragment is built: the price string in bold,
                // then the definition in itemCardTextColor, then two en spaces. A price with
                // definition "Glass" yields "<b>P</b><font color='…'> Glass</font>&ensp;&ensp;",
                // where P is the result of getPriceString. A null prices list leaves the view
                // GONE, as set above.
                if (entity.prices != null) {
                    if (entity.prices!!.size > 0) {
                        var tmpStr = ""
                        val color = ShopManager.themesOptions?.itemCardTextColor

                        for (i in entity.prices!!) {
                            if (i.value!! > 0) {
                                val priceText: String = i.definition?.get(ShopManager.defaultLanguage!!) ?: ""
                                // A definition that is missing for the default language becomes
                                // empty here; an empty one adds no leading space.
                                val spaces = if (priceText.isEmpty()) "" else " "
                                tmpStr += "<b>${ShopManager.getPriceString(i)}</b><font color='" + color + "'>${spaces + priceText}" + "</font>&ensp;&ensp;"
                            }
                        }


                        hold.cardPriceTextView.text = Html.fromHtml(tmpStr)
                        hold.cardPriceTextView.visibility = View.VISIBLE
                    } else {
                        hold.cardPriceTextView.visibility = View.GONE
                    }
                }

                if (entity.image.isNullOrEmpty()) {
                    hold.cardImageView.visibility = View.INVISIBLE


                } else {
                    hold.cardImageView.visibility = View.VISIBLE
                    val path = context.applicationContext.filesDir.path
                    val myImageFile = File(path + "/sq-" + Utils.getImageName(entity.image!!))

                    if (myImageFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                        hold.cardImageView.setImageURI(Utils.getMediaUriFromFile(myImageFile), context.applicationContext)
                    } else {
                        hold.cardImageView.setImageURI(
                            FinedineApplication.imgixURL + entity.image!! + "?" + FinedineApplication.squareImageParams,
                            context.applicationContext
                        )
                    }
                }

                // The image width is a third of smallestScreenSize minus 25; with 600 the width is
                // 175. It is set before the size helpers run.
                hold.cardImageView.layoutParams.width = FinedineApplication.smallestScreenSize / 3 - 25

                if (ShopManager.biggerTypeOption) {

                    // The two icon sizes match the two views in order: the add icon gets 18sdp and
                    // the image gets 65sdp. The three text sizes match the title, description and
                    // price in order, each 2sdp larger than in default mode.
                    Utils.makeViewsBigger(
                        context, arrayListOf(
                            hold.cardTitleTextView,
                            hold.cardDescriptionTextView,
                            hold.cardPriceTextView
                        ),
                        arrayListOf(),
                        arrayListOf(hold.cardAddButtonIcon, hold.cardImageView),
                        arrayListOf(
                            context.resources.getDimension(R.dimen._18sdp).toInt(),
                            context.resources.getDimension(R.dimen._65sdp).toInt()
                        ),
                        arrayListOf(
                            context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp),
                            context.resources.getDimension(R.dimen.body2) + context.resources.getDimension(R.dimen._2sdp),
                            context.resources.getDimension(R.dimen.highlight) + context.resources.getDimension(R.dimen._2sdp)
                        )
                    )

                    // The shop typeface is applied to the title only in bigger mode, and only when
                    // one is set.
                    ShopManager.shopFontTypeface?.let { hold.cardTitleTextView.setTypeface(it) }


                } else {
                    // Default mode uses 12sdp for the add icon and 55sdp for the image. The style
                    // names passed last are listed in the same order as the three text views.
                    Utils.makeViewsDefault(
                        context, arrayListOf(
                            hold.cardTitleTextView,
                            hold.cardDescriptionTextView,
                            hold.cardPriceTextView
                        ),
                        arrayListOf(),
                        arrayListOf(hold.cardAddButtonIcon, hold.cardImageView),
                        arrayListOf(
                            context.resources.getDimension(R.dimen._12sdp).toInt(),
                            context.resources.getDimension(R.dimen._55sdp).toInt()
                        ),
                        arrayListOf(
                            context.resources.getDimension(R.dimen.title4),
                            context.resources.getDimension(R.dimen.body2),
                            context.resources.getDimension(R.dimen.highlight)
                        ),
                        arrayListOf("title4", "body2", "highlight")
                    )
                }




                hold.backgroundCardView.setOnClickListener { view ->
                    Utils.animateElastic(view) {
                        goToItemActivity(entity)
                    }
                }


                if (OrderManager.showOrderButtons(context)) {
                    hold.cardAddButtonIcon.visibility = View.VISIBLE
                } else {
                    hold.cardAddButtonIcon.visibility = View.GONE
                }


                // List rows tint the add icon with modalFormsButtonColor, while grid cards use
                // recommendationTextColor.
                hold.cardAddButtonIcon.setColorFilter(Color.parseColor(ShopManager.themesOptions?.modalFormsButtonColor))
                hold.cardTitleTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.recommendationTextColor))
                hold.cardDescriptionTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.recommendationTextColor))

                hold.cardPriceTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.recommendationPriceTextColor))




                // The same background rule as for grid cards applies here: a matching screen
                // background is replaced by a color derived through getHSLColor with 0.04.
                if (recommendedItemsDialog == null) {
                    if (ShopManager.themesOptions?.recommendationBackgroundColor != ShopManager.themesOptions?.itemDetailBackgroundColor) {
                        val colorFilter: ColorFilter = PorterDuffColorFilter(
                            Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor),
                            PorterDuff.Mode.MULTIPLY
                        )
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)
                        hold.backgroundCardView
                            .setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor))

                    } else {

                        val hslColor = Utils.getHSLColor(
                            Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor)
                            , 0.04f
                        )
                        val finalColor = ColorUtils.HSLToColor(hslColor)
                        val colorFilter: ColorFilter = PorterDuffColorFilter(finalColor, PorterDuff.Mode.MULTIPLY)
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)


                        hold.backgroundCardView
                            .setCardBackgroundColor(ColorUtils.HSLToColor(hslColor))
                    }
                } else {
                    if (ShopManager.themesOptions?.recommendationBackgroundColor != ShopManager.themesOptions?.popupBackgroundColor) {
                        val colorFilter: ColorFilter = PorterDuffColorFilter(
                            Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor),
                            PorterDuff.Mode.MULTIPLY
                        )
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)
                        hold.backgroundCardView
                            .setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor))

                    } else {

                        val hslColor =
                            Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.recommendationBackgroundColor), 0.04f)
                        val finalColor = ColorUtils.HSLToColor(hslColor)
                        val colorFilter: ColorFilter = PorterDuffColorFilter(finalColor, PorterDuff.Mode.MULTIPLY)
                        hold.backgroundColor.getBackground().setColorFilter(colorFilter)


                        hold.backgroundCardView
                            .setCardBackgroundColor(ColorUtils.HSLToColor(hslColor))
                    }
                }

            }

        }
    }

    /**
     * The tapped entity supplies the item id and parent id, but the recommended ids come from the
     * adapter's entity property. The ids are copied into an ArrayList so they can be passed as a
     * Serializable extra.
     */
    private fun goToItemActivity(data: Entity) {

        val intent = Intent(activity, ItemActivity::class.java)
        intent.putExtra("selectedItemID", data.id)
        intent.putExtra("selectedItemParentID", data.parentId)

        val recommendedItemsArrayList: ArrayList<String?> = arrayListOf()
        entity.recommendedItems?.forEach { recommendedItemsArrayList.add(it) }
        intent.putExtra("recomendedItemsList", recommendedItemsArrayList as Serializable)
        // This extra carries its own key as its value and is sent with every launch from this
        // adapter.
        intent.putExtra("recomendedItems", "recomendedItems")


        activity.startActivity(intent)

        // The host activity is finished only when order buttons are shown, so otherwise it stays
        // on the back stack beneath ItemActivity.
        if (OrderManager.showOrderButtons(context)) {
            activity.finish()
        }
        // context must be an AppCompatActivity, or the cast throws; the transition call runs after
        // startActivity and finish.
        Utils.setViewAnimation(context as AppCompatActivity, 1)

        // When the cards are shown in a dialog, the dialog is closed after the new screen has been
        // launched.
        recommendedItemsDialog?.dismiss()
    }

    override fun getItemViewType(position: Int): Int {

        // Requires design to be non-null for every entity; a column count of 1 selects the list
        // row type.
        return if (entityList[position].design!!.numberOfColumns == 1) 2
        else {
            // Every other column count must be set and is shown as a grid card
            entityList[position].design!!.numberOfColumns!!
            // A column count of 2, 3 or any other non-null value maps to grid type 1; a null count
            // throws before this line is reached.
            1
        }

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Fresco's clearCaches empties the pipeline's memory and disk caches on every holder
        // detach, for example each time a card scrolls out of view. The specific evictions follow.
        Fresco.getImagePipeline().clearCaches()
        clearFrescoCaches()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The same clearing runs when the whole adapter leaves its RecyclerView.
        Fresco.getImagePipeline().clearCaches()
        clearFrescoCaches()
    }

    /**
     * This rebuilds the same "sq-" file path used during binding, so the evicted URI matches the
     * one loaded for local images; URLs built for remote images are not evicted here.
     */
    private fun clearFrescoCaches() {
        try {
            val pipeline = Fresco.getImagePipeline()

            // Evict each item's local square image from the caches
            entityList.forEach { entity ->
                entity.image?.let { imagePath ->
                    if (imagePath.isNotEmpty()) {
                        val path = context.applicationContext.filesDir.path
                        val myImageFile = File(path + "/sq-" + Utils.getImageName(entity.image!!))
                        val uri = Utils.getMediaUriFromFile(myImageFile)
                        pipeline.evictFromCache(uri)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while building paths or evicting is reported to Crashlytics and not
            // rethrown, so detaching continues.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }



    override fun getItemCount(): Int {
        // The count must stay equal to entityList's size, because getItemViewType and
        // onBindViewHolder index that list directly by position.
        return entityList.size
    }

}
