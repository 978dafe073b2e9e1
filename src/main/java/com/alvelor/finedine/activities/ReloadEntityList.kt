/*
 * Builds the entity items in the suspending call, then hands them to the classic menu list's
 * adapter on the UI thread.
 */
package com.alvelor.finedine.activities

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.alvelor.finedine.adapters.ClassicMenuRecyclerViewAdapter

internal suspend fun ClassicMenuActivity.reloadEntityList () {

    val entityItems = this.addEntityArrayListItems()

    // Views may only be touched on the UI thread, so the list swap is posted there.
    runOnUiThread(java.lang.Runnable {

        val entityListRecyclerView = this.findViewById<RecyclerView>(R.id.entityListRecyclerView)

        entityListRecyclerView?.let {

            // and finally assign a list of your entities to display
            (it.adapter as ClassicMenuRecyclerViewAdapter).apply { setList(entityItems) }

        }


    })

}
