/*
 * Binds search results, a mix of section headers and menu items, to a RecyclerView. Each entity's
 * name, description and note are shown in the language keyed by code, and every match of the
 * search text is marked in yellow. getItemViewType maps an entity's type to view type 0 (header
 * layout) or 2 (item card), onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it from the shared theme, font-size and demo/preview settings in ShopManager. Headers keep
 * their expansion flags and line counts in adapter-owned arrays indexed by position. Square item
 * images come from the app's files directory when present, and they are evicted from Fresco's
 * memory cache whenever a holder or the whole adapter is detached.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.ItemActivity
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.viewholders.HeaderViewHolder
import com.alvelor.finedine.viewholders.ListViewHolder
import com.deadline.statebutton.StateButton
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

/**
 * The code argument is the key used to pick each localized string from an entity's name,
 * description and note maps. The text argument is the search term that gets highlighted, and an
 * empty text turns highlighting off.
 */
class SearchRecyclerViewAdapter (
        var context: Context, private var code: String, private val list: ArrayList<Entity>, private val text: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These four arrays are sized once from list.size and passed with the bind position to
     * Utils.createFadingEdgeAdapterView. That keeps the fading-edge state with the adapter rather
     * than with a recycled holder. Positions only line up with them while list keeps its original
     * size.
     */
    private var descriptionExpand: BooleanArray = BooleanArray(list.size)
    private var descriptionLineCounts: IntArray = IntArray(list.size)
    private var noteExpand: BooleanArray = BooleanArray(list.size)
    private var noteLineCounts: IntArray = IntArray(list.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only view type 2 gets the item card layout. Type 0 and any other value fall back to the
        // header layout, matching getItemViewType, which also returns 0 for unknown entity types.
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.titledescriptionview, parent, false)
                return HeaderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitemview, parent, false)
                return ListViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.titledescriptionview, parent, false)
                return HeaderViewHolder(view)
            }
        }

    }

    /**
     * Only the exact strings "section" and "item" are recognised. For example, a type of "Item" or
     * null gives 0, so that entity is bound as a header.
     */
    override fun getItemViewType(position: Int): Int {
        if (list[position].type == "section") {
            return 0
        } else
            if (list[position].type == "item") {
                return 2
            }
        return 0
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Detaching a single holder clears the cached images of the whole list, not only that holder's
     * image. The work done on each scroll-out therefore grows with list size.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        clearFrescoCaches()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        clearFrescoCaches()
    }

    /**
     * This rebuilds the same "sq-" file path that onBindViewHolder uses for local images, so
     * eviction reaches exactly the URIs that came from local files. Remote imgix URLs used in demo
     * or preview mode are never evicted here. Any failure is sent to Crashlytics and swallowed, so
     * detaching never throws.
     */
    private fun clearFrescoCaches() {
        try {
            val imagePipeline = Fresco.getImagePipeline()
            for (data in list) {
                if (!data.image.isNullOrEmpty()) {
                    val path = context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(data.image!!)
                    val imageFile = File(path)
                    imagePipeline.evictFromCache(Utils.getMediaUriFromFile(imageFile))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                        holder as HeaderViewHolder
                        val data = list[position]
                        // Missing maps, a missing key for code or a blank value all collapse to an
                        // empty string. The header then hides that TextView instead of showing
                        // empty space. The same pattern is repeated for the description and the
                        // note.
                        val headerTitle = data.name?.get(code)?.capitalize()?.trim() ?: ""
                        if (headerTitle.isEmpty()) {
                            holder.headerTitleText.visibility = View.GONE
                        } else {
                            holder.headerTitleText.visibility = View.VISIBLE
                            holder.headerTitleText.text = headerTitle
                        }

                        val description = data.descriptionWithoutTags?.get(code)?.capitalize()?.trim() ?: ""
                        if (description.isEmpty()) {
                            holder.headerDescriptionText.visibility = View.GONE
                        } else {
                            holder.headerDescriptionText.visibility = View.VISIBLE
                            holder.headerDescriptionText.text = description
                        }

                        val note = data.note?.get(code)?.capitalize()?.trim() ?: ""
                        if (note.isEmpty()) {
                            holder.headerNoteText.visibility = View.GONE
                        } else {
                            holder.headerNoteText.visibility = View.VISIBLE

                            // The match test is case-insensitive because both sides are
                            // lowercased. For example, the note "Gluten Free" with the search text
                            // "free" takes the highlighting branch, while the search text "vegan"
                            // shows the plain note.
                            if(text.isEmpty() || !note.lowercase().contains(text.lowercase())){
                                holder.headerNoteText.text = note
                            } else {
                                // Highlight every occurrence of the search text in the note
                                var index = note.lowercase().indexOf(text.lowercase());
                                val listMax = text.length
                                val spanTxt =
                                    SpannableString(note)
                                // For example, the note "Spicy spice" with the search text "spi"
                                // gives spans at 0..3 and 6..9. The next search then starts at 7
                                // and returns -1, which ends the loop. Searching again from index
                                // + 1 also marks overlapping matches, so "aaa" with "aa" gets
                                // spans 0..2 and 1..3. The listMax > 0 check stops the loop for an
                                // empty term, because indexOf("") would always find a match.
                                while (index >= 0 && listMax > 0) {
                                    spanTxt.setSpan(
                                        BackgroundColorSpan(Color.YELLOW),
                                        index,
                                        index + listMax,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    holder.headerNoteText.text = spanTxt
                                    index = note.lowercase().indexOf(text.lowercase(), index + 1)
                                }
                            }
                        }

                        // Header text is recoloured only when a theme exists and its header colour
                        // is non-empty, because Color.parseColor throws on an empty string.
                        // Without a theme, the views keep whatever colour they had before.
                        if(ShopManager.themesOptions != null){
                            if(ShopManager.themesOptions?.menuHeaderTextColor!!.isNotEmpty()) {
                                holder.headerTitleText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                                holder.headerDescriptionText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                                holder.headerNoteText.setTextColor(Color.parseColor(ShopManager.themesOptions?.menuHeaderTextColor))
                            }
                        }

                       // The three sizes in each list line up by index with the three views passed
                       // to Utils, in the order title, description, note. The larger title is
                       // based on title2 and not title3, while body1 and title4 are simply raised
                       // by _2sdp.
                       var defultTitle3 = context.resources.getDimension(R.dimen.title3)
                       var biggerTitle3 =  context.resources.getDimension(R.dimen.title2) + context.resources.getDimension(R.dimen._2sdp)
                        var defultBody1 =context.resources.getDimension(R.dimen.body1)
                        var biggerBody1 = context.resources.getDimension(R.dimen.body1) + context.resources.getDimension(R.dimen._2sdp)
                        var defultTitle4 = context.resources.getDimension(R.dimen.title4)
                        var biggerTitle4 = context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp)

                        // The shop typeface is applied only to the title, and only in larger-type
                        // mode. The default branch instead passes the style names as a fourth list
                        // that also lines up by index with the views.
                        if(ShopManager.biggerTypeOption){
                            Utils.makeViewsBigger(context, arrayListOf(holder.headerTitleText,holder.headerDescriptionText,holder.headerNoteText),
                                ArrayList<StateButton>(), ArrayList<View>(), ArrayList<Int>(), arrayListOf(biggerTitle3,biggerBody1,biggerTitle4))

                            var typeface: Typeface? = ShopManager.shopFontTypeface
                            if(typeface != null){
                                holder.headerTitleText.typeface = typeface
                            }
                        }else{
                            Utils.makeViewsDefault(context, arrayListOf(holder.headerTitleText,holder.headerDescriptionText, holder.headerNoteText),
                                ArrayList<StateButton>(), ArrayList<View>(), ArrayList<Int>(),
                                arrayListOf(defultTitle3,defultBody1,defultTitle4),
                                arrayListOf("title3","body1","body1")
                            )
                        }

                        // The description and the note each get their own fading-edge layout and
                        // their own pair of arrays. This lets the two sections of one header
                        // expand independently at the same position.
                        Utils.createFadingEdgeAdapterView(holder.fadingEdgeLayout, holder.headerDescriptionText, descriptionLineCounts,descriptionExpand,position)
                        Utils.createFadingEdgeAdapterView(holder.noteFadingEdgeLayout, holder.headerNoteText, noteLineCounts,noteExpand,position)

            }
            2 -> {
                        holder as ListViewHolder
                        val data = list[position]

                        val cardTitle = data.name?.get(code)?.capitalize()?.trim() ?: ""

                        if(cardTitle.isEmpty()){
                            holder.cardTitleTextView.visibility= View.GONE
                        }else{
                            holder.cardTitleTextView.visibility= View.VISIBLE

                            // Titles with a match go through setColorSpanToText, which highlights
                            // against the constructor's search text.
                            if(text.isEmpty() || !cardTitle.lowercase().contains(text.lowercase())){
                                holder.cardTitleTextView.setText(cardTitle)
                            } else {

                                    setColorSpanToText(cardTitle, holder.cardTitleTextView)

                            }

                            // The signature, new and special-presentation badges are refreshed
                            // only when the title is non-empty. Each badge depends on its exact
                            // tag being present in entityProperties, and entityProperties must be
                            // non-null here or the !! throws.
                            if(!(data.entityProperties!!.contains("signature"))) {
                                holder.cardSignatureIcon.setVisibility(View.GONE);
                            } else {
                                holder.cardSignatureIcon.setImageResource(R.drawable.signaturebig);
                                holder.cardSignatureIcon.setVisibility(View.VISIBLE);
                            }

                            if(!(data.entityProperties!!.contains("new"))) {
                                holder.cardNewIcon.setVisibility(View.GONE);
                            } else {
                                holder.cardNewIcon.setImageResource(R.drawable.newbig);
                                holder.cardNewIcon.setVisibility(View.VISIBLE);
                            }

                            if(!(data.entityProperties!!.contains("special-presentation"))) {
                                holder.cardSpecialIcon.setVisibility(View.GONE);
                            } else {
                                holder.cardSpecialIcon.setImageResource(R.drawable.special_presentation);
                                holder.cardSpecialIcon.setVisibility(View.VISIBLE);
                            }

                        }


                        // Item descriptions follow the same rules as titles: a blank value hides
                        // the view, and a value that contains the search term in any case is
                        // highlighted.
                        val descriptionString = data.descriptionWithoutTags?.get(code)?.capitalize()?.trim() ?: ""

                        if(descriptionString.isEmpty()){
                            holder.cardDescriptionTextView.visibility= View.GONE
                        } else {
                            holder.cardDescriptionTextView.visibility= View.VISIBLE
                            if(text.isEmpty() || !descriptionString.lowercase().contains(text.lowercase())){
                                 holder.cardDescriptionTextView.setText(descriptionString)
                            } else {

                                    setColorSpanToText(descriptionString, holder.cardDescriptionTextView)

                            }
                        }

                        // The price view starts hidden on every bind, so a recycled card never
                        // shows a previous item's prices when this entity's prices are null.
                        holder.cardPriceTextView.visibility = View.GONE

                        // Null price values are replaced with 0.0 inside the entity itself. The
                        // later price.value!! then cannot throw, and those prices fall out at the
                        // > 0 filter.
                        if(data.prices!= null){
                            for(price in data.prices!!){
                                if(price.value == null ){
                                    price.value = 0.0
                                }
                            }
                        }

                        if(data.prices != null){
                            if(data.prices!!.size > 0){
                                val itemTextColor = ShopManager.themesOptions?.itemCardTextColor
                                // From here to the end of the loop, text means the price HTML
                                // being built, which shadows the constructor's search text. A
                                // search-text use added inside this block would therefore read the
                                // price string instead.
                                var text = ""
                                for(price in data.prices!!){
                                    // Only positive prices are shown, each as bold amount plus an
                                    // optional definition in the theme colour. For example, two
                                    // prices give "<b>A</b><font color='c'> Small</font>
                                    // <b>B</b><font color='c'></font> ". A definition missing for
                                    // defaultLanguage gives an empty definition.
                                    if(price.value!! > 0){
                                        var definition: String? = price.definition?.get(ShopManager.defaultLanguage!!)
                                        var defString = if(!definition.isNullOrEmpty()) " "+definition else ""
                                        // Each price fragment ends with a space, and Html.fromHtml
                                        // turns the b and font tags into bold and coloured spans.
                                        // If itemTextColor is null, the string "null" ends up in
                                        // the font color attribute.
                                        var priceString = "<b>"+ShopManager.getPriceString(price)+"</b><font color='"+itemTextColor+"'>"+defString+"</font> "
                                        text = "$text$priceString"
                                    }
                                }
                                holder.cardPriceTextView.setText(Html.fromHtml(text))
                                holder.cardPriceTextView.visibility = View.VISIBLE
                            }else{
                                holder.cardPriceTextView.visibility = View.GONE
                            }
                        }


                        // Square image: locally stored copy when available, otherwise the remote square variant
                        val image = data.image
                        if(image.isNullOrEmpty()) {
                            holder.cardImageView.visibility= View.GONE
                        } else {
                            holder.cardImageView.visibility= View.VISIBLE
                            // The local copy is expected at filesDir/sq-<image name>. Demo and
                            // preview mode always use the remote square URL, even when that local
                            // file exists.
                            val path = context.applicationContext.filesDir.path+"/sq-"+Utils.getImageName(data.image!!)
                            val imageFile = File(path)
                            if(imageFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview){
                                holder.cardImageView.setImageURI(Utils.getMediaUriFromFile(imageFile), this@SearchRecyclerViewAdapter)
                            }else{
                                holder.cardImageView.setImageURI(FinedineApplication.imgixURL+data.image+"?"+FinedineApplication.squareImageParams, this@SearchRecyclerViewAdapter)
                            }
                        }

                        // The view and size lists are positional. The add icon gets the first size
                        // and the card image the second, _18sdp and _65sdp in larger mode against
                        // _12sdp and _55sdp by default. Title, description and price each get the
                        // next size in turn.
                        if(ShopManager.biggerTypeOption){
                            Utils.makeViewsBigger(context, arrayListOf(holder.cardTitleTextView,holder.cardDescriptionTextView,holder.cardPriceTextView),
                                ArrayList<StateButton>(), arrayListOf(holder.cardAddButtonIcon, holder.cardImageView), arrayListOf(context.resources.getDimension(R.dimen._18sdp).toInt(), context.resources.getDimension(R.dimen._65sdp).toInt()),
                                arrayListOf(context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp),
                                    context.resources.getDimension(R.dimen.body2) + context.resources.getDimension(R.dimen._2sdp),
                                    context.resources.getDimension(R.dimen.highlight) + context.resources.getDimension(R.dimen._2sdp)))
                            var typeface: Typeface? = ShopManager.shopFontTypeface
                            if(typeface != null){
                                holder.cardTitleTextView.typeface = typeface
                            }
                        }else{
                            Utils.makeViewsDefault(context, arrayListOf(holder.cardTitleTextView,holder.cardDescriptionTextView,holder.cardPriceTextView),
                                ArrayList<StateButton>(), arrayListOf(holder.cardAddButtonIcon, holder.cardImageView), arrayListOf(context.resources.getDimension(R.dimen._12sdp).toInt(), context.resources.getDimension(R.dimen._55sdp).toInt()),
                                arrayListOf(context.resources.getDimension(R.dimen.title4), context.resources.getDimension(R.dimen.body2), context.resources.getDimension(R.dimen.highlight)),
                                arrayListOf("title4","body2", "highlight")
                            )
                        }

                        // Every theme colour here goes straight to Color.parseColor, so when a
                        // theme exists each of these fields must be a parseable colour string such
                        // as "#RRGGBB".
                        if(ShopManager.themesOptions != null){
                            holder.cardTitleTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemCardTextColor))
                            holder.cardDescriptionTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemCardTextColor))
                            holder.cardPriceTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemCardPriceTextColor))
                            holder.cardAddButtonIcon.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemCardAddButtonBackgroundColor))
                            // A MULTIPLY filter tints the backgroundColor drawable while the card
                            // itself gets the same solid colour, so both layers match. When the
                            // card colour equals the menu background, the colour used is derived
                            // from Utils.getHSLColor with 0.04 and converted back with
                            // ColorUtils.HSLToColor.
                            if(ShopManager.themesOptions!!.itemCardBackgroundColor != ShopManager.themesOptions!!.menuBackgroundColor) {
                                val porterDuffColorFilter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions!!.itemCardBackgroundColor), PorterDuff.Mode.MULTIPLY)
                                holder.backgroundColor.background.colorFilter = porterDuffColorFilter
                                holder.backgroundCardView.setCardBackgroundColor(
                                        Color.parseColor(ShopManager.themesOptions?.itemCardBackgroundColor))
                            }else{
                                // Card and menu share a background color: use an adjusted shade for the card
                                val hslColor = Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.itemCardBackgroundColor), 0.04F)
                                var callColor = ColorUtils.HSLToColor(hslColor)

                                val porterDuffColorFilter = PorterDuffColorFilter(callColor, PorterDuff.Mode.MULTIPLY)
                                holder.backgroundColor.background.colorFilter = porterDuffColorFilter
                                holder.backgroundCardView.setCardBackgroundColor(
                                        callColor)
                            }

                        }

                        // The listener captures the data bound at this position. Only entities of
                        // type "item" open ItemActivity, and only after the elastic animation
                        // runs. The "search" extra lets the item screen know it was opened from
                        // search results.
                        holder.backgroundCardView.setOnClickListener { view ->
                            if(data.type == "item") {
                                Utils.animateElastic(view) {
                                    val intent = Intent(context, ItemActivity::class.java)
                                    intent.putExtra("selectedItemID", data.id)
                                    intent.putExtra("selectedItemParentID", data.parentId)
                                    intent.putExtra("search", "search")
                                    context.startActivity(intent)
                                    // This cast requires the adapter's context to be an
                                    // AppCompatActivity. Any other context type throws
                                    // ClassCastException when the card is tapped.
                                    Utils.setViewAnimation(context as AppCompatActivity, 1)
                                }
                            }
                        }

                        // The visibility of the add button is decided again on every bind, so it
                        // follows the current OrderManager state.
                        if(OrderManager.showOrderButtons(context)) {
                            holder.cardAddButtonIcon.setVisibility(View.VISIBLE)
                        }else{
                            holder.cardAddButtonIcon.setVisibility(View.GONE)
                        }
            }
        }
    }

    /**
     * The text is highlighted against the constructor's search term. The caller has already
     * checked that cardTitle contains the term in some case, so the loop runs at least once and
     * the TextView always receives the spannable.
     */
    private fun setColorSpanToText(cardTitle: String, cardTitleTextView: TextView) {
        var index = cardTitle.lowercase().indexOf(text.lowercase());
        val listMax = text.length
        val spanable = SpannableString(cardTitle)
        // Matches are found on lowercased copies, but each span is placed on the original string
        // using the term's length. For example, "Caesar Salad" with "sal" gets one span at 7..10.
        while (index >= 0 && listMax > 0) {
            spanable.setSpan(BackgroundColorSpan(Color.YELLOW), index, index + listMax, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            cardTitleTextView.setText(spanable)
            index = cardTitle.lowercase().indexOf(text.lowercase(), index + 1)
        }
    }

}
