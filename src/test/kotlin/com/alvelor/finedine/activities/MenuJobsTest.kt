/*
 * Walks the menu screens a guest reaches from Home at several demo venues: the menu structures,
 * long paged sections and their campaigns, item prices against the cart, item details, search and
 * the language popup. Screens are not opened by the system: settle polls the application for the
 * next started intent, and start builds that intent's activity with Robolectric, keeping its
 * controller in started so a test can recreate or rotate it. home logs in through LoginActivity's
 * credentials extra and starts the Home intent it ends at. Views are found by their shown text and
 * tapped at the nearest ancestor with a click listener, where a user's tap would land.
 */
package com.alvelor.finedine.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.dialogs.NutritionFactsDialog
import com.alvelor.finedine.dialogs.RecommendationDialog
import com.alvelor.finedine.fragments.ItemDetailFragment
import com.alvelor.finedine.managers.OrderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** The menu jobs from the home page of the stand-in's demo venue (needs the backend stand-in, as CI runs it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MenuJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each round sleeps 100 ms of real time, for work off the main thread, then advances the main
     * looper 100 ms, and returns the first intent started from the application as soon as one
     * appears; 30 rounds give up to 3 s of each before returning null. Reading nextStartedActivity
     * takes the intent off the queue, so each one is returned once.
     */
    private fun settle(rounds: Int = 30): Intent? {
        repeat(rounds) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    /** The last screen started, as the system holds it (to turn the tablet). */
    private lateinit var started: ActivityController<Activity>

    /**
     * Builds and sets up whichever class the intent names, so an intent caught by settle opens
     * without the system routing it; the cast is unchecked because Class.forName returns an
     * untyped class.
     */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        started = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        // screens that load in the background take real time too
        VenueSession.settle(10)
        return started.get()
    }

    /** Logs in to a venue of the stand-in (the demo venue by default) the way a deep link does and returns the home page it ends at. */
    private fun home(venue: String = "DemoVenue1:1234"): Activity {
        // Reset before each login so the static flag left set by earlier screens in this process
        // does not carry into this one.
        FinedineApplication.dialogShowing = false
        // venue is "name:pin" under the login-with-credentials extra, e.g. the default
        // "DemoVenue1:1234".
        start(Intent(app, LoginActivity::class.java).putExtra("login-with-credentials", venue))
        // Up to 150 rounds, 15 s of real sleep, for the login to start its next screen; !! fails
        // the test if nothing starts.
        val next = settle(150)!!
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        return start(next)
    }

    /**
     * Only shown views count, so text inside hidden views is left out; texts are trimmed for
     * comparison.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    /**
     * Depth first, the first shown TextView whose trimmed text equals text; hidden copies of the
     * same text are skipped, so a tap never lands on an invisible view.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString().trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text] as a user would (the nearest view that takes taps); returns the activity it starts. */
    private fun tap(root: View, text: String): Intent? {
        // Climbs from the TextView to the first ancestor with a click listener; the cast to View
        // fails if the root is passed without finding one.
        var view = find(root, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Returns the intent started within 20 rounds, or null when the tap stayed on this screen.
        return settle(20)
    }

    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Taps the modifier or price row showing [text] on an item screen (each row has a view over it that takes the tap). */
    private fun choose(root: View, text: String) {
        // Climbs until the current view holds a clickableView or rootLayer; findViewById also
        // searches descendants, so the first ancestor holding either overlay is taken as the row.
        var row = find(root, text)!!
        while (row.findViewById<View>(R.id.clickableView) == null && row.findViewById<View>(R.id.rootLayer) == null) row = row.parent as View
        (row.findViewById(R.id.clickableView) ?: row.findViewById<View>(R.id.rootLayer)).performClick()
        // Gives the tap 5 rounds to take effect; any intent started in that time is taken off the
        // queue and dropped.
        settle(5)
    }

    @Test
    fun eachMenuStructureShowsSectionsAndItemsAndOpensTheNext() {
        // Each venue gives its menu tile and then the screens in order, each with the text to
        // check and tap; the intent from tapping one choice must open the next screen's class. The
        // paper view's item screen is last and is not tapped, so that venue is checked on its list
        // instead.
        for ((venue, menu, screens) in listOf(
            Triple("DemoVenue1:1234", "Main menu (folder view)", listOf(ClassicMenuActivity::class.java to "Starters", ClassicMenuActivity::class.java to "Lentil soup")),
            Triple("DemoPaper:3690", "Drinks (paper view)", listOf(PaperMenuSectionActivity::class.java to "Hot drinks", PaperMenuViewActivity::class.java to "Latte")),
            Triple("DemoInfinite:4812", "Desserts (infinite scroll)", listOf(InfiniteMenuActivity::class.java to "Cheesecake")))) {
            val home = home(venue)
            tap(home, "Menu")
            var next = tap(home, menu)
            for ((screen, choice) in screens) {
                // The venue string is the assertion message, so a failure names the venue.
                assertEquals(venue, screen.name, next!!.component!!.className)
                val activity = start(next)
                assertTrue("$venue: $choice", texts(activity).contains(choice))
                // next is replaced by the tapped choice's intent, checked against the next pair
                // or, after the loop, against ItemActivity.
                if (screen != PaperMenuViewActivity::class.java) next = tap(activity, choice)
            }
            // For the folder and infinite venues the last tap must open ItemActivity.
            if (!venue.startsWith("DemoPaper")) assertEquals(venue, ItemActivity::class.java.name, next!!.component!!.className)
            else { // the cold drinks' campaign row takes in their second ad; the lemonade after it keeps its warnings
                // started holds the PaperMenuViewActivity opened last; scrolling to the last
                // adapter position binds the cards near the end.
                val list = started.get().findViewById<RecyclerView>(R.id.itemsRecyclerView)
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                settle(5)
                var card = find(list, "Lemonade")!!
                // Climbs to the card holding an ingredientContainer, whose being shown means the
                // warnings stayed visible.
                while (card.findViewById<View>(R.id.ingredientContainer) == null) card = card.parent as View
                assertTrue(card.findViewById<View>(R.id.ingredientContainer).isShown)
            }
        }
    }

    @Test
    fun longSectionsPagePastFifteenRowsAndShowTheirCampaigns() {
        // Each venue opens a tile named Main menu (folder view); the infinite menu lists its
        // sections in one screen, while the others need Mains opened first.
        for (venue in listOf("DemoVenue1:1234", "DemoPaper:3690", "DemoInfinite:4812")) {
            val home = home(venue)
            tap(home, "Menu")
            var menu = start(tap(home, "Main menu (folder view)")!!)
            if (menu !is InfiniteMenuActivity) menu = start(tap(menu, "Mains")!!)
            // The paper view lists items in itemsRecyclerView; the other menus use
            // entityListRecyclerView.
            val list = menu.findViewById<RecyclerView>(if (menu is PaperMenuViewActivity) R.id.itemsRecyclerView else R.id.entityListRecyclerView)
            if (menu is ClassicMenuActivity) {
                // The classic menu binds 15 rows first; further pages come from scrolling down.
                assertEquals("the first page", 15, list.adapter!!.itemCount)
                // a turn of the tablet in the venue's landscape: the section's campaign shows
                started.configurationChange(Configuration(menu.resources.configuration).apply {
                    orientation = Configuration.ORIENTATION_PORTRAIT
                })
            } else {
                // The other menus show the campaign as a list row: it is scrolled into view so its
                // ViewPager is bound, and tapping the current page opens the campaign popup.
                list.scrollToPosition(0)
                settle(5)
                assertTrue(venue, texts(list).contains("Red lentils, lemon"))
                list.scrollToPosition(4) // the campaign row of Mains
                settle(5)
                val campaign = menu.findViewById<ViewPager>(R.id.image)
                campaign.getChildAt(campaign.currentItem).performClick()
            }
            settle(20)
            // Either path must end with the CampaignDialog fragment added.
            assertTrue(venue, (menu as FragmentActivity).supportFragmentManager.findFragmentByTag("CampaignDialog") != null)
            // scrolled down as a user does, to the end of each page loaded (the classic menu's second
            // page ends with the Sides section's header)
            repeat(3) { list.smoothScrollToPosition(list.adapter!!.itemCount - 1); settle(10) }
            // Both texts must be bound after the three scrolls, which needs rows past the first
            // page.
            assertTrue(venue, texts(list).containsAll(listOf("Stuffed peppers", "Sides")))
        }
    }

    @Test
    fun theItemScreenShowsWhatTheCartCharges() {
        home()
        // Each case is item id and section, the choices in order ("+" taps increase, any other
        // text picks that modifier or price row), and the total expected on both the item screen
        // and the cart. In the salad cases, Large at quantity 2 shows $16, and Large, Small, then
        // Large again at quantity 1 shows $8, half of it.
        for ((item, choices, total) in listOf(
            Triple("item-burger" to "sec-mains", listOf("Medium", "Extra cheese", "Bacon", "+"), "$33"),
            Triple("item-icecream" to "sec-cakes", listOf("Extra cheese", "Bacon"), "$4.5"),
            Triple("item-salad" to "sec-starters", listOf("+", "Large"), "$16"),
            Triple("item-salad" to "sec-starters", listOf("Large", "Small", "Large"), "$8"))) {
            // Empties the shared ticket so each cart total covers only this case's item.
            OrderManager.ticket!!.items!!.clear()
            FinedineApplication.dialogShowing = false
            val screen = start(Intent(app, ItemActivity::class.java).putExtra("selectedItemID", item.first).putExtra("selectedItemParentID", item.second)) as FragmentActivity
            // The activity may hold several ItemDetailFragments, so the one whose item id matches
            // is used.
            val detail = screen.supportFragmentManager.fragments.filterIsInstance<ItemDetailFragment>().first { it.item.id == item.first }.requireView()
            for (choice in choices) if (choice == "+") detail.findViewById<View>(R.id.increase).performClick() else choose(detail, choice)
            // The shown total is read before adding, then compared with the cart's total for the
            // same case.
            val shown = detail.findViewById<TextView>(R.id.totalPrice).text.toString()
            tap(detail, "Add to cart")
            val cart = start(Intent(app, CartActivity::class.java))
            // Both values go in one list so a failure reports both.
            assertEquals(item.first, listOf(total, total), listOf(shown, cart.findViewById<TextView>(R.id.totalPrice).text.toString()))
        }
        // Clears the ticket again so the shared OrderManager state does not reach later tests.
        OrderManager.ticket!!.items!!.clear()
    }

    /**
     * Checks the burger's texts, its nutrition popup, the required modifier gating Add to cart,
     * the recommendations popup and its close size, then a recreate; xhdpi makes the size check
     * hold at a density other than mdpi.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    fun itemDetailsShowPricesModifiersNutritionAndAddToTheOrder() {
        home()
        val item = start(Intent(app, ItemActivity::class.java).putExtra("selectedItemID", "item-burger").putExtra("selectedItemParentID", "sec-mains")) as FragmentActivity
        assertTrue(texts(item).containsAll(listOf("Bistro burger", "$14 Regular", "Cooking", "Medium", "Extra cheese", "+$1")))
        val detail = item.supportFragmentManager.fragments.first { it.isVisible }

        tap(item, "Nutrition facts")
        // The nutrition popup is a child fragment of the visible detail fragment, and exactly one
        // must exist.
        val nutrition = detail.childFragmentManager.fragments.filterIsInstance<NutritionFactsDialog>().single()
        val facts = texts(nutrition.dialog!!.window!!.decorView)
        // Matched by its ending, so the label in front of the weight does not matter.
        assertTrue(facts.toString(), facts.any { it.endsWith("320 g") })
        nutrition.dismiss()

        val addToCart = detail.requireView().findViewById<View>(R.id.addtoCartButtonContainer)
        assertFalse("a required modifier is not chosen yet", addToCart.isEnabled)
        choose(item.window.decorView, "Medium")
        assertTrue(addToCart.isEnabled)
        tap(item, "Add to cart")
        // Item names are keyed by language; the English one is checked.
        assertEquals(listOf("Bistro burger"), OrderManager.ticket!!.items!!.map { it.itemName!!["en"] })
        val recommendations = detail.childFragmentManager.fragments.filterIsInstance<RecommendationDialog>().single()
        assertTrue(texts(recommendations.dialog!!.window!!.decorView).containsAll(listOf("Garden salad", "Lemonade", "Cheesecake")))
        // its button's text is the button size on this high-density screen too
        val close = recommendations.requireView().findViewById<TextView>(R.id.closeButtonIcon)
        // The close text size must equal the button dimension at this density, within 0.5 px.
        assertEquals(item.resources.getDimension(R.dimen.button), close.textSize, 0.5f)

        // the system recreates the screen with the popup open: the popup, without its item, closes
        started.recreate()
        settle(5)
        // Looks one level into each top-level fragment's child manager, where the popup lived.
        val again = (started.get() as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(again.none { it is RecommendationDialog })
    }

    @Test
    fun searchFindsItemsByNameAndByIngredientFilter() {
        home()
        // parentId menu-main sets which menu the search covers.
        val search = start(Intent(app, SearchActivity::class.java).putExtra("parentId", "menu-main"))
        // Typing is simulated by setting the text; 10 rounds let the results update.
        search.findViewById<TextView>(R.id.searchInput).text = "burger"
        settle(10)
        assertTrue(texts(search).contains("Bistro burger"))

        // Cleared so the Vegan filter alone decides the results.
        search.findViewById<TextView>(R.id.searchInput).text = ""
        tap(search, "Vegan")
        settle(10)
        val found = texts(search.findViewById<View>(R.id.searchListRecyclerView))
        assertTrue(found.toString(), found.contains("Garden salad"))
        assertFalse(found.contains("Lentil soup"))
        // The Garden salad row must open ItemActivity.
        assertEquals(ItemActivity::class.java.name, tap(search, "Garden salad")!!.component!!.className)
    }

    @Test
    fun theLanguagePopupSwitchesTheHomePage() {
        // Home stays set up while the menu screen is started, so both popups can be opened;
        // picking Türkçe on Home starts a screen whose texts must be Turkish.
        val home = home()
        val menu = start(Intent(app, ClassicMenuActivity::class.java).putExtra("selectedParentID", "sec-mains"))
        tap(menu, "EN")
        // The popup lists exactly these two languages, in this order.
        assertEquals(listOf("English", "Türkçe"), texts(menu.findViewById<View>(R.id.languagePopupLayout)))
        tap(home, "EN")
        assertEquals(listOf("English", "Türkçe"), texts(home.findViewById<View>(R.id.languagePopupLayout)))
        val again = start(tap(home, "Türkçe")!!)
        assertTrue(texts(again).containsAll(listOf("TR", "Hoş geldiniz!")))
    }
}
