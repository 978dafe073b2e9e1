/*
 * Shows each cart order item as a row with its name, quantity, price, image and a stack of detail
 * rows for the price definition, modifiers and notes, plus buttons to raise or lower the quantity
 * or delete the item. The increase, decrease and delete handlers change the adapter's list and the
 * matching entry in `OrderManager.ticket`'s items. Each then calls `prepareSubmitandCheckout` on
 * the activity and notifies the adapter so rows are bound again. Items already sent lose their
 * controls and are dimmed. Sizes, text colours and icon tints follow `ShopManager`'s size and
 * theme options.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.CartActivity
import com.alvelor.finedine.databinding.ItemCartBinding
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.OrderItem
import java.io.File

/**
 * `cartItems` is changed in place by the delete handler, so the caller's list shrinks with the
 * adapter. `activity` is called back after every quantity or delete change.
 */
class ItemCartRecyclerViewAdapter(
    private val cartItems: ArrayList<OrderItem>,
    internal var context: Context,
    internal var fragmentManager: FragmentManager,
    var activity: CartActivity
) : RecyclerView.Adapter<ItemCartRecyclerViewAdapter.ViewHolder>() {
    /**
     * Keeps only the binding from the latest `onCreateViewHolder` call. Each row works through its
     * own holder's binding.
     */
    private var binding: ItemCartBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCartBinding.inflate(LayoutInflater.from(parent.context))
        this.binding = binding

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The position given here is captured by the row's click listeners and used later as an
        // index into `cartItems`.
        holder.bind(cartItems[position], position)
    }

    override fun getItemCount(): Int {
        return cartItems.size
    }

    inner class ViewHolder(private val binding: ItemCartBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        lateinit var item: OrderItem

        /**
         * Every view property set here is set on each call, in both branches where there are two,
         * because holders are recycled and would otherwise keep values from an earlier item.
         */
        fun bind(item: OrderItem, position: Int) {
            this.item = item
            binding.data = item

            // The `!!` throws if there is no default language; a missing name shows empty.
            val n = item.itemName?.get(ShopManager.defaultLanguage!!) ?: ""
            binding.description.text = n.capitalize().trim()

            // The quantity text is written only when the quantity is above 1. For 1 or null,
            // `quantity3` keeps the text it already had.
            item.quantity?.let {
                if (it > 1) {
                    binding.description.text = n.toString().capitalize()
                    binding.quantity3.text = "" + it
                }
            }

            // Without a stored total, the price is rebuilt from the unit price and the modifier prices
            if (item.totalPrice != null) {
                // If `quantity` is null, `let` yields null and the price text is cleared.
                binding.price.text = item.quantity?.let {
                    val price = EntityPrice()
                    price.value = item.totalPrice
                    ShopManager.getPriceString(price)
                }
            } else {
                // With no total, the price is (unit price + sum of modifier unit prices) ×
                // quantity. For example, a unit price of 10.0 with modifiers of 1.5 and 2.0 at
                // quantity 3 gives 13.5 × 3 = 40.5.
                binding.price.text = item.quantity?.let { quantity ->
                    var unitTotal = item.itemPriceValue ?: 0.0
                    item.modifiers?.forEach { modifier ->
                        modifier.unitPrice?.let { unitTotal += it }
                    }
                    val price = EntityPrice()
                    price.value = unitTotal * quantity
                    ShopManager.getPriceString(price)
                }
            }

            if (item.itemImage.isNullOrEmpty()) binding.itemImage.visibility =
                View.INVISIBLE else {
                binding.itemImage.visibility = View.VISIBLE
                // A cached copy is looked for in the app's files directory under "sq-" plus the
                // image name. If it is absent, or the shop is in demo or preview mode, the image
                // is loaded from `imgixURL` + image + "?" + `squareImageParams` instead.
                val filePath =
                    context.applicationContext.filesDir.path + "/sq-" + Utils.getImageName(item.itemImage!!)
                val f = File(filePath)
                if (!f.exists() || ShopManager.isDemo || ShopManager.isPreview) {
                    binding.itemImage.setImageURI(
                        FinedineApplication.imgixURL + item.itemImage + "?" + FinedineApplication.squareImageParams,
                        this
                    )
                } else {
                    binding.itemImage.setImageURI(Utils.getMediaUriFromFile(f), this)
                }
            }


            // `quantity!!` throws if the quantity is null. The shown price is read from
            // `item.totalPrice` after the change, and `notifyDataSetChanged` then binds every row
            // again.
            binding.increase3.setOnClickListener {
                item.quantity = item.quantity!! + 1

                //Reflect this change in order holder.
                OrderManager.ticket?.items?.let { ticketItems ->
                    val index = ticketItems.indexOf(cartItems[position])
                    ticketItems.get(index).quantity = item.quantity
                    val price = EntityPrice()
                    price.value = item.totalPrice
                    binding.price.text = ShopManager.getPriceString(price)

                    activity.prepareSubmitandCheckout()
                    notifyDataSetChanged()
                }
                if (item.quantity == 1) {
                    binding.decrease3.alpha = 0.5f
                } else binding.decrease3.alpha = 1f
            }

            // The half-transparent decrease button marks a quantity of 1, where the decrease
            // listener below does nothing.
            if (item.quantity == 1) {
                binding.decrease3.alpha = 0.5f
            } else binding.decrease3.alpha = 1f
            binding.decrease3.setOnClickListener() {
                // The quantity never drops below 1 here; the delete icon is the only way to take
                // the item out.
                if (item.quantity!! > 1) {

                    item.quantity = item.quantity!! - 1

                    //Reflect this change in order holder.
                    OrderManager.ticket?.items?.let { ticketItems ->
                        val index = ticketItems.indexOf(cartItems[position])
                        ticketItems.get(index).quantity = item.quantity

                        binding.price.text = item.quantity?.let {
                            val price = EntityPrice()
                            price.value = item.totalPrice
                            ShopManager.getPriceString(price)
                        }

                        activity.prepareSubmitandCheckout()
                        notifyDataSetChanged()
                    }

                    if (item.quantity == 1) {
                        binding.decrease3.alpha = 0.5f
                    } else binding.decrease3.alpha = 1f

                }
            }

            // The pair's first value is used as the icon height and its second as a top margin.
            // The bigger option uses the sum of the two for icon size, a seventh of the smallest
            // screen size for the image, and text sizes larger by `_2sdp`. The default uses the
            // height alone, a sixth for the image, and plain `title4`.
            val iconNameSizeAdaptForScreen    = Utils.iconSizeForScreens(12)
            val iconHeight       = iconNameSizeAdaptForScreen.first
            val topMargin        = iconNameSizeAdaptForScreen.second
            if (ShopManager.biggerTypeOption) {
                Utils.makeViewsBigger(context,
                    arrayListOf(binding.description,binding.price,binding.quantity3),
                    arrayListOf(),
                    arrayListOf(binding.itemImage,binding.deleteIcon,binding.increase3,binding.decrease3),
                    arrayListOf(FinedineApplication.smallestScreenSize / 7,topMargin + iconHeight,topMargin + iconHeight,topMargin + iconHeight),
                    arrayListOf(context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp),
                        context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp),
                        context.resources.getDimension(R.dimen.title4) + context.resources.getDimension(R.dimen._2sdp))
                )
            }
            else {
                Utils.makeViewsDefault(context,
                    arrayListOf(binding.description,binding.price,binding.quantity3),
                    arrayListOf(),
                    arrayListOf(binding.itemImage,binding.deleteIcon,binding.increase3,binding.decrease3),
                    arrayListOf(
                        FinedineApplication.smallestScreenSize / 6,
                        iconHeight,
                        iconHeight,iconHeight),
                    arrayListOf(context.resources.getDimension(R.dimen.title4),
                        context.resources.getDimension(R.dimen.title4),
                        context.resources.getDimension(R.dimen.title4)),
                    arrayListOf("nochange","nochange","nochange")
                )
            }

            // Recycled holders still hold detail rows from the previous item, so clearing first
            // keeps rows from piling up.
            binding.detailsLayer.removeAllViews()
            item.itemPriceDefinition?.get(ShopManager.defaultLanguage!!)?.let {
                if (it.isNotEmpty()) {
                    addChildView(it, "", null)
                }
            }




            //Display modifiers
            item.modifiers?.let { modifiers ->
                if (modifiers.isNotEmpty()) {
                    // Each modifier gets one detail row with its unit price. A modifier with no
                    // name in the default language is skipped.
                    for (m in modifiers) {
                        val price = EntityPrice()
                        price.value = m.unitPrice
                        m.modifierName?.get(ShopManager.defaultLanguage!!)?.let {
                            addChildView(it, "", price)
                        }
                    }
                }
            }


            //Display notes
            if (item.notes != null && !item.notes!!.isEmpty()) {
                addChildView(item.notes!!, "", null)
            }


            // `isSent!!` throws if the flag is null. With the icons hidden, the price's right
            // margin goes from 15 to 0 pixels.
            if (item.isSent!!) {
                //Can't change quantity, item is already sent
                binding.increase3.visibility = View.GONE
                binding.quantity3.visibility = View.GONE
                binding.decrease3.visibility = View.GONE
                binding.deleteIcon.visibility = View.GONE
                binding.root.alpha = 0.5f

                var params = binding.price.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(15, 8, 0, 8)
            } else {
                //Can change quantity
                binding.root.alpha = 1f

                binding.increase3.visibility = View.VISIBLE
                binding.quantity3.visibility = View.VISIBLE
                binding.decrease3.visibility = View.VISIBLE
                binding.deleteIcon.visibility = View.VISIBLE

                var params = binding.price.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(15, 8, 15, 8)
            }


            // The item is removed from the ticket first, while `cartItems[position]` still refers
            // to it, then from the adapter list.
            binding.deleteIcon.setOnClickListener {
                //Remove item from Cart
                //Reflect this change in order holder.
                OrderManager.ticket?.items?.remove(cartItems[position])
                cartItems.removeAt(position)
                // The range change makes the following rows bind again, so their listeners capture
                // the shifted positions. For example, deleting position 1 of 4 leaves the old
                // positions 2 and 3 at 1 and 2.
                notifyItemRemoved(position)
                //only set the items below this item
                notifyItemRangeChanged(position,cartItems.size)

                activity.prepareSubmitandCheckout()
            }



            // The theme is applied only when both colours are set. `Color.parseColor` throws
            // `IllegalArgumentException` on a string it cannot parse.
            ShopManager.themesOptions?.let { colorValue ->
                if(!colorValue.popupButtonBackgroundColor.isNullOrEmpty() && !colorValue.popupTextColor.isNullOrEmpty()){

                    binding.quantity3.setTextColor(Color.parseColor(colorValue.popupButtonBackgroundColor))
                    binding.increase3.setColorFilter(Color.parseColor(colorValue.popupButtonBackgroundColor))
                    binding.decrease3.setColorFilter(Color.parseColor(colorValue.popupButtonBackgroundColor))
                    binding.deleteIcon.setColorFilter(Color.parseColor(colorValue.popupButtonBackgroundColor))

                    binding.description.setTextColor(Color.parseColor(colorValue.popupTextColor))
                    binding.price.setTextColor(Color.parseColor(colorValue.popupTextColor))
                }

            }

            // Applies the pending data-binding changes from `binding.data` now rather than on the
            // next frame, so the row's bound views are set before it is shown.
            binding.executePendingBindings()
        }


        /**
         * Adds one detail row to `detailsLayer` with both texts capitalised and an optional price.
         * `text2` is passed as "" at every call in this adapter.
         */
        private fun addChildView(text1: String, text2: String, price: EntityPrice?) {
            val inflater =
                LayoutInflater.from(context);

            val view =  inflater.inflate(R.layout.item_cartdetail, null)

            view.findViewById<TextView>(R.id.description).setText(text1.capitalize())
            view.findViewById<TextView>(R.id.description2).setText(text2.capitalize())

            // A positive price gets a "+ " prefix and a negative one is shown with no prefix
            // added. A zero or null value shows nothing, so 2.5 becomes "+ " followed by the
            // formatted 2.5, and 0.0 is blank.
            if(price != null) {
                if (price.value == null) {
                    view.findViewById<TextView>(R.id.price).text = ""
                } else if (price.value!! < 0.0) {
                    view.findViewById<TextView>(R.id.price).text =
                        ShopManager.getModifiersPriceString(price)
                } else if (price.value!! > 0.0) {
                    view.findViewById<TextView>(R.id.price).text =
                        "+ " + ShopManager.getModifiersPriceString(price)
                } else {
                    view.findViewById<TextView>(R.id.price).text =""
                }

            }

            if(price == null){
                view.findViewById<TextView>(R.id.price).text = ""
            }



            // Only the text colour from the theme is applied to detail rows. The button colour is
            // not used here.
            if (!ShopManager.themesOptions?.popupTextColor.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
                view.findViewById<TextView>(R.id.description2).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
                view.findViewById<TextView>(R.id.price).setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            }

            binding.detailsLayer.addView(view)
        }


    }}
