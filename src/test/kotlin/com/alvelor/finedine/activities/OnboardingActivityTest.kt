/*
 * Pages through the four onboarding pages with the Next button. It checks that the button reads
 * Done on the last page and then opens LoginActivity.
 */
package com.alvelor.finedine.activities

import android.os.Looper
import android.widget.TextView
import com.alvelor.finedine.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class OnboardingActivityTest {

    @Test
    fun nextPagesThroughTheFourIntroPagesThenDoneOpensLogin() {
        val app = RuntimeEnvironment.getApplication()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val next = onboarding.findViewById<TextView>(R.id.next)

        // Three taps move from page 0 to page 3, and each idle lets the page change and the button
        // label update.
        repeat(3) {
            next.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Done", next.text.toString())
        assertEquals(3, onboarding.findViewById<androidx.viewpager.widget.ViewPager>(R.id.introViewPager).currentItem)

        // On the last page the same button opens LoginActivity instead of paging.
        next.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
