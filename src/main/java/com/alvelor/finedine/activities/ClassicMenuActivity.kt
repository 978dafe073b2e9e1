/*
 * Shows the children of one menu or section entity, named by the "selectedParentID" intent extra,
 * as a paged list or grid, under a themed header with top buttons and a cart and service bar.
 * onCreate loads a detached copy of the entity from Realm and picks the layout from
 * design.displayType. It shows a skeleton, then initViews reads the first page of FlatMenuItem
 * rows into entityArrayList and hands that list to a ClassicMenuRecyclerViewAdapter. Scroll
 * listeners fetch further pages of 15 on a background coroutine through addEntityArrayListItems,
 * using offset and limit to spot a page end. Colors, font size and language come from shared
 * ShopManager state, and startEvent and endEvent time the visit.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.balysv.materialripple.MaterialRippleLayout
import com.alvelor.finedine.FinedineApplication.Companion.constSmallestScreenSize
import com.alvelor.finedine.FinedineApplication.Companion.dialogShowing
import com.alvelor.finedine.FinedineApplication.Companion.firebaseAnalytics
import com.alvelor.finedine.FinedineApplication.Companion.getFullscreenImageParams
import com.alvelor.finedine.FinedineApplication.Companion.imgixURL
import com.alvelor.finedine.FinedineApplication.Companion.largestScreenSize
import com.alvelor.finedine.FinedineApplication.Companion.screenWidth
import com.alvelor.finedine.FinedineApplication.Companion.smallestScreenSize
import com.alvelor.finedine.FinedineApplication.Companion.topButtonHeight
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.Utils.Companion.getImageName
import com.alvelor.finedine.Utils.Companion.getMediaUriFromFile
import com.alvelor.finedine.Utils.Companion.getShopAndDeviceFromDB
import com.alvelor.finedine.Utils.Companion.iconSizeForScreens
import com.alvelor.finedine.adapters.ClassicMenuRecyclerViewAdapter
import com.alvelor.finedine.adapters.SkeletonClassicMenuAdapter
import com.alvelor.finedine.dialogs.ServiceDialog
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.FDEventManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.ShopManager.Companion.themesOptions
import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FlatMenuItem
import com.bosphere.fadingedgelayout.FadingEdgeLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zeugmasolutions.localehelper.LocaleHelper

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.util.Date
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope itself, so every launch in this class starts on Dispatchers.Default
 * under one job. Any view change from those coroutines has to go back through runOnUiThread.
 */
class ClassicMenuActivity : BaseActivity(), CoroutineScope {

    /**
     * Parent of every coroutine launched here. Being a SupervisorJob, a failed page load or ad
     * lookup does not cancel the others.
     */
    private val job = SupervisorJob()

    /**
     * Always the Default dispatcher plus job, so launch blocks run off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * Starts as an empty Entity and is replaced in onCreate by a copyFromRealm copy, whose fields
     * stay readable after the Realm instance is closed. Its design.displayType drives most
     * branches below: "list" takes the list path and every other value the grid path.
     */
    private var selectedParentEntity = Entity()
    /**
     * Entity whose viewing time endEvent reports; startEvent sets it to selectedParentEntity.
     */
    private var watchingSection: Entity? = null
    /**
     * Rows shown by the RecyclerView. This ArrayList is the one passed to every
     * ClassicMenuRecyclerViewAdapter built here, and the index of its last element is the cursor
     * for the next page.
     */
    private var entityArrayList = ArrayList<FlatMenuItem>()
    /**
     * Set only when the intent carries "selectedParentID"; the language switch reads it to restart
     * this screen on the same entity.
     */
    private lateinit var selectedParentID: String
    /**
     * Language code handed to the adapters. The "en" default is overwritten from
     * ShopManager.defaultLanguage in onCreate before initViews, and again in onResume.
     */
    private var code = "en"
    private var parentHideGridTitles = false
    private var isExpanded = true
    /**
     * Paired with expandAnimEnable: after any header animation exactly one of the two is true, so
     * each expand or collapse runs once per change of the top row. The start state counts as
     * expanded, so the first scroll away from the top collapses the header.
     */
    private var collapseAnimEnable = false
    private var expandAnimEnable = true
    /**
     * Reset to 0 by updateViews after the font-size button has been used.
     */
    private var currentScrollPosition: Int = 0
    /**
     * Last visible position at the moment the most recent page was requested.
     */
    private var scrollingIndex: Int = 0

    /**
     * Paging window. A load fires when the last visible position equals limit + offset - 1, and
     * offset then grows by limit. Example: offset 0 fires at position 14, after which offset 15
     * fires at 29.
     */
    private var offset = 0
    private var limit  = 15

    /**
     * Start time set by startEvent; endEvent pairs it with endDate in the view record.
     */
    private var startSectionDate: Date? = null
    private var endDate: Date? = null

    /**
     * Logo layout size as captured in initToolbar, after any halving for a missing logo; the
     * landscape and small-screen sizes are derived from these.
     */
    private var brandLogoHeight: Int = 0
    private var brandLogoWidth: Int = 0
    /**
     * Filled from a measure with zero (unspecified) specs in initToolbar.
     */
    private var descriptionHeight: Int = 0
    /**
     * Orientation at creation; initToolbar halves the logo when it is landscape.
     */
    private var orientation: Int = 0
    /**
     * Full height of the list header image. initToolbar reads it only when the entity has an
     * image, and it stays 0 otherwise; the scroll listener passes half of it and all of it to the
     * header animations.
     */
    private var fixedHeaderHeight: Int = 0

    /**
     * Placeholder screen bound in showSkeleton.
     */
    private var skeleton: SkeletonScreen? = null
    /**
     * Becomes true once the font-size button is used, so that updateViews resets
     * currentScrollPosition.
     */
    private var biggerFontClick: Boolean = false
    /**
     * Records header parts that initToolbar hid, under "brandLogo", "title", "description",
     * "classicNote" and "pager2", always with false. It must be created before initToolbar writes
     * to it.
     */
    private lateinit var actions: HashMap<String, Boolean>

