/*
 * Shows one menu's published FlatMenuItem records in a staggered grid, themed from
 * ShopManager.themesOptions and sized by the shared ShopManager.biggerTypeOption flag. onCreate
 * reads the two intent IDs, loads the Entity whose id is selectedMenuID as a detached copy,
 * applies sizes, colors and background, and wires the top buttons. It then shows a skeleton while
 * a coroutine loads the items on the IO dispatcher. addPaperMenuList fetches each item's
 * ingredient warnings concurrently, then installs the adapter on the UI thread and hides the
 * skeleton. Picking another language in the popup updates ShopManager.defaultLanguage and the
 * locale, then finishes and relaunches this activity with the same IDs.
 */
package com.alvelor.finedine.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.PaperMenuFlexBoxAdapter
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FlatMenuItem
import com.deadline.statebutton.StateButton
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.zeugmasolutions.localehelper.LocaleHelper

import io.realm.Realm

import java.io.File
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_paper_menu_view.*
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaperMenuViewActivity : BaseActivity(), CoroutineScope {
    /**
     * Kept so addPaperMenuList can hide the placeholder once the adapter is installed.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null
    /**
     * Taken from the intent; sent on to search and to the relaunch, and used as the id of the item
     * to scroll to.
     */
    private var selectedParentID = ""
    /**
     * Used both as the Entity id for the header and as the menuId filter for the listed items.
     */
    private var selectedMenuID = ""
    /**
     * Only assigned in onCreate and passed to the adapter; a language change relaunches the
     * activity, so the new instance reads the new default.
     */
    private var code = "en"
    private var _sGridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Stays a blank Entity() when no stored Entity matches selectedMenuID.
     */
    private var selectedParentEntity = Entity()
    private var linearViews = ArrayList<LinearLayout>()
    /**
     * Filled by the first coroutine before addPaperMenuList is posted, so it is complete when that
     * method reads it.
     */
    private var entityArrayList = ArrayList<FlatMenuItem>()
    private var biggerFontClick = false

    /**
     * A SupervisorJob, so a failing child coroutine does not cancel its siblings or the scope.
     */
    private val job: CompletableJob = SupervisorJob()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paper_menu_view)

        // A missing extra leaves the field at its default value.
        intent.getStringExtra("selectedParentID")?.let {
            selectedParentID = it
        }
        intent.getStringExtra("selectedMenuID")?.let {
            selectedMenuID = it
        }

        // The !! throws if no default language has been set.
        code = ShopManager.defaultLanguage!!
        var dbRealm = Realm.getDefaultInstance()
        // copyFromRealm detaches the entity so it stays readable after the Realm is closed below.
        // If nothing matches, finish() is requested but onCreate keeps running with the blank
        // Entity.
        dbRealm?.where(Entity::class.java)?.equalTo("id", selectedMenuID)?.findFirst()?.let {
            selectedParentEntity = dbRealm.copyFromRealm(it)
        } ?: finish()
        dbRealm.close()

        // The pair is destructured once and also captured by the font toggle listener further
        // down.
        val (iconSize, iconMarginStart) = Utils.iconSizeForScreens(23)

        // Initial text and icon sizes follow the persisted flag.
        if (ShopManager.biggerTypeOption) {
            setViewsBigger(iconSize, iconMarginStart)
        } else {
            setViewsDefault(iconSize)
        }


        // The title is hidden when the name map has no entry for the default language or the entry
        // is empty.
        if (selectedParentEntity.name?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) {
            titleText.visibility = GONE
        } else {
            titleText.visibility = VISIBLE
            titleText.text = selectedParentEntity.name?.get(ShopManager.defaultLanguage!!)?.trim()
        }
        if (selectedParentEntity.description?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) {
            description.visibility = GONE
        } else {
            description.visibility = VISIBLE
            description.text =
                selectedParentEntity.description?.get(ShopManager.defaultLanguage!!)
            // The fading edge is only set up when a description is shown.
            description?.let {
                Utils.createFadingEdgeSingleView(this, fading_edge_layout, it)
            }
        }


        setBackground()


        // Color.parseColor throws IllegalArgumentException on a malformed color string, so every
        // theme color must be a valid color string.
        ShopManager.themesOptions?.topButtonsTextColor?.let {
            biggerFontButtonIcon?.setColorFilter(Color.parseColor(it))
            searchButtonIcon?.setColorFilter(Color.parseColor(it))
            languageButtonExpandIcon.setColorFilter(Color.parseColor(it))
            backButtonIcon.setColorFilter(Color.parseColor(it))
            languageButtonTextView.setTextColor(Color.parseColor(it))
        }

        // When the top button color differs from the menu background, it is used as is for both
        // the container tint (MULTIPLY) and the card. When they are equal, the color is passed
        // through Utils.getHSLColor with 0.04f and the result is used instead.
        if (ShopManager.themesOptions?.topButtonsBackgroundColor != null && ShopManager.themesOptions?.topButtonsBackgroundColor != ShopManager.themesOptions?.menuBackgroundColor) {
            val filterRed: ColorFilter = PorterDuffColorFilter(
                Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor),
                PorterDuff.Mode.MULTIPLY
            )
            backButtonContainer.background.colorFilter = filterRed

            backButtonCardView.setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor))
        } else if (ShopManager.themesOptions?.topButtonsBackgroundColor != null) {
            var hSLColor =
                Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.topButtonsBackgroundColor), 0.04f)
            val filterRed: ColorFilter = PorterDuffColorFilter(ColorUtils.HSLToColor(hSLColor), PorterDuff.Mode.MULTIPLY)
            backButtonContainer.background.colorFilter = filterRed

            backButtonCardView.setCardBackgroundColor(ColorUtils.HSLToColor(hSLColor))

        }

        // The same two-way rule as the top buttons, applied to the language popup card and
        // container.
        if (ShopManager.themesOptions?.popupBackgroundColor != ShopManager.themesOptions?.menuBackgroundColor) {
            val filterRed: ColorFilter =
                PorterDuffColorFilter(
                    Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor),
                    PorterDuff.Mode.MULTIPLY
                )

            languagePopupCardView.setCardBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))

            languagePopupContainer.background.colorFilter = filterRed
        } else {

            var hSLColor =
                Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.04f)
            val filterRed: ColorFilter =
                PorterDuffColorFilter(
                    ColorUtils.HSLToColor(hSLColor),
                    PorterDuff.Mode.MULTIPLY
                )

            languagePopupCardView.setCardBackgroundColor(ColorUtils.HSLToColor(hSLColor))

            languagePopupContainer.background.colorFilter = filterRed

        }


        // Both back controls end through endEvent; the corner also fires the ripple so the tap
        // gets the same visual feedback.
        backButtonRipple.setOnClickListener {
            endEvent()
        }

        backButtonCorner.setOnClickListener {
            backButtonRipple.performRipple()

            endEvent()
        }

        // Sets the back button card height for the current size mode.
        biggerTypeOption()


        // Shown before the load starts so the placeholder covers the whole wait.
        skeletonScreen = showSkeleton()

        // Runs on Dispatchers.Default. The Realm query itself switches to IO, and the result is
        // handed back to the UI thread because addPaperMenuList touches views.
        launch {
            entityArrayList = getEntitiesPaperMenu()

            runOnUiThread {
                addPaperMenuList()
            }
        }

        // Closes any open language popup first, then swaps the text sizes. notifyDataSetChanged
        // rebinds the rows, and the flag is stored on ShopManager so other readers see the new
        // mode.
        biggerFontButtonRipple.setOnClickListener {
            languagePopupLayout.removeAllViewsInLayout()
            languagePopupLayout.visibility = GONE
            languagePopupCardView.visibility = GONE
            biggerFontClick = true
            if (ShopManager.biggerTypeOption) {
                setViewsDefault(iconSize)
                updateViews()
                ShopManager.biggerTypeOption = false
            } else {
                setViewsBigger(iconSize, iconMarginStart)
                updateViews()
                ShopManager.biggerTypeOption = true

            }
        }

        // A null language list counts as zero, so the popup only opens when the shop has at least
        // two languages.
        languageButtonRipple?.setOnClickListener {
            if ((ShopManager.shop?.languages?.size ?: 0) > 1)
                callLanguagePopup()
        }

        // Shows the currency code when it is "SAR" and the language is "ar"; otherwise it shows
        // the uppercased language code, e.g. "en" becomes "EN".
        languageButtonTextView.text =
            if (ShopManager.shop?.currency?.code == "SAR" && ShopManager.defaultLanguage == "ar")
                ShopManager.shop?.currency?.code
            else ShopManager.defaultLanguage?.uppercase()




        // dialogShowing is set after the start, so further taps are ignored while the flag stays
        // true.
        searchButtonRipple.setOnClickListener {
            if (!FinedineApplication.dialogShowing) {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("parentId", selectedParentID)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.no_change)
                FinedineApplication.dialogShowing = true
            }

        }
    }

    /**
     * Every coroutine launched from this scope starts on Dispatchers.Default under the supervisor
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * Binds the placeholder layout over skeletonView and returns the screen so it can be hidden
     * later.
     */
    private fun showSkeleton(): ViewSkeletonScreen {
        val skeletonScreen =
            Skeleton.bind(skeletonView)
                .load(R.layout.skeletonview_old_grid2)
                .color(R.color.light_transparent)
                .show()
        return skeletonScreen
    }

    /**
     * Opens its own Realm on the IO thread, because Realm instances are tied to the thread that
     * opened them. It copies the Entity's ingredientWarnings strings into a plain list before
     * closing. It returns an empty list when the entity is missing or has no warnings.
     */
    private suspend fun getItemIngredients(entity: FlatMenuItem): List<String> {
        return withContext(Dispatchers.IO) {
            val entityIngredientWarning = ArrayList<String>()
            var dbRealm: Realm?
            dbRealm = Realm.getDefaultInstance()
            // The FlatMenuItem's id is looked up as an Entity id.
            val entityModel =
                dbRealm?.where(Entity::class.java)?.equalTo("id", entity.id)
                    ?.findFirst()
            entityModel?.ingredientWarnings?.let { ingredientWarnings ->
                if (ingredientWarnings.size > 0) {
                    entityIngredientWarning.addAll(ingredientWarnings)
                }
            }

            dbRealm.close()


            entityIngredientWarning
        }

    }

    /**
     * Returns only published items of selectedMenuID, detached with copyFromRealm so the list
     * survives the close and can be used on the UI thread. It is empty when nothing matches.
     */
    private suspend fun getEntitiesPaperMenu(): ArrayList<FlatMenuItem> {
        val entityArrayList = ArrayList<FlatMenuItem>()
        return withContext(Dispatchers.IO) {
            var dbRealm: Realm?
            dbRealm = Realm.getDefaultInstance()
            var entities =
                dbRealm.where(FlatMenuItem::class.java).equalTo("published", true).equalTo("menuId", selectedMenuID).findAll()
            entities?.let {
                entityArrayList.addAll(dbRealm.copyFromRealm(entities))
            }

            dbRealm.close()
            entityArrayList
        }

    }

    /**
     * Acts as a toggle: an open popup is cleared and hidden, and a closed one is rebuilt with one
     * row per language.
     */
    private fun callLanguagePopup() {
        if (languagePopupLayout.visibility != VISIBLE) {
            // Reached only through the button listener, which checks that there are at least two
            // languages.
            ShopManager.shop?.languages!!.forEachIndexed { index, language ->
                val v = LayoutInflater.from(this).inflate(R.layout.languageview, null)
                v.findViewById<TextView>(R.id.languageButtonTextView).text = language?.name!!
                v.findViewById<TextView>(R.id.languageButtonTextView).setTextColor(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupTextColor
                    )
                )
                // Each row uses the same background rule as the popup card, so the rows match
                // their container.
                if (ShopManager.themesOptions?.popupBackgroundColor != ShopManager.themesOptions?.menuBackgroundColor) {
                    v.setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
                } else {
                    v.setBackgroundColor(ColorUtils.HSLToColor(Utils.getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor), 0.04f)))

                }



                // Row text size follows the current size mode at the time the popup opens.
                if (ShopManager.biggerTypeOption) {
                    val views = arrayListOf<TextView>(v.findViewById<TextView>(R.id.languageButtonTextView))
                    Utils.makeViewsBigger(
                        this,
                        views,
                        ArrayList<StateButton>(),
                        ArrayList<View>(),
                        ArrayList<Int>(),
                        arrayListOf(resources.getDimension(R.dimen.textsizeMedium))
                    )
                } else {
                    val views = arrayListOf<TextView>(v.findViewById<TextView>(R.id.languageButtonTextView))
                    Utils.makeViewsDefault(
                        this,
                        views,
                        ArrayList<StateButton>(),
                        ArrayList<View>(),
                        ArrayList<Int>(),
                        arrayListOf(resources.getDimension(R.dimen.textsizeSmall)),
                        arrayListOf("textsizeSmall")
                    )
                }
                // Tapping the current language only closes the popup. Any other language sets it
                // as default, updates the label, applies the locale and layout direction, then
                // finishes and relaunches this activity with the same IDs so every view is rebuilt
                // under the new locale.
                v.findViewById<TextView>(R.id.languageButtonTextView).setOnClickListener {

                    if (ShopManager.defaultLanguage == language.code) {
                        languagePopupLayout.removeAllViewsInLayout()
                        languagePopupLayout.visibility = GONE
                        languagePopupCardView.visibility = GONE
                    } else {
                        languagePopupLayout.visibility = GONE
                        languagePopupCardView.visibility = GONE
                        ShopManager.defaultLanguage = language.code
                        languageButtonTextView.text =
                            if (ShopManager.shop?.currency?.code == "SAR" && ShopManager.defaultLanguage == "ar")
                                ShopManager.shop?.currency?.code
                            else
                                ShopManager.defaultLanguage?.uppercase()

                        // The !! throws if the language has no code.
                        LocaleHelper.setLocale(applicationContext, Locale(language.code!!))
                        resources.configuration.setLayoutDirection(
                            Locale(
                                ShopManager.defaultLanguage
                            )
                        )

                        finish()
                        val intent = Intent(this, this::class.java)
                        intent.putExtra("selectedParentID", selectedParentID)
                        intent.putExtra("selectedMenuID", selectedMenuID)
                        startActivity(intent)
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                }
                // The same handler on the whole row, so taps outside the text also choose the
                // language.
                v.setOnClickListener {

                    if (ShopManager.defaultLanguage == language.code) {
                        languagePopupLayout.removeAllViewsInLayout()
                        languagePopupLayout.visibility = GONE
                        languagePopupCardView.visibility = GONE
                    } else {
                        languagePopupLayout.visibility = GONE
                        languagePopupCardView.visibility = GONE
                        ShopManager.defaultLanguage = language.code
                        languageButtonTextView.text =
                            if (ShopManager.shop?.currency?.code == "SAR" && ShopManager.defaultLanguage == "ar")
                                ShopManager.shop?.currency?.code
                            else
                                ShopManager.defaultLanguage?.uppercase()

                        LocaleHelper.setLocale(applicationContext, Locale(language.code!!))
                        resources.configuration.setLayoutDirection(
                            Locale(
                                ShopManager.defaultLanguage
                            )
                        )

                        finish()
                        val intent = Intent(this, this::class.java)
                        intent.putExtra("selectedParentID", selectedParentID)
                        intent.putExtra("selectedMenuID", selectedMenuID)
                        startActivity(intent)
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                }

                languagePopupLayout.addView(v)
                // A divider goes between rows but not after the last one; three languages give
                // row, line, row, line, row.
                if (index != ShopManager.shop?.languages!!.size - 1)
                    languagePopupLayout.addView(addLineView())
            }


            languagePopupLayout.visibility = VISIBLE
            languagePopupCardView.visibility = VISIBLE
        } else {
            languagePopupLayout.removeAllViewsInLayout()
            languagePopupLayout.visibility = GONE
            languagePopupCardView.visibility = GONE
        }
    }

    /**
     * Builds a divider 1 pixel high in the popup text color. Its margins are raw pixel values, not
     * dp.
     */
    private fun addLineView(): View {
        val line = View(this)
        line.setBackgroundColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        params.setMargins(15, 15, 15, 8)
        line.layoutParams = params

        return line
    }

    /**
     * Applies the background color first, then an image on top. A downloaded file in filesDir is
     * used only when it exists and the shop is neither in demo nor preview mode. Otherwise the
     * remote URL is built as imgixURL + path + "?" + full-screen params.
     */
    private fun setBackground() {
        ShopManager.themesOptions?.let { theme ->
            if (!theme.menuBackgroundColor.isNullOrEmpty())
                backgroundImage.setBackgroundColor(Color.parseColor(theme.menuBackgroundColor))
        }
        ShopManager.themesOptions?.menuBackground?.let { backgroundPath ->
            if (!backgroundPath.isNullOrEmpty()) {
                val file = File(filesDir.path + "/" + Utils.getImageName(backgroundPath))
                if (file.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                    backgroundImage.setImageURI(Utils.getMediaUriFromFile(file), this)
                } else {
                    backgroundImage.setImageURI(
                        FinedineApplication.imgixURL + backgroundPath + "?" + FinedineApplication.getFullscreenImageParams(),
                        this
                    )
                }
            }
        }

    }

    /**
     * Looks up an Ad triggered by "entity" whose settings.entity equals the item's parentId and
     * hands a detached copy to CampaignManager. It does nothing while dialogShowing is true. The
     * Realm is closed in either case.
     */
    fun displayAd(ad: FlatMenuItem) {
        val dbRealm = Realm.getDefaultInstance()
        if (!FinedineApplication.dialogShowing) {
            dbRealm.where(Ad::class.java).equalTo("triggerType", "entity")
                .equalTo("settings.entity", ad.parentId)
                .findFirst()?.let { adModel ->
                    CampaignManager.getInstance(this)
                        .showCampaign(this, dbRealm.copyFromRealm(adModel))
                }
        }
        dbRealm.close()
    }

    /**
     * Picks the column count, then loads ingredient warnings and installs the adapter.
     */
    private fun addPaperMenuList() {

        itemsRecyclerView.setHasFixedSize(true)
        // Small screens (constSmallestScreenSize below 610) get one column. Otherwise
        // design.numberOfColumns is used, capped at 2 and defaulting to 2: a value of 3 gives 2, a
        // value of 1 gives 1, and null gives 2.
        _sGridLayoutManager =
            if (FinedineApplication.constSmallestScreenSize < 610)
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            else {
                if ((selectedParentEntity.design?.numberOfColumns ?: 2) > 2)
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                else
                    StaggeredGridLayoutManager(
                        selectedParentEntity.design?.numberOfColumns ?: 2,
                        StaggeredGridLayoutManager.VERTICAL
                    )
            }


        itemsRecyclerView.layoutManager = _sGridLayoutManager

        launch {

            // The lookups run concurrently, and pmap_requests keeps the input order, so index i of
            // resultList belongs to entityArrayList[i].
            val resultList = entityArrayList.pmap_requests {
                getItemIngredients(it)
            }
            runOnUiThread {
                linearViews = ArrayList<LinearLayout>()
                itemsRecyclerView.adapter =
                    PaperMenuFlexBoxAdapter(
                        this@PaperMenuViewActivity,
                        code,
                        selectedParentEntity,
                        resultList,
                        entityArrayList
                    )


                // Swaps the placeholder for the real content only after the adapter is set.
                skeletonScreen?.hide()
                skeletonView.visibility = GONE
                constraintLayout2.visibility = VISIBLE
                // Scrolls to the item whose id equals selectedParentID. When none matches, indexOf
                // receives null and yields -1.
                itemsRecyclerView.scrollToPosition(entityArrayList.indexOf(entityArrayList.firstOrNull { it.id == selectedParentID }));
            }
        }

    }

    // Runs f concurrently for every element and waits for all results, keeping their order.
    private suspend fun <A, B> Iterable<A>.pmap_requests(
        f: suspend (A) -> B
    ): List<B> = coroutineScope {
        // coroutineScope waits for every async call; if one throws, the others are cancelled and
        // the exception is rethrown to the caller.
        map { async { f(it) } }.awaitAll()
    }

    private fun endEvent() {
        finishWithAnimation()
    }

    /**
     * The three text views are matched by position with the three sizes and the three dimension
     * names. The font icon gets the _16sdp size.
     */
    private fun setViewsDefault(iconSize: Int) {
        var viewsList =
            arrayListOf<TextView>(titleText, description, languageButtonTextView)
        Utils.makeViewsDefault(
            this,
            viewsList,
            arrayListOf<StateButton>(),
            arrayListOf<View>(biggerFontButtonIcon),
            arrayListOf<Int>(resources.getDimension(R.dimen._16sdp).toInt()),
            arrayListOf<Float>(
                resources.getDimension(R.dimen.title1),
                resources.getDimension(R.dimen.body1),
                resources.getDimension(R.dimen.language)
            ),
            arrayListOf<String>(
                "title1",
                "body1",
                "language"
            )
        )


        if (FinedineApplication.constSmallestScreenSize < 610) {
            var viewsList =
                arrayListOf<TextView>(titleText, description, languageButtonTextView)

            Utils.makeViewsDefault(
                this,
                viewsList,
                arrayListOf<StateButton>(),
                arrayListOf<View>(biggerFontButtonIcon),
                arrayListOf<Int>(resources.getDimension(R.dimen._16sdp).toInt()),
                arrayListOf<Float>(
                    resources.getDimension(R.dimen.title1),
                    resources.getDimension(R.dimen.body1),
                    resources.getDimension(R.dimen.language)
                ),
                arrayListOf<String>(
                    "title1",
                    "body1",
                    "language"
                )
            )

        }

    }

    /**
     * Each text size is its default plus _2sdp, and the font icon gets _18sdp. The shop typeface,
     * when set, is applied only to the title, and only in this mode.
     */
    private fun setViewsBigger(iconSize: Int, iconMarginStart: Int) {
        var viewsList =
            arrayListOf<TextView>(titleText, description, languageButtonTextView)

        Utils.makeViewsBigger(
            this,
            viewsList,
            arrayListOf<StateButton>(),
            arrayListOf<View>(biggerFontButtonIcon),
            arrayListOf<Int>(resources.getDimension(R.dimen._18sdp).toInt()),
            arrayListOf<Float>(
                resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp),
                resources.getDimension(R.dimen.body1) + resources.getDimension(R.dimen._2sdp),
                resources.getDimension(R.dimen.language) + resources.getDimension(R.dimen._2sdp)
            )
        )


        if (FinedineApplication.constSmallestScreenSize < 610) {
            var viewsList =
                arrayListOf<TextView>(titleText, description, languageButtonTextView)

            Utils.makeViewsBigger(
                this,
                viewsList,
                arrayListOf<StateButton>(),
                arrayListOf<View>(biggerFontButtonIcon),
                arrayListOf<Int>(resources.getDimension(R.dimen._18sdp).toInt()),
                arrayListOf<Float>(
                    resources.getDimension(R.dimen.title1) + resources.getDimension(R.dimen._2sdp),
                    resources.getDimension(R.dimen.body1) + resources.getDimension(R.dimen._2sdp),
                    resources.getDimension(R.dimen.language) + resources.getDimension(R.dimen._2sdp)
                )
            )



        }

        ShopManager.shopFontTypeface?.let { titleText.typeface = it }
    }

    /**
     * Rebinds every row so the adapter picks up the new size mode. It does nothing before an
     * adapter is installed.
     */
    private fun updateViews() {
        itemsRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Sizes the back button card from the icon metrics. The height is iconSize plus four margins,
     * minus 10 on SDK 19 or lower, minus 6 when smallestScreenSize is below 610, and minus 18
     * otherwise. For example, iconSize 40 and margin 5 on a large screen give 40 + 20 − 18 = 42.
     * Bigger mode adds one more margin, giving 47.
     */
    private fun biggerTypeOption() {
        val (iconSize, iconMarginStart) = Utils.iconSizeForScreens(23)
        val topButtonsHeight = iconSize + (if (Build.VERSION.SDK_INT <= 19) iconMarginStart * 4 - 10 else if (FinedineApplication.smallestScreenSize < 610) iconMarginStart * 4 - 6 else iconMarginStart * 4 - 18)


        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                this, arrayListOf<TextView>(),
                arrayListOf<StateButton>(),
                arrayListOf<View>(backButtonCardView), arrayListOf<Int>(topButtonsHeight+ iconMarginStart),
                arrayListOf<Float>()
            )
        } else {
            Utils.makeViewsDefault(
                this, arrayListOf<TextView>(), arrayListOf<StateButton>(),
                arrayListOf<View>(backButtonCardView), arrayListOf<Int>(topButtonsHeight),
                arrayListOf<Float>(), arrayListOf<String>()
            )

        }
    }

    /**
     * Closes with a slide-down exit that mirrors the slide-up used when opening search.
     */
    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_down)
    }


}
