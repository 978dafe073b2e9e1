/*
 * Shared helpers for a venue menu app: fragment and activity navigation, view sizing and expand or
 * collapse animations, color and image measurements, menu availability checks against the device
 * clock, and error popups. The main data path starts at login: handleAuthResponse saves the token
 * and shop keys to shared preferences, getShopAndDeviceFromDB reloads the device and shop from
 * Realm into the global ShopManager and FinedineApplication fields, and goToHomeActivity opens the
 * home screen. Most helpers read or write that global state, so getDeviceMetrics must run before
 * calculateImageWidths or iconSizeForScreens, and a shop must be loaded before code that reads
 * shop options. Server failures become ErrorBody objects through createErrorState or
 * errorBodyConnection and are shown by showAPIError, whose buttons can retry an action or log out
 * through goToLoginActivity and deletePreviousData.
 */
package com.alvelor.finedine

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData

import com.androidnetworking.AndroidNetworking
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.activities.BaseActivity
import com.alvelor.finedine.activities.ClassicMenuActivity
import com.alvelor.finedine.activities.HomeActivity
import com.alvelor.finedine.activities.InfiniteMenuActivity
import com.alvelor.finedine.activities.LoginActivity
import com.alvelor.finedine.activities.PaperMenuSectionActivity
import com.alvelor.finedine.activities.PaperMenuViewActivity
import com.alvelor.finedine.activities.SplashActivity
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.fragments.TablesFragment
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.helpers.ElasticAnimation
import com.alvelor.finedine.helpers.ShadowResourcesCompat
import com.alvelor.finedine.managers.CampaignManager
import com.alvelor.finedine.managers.FDSocketManager
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.AuthenticationResponse
import com.alvelor.finedine.models.Availability
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ErrorState
import com.alvelor.finedine.models.Friday
import com.alvelor.finedine.models.OrdersResponse
import com.alvelor.finedine.models.Shop
import com.alvelor.finedine.models.State
import com.alvelor.finedine.repositories.TicketsRepository
import com.bosphere.fadingedgelayout.FadingEdgeLayout
import com.deadline.statebutton.StateButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zeugmasolutions.localehelper.LocaleHelper

import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort

import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import retrofit2.Response

/**
 * Extends Application, but every helper lives in the companion object and is called statically as
 * Utils.name, so none of them depend on an instance of this class.
 */
