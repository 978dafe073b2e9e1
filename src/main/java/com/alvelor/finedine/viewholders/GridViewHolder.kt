/*
 * Holds the views of one grid card, found by id once when the holder is created, so binding code
 * reads these fields instead of searching the view tree again. The fields cover the title and
 * price texts, a SimpleDraweeView image, an add icon, the new, signature and special icons, and
 * the background and bottom containers.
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

/**
 * Fields are non-null: the grid layout carries every one of these ids.
 */
class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup casts to the field's declared type. Because the fields are non-null, a null
     * result throws while the holder is being constructed.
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
    internal var cardSpecialIcon: ImageView = itemView.findViewById(R.id.gridCardSpecialPresentation)
    internal var bottomPart: ConstraintLayout = itemView.findViewById(R.id.gridBottomPart)

}
