/*
 * Fills a RecyclerView with three fixed placeholder rows. The type string chooses the layout for
 * every row through getItemViewType. List rows are left as inflated. Grid rows get their
 * container, price and title painted with the color parsed once when the adapter is built.
 */
package com.alvelor.finedine.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.facebook.drawee.view.SimpleDraweeView

internal class SkeletonInfiniteListAdapter(val type : String, backgroundColor : String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is parsed once and reused on every bind. Color.parseColor throws
     * IllegalArgumentException for a string it can't read, so a bad value fails when the adapter
     * is constructed.
     */
    val backgroundColor = Color.parseColor(backgroundColor)

    // View types: 0 = list skeleton, 1 = grid skeleton
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 inflates the grid layout, so the holder class created here
        // matches the cast that onBindViewHolder makes for types 0 and 1.
        return when (viewType) {
            0 -> {
                var itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.skeletonviewoldlist, parent, false
                )
                SkeletonInfiniteListViewHolder(itemView)

            }
            else -> {
                var itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.griditemview, parent, false
                )
                SkeletonInfiniteGridViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // List skeleton rows need no data. The cast throws if a holder of another class
                // ever arrives with type 0.
                holder as SkeletonInfiniteListViewHolder
            }
            1 -> {
                holder as SkeletonInfiniteGridViewHolder
                holder.backgroundColor.setBackgroundColor(backgroundColor)

                holder.price.setBackgroundColor(backgroundColor)
                holder.title.setBackgroundColor(backgroundColor)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The match is exact and case-sensitive. For example, "List" or "grid" both give view type
        // 1, so every row is a grid skeleton.
        return if (type == "list") {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        // The row count is fixed at three whatever the type, so the placeholder never grows or
        // shrinks.
        return 3
    }

    inner class SkeletonInfiniteListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    inner class SkeletonInfiniteGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var backgroundColor: ConstraintLayout
        internal var productImage: ImageView
        internal var price: TextView
        internal var title: TextView

        init {
            backgroundColor = view.findViewById(R.id.gridBackgroundColor)
            // The image is looked up as SimpleDraweeView and kept as its ImageView supertype.
            // Binding never touches it.
            productImage = view.findViewById<SimpleDraweeView>(R.id.gridCardImageView)
            price= view.findViewById(R.id.gridCardPriceTextView)
            title = view.findViewById(R.id.gridCardTitleTextView)

        }
    }
}
