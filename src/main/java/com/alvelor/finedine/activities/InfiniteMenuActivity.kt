/*
 * Shows one menu as a single scrolling list, loading its rows off the main thread while a skeleton
 * placeholder is displayed. onCreate reads the menu id and copies the menu entity, binds the
 * skeleton, attaches the scroll and header touch listeners, and fills the header and buttons. It
 * then launches the load, which groups the rows into runs and gives each run its own adapter
 * inside a ConcatAdapter. The scroll listener keeps currentScrollPosition up to date for the swipe
 * listener. expandAnimation and collapseAnimation share the expanded flag and fixedHeaderHeight so
 * that each one runs only from the opposite state. Destroying the screen cancels the job and any
 * load still in progress.
 */
package com.alvelor.finedine.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.ClassicMenuRecyclerViewAdapter
import com.alvelor.finedine.adapters.PaperMenuFlexBoxAdapter
import com.alvelor.finedine.adapters.SkeletonInfiniteListAdapter
import com.alvelor.finedine.dialogs.ServiceDialog
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FlatMenuItem
import com.bosphere.fadingedgelayout.FadingEdgeLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.drawee.view.SimpleDraweeView
import com.zeugmasolutions.localehelper.LocaleHelper

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The infinite-scroll menu structure: one menu ("selectedMenuID") shown as a single list of all
 * its sections, each followed by its items. The header image shrinks when the list is swiped up
 * at the top and grows back when swiped down (InfiniteMenuSwipeListener); the description opens
 * to descriptionMaxLines lines.
 */
class InfiniteMenuActivity : BaseActivity(), CoroutineScope {

    /**
     * A SupervisorJob means one failing child does not cancel its siblings; onDestroy cancels the
     * job as a whole.
     */
    private val job = SupervisorJob()

    /**
     * Launched work runs on the main thread, and loadItems switches to IO itself.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Stays "" when the extra is missing. No menu then matches, menuEntity stays blank and the
     * list loads empty.
     */
    private var selectedMenuID = ""
    private var menuEntity = Entity()
    /**
     * The placeholder rows shown until the real adapter is set.
     */
    private var skeleton: SkeletonScreen? = null
    /**
     * The image height taken from its layout params in initHeader; the animations move between
     * this value and half of it.
     */
    private var fixedHeaderHeight = 0
    /**
     * True while the image is at half height. It keeps each animation from running twice in a row.
     */
    private var expanded = false

    /** First visible row of the list; the swipe animations run only at 0. */
    var currentScrollPosition: Int = 0

    /** Lines of the menu description shown; Utils sets 20 when it is opened, 3 when closed. */
    var descriptionMaxLines: Int = 3
        set(value) {
            field = value
            // The safe call keeps a value set before setContentView from failing.
            findViewById<TextView>(R.id.description)?.maxLines = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ShopManager.shop == null || ShopManager.themesOptions == null) {
            Utils.getShopAndDeviceFromDB(this)
        }
        setContentView(R.layout.activity_infinite_menu)
        selectedMenuID = intent.getStringExtra("selectedMenuID") ?: ""
        val realm = Realm.getDefaultInstance()
        // The entity is copied so it stays readable after the instance is closed below.
        realm.where(Entity::class.java).equalTo("id", selectedMenuID).findFirst()?.let {
            menuEntity = realm.copyFromRealm(it)
        }
        realm.close()

