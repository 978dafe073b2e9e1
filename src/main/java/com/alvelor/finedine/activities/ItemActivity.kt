/*
 * Shows a swipeable pager of detail pages for one chosen item, built from Realm as detached
 * copies. The pages are either the item's siblings under the same parent, a list of recommended
 * item ids passed in the intent, or, in search mode, the single item alone. View time is tracked
 * across the lifecycle: onResume opens an interval, each page change logs an "item_viewed" record
 * for the previous item and starts a new interval, and leaving logs the last one. On open and on
 * each page change, a published ad triggered by the current entity is looked up and shown through
 * CampaignManager at most once per ad id.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.ItemDetailPageAdapter
import com.alvelor.finedine.helpers.ViewPagerFixed
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.FDEventManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.WaiterManager
import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.Modifier
import com.alvelor.finedine.models.OptionSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zeugmasolutions.localehelper.LocaleHelper
import io.realm.Realm
import io.realm.Sort
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ItemActivity : BaseActivity(), CoroutineScope {

    /**
     * The entity whose viewing time is being measured. It is set to the selected item once the
     * neighbours load, then to neigbors[i] on each page change.
     */
    var item: Entity? = null
    /**
     * startDate and endDate bound the current viewing interval, and the endDate of one page
     * becomes the startDate of the next.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Non-empty only when the "recomendedItems" extra equals that same text, which switches
     * loading to the passed id list.
     */
    private var recomendedItemsKey: String = ""
    /**
     * Non-empty only when the "search" extra equals "search". The pager then holds just the
     * selected item.
     */
    private var searchKey: String = ""

    /**
     * Both extras are required: the !! reads in onCreate throw if the caller omits either one.
     */
    private lateinit var selectedItemID: String
    private lateinit var selectedItemParentID: String

    companion object {
        /**
         * Held in the companion object, so these values are shared by every instance. This class
         * neither reads nor writes them.
         */
        var selectedPrice: EntityPrice? = null
        var selectedModifiers: MutableMap<OptionSet, ArrayList<Modifier>> = mutableMapOf()
    }

    /**
     * A SupervisorJob, so a failing ad lookup does not cancel other coroutines launched from this
     * scope.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_items)

        // Reloads shop and theme data from the database when the in-memory copies are missing,
        // because the theming and the language lookup below read them.
        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            Utils.getShopAndDeviceFromDB(this)
        }

        selectedItemID = intent.getStringExtra("selectedItemID")!!
        selectedItemParentID = intent.getStringExtra("selectedItemParentID")!!
        val recommendedKey = intent.getStringExtra("recomendedItems")
        if (recommendedKey != null) {
            if (recommendedKey == "recomendedItems") {
                recomendedItemsKey = recommendedKey
            }
        }

        val searchKeyTmp = intent.getStringExtra("search")
        if (searchKeyTmp != null) {
            if (searchKeyTmp == "search") {
                searchKey = searchKeyTmp
            }
        }

        /** back button actions */
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener {
            endEvent()
        }
        findViewById<View>(R.id.backButtonCorner).setOnClickListener {
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            endEvent()
        }

        /** apply theme colors to the back button */
        if (ShopManager.themesOptions != null) {
            val topBarsAndBordersBackgroundColor =
                ShopManager.themesOptions?.topButtonsBackgroundColor
            // Color.parseColor throws IllegalArgumentException on a malformed colour string, so
            // only non-empty values reach it.
            if (topBarsAndBordersBackgroundColor != null && topBarsAndBordersBackgroundColor.isNotEmpty()) {
                // When the button background equals the item-detail background, a variant from
                // Utils.getHSLColor is used instead of the raw colour, so the button differs from
                // the page behind it.
                if (ShopManager.themesOptions?.topButtonsBackgroundColor == ShopManager.themesOptions?.itemDetailBackgroundColor) {
                    val backgroundColorHSL = Utils.getHSLColor(
                        Color.parseColor(topBarsAndBordersBackgroundColor),
                        0.04f
                    )
                    // MULTIPLY tints the container's existing background drawable rather than
                    // replacing it.
                    val colorFilter =
                        PorterDuffColorFilter(
                            ColorUtils.HSLToColor(backgroundColorHSL),
                            PorterDuff.Mode.MULTIPLY
                        )
                    findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter =
                        colorFilter
                    findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(
                        ColorUtils.HSLToColor(backgroundColorHSL)
                    )
                } else {
                    val colorFilter = PorterDuffColorFilter(
                        Color.parseColor(
                            topBarsAndBordersBackgroundColor
                        ), PorterDuff.Mode.MULTIPLY
                    )
                    findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter =
                        colorFilter
                    findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(
                        Color.parseColor(
                            topBarsAndBordersBackgroundColor
                        )
                    )
                }
            }
            val topBarsAndBordersColor = ShopManager.themesOptions?.topButtonsTextColor
            if (topBarsAndBordersColor != null && topBarsAndBordersColor.isNotEmpty()) {
                findViewById<ImageView>(R.id.backButtonIcon2).setColorFilter(
                    Color.parseColor(
                        topBarsAndBordersColor
                    )
                )
            }
        }

        // The items are copied with copyFromRealm, so they stay usable after the realm is closed
        // further down.
        val neigbors = ArrayList<Entity>()
        var realm = Realm.getDefaultInstance()
        if (recomendedItemsKey.isNotEmpty()) {
            /** get recommended items */
            val recommendedItemsList = intent.getStringArrayListExtra("recomendedItemsList")
            if (recommendedItemsList != null) {
                // Ids with no matching item are skipped, so the pager follows the order of the
                // passed list and may be shorter than it.
                for (recid in recommendedItemsList) {
                    val selectedRecommendedItem = realm.where(Entity::class.java)
                        .equalTo("type", "item").equalTo("id", recid)
                        .sort("order", Sort.ASCENDING).findFirst() ?: continue
                    neigbors.add(realm.copyFromRealm(selectedRecommendedItem))
                }
            }
            // Cleared once used, so only the intent decides the mode.
            recomendedItemsKey = ""
        } else {
            val neigborsResults =
                realm.where(Entity::class.java).equalTo("type", "item")
                    .equalTo("parentId", selectedItemParentID)
                    .sort("order", Sort.ASCENDING).findAll()
            neigborsResults?.let {
                neigbors.addAll(realm.copyFromRealm(it))
            }
        }

        // Under a right-to-left default language the list is reversed, so swiping follows reading
        // direction. The !! throws if no default language is set.
        if (LocaleHelper.isRTL(Locale(ShopManager.defaultLanguage!!))) {
            neigbors.reverse()
        }
        realm.close()

        // Finds the selected item by id. If several match, the last one wins. Example: [A,B,C]
        // with A selected gives 0, but after an RTL reversal to [C,B,A] it gives 2. In search mode
        // the index stays 0 to fit the one-page adapter.
        var currentPosision = 0
        neigbors.withIndex().forEach { (index, element) ->
            if (element.id == selectedItemID) {
                item = element
                if (searchKey.isEmpty()) {
                    currentPosision = index
                }
            }
        }

        val adapter = if (searchKey.isEmpty()) {
            ItemDetailPageAdapter(neigbors, currentPosision, supportFragmentManager)
        } else {
            // item!! throws if the selected id is not among the loaded neighbours.
            val listTmpNeigbor = arrayListOf(item!!)
            ItemDetailPageAdapter(listTmpNeigbor, currentPosision, supportFragmentManager)
        }
        val viewPager = findViewById<ViewPagerFixed>(R.id.itemsViewPager)
        viewPager.adapter = adapter
        viewPager.currentItem = currentPosision
        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        /** add an listener to viewPager */
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Stops the shared player, then broadcasts the new position so the fragments can
            // react.
            override fun onPageSelected(i: Int) {
                FinedineApplication.getExoPlayer()?.stop(true)
                /** send signal to fragment */
                val signal = Intent("item-detail-fragment")
                signal.putExtra("current-position", i)
                this@ItemActivity.sendBroadcast(signal)

                // The record is for the item being left. If item or startDate is null, the !!
                // throws inside the try, so item is not advanced to the new page and the exception
                // is only reported.
                try {
                    endDate = Date()
                    FDEventManager.getInstance()?.saveKinesisRecord(
                        "item_viewed", item?.id!!, startDate!!,
                        endDate!!
                    )
                    item = neigbors[i]
                    startDate = endDate
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                /** check if have ad for this entity */
                launch(Dispatchers.Unconfined) {
                    item?.id?.let { retrieveAd(it) }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetSize: Int
            ) {

            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })

        /** check if have ad for this entity */
        launch(Dispatchers.Default) {
            retrieveAd(selectedItemID)
        }
    }

    /**
     * runBlocking holds the calling thread until the query finishes. The async block runs on that
     * same thread, so the Realm instance is opened and closed there, and copyFromRealm detaches
     * the ad so it can be used on the UI thread afterwards.
     */
    fun retrieveAd(entityID: String) {
        runBlocking {
            var ad_object: Ad? = null
            /** check if have ad for this entity */
            async {
                val realmAsync = Realm.getDefaultInstance()
                val adRealm = realmAsync.where(Ad::class.java)
                    .equalTo("published", true)
                    .equalTo("triggerType", "entity")
                    .equalTo("settings.entity", entityID)
                    .findFirst()
                if (adRealm != null) {
                    ad_object = realmAsync.copyFromRealm(adRealm)
                }
                realmAsync.close()
            }.await()

            /** thread safty, we are back on the Main Thread when executing code here */
            runOnUiThread {
                /** campaign items */
                if (!FinedineApplication.dialogShowing) {
                    if (ad_object != null) {
                        val campaignManager = CampaignManager.getInstance(this@ItemActivity)
                        if (!campaignManager.checkIsCampaignDisplayed(ad_object!!.id!!)) {
                            campaignManager.showCampaign(this@ItemActivity, ad_object)
                            campaignManager.setCampaignDisplayed(ad_object!!.id!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reopens the viewing interval each time the screen returns to the foreground.
     */
    public override fun onResume() {
        super.onResume()
        /** reset shutdown timer if enabled */
        checkAndResetTimer()

        System.gc()
        startDate = Date()
        /** check for waiter mode */
        if (WaiterManager.getInstance(this).checkIsWaiterMode()) {
            // Shows the waiter-mode label only while WaiterManager reports that mode.
            findViewById<TextView>(R.id.waiterMode).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.waiterMode).visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // super finishes the activity first. endEvent then logs the interval and calls finish
        // again with the exit animation.
        super.onBackPressed()
        endEvent()
    }

    /**
     * Logs the final viewing interval. Any failure, such as a null item or startDate, is reported,
     * not thrown, so the screen still closes.
     */
    private fun endEvent() {
        try {
            endDate = Date()
            FDEventManager.getInstance()?.saveKinesisRecord(
                "item_viewed", item?.id!!, startDate!!,
                endDate!!
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        finishWithAnimation()
    }

    private fun finishWithAnimation() {
        finish()
        Utils.setViewAnimation(this, 2)
    }

    /**
     * Stops playback and detaches the pager adapter so its pages and views are released. It then
     * clears Fresco's image caches.
     */
    public override fun onDestroy() {
        super.onDestroy()
        FinedineApplication.getExoPlayer()?.stop(true)
        if (findViewById<ViewPagerFixed>(R.id.itemsViewPager) != null) {
            if (findViewById<ViewPagerFixed>(R.id.itemsViewPager).adapter != null) {
                findViewById<ViewPagerFixed>(R.id.itemsViewPager).adapter = null
                findViewById<ViewPagerFixed>(R.id.itemsViewPager).removeAllViewsInLayout()
            }
        }
        Fresco.getImagePipeline().clearCaches()
        System.gc()
    }
}
