/*
 * Holds the views of one list row, found by id once when the holder is created. It looks up the
 * same grid-prefixed ids as GridViewHolder plus a description text, so the list layout must carry
 * all of them. Unlike the grid holder, it has no bottom part field.
 */
package com.alvelor.finedine.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.facebook.drawee.view.SimpleDraweeView

class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Only the list holder binds the description view.
     */
    internal var cardDescriptionTextView: TextView =
        itemView.findViewById(R.id.gridCardDescriptionTextView)
    /**
     * These ids match GridViewHolder's fields one for one, so renaming an id in the shared layouts
     * means updating both holders.
     */
    internal var cardTitleTextView: TextView = itemView.findViewById(R.id.gridCardTitleTextView)
    internal var cardPriceTextView: TextView = itemView.findViewById(R.id.gridCardPriceTextView)
    internal var cardImageView: SimpleDraweeView = itemView.findViewById(R.id.gridCardImageView)
    internal var cardAddButtonIcon: ImageView = itemView.findViewById(R.id.gridCardAddButtonIcon)
    internal var backgroundColor: ConstraintLayout =
        itemView.findViewById(R.id.gridBackgroundColor)
    internal var backgroundCardView: CardView = itemView.findViewById(R.id.gridBackgroundCardView)
    internal var cardNewIcon: ImageView = itemView.findViewById(R.id.gridCardNewIcon)
    internal var cardSignatureIcon: ImageView = itemView.findViewById(R.id.gridCardSignatureIcon)
    internal var cardSpecialIcon: ImageView =
        itemView.findViewById(R.id.gridCardSpecialPresentation)
}
