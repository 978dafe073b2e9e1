/*
 * Shows a four-page swipeable introduction and then hands off to the login screen. onCreate builds
 * the pager from a fixed list of four texts and adds a transformer that fades and lifts pages near
 * the centre. It also wires the back, next and skip controls, and a page-change listener keeps
 * their visibility and the next label in step with the current page. Next on the last page, or
 * skip at any time, starts LoginActivity and finishes this activity; onResume forces an English
 * locale.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.IntroPageAdapter
import com.zeugmasolutions.localehelper.LocaleHelper
import kotlinx.android.synthetic.main.activity_intro.*
import java.util.Locale
import kotlin.math.abs

/**
 * Onboarding activity for the application.
 */
class OnboardingActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_intro)

    // The hard-coded index 3 in onPageSelected and in the next handler assumes exactly four texts,
    // so adding or removing a text means changing those checks too.
    val datapackages: ArrayList<String> = arrayListOf(
        "Create your digital menu in seconds and update it whenever you want",
        "Customize your menu according to your brand elements",
        "Collect instant feedback with custom feedback forms",
        "Get orders directly from the tablet")

    val introPagerAdapter =
        IntroPageAdapter(datapackages, supportFragmentManager)
    introViewPager.adapter = introPagerAdapter
    introViewPager.setPageTransformer(false) { page, _ ->
      val pageWidth: Int = introViewPager.measuredWidth - introViewPager.paddingLeft -
          introViewPager.paddingRight
      val pageHeight: Int = introViewPager.height
      val paddingLeft: Int = introViewPager.paddingLeft
      // Measures the page's offset from the current scroll position in page widths: 0 when
      // centred, -1 one page to the left, 1 one page to the right.
      val transformPos: Float = (page.left -
          (introViewPager.scrollX + paddingLeft)).toFloat() / pageWidth
      // This gives 1.5 for a centred page and 0.5 for a page one width away.
      page.alpha = abs(abs(transformPos) - 1) + 0.5f
      // max is negative, so pages move up; with a 1000 px pager a centred page rises 100 px and a
      // half-visible page rises 50 px.
      val max: Int = -pageHeight / 10
      when {
        transformPos < -1 -> { // [-Infinity,-1)
          page.translationY = 0f
        }
        transformPos <= 1 -> { // [-1,1]
          // Lift the page the closer it is to the centre
          page.translationY = max * (1 - abs(transformPos))
        }
        else -> { // (1,+Infinity]
          // This page is way off-screen to the right.
          page.translationY = 0f
        }
      }
    }
    dots_indicator.setViewPager(introViewPager)
    back.setOnTouchListener(Utils.touchEffectForTextView())
    skip.setOnTouchListener(Utils.touchEffectForTextView())
    next.setOnTouchListener(Utils.touchEffectForTextView())
    // Back starts hidden because the pager opens on page 0, and the listener below only reacts to
    // later page changes.
    back.visibility = View.GONE
    introViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int,
                                  positionOffset: Float,
                                  positionOffsetPixels: Int) {
      }

      // Pages 1 and 2 share the same state. Only page 0 hides back, and only page 3 hides skip and
      // labels next "Done".
      override fun onPageSelected(position: Int) {
        when (position) {
          0 -> {
            skip.visibility = View.VISIBLE
            back.visibility = View.GONE
            next.text = "Next"
          }
          1 -> {
            skip.visibility = View.VISIBLE
            back.visibility = View.VISIBLE
            next.text = "Next"
          }
          2 -> {
            skip.visibility = View.VISIBLE
            back.visibility = View.VISIBLE
            next.text = "Next"
          }
          3 -> {
            skip.visibility = View.GONE
            back.visibility = View.VISIBLE
            next.text = "Done"
          }
        }
      }
    })
    // Both checks run on each click. On page 3 the first check starts login and finishes, and the
    // second check does nothing because currentItem is not below 3.
    next.setOnClickListener {
      if (introViewPager.currentItem == 3) startActivity(
          Intent(this, LoginActivity::class.java)
      ).also { overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left) }.also {
        finish()
      }
      // Changing currentItem moves the pager, which fires onPageSelected to update the buttons.
      if (introViewPager.currentItem < 3) introViewPager.apply {
        currentItem += 1
      }
    }
    back.setOnClickListener {
      if (introViewPager.currentItem > 0) introViewPager.apply {
        currentItem -= 1
      }
    }
    // The whole skip container takes clicks, not only the skip label.
    skipContainer.setOnClickListener {
      startActivity(
          Intent(this, LoginActivity::class.java)
      ).also { Utils.setViewAnimation(this, 1) }.also {
        finish()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so the layout direction and the English locale are reapplied each
    // time the activity returns.
    resources.configuration.setLayoutDirection(Locale.ENGLISH)
    LocaleHelper.setLocale(this, Locale.ENGLISH)
  }

  override fun onDestroy() {
    super.onDestroy()
    introViewPager.adapter = null
    introViewPager.removeAllViewsInLayout()
    Utils.setViewAnimation(this, 2)
  }
}
