/*
 * Holds the title, description and note texts of a header row, together with two separate
 * FadingEdgeLayout views, all found by id once per holder.
 */
package com.alvelor.finedine.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.bosphere.fadingedgelayout.FadingEdgeLayout

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every field is non-null, so a layout that lacks any of these five ids makes construction
     * throw.
     */
    internal var headerTitleText: TextView = itemView.findViewById(R.id.headerTitleText)
    internal var headerDescriptionText: TextView = itemView.findViewById(R.id.headerDescriptionText)
    internal var fadingEdgeLayout: FadingEdgeLayout =
        itemView.findViewById(R.id.fading_edge_layout)
    internal var noteFadingEdgeLayout: FadingEdgeLayout =
        itemView.findViewById(R.id.note_fading_edge_layout)
    internal var headerNoteText: TextView = itemView.findViewById(R.id.headerNoteText)
}
