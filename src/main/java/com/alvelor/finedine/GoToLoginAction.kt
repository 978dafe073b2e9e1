/*
 * Adapts login navigation into a function; the context must be an AppCompatActivity, or the cast
 * in invoke throws.
 */
package com.alvelor.finedine

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** Sends the user back to the login screen. */
internal class GoToLoginAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        Utils.goToLoginActivity(context as AppCompatActivity)
    }
}
