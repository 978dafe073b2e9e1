/*
 * Holds the views of a campaign row, found by id once when the holder is built: a card, a
 * ViewPagerFixed pager with its DotsIndicator, a VideoView and a WebView.
 */
package com.alvelor.finedine.viewholders

import android.view.View
import android.webkit.WebView
import android.widget.VideoView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.alvelor.finedine.helpers.DotsIndicator
import com.alvelor.finedine.helpers.ViewPagerFixed

class CampaignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal var cardView: CardView = itemView.findViewById(R.id.cardView)
    /**
     * The view under R.id.image must be a ViewPagerFixed, since findViewById casts its result to
     * this field's declared type.
     */
    internal var image: ViewPagerFixed = itemView.findViewById(R.id.image)
    internal var video: VideoView = itemView.findViewById(R.id.backgroundVideoView)
    internal var webView: WebView = itemView.findViewById(R.id.webView)
    internal var dotsIndicator: DotsIndicator = itemView.findViewById(R.id.dotsIndicator)
}
