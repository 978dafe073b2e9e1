/*
 * Lets the home activity's menu button handler be passed around as a no-argument function.
 */
package com.alvelor.finedine.activities

internal class HomeThemesOptionsMenuAction(private val activity: HomeActivity): () -> Unit{

    override operator fun invoke() {
        activity.menuButtonClickHandler()

    }


}
