// Stand-in for the code the Kotlin Android Extensions compiler plugin (gone from Kotlin 2) generated
// for layout activity_paper_menu_view: one view property per id the activities use.
@file:Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") // findViewById is @Nullable; the plugin's views were platform types
package kotlinx.android.synthetic.main.activity_paper_menu_view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.R
import com.balysv.materialripple.MaterialRippleLayout
import com.bosphere.fadingedgelayout.FadingEdgeLayout
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Every read here runs findViewById anew, while the plugin kept found views in a per-activity
 * cache. Only Activity receivers exist here, not the plugin's Fragment and View ones.
 */
val Activity.titleText: TextView get() = findViewById(R.id.titleText)
val Activity.description: TextView get() = findViewById(R.id.description)
val Activity.languageButtonTextView: TextView get() = findViewById(R.id.languageButtonTextView)
val Activity.biggerFontButtonIcon: ImageView get() = findViewById(R.id.biggerFontButtonIcon)
val Activity.searchButtonIcon: ImageView get() = findViewById(R.id.searchButtonIcon)
val Activity.languageButtonExpandIcon: ImageView get() = findViewById(R.id.languageButtonExpandIcon)
val Activity.backButtonIcon: ImageView get() = findViewById(R.id.backButtonIcon)
val Activity.backButtonRipple: MaterialRippleLayout get() = findViewById(R.id.backButtonRipple)
val Activity.biggerFontButtonRipple: MaterialRippleLayout get() = findViewById(R.id.biggerFontButtonRipple)
val Activity.languageButtonRipple: MaterialRippleLayout get() = findViewById(R.id.languageButtonRipple)
val Activity.searchButtonRipple: MaterialRippleLayout get() = findViewById(R.id.searchButtonRipple)
val Activity.backButtonCardView: CardView get() = findViewById(R.id.backButtonCardView)
val Activity.languagePopupCardView: CardView get() = findViewById(R.id.languagePopupCardView)
val Activity.backButtonContainer: View get() = findViewById(R.id.backButtonContainer)
val Activity.languagePopupContainer: View get() = findViewById(R.id.languagePopupContainer)
val Activity.languagePopupLayout: LinearLayout get() = findViewById(R.id.languagePopupLayout)
val Activity.fading_edge_layout: FadingEdgeLayout get() = findViewById(R.id.fading_edge_layout)
val Activity.backButtonCorner: View get() = findViewById(R.id.backButtonCorner)
val Activity.backgroundImage: SimpleDraweeView get() = findViewById(R.id.backgroundImage)
val Activity.itemsRecyclerView: RecyclerView get() = findViewById(R.id.itemsRecyclerView)
val Activity.skeletonView: View get() = findViewById(R.id.skeletonView)
val Activity.constraintLayout2: View get() = findViewById(R.id.constraintLayout2)
