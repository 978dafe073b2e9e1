/*
 * Hides the language popup by dropping its child views and setting it to GONE, then calls the home
 * activity's menu button handler last.
 */
package com.alvelor.finedine.activities

import android.view.View
import android.widget.LinearLayout

import com.alvelor.finedine.R
import com.alvelor.finedine.managers.FDSocketManager

internal class HomeThemesOptionsHideAction(private val activity: HomeActivity): () -> Unit{

    override operator fun invoke() {
        FDSocketManager.mSocket
        activity.findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
        activity.findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
        activity.menuButtonClickHandler()
    }


}
