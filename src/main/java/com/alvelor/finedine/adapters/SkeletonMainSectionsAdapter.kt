/*
 * Shows six identical header placeholder rows. Each row is inflated from the skeleton header
 * layout through the shimmer library's ShimmerViewHolder, and no data is bound, so every position
 * looks the same.
 */
package com.alvelor.finedine.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.ethanhua.skeleton.ShimmerViewHolder

class SkeletonMainSectionsAdapter(backgroundColor: String) : RecyclerView.Adapter<ShimmerViewHolder>() {

    val backgroundColor = Color.parseColor(backgroundColor)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder {
        return ShimmerViewHolder(LayoutInflater.from(parent.context),
                    parent, R.layout.skeleton_itemheader)
    }

    override fun getItemCount(): Int {
        return 6
    }

    override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {

    }

}
