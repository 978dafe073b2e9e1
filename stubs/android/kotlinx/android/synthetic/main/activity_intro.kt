// Stand-in for the code the Kotlin Android Extensions compiler plugin (gone from Kotlin 2) generated
// for layout activity_intro: one view property per id the activities use.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") // findViewById is @Nullable; the plugin's views were platform types
package kotlinx.android.synthetic.main.activity_intro

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alvelor.finedine.R
import com.alvelor.finedine.helpers.DotsIndicator

/**
 * Each read here calls findViewById again, while the plugin cached found views per activity.
 */
val Activity.introViewPager: ViewPager get() = findViewById(R.id.introViewPager)
val Activity.dots_indicator: DotsIndicator get() = findViewById(R.id.dots_indicator)
val Activity.back: TextView get() = findViewById(R.id.back)
val Activity.skip: TextView get() = findViewById(R.id.skip)
val Activity.next: TextView get() = findViewById(R.id.next)
val Activity.skipContainer: View get() = findViewById(R.id.skipContainer)
