/*
 * Responds to a page-position broadcast for a single item detail fragment. When the broadcast
 * position matches the fragment's own, the fragment picks a default price, starts or detaches
 * video, logs a detail-view analytics event and starts its pending background job. For any other
 * position, it detaches the video player and cancels the job if it is still running.
 */
package com.alvelor.finedine.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alvelor.finedine.R
import com.alvelor.finedine.activities.ItemActivity
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.EntityPrice
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class ItemDetailReceiver(private val fragment: ItemDetailFragment): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as 0, so the fragment at position 0 then acts as the visible page.
        fragment.currentPosition = intent.getIntExtra("current-position", 0)
        if (fragment.currentPosition == fragment.itemPosition) {
            if (fragment.item.prices != null) {
                // With no prices, a blank EntityPrice is selected. Otherwise the first price is
                // the default.
                if (fragment.item.prices!!.size == 0) {
                    ItemActivity.selectedPrice = EntityPrice()
                } else if (fragment.item.prices!!.size >= 1) {
                    ItemActivity.selectedPrice = fragment.item.prices!![0]
                }
            }
            if (fragment.item.video != null && fragment.item.video!!.isNotEmpty()) {
                fragment.callVideoHandler()
            } else {
                // With no player attached, no video plays behind an item that has none.
                fragment.view!!.findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).setPlayer(null)
            }
            val bundle = Bundle()
            bundle.putString("screen_name", "ItemDetailView")
            bundle.putString("entity_id", fragment.item.id)
            // Fall back to the English name when none exists for the default language
            if (fragment.item.name?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) {
                bundle.putString("entity_name",fragment.item.name?.get("en"))
            } else {
                bundle.putString("entity_name",fragment.item.name?.get(ShopManager.defaultLanguage!!))
            }
            FirebaseAnalytics.getInstance(fragment.requireActivity()).logEvent("item_detail_view", bundle)
            println("ITEM DETAIL JOB STARTED ON RECEIVE FOR POSITION: "+fragment.itemPosition)
            try {
                // Only a job that has been created but is not running and not yet done is started.
                // This stops a second broadcast from restarting it.
                if (fragment.asyncJob != null && !fragment.asyncJob!!.isActive && !fragment.asyncJob!!.isCompleted) {
                    // Starting and cancelling run inside the fragment's coroutine scope, because
                    // cancelAndJoin suspends.
                    fragment.launch {
                        fragment.asyncJob!!.start()
                    }
                }
            } catch (e: Exception){
                Log.e("ItemDetailAsyncJobS", e.localizedMessage)
            }
        } else {
            // The player is detached so that a page moved out of view stops showing its video.
            fragment.view!!.findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).setPlayer(null)
            println("ITEM DETAIL JOB CANCEL STARTED ON RECEIVE FOR POSITION: "+fragment.itemPosition)
            try {
                // Only a job that is still running is cancelled. A job that was never started is
                // left for a later broadcast to start.
                if (fragment.asyncJob != null && fragment.asyncJob!!.isActive && !fragment.asyncJob!!.isCompleted) {
                    fragment.launch {
                        fragment.asyncJob!!.cancelAndJoin()
                    }
                }
            } catch (e: Exception){
                Log.e("ItemDetailAsyncJobC", e.localizedMessage)
            }
        }
    }
}
