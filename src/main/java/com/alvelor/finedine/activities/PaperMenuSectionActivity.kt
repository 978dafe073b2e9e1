/*
 * Shows the published sections that sit under one menu or parent entity as a vertical list of
 * tappable rows. onCreate reads the parent entity from Realm using the "selectedMenuID" extra,
 * then sizes and themes the header, back button and background from ShopManager settings. It then
 * launches a coroutine that queries the child section items on the IO dispatcher and inflates one
 * row per item back on the main thread. Tapping a row animates its indicator line and opens
 * PaperMenuViewActivity with both IDs. Either back control records a timed "viewed" event before
 * the screen closes with an animation.
 */
package com.alvelor.finedine.activities

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.FDEventManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FlatMenuItem
import com.bosphere.fadingedgelayout.FadingEdgeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import io.realm.Sort
import java.io.File
import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope, so each launch inside it runs on the main dispatcher
 * under job. selectedParentEntity starts as an empty Entity and is replaced only when the Realm
 * lookup finds a match.
 */
class PaperMenuSectionActivity : BaseActivity(), CoroutineScope {
    /**
     * Set only when the intent carries "selectedMenuID". The row click handler reads it again to
     * send it on as "selectedMenuID".
     */
    private lateinit var selectedParentID: String
    /**
     * Start of the viewing interval. endEvent pairs it with endDate when it reports the event.
     */
    private var startSectionDate: Date? = null
    /**
     * The entity whose id endEvent reports, taken from selectedParentEntity after loading.
     */
    private var watchingSection: Entity? = null
    private var endDate: Date? = null
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings in this scope.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private var selectedParentEntity = Entity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paper_menu_section)
        // The ShopManager shop and theme values are read throughout onCreate, so they are reloaded
        // from the database first when either is null.
        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            Utils.getShopAndDeviceFromDB(this)
        }
        val selectedMenuID = intent.getStringExtra("selectedMenuID")
        if (selectedMenuID != null) {
            selectedParentID = selectedMenuID
            // copyFromRealm detaches the entity, which keeps it readable after realm.close()
            // below.
            val realm = Realm.getDefaultInstance()
            val realmEntity =
                realm?.where(Entity::class.java)?.equalTo("id", selectedMenuID)
                    ?.findFirst()
            if (realmEntity != null) {
                selectedParentEntity = realm.copyFromRealm(realmEntity)
            } else {
                // finish() does not return from onCreate, so the steps below still run against the
                // default empty Entity.
                finish()
            }
            realm.close()
        }
        startSectionDate = Date()
        watchingSection = selectedParentEntity
        // Returns a pair. The first value is the icon size and the second is passed on as the
        // height increase.
        val iconSize = Utils.iconSizeForScreens(23)
        if (ShopManager.biggerTypeOption) {
            setViewsBigger(iconSize.first, iconSize.second)
        } else
            setViewsDefault(iconSize.first)

        // The name map is keyed by the shop's default language. A missing map or key yields an
        // empty string, which hides the title. The `!!` throws when defaultLanguage is null.
        val title = selectedParentEntity.name?.get(ShopManager.defaultLanguage!!) ?: ""
        if (title.isEmpty()) findViewById<TextView>(R.id.titleText).visibility = View.GONE else {
            findViewById<TextView>(R.id.titleText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleText).text = title.trim()
        }

        // Same lookup as the title. The fading edge is applied only when the description is shown.
        val desc = selectedParentEntity.description?.get(ShopManager.defaultLanguage!!) ?: ""
        if (desc.isEmpty()) findViewById<TextView>(R.id.description).visibility =
            View.GONE else {
            findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description).text = desc
            val description = findViewById<TextView>(R.id.description)
            if (description != null) {
                Utils.createFadingEdgeSingleView(
                    this,
                    findViewById<FadingEdgeLayout>(R.id.fading_edge_layout),
                    description
                )
            }
        }

        if (ShopManager.themesOptions != null) {
            if (ShopManager.themesOptions!!.topButtonsTextColor != null) {
                findViewById<ImageView>(R.id.backButtonIcon).setColorFilter(
                    Color.parseColor(
                        ShopManager.themesOptions!!.topButtonsTextColor
                    )
                )
            }
        }

        // When the button background differs from the menu background, that colour is used as it
        // is. When the two are equal, the else branch derives an HSL colour through
        // Utils.getHSLColor with 0.04f. In both cases the colour tints the container drawable with
        // MULTIPLY and fills the card.
        if (ShopManager.themesOptions?.topButtonsBackgroundColor != null && ShopManager.themesOptions?.topButtonsBackgroundColor != ShopManager.themesOptions?.menuBackgroundColor) {
            val porterDuffColorFilter = PorterDuffColorFilter(
                Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor),
                PorterDuff.Mode.MULTIPLY
            )
            findViewById<ConstraintLayout>(R.id.backButtonContainer).background.setColorFilter(
                porterDuffColorFilter
            )
            findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(
                Color.parseColor(
                    ShopManager.themesOptions?.topButtonsBackgroundColor
                )
            )
        } else if (ShopManager.themesOptions?.topButtonsBackgroundColor != null) {
            val hsl = Utils.getHSLColor(
                Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor),
                0.04f
            )
            val porterDuffColorFilter =
                PorterDuffColorFilter(ColorUtils.HSLToColor(hsl), PorterDuff.Mode.MULTIPLY)
            findViewById<ConstraintLayout>(R.id.backButtonContainer).background.setColorFilter(
                porterDuffColorFilter
            )
            findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(
                ColorUtils.HSLToColor(hsl)
            )
        }
        setBackground()

        // The ripple view and the corner view both end the event. The corner also calls
        // performRipple so the tap shows on the button.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener {
            endEvent()
        }

        findViewById<View>(R.id.backButtonCorner).setOnClickListener {
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            endEvent()
        }
        biggerTypeOption()

        // Runs on Main. The query suspends onto IO and returns a detached list, and rows are then
        // added to detailsLayer in the query's sort order.
        launch {
            val sections = retrieveMenuSectionsAsync()
            val container: LinearLayout = findViewById(R.id.detailsLayer)
            sections.forEach { section ->
                container.addView(addPaperMenuSection(section))
            }
        }
    }

    /**
     * Applies the theme colour first, then the image on top. The local copy is used only when the
     * file exists and the shop is neither demo nor preview. Otherwise the image loads from the
     * imgix base URL with the fullscreen parameters appended.
     */
    private fun setBackground() {
        if (ShopManager.themesOptions?.menuBackgroundColor?.isNotEmpty() == true) {
            findViewById<SimpleDraweeView>(R.id.backgroundImage).setBackgroundColor(
                Color.parseColor(
                    ShopManager.themesOptions?.menuBackgroundColor
                )
            )
        }

        if (ShopManager.themesOptions?.menuBackground?.isNotEmpty() == true) {
            val image = ShopManager.themesOptions!!.menuBackground!!
            val file = File(filesDir.path + "/" + Utils.getImageName(image))
            if (file.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                findViewById<SimpleDraweeView>(R.id.backgroundImage).setImageURI(
                    Utils.getMediaUriFromFile(
                        file
                    ), this
                )
            } else {
                findViewById<SimpleDraweeView>(R.id.backgroundImage).setImageURI(
                    FinedineApplication.imgixURL + image + "?" + FinedineApplication.getFullscreenImageParams(),
                    this
                )
            }
        }
    }

    /**
     * Selects FlatMenuItems whose type is "section", whose parentId matches the loaded parent and
     * whose published flag is true, sorted by ascending order. The results are copied out of Realm
     * before the instance closes. A null query result gives an empty list.
     */
    private suspend fun retrieveMenuSectionsAsync() = withContext(Dispatchers.IO) {
        val realm = Realm.getDefaultInstance()

        val sectionItems = realm?.where(FlatMenuItem::class.java)?.equalTo(
            "type",
            "section"
        )?.equalTo("parentId", selectedParentEntity.id)
            ?.equalTo(
                "published",
                true
            )?.sort("order", Sort.ASCENDING)?.findAll()

        val sectionItemsList =
            if (sectionItems != null) realm.copyFromRealm(sectionItems) as ArrayList<FlatMenuItem> else ArrayList()

        realm.close()
        return@withContext sectionItemsList
    }

    /**
     * Reports "menu_viewed" when the parent's type is "menu" and "section_viewed" for any other
     * type, using the interval from startSectionDate to now. Any exception, including one from the
     * `!!` operators, goes to Crashlytics, and the screen closes either way.
     */
    private fun endEvent() {
        try {
            if (selectedParentEntity.type == "menu") {
                endDate = Date()
                FDEventManager.getInstance()?.saveKinesisRecord(
                    "menu_viewed",
                    watchingSection?.id!!,
                    startSectionDate!!,
                    endDate!!
                )
            } else {
                endDate = Date()
                FDEventManager.getInstance()?.saveKinesisRecord(
                    "section_viewed",
                    watchingSection?.id!!,
                    startSectionDate!!,
                    endDate!!
                )
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        finishWithAnimation()
    }

    /**
     * Applies default sizing to the title and description. The "title1" and "body1" edit types
     * line up with the two text sizes, in that order.
     */
    private fun setViewsDefault(iconSize: Int) {
        val normalTextViewsList = arrayListOf<TextView>(
            findViewById(R.id.titleText),
            findViewById(R.id.description)
        )
        val normalHeightViewsList = arrayListOf<View>()
        val allIconSizesList = arrayListOf<Int>(iconSize)
        // The icon list holds iconSize followed by two values of one and a half times it, using
        // integer division. For example, 25 gives 25, 37, 37.
        allIconSizesList.add((iconSize * 3) / 2)
        allIconSizesList.add((iconSize * 3) / 2)
        val allTextSizesForLanguagesList = arrayListOf<Float>(
            resources.getDimension(R.dimen.title1),
            resources.getDimension(R.dimen.title3)
        )
        val allEditTypesList =
            arrayListOf<String>("title1", "body1")

        Utils.makeViewsDefault(
            this,
            normalTextViewsList,
            arrayListOf(),
            normalHeightViewsList,
            allIconSizesList,
            allTextSizesForLanguagesList,
            allEditTypesList
        )

        // On screens whose constSmallestScreenSize is below 610, the text sizing is applied a
        // second time with an empty icon list.
        if (FinedineApplication.constSmallestScreenSize < 610) {
            val normalTextViewsList = arrayListOf<TextView>(
                findViewById(R.id.titleText),
                findViewById(R.id.description)
            )
            val normalHeightViewsList = arrayListOf<View>()
            val allIconSizesList = arrayListOf<Int>()
            val allTextSizesForLanguagesList = arrayListOf<Float>(
                resources.getDimension(R.dimen.title1),
                resources.getDimension(R.dimen.title3)
            )
            val allEditTypesList =
                arrayListOf<String>("title1", "body1")

            Utils.makeViewsDefault(
                this,
                normalTextViewsList,
                arrayListOf(),
                normalHeightViewsList,
                allIconSizesList,
                allTextSizesForLanguagesList,
                allEditTypesList
            )
        }
    }

    /**
     * Sizing for the larger-type option: each text size is the default dimension plus _2sdp.
     */
    private fun setViewsBigger(iconSize: Int, heightIncrease: Int) {
        val normalTextViewsList = arrayListOf<TextView>(
            findViewById(R.id.titleText),
            findViewById(R.id.description)
        )
        val normalHeightViewsList = arrayListOf<View>()
        val allIconSizesList = arrayListOf<Int>()
        val allTextSizesForLanguagesList = arrayListOf<Float>(
            resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp),
            resources.getDimension(R.dimen.title3) + resources.getDimension(R.dimen._2sdp)
        )

        Utils.makeViewsBigger(
            this,
            normalTextViewsList,
            arrayListOf(),
            normalHeightViewsList,
            allIconSizesList,
            allTextSizesForLanguagesList
        )

        // Same small-screen rule as in setViewsDefault, repeating the enlarged sizes.
        if (FinedineApplication.constSmallestScreenSize < 610) {
            val normalTextViewsList = arrayListOf<TextView>(
                findViewById(R.id.titleText),
                findViewById(R.id.description)
            )
            val normalHeightViewsList = arrayListOf<View>()
            val allIconSizesList = arrayListOf<Int>()
            val allTextSizesForLanguagesList = arrayListOf<Float>(
                resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp),
                resources.getDimension(R.dimen.title3) + resources.getDimension(R.dimen._2sdp)
            )

            Utils.makeViewsBigger(
                this,
                normalTextViewsList,
                arrayListOf(),
                normalHeightViewsList,
                allIconSizesList,
                allTextSizesForLanguagesList
            )
        }

        // Only the title takes the shop font, and only when one is loaded.
        val shopFontTypeface = ShopManager.shopFontTypeface
        if (shopFontTypeface != null) {
            findViewById<TextView>(R.id.titleText).typeface = shopFontTypeface
        }
    }

    /**
     * Sizes the back button card according to the larger-type setting.
     */
    private fun biggerTypeOption() {
        val baseIconSize = 23
        val iconSize = Utils.iconSizeForScreens(baseIconSize)
        // The offset depends on the API level and screen size. With iconSize.second = 5, it is 10
        // on API 19 and below, 14 when smallestScreenSize is below 610, and 2 otherwise.
        val heightIncrease = if (Build.VERSION.SDK_INT <= 19) {
            iconSize.second * 4 - 10
        } else if (FinedineApplication.smallestScreenSize < 610) {
            iconSize.second * 4 - 6
        } else {
            iconSize.second * 4 - 18
        }
        // The card size is iconSize.first + heightIncrease, plus iconSize.second again when larger
        // type is on. With first = 23, second = 5 and an offset of 14, that gives 42, or 37
        // without larger type.
        if (ShopManager.biggerTypeOption) {
            val normalTextViewsList = arrayListOf<TextView>()
            val normalHeightViewsList = arrayListOf<View>(
                findViewById<CardView>(R.id.backButtonCardView)
            )
            val allIconSizesList =
                arrayListOf<Int>(iconSize.first + heightIncrease + iconSize.second)

            Utils.makeViewsBigger(
                this,
                normalTextViewsList,
                arrayListOf(),
                normalHeightViewsList,
                allIconSizesList,
                arrayListOf()
            )
        } else {
            val normalTextViewsList = arrayListOf<TextView>()
            val normalHeightViewsList = arrayListOf<View>(
                findViewById<CardView>(R.id.backButtonCardView)
            )
            val allIconSizesList = arrayListOf<Int>(iconSize.first + heightIncrease)

            Utils.makeViewsDefault(
                this,
                normalTextViewsList,
                arrayListOf(),
                normalHeightViewsList,
                allIconSizesList,
                arrayListOf(),
                arrayListOf()
            )
        }
    }

    /**
     * The transition animation is set right after finish() so that it applies to this activity's
     * exit.
     */
    private fun finishWithAnimation() {
        finish()
        Utils.setViewAnimation(this, 2)
    }

    /**
     * Builds one row per section item. Inflating with a null parent leaves the row's layout params
     * to the container's addView.
     */
    private fun addPaperMenuSection(sectionItem: FlatMenuItem): View {
        val inflater = LayoutInflater.from(this)
        val section =
            inflater.inflate(R.layout.item_papermenusection, null)
        // Uses the same default-language lookup as the header, and an empty string when the name
        // is missing.
        val name =
            sectionItem.name?.get(ShopManager.defaultLanguage!!) ?: ""

        section.findViewById<TextView>(R.id.title).text = name
        // Both colours are parsed from theme strings. Color.parseColor throws on a null or
        // malformed value.
        if (ShopManager.themesOptions != null) {
            section.findViewById<TextView>(R.id.title)
                .setTextColor(Color.parseColor(ShopManager.themesOptions!!.itemCardTextColor))
            section.findViewById<View>(R.id.line)
                .setBackgroundColor(Color.parseColor(ShopManager.themesOptions!!.sectionsIndicatorColor))
        }

        // The larger-type title is title3 plus 4 pixels. The default path tags the title as
        // "title3".
        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                this,
                arrayListOf(section.findViewById(R.id.title)),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(resources.getDimension(R.dimen.title3) + 4f)
            )
        } else {
            Utils.makeViewsDefault(
                this,
                arrayListOf(section.findViewById(R.id.title)),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(resources.getDimension(R.dimen.title3)),
                arrayListOf("title3")
            )
        }

        // Grow the indicator line, open the section once it is full, then shrink it back
        section.setOnClickListener {
            // The height grows from 0 to 10 over 100 ms.
            val valueAnimator = ValueAnimator.ofInt(0, 10)
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Int
                section.findViewById<View>(R.id.line).layoutParams.height = value
                section.findViewById<View>(R.id.line).requestLayout()
                // ValueAnimator ends on its final value, so the navigation runs when the line
                // reaches full height.
                if (value == 10) {
                    val intent =
                        Intent(this@PaperMenuSectionActivity, PaperMenuViewActivity::class.java)
                    // The tapped section's id becomes the next screen's parent, and this screen's
                    // menu id goes along with it.
                    intent.putExtra("selectedParentID", sectionItem.id)
                    intent.putExtra("selectedMenuID", selectedParentID)
                    this.startActivity(intent)
                    // Slides the next screen up while this one stays in place.
                    this.overridePendingTransition(
                        R.anim.slide_up,
                        R.anim.no_change
                    )

                    // Shrinks the line back from 10 to 0 over 100 ms, so the row is reset when the
                    // user returns.
                    val valueAnimator = ValueAnimator.ofInt(10, 0)
                    valueAnimator.addUpdateListener {
                        val value = it.animatedValue as Int
                        section.findViewById<View>(R.id.line).layoutParams.height = value
                        section.findViewById<View>(R.id.line).requestLayout()
                    }
                    valueAnimator.duration = 100
                    valueAnimator.start()
                }
            }
            valueAnimator.duration = 100
            valueAnimator.start()
        }
        return section
    }
}
