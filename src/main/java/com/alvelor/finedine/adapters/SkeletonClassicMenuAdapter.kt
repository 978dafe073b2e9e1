package com.alvelor.finedine.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R

/**
 * Placeholder list shown while the classic menu loads; rows carry no data.
 */
class SkeletonClassicMenuAdapter () : RecyclerView.Adapter<SkeletonClassicMenuAdapter.SkeletonSectionViewHolder>() {
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    inner class SkeletonSectionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonSectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.skeleton_view_old_grid_3, parent, false)

        return SkeletonSectionViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: SkeletonSectionViewHolder, position: Int) {
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = 12
}