    /**
     * Builds the screen in a fixed order. Shop state comes first, then the parent entity, the
     * layout, the skeleton and the font sizes. The language code is set next because initViews
     * needs it, followed by initViews, the portrait ad lookup and actions, which initToolbar
     * needs. Background, toolbar, icon colors and header theme come next, and the click and scroll
     * listeners last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reloads shop and device data when the in-memory ShopManager state is empty; the same
        // check runs again before actions is created and inside initViews.
        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            getShopAndDeviceFromDB(this)
        }
        // The Realm object is copied out so it can be used after realm.close(). When no Entity has
        // that id, the activity is finished.
        intent.getStringExtra("selectedParentID")?.let {
            selectedParentID = it
            val realm = Realm.getDefaultInstance()
            val entity = realm.where(Entity::class.java).equalTo("id", it).findFirst()
            if (entity != null) {
                selectedParentEntity = realm.copyFromRealm(entity)
            } else {
                finish()
            }
            realm.close()
        }

        // The layout resource follows displayType, and every value other than "list" gets the grid
        // layout.
        if (selectedParentEntity.design?.displayType == "list") {
            setContentView(R.layout.activity_old_menu)
            findViewById<RecyclerView>(R.id.entityListRecyclerView)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        } else {
            setContentView(R.layout.activity_old_menu_grid)
            // Elvis binds tighter than >, so a null column count reads as 0 and falls back to 3
            // columns, while a count of 2 gives a 2-column grid.
            val columnNumber = if (selectedParentEntity.design?.numberOfColumns ?: 0 > 0)
                selectedParentEntity.design?.numberOfColumns!!
            else
                3
            findViewById<RecyclerView>(R.id.entityListRecyclerView)?.layoutManager = GridLayoutManager(this, columnNumber)
        }

        // Placeholder rows show before the Realm reads in initViews; setting the real adapter
        // later replaces the skeleton's adapter on the RecyclerView.
        showSkeleton()
        // Header, language button and bottom bar sizes follow the shared biggerTypeOption flag;
        // onResume applies them again.
        val (iconSize, increase) = iconSizeForScreens(23)
        if (ShopManager.biggerTypeOption) {
            setViewsBigger(iconSize, increase)
        } else {
            setViewsDefault(iconSize)
        }

        parentHideGridTitles = intent.getBooleanExtra("hideGridTitles", false)
        setRTLLayout()
        // Must be set before initViews, which passes code to the adapter. A null defaultLanguage
        // throws here.
        code = ShopManager.defaultLanguage!!

        initViews()
        // A portrait shop looks up a campaign once, on creation, while a landscape shop does it in
        // onConfigurationChanged instead. The lookup runs on the Default dispatcher.
        if (ShopManager.shop?.options?.screenOrientation == "portrait") {
            launch {
                selectedParentEntity.id?.let {
                    retrieveAd(it)
                }
            }
        }
        // Created before initToolbar, which writes hidden header parts into it.
        actions = HashMap()
        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            getShopAndDeviceFromDB(this)
        }

        // These four steps style views and set listeners that the layouts above already contain,
        // so they must follow setContentView.
        initBackground()
        initToolbar()
        setColorToolbarIcons()
        setThemeHeader()

        orientation = resources.configuration.orientation

        // Opens search for this parent with a slide-up transition. dialogShowing is shared app
        // state, checked first and set after the start, so a second tap while it is true does
        // nothing.
        findViewById<MaterialRippleLayout>(R.id.searchButtonRipple).setOnClickListener {
            if (!dialogShowing) {
                startActivity(Intent(this, SearchActivity::class.java).apply {
                    putExtra("parentId", selectedParentEntity.id)
                })
                overridePendingTransition(R.anim.slide_up, R.anim.no_change)
                dialogShowing = true
            }
        }

        // The language button changes only when languageEnabled is set. It is shown for more than
        // one language and hidden for one language or when disabled; a null languages list leaves
        // it as it is.
        if (ShopManager.shop?.options?.languageEnabled != null) {
            if (ShopManager.shop?.options?.languageEnabled!!) {
                ShopManager.shop?.languages?.let {
                    if (it.size > 1) {
                        findViewById<ImageView>(R.id.languageButtonExpandIcon).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.languageButtonTextView).visibility = View.VISIBLE
                        findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.languageButtonTextView).visibility = View.GONE
                        findViewById<ImageView>(R.id.languageButtonExpandIcon).visibility = View.GONE
                        findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).visibility = View.GONE

                    }
                }
            } else {
                findViewById<TextView>(R.id.languageButtonTextView).visibility = View.GONE
                findViewById<ImageView>(R.id.languageButtonExpandIcon).visibility = View.GONE
                findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).visibility = View.GONE
            }
        }

        // List mode pages through RecyclerView scroll states. Grid mode sits inside a
        // NestedScrollView and pages from that view's scroll position instead.
        if (selectedParentEntity.design?.displayType == "list") {
            findViewById<RecyclerView>(R.id.entityListRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Both positions are read again on each scroll-state change, including when
                    // scrolling stops.
                    val lastVisibleItem = (findViewById<RecyclerView>(R.id.entityListRecyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val firstCompletelyVisibleItemPosition = (findViewById<RecyclerView>(R.id.entityListRecyclerView).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                    // Expands only when row 0 is fully visible and the header is not already
                    // expanded. Utils.expandView gets half of fixedHeaderHeight, all of it, and
                    // 150L.
                    if (firstCompletelyVisibleItemPosition == 0 && !expandAnimEnable) { //expand header image
                        Utils.expandView(findViewById(R.id.infoImage), fixedHeaderHeight/2, fixedHeaderHeight, 150L)

                        expandAnimEnable = true
                        collapseAnimEnable = false
                    }

                    // Collapses once as soon as row 0 is no longer fully visible, passing the same
                    // values to Utils.collapseView in the reverse order.
                    if (firstCompletelyVisibleItemPosition != 0 && !collapseAnimEnable) { //collapse header image
                        Utils.collapseView(findViewById(R.id.infoImage), fixedHeaderHeight, fixedHeaderHeight/2, 150L)

                        collapseAnimEnable = true
                        expandAnimEnable = false
                    }

                    // load the next page when the end of the list is reached
                    if (!recyclerView.canScrollVertically(1)) {
                        // Example: a list with no row for the section itself, whose first page
                        // dropped two null-type rows, has offset -2 and 13 rows, so the load fires
                        // at position 12 = 15 - 2 - 1. A section's own list starts at offset 1
                        // with 16 rows and fires at 15. Because offset grows before the coroutine
                        // starts, a second state change at the same position no longer matches.
                        if (lastVisibleItem == limit + offset - 1) {
                            offset += limit
                            scrollingIndex = lastVisibleItem
                            // The query runs on IO inside addEntityArrayListItems, and the adapter
                            // update goes back to the UI thread. After a page shorter than 15, the
                            // last position stays below the next trigger value, so no further
                            // loads fire.
                            launch {
                                val moreItems = addEntityArrayListItems()
                                runOnUiThread {
                                    // the adapter holds entityArrayList: setList adds the page to it
                                    (findViewById<RecyclerView>(R.id.entityListRecyclerView)
                                            .adapter as ClassicMenuRecyclerViewAdapter).setList(moreItems)
                                }
                            }

                        }
                    }
                }
            })
        } else {
            /**
             * Scroll operations for Grid RecyclerView
             */
            findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (v?.getChildAt(0)!!.measuredHeight - (v.height + v.scrollY) == 0) {
                    // Reached only at the very bottom, where content height minus visible height
                    // and scroll offset is 0, for example 3000 - (1200 + 1800). Grid paging then
                    // uses the same limit + offset - 1 test as list mode.
                    val lastVisibleItem = (findViewById<RecyclerView>(R.id.entityListRecyclerView).layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    if (lastVisibleItem == limit + offset - 1) {
                        offset += limit
                        scrollingIndex = lastVisibleItem
                        // Page fetch on IO; appending to the list and notifying the adapter happen
                        // on the UI thread.
                        launch {
                            val moreItems = addEntityArrayListItems()
                            runOnUiThread {
                                // Appends to the list passed to the adapter's constructor, then
                                // rebinds the whole grid.
                                entityArrayList.addAll(moreItems)
                                findViewById<RecyclerView>(R.id.entityListRecyclerView)
                                        .adapter?.notifyDataSetChanged()

                                // A short page means there are no more children, so the listener
                                // is removed and the bottom check stops. The cast selects the
                                // NestedScrollView overload for null.
                                if (moreItems.size < limit) {
                                    findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                                }
                            }
                        }
                    }
                }

            })
        }

    }

    // next page of items after the last loaded index
    suspend fun addEntityArrayListItems(): ArrayList<FlatMenuItem> = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO with its own Realm instance, opened and closed here, and returns
        // detached copies. entityArrayList must hold at least one row with a non-null index. Up to
        // 15 rows with a larger index come back in ascending order, so rows sharing the last row's
        // index are not returned. When nothing matches, the list is empty.
        var moreItems = ArrayList<FlatMenuItem>()
        val realm = Realm.getDefaultInstance()
        if (selectedParentEntity.design?.displayType == "list") {
            // List mode matches any row whose path string contains the parent id, while grid mode
            // below requires an exact parentId match; both match the first-page queries in
            // initViews.
            val results = realm.where(FlatMenuItem::class.java)
                    .contains("path", selectedParentEntity.id!!)
                    .sort("index", Sort.ASCENDING)
                    .limit(15L)
                    .greaterThan("index", entityArrayList[entityArrayList.size - 1].index!!)
                    .findAll()
            if (results != null) {
                // Unlike the first page in initViews, rows with a null type are kept here.
                moreItems = realm.copyFromRealm(results) as ArrayList<FlatMenuItem>
            }
        } else {
            // In grid mode a failing query is reported to Crashlytics and the empty list is
            // returned; the list branch has no catch around its query.
            try {
                val results = realm.where(FlatMenuItem::class.java)
                        .equalTo("parentId", selectedParentEntity.id)
                        .sort("index", Sort.ASCENDING)
                        .limit(15L)
                        .greaterThan("index", entityArrayList[entityArrayList.size - 1].index!!)
                        .findAll()
                if (results != null) {
                    moreItems = realm.copyFromRealm(results) as ArrayList<FlatMenuItem>
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        realm.close()
        moreItems
    }

    /**
     * A landscape shop repeats the campaign lookup on every configuration change. Whether the
     * campaign shows again is left to CampaignManager's displayed check.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ShopManager.shop?.options?.screenOrientation == "landscape") {
            launch {
                selectedParentEntity.id?.let {
                    retrieveAd(it)
                }
            }
        }
    }

    /**
     * Called from a launch on Dispatchers.Default. runBlocking holds that worker until
     * retrieveAdForEntity returns with the Ref filled, then the display decision is posted to the
     * UI thread. A campaign shows only when no dialog is up, the activity is not finishing, an Ad
     * was found, and its id is not yet marked displayed. It is marked right after showCampaign, so
     * later lookups skip it.
     */
    private fun retrieveAd(entityId: String) {
        runBlocking {
            val adObject = Ref.ObjectRef<Ad?>()
            retrieveAdForEntity(entityId, adObject)
            val ad: Ad? = adObject.element
            runOnUiThread {
                if (!dialogShowing && !isFinishing) {
                    ad?.let {
                        CampaignManager.getInstance(this@ClassicMenuActivity)
                                .apply {
                                    if (!checkIsCampaignDisplayed(it.id!!)) {
                                        showCampaign(this@ClassicMenuActivity, it)
                                        setCampaignDisplayed(it.id!!)
                                    }
                                }

                    }
                }
            }
        }
    }

    /**
     * Loads the first page on the calling thread, starts the view timer, builds the adapter, and
     * lets biggerFontOperation wire the font button. That call runs updateViews, which at once
     * replaces this adapter and the layout manager with new ones over the same list.
     */
    private fun initViews() {
        val realm: Realm = Realm.getDefaultInstance()
        // a section shown as a list starts with its own item
        if (selectedParentEntity.type == "section" && selectedParentEntity.design?.displayType == "list") {
            val item = realm.where(FlatMenuItem::class.java)
                    .equalTo("id", selectedParentEntity.id)
                    .findFirst()

            if (item != null) {
                entityArrayList.add(realm.copyFromRealm(item))
                offset = 1
            }
        }
        // First page: up to 15 rows in ascending index order, matched by path in list mode and by
        // parentId in grid mode.
        if (selectedParentEntity.design?.displayType == "list") {
            val results = realm.where(FlatMenuItem::class.java)
                    .contains("path", selectedParentEntity.id!!)
                    .sort("index", Sort.ASCENDING)
                    .limit(15L)
                    .findAll()

            if (results != null) {
                // Items with a null type (campaign rows) are dropped, and offset with them, so the
                // page-end equality still matches the last row of a shorter first page.
                realm.copyFromRealm(results)?.forEach { item ->
                    if (item.type != null) {
                        entityArrayList.add(item)
                    } else offset--
                }
            } else {
                entityArrayList = ArrayList()
            }
        } else {
            val results = realm.where(FlatMenuItem::class.java)
                    .equalTo("parentId", selectedParentEntity.id)
                    .sort("index", Sort.ASCENDING)
                    .limit(15L)
                    .findAll()

            if (results != null) {
                realm.copyFromRealm(results)?.forEach { item ->
                    if (item.type != null) {
                        entityArrayList.add(item)
                    } else offset--
                }
            } else {
                entityArrayList = ArrayList()
            }
        }

        // Must run before any back navigation, since endEvent reads the start date and entity that
        // startEvent sets.
        startEvent()

        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            getShopAndDeviceFromDB(this)
        }
        // Defaults a missing hideGridTitles to false so the adapter's non-null argument holds.
        // type, numberOfColumns and displayType get no default and must be present.
        if (selectedParentEntity.design?.hideGridTitles == null) {
            selectedParentEntity.design?.hideGridTitles = false
        }

        findViewById<RecyclerView>(R.id.entityListRecyclerView)?.let {

            // No adapter is set when the entity has no id.
            it.adapter = selectedParentEntity.id?.let { id ->
                ClassicMenuRecyclerViewAdapter(
                        this,
                        code,
                        id,
                        selectedParentEntity.type!!,
                        selectedParentEntity.design!!.hideGridTitles!!,
                        selectedParentEntity.design!!.numberOfColumns!!,
                        selectedParentEntity.design!!.displayType!!,
                        entityArrayList)
            }
        }

        biggerFontOperation()
        realm.close()
    }

    /**
     * Applies the same list or grid layout manager as onCreate, then binds six placeholder rows
     * from skeleton_view_old_grid_3 with no shimmer. Any failure goes to Crashlytics and the
     * screen carries on without placeholders.
     */
    private fun showSkeleton() {
        try {
            if (selectedParentEntity.design?.displayType == "list") {
                findViewById<RecyclerView>(R.id.entityListRecyclerView)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            } else {
                val columnNumber = if (selectedParentEntity.design?.numberOfColumns ?: 0 > 0)
                    selectedParentEntity.design?.numberOfColumns!!
                else
                    3
                findViewById<RecyclerView>(R.id.entityListRecyclerView)?.layoutManager = GridLayoutManager(this, columnNumber)
            }
            skeleton = Skeleton.bind(findViewById<RecyclerView>(R.id.entityListRecyclerView))
                    .adapter(SkeletonClassicMenuAdapter())
                    .shimmer(false)
                    .frozen(false)
                    .load(R.layout.skeleton_view_old_grid_3)
                    .count(6)
                    .show()
            findViewById<RecyclerView>(R.id.entityListRecyclerView).visibility = View.VISIBLE
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * List mode only ever applies menuBackgroundColor. Grid mode prefers the menuBackground image:
     * a downloaded copy under filesDir, named by getImageName, when it exists and the shop is
     * neither demo nor preview, or else the imgixURL address with full-screen parameters. An empty
     * image falls back to the color, which the null-or-empty check below applies again.
     * Color.parseColor throws on a malformed color string.
     */
    private fun initBackground() {
        /** Init Background Image **/
        if (selectedParentEntity.design?.displayType == "list") {
            themesOptions?.let {
                if (it.menuBackgroundColor != null && it.menuBackgroundColor!!.isNotEmpty()) {
                    findViewById<SimpleDraweeView>(R.id.backgroundImage).setBackgroundColor(Color.parseColor(it.menuBackgroundColor))
                }
            }
        } else {
            themesOptions?.let {
                if (it.menuBackground != null) {
                    if (it.menuBackground!!.isNotEmpty()) {
                        val backgroundFile = File("${filesDir.path}/${getImageName(it.menuBackground!!)}")

                        if (backgroundFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                            findViewById<SimpleDraweeView>(R.id.backgroundImage).setImageURI(getMediaUriFromFile(backgroundFile))
                        } else {
                            findViewById<SimpleDraweeView>(R.id.backgroundImage).setImageURI(imgixURL + it.menuBackground!! + "?" + getFullscreenImageParams())
                        }
                    } else {
                        themesOptions?.let {
                            if (it.menuBackgroundColor != null && it.menuBackgroundColor!!.isNotEmpty()) {
                                findViewById<SimpleDraweeView>(R.id.backgroundImage).setBackgroundColor(Color.parseColor(it.menuBackgroundColor))
                            }
                        }
                    }
                }
            }
            if (themesOptions?.menuBackground == null || themesOptions?.menuBackground == "") {
                themesOptions?.let {
                    if (it.menuBackgroundColor != null && it.menuBackgroundColor!!.isNotEmpty()) {
                        findViewById<SimpleDraweeView>(R.id.backgroundImage).setBackgroundColor(Color.parseColor(it.menuBackgroundColor))
                    }
                }
            }
        }
    }

    /**
     * Works as a toggle. When closed, it fills languagePopupLayout with one row per shop language
     * and n - 1 separators between them, so three languages give five children, then shows it.
     * When open, it removes every row and hides it, so the next open rebuilds the rows instead of
     * adding duplicates.
     */
    private fun callLanguagePopup() {
        if (findViewById<LinearLayout>(R.id.languagePopupLayout).visibility != View.VISIBLE) {
            ShopManager.shop?.languages!!.forEachIndexed { index, language ->

                val view = LayoutInflater.from(this).inflate(R.layout.languageview, null)
                view.findViewById<TextView>(R.id.languageButtonTextView).text = language.name!!
                view.findViewById<TextView>(R.id.languageButtonTextView).setTextColor(Color.parseColor(themesOptions?.popupTextColor))
                // When the popup and menu share a background color, rows use a color derived by
                // Utils.getHSLColor with 0.04f instead; setThemeHeader applies the same rule to
                // the popup card.
                if (themesOptions?.popupBackgroundColor != themesOptions?.menuBackgroundColor) {
                    view.setBackgroundColor(Color.parseColor(themesOptions?.popupBackgroundColor))
                } else {
                    view.setBackgroundColor(ColorUtils.HSLToColor(Utils.getHSLColor(Color.parseColor(themesOptions?.popupBackgroundColor), 0.04f)))
                }

                // Row text size follows biggerTypeOption, matching the sizes used on the rest of
                // the screen.
                if (ShopManager.biggerTypeOption) {
                    Utils.makeViewsBigger(this, arrayListOf(view.findViewById<TextView>(R.id.languageButtonTextView)), ArrayList(), ArrayList(), arrayListOf(), arrayListOf(resources.getDimension(R.dimen.textsizeMedium)))
                } else {
                    Utils.makeViewsDefault(this, arrayListOf(view.findViewById<TextView>(R.id.languageButtonTextView)), ArrayList(), ArrayList(), arrayListOf(), arrayListOf(resources.getDimension(R.dimen.textsizeSmall)), arrayListOf("textsizeSmall"))
                }

                // Picking another language stores it in ShopManager, updates the button label,
                // sets the app locale and layout direction, then restarts this activity with the
                // same selectedParentID so all text is reloaded. Picking the current language only
                // closes the popup. The row below has an identical listener, so tapping the label
                // or the row acts the same.
                view.findViewById<TextView>(R.id.languageButtonTextView).setOnClickListener {
                    if (ShopManager.defaultLanguage != language.code) {
                        findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
                        findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
                        ShopManager.defaultLanguage = language.code
                        findViewById<TextView>(R.id.languageButtonTextView).text = if (ShopManager.shop?.currency?.code == "SAR" && ShopManager.defaultLanguage == "ar") ShopManager.shop?.currency?.code else ShopManager.defaultLanguage?.uppercase()
                        LocaleHelper.setLocale(applicationContext, Locale(language.code!!))
                        if (ShopManager.defaultLanguage != null) {
                            resources.configuration.setLayoutDirection(Locale(ShopManager.defaultLanguage))
                        }
                        finish()
                        startActivity(Intent(this, this::class.java).apply {
                            putExtra("selectedParentID", selectedParentID)
                        })
                        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    } else {
                        findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
                        findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
                        findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
                    }
                }
                view.setOnClickListener {
                    if (ShopManager.defaultLanguage != language.code) {
                        findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
                        findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
                        ShopManager.defaultLanguage = language.code
                        findViewById<TextView>(R.id.languageButtonTextView).text = if (ShopManager.shop?.currency?.code == "SAR" && ShopManager.defaultLanguage == "ar") ShopManager.shop?.currency?.code else ShopManager.defaultLanguage?.uppercase()
                        LocaleHelper.setLocale(applicationContext, Locale(language.code!!))
                        if (ShopManager.defaultLanguage != null) {
                            resources.configuration.setLayoutDirection(Locale(ShopManager.defaultLanguage))
                        }
                        finish()
                        startActivity(Intent(this, this::class.java).apply {
                            putExtra("selectedParentID", selectedParentID)
                        })
                        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    } else {
                        findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
                        findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
                        findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
                    }
                }
                findViewById<LinearLayout>(R.id.languagePopupLayout).addView(view)
                // Separators go only between rows, never after the last one.
                if (index != ShopManager.shop?.languages!!.size - 1) {
                    findViewById<LinearLayout>(R.id.languagePopupLayout).addView(addLineView())
                }
            }
            findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.VISIBLE
            findViewById<CardView>(R.id.languagePopupCardView).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
            findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
            findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
        }
    }

    /**
     * A full-width divider 1 pixel high, colored like the popup text, with margins of 15 on the
     * sides and top and 8 below. LayoutParams take raw pixels, not dp.
     */
    private fun addLineView(): View {
        val view = View(this)
        view.setBackgroundColor(Color.parseColor(themesOptions?.popupTextColor))
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1)
        lp.setMargins(15, 15, 15, 8)
        view.layoutParams = lp
        return view
    }

    /**
     * Fills the header: brand logo, list header image, title, description and note. It then sizes
     * the logo and wires the language, cart and service buttons. Every hidden part is recorded in
     * actions as false. It reads ShopManager.defaultLanguage with !!, so that must already be set.
     */
    private fun initToolbar() {

        /** Init Brand Logo **/
        if (ShopManager.shop?.logo.isNullOrEmpty()) {
            findViewById<SimpleDraweeView>(R.id.shopImageView).visibility = View.INVISIBLE
            //Set a smaller size if no logo is provided
            findViewById<SimpleDraweeView>(R.id.shopImageView)!!.layoutParams.width = findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.width / 2
            findViewById<SimpleDraweeView>(R.id.shopImageView)!!.layoutParams.height = findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.height / 2
            actions!!["brandLogo"] = false
        } else {
            findViewById<SimpleDraweeView>(R.id.shopImageView).visibility = View.VISIBLE
            val logoFile = File("${filesDir.path}/${getImageName(ShopManager.shop!!.logo!!)}")
            // Same source rule as the background: the local copy outside demo and preview,
            // otherwise the remote address with a fixed resize query.
            if (logoFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                findViewById<SimpleDraweeView>(R.id.shopImageView).setImageURI(getMediaUriFromFile(logoFile), this)
            } else {
                findViewById<SimpleDraweeView>(R.id.shopImageView).setImageURI(imgixURL + ShopManager.shop!!.logo!! + "?w=500&fit=clip&q=100&dpi=72&fm=png", this)

            }
        }

        // List mode hides the logo and uses the entity's own image as the header. Without an
        // image, the header container shrinks to topButtonHeight + 25.
        if (selectedParentEntity.design?.displayType == "list") {
            findViewById<SimpleDraweeView>(R.id.shopImageView).visibility = View.INVISIBLE
            if (selectedParentEntity.image.isNullOrEmpty()) {
                findViewById<SimpleDraweeView>(R.id.shopImageView).visibility = View.INVISIBLE
                findViewById<SimpleDraweeView>(R.id.infoImage).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.headerViewContainer).layoutParams.height = topButtonHeight + 25
                findViewById<ConstraintLayout>(R.id.headerViewContainer).requestLayout()
            }  else {
                findViewById<SimpleDraweeView>(R.id.infoImage).visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.shopImageView).visibility = View.GONE
                val imageFile = File("${filesDir.path}/${getImageName(selectedParentEntity.image!!)}")
                if (imageFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                    findViewById<SimpleDraweeView>(R.id.infoImage).setImageURI(getMediaUriFromFile(imageFile), this)
                } else {
                    findViewById<SimpleDraweeView>(R.id.infoImage).setImageURI(imgixURL + selectedParentEntity.image!! + "?" + getFullscreenImageParams(), this)
                }
                // inJustDecodeBounds reads only the image size from the local file, without
                // decoding pixels. When the file is missing or unreadable, outWidth and outHeight
                // are -1.
                val dimensions = BitmapFactory.Options()
                dimensions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imageFile.absolutePath, dimensions)
                calculateImageOrVideoHeight(dimensions.outWidth, dimensions.outHeight)
                // The layout params height taken here is the full height the scroll listener
                // expands back to.
                fixedHeaderHeight = findViewById<SimpleDraweeView>(R.id.infoImage).layoutParams.height

            }
        } else {
            // Grid mode shows the logo only when no "brandLogo" entry was recorded, which happens
            // only for a shop with no logo.
            if (!actions!!.containsKey("brandLogo"))
                findViewById<SimpleDraweeView>(R.id.shopImageView).visibility = View.VISIBLE
        }


        /** Init Title **/
        if (selectedParentEntity.name?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) {
            findViewById<TextView>(R.id.titleText).visibility = View.GONE
            actions!!["title"] = false
        } else {
            findViewById<TextView>(R.id.titleText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleText).text = selectedParentEntity.name?.get(ShopManager.defaultLanguage!!)!!.trim()
            findViewById<TextView>(R.id.titleText).setTextColor(Color.parseColor(themesOptions?.menuHeaderTextColor))

        }

        /** Init Description **/
        if (selectedParentEntity.description?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) {
            findViewById<TextView>(R.id.description).visibility = View.GONE
            actions!!["description"] = false
        } else {
            findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description).text = selectedParentEntity.description?.get(ShopManager.defaultLanguage!!)
            findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(themesOptions?.menuHeaderTextColor))
            findViewById<TextView>(R.id.description)?.let {
                Utils.createFadingEdgeSingleView(
                        this,
                        findViewById<FadingEdgeLayout>(R.id.fading_edge_layout),
                        it)
            }
        }

        // List mode hides the title (INVISIBLE, keeping its space) and the description whatever
        // their content, overriding the visibility set above; the note gets the same treatment
        // below.
        if (selectedParentEntity.design?.displayType == "list") {
            findViewById<TextView>(R.id.titleText).visibility = View.INVISIBLE
            actions!!["title"] = false
            findViewById<TextView>(R.id.description).visibility = View.GONE
            actions!!["description"] = false
        }

        /** Init Classic Note **/
        if (selectedParentEntity.note?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) {
            findViewById<TextView>(R.id.classicNote).visibility = View.GONE
            actions!!["classicNote"] = false
        } else {
            findViewById<TextView>(R.id.classicNote).visibility = View.VISIBLE
            findViewById<TextView>(R.id.classicNote).text = selectedParentEntity.note?.get(ShopManager.defaultLanguage!!)
            findViewById<TextView>(R.id.classicNote).setTextColor(Color.parseColor(themesOptions?.menuHeaderTextColor))
            findViewById<TextView>(R.id.classicNote)?.let {
                Utils.createFadingEdgeSingleView(
                        this,
                        findViewById<FadingEdgeLayout>(R.id.note_fading_edge_layout),
                        it)
            }
        }
        if (selectedParentEntity.design?.displayType == "list") {
            findViewById<TextView>(R.id.classicNote).visibility = View.GONE
        }

        // Example from a captured 200 x 100 logo: landscape gives 100 x 50. When
        // smallestScreenSize is below 610, the three-quarter rule, applied next from the captured
        // values, replaces that with 150 x 75, since 200 / 4 * 3 uses integer division.
        brandLogoHeight = findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.height
        brandLogoWidth = findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.width
        findViewById<TextView>(R.id.description).measure(0, 0)
        descriptionHeight = findViewById<TextView>(R.id.description).measuredHeight
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.width = brandLogoWidth / 2
            findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.height = brandLogoHeight / 2
            actions!!["pager2"] = false
        } else {
            findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.width = brandLogoWidth
            findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.height = brandLogoHeight
        }
        if (smallestScreenSize < 610) {
            findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.width = brandLogoWidth/4*3
            findViewById<SimpleDraweeView>(R.id.shopImageView).layoutParams.height = brandLogoHeight/4*3
        }
        findViewById<SimpleDraweeView>(R.id.shopImageView).requestLayout()

        // The popup opens only when the shop has more than one language.
        findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).setOnClickListener {
            ShopManager.shop?.languages?.let {
                if (it.size > 1) {
                    this.callLanguagePopup()
                }
            }

        }
        // The label shows the shop currency code when that code is "SAR" and the language is "ar";
        // otherwise it shows the language code in upper case, so "en" becomes "EN".
        findViewById<TextView>(R.id.languageButtonTextView).text = if (ShopManager.shop?.currency?.code == "SAR" && ShopManager.defaultLanguage == "ar") ShopManager.shop?.currency?.code else ShopManager.defaultLanguage?.uppercase()

        findViewById<ConstraintLayout>(R.id.cartButtonContainer).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.no_change)
        }
        // Opens the service dialog under the same dialogShowing guard as search.
        findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).setOnClickListener {
            if (!dialogShowing) {
                ServiceDialog().show(supportFragmentManager, "ServiceDialog")
                dialogShowing = true
            }
        }
        // smaller top right margins on small screens
        if (constSmallestScreenSize < 610) {
            // setThemeHeader runs later in onCreate and sets these margins again, to 15, 15, 15,
            // 0, when smallestScreenSize is also below 610.
            val cardviewLayoutParams = findViewById<CardView>(R.id.topRightButtonsCardView).layoutParams as ConstraintLayout.LayoutParams
            (cardviewLayoutParams).setMargins(0, 15, 15, 0)
        }

    }

    /**
     * Picks a header height from screen size alone. In a portrait shop, an image wider than tall
     * gets two thirds of screenWidth (1080 gives 720). Any other image, including the -1 x -1 case
     * of a missing file, gets the full width. A shop with another orientation gets half of
     * largestScreenSize, and a shop with no orientation option gets 0.
     */
    private fun calculateImageOrVideoHeight(width: Int, height: Int): Int {
        ShopManager.shop?.options?.screenOrientation?.let {
            if (it.lowercase() == "portrait") {
                return if (width > height) {
                    screenWidth/3*2
                } else {
                    screenWidth
                }
            } else {
                return largestScreenSize/2
            }
        }
        return 0
    }

    /**
     * Runs each time the screen returns. It restarts the timer, logs a view event, and reapplies
     * sizes, the cart count, the bottom bar and the language button so they reflect current
     * ShopManager and OrderManager state.
     */
    public override fun onResume() {
        super.onResume()
        System.gc()
        checkAndResetTimer()
        // Only "list" and "grid" are logged. The entity name falls back to its "en" entry when the
        // current language has none.
        if (selectedParentEntity.design?.displayType == "list") {
            val bundle = Bundle()
            bundle.putString("screen_name", "ClassicListMenuView")
            bundle.putString("entity_id", selectedParentEntity.id)
            bundle.putString("entity_name", if (selectedParentEntity.name?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) selectedParentEntity.name?.get("en") else selectedParentEntity.name?.get(ShopManager.defaultLanguage!!))
            firebaseAnalytics?.logEvent("classic_list_menu_view", bundle)
        } else if (selectedParentEntity.design?.displayType == "grid") {
            val bundle = Bundle()
            bundle.putString("screen_name", "ClassicGridMenuView")
            bundle.putString("entity_id", selectedParentEntity.id)
            bundle.putString("entity_name", if (selectedParentEntity.name?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) selectedParentEntity.name?.get("en") else selectedParentEntity.name?.get(ShopManager.defaultLanguage!!))
            firebaseAnalytics?.logEvent("classic_grid_menu_view", bundle)
        }

        val (iconSize, increase) = iconSizeForScreens(
                23
        )
        if (ShopManager.biggerTypeOption) {
            setViewsBigger(iconSize, increase)
        } else {
            setViewsDefault(iconSize)
        }

        // The title is trimmed before the spaces are added, so repeated resumes keep exactly one
        // space on each side.
        if (ShopManager.shopFontTypeface != null) {
            findViewById<TextView>(R.id.titleText).text = " " + findViewById<TextView>(R.id.titleText).text.trim() + " "
        }

        // The badge counts only items not yet sent, and isSent must be non-null on every item.
        OrderManager.ticket?.items?.let { item ->
            val filteredCart = item.filter {
                !it.isSent!!
            }

            findViewById<TextView>(R.id.cartItemCountText).text = filteredCart.size.toString()
            if (filteredCart.isNotEmpty()) {
                findViewById<TextView>(R.id.cartItemCountText).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.cartItemCountText).visibility = View.GONE
            }

        }

        if (OrderManager.showOrderButtons(this)) {
            findViewById<ConstraintLayout>(R.id.bottomBarContainer).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.bottomBarContainer).visibility = View.GONE

        }

        setRTLLayout()
        code = ShopManager.defaultLanguage!!
        // The service and cart buttons split the display width, so 1080 px gives 540 each. When
        // serviceEnabled is false, the service button is hidden and the cart takes all 1080; with
        // serviceEnabled null, both stay at half. Both orientations apply the same rule.
        val Width = applicationContext.resources.displayMetrics.widthPixels
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).layoutParams.width = Width / 2
            findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = Width / 2
            if (ShopManager.shop?.options?.serviceEnabled != null) {
                if (ShopManager.shop?.options?.serviceEnabled!!) {
                    findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).layoutParams.width = Width / 2
                    findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = Width / 2
                } else {
                    findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = Width
                }
            }
        } else {
            findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).layoutParams.width = Width / 2
            findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = Width / 2
            if (ShopManager.shop?.options?.serviceEnabled != null) {
                if (ShopManager.shop?.options?.serviceEnabled!!) {
                    findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).layoutParams.width = Width / 2
                    findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = Width / 2
                } else {
                    findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = Width
                }
            }
        }

        // Same visibility rule for the language button as in onCreate, re-evaluated after any
        // change to the shop's languages.
        ShopManager.shop?.options?.languageEnabled?.let {
            if (it) {
                ShopManager.shop?.languages?.let {
                    if (it.size > 1) {
                        findViewById<ImageView>(R.id.languageButtonExpandIcon).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.languageButtonTextView).visibility = View.VISIBLE
                        findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.languageButtonTextView).visibility = View.GONE
                        findViewById<ImageView>(R.id.languageButtonExpandIcon).visibility = View.GONE
                        findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).visibility = View.GONE

                    }
                }
            } else {
                findViewById<TextView>(R.id.languageButtonTextView).visibility = View.GONE
                findViewById<ImageView>(R.id.languageButtonExpandIcon).visibility = View.GONE
                findViewById<MaterialRippleLayout>(R.id.languageButtonRipple).visibility = View.GONE
            }

        }

    }

    /**
     * Releases the rows and the adapter, and clears Fresco's image pipeline caches.
     */
    override fun onDestroy() {
        super.onDestroy()
        entityArrayList.clear()
        if (findViewById<RecyclerView>(R.id.entityListRecyclerView) != null) {
            findViewById<RecyclerView>(R.id.entityListRecyclerView).adapter = null
            findViewById<RecyclerView>(R.id.entityListRecyclerView).removeAllViews()
        }
        Fresco.getImagePipeline().clearCaches()
        System.gc()
    }

    /**
     * Tints top and bottom bar icons and labels with the theme text colors. The cart badge
     * background is a vector drawable tinted with bottomBarTextColor, while setThemeHeader gives
     * the badge text the bar background color. Kiosk shops, and shops where the customer selects
     * the table, hide the service button and give the cart the full screenWidth.
     */
    private fun setColorToolbarIcons() {
        themesOptions?.let {
            if (it.topButtonsTextColor != null) {

                findViewById<ImageView>(R.id.biggerFontButtonIcon)?.setColorFilter(Color.parseColor(it.topButtonsTextColor))
                findViewById<ImageView>(R.id.searchButtonIcon)?.setColorFilter(Color.parseColor(it.topButtonsTextColor))
                findViewById<ImageView>(R.id.languageButtonExpandIcon).setColorFilter(Color.parseColor(it.topButtonsTextColor))
                findViewById<ImageView>(R.id.backButtonIcon).setColorFilter(Color.parseColor(it.topButtonsTextColor))
                findViewById<TextView>(R.id.languageButtonTextView).setTextColor(Color.parseColor(it.topButtonsTextColor))

            }
        }
        themesOptions?.let {
            if (it.bottomBarTextColor != null) {

                findViewById<ImageView>(R.id.requestServiceButtonIcon).setColorFilter(Color.parseColor(it.bottomBarTextColor))
                findViewById<TextView>(R.id.requestServiceButtonText).setTextColor(Color.parseColor(it.bottomBarTextColor))
                findViewById<TextView>(R.id.cartButtonText).setTextColor(Color.parseColor(it.bottomBarTextColor))
                findViewById<ImageView>(R.id.cartButtonIcon).setColorFilter(Color.parseColor(it.bottomBarTextColor))

                val drawable = VectorDrawableCompat.create(
                        resources, R.drawable.ic_round_image_black_24dp, null
                )!!
                DrawableCompat.setTint(drawable, Color.parseColor(it.bottomBarTextColor))
                findViewById<TextView>(R.id.cartItemCountText).background = (drawable)
            }
        }

        ShopManager.shop?.options?.kioskEnabled?.let {
            if (it) {
                findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = screenWidth
            }
        }
        ShopManager.shop?.options?.customerSelectsTableEnabled?.let {
            if (it) {
                findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cartButtonContainer).layoutParams.width = screenWidth
            }
        }
        findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).requestLayout()
        findViewById<ConstraintLayout>(R.id.cartButtonContainer).requestLayout()
    }

    /**
     * MULTIPLY filters tint the existing backgrounds of the popup, top buttons and bottom bar.
     * Where a part would match menuBackgroundColor, a shade from Utils.getHSLColor with 0.04f is
     * used instead. Top buttons are left alone when their color is null.
     */
    private fun setThemeHeader() {
        if (themesOptions?.popupBackgroundColor != themesOptions?.menuBackgroundColor) {
            val compoundFilter_ButtonBackgrounds = PorterDuffColorFilter(Color.parseColor(themesOptions?.popupBackgroundColor), PorterDuff.Mode.MULTIPLY);
            findViewById<CardView>(R.id.languagePopupCardView).background.colorFilter = compoundFilter_ButtonBackgrounds;
            findViewById<ConstraintLayout>(R.id.languagePopupContainer).background.colorFilter = compoundFilter_ButtonBackgrounds;
        } else {
            val hsl = Utils.getHSLColor(Color.parseColor(themesOptions?.popupBackgroundColor), 0.04f)
            val compoundFilter_ButtonBackgrounds = PorterDuffColorFilter(ColorUtils.HSLToColor(hsl), PorterDuff.Mode.MULTIPLY);
            findViewById<CardView>(R.id.languagePopupCardView).background.colorFilter = compoundFilter_ButtonBackgrounds;
            findViewById<ConstraintLayout>(R.id.languagePopupContainer).background.colorFilter = compoundFilter_ButtonBackgrounds;
        }
        if (themesOptions?.topButtonsBackgroundColor != null && themesOptions?.topButtonsBackgroundColor != themesOptions?.menuBackgroundColor) {
            val backgrounds_topButtons = PorterDuffColorFilter(Color.parseColor(themesOptions?.topButtonsBackgroundColor), PorterDuff.Mode.MULTIPLY);
            findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter = backgrounds_topButtons;
            findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(Color.parseColor(themesOptions?.topButtonsBackgroundColor));
            findViewById<ConstraintLayout>(R.id.topRightButtonsContainer).background.colorFilter = backgrounds_topButtons;
            findViewById<CardView>(R.id.topRightButtonsCardView).setCardBackgroundColor(Color.parseColor(themesOptions?.topButtonsBackgroundColor));

        } else if (themesOptions?.topButtonsBackgroundColor != null) {
            val hsl = Utils.getHSLColor(Color.parseColor(themesOptions?.topButtonsBackgroundColor), 0.04f)
            val compoundFilter_ButtonBackgrounds = PorterDuffColorFilter(ColorUtils.HSLToColor(hsl), PorterDuff.Mode.MULTIPLY);
            findViewById<ConstraintLayout>(R.id.backButtonContainer).background.colorFilter = compoundFilter_ButtonBackgrounds;
            findViewById<CardView>(R.id.backButtonCardView).setCardBackgroundColor(ColorUtils.HSLToColor(hsl));
            findViewById<ConstraintLayout>(R.id.topRightButtonsContainer).background.colorFilter = compoundFilter_ButtonBackgrounds;
            findViewById<CardView>(R.id.topRightButtonsCardView).setCardBackgroundColor(ColorUtils.HSLToColor(hsl));
        }
        if (themesOptions?.bottomBarBackgroundColor != themesOptions?.menuBackgroundColor) {
            val compoundFilter_ButtonBackgrounds = PorterDuffColorFilter(Color.parseColor(themesOptions?.bottomBarBackgroundColor), PorterDuff.Mode.MULTIPLY);
            findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).background.colorFilter = compoundFilter_ButtonBackgrounds
            findViewById<ConstraintLayout>(R.id.cartButtonContainer).background.colorFilter = compoundFilter_ButtonBackgrounds
            findViewById<ConstraintLayout>(R.id.bottomBarContainer).background.colorFilter = compoundFilter_ButtonBackgrounds;
        } else {
            val hsl = Utils.getHSLColor(Color.parseColor(themesOptions?.bottomBarBackgroundColor), 0.04f)
            val compoundFilter_ButtonBackgrounds = PorterDuffColorFilter(ColorUtils.HSLToColor(hsl), PorterDuff.Mode.MULTIPLY);
            findViewById<ConstraintLayout>(R.id.requestServiceButtonContainer).background.colorFilter = compoundFilter_ButtonBackgrounds
            findViewById<ConstraintLayout>(R.id.cartButtonContainer).background.colorFilter = compoundFilter_ButtonBackgrounds
            findViewById<ConstraintLayout>(R.id.bottomBarContainer).background.colorFilter = compoundFilter_ButtonBackgrounds;

        }

        themesOptions?.let {
            if (it.bottomBarBackgroundColor != null) {
                findViewById<TextView>(R.id.cartItemCountText).setTextColor(Color.parseColor(it.bottomBarBackgroundColor))
            }
        }

        // The back button ends the visit through endEvent, which also finishes the screen.
        findViewById<MaterialRippleLayout>(R.id.backButtonRipple).setOnClickListener {
            endEvent()
        }

        // The corner plays the back button's ripple before ending, so both areas look and act
        // alike.
        findViewById<View>(R.id.backButtonCorner).setOnClickListener {
            findViewById<MaterialRippleLayout>(R.id.backButtonRipple).performRipple()
            endEvent()
        }

        // smaller top right margins on small screens
        if (smallestScreenSize < 610) {
            val cardviewLayoutParams = findViewById<CardView>(R.id.topRightButtonsCardView).layoutParams as ConstraintLayout.LayoutParams
            (cardviewLayoutParams).setMargins(15, 15, 15, 0)
        }
    }

    /**
     * Wires the font-size button as a toggle of the shared ShopManager.biggerTypeOption. A tap
     * closes the language popup, resizes the header and bar views to the other size, flips the
     * flag, then rebuilds the adapter through updateViews so the rows are bound again. updateViews
     * also runs once during setup.
     */
    private fun biggerFontOperation() {
        val (iconSize, increase) = iconSizeForScreens(
                23
        )

        updateViews()
        findViewById<MaterialRippleLayout>(R.id.biggerFontButtonRipple).setOnClickListener {
            findViewById<LinearLayout>(R.id.languagePopupLayout).removeAllViewsInLayout()
            findViewById<LinearLayout>(R.id.languagePopupLayout).visibility = View.GONE
            findViewById<CardView>(R.id.languagePopupCardView).visibility = View.GONE
            biggerFontClick = true
            if (ShopManager.biggerTypeOption) {
                setViewsDefault(iconSize)
                ShopManager.biggerTypeOption = false
            } else {
                setViewsBigger(iconSize, increase)
                ShopManager.biggerTypeOption = true
            }
            updateViews()
        }
    }

    /**
     * Utils.makeViewsDefault takes parallel lists matched by position: seven TextViews with seven
     * text sizes and seven keys, and three icons with three sizes. Any added view needs an entry
     * in each list. When constSmallestScreenSize is below 610, the call repeats with body1 instead
     * of the language size for the language button, and that second call sets the final sizes.
     */
    private fun setViewsDefault(iconSize: Int) {
        Utils.makeViewsDefault(
                this,
                arrayListOf(
                        findViewById<TextView>(R.id.titleText),
                        findViewById<TextView>(R.id.description),
                        findViewById<TextView>(R.id.classicNote),
                        findViewById<TextView>(R.id.languageButtonTextView),
                        findViewById<TextView>(R.id.requestServiceButtonText),
                        findViewById<TextView>(R.id.cartButtonText),
                        findViewById<TextView>(R.id.cartItemCountText)
                ),
                ArrayList(),
                arrayListOf<View>(
                        findViewById<ImageView>(R.id.biggerFontButtonIcon),
                        findViewById<ImageView>(R.id.requestServiceButtonIcon),
                        findViewById<ImageView>(R.id.cartButtonIcon)
                ),
                arrayListOf(
                        resources.getDimension(R.dimen._16sdp).toInt(),
                        (iconSize * 3 / 2).toInt(),
                        (iconSize * 3 / 2).toInt()
                ),
                arrayListOf<Float>(
                        resources.getDimension(R.dimen.title1),
                        resources.getDimension(R.dimen.title3),
                        resources.getDimension(R.dimen.body1),
                        resources.getDimension(R.dimen.language),
                        resources.getDimension(R.dimen.title4),
                        resources.getDimension(R.dimen.title4),
                        resources.getDimension(R.dimen.body2)
                ),
                arrayListOf("title1", "body1", "body1", "language", "notchange", "notchange", "body2")
        )

        if (constSmallestScreenSize < 610) {
            Utils.makeViewsDefault(
                    this,
                    arrayListOf(
                            findViewById<TextView>(R.id.titleText),
                            findViewById<TextView>(R.id.description),
                            findViewById<TextView>(R.id.classicNote),
                            findViewById<TextView>(R.id.languageButtonTextView),
                            findViewById<TextView>(R.id.requestServiceButtonText),
                            findViewById<TextView>(R.id.cartButtonText),
                            findViewById<TextView>(R.id.cartItemCountText)
                    ),
                    ArrayList(),
                    arrayListOf<View>(
                            findViewById<ImageView>(R.id.biggerFontButtonIcon),
                            findViewById<ImageView>(R.id.requestServiceButtonIcon),
                            findViewById<ImageView>(R.id.cartButtonIcon)
                    ),
                    arrayListOf(
                            resources.getDimension(R.dimen._16sdp).toInt(),
                            (iconSize * 3 / 2).toInt(),
                            (iconSize * 3 / 2).toInt()
                    ),
                    arrayListOf<Float>(
                            resources.getDimension(R.dimen.title1),
                            resources.getDimension(R.dimen.title3),
                            resources.getDimension(R.dimen.body1),
                            resources.getDimension(R.dimen.body1),
                            resources.getDimension(R.dimen.title4),
                            resources.getDimension(R.dimen.title4),
                            resources.getDimension(R.dimen.body2)
                    ),
                    arrayListOf("title1", "body1", "body1", "language", "notchange", "notchange", "body2")
            )
        }
    }

    /**
     * Uses the same parallel lists as setViewsDefault. Every text size is raised by _2sdp, the
     * font icon uses _18sdp, the bar icons grow by increase, and there is no key list. The
     * small-screen repeat again uses body1 for the language button. The shop typeface is applied
     * to the title only here, and setViewsDefault does not remove it.
     */
    private fun setViewsBigger(iconSize: Int, increase: Int) {
        Utils.makeViewsBigger(
                this,
                arrayListOf(
                        findViewById<TextView>(R.id.titleText),
                        findViewById<TextView>(R.id.description),
                        findViewById<TextView>(R.id.classicNote),
                        findViewById<TextView>(R.id.languageButtonTextView),
                        findViewById<TextView>(R.id.requestServiceButtonText),
                        findViewById<TextView>(R.id.cartButtonText),
                        findViewById<TextView>(R.id.cartItemCountText)
                ),
                ArrayList(),
                arrayListOf<View>(
                        findViewById<ImageView>(R.id.biggerFontButtonIcon),
                        findViewById<ImageView>(R.id.requestServiceButtonIcon),
                        findViewById<ImageView>(R.id.cartButtonIcon)
                ),
                arrayListOf(
                        resources.getDimension(R.dimen._18sdp).toInt(),
                        (iconSize * 3 / 2 + increase).toInt(),
                        (iconSize * 3 / 2 + increase).toInt()
                ),
                arrayListOf<Float>(
                        resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp),
                        resources.getDimension(R.dimen.title3) + resources.getDimension(R.dimen._2sdp),
                        resources.getDimension(R.dimen.body1) + resources.getDimension(R.dimen._2sdp),
                        resources.getDimension(R.dimen.language) + resources.getDimension(R.dimen._2sdp),
                        resources.getDimension(R.dimen.title4) + resources.getDimension(R.dimen._2sdp),
                        resources.getDimension(R.dimen.title4) + resources.getDimension(R.dimen._2sdp),
                        resources.getDimension(R.dimen.body2) + resources.getDimension(R.dimen._2sdp)
                )
        )

        if (constSmallestScreenSize < 610) {
            Utils.makeViewsBigger(
                    this,
                    arrayListOf(
                            findViewById<TextView>(R.id.titleText),
                            findViewById<TextView>(R.id.description),
                            findViewById<TextView>(R.id.classicNote),
                            findViewById<TextView>(R.id.languageButtonTextView),
                            findViewById<TextView>(R.id.requestServiceButtonText),
                            findViewById<TextView>(R.id.cartButtonText),
                            findViewById<TextView>(R.id.cartItemCountText)
                    ),
                    ArrayList(),
                    arrayListOf<View>(
                            findViewById<ImageView>(R.id.biggerFontButtonIcon),
                            findViewById<ImageView>(R.id.requestServiceButtonIcon),
                            findViewById<ImageView>(R.id.cartButtonIcon)
                    ),
                    arrayListOf(
                            resources.getDimension(R.dimen._18sdp).toInt(),
                            (iconSize * 3 / 2 + increase).toInt(),
                            (iconSize * 3 / 2 + increase).toInt()
                    ),
                    arrayListOf<Float>(
                            resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp),
                            resources.getDimension(R.dimen.title3) + resources.getDimension(R.dimen._2sdp),
                            resources.getDimension(R.dimen.body1) + resources.getDimension(R.dimen._2sdp),
                            resources.getDimension(R.dimen.body1) + resources.getDimension(R.dimen._2sdp),
                            resources.getDimension(R.dimen.title4) + resources.getDimension(R.dimen._2sdp),
                            resources.getDimension(R.dimen.title4) + resources.getDimension(R.dimen._2sdp),
                            resources.getDimension(R.dimen.body2) + resources.getDimension(R.dimen._2sdp)
                    )
            )
        }
        if (ShopManager.shopFontTypeface != null) {
            findViewById<TextView>(R.id.titleText).typeface = ShopManager.shopFontTypeface
        }
    }

    /**
     * Builds a new adapter over the same entityArrayList, resets the layout manager for the
     * display type, and swaps the adapter in. When the entity has no id, the adapter is null and
     * the list is left empty. It also sends an implicit "vertical" broadcast with index 0.
     */
    private fun updateViews() {
        val adapter = selectedParentEntity.id?.let {
            ClassicMenuRecyclerViewAdapter(
                    this,
                    code,
                    it,
                    selectedParentEntity.type!!,
                    selectedParentEntity.design!!.hideGridTitles!!,
                    selectedParentEntity.design!!.numberOfColumns!!,
                    selectedParentEntity.design!!.displayType!!,
                    entityArrayList)
        }
        if (selectedParentEntity.design?.displayType == "list") {
            if (findViewById<RecyclerView>(R.id.entityListRecyclerView) != null) {
                findViewById<RecyclerView>(R.id.entityListRecyclerView).layoutManager = LinearLayoutManager(this)
            }
        } else {
            val columnNumber = if (selectedParentEntity.design?.numberOfColumns ?: 0 > 0)
                selectedParentEntity.design?.numberOfColumns!!
            else
                3
            if (findViewById<RecyclerView>(R.id.entityListRecyclerView) != null) {
                findViewById<RecyclerView>(R.id.entityListRecyclerView).layoutManager = GridLayoutManager(this, columnNumber)
            }
        }
        findViewById<RecyclerView>(R.id.entityListRecyclerView)!!.adapter = adapter
        val intentMenu = Intent("vertical")
        intentMenu.putExtra("index", 0)
        this.sendBroadcast(intentMenu)

        if (biggerFontClick) {
            currentScrollPosition = 0
        }
    }

    /**
     * super finishes the activity, then endEvent records the visit and finishes again with the
     * exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        endEvent()
    }

    /**
     * Marks the start of the visit timed by endEvent.
     */
    private fun startEvent() {
        startSectionDate = Date()
        watchingSection = selectedParentEntity
    }

    /**
     * Records "menu_viewed" for a menu entity and "section_viewed" for any other type, with the
     * entity id and the start and end times. Any exception, including a missing start date or id,
     * goes to Crashlytics, and the screen still finishes.
     */
    private fun endEvent() {
        try {
            if (selectedParentEntity.type == "menu") {
                endDate = Date()
                FDEventManager.getInstance()?.saveKinesisRecord("menu_viewed", watchingSection?.id!!, startSectionDate!!, endDate!!)
            } else {
                endDate = Date()
                FDEventManager.getInstance()?.saveKinesisRecord("section_viewed", watchingSection?.id!!, startSectionDate!!, endDate!!)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        finishWithAnimation()
    }

    /**
     * Saves nothing beyond the default; on recreation the entity and first page are rebuilt from
     * the intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun setRTLLayout() {
    }

    /**
     * Back press and both back controls reach this through endEvent; the language switch calls
     * finish directly instead.
     */
    private fun finishWithAnimation() {
        finish()
        Utils.setViewAnimation(this, 2)
    }

}
