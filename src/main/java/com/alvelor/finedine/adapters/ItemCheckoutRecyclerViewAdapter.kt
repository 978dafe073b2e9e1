/*
 * Binds each cart OrderItem to an ItemCartBinding row that shows its image, computed price, detail
 * lines and quantity controls. onCreateViewHolder inflates a row and wraps it in a ViewHolder, and
 * onBindViewHolder passes the item at that position to ViewHolder.bind. bind fills the row, then
 * calls addChildView once for each price definition, named modifier and note, which stacks the
 * detail lines into detailsLayer. Demo and preview state, language, text size mode and theme
 * colours are read from ShopManager and FinedineApplication on every bind, so a change there
 * appears when a row is next bound.
 */
package com.alvelor.finedine.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.databinding.ItemCartBinding
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem

import java.io.File
import java.util.Locale

class  ItemCheckoutRecyclerViewAdapter(
    private val cartItems: ArrayList<OrderItem>,
    internal var context: Context
): RecyclerView.Adapter<ItemCheckoutRecyclerViewAdapter.ViewHolder>(){

    /**
     * Holds only the most recently inflated row; each ViewHolder keeps its own binding, and this
     * field is overwritten on every onCreateViewHolder call.
     */
    private lateinit var binding: ItemCartBinding

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemCartBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cartItems[position], position)
    }

    override fun getItemCount(): Int = cartItems.size

    inner class ViewHolder(private val binding: ItemCartBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Keeps the last bound OrderItem so it can be reached from the holder after bind returns.
         */
        lateinit var item: OrderItem

        @SuppressLint("ResourceAsColor", "ResourceType", "SetTextI18n")
        fun bind(item: OrderItem, position: Int) {
            this.item = item

            binding.setData(item)

            // INVISIBLE keeps the image's space in the layout, so the row's other views keep their
            // positions when there is no image.
            if (item.itemImage.isNullOrEmpty()) binding.itemImage.visibility = View.INVISIBLE else {
                binding.itemImage.visibility = View.VISIBLE
                // The local copy is looked up under filesDir with the "sq-" prefix. It is used
                // only if the file exists and the shop is neither demo nor preview; otherwise the
                // image is loaded from imgixURL plus the item path, with squareImageParams as the
                // query string.
                val fileName = context.applicationContext.filesDir.path +
                        "/sq-" + Utils.getImageName(item.itemImage!!)
                val itemImage = File(fileName)
                if (itemImage.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                    binding.itemImage.setImageURI(Utils.getMediaUriFromFile(itemImage), this)
                } else
                    binding.itemImage.setImageURI(
                        FinedineApplication.imgixURL + item.itemImage + "?" +
                                FinedineApplication.squareImageParams, this)
            }

            // A set totalPrice is shown as it is. Otherwise the price is quantity ×
            // (itemPriceValue + the sum of the modifier unitPrices), with nulls counted as 0. For
            // example, quantity 2, item 10.0 and modifiers 1.5 and null give 2 × 11.5 = 23.0. A
            // null quantity leaves the text null in both branches.
            if (item.totalPrice != null)
                binding.price.text = (item.quantity?.let {
                    ShopManager.getPriceString(
                        EntityPrice().apply { value = item.totalPrice }
                    )
                })
            else
                binding.price.text = (item.quantity?.let {
                    ShopManager.getPriceString(
                        EntityPrice().apply { value = it.times((item.itemPriceValue ?: 0.0).plus(
                            item.modifiers?.sumOf { it.unitPrice ?: 0.0 } ?: 0.0)) }
                    )
                })

            // The size lists line up by position with the view lists. In bigger mode the image
            // gets smallestScreenSize/7 and the icons get first+second; otherwise the image gets
            // /6 and the icons get first alone. The text sizes are title4 plus 4 in bigger mode
            // and plain title4 otherwise.
            val smallerTextIconSize = Utils.iconSizeForScreens(12)

            // create our own font style, make them bigger/smaller

            if (ShopManager.biggerTypeOption)
                Utils.makeViewsBigger(context,
                    arrayListOf(binding.description,
                        binding.price,
                        binding.quantity3),
                    arrayListOf(),
                    arrayListOf(binding.itemImage,
                        binding.deleteIcon,
                        binding.increase3,
                        binding.decrease3),
                    arrayListOf(FinedineApplication.smallestScreenSize.div(7),
                        smallerTextIconSize.first + smallerTextIconSize.second,
                        smallerTextIconSize.first + smallerTextIconSize.second,
                        smallerTextIconSize.first + smallerTextIconSize.second),
                    arrayListOf(
                        context.resources.getDimension(R.dimen.title4) + 4f,
                        context.resources.getDimension(R.dimen.title4) + 4f,
                        context.resources.getDimension(R.dimen.title4) + 4f))
            else Utils.makeViewsDefault(context,
                arrayListOf(binding.description,
                    binding.price,
                    binding.quantity3),
                arrayListOf(),
                arrayListOf(binding.itemImage,
                    binding.deleteIcon,
                    binding.increase3,
                    binding.decrease3),
                arrayListOf(FinedineApplication.smallestScreenSize.div(6),
                    smallerTextIconSize.first,
                    smallerTextIconSize.first,
                    smallerTextIconSize.first),
                arrayListOf(context.resources.getDimension(R.dimen.title4),
                    context.resources.getDimension(R.dimen.title4),
                    context.resources.getDimension(R.dimen.title4)),
                arrayListOf("nochange", "nochange", "nochange"))

            // Must run before any addChildView call below, or the lines of the previously bound
            // item would stay above the new ones.
            binding.detailsLayer.removeAllViews()

            // Only the entry for defaultLanguage is shown, and an empty string adds no line; the
            // !! throws if defaultLanguage is null.
            if (item.itemPriceDefinition != null)
                item.itemPriceDefinition?.get(
                    ShopManager.defaultLanguage!!)?.let {
                    if (it.isNotEmpty()) {
                        addChildView(it,"", null)
                    } }

            // Adds one detail line per modifier, showing its name in defaultLanguage and its
            // unitPrice. A modifier with no name in that language gets no line.
            if (item.modifiers != null)
                if (item.modifiers?.isNotEmpty() == true) item.modifiers?.forEach { modifier ->
                    val price = EntityPrice()
                    price.apply {
                        value = modifier.unitPrice
                        modifier.modifierName.let {
                            it?.get(ShopManager.defaultLanguage!!)?.let {
                                addChildView(it, "", price)
                            } } } }

            // Notes are shown as a detail line with no price.
            if (item.notes != null) if (item.notes!!.isNotEmpty()) addChildView(
                item.notes!!, "", null)

            // Each branch resets every property the other branch changes, because recycled holders
            // move between sent and unsent items. Sent items hide all controls, dim to half alpha
            // and drop the price's end margin to 0; the !! throws when isSent is null.
            if (item.isSent!!) {
                binding.increase3.visibility = View.GONE
                binding.quantity3.visibility = View.GONE
                binding.decrease3.visibility = View.GONE
                binding.deleteIcon.visibility = View.GONE
                binding.root.alpha = 0.5f

                // The cast requires the price view's layout params to be ConstraintLayout params;
                // setMargins takes pixel values.
                val params = binding.price.layoutParams
                        as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                params.setMargins(15, 8,
                    0, 8)

            } else {
                binding.root.alpha = 1f
                binding.increase3.visibility = View.VISIBLE
                binding.quantity3.visibility = View.VISIBLE
                binding.decrease3.visibility = View.VISIBLE
                binding.deleteIcon.visibility = View.VISIBLE

                val params = binding.price.layoutParams
                        as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                params.setMargins(15, 8,
                    15, 8)
            }

            val themesOptions = ShopManager.themesOptions
            if (themesOptions != null) {
                // The check is on the colours applied, popupButtonBackgroundColor and
                // popupTextColor. Color.parseColor still throws on a malformed string.
                if (!themesOptions.popupButtonBackgroundColor.isNullOrEmpty() && !themesOptions.popupTextColor.isNullOrEmpty()) {
                    binding.quantity3.setTextColor(Color.parseColor(themesOptions.popupButtonBackgroundColor))
                    binding.increase3.setColorFilter(Color.parseColor(themesOptions.popupButtonBackgroundColor))
                    binding.decrease3.setColorFilter(Color.parseColor(themesOptions.popupButtonBackgroundColor))
                    binding.deleteIcon.setColorFilter(Color.parseColor(themesOptions.popupButtonBackgroundColor))
                    binding.description.setTextColor(Color.parseColor(themesOptions.popupTextColor))
                    binding.price.setTextColor(Color.parseColor(themesOptions.popupTextColor))
                }
            }
            // Applies the setData call at once, so the row is complete before it is drawn, rather
            // than on the next frame.
            binding.executePendingBindings()
        }

        /**
         * Inflates one item_cartdetail line. The price is blank for a null, zero or missing value,
         * is shown without a prefix when negative, and gets a "+ " prefix when positive, so 1.5
         * shows as "+ " followed by getModifiersPriceString. Every caller in bind passes "" for
         * text2, so description2 stays empty.
         */
        private fun addChildView(text1: String, text2: String, text3: EntityPrice?) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_cartdetail, null)
            val textView = view.findViewById(R.id.description) as TextView
            // Only a lowercase first character is title-cased, so "extra cheese" becomes "Extra
            // cheese" and an empty string stays empty.
            textView.text = text1.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            val textView2 = view.findViewById(R.id.description2) as TextView
            textView2.text = text2.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            text3?.let {
                when  {
                    it.value == null -> {
                        (view.findViewById(R.id.price) as TextView).text = ""
                    }
                    it.value!! < 0 -> {
                        (view.findViewById(R.id.price) as TextView).text =
                            ShopManager.getModifiersPriceString(it) }
                    it.value!! > 0 -> {
                        (view.findViewById(R.id.price) as TextView).text =
                            "+ ".plus(ShopManager.getModifiersPriceString(it)) }
                    else -> {
                        (view.findViewById(R.id.price) as TextView).text = ""
                    }
                } } ?: run {
                (view.findViewById(R.id.price) as TextView).text = ""
            }

            // Unlike bind, this needs only popupTextColor, which is applied to all three texts of
            // the line.
            val themesOptions = ShopManager.themesOptions
            if (themesOptions != null && !themesOptions.popupTextColor.isNullOrEmpty()) {
                (view.findViewById(R.id.description) as TextView)
                    .setTextColor(Color.parseColor(themesOptions.popupTextColor))
                (view.findViewById(R.id.description2) as TextView)
                    .setTextColor(Color.parseColor(themesOptions.popupTextColor))
                (view.findViewById(R.id.price) as TextView)
                    .setTextColor(Color.parseColor(themesOptions.popupTextColor)) }

            // Lines accumulate in detailsLayer until bind clears them when the holder is bound
            // again.
            binding.detailsLayer.addView(view)
        }
    }
}
