/*
 * Renders a flattened menu list as a staggered card grid with four view kinds: section headers
 * (0), full-width item cards with a left image (1), item cards with a top image for sections that
 * have more than one column (2), and campaign carousels built from ads (3). getItemViewType picks
 * the kind from each entry's model, type and parent section, and onBindViewHolder fills the
 * matching holder using theme colours, fonts and the language held by ShopManager. arrayList and
 * ingredientsList are shared state that must stay index-aligned, because ingredient rows are read
 * by adapter position. Binding a campaign can remove the ads that follow it from both lists and
 * then posts a full refresh. Header expand state lives in per-position arrays owned by the
 * adapter, and detaching views or the adapter clears Fresco's image caches.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alvelor.fdingredients.FDIngredients
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.FlatMenuItem
import com.alvelor.finedine.viewholders.CampaignViewHolder
import com.alvelor.finedine.viewholders.HeaderViewHolder
import com.alvelor.finedine.viewholders.PaperMenuViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tooltip.Tooltip
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * Adapter over the flattened menu; ingredientsList must hold one row per arrayList entry in the
 * same order, code is the language key used only for section headers, and menu supplies the id
 * that marks top-level sections.
 */
class PaperMenuFlexBoxAdapter(var context: Context, private val code: String, private var menu : Entity , private var ingredientsList : List<List<String>> ,
        private var arrayList: ArrayList<FlatMenuItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by campaign id; holds the ads merged into a campaign on its first bind, so later binds
     * still get the full list after those ads have been removed from arrayList.
     */
    private val campaignMap = HashMap<String, ArrayList<FlatMenuItem>>()

    // Keep track of the state of the description text view
    private var descriptionExpand = BooleanArray(arrayList.size) { false }
    /**
     * Sized to arrayList at construction and never resized; the shown code only ever removes
     * entries, so every later position still fits inside these arrays.
     */
    private var descriptionLineCounts = IntArray(arrayList.size) { 0 }

    // Keep track of the state of the note text view
    private var noteExpand = BooleanArray(arrayList.size) { false }
    /**
     * Indexed by adapter position like the description arrays and handed to
     * Utils.createFadingEdgeAdapterView, so a header's note keeps its line count and expanded
     * state across rebinds.
     */
    private var noteLineCounts = IntArray(arrayList.size) { 0 }

    /**
     * Types 1 and 2 share one card layout and differ only in how onBindViewHolder fills it; type 0
     * and any unknown type fall through to the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            1, 2 -> {
                val v1 = inflater.inflate(R.layout.item_papermenucard, parent, false)
                viewHolder = PaperMenuViewHolder(v1)
            }
            3 -> {
                val v1 = inflater.inflate(R.layout.item_campaign, parent, false)
                viewHolder = CampaignViewHolder(v1)
            }
            else -> {
                val v = inflater.inflate(R.layout.titledescriptionview, parent, false)
                viewHolder = HeaderViewHolder(v)
            }
        }
        return viewHolder
    }

    /**
     * Dispatches on the holder's view type, which getItemViewType derived from the same arrayList
     * entry, so each cast below matches the holder onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            3 -> { //CampaignViewHolder
                val data = arrayList[position]
                val campaignHolder = holder as CampaignViewHolder
                campaignHolder.video.visibility = View.GONE
                campaignHolder.webView.visibility = View.GONE
                // The carousel list starts with the campaign's own entry, whether or not it has
                // media.
                var tmplist = ArrayList<FlatMenuItem>()
                tmplist.add(data)
                campaignHolder.image.visibility = View.VISIBLE
                // Merge the following consecutive ads with media into this campaign
                while ((arrayList.size > (position + 1)) && (arrayList[position + 1].model == "ad")) {
                    // Only ads with a thumbnail or an image are merged, and the first ad with
                    // neither ends the run. For example, with [campaign, ad(thumbnail), ad(image),
                    // ad(none), item] at position 0, two ads are merged and removed, the loop
                    // stops at the media-less ad, and tmplist holds 3 entries.
                    if (!arrayList[position + 1].thumbnail.isNullOrEmpty()) {
                        tmplist.add(arrayList[position + 1])
                        arrayList.removeAt(position + 1)
                    } else if (!arrayList[position + 1].image.isNullOrEmpty()) {
                        tmplist.add(arrayList[position + 1])
                        arrayList.removeAt(position + 1)
                    } else {
                        break
                    }
                }
                // The merged ads leave the list: their ingredient rows go with them, and the rows
                // after them are bound again once this layout pass is over.
                if (tmplist.size > 1) {
                    // Worked example: at position 4 with 3 entries merged, take keeps rows 0..4
                    // and drop skips the first 7, so the two rows of the removed ads (5 and 6) go
                    // and row 5 again matches arrayList[5].
                    ingredientsList = ingredientsList.take(position + 1) + ingredientsList.drop(position + tmplist.size)
                    // RecyclerView rejects change notifications made while it is computing a
                    // layout, so the refresh is posted to the item view's queue instead of being
                    // sent from inside this bind.
                    campaignHolder.itemView.post { notifyDataSetChanged() }
                }

                // Read after the merge loop, which never removes the entry at position itself; a
                // null id throws here.
                val campaignId = arrayList[position].id
                // On a later bind the following ads are already gone, so the loop above finds
                // nothing to merge; the stored list from the first bind is used instead, which
                // keeps the carousel complete.
                if (!campaignMap.containsKey(campaignId!!)) {
                    campaignMap[campaignId] = tmplist
                } else {
                    tmplist = campaignMap[campaignId]!!
                }

                // A new carousel adapter is built on every bind, from the merged or cached list.
                val campaignAdapter = CampaignDialogPhotoAdapter(context, tmplist)
                campaignHolder.image.adapter = campaignAdapter

                // Bitmaps for the dots indicator are decoded from files in the app's files
                // directory, named by Utils.getImageName; the thumbnail wins over the image, and
                // an entry with neither adds no bitmap.
                val bitmaps = ArrayList<Bitmap>()
                for (item in tmplist) {
                    if (!item.thumbnail.isNullOrEmpty()) {
                        val fileMedia = context.applicationContext.filesDir.path + "/" + Utils.getImageName(item.thumbnail!!)
                        bitmaps.add(BitmapFactory.decodeFile(File(fileMedia).path))
                    } else if (!item.image.isNullOrEmpty()) {
                        val fileMedia = context.applicationContext.filesDir.path + "/" + Utils.getImageName(item.image!!)
                        bitmaps.add(BitmapFactory.decodeFile(File(fileMedia).path))
                    }
                }
                // Dots appear only when the carousel has more than one ad; the image view is cast
                // to ViewPager so the indicator can follow its pages.
                if(tmplist.size > 1) {
                    campaignHolder.dotsIndicator.visibility = View.VISIBLE
                    campaignHolder.dotsIndicator.setBitmapArray(bitmaps)
                    campaignHolder.dotsIndicator.setViewPager(campaignHolder.image as ViewPager)
                } else {
                    campaignHolder.dotsIndicator.visibility = View.GONE
                }
                // Card height is half of FinedineApplication.smallestScreenSize minus 25; for
                // example, a value of 720 gives a height of 335.
                campaignHolder.cardView.layoutParams.height = (FinedineApplication.smallestScreenSize / 2) - 25
                // The height is changed in place on the existing layout params, so a new layout
                // pass has to be requested for it to take effect.
                campaignHolder.cardView.requestLayout()

            }
            // Type 2: an item in a section with more than one column; the card shows a vertical
            // line and a top image, and it is not made full span, so it takes up a single grid
            // column.
            2 -> {
                val data = arrayList[position]

                val vh = holder as PaperMenuViewHolder
                initEntityTitle(vh, data)

                setItemIngredients(data, position, vh)

                vh.verticalLine.visibility = View.VISIBLE

                vh.leftCardImageView.visibility = View.GONE

                if (data?.image.isNullOrEmpty()) {
                    vh.topCardImageView.visibility = View.GONE
                } else {
                    vh.topCardImageView.visibility = View.VISIBLE
                    // A local square copy ("sq-" plus the image name in the files directory) is
                    // used only when it exists and the shop is neither in demo nor preview mode;
                    // otherwise the image loads from the imgix URL with the square image
                    // parameters.
                    val fileSQ = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(data.image!!)
                    val fileMediaSQ = File(fileSQ)
                    if (fileMediaSQ.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                        vh.topCardImageView.setImageURI(Utils.getMediaUriFromFile(fileMediaSQ), context.applicationContext)
                    } else {
                        vh.topCardImageView.setImageURI(FinedineApplication.imgixURL + data?.image + "?" + FinedineApplication.squareImageParams, context.applicationContext)
                    }
                }

                val itemDescription = vh.description
                // The description is taken in ShopManager.defaultLanguage and trimmed; a missing,
                // empty or blank text hides the view. The !! throws if no default language is set.
                val itemDescriptionString = data.description?.get(ShopManager.defaultLanguage!!)?.trim()

                if (itemDescriptionString.isNullOrEmpty()) {
                    itemDescription.visibility = View.GONE
                } else {
                    itemDescription.visibility = View.VISIBLE
                    itemDescription.text = itemDescriptionString

                    itemDescription.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                }

                // The container is shown for a non-empty price list and hidden for an empty one;
                // when prices is null the container is left as it was.
                if (data?.prices != null) {
                    if (data.prices!!.size > 0) {
                        vh.priceContainer.visibility = View.VISIBLE
                    } else {
                        vh.priceContainer.visibility = View.GONE
                    }
                    // Type 2 holders are recycled, so rows from an item bound earlier have to be
                    // cleared first, or prices from different items would pile up.
                    if (vh.priceContainer.childCount > 0) {
                        vh.priceContainer.removeAllViews()
                    }
                    var priceIndex = 0
                    for (pr in data.prices!!) {
                        // Each price gets its own horizontal row holding the price text, an
                        // optional dot with calories, and a trailing separator. A price with a
                        // null value still adds a row, which is empty apart from any separator.
                        val row = createRow()
                        if (pr.value != null) {
                            var price = ""
                            // A positive value shows the formatted price and its definition; a
                            // zero or negative value shows only the calories, if there are any.
                            if (pr.value!! > 0) {
                                price = ShopManager.getPriceString(pr)

                                pr.definition?.get(ShopManager.defaultLanguage!!)
                                var priceProperty = pr.definition?.get(ShopManager.defaultLanguage!!)

                                // With no definition in the default language, this becomes
                                // empty, so the font wrapper on the next lines is skipped.
                                priceProperty = priceProperty?.let { " $it" } ?: ""

                                val color = ShopManager.themesOptions?.itemDetailTextColor
                                val priceColor = ShopManager.themesOptions?.itemPriceTextColor

                                if (priceProperty.isNotEmpty()) {
                                    priceProperty = "<font color='$color'>$priceProperty</font>"
                                }
                                // Example: for a price string P with the definition "Large", this
                                // yields <font color='priceColor'>P</font><font
                                // color='detailColor'> Large</font>; with no definition, only the
                                // first font tag remains.
                                price = "<font color='$priceColor'>$price</font>$priceProperty"

                                // addPriceText runs the string through Html.fromHtml, so the font
                                // tags become coloured spans.
                                val priceText = addPriceText(price)

                                // Replaces the regular font that addPriceText already set with the
                                // semibold one, if it loads.
                                val testTypeface = Utils.getFontSafely(context, R.font.open_sans_semibold)
                                if (testTypeface != null) {
                                    priceText.typeface = testTypeface
                                }
                                row.addView(priceText)

                                // Null calories count as 0, so the dot and calories text appear
                                // only for a positive amount.
                                if ((pr.calories ?: 0.0) > 0) {
                                    val caloriesIcon = addImageView(R.drawable.doticon)
                                    // Overrides the icon size that addImageView computed,
                                    // shrinking the dot to 4 by 4 pixels.
                                    caloriesIcon.layoutParams.width = 4
                                    caloriesIcon.layoutParams.height = 4
                                    caloriesIcon.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                                    row.addView(caloriesIcon)

                                    //add calories
                                    addCaloriesText(pr, row)
                                }
                            } else {
                                if ((pr.calories ?: 0.0) > 0) {
                                    //add calories
                                    addCaloriesText(pr, row)
                                }
                            }

                        }
                        // Every row except the last ends with a separator; with 3 prices, rows 0
                        // and 1 get " | " and row 2 does not.
                        if (priceIndex < data.prices!!.size - 1) {
                            row.addView(addTextView(" | "))
                        }
                        vh.priceContainer.addView(row)
                        priceIndex += 1

                    }
                }

                // The bigger-type option adds _2sdp to the title4 text size; both calls receive
                // the description and the left image, even though this card type hides the left
                // image.
                if (ShopManager.biggerTypeOption) {
                    Utils.makeViewsBigger(context, arrayListOf(vh.description), arrayListOf(), arrayListOf(vh.leftCardImageView), arrayListOf(230), arrayListOf(context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp)))
                } else {
                    Utils.makeViewsDefault(context, arrayListOf(vh.description), arrayListOf(), arrayListOf(vh.leftCardImageView), arrayListOf(210), arrayListOf(context.resources.getDimension(R.dimen.title4)), arrayListOf("nobody"))
                }
            }
            // Type 1: an item whose parent has at most one column or cannot be found; the card
            // spans every column, shows a left image and hides the top image.
            1 -> {

                val arrayWrapper = arrayList[position]
                val cardVh = holder as PaperMenuViewHolder
                val lp = holder.itemView.layoutParams
                // Full span applies only under a StaggeredGridLayoutManager; the check skips it
                // for other layout managers.
                if (lp is StaggeredGridLayoutManager.LayoutParams) {
                    lp.isFullSpan = true
                }
                // Non-recyclable holders are not reused for other positions, but a refresh such as
                // the posted notifyDataSetChanged can bind the same holder again.
                holder.setIsRecyclable(false)

                initEntityTitle(cardVh, arrayWrapper)

                setItemIngredients(arrayWrapper, position, cardVh)

                cardVh.topCardImageView.visibility = View.GONE

                // Same local-copy-or-imgix choice as the type 2 card, applied to the left image
                // instead of the top one.
                if (arrayWrapper?.image.isNullOrEmpty()) {
                    cardVh.leftCardImageView.visibility = View.GONE
                } else {
                    cardVh.leftCardImageView.visibility = View.VISIBLE
                    val fileSQ = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(arrayWrapper.image!!)
                    val fileMediaSQ = File(fileSQ)
                    if (fileMediaSQ.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                        cardVh.leftCardImageView.setImageURI(Utils.getMediaUriFromFile(fileMediaSQ), context.applicationContext)
                    } else {
                        cardVh.leftCardImageView.setImageURI(FinedineApplication.imgixURL + arrayWrapper?.image + "?" + FinedineApplication.squareImageParams, context.applicationContext)
                    }
                }

                val itemDescription = cardVh.description
                val itemDescriptionString = arrayWrapper.description?.get(ShopManager.defaultLanguage!!)?.trim()
                if (itemDescriptionString.isNullOrEmpty()) {
                    itemDescription.visibility = View.GONE
                } else {
                    itemDescription.visibility = View.VISIBLE
                    itemDescription.text = itemDescriptionString

                    itemDescription.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                }

                if (arrayWrapper?.prices != null) {
                    if (arrayWrapper.prices!!.size > 0) {
                        cardVh.priceContainer.visibility = View.VISIBLE
                    } else {
                        cardVh.priceContainer.visibility = View.GONE
                    }
                    var priceIndex = 0
                    for (pr in arrayWrapper.prices!!) {
                        val row = createRow()
                        if (pr.value != null) {
                            var price = ""
                            if (pr.value!! > 0) {
                                price = ShopManager.getPriceString(pr)

                                pr.definition?.get(ShopManager.defaultLanguage!!)
                                var priceProperty = pr.definition?.get(ShopManager.defaultLanguage!!)

                                priceProperty = priceProperty?.let { " $it" } ?: ""

                                val color = ShopManager.themesOptions?.itemDetailTextColor
                                val priceColor = ShopManager.themesOptions?.itemPriceTextColor

                                if (priceProperty.isNotEmpty()) {
                                    priceProperty = "<font color='$color'>$priceProperty</font>"
                                }
                                price = "<font color='$priceColor'>$price</font>$priceProperty"

                                val priceText = addPriceText(price)

                                val testTypeface = Utils.getFontSafely(context, R.font.open_sans_semibold)
                                if (testTypeface != null) {
                                    priceText.typeface = testTypeface
                                }
                                row.addView(priceText)

                                if ((pr.calories ?: 0.0) > 0) {
                                    val caloriesIcon = addImageView(R.drawable.doticon)
                                    caloriesIcon.layoutParams.width = 4
                                    caloriesIcon.layoutParams.height = 4
                                    caloriesIcon.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                                    row.addView(caloriesIcon)

                                    //add calories
                                    addCaloriesText(pr, row)
                                }
                            } else {
                                if ((pr.calories ?: 0.0) > 0) {
                                    //add calories
                                    addCaloriesText(pr, row)
                                }
                            }
                        }
                        if (priceIndex < arrayWrapper.prices!!.size - 1) {
                            row.addView(addTextView(" | "))
                        }
                        // This container is never cleared. Rows are added only while it holds
                        // fewer children than there are prices, so on a rebind of a holder that is
                        // already full, for example 2 prices and 2 existing rows, the newly built
                        // rows are dropped and the old ones stay.
                        if (cardVh.priceContainer.childCount < arrayWrapper.prices!!.size) {
                            cardVh.priceContainer.addView(row)
                        }
                        priceIndex += 1
                    }
                }

                if (ShopManager.biggerTypeOption) {
                    Utils.makeViewsBigger(context, arrayListOf(cardVh.description), arrayListOf(), arrayListOf(cardVh.leftCardImageView), arrayListOf(230), arrayListOf(context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp)))
                } else {
                    Utils.makeViewsDefault(context, arrayListOf(cardVh.description), arrayListOf(), arrayListOf(cardVh.leftCardImageView), arrayListOf(210), arrayListOf(context.resources.getDimension(R.dimen.title4)), arrayListOf("nobody"))
                }
            }
            // Type 0: a section header, also used for unknown models and types; it spans every
            // column and is kept out of recycling.
            0 -> {
                val viewHolder = holder as HeaderViewHolder

                val lp2 = holder.itemView.layoutParams
                if (lp2 is StaggeredGridLayoutManager.LayoutParams) {
                    lp2.isFullSpan = true
                }

                holder.setIsRecyclable(false)

                val data = arrayList[position]

                // Headers use the adapter's code language rather than ShopManager.defaultLanguage;
                // a missing text becomes empty and its view is hidden.
                val titleText = data.name?.get(code)?.capitalize()?.trim() ?: ""
                if (titleText.isEmpty()) {
                    viewHolder.headerTitleText.visibility = View.GONE
                } else {
                    viewHolder.headerTitleText.visibility = View.VISIBLE
                    viewHolder.headerTitleText.text = titleText
                }

                val descriptionText = data.description?.get(code)?.capitalize()?.trim() ?: ""
                if (descriptionText.isEmpty()) {
                    viewHolder.headerDescriptionText.visibility = View.GONE
                } else {
                    viewHolder.headerDescriptionText.visibility = View.VISIBLE
                    viewHolder.headerDescriptionText.text = descriptionText
                }

                val noteText = data.note?.get(code)?.capitalize()?.trim() ?: ""
                if (noteText.isEmpty()) {
                    viewHolder.headerNoteText.visibility = View.GONE
                } else {
                    viewHolder.headerNoteText.visibility = View.VISIBLE
                    viewHolder.headerNoteText.text = noteText
                }

                // The header colour is applied only when a theme is set; without one, the three
                // texts keep their layout colours.
                if (ShopManager.themesOptions != null && ShopManager.themesOptions?.menuHeaderTextColor!!.isNotEmpty()) {
                    viewHolder.headerTitleText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                    viewHolder.headerDescriptionText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                    viewHolder.headerNoteText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                }

                // A section whose parent is the menu itself is top-level and gets the title2 size;
                // deeper sections get title3.
                val titleTextSize = if (data.parentId == menu.id) context.resources.getDimension(R.dimen.title2) else context.resources.getDimension(R.dimen.title3)
                val titleFontType = if (data.parentId == menu.id) "title2" else "title3"
                // The bigger sizes add _2sdp to the matching default sizes.
                val biggerTitleTextSize = if (data.parentId == menu.id) context.resources.getDimension(R.dimen.title2) + context.resources.getDimension(R.dimen._2sdp) else context.resources.getDimension(R.dimen.title3) + context.resources.getDimension(R.dimen._2sdp)

                val bodyTextSize = context.resources.getDimension(R.dimen.body1)
                val biggerBodyTextSize = context.resources.getDimension(R.dimen.body1) + context.resources.getDimension(R.dimen._2sdp)

                val captionTextSize = context.resources.getDimension(R.dimen.title4)
                val biggerCaptionTextSize = context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp)

                if (ShopManager.biggerTypeOption) {
                    // The sizes are given in the same order as the views: title, description,
                    // note. Under bigger type, the shop font also replaces the title's typeface.
                    Utils.makeViewsBigger(context, arrayListOf(viewHolder.headerTitleText, viewHolder.headerDescriptionText, viewHolder.headerNoteText), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(biggerTitleTextSize, biggerBodyTextSize, biggerCaptionTextSize))

                    val fontFamilyTypeface = ShopManager.shopFontTypeface
                    if (fontFamilyTypeface != null) {
                        viewHolder.headerTitleText.typeface = fontFamilyTypeface
                    }

                } else {
                    // The font type names line up with the sizes, so the title uses title2 or
                    // title3 and both the description and the note use body1.
                    Utils.makeViewsDefault(context, arrayListOf(viewHolder.headerTitleText, viewHolder.headerDescriptionText, viewHolder.headerNoteText), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(titleTextSize, bodyTextSize, captionTextSize), arrayListOf(titleFontType, "body1", "body1"))
                }

                //set up text view tracker
                Utils.createFadingEdgeAdapterView(viewHolder.fadingEdgeLayout, viewHolder.headerDescriptionText, descriptionLineCounts, descriptionExpand, position)
                // Because the line counts and expand flags live in adapter-owned arrays indexed by
                // position, a header's collapsed or expanded state survives rebinds.
                Utils.createFadingEdgeAdapterView(viewHolder.noteFadingEdgeLayout, viewHolder.headerNoteText, noteLineCounts, noteExpand, position)
            }
        }
    }

    /**
     * The method adds the ingredient icons for an item of type "item"
     * @param arrayWrapper the item to display
     * @param position the position of the item in the adapter's list
     * @param cardVh the ViewHolder instance
     */
    private fun setItemIngredients(arrayWrapper: FlatMenuItem, position: Int, cardVh: PaperMenuViewHolder) {
        // Only entries of type "item" get icons; for other types the container is left untouched.
        // ingredientsList[position] must exist, which depends on the two lists staying aligned.
        if (arrayWrapper.type == "item") {
            if (ingredientsList[position].size > 0) {
                cardVh.ingredientContainer.visibility = View.VISIBLE
                // Old icons are removed before the new set is added, so a rebind does not
                // duplicate them.
                if (cardVh.ingredientContainer.childCount > 0) {
                    cardVh.ingredientContainer.removeAllViews()
                    cardVh.ingredientContainer.addView(initIngredientWarnings(ingredientsList[position]))
                } else {
                    cardVh.ingredientContainer.addView(initIngredientWarnings(ingredientsList[position]))
                }
            } else {
                cardVh.ingredientContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Maps each entry to its view type; onCreateViewHolder and onBindViewHolder branch on these
     * same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            arrayList[position].model == "entity" -> {
                when {
                    arrayList[position].type == "section" -> {
                        0
                    }
                    arrayList[position].type == "item" -> {
                        // Looks up the item's parent by id with a linear scan on every call. A
                        // parent with columns 2 yields type 2; a missing parent or null columns
                        // (counted as 0) yields type 1.
                        val item = arrayList.find { it.id == arrayList[position].parentId }
                        if (item == null) 1 else if ((item.columns ?: 0) > 1) 2 else 1
                    }
                    else -> {
                        0
                    }
                }
            }
            // Every ad yields type 3, but ads merged into a campaign leave arrayList, so only the
            // first ad of each run is ever bound.
            arrayList[position].model == "ad"  -> {
                3
            }
            else -> {
                0
            }
        }
    }

    /**
     * Reflects removals made while binding campaigns, which is why the posted refresh is needed.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * A full-width horizontal row with left gravity, used for price lines and rows of ingredient
     * icons.
     */
    private fun createRow(): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.LEFT
        linearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        return linearLayout
    }

    /**
     * The unit is calories only when the shop option caloriesUnit is "cal", and kilocalories in
     * every other case, including when there is no shop or no options. Whole amounts drop their
     * decimals, so 250.0 gives "250 " plus the unit, while 12.5 gives "12.5 " plus the unit.
     */
    private fun addCaloriesText(pr : EntityPrice, linearLayout: LinearLayout) {
        var calories: String
        if(ShopManager.shop != null && ShopManager.shop?.options != null && ShopManager.shop?.options?.caloriesUnit == "cal") {
            calories = if (Utils.isInteger(pr.calories ?: 0.0)) {
                "${(pr.calories ?: 0.0).toInt()} ${context.getString(R.string.calories)}"
            } else {
                String.format("%s ", pr.calories ?: 0.0) + context.getString(R.string.calories)
            }
        } else {
            calories = if (Utils.isInteger(pr.calories ?: 0.0)) {
                "${(pr.calories ?: 0.0).toInt()} ${context.getString(R.string.kilocalories)}"
            } else {
                String.format("%s ", pr.calories ?: 0.0) + context.getString(R.string.kilocalories)
            }
        }

        val caloriesText = addTextView(calories)
        caloriesText.text = calories

        linearLayout.addView(caloriesText)
    }

    /**
     * Builds a detail-coloured body2 text with the default-language locale, the Nunito Sans font
     * when it loads, and 4-pixel margins; it is used for separators and calories.
     */
    private fun addTextView(text: String): TextView {
        val textView = TextView(context)
        textView.textLocale = Locale(ShopManager.defaultLanguage!!)

        textView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
        val testTypeface = Utils.getFontSafely(context, R.font.nunito_sans)
        if (testTypeface != null) {
            textView.typeface = testTypeface
        }

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(context, arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.body2) + context.resources.getDimension(R.dimen._2sdp)))
        } else {
            Utils.makeViewsDefault(context, arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.body2)), arrayListOf("body2"))
        }

        textView.text = text
        val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp2.gravity = Gravity.LEFT
        lp2.setMargins(4,4,4,4)
        textView.layoutParams = lp2

        return textView
    }

    /**
     * Icon size comes from Utils.iconSizeForScreens(15) as a pair: first plus second by default,
     * and first plus twice second under bigger type. Callers may override the size afterwards.
     */
    private fun addImageView(resourceId: Int): ImageView {
        val imageView = ImageView(context)
        imageView.setImageResource(resourceId)

        val itemIconSize = Utils.iconSizeForScreens(15)
        val lp2: LinearLayout.LayoutParams
        if (ShopManager.biggerTypeOption) {
            lp2 = LinearLayout.LayoutParams(itemIconSize.first + 2 * itemIconSize.second, itemIconSize.first + 2 * itemIconSize.second)
        } else {
            lp2 = LinearLayout.LayoutParams(itemIconSize.first + itemIconSize.second, itemIconSize.first + itemIconSize.second)
        }

        lp2.setMargins(4, 4, 4, 4)
        lp2.gravity = Gravity.CENTER
        imageView.layoutParams = lp2

        return imageView
    }

    /**
     * Adds icon spans after the title. With more than one property, both the "new" and the
     * "signature" icons are shown whatever the properties are; with one property, only "new" or
     * "signature" adds an icon, and any other value adds none.
     */
    private fun initEntityTitle(cardHolder: PaperMenuViewHolder, entity: FlatMenuItem) {
        val titleText = addItemTitle(entity)
        if (entity?.properties != null) {
            //handle multiple icons
            if (entity.properties!!.size > 1) {
                // Four trailing spaces give two slots: for a title of length L, the "new" icon
                // replaces the space at L-4 and the signature icon the one at L-2, with a plain
                // space left between and after them.
                titleText.text = "${titleText.text}    "
                val drawable = ContextCompat.getDrawable(context, R.drawable.newbig) as BitmapDrawable
                // Icons are scaled to 32 by 32 pixels before being wrapped in ImageSpans.
                val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, 32, 32, true)
                val newIcon = ImageSpan(context, bitmap)
                val newSpannable = SpannableString(titleText.text)
                val newOffset = titleText.text.toString().length - 4
                newSpannable.setSpan(newIcon, newOffset, newOffset + 1, 0)
                val drawable1 = ContextCompat.getDrawable(context, R.drawable.signature) as BitmapDrawable
                val bitmap1 = Bitmap.createScaledBitmap(drawable1.bitmap, 32, 32, true)
                val signatureIcon = ImageSpan(context, bitmap1)
                val signatureOffset = titleText.text.toString().length - 2
                newSpannable.setSpan(signatureIcon, signatureOffset, signatureOffset + 1, 0)
                titleText.text = newSpannable
            } else if (entity.properties!!.size == 1) {
                if (entity.properties?.get(0) == "new") {
                    // Two trailing spaces: the icon replaces the first one, at L-2, and the last
                    // stays as padding.
                    titleText.text = "${titleText.text}  "
                    val drawable = ContextCompat.getDrawable(context, R.drawable.newbig) as BitmapDrawable
                    val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, 32, 32, true)
                    val newIcon = ImageSpan(context, bitmap)
                    val newSpannable = SpannableString(titleText.text)
                    val newOffset = titleText.text.toString().length - 2
                    newSpannable.setSpan(newIcon, newOffset, newOffset + 1, 0)
                    titleText.text = newSpannable
                } else if (entity.properties?.get(0) == "signature") {
                    titleText.text = "${titleText.text}  "
                    val drawable = ContextCompat.getDrawable(context, R.drawable.signature) as BitmapDrawable
                    val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, 32, 32, true)
                    val signatureIcon = ImageSpan(context, bitmap)
                    val titleSpannable = SpannableString(titleText.text)
                    val titleOffset = titleText.text.toString().length - 2
                    titleSpannable.setSpan(signatureIcon, titleOffset, titleOffset + 1, 0)
                    titleText.text = titleSpannable
                }
            }
        }
        // The title view is rebuilt on every bind, so any previous one is removed before the new
        // one is added.
        if (cardHolder.itemTitleContainer.childCount > 0) {
            cardHolder.itemTitleContainer.removeAllViews()
            cardHolder.itemTitleContainer.addView(titleText)
        } else {
            cardHolder.itemTitleContainer.addView(titleText)
        }
    }

    /**
     * Returns a vertical column of icon rows. Additives are gathered separately and shown as one
     * "additives" icon in the last row. The tooltip variable is shared by every click handler in
     * this column, so opening one tooltip dismisses the one shown before.
     */
    private fun initIngredientWarnings(ingredientWarnings : List<String>): LinearLayout {
        val scrollView = createColoumn()
        var tooltip: Tooltip? = null
        var index = 0
        val ingredientIconSize = Utils.iconSizeForScreens(15)
        val additiveNameString = mutableListOf<String>()
        var linearLayout = createRow()

        for (ingredientName in ingredientWarnings) {
            // Additive names are kept in their underscore form and shown later in the additives
            // tooltip instead of getting icons of their own.
            if (FDIngredients.isAdditive(FDIngredients.getNameWithUnderscore(ingredientName))) {
                additiveNameString.add(FDIngredients.getNameWithUnderscore(ingredientName))
            } else {
                val ingredientImage = FDIngredients.getIngredientView(context, ingredientName, ingredientIconSize, ShopManager.biggerTypeOption, Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                if (ingredientImage != null) {
                    // Overrides the size given to getIngredientView, fixing each icon at 32 by 32
                    // pixels.
                    ingredientImage.layoutParams.width = 32
                    ingredientImage.layoutParams.height = 32

                    // A tap plays an elastic animation, then shows a tooltip above the icon with
                    // the ingredient's name, found as a string resource named after its underscore
                    // form.
                    ingredientImage.setOnClickListener { button ->
                        Utils.animateElastic(button, 0.9f, onFinish = {
                            if (tooltip != null && tooltip!!.isShowing) {
                                tooltip!!.dismiss()
                            }
                            button.requestLayout()
                            val ingredientNameResId = context.resources.getIdentifier(FDIngredients.getNameWithUnderscore(ingredientName) , "string", context.packageName)
                            val ingredientNameString = context.getString(ingredientNameResId).capitalize()
                            val tooltipBuilder = Tooltip.Builder(button)
                                    .setText(ingredientNameString)
                                    .setGravity(Gravity.TOP)
                                    .setCornerRadius(10f)
                                    .setPadding(10)
                                    .setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailBackgroundColor))
                                    .setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                                    .setCancelable(true)

                            val testTypeface = Utils.getFontSafely(context, R.font.nunito_sans)
                            if (testTypeface != null) {
                                tooltipBuilder.setTypeface(testTypeface)
                            }

                            tooltip = tooltipBuilder.show()
                        })
                    }
                    // index counts every non-additive ingredient, even those whose view is null. A
                    // new row starts at 0, 8, 16, and so on: with 10 icons, the column gets an
                    // empty first row, a row of 8 and a row of 2.
                    if (index % 8 == 0) {
                        scrollView.addView(linearLayout)
                        linearLayout = createRow()
                    }
                    linearLayout.addView(ingredientImage)
                }
                index += 1
            }
        }

        // Adds the last partly filled row; after this the column always has at least one row.
        scrollView.addView(linearLayout)

        // Joins the localized additive names with commas and no spaces, for example "Name1,Name2";
        // a name without a string resource adds nothing but still gets its comma.
        var stringIngredientNames = ""
        for ((additiveIndex, additiveName) in additiveNameString.withIndex()) {
            val ingredientNameResId = FDIngredients.getResId(FDIngredients.getNameWithUnderscore(additiveName), R.string::class.java)
            if (ingredientNameResId != -1) {
                stringIngredientNames += context.getString(ingredientNameResId)
            }
            if (additiveIndex < (additiveNameString.size - 1)) {
                stringIngredientNames += ","
            }
        }

        if (additiveNameString.isNotEmpty()) {
            // A single additives icon stands for all the additives; it is made only when at least
            // one was found.
            val ingredientImage = FDIngredients.getIngredientView(context, "additives", ingredientIconSize, ShopManager.biggerTypeOption, Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            if (ingredientImage != null) {
                ingredientImage.layoutParams.width = 32
                ingredientImage.layoutParams.height = 32

                ingredientImage.setOnClickListener { button ->
                    Utils.animateElastic(button, 0.9f, onFinish = {

                        if (tooltip != null && tooltip!!.isShowing) {
                            tooltip!!.dismiss()
                        }
                        val tooltipBuiler = Tooltip.Builder(button)
                                .setText(stringIngredientNames)
                                .setGravity(Gravity.TOP)
                                .setCornerRadius(10f)
                                .setPadding(10)
                                .setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailBackgroundColor))
                                .setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                                .setCancelable(true)
                        val testTypeface = Utils.getFontSafely(context, R.font.nunito_sans)
                        if (testTypeface != null) {
                            tooltipBuiler.setTypeface(testTypeface)
                        }

                        tooltip = tooltipBuiler.show()
                        val handler = Handler()
                        val runnable = Runnable {
                            // Unlike the ingredient tooltips, this one closes by itself 4000 ms
                            // after it appears, through a Handler on the thread that handled the
                            // click.
                            tooltip?.dismiss()
                        }
                        handler.postDelayed(runnable, (4000).toLong())
                    })
                }
                // Since the column already holds a row, the additives icon joins the final row,
                // after any ingredient icons.
                if (scrollView.childCount > 0) {
                    val lastView = scrollView.getChildAt(scrollView.childCount - 1) as LinearLayout
                    lastView.addView(ingredientImage)
                }
            }
        }
        return scrollView
    }

    /**
     * A full-width vertical container that stacks the ingredient icon rows.
     */
    private fun createColoumn(): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.LEFT
        linearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        return linearLayout
    }

    /**
     * Sets the locale, font and body2 size like addTextView, but parses the text as HTML and
     * leaves the colour to its font tags.
     */
    private fun addPriceText(text: String): TextView {
        val priceText = TextView(context)
        priceText.textLocale = Locale(ShopManager.defaultLanguage!!)

        val testTypeface = Utils.getFontSafely(context, R.font.nunito_sans)
        if (testTypeface != null) {
            priceText.typeface = testTypeface
        }

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(context, arrayListOf(priceText), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.body2) + context.resources.getDimension(R.dimen._2sdp)))
        } else {
            Utils.makeViewsDefault(context, arrayListOf(priceText), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.body2)), arrayListOf("body2"))
        }

        priceText.text = Html.fromHtml(text)
        val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp2.gravity = Gravity.LEFT
        lp2.setMargins(4,4,4,4)
        priceText.layoutParams = lp2

        return priceText
    }

    /**
     * The name is taken in ShopManager.defaultLanguage. When the semibold font loads, the name is
     * padded with a space on each side, and initEntityTitle appends its icon slots to that text.
     * Under bigger type, the shop font replaces the semibold one.
     */
    private fun addItemTitle(entity: FlatMenuItem): TextView {
        val text = TextView(context)
        text.gravity = Gravity.LEFT

        text.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

        text.tag = "titleText"
        text.text = entity.name?.get(ShopManager.defaultLanguage!!)
        val testTypeface = Utils.getFontSafely(context, R.font.nunito_sans_semibold)
        if (testTypeface != null) {
            text.typeface = testTypeface
            text.text = " ${entity.name?.get(ShopManager.defaultLanguage!!)} "
        }
        if (ShopManager.biggerTypeOption ) {
            Utils.makeViewsBigger(context, arrayListOf(text), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.title3) + context.resources.getDimension(R.dimen._2sdp)))

            val fontFamilyTypeface = ShopManager.shopFontTypeface
            if (fontFamilyTypeface != null) {
                text.typeface = fontFamilyTypeface
            }
        } else {
            Utils.makeViewsDefault(context, arrayListOf(text), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(context.resources.getDimension(R.dimen.title3)), arrayListOf("title3"))
        }

        val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp2.setMargins(4,4,4,4)
        text.layoutParams = lp2

        return text
    }

    /**
     * Clears every Fresco cache when the adapter leaves the RecyclerView, then evicts the local
     * square image of each entry.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        Fresco.getImagePipeline().clearCaches()
        clearFrescoCaches()
    }

    /**
     * Runs each time any item view leaves the window, for example when it is scrolled off, and
     * clears the whole Fresco pipeline each time.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Fresco.getImagePipeline().clearCaches()
        clearFrescoCaches()
    }

    /**
     * Evicts the URI of each entry's local square copy, the same "sq-" path the cards load from;
     * any exception is reported to Crashlytics instead of being thrown.
     */
    private fun clearFrescoCaches() {
        try {
            val imagePipeline = Fresco.getImagePipeline()
            for (image in arrayList) {
                if (!image.image.isNullOrEmpty()) {
                    val fileSQ: String = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(image.image!!)
                    val fileMediaSQ = File(fileSQ)
                    imagePipeline.evictFromCache(Utils.getMediaUriFromFile(fileMediaSQ))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
