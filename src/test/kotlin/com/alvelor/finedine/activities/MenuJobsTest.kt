package com.alvelor.finedine.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvelor.finedine.R
import com.alvelor.finedine.dialogs.NutritionFactsDialog
import com.alvelor.finedine.dialogs.RecommendationDialog
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The menu jobs from the home page of the stand-in's demo venue (needs the backend stand-in, as CI runs it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MenuJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun settle(rounds: Int = 30): Intent? {
        repeat(rounds) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // screens that load in the background take real time too
        VenueSession.settle(10)
        return activity
    }

    /** Logs in to the demo venue the way a deep link does and returns the home page it ends at. */
    private fun home(): Activity {
        start(Intent(app, LoginActivity::class.java).putExtra("login-with-credentials", "DemoVenue1:1234"))
        val next = settle(150)!!
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        return start(next)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString().trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text] as a user would (the nearest view that takes taps); returns the activity it starts. */
    private fun tap(root: View, text: String): Intent? {
        var view = find(root, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        return settle(20)
    }

    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    @Test
    fun eachMenuStructureShowsSectionsAndItemsAndOpensTheNext() {
        val home = home()
        tap(home, "Menu")
        for ((structure, menu, screens) in listOf(
            Triple("folder-view", "Main menu (folder view)", listOf(ClassicMenuActivity::class.java to "Starters", ClassicMenuActivity::class.java to "Lentil soup")),
            Triple("paper-view", "Drinks (paper view)", listOf(PaperMenuSectionActivity::class.java to "Hot drinks", PaperMenuViewActivity::class.java to "Latte")),
            Triple("infinite-scroll", "Desserts (infinite scroll)", listOf(InfiniteMenuActivity::class.java to "Cheesecake")))) {
            ShopManager.shop!!.options!!.menuStructure = structure
            var next = tap(home, menu)
            for ((screen, choice) in screens) {
                assertEquals(structure, screen.name, next!!.component!!.className)
                val activity = start(next)
                assertTrue("$structure: $choice", texts(activity).contains(choice))
                if (screen != PaperMenuViewActivity::class.java) next = tap(activity, choice)
            }
            if (structure != "paper-view") assertEquals(structure, ItemActivity::class.java.name, next!!.component!!.className)
        }
    }

    @Test
    fun itemDetailsShowPricesModifiersNutritionAndAddToTheOrder() {
        home()
        val item = start(Intent(app, ItemActivity::class.java).putExtra("selectedItemID", "item-burger").putExtra("selectedItemParentID", "sec-mains")) as FragmentActivity
        assertTrue(texts(item).containsAll(listOf("Bistro burger", "$14 Regular", "Cooking", "Medium", "Extra cheese", "+$1")))
        val detail = item.supportFragmentManager.fragments.first { it.isVisible }

        tap(item, "Nutrition facts")
        val nutrition = detail.childFragmentManager.fragments.filterIsInstance<NutritionFactsDialog>().single()
        val facts = texts(nutrition.dialog!!.window!!.decorView)
        assertTrue(facts.toString(), facts.any { it.endsWith("320 g") })
        nutrition.dismiss()

        val addToCart = detail.requireView().findViewById<View>(R.id.addtoCartButtonContainer)
        assertFalse("a required modifier is not chosen yet", addToCart.isEnabled)
        var row = find(item.window.decorView, "Medium")!!
        while (row.findViewById<View>(R.id.clickableView) == null) row = row.parent as View
        row.findViewById<View>(R.id.clickableView).performClick()
        settle(5)
        assertTrue(addToCart.isEnabled)
        tap(item, "Add to cart")
        assertEquals(listOf("Bistro burger"), OrderManager.ticket!!.items!!.map { it.itemName!!["en"] })
        val recommendations = detail.childFragmentManager.fragments.filterIsInstance<RecommendationDialog>().single()
        assertTrue(texts(recommendations.dialog!!.window!!.decorView).containsAll(listOf("Garden salad", "Lemonade", "Cheesecake")))
    }

    @Test
    fun searchFindsItemsByNameAndByIngredientFilter() {
        home()
        val search = start(Intent(app, SearchActivity::class.java).putExtra("parentId", "menu-main"))
        search.findViewById<TextView>(R.id.searchInput).text = "burger"
        settle(10)
        assertTrue(texts(search).contains("Bistro burger"))

        search.findViewById<TextView>(R.id.searchInput).text = ""
        tap(search, "Vegan")
        settle(10)
        val found = texts(search.findViewById<View>(R.id.searchListRecyclerView))
        assertTrue(found.toString(), found.contains("Garden salad"))
        assertFalse(found.contains("Lentil soup"))
        assertEquals(ItemActivity::class.java.name, tap(search, "Garden salad")!!.component!!.className)
    }

    @Test
    fun theLanguagePopupSwitchesTheHomePage() {
        val home = home()
        val menu = start(Intent(app, ClassicMenuActivity::class.java).putExtra("selectedParentID", "sec-mains"))
        tap(menu, "EN")
        assertEquals(listOf("English", "Türkçe"), texts(menu.findViewById<View>(R.id.languagePopupLayout)))
        tap(home, "EN")
        assertEquals(listOf("English", "Türkçe"), texts(home.findViewById<View>(R.id.languagePopupLayout)))
        val again = start(tap(home, "Türkçe")!!)
        assertTrue(texts(again).containsAll(listOf("TR", "Hoş geldiniz!")))
    }
}
