/*
 * Same reload as reloadEntityList, except the list is left untouched when the RecyclerView has no
 * adapter yet.
 */
package com.alvelor.finedine.activities

import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.R
import com.alvelor.finedine.adapters.ClassicMenuRecyclerViewAdapter

internal suspend fun ClassicMenuActivity.reloadEntityListIfAdapter () {

    val entityItems = this.addEntityArrayListItems()

    runOnUiThread(java.lang.Runnable {

        val entityListRecyclerView = this.findViewById<RecyclerView>(R.id.entityListRecyclerView)

        // Both the view and its adapter must be present; the adapter must also be a
        // ClassicMenuRecyclerViewAdapter or the cast throws.
        entityListRecyclerView?.adapter?.let { entityListRecyclerViewAdapter ->
            // and finally assign a list of your entities to display
            (entityListRecyclerViewAdapter as ClassicMenuRecyclerViewAdapter).apply { setList(entityItems) }
        }


    })

}
