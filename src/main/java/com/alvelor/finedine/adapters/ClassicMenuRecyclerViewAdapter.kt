/*
 * Shows a flat list of menu entries in a RecyclerView as header rows, grid cards or list cards.
 * getItemViewType picks the row kind for each position from the parent entity's type, its display
 * type and its column count. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills titles, badges, prices, images, theme colours and text sizes from the shared ShopManager
 * state. Taps open either a nested classic menu or an item screen. Header rows keep expand flags
 * and line counts in arrays indexed by position, which setList grows as children are appended, and
 * detach callbacks clear Fresco caches and evict the children's sq- image URIs.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.CampaignDialog
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.ClassicMenuActivity
import com.alvelor.finedine.activities.ItemActivity
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.FlatMenuItem
import com.alvelor.finedine.viewholders.GridViewHolder
import com.alvelor.finedine.viewholders.HeaderViewHolder
import com.alvelor.finedine.viewholders.ListViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

/**
 * The constructor values are copied into mutable properties. Binding reads them on every call, so
 * changing one affects rows bound after the change.
 */
class ClassicMenuRecyclerViewAdapter(
    context: Context,
    code: String,
    parentEntityID: String,
    parentEntityType: String,
    parentHideGridTitles: Boolean,
    parentNumberOfColumns : Int,
    parentDisplayType : String,
    children : ArrayList<FlatMenuItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OrientationChangeListener {
    /**
     * Click handlers cast this to AppCompatActivity after starting an activity, so the adapter
     * needs an activity context, not the application context.
     */
    internal var context = context
    /**
     * Language key used to read the name, description and note maps. A missing entry shows as
     * blank text, except for header titles, which assert the entry is present.
     */
    private var code = code
    /**
     * "menu" makes every row a grid card. "section" hands the choice to the display type and
     * column count. Any other value makes every row a header.
     */
    private var parentEntityType = parentEntityType
    /**
     * A header row whose id equals this value is styled as the page title (title2 size), and its
     * title is hidden when parentHideGridTitles is set.
     */
    private var parentEntityID = parentEntityID
    /**
     * Hides the parent header title and the grid card bottom parts. Grid taps on sections also
     * forward it to the nested menu.
     */
    internal var parentHideGridTitles = parentHideGridTitles
    /**
     * Together with parentDisplayType, this drives getItemViewType. A single-column grid also
     * loads the unprefixed full-size local image instead of the sq- copy.
     */
    private var parentNumberOfColumns = parentNumberOfColumns
    private var parentDisplayType = parentDisplayType
    /**
     * The list passed in is kept by reference, not copied. setList appends to this same list, so
     * the caller's list grows too.
     */
    private var children: ArrayList<FlatMenuItem> = children

    /**
     * Expand flags and line counts are kept per adapter position and are sized to the children;
     * setList grows them. createFadingEdgeAdapterView reads and writes them by position.
     */
    private var descriptionExpand = BooleanArray(children.size)
    private var descriptionLineCounts = IntArray(children.size)
    private var noteExpand = BooleanArray(children.size)
    private var noteLineCounts = IntArray(children.size)

    /**
     * Every slot starts collapsed, with a line count of zero, before any header is bound.
     */
    init {
        for (s in 0 until children.size) {
            descriptionExpand[s] = false
        }
        for (s in 0 until children.size) {
            descriptionLineCounts[s] = 0
        }
        for (s in 0 until children.size) {
            noteExpand[s] = false
        }
        for (s in 0 until children.size) {
            noteLineCounts[s] = 0
        }
    }

    /**
     * orientationChanged forwards to this dialog only while it exists and is showing.
     */
    private val campaignDialog: CampaignDialog = CampaignDialog()

    /**
     * View type 2 inflates the list card, 1 the grid card, and any other value the header layout.
     * This matches the values getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                ListViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitemview,
                        parent,
                        false
                    )
                )
            }
            1 -> {
                GridViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.griditemview,
                        parent,
                        false
                    )
                )
            }
            else -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.titledescriptionview,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Holders are recycled, so every branch sets the visibility of each view explicitly. A value
     * left over from a previous item would otherwise remain on screen.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            2 -> {
                holder as ListViewHolder

                val item = children[position]

                // If the name map or the language entry is missing, this yields an empty string,
                // and the title view is removed from the layout.
                val title = (item.name?.get(code)?.capitalize() ?: "").trim()

                if (title.isEmpty()) {
                    holder.cardTitleTextView.visibility = View.GONE
                } else {
                    holder.cardTitleTextView.visibility = View.VISIBLE
                    holder.cardTitleTextView.text = (item.name?.get(code)?.capitalize() ?: "").trim()
                }

                // properties is asserted non-null. Each badge is shown only when the list contains
                // its exact tag string.
                if (!item.properties!!.contains("signature")) {
                    holder.cardSignatureIcon.visibility = View.GONE
                } else {
                    holder.cardSignatureIcon.setImageResource(R.drawable.signaturebig)
                    holder.cardSignatureIcon.visibility = View.VISIBLE
                }
                if (!item.properties!!.contains("new")) {
                    holder.cardNewIcon.visibility = View.GONE
                } else {
                    holder.cardNewIcon.setImageResource(R.drawable.newbig)
                    holder.cardNewIcon.visibility = View.VISIBLE
                }
                if (!item.properties!!.contains("special-presentation")) {
                    holder.cardSpecialIcon.visibility = View.GONE
                } else {
                    holder.cardSpecialIcon.setImageResource(R.drawable.special_presentation)
                    holder.cardSpecialIcon.visibility = View.VISIBLE
                }

                val description = (item.description?.get(code)?.capitalize() ?: "").trim()

                if (description.isEmpty()) {
                    holder.cardDescriptionTextView.visibility = View.GONE
                } else {
                    holder.cardDescriptionTextView.visibility = View.VISIBLE
                    holder.cardDescriptionTextView.text = description
                }

                // The price starts hidden and stays hidden when prices is null.
                holder.cardPriceTextView.visibility = View.GONE

                /* Missing price values default to 0.0 */
                if (item.prices != null) {
                    // The 0.0 is written back into the item's own price objects, so the model
                    // itself changes. Later binds and the grid branch then see 0.0, and the !!
                    // reads below cannot fail.
                    for (p in item.prices!!) {
                        if (p.value == null) {
                            p.value = 0.0
                        }
                    }
                }

                if (item.prices != null) {
                    // A non-empty list makes the view visible even when no price is positive. In
                    // that case the text is empty.
                    if(item.prices!!.size > 0) {

                        // The theme's card text colour string is placed into each font tag exactly
                        // as stored.
                        val f = ShopManager.themesOptions ?.itemCardTextColor

                        var price = ""

                        for (p in item.prices!!) {
                            if(p.value!!> 0.0) {
                                // A definition missing for the default language counts as
                                // blank. A blank definition adds no quantity label.
                                val quantity = p.definition?.get(ShopManager.defaultLanguage!!) ?: ""

                                val quantityString = if(quantity.isNotEmpty()) {
                                    " $quantity"
                                } else {
                                    ""
                                }
                                // Each positive price adds a bold amount, then the quantity in the
                                // card text colour, then two en spaces. For example, two prices
                                // give "<b>A</b><font color='c'>
                                // Small</font>&ensp;&ensp;<b>B</b><font color='c'>
                                // Large</font>&ensp;&ensp;".
                                price = price + "<b>"+ShopManager.getPriceString(p)+"</b>"+"<font color='"+f+"'>"+quantityString +"</font>"+"&ensp;&ensp;"
                            }
                        }
                        // Html.fromHtml turns the built markup into styled text: bold amounts,
                        // coloured quantity labels and en-space gaps.
                        holder.cardPriceTextView.text = Html.fromHtml(price)
                        holder.cardPriceTextView.visibility = View.VISIBLE
                    } else {
                        holder.cardPriceTextView.visibility = View.GONE
                    }
                }

                if (item.image.isNullOrEmpty()) {
                    holder.cardImageView.visibility = View.GONE
                } else {
                    holder.cardImageView.visibility = View.VISIBLE

                    // The local sq- copy is used only when the file exists and the shop is neither
                    // in demo nor in preview mode. Otherwise the remote URL is built as imgixURL +
                    // image + "?" + squareImageParams.
                    val path = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(item.image!!)
                    val file = File(path)
                    if (file.exists() && ! ShopManager.isDemo && ! ShopManager.isPreview) {
                        holder.cardImageView.setImageURI(Utils.getMediaUriFromFile(file), this)
                    } else {
                        holder.cardImageView.setImageURI(FinedineApplication.imgixURL + item.image + "?" + FinedineApplication.squareImageParams, this)
                    }
                }

                val pair = Utils.iconSizeForScreens(6)
                val xx = pair.first
                val yy = pair.second

                // Bigger type adds 2sdp to each text size and sizes the add button at 18sdp and
                // the image at 65sdp. The default sizes are 12sdp and 55sdp, and the default path
                // also passes style tags. The shop typeface is applied only in bigger mode.
                if (ShopManager.biggerTypeOption) {

                    Utils.makeViewsBigger(this.context, arrayListOf(holder.cardTitleTextView, holder.cardDescriptionTextView, holder.cardPriceTextView), arrayListOf(), arrayListOf(holder.cardAddButtonIcon,  holder.cardImageView), arrayListOf(context.resources.getDimension(R.dimen._18sdp).toInt(), context.resources.getDimension(R.dimen._65sdp).toInt()),
                            arrayListOf(context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp), context.resources.getDimension(R.dimen.body2) + context.resources.getDimension(R.dimen._2sdp), context.resources.getDimension(R.dimen.highlight) + context.resources.getDimension(R.dimen._2sdp)))
                    if (ShopManager.shopFontTypeface != null) {
                        holder.cardTitleTextView.setTypeface(ShopManager.shopFontTypeface)
                    }
                } else {
                    Utils.makeViewsDefault(this.context, arrayListOf(holder.cardTitleTextView, holder.cardDescriptionTextView, holder.cardPriceTextView), arrayListOf(), arrayListOf(holder.cardAddButtonIcon,  holder.cardImageView), arrayListOf(context.resources.getDimension(R.dimen._12sdp).toInt(), context.resources.getDimension(R.dimen._55sdp).toInt()),
                            arrayListOf(context.resources.getDimension(R.dimen.title4), context.resources.getDimension(R.dimen.body2), context.resources.getDimension(R.dimen.highlight)), arrayListOf("title4", "body2", "highlight"))
                }

                // Color.parseColor throws IllegalArgumentException on a malformed string, so every
                // theme colour used here must be a valid colour string.
                if (ShopManager.themesOptions != null) {
                    holder.cardTitleTextView.setTextColor(Color.parseColor(ShopManager.themesOptions!!.itemCardTextColor))
                    holder.cardDescriptionTextView.setTextColor(Color.parseColor(ShopManager.themesOptions!!.itemCardTextColor))
                    holder.cardPriceTextView.setTextColor(Color.parseColor(ShopManager.themesOptions!!.itemCardPriceTextColor))
                    holder.cardAddButtonIcon.setColorFilter(
                        Color.parseColor(
                            ShopManager.themesOptions?.itemCardAddButtonBackgroundColor
                        )
                    )
                    // If the card colour differs from the menu background, it is used directly. If
                    // they are equal, the card uses a colour derived by Utils.getHSLColor with
                    // 0.04f. In both cases the same colour goes to the background filter
                    // (MULTIPLY) and to the card.
                    if (ShopManager.themesOptions!!.itemCardBackgroundColor != ShopManager.themesOptions!!.menuBackgroundColor) {
                        holder.backgroundColor.background.colorFilter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions!!.itemCardBackgroundColor), PorterDuff.Mode.MULTIPLY)
                        holder.backgroundCardView.setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions!!.itemCardBackgroundColor))
                    } else {
                        val whiteColorHSL =
                            Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.itemCardBackgroundColor), 0.04f)
                        val whiteColor = ColorUtils.HSLToColor(whiteColorHSL)
                        holder.backgroundColor.background.colorFilter = PorterDuffColorFilter(whiteColor, PorterDuff.Mode.MULTIPLY)
                        holder.backgroundCardView.setCardBackgroundColor(whiteColor)
                    }
                }

                // The listener is replaced on every bind, so it captures the item now in this row.
                // Navigation runs in the block given to Utils.animateElastic. Types other than
                // "section" and "item" do nothing on tap.
                holder.backgroundCardView.setOnClickListener {

                    Utils.animateElastic(it) {

                        if (item.type == "section") {
                            // A section reopens ClassicMenuActivity with the section id as the new
                            // parent. The list branch does not forward hideGridTitles.
                            val openClassicMenuAgainAtSpecificEntity =
                                Intent(context, ClassicMenuActivity::class.java)
                            openClassicMenuAgainAtSpecificEntity.putExtra(
                                "selectedParentID",
                                item.id
                            )
                            context.startActivity(openClassicMenuAgainAtSpecificEntity)
                            Utils.setViewAnimation(context as AppCompatActivity, 1)
                        } else if (item.type == "item") {
                            val openItemActivity = Intent(context, ItemActivity::class.java)
                            openItemActivity.putExtra("selectedItemID", item.id)
                            openItemActivity.putExtra("selectedItemParentID", item.parentId)
                            context.startActivity(openItemActivity)
                            Utils.setViewAnimation(context as AppCompatActivity, 1)
                        }


                    }
                }

                // OrderManager.showOrderButtons alone decides whether list cards show the add
                // button.
                if (OrderManager.showOrderButtons(context)) {
                    holder.cardAddButtonIcon.visibility = View.VISIBLE
                } else {
                    holder.cardAddButtonIcon.visibility = View.GONE
                }

            }

            1 -> {
                holder as GridViewHolder

                val item = children[position]

                holder.cardPriceTextView.visibility = View.GONE

                /* Missing price values default to 0.0 */
                if (item.prices != null) {
                    for (p in item.prices!!) {
                        if (p.value == null) {
                            p.value = 0.0
                        }
                    }
                }

                /* Shows the first positive price */
                if (item.prices != null) {
                    // Grid cards show only the first positive price, with no quantity label. break
                    // stops at that price.
                    for (p in item.prices!!) {
                        if(p.value!!> 0.0) {
                            holder.cardPriceTextView.text =
                                ShopManager.getPriceString(p)
                            holder.cardPriceTextView.visibility = View.VISIBLE
                            break
                        }
                    }
                }

                val title = (item.name?.get(code)?.capitalize() ?: "").trim()

                if (title.isEmpty()) {
                    holder.cardTitleTextView.visibility = View.GONE
                } else {
                    // INVISIBLE keeps the title's space in the layout while its lines are
                    // measured. The posted block runs after layout, when lineCount is known, and
                    // then makes the title visible.
                    holder.cardTitleTextView.visibility = View.INVISIBLE
                    holder.cardTitleTextView.text = (item.name?.get(code)?.capitalize() ?: "").trim()

                    /* Adjusts margins and vertical bias once the title's line count is known */
                    holder.cardTitleTextView.post {
                        // A wrapped title gets bias 0.05, margins 15/10/15/10 and a price bottom
                        // margin of 15. A one-line title gets bias 0.15, margins of 15 and a price
                        // bottom margin of 20. setMargins takes raw pixels.
                        if (holder.cardTitleTextView.lineCount > 1) {
                            (holder.cardTitleTextView.layoutParams as (ConstraintLayout.LayoutParams)).verticalBias =
                                0.05F
                            (holder.cardTitleTextView.layoutParams as (ConstraintLayout.LayoutParams)).setMargins(
                                15,
                                10,
                                15,
                                10
                            )
                            (holder.cardPriceTextView.layoutParams as (ConstraintLayout.LayoutParams)).setMargins(
                                0,
                                0,
                                0,
                                15
                            )
                        } else {
                            /* Margins of 15 on all sides for the title
                         * Bottom margin of 20 for the price */
                            (holder.cardTitleTextView.layoutParams as (ConstraintLayout.LayoutParams)).setMargins(
                                15,
                                15,
                                15,
                                15
                            )
                            (holder.cardPriceTextView.layoutParams as (ConstraintLayout.LayoutParams)).setMargins(
                                0,
                                0,
                                0,
                                20
                            )

                            /* Vertical bias of the title */
                            (holder.cardTitleTextView.layoutParams as (ConstraintLayout.LayoutParams)).verticalBias =
                                0.15F

                        }

                        holder.cardTitleTextView.visibility = View.VISIBLE

                        // The layout params were changed in place, so a new layout pass must be
                        // requested for the new margins and bias to apply.
                        holder.cardPriceTextView.requestLayout()
                        holder.cardTitleTextView.requestLayout()
                    }
                }
                if (!item.properties!!.contains("signature")) {
                    holder.cardSignatureIcon.visibility = View.GONE
                } else {
                    holder.cardSignatureIcon.setImageResource(R.drawable.signaturebig)
                    holder.cardSignatureIcon.visibility = View.VISIBLE
                }
                if (!item.properties!!.contains("new")) {
                    holder.cardNewIcon.visibility = View.GONE
                } else {
                    holder.cardNewIcon.setImageResource(R.drawable.newbig)
                    holder.cardNewIcon.visibility = View.VISIBLE
                }
                if (!item.properties!!.contains("special-presentation")) {
                    holder.cardSpecialIcon.visibility = View.GONE
                } else {
                    holder.cardSpecialIcon.setImageResource(R.drawable.special_presentation)
                    holder.cardSpecialIcon.visibility = View.VISIBLE
                }

                // The add button size is taken from this pair: first + second × 2 in bigger mode,
                // first + second otherwise.
                val pair = Utils.iconSizeForScreens(6)
                val xx = pair.first
                val yy = pair.second

                if (ShopManager.biggerTypeOption) {
                    Utils.makeViewsBigger(this.context, arrayListOf(holder.cardTitleTextView, holder.cardPriceTextView), arrayListOf(), arrayListOf(holder.cardAddButtonIcon),
                            arrayListOf(xx + yy * 2), arrayListOf(context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp), context.resources.getDimension(R.dimen.highlight) + context.resources.getDimension(R.dimen._2sdp)))
                    if (ShopManager.shopFontTypeface != null) {
                        holder.cardTitleTextView.setTypeface(ShopManager.shopFontTypeface)
                    }
                    // The bottom part, which holds the title and price, is 60sdp tall in bigger
                    // mode and 45sdp by default.
                    holder.bottomPart.layoutParams.height =
                        context.resources.getDimension(R.dimen._60sdp).toInt()
                    holder.bottomPart.requestLayout()
                } else {
                    Utils.makeViewsDefault(this.context, arrayListOf(holder.cardTitleTextView, holder.cardPriceTextView), arrayListOf(), arrayListOf(holder.cardAddButtonIcon),
                            arrayListOf(xx + yy), arrayListOf(context.resources.getDimension(R.dimen.title4), context.resources.getDimension(R.dimen.highlight)), arrayListOf("title4", "highlight"))
                    holder.bottomPart.layoutParams.height =
                        context.resources.getDimension(R.dimen._45sdp).toInt()
                    holder.bottomPart.requestLayout()
                }

                if (item.image.isNullOrEmpty()) {
                    // Unlike the list card, a grid card without an image keeps the image's space
                    // (INVISIBLE), so cards without images keep their shape in the grid.
                    holder.cardImageView.visibility = View.INVISIBLE
                } else {
                    holder.cardImageView.visibility = View.VISIBLE

                    val path : String

                    if (parentDisplayType == "grid" && parentNumberOfColumns == 1) {
                        path = context.applicationContext.filesDir.path + "/" + Utils.getImageName(item.image!!)
                    } else {
                        path = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(item.image!!)
                    }
                    val file = File(path)
                    if (file.exists() && ! ShopManager.isDemo && ! ShopManager.isPreview) {
                        holder.cardImageView.setImageURI(Utils.getMediaUriFromFile(file), this)

                        // This only logs whether the local URI is in Fresco's memory or disk
                        // cache. Any exception is swallowed, so the logging cannot stop binding.
                        try {
                            val imagePipeline = Fresco.getImagePipeline()
                            val isInDiskCacheNow = imagePipeline.isInDiskCache(Utils.getMediaUriFromFile(file))
                            val isInBitmapMemoryCacheNow = imagePipeline.isInBitmapMemoryCache(Utils.getMediaUriFromFile(file))
                            Log.i("FRESCO MEMORY or DISK: ", isInBitmapMemoryCacheNow.toString() + " | " + isInDiskCacheNow.toString()  + "   : " + Utils.getImageName(item.image!!))
                        } catch (e: Exception) {

                        }
                    } else {
                        holder.cardImageView.setImageURI(FinedineApplication.imgixURL + item.image + "?" + FinedineApplication.squareImageParams, this)
                    }
                }

                if (ShopManager.themesOptions != null) {
                    holder.cardTitleTextView.setTextColor(Color.parseColor(ShopManager.themesOptions!!.itemCardTextColor))
                    holder.cardPriceTextView.setTextColor(Color.parseColor(ShopManager.themesOptions!!.itemCardPriceTextColor))
                    holder.cardAddButtonIcon.setColorFilter(
                        Color.parseColor(
                            ShopManager.themesOptions?.itemCardAddButtonBackgroundColor
                        )
                    )
                    if (ShopManager.themesOptions!!.itemCardBackgroundColor != ShopManager.themesOptions!!.menuBackgroundColor) {
                        holder.backgroundColor.background.colorFilter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions!!.itemCardBackgroundColor), PorterDuff.Mode.MULTIPLY)
                        holder.backgroundCardView.setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions!!.itemCardBackgroundColor))
                    } else {
                        val whiteColorHSL = Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions ?.itemCardBackgroundColor), 0.04f)
                        val whiteColor = ColorUtils.HSLToColor(whiteColorHSL)
                        holder.backgroundColor.background.colorFilter = PorterDuffColorFilter(whiteColor, PorterDuff.Mode.MULTIPLY)
                        holder.backgroundCardView.setCardBackgroundColor(whiteColor)
                    }
                }

                holder.backgroundCardView.setOnClickListener {
                    Utils.animateElastic(it) {
                        if (item.type == "section") {
                            val openClassicMenuAgainAtSpecificEntity =
                                Intent(context, ClassicMenuActivity::class.java)
                            // The extra is added only when true. The nested menu therefore
                            // receives hideGridTitles only when titles are hidden here.
                            if (parentHideGridTitles) {
                                openClassicMenuAgainAtSpecificEntity.putExtra(
                                    "hideGridTitles",
                                    parentHideGridTitles
                                )
                            }
                            openClassicMenuAgainAtSpecificEntity.putExtra(
                                "selectedParentID",
                                item.id
                            )
                            context.startActivity(openClassicMenuAgainAtSpecificEntity)
                            Utils.setViewAnimation(context as AppCompatActivity, 1)
                        } else if (item.type == "item") {
                            val openItemActivity = Intent(context, ItemActivity::class.java)
                            openItemActivity.putExtra("selectedItemID", item.id)
                            openItemActivity.putExtra("selectedItemParentID", item.parentId)
                            context.startActivity(openItemActivity)
                            Utils.setViewAnimation(context as AppCompatActivity, 1)
                        }
                    }
                }

                if (ShopManager.shop?.options?.gridItemAddButtonEnabled != null) {
                    if (ShopManager.shop?.options?.gridItemAddButtonEnabled!!) {
                        holder.cardAddButtonIcon.visibility = View.VISIBLE
                    } else {
                        holder.cardAddButtonIcon.visibility = View.GONE
                    }
                }

                if (OrderManager.showOrderButtons(context)) {
                    holder.cardAddButtonIcon.visibility = View.VISIBLE
                } else {
                    holder.cardAddButtonIcon.visibility = View.GONE
                }

                /* Non-item entries: no price or add button, title centered vertically */
                if (item.type != "item") {
                    holder.cardPriceTextView.visibility = View.GONE
                    (holder.cardTitleTextView.layoutParams as (ConstraintLayout.LayoutParams)).verticalBias =
                        0.5F

                    holder.cardAddButtonIcon.visibility = View.GONE
                }

                if (parentNumberOfColumns == 1) {
                    // Single column: image takes the item's width with a 3:1 ratio
                    holder.cardImageView.layoutParams.width = holder.itemView.layoutParams.width
                    (holder.cardImageView.layoutParams as (ConstraintLayout.LayoutParams)).dimensionRatio = "3:1"
                    holder.cardImageView.requestLayout()
                }

                // With titles hidden, the whole bottom part is removed and the image corners are
                // rounded with a 5-pixel radius.
                if(parentHideGridTitles) {
                    holder.bottomPart.visibility = View.GONE
                    holder.cardImageView.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(5F))
                }
            }
            0 -> {
                holder as HeaderViewHolder

                val item = children[position]

                // The non-null assertion requires every header entry to have a name in the current
                // language. Description and note fall back to empty instead.
                val title = item.name?.get(code) !!.capitalize().trim()
                val description = (item.description?.get(code)?.capitalize() ?: "").trim()
                val note = (item.note?.get(code)?.capitalize() ?: "").trim()


                // The title is hidden when it is empty, or when this header is the parent entity
                // itself and titles are hidden.
                if (title.isEmpty() || (item.id == parentEntityID && parentHideGridTitles)) {
                    holder.headerTitleText.visibility = View.GONE
                } else {
                    holder.headerTitleText.visibility = View.VISIBLE
                    holder.headerTitleText.text = title
                }

                if (description.isEmpty()) {
                    holder.headerDescriptionText.visibility = View.GONE
                } else {
                    holder.headerDescriptionText.visibility = View.VISIBLE
                    holder.headerDescriptionText.text = description
                }

                if (note.isEmpty()) {
                    holder.headerNoteText.visibility = View.GONE
                } else {
                    holder.headerNoteText.visibility = View.VISIBLE
                    holder.headerNoteText.text = note
                }

                // Header colours change only when the theme has a non-empty header text colour.
                // That field is asserted non-null whenever themesOptions exists.
                if (ShopManager.themesOptions != null && ShopManager.themesOptions?.menuHeaderTextColor!!.isNotEmpty()) {
                    holder.headerTitleText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                    holder.headerDescriptionText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                    holder.headerNoteText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                }

                // The parent entity's own header uses title2 and child section headers use title3.
                // Example: in bigger mode a child header title is title3 + 2sdp.
                val normalSize = if (item.id == parentEntityID) context.resources.getDimension(R.dimen.title2) else context.resources.getDimension(R.dimen.title3)
                val normalTag = if (item.id == parentEntityID) "title2" else "title3"

                val biggerTitle = if (item.id == parentEntityID) context.resources.getDimension(R.dimen.title2) + context.resources.getDimension(
                        R.dimen._2sdp
                ) else context.resources.getDimension(R.dimen.title3) + context.resources.getDimension(R.dimen._2sdp)
                val biggerDescription = context.resources.getDimension(R.dimen.body1) + context.resources.getDimension(R.dimen._2sdp)
                val biggerNote = context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp)
                if (ShopManager.biggerTypeOption) {
                    Utils.makeViewsBigger(this.context,
                            arrayListOf(holder.headerTitleText, holder.headerDescriptionText, holder.headerNoteText), arrayListOf(), arrayListOf(), arrayListOf(),
                            arrayListOf(biggerTitle, biggerDescription, biggerNote))
                    if (ShopManager.shopFontTypeface != null) {
                        holder.headerTitleText.setTypeface(ShopManager.shopFontTypeface)
                    }
                } else {
                    Utils.makeViewsDefault(this.context, arrayListOf(holder.headerTitleText, holder.headerDescriptionText, holder.headerNoteText),
                            arrayListOf(), arrayListOf(),
                            arrayListOf(),
                            arrayListOf(normalSize, context.resources.getDimension(R.dimen.body1), context.resources.getDimension(R.dimen.title4))
                            , arrayListOf(normalTag, "body1", "body1"))
                }

                // The expand state is looked up by position in the arrays sized to the children.
                Utils.createFadingEdgeAdapterView(holder.fadingEdgeLayout, holder.headerDescriptionText, descriptionLineCounts, descriptionExpand, position)
                // The note has its own line-count and expand arrays, so expanding the description
                // at a position does not expand the note.
                Utils.createFadingEdgeAdapterView(holder.noteFadingEdgeLayout, holder.headerNoteText, noteLineCounts, noteExpand, position)
            }
        }
    }

    /**
     * Called through OrientationChangeListener. It forwards to the campaign dialog only while that
     * dialog is showing.
     */
    override fun orientationChanged() {
        if (campaignDialog.dialog != null) {
            if (campaignDialog.dialog !!.isShowing) {
                campaignDialog.orientationChanged()
            }
        }
    }

    /**
     * View types: 0 = header, 1 = grid card, 2 = list card.
     */
    override fun getItemViewType(position: Int): Int {
        // Worked cases: for a "section" shown as "grid" with 3 columns, every row is 1. With 1
        // column, child sections are 1 and all other rows are 2. For "list", items are 2 and all
        // other rows are 0. An unknown display type gives 0 for every row.
        return if (parentEntityType == "menu") {
            1
        } else if (parentEntityType == "section") {
            if (parentDisplayType == "list") {
                if(children[position].type == "section") {
                    0
                } else if(children[position].type == "item") {
                    2
                } else {
                    0
                }
            } else if (parentDisplayType == "grid") {
                if(parentNumberOfColumns > 1) {
                    1
                } else if(parentNumberOfColumns == 1) {
                    if(children[position].type == "section") {
                        1
                    } else {
                        2
                    }
                } else {
                    1
                }
            } else {
                0
            }
        } else {
            0
        }
    }

    /**
     * The row count is the children count, which is also the size of the per-position arrays after
     * setList.
     */
    override fun getItemCount(): Int {
        return children.size
    }

    /**
     * Runs for every row that leaves the window. It clears the pipeline's caches and then evicts
     * each child's local sq- image URI.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Fresco.getImagePipeline().clearCaches()
        clearFrescoCaches()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        Fresco.getImagePipeline().clearCaches()
        clearFrescoCaches()
    }

    /**
     * Appends to the existing children instead of replacing them, grows the per-position slots
     * with them, then notifies the rows added at the old end.
     */
    fun setList(newList: ArrayList<FlatMenuItem>) {
        // The old size is read before addAll so that the inserted range starts at the old end.
        // Example: with 10 children and 4 appended, copyOf(14) keeps the first 10 slots, adds 4
        // collapsed zero slots, and notifies rows 10 to 13.
        val oldSize = itemCount
        children.addAll(newList)
        descriptionExpand = descriptionExpand.copyOf(itemCount)
        descriptionLineCounts = descriptionLineCounts.copyOf(itemCount)
        noteExpand = noteExpand.copyOf(itemCount)
        noteLineCounts = noteLineCounts.copyOf(itemCount)
        notifyItemRangeInserted(oldSize, newList.size)
    }

    /**
     * Only the sq- prefixed local URIs are evicted. The unprefixed files used by single-column
     * grids and the remote URLs are not. Any exception is reported to Crashlytics and not
     * rethrown.
     */
    private fun clearFrescoCaches() {
        try {
            val imagePipeline = Fresco.getImagePipeline()
            for (item in children) {
                if(!item.image.isNullOrEmpty()) {
                    val path = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(item.image!!)
                    val file = File(path)
                    imagePipeline.evictFromCache(Utils.getMediaUriFromFile(file))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
