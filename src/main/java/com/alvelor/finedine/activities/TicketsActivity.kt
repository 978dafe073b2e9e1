/*
 * Shows either TablesFragment or TicketsFragment, chosen in onCreate from the shop's
 * tableTopEnabled option. The chosen fragment is kept in fragment so that onDestroy can ask it to
 * unregister its receivers; onDestroy reads the same option again to pick the matching cast.
 * Pressing back closes the activity with a slide-out animation.
 */
package com.alvelor.finedine.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.fragments.TablesFragment
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.managers.ShopManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

class TicketsActivity : BaseWaiterActivity() {

    lateinit var fragment: Fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        resources.configuration.setLayoutDirection(Locale("en"))
        FinedineApplication.dialogShowing = false

            // When there is no shop or the option is null, no fragment is placed and fragment is
            // never assigned. onDestroy then skips its branch under the same check.
            if(ShopManager.shop?.options?.tableTopEnabled != null) {
                if (ShopManager.shop?.options?.tableTopEnabled!!) {
                    fragment = TablesFragment()
                    Utils.replaceFragment(this.supportFragmentManager, fragment, true, "TablesFragment", false)
                } else {
                    fragment = TicketsFragment()
                    Utils.replaceFragment(this.supportFragmentManager, fragment, true, "TicketsFragment", false)
                }
            }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception is recorded to Crashlytics instead of being thrown during teardown. This
        // includes a failed cast when the option no longer matches the fragment created in
        // onCreate.
        try {
            if(ShopManager.shop?.options?.tableTopEnabled != null) {
                if (ShopManager.shop?.options?.tableTopEnabled!!) {
                    (fragment as TablesFragment).unregisterAllReceivers()
                } else {
                    (fragment as TicketsFragment).unregisterAllReceivers()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
