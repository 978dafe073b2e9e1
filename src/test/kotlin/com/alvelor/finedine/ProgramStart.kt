/*
 * Boots the app under Robolectric and walks through its screens as the system would. start() gives
 * the settings a screen brightness, follows the launch intent, and then optionally follows a link.
 * follow() builds each activity, waits in settle() for the next one to be started, and passes each
 * screen and any newly shown dialog to show(). show() prints the visible texts found by texts()
 * and can render a PNG. The screens counter, shared by follow() and show(), numbers the output and
 * stops the walk after 12 screens.
 */
package com.alvelor.finedine

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start under Robolectric, its host here: the launcher activity starts with the app's own Application,
 * manifest and resources, and each activity the app starts is started in turn, as the system would. Each screen's
 * visible texts are printed; with -Drobolectric.graphicsMode=NATIVE (x86_64 only) a PNG of it goes to target/screens.
 * With -Dstart.link=URI the system's VIEW intent for that link is delivered once the launcher's screens settle.
 * Run by the README's start command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ProgramStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Counts shown screens, dialogs included; it numbers the printed headers and PNG names and
     * caps the walk at 12.
     */
    private var screens = 0
    /**
     * Remembers the last dialog shown, so a dialog that stays open across later activities is
     * shown only once.
     */
    private var lastDialog: Dialog? = null

    @Test
    fun start() {
        // a device has a screen brightness setting; Robolectric's settings start without one
        android.provider.Settings.System.putInt(app.contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 128)
        // The !! fails when the package declares no launcher activity.
        follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // An empty property is treated as if it were not set.
        System.getProperty("start.link")?.takeIf { it.isNotEmpty() }?.let { link ->
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // Resolves the link against the installed activities; the !! fails if none handles it.
            val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
            // Making the intent explicit gives follow() a component whose class it can load.
            follow(view.setClassName(target.packageName, target.name))
        }
    }

    /** Starts the activity of [first], then each one the app starts after it, until none is started. */
    private fun follow(first: Intent) {
        var intent: Intent? = first
        while (intent != null && screens < 12) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() creates, starts, resumes and makes the activity visible.
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // The screen is shown only after settling, so it reflects the app's work up to the
            // next start, or up to five seconds.
            intent = settle()
            show(activity.javaClass.simpleName, activity.window.decorView)
            // Only the most recent dialog is checked, and only when it is showing and was not
            // shown before.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it != lastDialog }?.let {
                lastDialog = it
                show("dialog", it.window!!.decorView)
            }
        }
    }

    /** Lets the app work (its network calls take real time, its timers the looper's) until it starts an activity. */
    private fun settle(): Intent? {
        // At most 50 rounds of 100 ms each, so up to 5 s of real time and 5 s of looper time.
        repeat(50) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The return inside repeat's inline lambda returns from settle() itself, with the
            // first activity started.
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun show(name: String, root: View) {
        screens++
        println("== screen $screens: $name")
        println(texts(root).joinToString(" | "))
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE" && root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // a first frame starts the views' fade-ins, which the second one shows done
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The bitmap is reused, so it is wiped to white before the second draw.
            bitmap.eraseColor(Color.WHITE)
            root.draw(Canvas(bitmap))
            // Two-digit screen number and name, for example "03-dialog.png".
            val file = File("target/screens/%02d-%s.png".format(screens, name))
            file.parentFile!!.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Depth-first in child order; a view that is not shown is skipped with its whole subtree,
     * TextView subclasses such as Button count as texts, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