        val list = findViewById<RecyclerView>(R.id.entityListRecyclerView)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Shows three placeholder rows, using the menu background colour with white as the
        // fallback.
        skeleton = Skeleton.bind(list)
            .adapter(SkeletonInfiniteListAdapter("list", ShopManager.themesOptions?.menuBackgroundColor ?: "#FFFFFF"))
            .shimmer(false)
            .frozen(false)
            .load(R.layout.skeletonviewoldlist)
            .count(3)
            .show()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reads -1 when no row is fully visible, and the swipe animations run only at 0.
                currentScrollPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }
        })
        findViewById<View>(R.id.headerViewContainer).setOnTouchListener(InfiniteMenuSwipeListener(this))

        initHeader()
        initButtons()
        launch {
            val items = loadItems()
            // The skeleton is hidden before the real adapter replaces it.
            skeleton?.hide()
            // runs of section and item rows as a classic list, each campaign row in the paper view's campaign
            // card (one adapter each: a card that took in the next campaign rows would leave ConcatAdapter's
            // count behind)
            val runs = ArrayList<ArrayList<FlatMenuItem>>()
            items.forEach {
                // A new run starts at every ad row and wherever the model changes. For example,
                // models x, x, ad, ad, x give the runs [x, x], [ad], [ad], [x]. The first row
                // always starts a run, because lastOrNull is null.
                if (it.model == "ad" || runs.lastOrNull()?.last()?.model != it.model) runs.add(ArrayList())
                runs.last().add(it)
            }
            val language = ShopManager.defaultLanguage ?: "en"
            // each adapter sees its own view type numbers (a campaign row's 3 is none of the list's)
            val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
            // Each run gets its own adapter, and the adapters are concatenated in list order.
            list.adapter = ConcatAdapter(config, runs.map { run ->
                val activity = this@InfiniteMenuActivity
                if (run[0].model == "ad") {
                    PaperMenuFlexBoxAdapter(activity, language, menuEntity, run.map { listOf<String>() }, run)
                } else {
                    ClassicMenuRecyclerViewAdapter(activity, language, selectedMenuID, "section", false, 1, "list", run)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        checkAndResetTimer()
        // Same cart count as the home page: items with isSent not true, including null, with the
        // badge hidden at zero.
        val unsent = OrderManager.ticket?.items?.count { it.isSent != true } ?: 0
        findViewById<TextView>(R.id.cartItemCountText).text = unsent.toString()
        findViewById<TextView>(R.id.cartItemCountText).visibility = if (unsent > 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.bottomBarContainer).visibility =
            if (OrderManager.showOrderButtons(this)) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a load still in progress, so no adapter is set on a destroyed
        // screen.
        job.cancel()
    }

    /**
     * The menu's published sections, items and campaign rows in menu order, copied out of Realm.
     */
    private suspend fun loadItems(): ArrayList<FlatMenuItem> = withContext(Dispatchers.IO) {
        val realm = Realm.getDefaultInstance()
        // Only the published rows of this menu are read, ordered by index.
        val results = realm.where(FlatMenuItem::class.java)
            .equalTo("menuId", selectedMenuID)
            .equalTo("published", true)
            .sort("index", Sort.ASCENDING)
            .findAll()
        // The filter runs on detached copies, so the instance can be closed before the list is
        // returned.
        val items = ArrayList(realm.copyFromRealm(results).filter { it.type == "section" || it.type == "item" || it.model == "ad" })
        realm.close()
        items
    }

    private fun initHeader() {
        val theme = ShopManager.themesOptions
        val language = ShopManager.defaultLanguage ?: "en"
        theme?.menuBackgroundColor?.let {
            // An empty colour string is skipped instead of being parsed.
            if (it.isNotEmpty()) findViewById<View>(R.id.parentView).setBackgroundColor(Color.parseColor(it))
        }
        findViewById<TextView>(R.id.titleText).text = menuEntity.name?.get(language) ?: ""
        val description = findViewById<TextView>(R.id.description)
        description.text = menuEntity.descriptionWithoutTags?.get(language) ?: ""
        description.maxLines = descriptionMaxLines
        theme?.menuHeaderTextColor?.let {
            findViewById<TextView>(R.id.titleText).setTextColor(Color.parseColor(it))
            description.setTextColor(Color.parseColor(it))
        }
        Utils.createFadingEdgeSingleView(this, findViewById<FadingEdgeLayout>(R.id.fading_edge_layout), description)

        val image = findViewById<SimpleDraweeView>(R.id.infoImage)
        // The height is read even when the image is about to be hidden; the animations then do
        // nothing because of their visibility check.
        fixedHeaderHeight = image.layoutParams.height
        if (menuEntity.image.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            val file = File("${filesDir.path}/${Utils.getImageName(menuEntity.image!!)}")
            // Demo and preview always load the remote image, even when a local copy exists.
            if (file.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                image.setImageURI(Utils.getMediaUriFromFile(file))
            } else {
                image.setImageURI(FinedineApplication.imgixURL + menuEntity.image + "?" + FinedineApplication.getFullscreenImageParams())
            }
        }
    }

    private fun initButtons() {
        findViewById<View>(R.id.backButtonRipple).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_down)
        }
        findViewById<View>(R.id.searchButtonRipple).setOnClickListener {
            if (!FinedineApplication.dialogShowing) {
                // The search is limited to this menu through "parentId". The guard set below is
                // cleared again by HomeActivity.onResume.
                startActivity(Intent(this, SearchActivity::class.java).putExtra("parentId", selectedMenuID))
                overridePendingTransition(R.anim.slide_up, R.anim.no_change)
                FinedineApplication.dialogShowing = true
            }
        }
        val languageText = findViewById<TextView>(R.id.languageButtonTextView)
        languageText.text = (ShopManager.defaultLanguage ?: "").uppercase(Locale.getDefault())
        if (ShopManager.shop?.options?.languageEnabled == true && (ShopManager.shop?.languages?.size ?: 0) > 1) {
            findViewById<View>(R.id.languageButtonRipple).setOnClickListener { callLanguagePopup() }
        } else {
            findViewById<View>(R.id.languageButtonRipple).visibility = View.GONE
        }
        findViewById<View>(R.id.cartButtonContainer).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.no_change)
        }
        if (ShopManager.shop?.options?.serviceEnabled == true) {
            findViewById<View>(R.id.requestServiceButtonContainer).setOnClickListener {
                if (!FinedineApplication.dialogShowing) {
                    ServiceDialog().show(supportFragmentManager, "ServiceDialog")
                    FinedineApplication.dialogShowing = true
                }
            }
        } else {
            findViewById<View>(R.id.requestServiceButtonContainer).visibility = View.GONE
        }
    }

    /** Shrinks the header image to half, giving the list more room. */
    fun expandAnimation() {
        val image = findViewById<View>(R.id.infoImage)
        if (!expanded && image.visibility == View.VISIBLE) {
            // For example, a height of 400 shrinks to 200 over 150 ms.
            Utils.collapseView(image, fixedHeaderHeight, fixedHeaderHeight / 2, 150L)
            expanded = true
        }
    }

    /** Brings the header image back to its full height. */
    fun collapseAnimation() {
        val image = findViewById<View>(R.id.infoImage)
        if (expanded && image.visibility == View.VISIBLE) {
            // Grows from half of fixedHeaderHeight back to the full height over the same 150 ms.
            Utils.expandView(image, fixedHeaderHeight / 2, fixedHeaderHeight, 150L)
            expanded = false
        }
    }

    /**
     * A tapped campaign photo shows the entity campaign of its section, unless a dialog is up.
     */
    fun displayAd(ad: FlatMenuItem) {
        // The instance is opened even when a dialog is up, and it is always closed at the end.
        val realm = Realm.getDefaultInstance()
        if (!FinedineApplication.dialogShowing) {
            // Takes the first published campaign of type "entity" whose settings.entity matches
            // the row's parentId, and copies it before the instance closes.
            realm.where(Ad::class.java).equalTo("published", true).equalTo("triggerType", "entity")
                .equalTo("settings.entity", ad.parentId)
                .findFirst()?.let {
                    CampaignManager.getInstance(this).showCampaign(this, realm.copyFromRealm(it))
                }
        }
        realm.close()
    }

    private fun callLanguagePopup() {
        val popup = findViewById<LinearLayout>(R.id.languagePopupLayout)
        val card = findViewById<CardView>(R.id.languagePopupCardView)
        if (popup.visibility == View.VISIBLE) {
            popup.removeAllViewsInLayout()
            popup.visibility = View.GONE
            card.visibility = View.GONE
            return
        }
        ShopManager.shop?.languages?.forEach { language ->
            val view = LayoutInflater.from(this).inflate(R.layout.languageview, popup, false)
            view.findViewById<TextView>(R.id.languageButtonTextView).text = language.name
            ShopManager.themesOptions?.popupTextColor?.let {
                view.findViewById<TextView>(R.id.languageButtonTextView).setTextColor(Color.parseColor(it))
            }
            ShopManager.themesOptions?.popupBackgroundColor?.let { view.setBackgroundColor(Color.parseColor(it)) }
            view.findViewById<TextView>(R.id.languageButtonTextView).setOnClickListener {
                popup.removeAllViewsInLayout()
                popup.visibility = View.GONE
                card.visibility = View.GONE
                if (ShopManager.defaultLanguage != language.code && language.code != null) {
                    // The screen is rebuilt in the new language
                    ShopManager.defaultLanguage = language.code
                    LocaleHelper.setLocale(applicationContext, Locale(language.code!!))
                    finish()
                    // The rebuilt screen gets the same selectedMenuID, so the same menu opens in
                    // the new language.
                    startActivity(Intent(this, InfiniteMenuActivity::class.java).putExtra("selectedMenuID", selectedMenuID))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            popup.addView(view)
        }
        popup.visibility = View.VISIBLE
        card.visibility = View.VISIBLE
    }
}
