/*
 * Holds the views of a paper-style menu row, found by id once per holder: a description text,
 * LinearLayout containers for ingredients, title and price, left and top SimpleDraweeView images,
 * and the view under dotted2.
 */
package com.alvelor.finedine.viewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.facebook.drawee.view.SimpleDraweeView

class PaperMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Uses the same description id as ListViewHolder.
     */
    var description: TextView = itemView.findViewById(R.id.gridCardDescriptionTextView)
    var ingredientContainer: LinearLayout = itemView.findViewById(R.id.ingredientContainer)
    var itemTitleContainer: LinearLayout = itemView.findViewById(R.id.itemTitleContainer)
    var priceContainer: LinearLayout = itemView.findViewById(R.id.priceContainer)
    var leftCardImageView: SimpleDraweeView = itemView.findViewById(R.id.leftCardImageView)
    var topCardImageView: SimpleDraweeView = itemView.findViewById(R.id.topCardImageView)
    /**
     * Typed as a plain View, so whatever view class sits under R.id.dotted2 passes the cast.
     */
    var verticalLine: View = itemView.findViewById(R.id.dotted2)
}