class Utils : Application(){
    companion object {
        /**
         * Swaps the fragment shown in R.id.frameLayout for the given one under the given tag. It
         * can optionally slide it in from the right, and can optionally push it on the back stack
         * under the same tag so that the back button restores the previous fragment.
         */
        fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment,
                            addToBackStack: Boolean, tag: String, withTransition: Boolean) {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // The custom animations apply only to operations added to the transaction after this
            // call, so they have to be set before replace below. The four animations are enter,
            // exit, pop enter and pop exit, so going back slides the other way.
            if (withTransition) {
                transaction.setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left, R.anim.slide_in_left,
                        R.anim.slide_out_right)
            }
            if (addToBackStack) {
                transaction.addToBackStack(tag)
            }
            transaction.replace(R.id.frameLayout, fragment, tag)
            // Commits even if the activity has already saved its state, so a transaction started
            // late does not throw; the change may then be lost if the activity is later restored
            // from that saved state.
            transaction.commitAllowingStateLoss()
        }

        /**
         * Scales the red, green and blue channels by factor and keeps alpha as it is. For example,
         * grey 128 with factor 1.5 becomes 192. With factor 2.5 it would be 320, which the min
         * calls clamp to 255, so a factor above 1 lightens and one below 1 darkens.
         */
        fun manipulateColor(color: Int, factor: Float): Int {
            val a = Color.alpha(color)
            val r = (Color.red(color) * factor).roundToInt()
            val g = (Color.green(color) * factor).roundToInt()
            val b = (Color.blue(color) * factor).roundToInt()
            return Color.argb(a,
                    Math.min(r, 255),
                    Math.min(g, 255),
                    Math.min(b, 255))
        }

        /**
         * Reads the global AUTO_TIME setting. The default of 0 means that a device without the
         * setting counts as not using network time.
         */
        private fun isTimeAutomatic(c: Context): Boolean {
            return Settings.Global.getInt(c.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        }

        /**
         * Reacts to each step of the authentication or download flow. Loading updates and shows
         * the progress dialog, Success saves the session and moves to the home screen, and Error
         * hands the error body and its retry action to showAPIError. A null progressDialog is
         * allowed; its updates are then skipped.
         */
        fun handleAuthResponse(activity: AppCompatActivity, it: State,
                               progressDialog: AlertDialog?) {
            when (it) {
                is State.Loading -> {
                    // The loading message must be non-null and contain a '*'. The part before the
                    // first '*' becomes the title and the part after it becomes the content, so
                    // "Downloading*Please wait" gives the title "Downloading" and the content
                    // "Please wait". A message without '*' makes index 1 throw.
                    progressDialog?.findViewById<TextView>(R.id.title)?.text = it.message!!.split("*")[0]
                    progressDialog?.findViewById<TextView>(R.id.content)?.text = it.message!!.split("*")[1]
                    progressDialog?.show()
                }
                is State.Success -> {
                    // Saves the token and the shop id and pincode so that a later launch can
                    // restore the session. apply() updates the in-memory preferences at once,
                    // which is what lets getShopAndDeviceFromDB below read back the token stored
                    // here.
                    val sharedPrefs = activity.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
                    val editor = sharedPrefs.edit()
                    editor.putString("authenticationToken", FDNetworkCompanions.authenticationToken)
                    editor.putString("shopid", ShopManager.shop?.id)
                    editor.putString("pincode", ShopManager.shop?.pincode)
                    editor.apply()
                    // A new download (maybe of another venue) gets its own device socket on the next Home
                    FDSocketManager.disconnectSocket()

                    // Shows a one-shot success animation with no title and no confirm button. It
                    // does not block, so the calls below run while it is on screen.
                    FDAlertPopup(activity)
                            .setTitleText(null)
                            .setContentText("Download completed")
                            .setConfirmButtonText(null)
                            .setLottieLoop(false)
                            .setLottieResource(R.raw.lottiesuccess)
                            .show()

                    // Must run before goToHomeActivity, because it fills ShopManager, the locale,
                    // the media URLs and the image sizes from Realm, and the home screen reads
                    // those.
                    getShopAndDeviceFromDB(activity)
                    goToHomeActivity(activity)
                }
                is State.Error -> {
                    showAPIError(activity, it.errorState.errorBody, progressDialog, it.errorState.action)
                }
            }
        }

        /**
         * Fills the device fields of the given request in place and returns that same object. udid
         * is the Settings.Secure ANDROID_ID, and the version name comes from the installed
         * package, so the request always describes the current install.
         */
        fun prepareAuthRequest(context: Context, request:AuthenticationRequest): AuthenticationRequest{
            request.udid  = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            request.systemName = "Android"
            request.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            request.systemVersion = Build.VERSION.RELEASE
            request.model = Build.MODEL
            request.test = false
            return request
        }

        /**
         * Makes a description TextView collapsible when its text needs more than three lines. A
         * tap toggles maxLines between 3 and 20 with a 250 ms animation, and the fade at the
         * bottom edge of the surrounding FadingEdgeLayout is removed while the text is expanded.
         */
        fun createFadingEdgeSingleView(
                context: Context,
                fadingEdgeLayout: FadingEdgeLayout,
                textView: TextView,
        ) {
            // lineCount is only known after layout, so the check is posted to run after the view
            // has been measured; run directly, it could read 0 and never enable expansion.
            textView.post {
                if (textView.lineCount > 3) {
                    // The expanded flag is captured by the click listener, so each call keeps its
                    // own state for this one TextView, and every call starts it as collapsed.
                    var descriptionExpand = false
                    textView.setOnClickListener {
                        if (!descriptionExpand) {
                            val animation =
                                ObjectAnimator.ofInt(
                                    textView,
                                    "maxLines",
                                    20
                                )
                            animation.duration = 250
                            animation.start()
                            fadingEdgeLayout.setFadeEdges(false, false, false, false)
                            fadingEdgeLayout.setFadeSizes(0,0,0,0)
                            // InfiniteMenuActivity keeps the current maxLines in
                            // descriptionMaxLines, which lets it restore the same expanded or
                            // collapsed state later; other contexts keep no record.
                            if (context is InfiniteMenuActivity){
                                context.descriptionMaxLines = 20
                            }
                            descriptionExpand = true
                        } else {
                            val animation =
                                ObjectAnimator.ofInt(
                                    textView,
                                    "maxLines",
                                    3
                                )
                            animation.duration = 250
                            animation.start()
                            // When collapsed, only the bottom edge fades, over 80 px, which hints
                            // that more text follows; the other three edges stay sharp.
                            fadingEdgeLayout.setFadeEdges(false, false, true, false)
                            fadingEdgeLayout.setFadeSizes(0,0,80,0)
                            if (context is InfiniteMenuActivity){
                                context.descriptionMaxLines = 3
                            }
                            descriptionExpand = false
                        }
                    }
                } else {
                    fadingEdgeLayout.setFadeEdges(
                        false,
                        false,
                        false,
                        false
                    )
                    fadingEdgeLayout.setFadeSizes(0, 0, 0, 0)
                }
            }
        }


        /**
         * Does the same as createFadingEdgeSingleView, but keeps the line count and the expanded
         * flag in caller-owned arrays indexed by position. A view reused for another position
         * therefore reads that position's state instead of a private flag. Both arrays must have
         * room for position, otherwise the writes below throw.
         */
        fun createFadingEdgeAdapterView(
                fadingEdgeLayout: FadingEdgeLayout,
                textView: TextView,
                descriptionLineCounts: IntArray,
                descriptionExpand: BooleanArray,
                position: Int
        ) {
            textView.post {
                val pos = position
                // Records the measured line count for this position so that the caller can read it
                // later, for example to size rows, without measuring again.
                descriptionLineCounts[pos] = textView.lineCount
                if (descriptionLineCounts[pos] > 3) {
                    textView.setOnClickListener {
                        if (!descriptionExpand[pos]) {
                            val animation =
                                ObjectAnimator.ofInt(
                                    textView,
                                    "maxLines",
                                    20
                                )
                            animation.duration = 250
                            animation.start()
                            fadingEdgeLayout.setFadeEdges(false, false, false, false)
                            fadingEdgeLayout.setFadeSizes(0,0,0,0)
                            descriptionExpand[pos] = true
                        } else {
                            val animation =
                                ObjectAnimator.ofInt(
                                    textView,
                                    "maxLines",
                                    3
                                )
                            animation.duration = 250
                            animation.start()
                            fadingEdgeLayout.setFadeEdges(false, false, true, false)
                            fadingEdgeLayout.setFadeSizes(0,0,80,0)
                            descriptionExpand[pos] = false
                        }
                    }
                } else {
                    fadingEdgeLayout.setFadeEdges(
                        false,
                        false,
                        false,
                        false
                    )
                    fadingEdgeLayout.setFadeSizes(0, 0, 0, 0)
                    // Removes any click listener that an earlier call on the same TextView set for
                    // a longer text, so a short description cannot be toggled.
                    textView.setOnClickListener(null)
                }
            }
        }

        /**
         * Returns the text after the last '/'. For example, "menus/items/soup.jpg" gives
         * "soup.jpg", a string without '/' comes back whole, and a string ending in '/' gives an
         * empty string. getMediaFile and the font loader use it to map remote paths to local file
         * names.
         */
        fun getImageName(string: String): String {
            var intSlash = string.split("/")
            return intSlash[intSlash.size-1]
        }

        /**
         * Sets the transition for the activity change just started. Value 1 slides in from the end
         * side, as when moving forward, and value 2 from the start side, as when going back. Both
         * are mirrored when the layout direction is right to left, and any other value leaves the
         * default transition.
         */
        fun setViewAnimation(activity: AppCompatActivity, value: Int) {
            when (value) {
                1 -> {
                    if (activity.applicationContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    } else {
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    }
                }
                2 -> {
                    if (activity.applicationContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    } else {
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
                else -> {
                }
            }
        }

        /**
         * Stores the screen size in pixels in FinedineApplication and derives the smaller and
         * larger sides, which do not depend on orientation. It must run before
         * calculateImageWidths and iconSizeForScreens, which read these fields.
         */
        fun getDeviceMetrics(context: Context) {
            val dm: DisplayMetrics = context.resources.displayMetrics
            FinedineApplication.screenWidth = dm.widthPixels
            FinedineApplication.screenHeight = dm.heightPixels

            FinedineApplication.smallestScreenSize = minOf(dm.widthPixels, dm.heightPixels)
            FinedineApplication.largestScreenSize = maxOf(dm.widthPixels, dm.heightPixels)

            // Keeps a separate copy of the smallest side at the time of measuring, so that later
            // changes to smallestScreenSize do not change it.
            FinedineApplication.constSmallestScreenSize = FinedineApplication.smallestScreenSize

            Log.i("Image Sizes", "Smallest Screen Size: ${FinedineApplication.smallestScreenSize}")
            Log.i("Image Sizes", "Largest Screen Size: ${FinedineApplication.largestScreenSize}")
        }

        /**
         * Derives the pixel widths used to request images, and from them the query strings used
         * for fullscreen and square images. Only "portrait" uses the smaller screen side; any
         * other value, including "landscape", uses the larger side.
         */
        fun calculateImageWidths(orientation: String) {
            // Worked example in portrait with a smallest side of 1200: both fullscreen widths are
            // 1200, the logo is 1200/5 = 240 and square images are 600. In landscape with a
            // largest side of 1920: the logo is 1920/8 = 240 and square images are 960.
            if (orientation == "portrait") {
                FinedineApplication.fullScreenBackgroundImageWidth = FinedineApplication.smallestScreenSize
                FinedineApplication.fullScreenItemImageWidth = FinedineApplication.smallestScreenSize
                FinedineApplication.shopLogoWidth = FinedineApplication.smallestScreenSize / 5
                FinedineApplication.entitySquareImageWidth = FinedineApplication.smallestScreenSize / 2
            } else {
                FinedineApplication.fullScreenBackgroundImageWidth = FinedineApplication.largestScreenSize
                FinedineApplication.fullScreenItemImageWidth = FinedineApplication.largestScreenSize
                FinedineApplication.shopLogoWidth = FinedineApplication.largestScreenSize / 8
                FinedineApplication.entitySquareImageWidth = FinedineApplication.largestScreenSize / 2
            }

            Log.i("Image Sizes", "Full Screen Image Size: ${FinedineApplication.fullScreenItemImageWidth}")
            Log.i("Image Sizes", "Entity Square Image Size: ${FinedineApplication.entitySquareImageWidth}")

            // The fullscreen parameters go through a setter while the square ones are assigned
            // directly. Both ask for the computed width with fit=clip, quality 100, 72 dpi and
            // JPEG output.
            FinedineApplication.setFullscreenImageParams("w=${FinedineApplication.fullScreenItemImageWidth}&fit=clip&q=100&dpi=72&fm=jpg")
            FinedineApplication.squareImageParams = "w=${FinedineApplication.entitySquareImageWidth}&fit=clip&q=100&dpi=72&fm=jpg"
        }

        /**
         * Returns text views, buttons and image views to their normal size, undoing
         * makeViewsBigger. The lists are matched by index: textViewList[i] uses textDimensions[i]
         * and textDimensionsNames[i], and imageViews[i] uses defaultSizeForImages[i]. The size
         * lists must therefore be at least as long as their view lists, or the lookup throws.
         */
        fun makeViewsDefault(
                context: Context,
                textViewList: ArrayList<TextView>,
                buttonList: ArrayList<StateButton>,
                imageViews: ArrayList<View>,
                defaultSizeForImages: ArrayList<Int>,
                textDimensions:ArrayList<Float>,
                textDimensionsNames: ArrayList<String>,
        ) {
            var index = 0
            for (view in textViewList){
                // When the bigger type option is on, the views are assumed to be enlarged, so the
                // change is animated over 350 ms; otherwise the size is set at once. Either way,
                // each text ends at its stored dimension plus 5 px.
                if (ShopManager.biggerTypeOption){
                    val animator = ValueAnimator.ofFloat(view.textSize + 2f, textDimensions[index] + 5f)
                    animator.addUpdateListener { valueAnimator ->
                        view.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            valueAnimator.animatedValue as Float
                        )
                        view.requestLayout()
                    }
                    animator.duration = 350
                    animator.start()
                }else {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimensions[index] + 5f)
                }
                // The shop font is applied only to text views whose dimension name contains
                // "title" or "button"; body texts keep their own typeface.
                if (ShopManager.shopFontTypeface!= null && (textDimensionsNames[index].contains("title") || textDimensionsNames[index].contains("button"))){
                    view.typeface = ShopManager.shopFontTypeface
                }
                index += 1
            }
            for (button in buttonList){
                if (ShopManager.biggerTypeOption) {
                    // Buttons shrink from the button dimension plus 4 px back to the button
                    // dimension, the reverse of the animation in makeViewsBigger. Every button
                    // gets the shop font whenever one is loaded.
                    val animator = ValueAnimator.ofFloat(context.resources.getDimension(R.dimen.button) + 4f, context.resources.getDimension(R.dimen.button))
                    animator.addUpdateListener { valueAnimator ->
                        button.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            valueAnimator.animatedValue as Float
                        )
                        button.requestLayout()
                    }
                    animator.duration = 350
                    animator.start()
                }else {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.button))
                }
                if (ShopManager.shopFontTypeface != null) {
                    button.typeface = ShopManager.shopFontTypeface
                }
            }
            // Image views are made square: width and height both move to the stored default plus 5
            // px. The two animators start together and each requests layout on every frame.
            var imageIndex = 0
            for (imageView in imageViews){
                if (ShopManager.biggerTypeOption){
                    // Each animation starts from the view's current layoutParams size, so a view
                    // already at its target simply stays put.
                    val animator = ValueAnimator.ofInt(imageView.layoutParams.width, defaultSizeForImages[imageIndex] + 5)
                    animator.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        imageView.layoutParams.width = value
                        imageView.requestLayout()
                    }
                    animator.duration = 350
                    val heightAnimator = ValueAnimator.ofInt(imageView.layoutParams.height, defaultSizeForImages[imageIndex] + 5)
                    heightAnimator.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        imageView.layoutParams.height = value
                        imageView.requestLayout()
                    }
                    heightAnimator.duration = 350
                    animator.start()
                    heightAnimator.start()
                }else {
                    imageView.layoutParams.width = defaultSizeForImages[imageIndex] + 5
                    imageView.layoutParams.height = defaultSizeForImages[imageIndex] + 5
                    imageView.requestLayout()
                }
                imageIndex += 1
            }
        }

        /**
         * Enlarges the same view groups as makeViewsDefault, always with 350 ms animations and
         * without checking the bigger type option. The index pairing of views and size lists is
         * the same, and no typeface is changed here.
         */
        fun makeViewsBigger(
                context: Context,
                textViewList: ArrayList<TextView>,
                buttonList: ArrayList<StateButton>,
                imageViews: ArrayList<View>,
                defaultSizeForImages: ArrayList<Int>,
                textDimensions:ArrayList<Float>,
        ){
            var index = 0
            for (view in textViewList){
                val animator = ValueAnimator.ofFloat(view.textSize + 2f, textDimensions[index] + 5f)
                animator.addUpdateListener { valueAnimator ->
                    view.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        valueAnimator.animatedValue as Float
                    )
                    view.requestLayout()
                }
                animator.duration = 350
                animator.start()
                index += 1
            }
            for (button in buttonList){
                // Buttons grow from the button dimension to that dimension plus 4 px, the exact
                // reverse of the shrink animation in makeViewsDefault.
                val animator = ValueAnimator.ofFloat(context.resources.getDimension(R.dimen.button), context.resources.getDimension(R.dimen.button) + 4)
                animator.addUpdateListener { valueAnimator ->
                    button.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        valueAnimator.animatedValue as Float
                    )
                    button.requestLayout()
                }
                animator.duration = 350
                animator.start()
            }
            var imageIndex = 0
            for (imageView in imageViews){
                val animator = ValueAnimator.ofInt(imageView.layoutParams.width, defaultSizeForImages[imageIndex] + 5)
                animator.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    imageView.layoutParams.width = value
                    imageView.requestLayout()
                }
                animator.duration = 350
                val heightAnimator = ValueAnimator.ofInt(imageView.layoutParams.height, defaultSizeForImages[imageIndex] + 5)
                heightAnimator.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    imageView.layoutParams.height = value
                    imageView.requestLayout()
                }
                heightAnimator.duration = 350
                animator.start()
                heightAnimator.start()
                imageIndex += 1
            }
        }

        /**
         * Returns the icon size and the maximum item width for the current screen as a Pair. The
         * band is chosen by the smallest screen side: below 610 px adds 15 to minSize with a
         * maximum of 5, 610 to 1439 adds 18 with 8, and 1440 or more adds 25 with 11. For example,
         * a smallest side of 800 and a minSize of 40 give (58, 8).
         */
        fun iconSizeForScreens(minSize: Int): Pair<Int, Int> {
            var iconSize = 0
            val maxItemWidth: Int
            if (FinedineApplication.smallestScreenSize < 610){
                iconSize = minSize + 15
                maxItemWidth = 5
            }
            else if (610 <= FinedineApplication.smallestScreenSize && FinedineApplication.smallestScreenSize <= 1439){
                iconSize = minSize + 18
                maxItemWidth = 8
            }
            else if (FinedineApplication.smallestScreenSize >= 1440){
                iconSize = minSize + 25
                maxItemWidth = 11
            }else{
                maxItemWidth = 0
            }
            return Pair(iconSize, maxItemWidth)
        }

        /**
         * n minus its truncated integer is the fractional part, which lies strictly between -1 and
         * 1, so the % 100 leaves it unchanged and the test is whether that fraction is zero. For
         * example, 3.0 gives 0.0 and true, while 3.5 gives 0.5 and false.
         */
        fun isInteger(n: Double): Boolean {
            return (n - n.toInt()) % 100 == 0.0
        }

        /**
         * Returns an Int for whole numbers and the Double otherwise, so that 12.0 prints as "12"
         * while 12.5 stays "12.5". Callers receive Any and must check its type before doing
         * arithmetic with it.
         */
        fun isIntegerOrDouble(n: Double): Any {
            return if (isInteger(n)) n.toInt() else n
        }

        /**
         * Animates the view's height from from to to over duration milliseconds, setting
         * layoutParams.height on every frame. The view becomes VISIBLE on the first frame with a
         * positive height, so a view that starts GONE at height 0 appears as soon as it begins to
         * grow.
         */
        fun expandView(view: View, from: Int, to: Int, duration: Long) {
            val animator = ValueAnimator.ofInt(from, to)
            animator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                view.layoutParams.height = value
                view.requestLayout()
                if (value > 0) view.visibility = View.VISIBLE
            }

            animator.duration = duration
            animator.start()
        }

        /**
         * The mirror of expandView: the height is animated down, and the view is set to GONE only
         * on a frame where the height is exactly 0. To hide the view at the end, to must be 0.
         */
        fun collapseView(view: View, from: Int, to: Int, duration: Long) {
            val animator = ValueAnimator.ofInt(from, to)
            animator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                view.layoutParams.height = value
                view.requestLayout()
                if (value == 0) view.visibility = View.GONE
            }

            animator.duration = duration
            animator.start()
        }

        /**
         * Loads a font resource through ShadowResourcesCompat on API 23 and above. Below that, or
         * when loading throws an IOException, it returns null, and the exception is sent to
         * Crashlytics, so callers must handle null by keeping their default typeface.
         */
        fun getFontSafely(context: Context, resource: Int): Typeface? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    return ShadowResourcesCompat.getFont(context, resource)
                } catch (e: IOException) {
                    (FirebaseCrashlytics.getInstance()).recordException(e)
                }
            }
            return null
        }


        /**
         * Guesses whether the app runs on an emulator by matching Build fields against known
         * emulator markers. && binds tighter than ||, so the brand and the device must both start
         * with "generic" to count together, while every other test alone is enough. Because
         * PRODUCT is matched on the substring "sdk", any product name containing it counts.
         */
        fun isEmulator(): Boolean {
            return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") || Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith(
                    "unknown"
            ) || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains(
                    "google_sdk"
            ) || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains(
                    "Genymotion"
            ) || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains(
                    "sdk"
            ) || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains(
                    "emulator"
            ) || Build.PRODUCT.contains("simulator")
        }

        /**
         * Opens the home screen as the root of navigation and closes the current activity.
         */
        fun goToHomeActivity(activity: AppCompatActivity) {
            val intent = Intent(activity, HomeActivity::class.java)
            // CLEAR_TOP removes any activities above an existing home screen, and NEW_TASK lets
            // the start work from any context; together with finish() below, pressing back cannot
            // return to the screen that started the home screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            activity.finish()
        }

        /**
         * Writes one object in its own transaction on the default Realm. copyToRealmOrUpdate
         * replaces a stored object that has the same primary key, so the object's class must
         * declare a primary key.
         */
        fun insertResponseToRealm(realmObject: RealmObject) {
            Realm.getDefaultInstance().apply {
                val realm = this
                beginTransaction()
                realm.copyToRealmOrUpdate(realmObject)
                commitTransaction()
            }
        }

        /**
         * Turns a failed Retrofit response into State.Error on the given LiveData, together with
         * an optional retry action that showAPIError later attaches to its confirm button.
         */
        fun createErrorState(mutableStateLiveData: MutableLiveData<State>,
                                     action: (() -> Unit)? = null,
                                     baseResponse: Response<String>) {
            val error = ErrorState()
            error.action = action

            val gson = Gson()
            // The OkHttp error body can be read only once, so it is read here into a string before
            // parsing. If there is no body, the string is null, Gson then returns null, and
            // errorBody stays null.
            val errorBodyString = baseResponse.errorBody()?.string()
            error.errorBody = gson.fromJson(errorBodyString, ErrorBody::class.java)
            // setValue must be called on the main thread; callers on a background thread would
            // need postValue.
            mutableStateLiveData.value = State.Error(error)
        }


        /**
         * Handles the orders lookup for the chosen table. The table id is saved first. If the
         * table has no order yet, a new local dine-in ticket is created and the table screens are
         * closed; if it has one, the first order's ticket is loaded through TicketsRepository
         * instead.
         */
        fun saveTableAndCreate(context: Context,
                                tablesFragment: TablesFragment?,
                                it: State.Success) {
            val sharedPrefs = context.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
            val editor = sharedPrefs.edit()

            // Saved before any branch, so the table id is kept even when the orders call returns
            // an existing ticket.
            editor.putString("tableID", OrderManager.table?._id)
            editor.apply()

            val type: Type = object : TypeToken<OrdersResponse>() {}.type

            val ordersResponse: OrdersResponse = Gson().fromJson(
                    it.data,
                    type)

            // A null or empty docs list means no order is open on the table. The new AppOrder
            // exists only in memory, as OrderManager.ticket, and is not sent to the server here.
            if (ordersResponse.docs.isNullOrEmpty()) {

                val order = AppOrder()
                order.shop = ShopManager.shop?.id
                order.source = "tablet"
                order.type = "dinein"
                order.table = OrderManager.table
                // The ticket name joins the table name and id with a space, for example table
                // "Patio" with id 4 gives "Patio 4".
                order.name = "${OrderManager.table?.name} ${OrderManager.table?.id}"
                order.isOpen = true
                order.employee = OrderManager.employee

                OrderManager.ticket = order
                // The socket for the table is connected after the ticket is set, so that whatever
                // the socket triggers already finds the new ticket in OrderManager.
                FDSocketManager.connectTableSocket()

                tablesFragment?.endActivity()
                if (context is WaiterActivity) {
                    context.endActivity()
                }
            } else {
                // Only the first order in docs is used. In this branch context must be an
                // AppCompatActivity, because its support fragment manager is passed on to show
                // TicketsFragment.
                ordersResponse.docs?.get(0)?.id?.let { id ->
                    val ticketRepository = TicketsRepository()
                    val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
                    ticketRepository.getTicket(
                            context,
                            supportFragmentManager,
                            TicketsFragment(),
                            tablesFragment,
                            0,
                            id)
                }
            }
        }

        /**
         * Restores the session into memory: the token from preferences, then the device record and
         * the first Shop from Realm. It then sets up language, font, media URLs, image sizes,
         * theme options, Crashlytics keys and payments. If no device record is stored, only the
         * token is restored and everything else is left unchanged.
         */
        fun getShopAndDeviceFromDB(context: Context) {
            val sharedPrefs = context.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
            // An absent token is read as an empty string, never null, so FDNetworkCompanions
            // always holds a String after this line.
            FDNetworkCompanions.authenticationToken = sharedPrefs.getString("authenticationToken", "").toString()
            val realm = Realm.getDefaultInstance()
            realm.where(AuthenticationResponse::class.java).findFirst()?.let {
                // copyFromRealm makes detached copies, which is why the globals stay usable after
                // realm.close() at the end of this method.
                FinedineApplication.deviceObject = realm.copyFromRealm(it)
                realm.where(Shop::class.java).findFirst()?.let { it1 ->
                    ShopManager.shop = realm.copyFromRealm(it1)
                    ShopManager.defaultLanguage = ShopManager.shop?.defaultLanguage?.code
                    //manually change zh-Hans to zh
                    if (ShopManager.defaultLanguage == "zh-Hans"){
                        ShopManager.defaultLanguage = "zh"
                    }

                    // Applies the same zh-Hans to zh change to every language the shop offers, so
                    // the list and the default language keep matching codes.
                    ShopManager.shop?.languages?.forEach { language ->
                        if (language.code == "zh-Hans")
                            language.code = "zh"
                    }

                    // A font value counts as a downloaded file only if it contains '/' and ".otf"
                    // or ".ttf". Its last path segment is looked up in the app's files directory.
                    // Any other value clears the shop font. If the file is missing, the current
                    // typeface is left as it was.
                    ShopManager.shop?.font?.let {
                        if (it.contains("/") && (it.contains(".otf") || it.contains(".ttf"))){
                        val imageName = getImageName(it)
                        if (File("${context.filesDir.path}/${imageName}").exists()){
                            try {
                                ShopManager.shopFontTypeface = Typeface.createFromFile(File("${context.filesDir.path}/${imageName}"))
                            }catch (e: Exception){
                                ShopManager.shopFontTypeface = null
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }else{
                        ShopManager.shopFontTypeface = null
                    }
                    }

                    // Sets the layout direction and the locale of the application context from the
                    // default language, so right-to-left languages mirror the layout;
                    // setLayoutDirection uses the direction that the Locale implies.
                    ShopManager.defaultLanguage?.let {
                        context.applicationContext.resources.configuration.setLayoutDirection(Locale(it))
                        val context = context.applicationContext
                        LocaleHelper.setLocale(context, Locale(it))
                    }

                    // Demo and preview shops stream media from the remote image and video hosts;
                    // other shops read media from the files directory, with a trailing '/' so that
                    // file names can be appended directly.
                    if (ShopManager.isDemo || ShopManager.isPreview) {
                        FinedineApplication.apply{
                            imagesUrl = imgixURL
                            videosUrl = getS3URL()
                        }
                    } else {
                        FinedineApplication.apply{
                            imagesUrl = "${context.applicationContext.filesDir.path}/"
                            videosUrl = "${context.applicationContext.filesDir.path}/"
                        }
                    }
                    // Requires getDeviceMetrics to have run before, because calculateImageWidths
                    // reads the stored screen sides.
                    ShopManager.shop?.options?.screenOrientation?.let { Utils.calculateImageWidths(it) }
                    ShopManager.shop?.currentTheme?.options?.let {
                        ShopManager.themesOptions = it
                        ShopManager.themesOptions?.setFields()
                    }
                    ShopManager.shop?.id?.let {
                        FirebaseCrashlytics.getInstance().setUserId(it)
                        FirebaseCrashlytics.getInstance().setCustomKey("Shop ID", it)
                    }
                    // When a shop is loaded, its default language code must be non-null here,
                    // because the !! throws otherwise; the shop name in that language becomes the
                    // Crashlytics user name key.
                    ShopManager.shop?.name?.get(ShopManager.shop?.defaultLanguage?.code!!)
                            ?.let {
                                FirebaseCrashlytics.getInstance().setCustomKey("UserName", it)
                            }
                    FinedineApplication.deviceObject?.udid?.let {
                        FirebaseCrashlytics.getInstance().setCustomKey("UDID", it)
                    }
                    ShopManager.shop?.currentTheme?.id?.let {
                        FirebaseCrashlytics.getInstance().setCustomKey("Theme ID", it)
                    }
                    ShopManager.shop?.currentTheme?.name?.let {
                        FirebaseCrashlytics.getInstance().setCustomKey("Theme Name", it)
                    }

                    // Payments are set up last, after the shop and theme options have been
                    // restored.
                    PaymentManager.getInstance(context).initializePayments()

                    // Test overrides run only when this is the splash screen launched with a data
                    // URI, and only after the shop and theme options are loaded, because they
                    // change those objects in place.
                    if (context is SplashActivity && context.intent?.data != null) {
                        callTestOverrides(context)
                    }
                }
            }
            // Closes the Realm instance opened at the start; only the detached copies made above
            // stay in use after this.
            realm.close()
        }


        /**
         * Overrides shop and theme options in memory from query parameters of the launch URI;
         * nothing is written back to Realm. Every parameter present must parse as an integer, or
         * parseInt throws a NumberFormatException. For boolean flags, 0 means false and 1 means
         * true, and any other number keeps the current value.
         */
        private fun callTestOverrides(splashActivity: SplashActivity) {
            splashActivity.intent?.data?.let { uri: Uri ->
                uri.getQueryParameter("MS")?.let {
                    // MS chooses the menu structure: 0 is folder-view, 1 infinite-scroll, 2
                    // paper-view; other numbers keep the stored structure. checkMenuStructure
                    // reads this value when a menu is opened.
                    val menuStructure = Integer.parseInt(it)
                    ShopManager.shop?.options?.menuStructure = when (menuStructure) {
                        0 -> "folder-view"
                        1 -> "infinite-scroll"
                        2 -> "paper-view"
                        else -> ShopManager.shop?.options?.menuStructure
                    }
                }
                // MC sets the available menu count and raises the override flag, so other code can
                // tell a test value from a computed one; deletePreviousData clears both.
                uri.getQueryParameter("MC")?.let {
                    val menuItemCount = Integer.parseInt(it)
                    FinedineApplication.availableMenuCount = menuItemCount
                    FinedineApplication.availableMenuCountOverride = true
                }
                uri.getQueryParameter("MB")?.let {
                    val menuButtonEnabled = Integer.parseInt(it)
                    ShopManager.themesOptions?.menuButtonEnabled = when (menuButtonEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.themesOptions?.menuButtonEnabled
                    }
                }
                uri.getQueryParameter("MBS")?.let {
                    val menuButtonShape = Integer.parseInt(it)
                    ShopManager.themesOptions?.menuButtonShape = when (menuButtonShape) {
                        0 -> "round"
                        1 -> "pill"
                        else -> ShopManager.themesOptions?.menuButtonShape
                    }
                }
                uri.getQueryParameter("FE")?.let {
                    val feedbackEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.feedbackEnabled = when (feedbackEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.feedbackEnabled
                    }
                }
                uri.getQueryParameter("DIG")?.let {
                    val displayIGLabels = Integer.parseInt(it)
                    ShopManager.shop?.options?.displayIGLabels = when (displayIGLabels) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.displayIGLabels
                    }
                }
                uri.getQueryParameter("SE")?.let {
                    val serviceEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.serviceEnabled = when (serviceEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.serviceEnabled
                    }
                }
                uri.getQueryParameter("IF")?.let {
                    val infoEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.infoEnabled = when (infoEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.infoEnabled
                    }
                }
                uri.getQueryParameter("LF")?.let {
                    val languageEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.languageEnabled = when (languageEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.languageEnabled
                    }
                }
                uri.getQueryParameter("ORE")?.let {
                    val orderEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.orderEnabled = when (orderEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.orderEnabled
                    }
                }
                uri.getQueryParameter("ORSE")?.let {
                    val orderSubmitEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.orderSubmitEnabled = when (orderSubmitEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.orderSubmitEnabled
                    }
                }
                uri.getQueryParameter("ORAE")?.let {
                    val orderAutoCheckoutEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.orderAutoCheckoutEnabled =
                            when (orderAutoCheckoutEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.orderAutoCheckoutEnabled
                            }
                }
                uri.getQueryParameter("TE")?.let {
                    val tipEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.tipEnabled = when (tipEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.tipEnabled
                    }
                }
                uri.getQueryParameter("ROS")?.let {
                    val returnOnSubmit = Integer.parseInt(it)
                    ShopManager.shop?.options?.returnOnSubmit = when (returnOnSubmit) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.returnOnSubmit
                    }
                }
                uri.getQueryParameter("ROSE")?.let {
                    val returnOnSubmitEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.returnOnSubmitEnabled =
                            when (returnOnSubmitEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.returnOnSubmitEnabled
                            }
                }
                uri.getQueryParameter("PE")?.let {
                    val pricesEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.pricesEnabled = when (pricesEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.pricesEnabled
                    }
                }
                uri.getQueryParameter("CE")?.let {
                    val currencyEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.currencyEnabled = when (currencyEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.currencyEnabled
                    }
                }
                uri.getQueryParameter("CFE")?.let {
                    val currencyFractionEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.currencyFractionEnabled =
                            when (currencyFractionEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.currencyFractionEnabled
                            }
                }
                uri.getQueryParameter("VLE")?.let {
                    val venueLogoEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.venueLogoEnabled = when (venueLogoEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.venueLogoEnabled
                    }
                }
                uri.getQueryParameter("SO")?.let {
                    val screenOrientation = Integer.parseInt(it)
                    ShopManager.shop?.options?.screenOrientation = when (screenOrientation) {
                        0 -> "portrait"
                        1 -> "landscape"
                        else -> ShopManager.shop?.options?.screenOrientation
                    }
                }
                uri.getQueryParameter("TTE")?.let {
                    val tableTopEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.tableTopEnabled = when (tableTopEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.tableTopEnabled
                    }
                }
                uri.getQueryParameter("KE")?.let {
                    val kioskEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.kioskEnabled = when (kioskEnabled) {
                        0 -> false
                        1 -> true
                        else -> ShopManager.shop?.options?.kioskEnabled
                    }
                }
                uri.getQueryParameter("GAB")?.let {
                    val gridItemAddButtonEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.gridItemAddButtonEnabled =
                            when (gridItemAddButtonEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.gridItemAddButtonEnabled
                            }
                }
                uri.getQueryParameter("CSTE")?.let {
                    val customerSelectsTableEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.customerSelectsTableEnabled =
                            when (customerSelectsTableEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.customerSelectsTableEnabled
                            }
                }
                uri.getQueryParameter("DBIE")?.let {
                    val displayBillInfoEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.displayBillInfoEnabled =
                            when (displayBillInfoEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.displayBillInfoEnabled
                            }
                }
                // RTHT is copied as a raw integer with no mapping, unlike the boolean flags around
                // it.
                uri.getQueryParameter("RTHT")?.let {
                    val returnToHomepageThreshold = Integer.parseInt(it)
                    ShopManager.shop?.options?.returnToHomepageThreshold = returnToHomepageThreshold
                }
                uri.getQueryParameter("RHE")?.let {
                    val returnToHomepageEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.returnToHomepageEnabled =
                            when (returnToHomepageEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.returnToHomepageEnabled
                            }
                }
                uri.getQueryParameter("DTCE")?.let {
                    val displayTotalCaloriesEnabled = Integer.parseInt(it)
                    ShopManager.shop?.options?.displayTotalCaloriesEnabled =
                            when (displayTotalCaloriesEnabled) {
                                0 -> false
                                1 -> true
                                else -> ShopManager.shop?.options?.displayTotalCaloriesEnabled
                            }
                }

            }
        }

        /**
         * Decides whether a menu is available right now. A null availability, the type "always"
         * and any unknown type are available. "dates" checks a calendar range with one or two
         * daily time slots, and "days" checks today's weekly hours together with a slot from the
         * day before that runs past midnight.
         */
        fun checkMenuAvailability(availability: Availability?): Boolean {
            if (availability == null) {
                return true
            }
            when (availability.type) {
                "always" -> {
                    return true
                }
                "dates" -> {
                    // With one daily slot, all day means 00:00 to 23:59. The range bounds join the
                    // start and end dates with the slot times in the dd/MM/yyyy HH:mm format, so
                    // the stored dates and times must match that pattern or parse throws.
                    if (availability.dates?.hours?.size == 1) {
                        val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
                        val dff = SimpleDateFormat("dd/MM/yyyy")

                        //include if is an all day activity
                        val start_time = if (availability.dates?.allday!!) "00:00" else availability.dates?.hours!![0]?.start
                        val end_time = if (availability.dates?.allday!!) "23:59" else availability.dates?.hours!![0]?.end

                        val startDate = df.parse("${availability.dates?.start!!} $start_time")
                        val endDate = df.parse("${availability.dates?.end!!} $end_time")

                        // Today's opening and closing moments: the current date formatted as
                        // dd/MM/yyyy and combined with the slot times.
                        val currentAvailableStartDate = df.parse(dff.format(Date()) + " " + start_time)
                        val currentAvailableEndDate = df.parse(dff.format(Date()) + " " + end_time)

                        // the daily hours run past midnight
                        if (currentAvailableStartDate.compareTo(currentAvailableEndDate) > 0) {
                            val cal: Calendar = Calendar.getInstance()
                            // For a slot that runs past midnight, the last day's slot closes on
                            // the morning after the end date, so the range end is pushed forward
                            // by one day.
                            cal.setTime(endDate)
                            cal.add(Calendar.DATE, 1)
                            val tomorrowEndDate = df.parse(dff.format(cal.time) + " " + end_time)

                            // Yesterday's opening moment, which covers the early morning hours
                            // that belong to last night's slot.
                            val cal2: Calendar = Calendar.getInstance()
                            cal2.setTime(currentAvailableStartDate)
                            cal2.add(Calendar.DATE, -1)
                            val yesterdayStartDate = df.parse(dff.format(cal2.time) + " " + start_time)

                            // open from last night's start until this morning's end, or again from
                            // tonight's start
                            return Date().after(startDate) && Date().before(tomorrowEndDate) &&
                                    (Date().after(yesterdayStartDate) && Date().before(currentAvailableEndDate) ||
                                            Date().after(currentAvailableStartDate))
                        }

                        // Worked example for a slot from 22:00 to 02:00, which runs past midnight:
                        // 01:00 lies after yesterday's 22:00 and before today's 02:00, so the menu
                        // is open; 23:00 lies after today's 22:00, so it is open; 12:00 matches
                        // neither, so it is closed. Otherwise the result here is whether now lies
                        // between the start and end moments of the whole range.
                        return Date().after(startDate) && Date().before(endDate)
                    } else if (availability.dates?.hours?.size == 2) {
                        // With two daily slots, the menu is open when now lies inside the overall
                        // range and inside either of today's slots.
                        val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
                        val dff = SimpleDateFormat("dd/MM/yyyy")

                        //include if is an all day activity
                        val start_time1 = if (availability.dates?.allday!!) "00:00" else availability.dates?.hours!![0]?.start
                        val end_time1 = if (availability.dates?.allday!!) "23:59" else availability.dates?.hours!![0]?.end

                        val start_time2 = if (availability.dates?.allday!!) "00:00" else availability.dates?.hours!![1]?.start
                        val end_time2 = if (availability.dates?.allday!!) "23:59" else availability.dates?.hours!![1]?.end

                        val startDate1 = df.parse("${availability.dates?.start!!} $start_time1")
                        // The range ends on the end date at the second slot's closing time, so the
                        // whole last day counts up to the end of the second slot.
                        var endDate1 = df.parse("${availability.dates?.end!!} $end_time2")

                        val currentAvailableStartDate1 = df.parse(dff.format(Date()) + " " + start_time1)
                        val currentAvailableEndDate1 = df.parse(dff.format(Date()) + " " + end_time1)

                        val currentAvailableStartDate2 = df.parse(dff.format(Date()) + " " + start_time2)
                        val currentAvailableEndDate2 = df.parse(dff.format(Date()) + " " + end_time2)

                        // If the second slot runs past midnight, the range end is moved one day
                        // later. Today's second slot itself is not widened, so hours after
                        // midnight count only while they lie before its closing time on the same
                        // date.
                        if (currentAvailableStartDate2.compareTo(currentAvailableEndDate2) > 0) {
                            val cal: Calendar = Calendar.getInstance()
                            cal.setTime(endDate1)
                            cal.add(Calendar.DATE, 1)
                            endDate1 = df.parse(dff.format(cal.time) + " ${end_time2}")
                        }

                        return Date().after(startDate1) && Date().before(endDate1) &&
                                ((Date().after(currentAvailableStartDate1) && Date().before(currentAvailableEndDate1)) ||
                                        (Date().after(currentAvailableStartDate2) && Date().before(currentAvailableEndDate2)))
                    }
                }
                "days" -> {
                    // Calendar numbers days from 1 for Sunday to 7 for Saturday. Each case passes
                    // today's hours and the previous day's hours, so Sunday pairs with Saturday.
                    // All seven days must be set, or the !! throws.
                    when (Calendar.getInstance()[Calendar.DAY_OF_WEEK]) {
                        1 -> {        //sunday
                            return checkPeriodicDates(availability.days?.sunday!!, availability.days?.saturday!!)
                        }
                        2 -> {        //monday
                            return checkPeriodicDates(availability.days?.monday!!, availability.days?.sunday!!)
                        }
                        3 -> {       //tuesday
                            return checkPeriodicDates(availability.days?.tuesday!!, availability.days?.monday!!)
                        }
                        4 -> {       //wednesday
                            return checkPeriodicDates(availability.days?.wednesday!!, availability.days?.tuesday!!)
                        }
                        5 -> {       //thursday
                            return checkPeriodicDates(availability.days?.thursday!!, availability.days?.wednesday!!)
                        }
                        6 -> {       //friday
                            return checkPeriodicDates(availability.days?.friday!!, availability.days?.thursday!!)
                        }
                        7 -> {       //saturday
                            return checkPeriodicDates(availability.days?.saturday!!, availability.days?.friday!!)
                        }
                    }
                }
            }
            // Also reached for a "dates" availability with a slot count other than 1 or 2, which
            // counts as available.
            return true
        }

        /**
         * Checks one weekday's hours against the current time. If today is active, only today's
         * slots count. If today has a single slot and is inactive, only yesterday's first slot can
         * still be open, and only when it runs past midnight. Days with neither one nor two slots
         * count as available.
         */
        private fun checkPeriodicDates(day: Friday, previousDay: Friday): Boolean {
            if (day.hours?.size == 1) {
                if (day.active!!){
                    val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
                    val dff = SimpleDateFormat("dd/MM/yyyy")

                    val start_time = day.hours!![0]?.start
                    val end_time = day.hours!![0]?.end

                    val startDate = df.parse(dff.format(Date()) + " " + start_time)
                    var endDate = df.parse(dff.format(Date()) + " " + end_time)

                    // Start after end means the slot closes the next morning, so the end moves to
                    // tomorrow. For example, 20:00 to 01:00 is open at 23:30 but not at 00:30,
                    // because that time falls before today's 20:00 start.
                    if (startDate.compareTo(endDate) > 0) {
                        val cal: Calendar = Calendar.getInstance()
                        cal.setTime(Date())
                        cal.add(Calendar.DATE, 1)
                        endDate = df.parse(dff.format(cal.time) + " " + end_time)
                    }

                    if (Date().after(startDate) && Date().before(endDate)){
                        return true
                    } else {
                        return false
                    }
                }else{
                    // Today is inactive, so only yesterday's slot can still be open. The day's
                    // active flag must be set, because the !! above throws on null.
                    val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
                    val dff = SimpleDateFormat("dd/MM/yyyy")

                    val start_time = previousDay.hours!![0]?.start
                    val end_time = previousDay.hours!![0]?.end

                    var startDate = df.parse(dff.format(Date()) + " " + start_time)
                    var endDate = df.parse(dff.format(Date()) + " " + end_time)

                    // Yesterday's slot spans midnight only when its start is later than its end.
                    // The start then moves to yesterday, so yesterday's 22:00 to 03:00 is open at
                    // 02:00 today and closed at 04:00.
                    if (startDate.compareTo(endDate) > 0) {
                        val cal: Calendar = Calendar.getInstance()
                        cal.setTime(Date())
                        cal.add(Calendar.DATE, -1)
                        startDate = df.parse(dff.format(cal.time) + " " + start_time)

                        if (Date().after(startDate) && Date().before(endDate)){
                            return true
                        } else {
                            return false
                        }
                    }else{
                        // Yesterday's slot closed on its own day, so nothing is open while today
                        // is inactive.
                        return false
                    }
                }
            } else if (day.hours?.size == 2) {
                // With two slots, the menu is open when the day is active and now falls into
                // either slot. Only the second slot may run past midnight, and then its end moves
                // to tomorrow.
                val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
                val dff = SimpleDateFormat("dd/MM/yyyy")

                val start_time1 = day.hours!![0]?.start
                val end_time1 = day.hours!![0]?.end

                val startDate1 = df.parse(dff.format(Date()) + " " + start_time1)
                var endDate1 = df.parse(dff.format(Date()) + " " + end_time1)

                val start_time2 = day.hours!![1]?.start
                val end_time2 = day.hours!![1]?.end

                val startDate2 = df.parse(dff.format(Date()) + " " + start_time2)
                var endDate2 = df.parse(dff.format(Date()) + " " + end_time2)

                if (startDate2.compareTo(endDate2) > 0) {
                    val cal: Calendar = Calendar.getInstance()
                    cal.setTime(Date())
                    cal.add(Calendar.DATE, 1)
                    endDate2 = df.parse(dff.format(cal.time) + " ${end_time2}")
                }

                // day.active is read only here, so an inactive day with two slots is closed, with
                // no look at the previous day.
                if (day.active!! && ((Date().after(startDate1) && Date().before(endDate1)) || (Date().after(startDate2) && Date().before(endDate2)))) {
                    return true
                } else {
                    return false
                }
            }
            return true
        }

        /**
         * Remembers the selected menu's availability and id in FinedineApplication, then opens the
         * screen for the shop's menu structure. The structure value decides which activity opens
         * and which extras it receives.
         */
        fun checkMenuStructure(activity: BaseActivity, entity: Entity) {
            FinedineApplication.selectedMenuAvailability = entity.availability
            FinedineApplication.selectedMenuID = entity.id.toString()
            // A null or unknown structure, including one changed by the MS test override, falls
            // back to the folder view.
            when (ShopManager.shop?.options?.menuStructure) {
                "folder-view" -> {
                    val intent = Intent(activity, ClassicMenuActivity::class.java)
                    intent.putExtra("selectedParentID", entity.id)
                    activity.startActivity(intent)
                    setViewAnimation(activity as AppCompatActivity, 1)
                }
                "infinite-scroll" -> {
                    val intent = Intent(activity, InfiniteMenuActivity::class.java)
                    intent.putExtra("selectedMenuID", entity.id)
                    activity.startActivity(intent)
                    setViewAnimation(activity as AppCompatActivity, 1)
                }
                "paper-view" -> {
                    // Paper view first looks in Realm for published sections directly under this
                    // menu, in display order; the result decides whether a section list is shown
                    // first.
                    when (Realm.getDefaultInstance()
                            .where<Entity>(Entity::class.java)
                            .equalTo("type", "section")
                            .equalTo("parentId", entity.id)
                            .equalTo("published", true)
                            .sort("order", Sort.ASCENDING)
                            .findAll()?.isEmpty()) {
                        // No sections, or no query result, opens the paper pages directly, with
                        // the menu id passed both as parent and as menu.
                        true, null -> {
                            val intent = Intent(activity, PaperMenuViewActivity::class.java)
                            intent.putExtra("selectedParentID", entity.id)
                            intent.putExtra("selectedMenuID", entity.id)
                            activity.startActivity(intent)
                            setViewAnimation(activity as AppCompatActivity, 1)
                        }
                        else -> {
                            val intent = Intent(activity, PaperMenuSectionActivity::class.java)
                            intent.putExtra("selectedMenuID", entity.id)
                            activity.startActivity(intent)
                            setViewAnimation(activity as AppCompatActivity, 1)
                        }
                    }
                }
                else -> {
                    val intent = Intent(activity, ClassicMenuActivity::class.java)
                    intent.putExtra("selectedParentID", entity.id)
                    activity.startActivity(intent)
                    setViewAnimation(activity as AppCompatActivity, 1)
                }
            }
        }

        /**
         * Reports an image as dark when at least 45% of its pixels have a luminance below 150 on
         * the 0 to 255 scale; alpha is ignored. For example, a 100 x 100 bitmap has a threshold of
         * 4500, so 4500 dark pixels give true and 4499 give false. One Int is allocated per pixel.
         */
        fun isImageDark(bitmap: Bitmap): Boolean {
            val darkThreshold = bitmap.width * bitmap.height * 0.45f
            var darkPixels = 0
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            for (pixel in pixels) {
                val red: Int = Color.red(pixel)
                val green: Int = Color.green(pixel)
                val blue: Int = Color.blue(pixel)
                // Weighted luminance with green counted most and blue least, which matches how
                // bright each channel looks; the added 0.0 terms do not change the sum.
                val luminance = 0.299 * red + 0.0 + 0.587 * green + 0.0 + 0.114 * blue + 0.0
                if (luminance < 150) {
                    darkPixels++
                }
            }
            // Equal to darkPixels >= darkThreshold, so reaching the threshold exactly counts as
            // dark.
            return !(darkPixels < darkThreshold)
        }

        /**
         * Wipes the session before a new login: it clears the stored token and language, resets
         * shop, campaign and order state, points media URLs back to the remote hosts, and clears
         * the selected menu and test count override.
         */
        fun deletePreviousData(context: Context) {
            val sharedPrefs = context.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
            val editor = sharedPrefs.edit()
            editor.putString("authenticationToken", "")
            editor.putString("language", "")
            editor.apply()
            // Reset after the preferences and before Realm is cleared, so in-memory state and
            // stored data are both emptied by the time this method returns.
            ShopManager.reset()
            CampaignManager.getInstance(context).reset()
            FDSocketManager.mSocket = null
            OrderManager.employee = null
            OrderManager.table = null
            OrderManager.ticket = null
            // Back to remote hosts, because the local media directory belongs to the shop just
            // removed.
            FinedineApplication.imagesUrl = FinedineApplication.imgixURL
            FinedineApplication.videosUrl = FinedineApplication.getS3URL()

            FinedineApplication.selectedMenuID = ""
            FinedineApplication.selectedMenuAvailability = null
            FinedineApplication.availableMenuCount = null
            FinedineApplication.availableMenuCountOverride = false

            // deleteAll runs inside a transaction and only when a Shop is stored, so a database
            // that holds no shop is left untouched.
            Realm.getDefaultInstance().apply {
                val realm = this
                beginTransaction()
                if (realm.where(Shop::class.java).findFirst() != null) {
                    realm.deleteAll()
                }
                commitTransaction()
                realm.close()
            }
        }

        /**
         * Builds an ErrorBody for a request that failed without a server reply. The statusCode and
         * the details code are both -1. In showAPIError the code -1 matches none of the code
         * branches, so the popup shows the default title with the content "Connection is unstable"
         * followed by "-1--1" and a single Ok button.
         */
        fun errorBodyConnection(context: Context): ErrorBody {
            val body = ErrorBody()
            body.error = "Connection error"
            body.statusCode = -1
            body.message = "Connection is unstable"
            val details = ErrorDetails()
            details.code = -1
            details.message = "Connection is unstable"
            details.messageLocalized = context.getString(R.string.connectionStatus)
            body.details = details
            return body
        }


        /**
         * Logs the error to Crashlytics, closes the progress dialog, and shows an error popup
         * whose title, text and buttons depend on details.code and statusCode. A statusCode of -1
         * means the request never reached the server. context must be an AppCompatActivity,
         * because every popup branch casts it.
         */
        fun showAPIError(context: Context,
                                         errorBody: ErrorBody? = null,
                                         progressDialog: AlertDialog? = null,
                                         action: (() -> Unit)? = null) {

            // Recorded as a Throwable built from the body's toString, so the error appears in
            // Crashlytics as a non-fatal issue even though nothing was thrown.
            errorBody?.let {
                (FirebaseCrashlytics.getInstance()).recordException(Throwable(errorBody.toString()))
            }

            // If the activity is already destroyed, the method returns here without a popup,
            // because a popup cannot be attached to a destroyed window. A dialog that is not
            // showing skips this check.
            if (progressDialog != null) {
                if (progressDialog.isShowing) {
                    if ((context as AppCompatActivity).isDestroyed) {
                        return
                    }
                    progressDialog.dismiss()
                }
            }
            // These defaults hold for any code no branch matches: the server message followed by
            // "code-status", with the title "Something went wrong" and a single Ok button. For
            // example, code 2000 and status 500 show the message with "2000-500".
            var textContent = "${errorBody?.details?.message} \n\n ${errorBody?.details?.code}-${errorBody?.statusCode}"
            var textTitle = "Something went wrong"
            var textPrimaryBtn = "Ok"
            var textSecondaryBtn = ""

            // The blocks below are separate ifs, not an else chain, so when a code matches two
            // blocks the later one decides the fields it sets.
            if (errorBody?.details?.code == 1001) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = "Connection Problem"
                        textContent = "Please check your internet connection and try again."
                        textPrimaryBtn = "Try again"
                        textSecondaryBtn = "Cancel"
                    }
                    406 -> {
                        textSecondaryBtn = ""
                        textPrimaryBtn = "Ok"
                    }
                    else -> {
                        textSecondaryBtn = "Cancel"
                        textPrimaryBtn = "Try again"
                    }
                }
            }

            if (errorBody?.details?.code == 1002) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = "Connection Problem"
                        textContent = "Please check your internet connection and try again."
                        textPrimaryBtn = "Try again"
                        textSecondaryBtn = "Cancel"
                    }
                    401 -> {
                        textSecondaryBtn = ""
                        textPrimaryBtn = "Logout"
                    }
                    else -> {
                        textSecondaryBtn = "Cancel"
                        textPrimaryBtn = "Try again"
                    }
                }
            }

            if (errorBody?.details?.code in 1003..1010) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = "Connection Problem"
                        textContent = "Please check your internet connection and try again."
                        textPrimaryBtn = "Try again"
                        textSecondaryBtn = "Cancel"
                    }
                    401 -> {
                        textSecondaryBtn = ""
                        textPrimaryBtn = "Login"
                    }
                    else -> {
                        textSecondaryBtn = "Cancel"
                        textPrimaryBtn = "Try again"
                    }
                }
            }


            if (errorBody?.details?.code == 1011) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = "Connection Problem"
                        textContent = "Please check your internet connection and try again."
                        textPrimaryBtn = "Try again"
                        textSecondaryBtn = "Cancel"
                    }
                    429 -> {
                        textTitle = "Image cannot be processed"
                        textContent = "There seems to be a problem with some of your images. Contact us to solve this issue! \n\n ${errorBody?.details?.code}-${errorBody?.statusCode}"
                        textPrimaryBtn = "Ok"
                        textSecondaryBtn = ""
                    }
                    404 -> {
                        textTitle = "Media Not Found"
                        textContent = "Seems like some of your media files are missing. Contact with us to learn how to fix this issue. \n\n ${errorBody?.details?.code}-${errorBody?.statusCode}"
                        textPrimaryBtn = "Try again"
                        textSecondaryBtn = "Cancel"
                    }
                    // Status 0 for this code stands for a device out of storage. All running
                    // downloads are cancelled first so that they stop writing, and only a Close
                    // button is offered.
                    0 -> {
                        AndroidNetworking.forceCancelAll()
                        textTitle = "Memory Error"
                        textContent = "It seems there isn’t enough space in your tablet to download the menu."
                        textPrimaryBtn = context.getString(R.string.close)
                        textSecondaryBtn = ""
                    }
                    else -> {
                        textSecondaryBtn = "Cancel"
                        textPrimaryBtn = "Try again"
                    }
                }
            }

            if (errorBody?.details?.code == 1012) {
                textSecondaryBtn = "Cancel"
                textPrimaryBtn = "Try again"
            }

            if (errorBody?.details?.code == 1013) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = "Connection Problem"
                        textContent = "Please check your internet connection and try again."
                        textPrimaryBtn = "Try again"
                        textSecondaryBtn = "Cancel"
                    }
                    401 -> {
                        textPrimaryBtn = "Login"
                        textSecondaryBtn = ""
                    }
                    else -> {
                        textSecondaryBtn = "Cancel"
                        textPrimaryBtn = "Try again"
                    }
                }
            }

            // These codes use localized texts from resources. When status is not -1, the content
            // shows the localized server message with the code and status, for example "…
            // 1015-409".
            if (errorBody?.details?.code in 1014..1018 ||
                    errorBody?.details?.code == 1020 || errorBody?.details?.code in 1023..1024) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = context.getString(R.string.connectionStatus)
                        textContent = context.getString(R.string.connectionStatus)
                        textPrimaryBtn = context.getString(R.string.tryagain)
                        textSecondaryBtn = context.getString(R.string.cancel)
                    }
                    else -> {
                        textTitle = context.getString(R.string.something_went_wrong)
                        textContent = "${errorBody?.details?.messageLocalized} \n\n ${errorBody?.details?.code}-${errorBody?.statusCode}"
                        textPrimaryBtn = context.getString(R.string.tryagain)
                        textSecondaryBtn = context.getString(R.string.cancel)
                    }
                }
            }
            if (errorBody?.details?.code == 1019) {
                when(errorBody?.statusCode){
                    -1 -> {
                        textTitle = context.getString(R.string.connectionStatus)
                        textContent = context.getString(R.string.an_error_occured_please_try_again)
                        textPrimaryBtn = context.getString(R.string.tryagain)
                        textSecondaryBtn = context.getString(R.string.cancel)
                    }
                    else -> {
                        textTitle = context.getString(R.string.something_went_wrong)
                        if (ShopManager.shop?.options?.customerSelectsTableEnabled == true){
                            textContent = "${errorBody?.details?.messageLocalized} \n\n ${errorBody?.details?.code}-${errorBody?.statusCode}"
                        }else{
                            textContent = "${errorBody?.details?.message} \n\n ${errorBody?.details?.code}-${errorBody?.statusCode}"
                        }
                        textPrimaryBtn = context.getString(R.string.tryagain)
                        textSecondaryBtn = context.getString(R.string.cancel)
                    }
                }
            }


            // Code 1017 also matches the 1014 to 1018 block above. This later block then replaces
            // its buttons with the literal "Try again" and "Cancel", but keeps the localized title
            // and content when the status is not -1.
            if (errorBody?.details?.code in 1021..1022 || errorBody?.details?.code == 1017) {
                if (errorBody?.statusCode == -1){
                    textTitle = "Connection Problem"
                    textContent = "Please check your internet connection and try again."
                }
                textPrimaryBtn = "Try again"
                textSecondaryBtn = "Cancel"
            }



            // Codes 37000 to 37202 in this list are order failures; apart from connection
            // problems, they all show the same localized order problem text.
            if (errorBody?.details?.code == 37000 ||
                    errorBody?.details?.code in listOf(37002, 37005, 37100, 37101, 37102, 37200, 37201, 37202)) {
                when(errorBody?.statusCode) {
                    -1 -> {
                        textTitle = context.getString(R.string.connectionStatus)
                        textContent = context.getString(R.string.connectionStatus)
                        textPrimaryBtn = context.getString(R.string.tryagain)
                        textSecondaryBtn = context.getString(R.string.cancel)
                    }
                    else -> {
                        textTitle = context.getString(R.string.something_went_wrong)
                        textContent = context.getString(R.string.order_problem)
                        textPrimaryBtn = context.getString(R.string.tryagain)
                        textSecondaryBtn = context.getString(R.string.cancel)
                    }
                }
            }

            // Any primary button reading Login or Logout, in any case, leads to goToLoginActivity,
            // which wipes the session; the retry action is not used. For example, code 1002 with
            // status 401 lands here.
            if (textPrimaryBtn.lowercase(Locale.getDefault()) == "login" || textPrimaryBtn.lowercase(Locale.getDefault()) == "logout" )
                FDAlertPopup(context as AppCompatActivity)
                        .setTitleText(textTitle)
                        .setLottieResource(R.raw.lottieerror)
                        .setContentText(textContent)
                        .setConfirmButtonText(textPrimaryBtn)
                        .setCancelButtonText(textSecondaryBtn)
                        .setConfirmAction { goToLoginActivity(context) }
                        .show()
            else if (textPrimaryBtn != "Ok" && textPrimaryBtn != context.getString(R.string.close))
                // Any other primary label except Ok or the localized Close, including the
                // localized try-again text, makes the confirm button run the caller's action. If
                // the action is null, the button only closes the popup.
                FDAlertPopup(context as AppCompatActivity)
                        .setTitleText(textTitle)
                        .setLottieResource(R.raw.lottieerror)
                        .setContentText(textContent)
                        .setConfirmButtonText(textPrimaryBtn)
                        .setCancelButtonText(textSecondaryBtn)
                        .setConfirmAction(action)
                        .show()
            else
                FDAlertPopup(context as AppCompatActivity)
                        .setTitleText(textTitle)
                        .setLottieResource(R.raw.lottieerror)
                        .setContentText(textContent)
                        .setConfirmButtonText(textPrimaryBtn)
                        .show()
        }

        /**
         * Clears all stored and in-memory session data before starting the login screen, then
         * closes every tracked activity so that back cannot return to a screen of the old session.
         */
        fun goToLoginActivity(activity: AppCompatActivity) {
            deletePreviousData(activity)
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            // Called after startActivity so that the login screen is already launched when the
            // other activities close.
            FinedineApplication.closeAllActivities()
        }

        /**
         * Returns true only when an active network exists and reports that it is connected; no
         * active network gives false.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Adds the shop id and the shop name in its default language to a Crashlytics log line.
         * With no shop loaded, the whole name lookup is skipped and both show "null". With a shop
         * loaded, its default language code must be non-null, because the !! throws otherwise.
         */
        fun sendCrashlyticsLogWithShop(message: String) {
            val shopId = ShopManager.shop?.id
            val shopNameCode = ShopManager.shop?.name?.get(ShopManager.shop?.defaultLanguage?.code!!)
            (FirebaseCrashlytics.getInstance()).log("$message ShopID : $shopId ShopName : $shopNameCode")
        }

        /**
         * Maps a media path to the local file of the same name in the files directory, with params
         * appended straight to the file name. For example, "media/soup.jpg" with "_small" gives
         * "<files>/soup.jpg_small".
         */
        fun getMediaFile(context: Context, media: String, params: String = "") : File{
            return File(  "${context.filesDir.path}/"+getImageName(media)+ params)
        }

        fun getMediaUriFromFile(file: File) : Uri{
            return Uri.fromFile(file)
        }

        /**
         * Plays a short 100 ms press animation at the given scale and then calls onFinish. Passing
         * a null scale makes the !! throw, which the catch records in Crashlytics, and onFinish is
         * then never called.
         */
        fun animateElastic(view: View, scale: Float? = .97f, onFinish: (() -> Unit)? = null) {
            try{
                ElasticAnimation(view).setScaleX(scale!!).setScaleY(scale)
                        .setDuration(100)
                        .setOnFinishListener { onFinish?.invoke() }.doAction()
            }catch (e: Exception){
                (FirebaseCrashlytics.getInstance()).recordException(e)
            }
        }


        /**
         * Builds a looping "please wait" popup but does not show it; the caller decides when to
         * call show and must dismiss it afterwards.
         */
        fun showProgressPopup(context: Context): FDAlertPopup {
            return FDAlertPopup(context as AppCompatActivity)
                    .setLottieResource(R.raw.loading)
                    .setTitleText(context.resources.getString(R.string.please_wait))
                    .setLottieLoop(true)
        }


        /**
         * Converts the color to hue, saturation and lightness, where lightness runs from 0 to 1,
         * and adds factor to the lightness. For example, lightness 0.5 with factor 0.2 returns
         * 0.7, while hue and saturation are unchanged.
         */
        fun getHSLColor(color: Int, factor: Float): FloatArray {
            val hslColor = FloatArray(3)
            ColorUtils.colorToHSL(color, hslColor)
            hslColor[2] += factor
            return hslColor
        }


        /**
         * Dims a view to half opacity while it is touched and restores full opacity when the
         * finger lifts. Every other action, including moves, keeps it dimmed.
         */
        fun touchEffectForTextView(): View.OnTouchListener {
            return View.OnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    v.setAlpha(1f)
                } else {
                    v.setAlpha(0.5f)
                }
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs after the alpha change.
                false
            }
        }


    }
}
