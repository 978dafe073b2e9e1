/*
 * Runs a full-screen search over the locally stored Entity records. Each edit of the search field,
 * each scope-button tap and each ingredient-chip tap resets paging and calls searchJob. searchJob
 * hands off to searchInDB, which runs a case-insensitive Realm query over the names and
 * descriptions in every shop language. It copies the first page of matches into searchList, and
 * the scroll listener appends later pages of 20 from searchResults. Before each display,
 * groupListByParent inserts parent rows and a new SearchRecyclerViewAdapter is built. The offset,
 * limit, searchList, searchResults, parentSearch and filteredList fields are shared by all these
 * handlers, and the realm field stays open from onCreate until onDestroy.
 */
package com.alvelor.finedine.activities

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.fdingredients.FDIngredients
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.SearchRecyclerViewAdapter
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.WaiterManager
import com.alvelor.finedine.models.Entity
import com.deadline.statebutton.StateButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Case
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class SearchActivity : BaseActivity() {

    /**
     * Start index in searchResults of the most recently loaded page. searchJob resets it to 0, and
     * the scroll listener advances it by limit.
     */
    private var offset = 0
    /**
     * Opened in onCreate and closed in onDestroy. searchResults is a live result of this instance,
     * so paging from it only works between those two calls.
     */
    private lateinit var realm: Realm
    /**
     * Last visible adapter position before the adapter is replaced. The list scrolls back to it
     * after a page is appended.
     */
    private var scrollingIndex: Int = 0
    /**
     * Assigned only in searchInDB, when the query actually runs (non-blank text or an active
     * filter). The scroll listener pages from it.
     */
    private lateinit var searchResults: RealmResults<Entity>
    /**
     * Taken from the "parentId" extra. An empty string means no parent scope, which also hides the
     * scope buttons.
     */
    private var parentId = ""
    /**
     * When true, searchJob restricts queries to entities whose path contains parentId. onCreate
     * sets it from parentId, and the two scope buttons toggle it.
     */
    private var parentSearch = true
    /**
     * Page size. It stays 20, because every reset sets it back to 20.
     */
    private var limit = 20
    /**
     * Detached copies (copyFromRealm) of the matches loaded so far, across pages. Every new search
     * clears it before refilling.
     */
    private val searchList = ArrayList<Entity>()
    /**
     * Candidate ingredient-warning keys. Only those found in some entity's ingredientWarnings
     * become chips, and they appear in this list's order.
     */
    private val filterList = arrayListOf(
        "alcohol-free",
        "vegan",
        "vegetarian",
        "sugar-free",
        "milk-free",
        "organic",
        "halal",
        "gmo-free",
        "dairy-free",
        "healthy",
        "raw",
        "keto"
    )
    /**
     * Keys of the selected chips. An entity is kept only if its ingredientWarnings contains all of
     * them, while an entity whose ingredientWarnings is null is always kept.
     */
    val filteredList = ArrayList<String>()

    override fun onDestroy() {
        super.onDestroy()
        // Closing here invalidates searchResults. Nothing should read it after this point.
        realm.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Must come before showExampleSearchHint and the parent lookup below, since both query
        // through this instance.
        realm = Realm.getDefaultInstance()
        parentId = intent.getStringExtra("parentId") ?: ""

        showExampleSearchHint(realm)

        // Without a parent, only the global search applies, so the scope toggle and its label are
        // hidden.
        if (parentId.isEmpty()) {
            findViewById<StateButton>(R.id.parentSectionButton).visibility = View.GONE
            findViewById<StateButton>(R.id.allSectionButton).visibility = View.GONE
            findViewById<TextView>(R.id.searchTypeText).visibility = View.GONE
        } else {
            val parent = realm.where(Entity::class.java).equalTo("id", parentId)
                .findFirst()
            if (parent != null) {
                if (null != parent.name) {
                    // The `!!` throws if ShopManager.defaultLanguage is null. A parent with an
                    // empty name in that language is labelled with the generic menu string
                    // instead.
                    val parentName = parent.name?.get(ShopManager.defaultLanguage!!)
                    if (parentName != null) {
                        if (parentName.isNotEmpty()) {
                            findViewById<StateButton>(R.id.parentSectionButton).text = parentName
                        } else {
                            findViewById<StateButton>(R.id.parentSectionButton).text = getString(R.string.menu)
                        }
                    }
                }
                // When the parent is the only available menu, the toggle is hidden. parentSearch
                // still becomes true below, so queries stay limited to that menu.
                if (FinedineApplication.availableMenuCount == 1 && parent.type == "menu") {
                    findViewById<StateButton>(R.id.parentSectionButton).visibility = View.GONE
                    findViewById<StateButton>(R.id.allSectionButton).visibility = View.GONE
                    findViewById<TextView>(R.id.searchTypeText).visibility = View.GONE

                } else {
                    findViewById<StateButton>(R.id.parentSectionButton).visibility = View.VISIBLE
                    findViewById<StateButton>(R.id.allSectionButton).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.searchTypeText).visibility = View.VISIBLE
                }
            }

        }

        parentSearch = parentId.isNotEmpty()

        // A one-column grid. The scroll listener casts layoutManager to GridLayoutManager, so the
        // manager type must stay a GridLayoutManager.
        val gridLayoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.searchListRecyclerView).layoutManager = gridLayoutManager

        val searchListRecyclerView = findViewById<RecyclerView>(R.id.searchListRecyclerView)
        if (null != searchListRecyclerView) {

            searchListRecyclerView.hasFixedSize()
        }

        findViewById<TextInputEditText>(R.id.searchInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Every edit starts a fresh search from page one. The query runs synchronously on the
            // main thread for each keystroke.
            override fun afterTextChanged(s: Editable?) {
                offset = 0
                limit = 20
                searchList.clear()
                searchJob(s.toString())
            }
        })

        findViewById<ImageView>(R.id.closeButtonIcon).setOnClickListener {
            // The first tap clears the text, which fires afterTextChanged with an empty string and
            // shows an empty list. A tap on an already empty field closes the screen.
            if (findViewById<TextInputEditText>(R.id.searchInput).text!!.isNotEmpty()) {
                findViewById<TextInputEditText>(R.id.searchInput).text!!.clear()

            } else {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The runnable fires 100 ms later, after finishWithAnimation has already called
                // finish().
                findViewById<TextInputEditText>(R.id.searchInput).postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<TextInputEditText>(R.id.searchInput).requestFocus()
                        imm.hideSoftInputFromWindow(
                            findViewById<TextInputEditText>(R.id.searchInput).applicationWindowToken,
                            0
                        )
                    }
                }, 100)
                finishWithAnimation()
            }
        }

        // The icon tints and label colour come from the theme's colour strings through
        // Color.parseColor, which throws on a string it cannot parse.
        findViewById<ImageView>(R.id.closeButtonIcon).setColorFilter(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        findViewById<ImageView>(R.id.searchButtonIcon).setColorFilter(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        findViewById<TextView>(R.id.searchTypeText).setTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupTextColor
            )
        )
        // A single tinted drawable instance is set as the background of both views below, so any
        // later change to it shows on both.
        val drawable = DrawableCompat.wrap(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bottombarbackground,
                null
            )!!
        )
        DrawableCompat.setTint(
            drawable,
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )

        findViewById<ConstraintLayout>(R.id.searchBackground).background = drawable
        findViewById<View>(R.id.backView).background = drawable

        // Initial highlight: parent scope on. This matches parentSearch being true whenever a
        // parentId was given.
        setButtonEnable(findViewById<StateButton>(R.id.parentSectionButton))
        setButtonDisable(findViewById<StateButton>(R.id.allSectionButton))

        // Searches the whole store with the current text. The parent restriction is dropped until
        // the parent button is tapped.
        findViewById<StateButton>(R.id.allSectionButton).setOnClickListener {
            setButtonEnable(findViewById<StateButton>(R.id.allSectionButton))
            setButtonDisable(findViewById<StateButton>(R.id.parentSectionButton))
            parentSearch = false
            offset = 0
            limit = 20
            searchList.clear()
            searchJob(findViewById<TextInputEditText>(R.id.searchInput).text.toString())
        }

        // Restores the parent-only scope and reruns the current text from the first page.
        findViewById<StateButton>(R.id.parentSectionButton).setOnClickListener {
            setButtonEnable(findViewById<StateButton>(R.id.parentSectionButton))
            setButtonDisable(findViewById<StateButton>(R.id.allSectionButton))
            parentSearch = true
            offset = 0
            limit = 20
            searchList.clear()
            searchJob(findViewById<TextInputEditText>(R.id.searchInput).text.toString())
        }

        // Loads the next page of results once the last item becomes visible
        findViewById<RecyclerView>(R.id.searchListRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Runs on every scroll step. It only acts when the last adapter row is visible and
            // searchResults holds more than offset + limit entries.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging is skipped while any ingredient filter is active; in that state
                // searchInDB loads every matching result at once.
                if (filteredList.isEmpty()) {
                    // Holds the last visible adapter position. It is compared against the
                    // adapter's item count, and that count includes the parent rows inserted by
                    // groupListByParent.
                    val horizontalScrollOffset: Int =
                        (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    val verticalScrollRange: Int = recyclerView.adapter!!.itemCount
                    if (horizontalScrollOffset == verticalScrollRange - 1) {
                        // Worked example with 45 results and limit 20. The first trigger sets
                        // offset to 20, and 45 > 40 loads rows 20 to 39. The next sets offset to
                        // 40, and 45 > 60 is false, so rows 40 to 44 load. A third trigger fails
                        // 45 > 60 and returns.
                        if (searchResults.size > limit + offset) {
                            offset += limit
                            scrollingIndex = horizontalScrollOffset

                            if (searchResults.size > offset + limit) {
                                val subList = searchResults.subList(offset, offset + limit)
                                for (i: Entity in subList) {
                                    // filteredList is empty in this branch, and containsAll of an
                                    // empty list is true, so every row of the page is added.
                                    i.ingredientWarnings?.apply {
                                        if (this.containsAll(filteredList)) {
                                            searchList.add(realm.copyFromRealm(i))
                                        }
                                    } ?: run {
                                        searchList.add(realm.copyFromRealm(i))
                                    }
                                }
                            } else {
                                val subList = searchResults.subList(offset, searchResults.size)
                                for (i: Entity in subList) {
                                    i.ingredientWarnings?.apply {
                                        if (this.containsAll(filteredList)) {
                                            searchList.add(realm.copyFromRealm(i))
                                        }
                                    } ?: run {
                                        searchList.add(realm.copyFromRealm(i))
                                    }
                                }
                            }

                            // The whole accumulated list is regrouped and shown through a new
                            // adapter. scrollToPosition then restores the earlier position so the
                            // user does not jump to the top.
                            val groupedList = groupListByParent(searchList)
                            val searchAdapter = SearchRecyclerViewAdapter(
                                this@SearchActivity,
                                ShopManager.defaultLanguage!!,
                                groupedList,
                                findViewById<TextInputEditText>(R.id.searchInput)
                                    .text.toString()
                            )
                            findViewById<RecyclerView>(R.id.searchListRecyclerView).adapter =
                                searchAdapter
                            findViewById<RecyclerView>(R.id.searchListRecyclerView).scrollToPosition(
                                scrollingIndex
                            )
                        } else {
                            return
                        }
                    }
                }
            }
        })

        // Only offer the filter options that occur in some entity's ingredient warnings
        val realm = Realm.getDefaultInstance()
        // Uses a separate local Realm instance, closed right after the scan. The nested loop reads
        // every entity once for each of the twelve filterList keys.
        val uniqueList = ArrayList<String>()
        filterList.forEach {
            realm?.where(Entity::class.java)?.findAll()?.forEach { entity ->
                entity.ingredientWarnings?.forEach { warning ->
                    if (warning == it && !uniqueList.contains(it)) {
                        uniqueList.add(it)
                    }
                }
            }
        }
        realm.close()

        // Chips start unselected and without a close icon. Their index is their original slot in
        // includeLayer, used later to put a deselected chip back.
        uniqueList.forEachIndexed { index, option ->
            findViewById<LinearLayout>(R.id.includeLayer)
                .addView(addIngredientButton(option, index, closable = false, selectable = false))

        }
    }

    override fun onResume() {
        super.onResume()
        // In waiter mode, this activity is registered with WaiterManager and the waiter label is
        // shown. Otherwise the label is hidden.
        if (WaiterManager.getInstance(this).checkIsWaiterMode()) {
            WaiterManager.getInstance(this).searchActivity = this@SearchActivity
            findViewById<TextView>(R.id.waiterMode).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.waiterMode).visibility = View.GONE
        }
    }

    /**
     * The single entry point for a new search. It resets paging and picks the scope: parentId when
     * parentSearch is true, otherwise the empty string, which searchInDB treats as no parent
     * restriction.
     */
    fun searchJob(string: String) {
        searchList.clear()
        offset = 0
        limit = 20
        if (parentSearch) {
            searchInDB(string, parentId)
        } else {
            searchInDB(string, "")

        }
    }

    private fun showExampleSearchHint(realm: Realm) {
        // Picks the first item, within the parent scope when one is set, whose name in the default
        // language is non-empty. Its name becomes the field's "example" hint.
        val entity = if (parentId.isNotEmpty()) {
            realm.where(Entity::class.java).contains("path", parentId)
                .equalTo("type", "item")
                .notEqualTo("name." + ShopManager.defaultLanguage, "")
                .findFirst()
        } else {
            realm.where(Entity::class.java)
                .equalTo("type", "item")
                .notEqualTo("name." + ShopManager.defaultLanguage, "")
                .findFirst()
        }
        if (null != entity) {
            findViewById<TextInputEditText>(R.id.searchInput).hint =
                getString(R.string.example) + " : " + entity.name?.get(ShopManager.defaultLanguage!!)
        } else {
            // Fallback when the parent holds no named item: the first named item anywhere is used.
            // If there is none at all, the hint is left unchanged.
            val anyEntity = realm.where(Entity::class.java)
                .equalTo("type", "item")
                .notEqualTo("name." + ShopManager.defaultLanguage, "")
                .findFirst()
            anyEntity?.apply {
                findViewById<TextInputEditText>(R.id.searchInput).hint =
                    getString(R.string.example) + " : " + name?.get(
                        ShopManager.defaultLanguage!!
                    )
            }
        }
    }

    /**
     * Filled style for the active scope button: the theme button colour as background and the
     * button text colour for text. The pressed background passes that colour through
     * Utils.manipulateColor with factor 0.8.
     */
    private fun setButtonEnable(stateButton: StateButton) {
        stateButton.setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                ), 0.8f
            )
        )

        stateButton.setNormalBackgroundColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        stateButton.setNormalTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonTextColor
            )
        )
        stateButton.setPressedTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonTextColor
            )
        )
    }

    /**
     * Outlined style for the inactive scope button: popup background fill with stroke and text in
     * the button colour. This is the inverse of setButtonEnable.
     */
    private fun setButtonDisable(stateButton: StateButton) {
        stateButton.setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupBackgroundColor
                ), 0.8f
            )
        )
        stateButton.setNormalBackgroundColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor
            )
        )

        stateButton.setPressedStrokeColor(
            Utils.manipulateColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                ), 0.8f
            )
        )

        stateButton.setNormalStrokeColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        stateButton.setNormalTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        stateButton.setPressedTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
    }

    /**
     * Builds and runs the Realm query, fills searchList with the first page (or everything when
     * filters are active), and shows the grouped result. A blank query with no filter clears the
     * list instead.
     */
    private fun searchInDB(string: String, parentPath: String) {

        // With blank text but a filter selected, the query still runs, using the trimmed empty
        // string as the search term.
        if (string.trim().isNotEmpty() || filteredList.isNotEmpty()) {
            val resultList: RealmQuery<Entity>
            // Both branches require type "item". A non-empty parentPath also requires that the
            // entity's path contains it. beginGroup opens the block of OR conditions closed by
            // endGroup below.
            resultList = if (parentPath.isNotEmpty()) {
                realm.where(Entity::class.java)
                    .contains("path", parentPath).equalTo(
                        "type",
                        "item"
                    ).beginGroup()
            } else {
                realm.where(Entity::class.java)
                    .equalTo("type", "item").beginGroup()
            }
            ShopManager.shop?.let {
                it.languages?.let { languages ->
                    languages.forEach {
                        // Language codes become field suffixes such as name.<code>. The code
                        // "zh-Hans" is stored under the key zhHans, so it is rewritten before use.
                        var codeLanguage = it.code
                        if (codeLanguage == "zh-Hans") {
                            codeLanguage = "zhHans"
                        }
                        // The first language omits the leading or(). For languages [en, zh-Hans]
                        // the group becomes: name.en, OR description.en, OR name.zhHans, OR
                        // description.zhHans contains the trimmed text.
                        if (it == ShopManager.shop?.languages?.first()) {
                            resultList.contains(
                                "name.$codeLanguage",
                                string.trim(),
                                Case.INSENSITIVE
                            ).or()
                                .contains(
                                    "description.$codeLanguage",
                                    string.trim(),
                                    Case.INSENSITIVE
                                )
                        } else {
                            resultList.or()
                                .contains(
                                    "name.$codeLanguage",
                                    string.trim(),
                                    Case.INSENSITIVE
                                ).or()
                                .contains(
                                    "description.$codeLanguage",
                                    string.trim(),
                                    Case.INSENSITIVE
                                )
                        }

                    }
                }
            }

            // Sorting by parentId puts results of the same parent next to each other.
            // groupListByParent relies on this so that each parent row lands only once, ahead of
            // its whole run.
            resultList.endGroup().sort("parentId", Sort.ASCENDING)
            val result = resultList.findAll()
            result?.let { entities ->
                searchResults = entities
                // With limit or fewer results, or with any filter active, all of them are loaded
                // at once and the scroll listener will find nothing more to page.
                if (entities.size <= limit || filteredList.isNotEmpty()) {
                    for (i: Entity in entities) {
                        i.ingredientWarnings?.apply {
                            if (this.containsAll(filteredList)) {
                                searchList.add(realm.copyFromRealm(i))
                            }
                        } ?: run {
                            searchList.add(realm.copyFromRealm(i))
                        }
                    }
                } else {
                    // Only the first page is copied. offset is always 0 here because searchJob
                    // reset it just before.
                    val subList = entities.subList(offset, limit)
                    for (i: Entity in subList) {
                        i.ingredientWarnings?.apply {
                            if (this.containsAll(filteredList)) {
                                searchList.add(realm.copyFromRealm(i))
                            }
                        } ?: run {
                            searchList.add(realm.copyFromRealm(i))
                        }
                    }
                }

                val groupedList = groupListByParent(searchList)

                // The adapter is replaced only if the field still holds exactly this string. A
                // result for text that has since changed is dropped.
                if (string == findViewById<TextInputEditText>(R.id.searchInput).text.toString()) {
                    val searchAdapter = SearchRecyclerViewAdapter(
                        this@SearchActivity,
                        ShopManager.defaultLanguage!!,
                        groupedList,
                        string
                    )
                    findViewById<RecyclerView>(R.id.searchListRecyclerView).adapter = searchAdapter
                    // After each displayed search, focus and the soft keyboard are requested again
                    // 100 ms later, so typing can continue.
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    findViewById<TextInputEditText>(R.id.searchInput).postDelayed(
                        object :
                            Runnable {
                            override fun run() {
                                findViewById<TextInputEditText>(R.id.searchInput).requestFocus()
                                imm.showSoftInput(findViewById<TextInputEditText>(R.id.searchInput), 0)
                            }
                        },
                        100
                    )
                }
            }
        } else {
            // Blank text and no filter show an empty list. searchResults is not reassigned in this
            // case.
            val searchAdapter = SearchRecyclerViewAdapter(
                this@SearchActivity,
                ShopManager.defaultLanguage!!,
                ArrayList(),
                ""
            )

            findViewById<RecyclerView>(R.id.searchListRecyclerView).adapter = searchAdapter

        }
    }

    /**
     * Builds one ingredient chip. closable toggles the close icon, and selectable chooses the
     * filled style over the outlined one. The click handler moves the chip between includeLayer
     * (available) and innerLayer (selected).
     */
    private fun addIngredientButton(
        option: String,
        index: Int,
        closable: Boolean,
        selectable: Boolean
    ): View {
        var textView: TextView
        val layoutInflater = LayoutInflater.from(this)
        val view = layoutInflater.inflate(R.layout.item_searchbutton, null)
        textView = view.findViewById(R.id.ingredientName)
        (view.findViewById<TextView>(R.id.ingredientName)).gravity = Gravity.CENTER
        // The label is looked up as a string resource named after
        // FDIngredients.getNameWithUnderscore(option). getIdentifier returns 0 when no such
        // resource exists, and getString(0) then throws Resources.NotFoundException.
        val identifier = this.resources
            .getIdentifier(FDIngredients.getNameWithUnderscore(option), "string", packageName)
        val translateOption = getString(identifier).capitalize()
        // The tag stores the translated, capitalised label rather than the raw option key.
        view.tag = translateOption
        view.findViewById<TextView>(R.id.ingredientName).text = translateOption
        view.findViewById<ImageView>(R.id.ingredientImage)
            .setImageResource(FDIngredients.getIngredientResID(option))
        if (closable) {
            view.findViewById<ImageView>(R.id.closeIcon).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.closeIcon).visibility = View.GONE
        }

        // The bold font is applied only when Utils.getFontSafely returns one. Otherwise the
        // layout's typeface stays.
        val tf = Utils.getFontSafely(this, R.font.nunito_sans_bold)
        if (tf != null) {
            textView.typeface = tf
        }
        if (ShopManager.biggerTypeOption) {
            // getDimension returns pixels, so the larger text size is the title4 size in pixels
            // plus 4 px.
            val biggerFont = resources.getDimension(R.dimen.title4) + 4
            Utils.makeViewsBigger(
                this,
                arrayListOf(textView),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(biggerFont)
            )
        } else {
            Utils.makeViewsDefault(
                this,
                arrayListOf(textView),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(resources.getDimension(R.dimen.title4)),
                arrayListOf("nochange")
            )
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            resources.getDimension(R.dimen._20sdp).toInt()
        )
        // Margins are raw pixels (left 0, top 4, right 15, bottom 4). Only the height comes from a
        // density-scaled dimension.
        params.setMargins(0, 4, 15, 4)
        view.layoutParams = params
        // Selected chips are filled with the button colour, with text and icon in the background
        // colour. Unselected chips use the background colour with a 1 px stroke, and text and icon
        // in the text colour.
        if (selectable) {
            val buttonGradient = GradientDrawable()
            buttonGradient.setColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
            buttonGradient.cornerRadius = 10f

            view.findViewById<TextView>(R.id.ingredientName)
                .setTextColor(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
            view.findViewById<ImageView>(R.id.ingredientImage)
                .setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor))
            view.findViewById<ConstraintLayout>(R.id.parentView).background = buttonGradient
        } else {

            val buttonStroke = GradientDrawable()
            buttonStroke.setColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupBackgroundColor
                )
            )
            buttonStroke.setStroke(1, Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            buttonStroke.cornerRadius = 10f

            view.findViewById<ConstraintLayout>(R.id.parentView).background = buttonStroke

            view.findViewById<TextView>(R.id.ingredientName)
                .setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
            view.findViewById<ImageView>(R.id.ingredientImage)
                .setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }

        view.findViewById<ImageView>(R.id.closeIcon).setColorFilter(
            Color.parseColor(
                ShopManager.themesOptions?.popupBackgroundColor
            )
        )

        // A tap on an unselected chip adds an invisible selected copy (topView) to innerLayer and
        // marks the option as selected. After layout, it slides the tapped chip onto the copy,
        // then fades the copy in and removes the original. Taps on an option that is already
        // selected do nothing.
        view.setOnClickListener { it ->
            if (!filteredList.contains(option)) {
                val topView = addIngredientButton(option, index, closable = true, selectable = true)
                // Tapping the selected copy reverses the move. An invisible unselected placeholder
                // goes back into includeLayer at its original index, and the copy slides onto it.
                topView.setOnClickListener {
                    val placeHolderView =
                        addIngredientButton(option, index, closable = false, selectable = false)
                    placeHolderView.alpha = 0f
                    try {
                        // The stored index is capped at the current child count so the chip is
                        // always put back; any other error is recorded in Crashlytics.
                        findViewById<LinearLayout>(R.id.includeLayer).addView(
                            placeHolderView,
                            minOf(index, findViewById<LinearLayout>(R.id.includeLayer).childCount)
                        )
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    // The moving chip stays fully visible during the slide. It fades only once the
                    // end position is reached.
                    it.alpha = 1f
                    placeHolderView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself, so the slide is set up only once, on
                            // the first layout after the placeholder was inserted.
                            placeHolderView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                            val topLocation = IntArray(2)
                            it.getLocationInWindow(topLocation)
                            val topX = topLocation[0]
                            val topY = topLocation[1]

                            val placeHolderLocation = IntArray(2)
                            placeHolderView.getLocationInWindow(placeHolderLocation)
                            val placeHolderX = placeHolderLocation[0]
                            val placeHolderY = placeHolderLocation[1]

                            // Translations are window-coordinate differences. A chip at (40, 300)
                            // with its target at (200, 120) animates translationX from 0 to 160
                            // and translationY from 0 to -180 over 500 ms.
                            val propertyValuesHolderX = PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_X, (placeHolderX - topX).toFloat()
                            )
                            val propertyValuesHolderY = PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_Y, (placeHolderY - topY).toFloat()
                            )
                            val topViewAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                it, propertyValuesHolderX, propertyValuesHolderY
                            )
                            topViewAnimator.duration = 500
                            topViewAnimator.addUpdateListener { animation ->
                                val posXAnimator = animation.animatedValue as Float
                                // With several PropertyValuesHolders, animatedValue reports the
                                // first one, the X translation. The block runs when X reaches its
                                // target offset.
                                if (posXAnimator == (placeHolderX - topX).toFloat()) {
                                    it.animate().duration = 500
                                    it.animate().alpha(0f)
                                    placeHolderView.animate().duration = 500
                                    placeHolderView.animate().alpha(1f)
                                    findViewById<LinearLayout>(R.id.innerLayer).removeView(it)
                                    // The option leaves filteredList only here, at the end of the
                                    // slide. The search started right after the placeholder was
                                    // inserted still ran with this filter applied.
                                    filteredList.remove(option)
                                    searchJob(findViewById<TextInputEditText>(R.id.searchInput).text.toString())
                                }
                            }
                            topViewAnimator.start()
                        }
                    })
                    searchJob(findViewById<TextInputEditText>(R.id.searchInput).text.toString())
                }
                topView.alpha = 0f
                // Appended at the end of innerLayer, so selected chips appear in the order they
                // were tapped.
                findViewById<LinearLayout>(R.id.innerLayer).addView(topView)
                it.alpha = 1f
                // Added before the searches below, so both the immediate search and the one after
                // the animation apply this filter.
                filteredList.add(option)
                topView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        topView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        val topViewLocation = IntArray(2)
                        topView.getLocationInWindow(topViewLocation)
                        val topX = topViewLocation[0]
                        val topY = topViewLocation[1]

                        val placeHolderViewLocation = IntArray(2)
                        it.getLocationInWindow(placeHolderViewLocation)
                        val placeHolderX = placeHolderViewLocation[0]
                        val placeHolderY = placeHolderViewLocation[1]

                        val propValHolderX =
                            PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_X,
                                (topX - placeHolderX).toFloat()
                            )
                        val propValHolderY =
                            PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_Y,
                                (topY - placeHolderY).toFloat()
                            )
                        val animator = ObjectAnimator.ofPropertyValuesHolder(
                            it,
                            propValHolderX,
                            propValHolderY
                        )
                        animator.duration = 500
                        animator.addUpdateListener { vA ->
                            val posXAnimator = vA.animatedValue as Float
                            if (posXAnimator == (topX - placeHolderX).toFloat()) {
                                topView.animate().duration = 500
                                topView.animate().alpha(1f)
                                it.animate().duration = 500
                                it.animate().alpha(0f)
                                // Removing the original shifts the positions of later chips in
                                // includeLayer. This is why a chip's stored index can exceed the
                                // child count when it is restored.
                                findViewById<LinearLayout>(R.id.includeLayer).removeView(it)
                                searchJob(findViewById<TextInputEditText>(R.id.searchInput).text.toString())
                            }
                        }
                        animator.start()
                    }
                })
                // Runs immediately, so results reflect the new filter without waiting for the 500
                // ms slide. The animation end triggers another search.
                searchJob(findViewById<TextInputEditText>(R.id.searchInput).text.toString())
            }
        }
        return view
    }

    /**
     * Returns a copy of searchList with each entity's parent inserted just before the first entity
     * of that parent not already preceded by it. For example, [A(p1), B(p1), C(p2)] becomes [P1,
     * A, B, P2, C]. The input list itself is not modified.
     */
    private fun groupListByParent(searchList: ArrayList<Entity>): ArrayList<Entity> {
        val realm = Realm.getDefaultInstance()
        val subLists = ArrayList<Entity>().also { entities ->
            searchList.forEach {
                entities.add(it)
            }
        }

        searchList.forEach { entity ->
            if (!subLists.any { it.id == entity.parentId }) {
                val parentEntity =
                    realm.where(Entity::class.java).equalTo("id", entity.parentId).findFirst()
                parentEntity?.apply {
                    // The insert index is looked up in the growing list at that moment, so the
                    // parent goes directly in front of the entity even after earlier inserts have
                    // shifted positions.
                    subLists.add(subLists.indexOf(entity), this)
                    // Inserted headers do not move offset, so the paging window in the scroll
                    // listener counts only result rows.
                }
            }
        }
        realm.close()
        return subLists
    }

    /**
     * Hides the keyboard, finishes with a slide-down exit transition, and clears
     * FinedineApplication.dialogShowing so other screens see that no dialog is showing.
     */
    private fun finishWithAnimation() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.searchInput).windowToken, 0)
        finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_down)
        FinedineApplication.dialogShowing = false
    }

    /**
     * After the default back handling, this adds the keyboard hide, the exit transition and the
     * dialogShowing reset.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithAnimation()
    }

    /**
     * Called only for configuration changes this activity handles itself instead of being
     * recreated. Focus and the keyboard are requested again 100 ms later.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        findViewById<TextInputEditText>(R.id.searchInput).postDelayed(object : Runnable {
            override fun run() {
                findViewById<TextInputEditText>(R.id.searchInput).requestFocus()
                imm.showSoftInput(findViewById<TextInputEditText>(R.id.searchInput), 0)
            }
        }, 100)

    }

}
