/*
 * Shows one menu item's detail page inside ItemActivity's pager: a header image or looping video,
 * the title with property badges, the description, an inline row of price, calories, nutrition and
 * preparation time, ingredient warning icons, a quantity stepper, a notes field and an add-to-cart
 * button. onActivityCreated builds the views in a fixed order and then creates a lazy coroutine
 * job that only the visible page (currentPosition == itemPosition) starts at once. The chosen
 * price and modifier deltas accumulate in totalPriceCount through pricesChanged and
 * modifierPricesChanged, and the displayed total multiplies that by quantityCount. The selection
 * lives in ItemActivity.selectedPrice and selectedModifiers, which every page shares, and the
 * add-to-cart click turns it into an OrderItem on the waiter ticket or on OrderManager's ticket.
 * onDestroyView and onDestroy both run destroyView, which detaches adapters, unregisters the
 * receiver and cancels a still-running job.
 */
package com.alvelor.finedine.fragments

import com.alvelor.finedine.fragments.executeAsyncOperations as executeAsyncOperationsBlock
import com.alvelor.finedine.fragments.prepareRecommendedItems as prepareRecommendedItemsBlock
import kotlin.jvm.internal.Ref
import android.content.Context
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akscorp.overscrollablescrollview.OverscrollableNestedScrollView
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.fdingredients.FDIngredients
import com.alvelor.fdingredients.FDIngredients.Companion.getNameWithUnderscore
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.FinedineApplication.Companion.dialogShowing
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.Utils.Companion.animateElastic
import com.alvelor.finedine.Utils.Companion.getHSLColor
import com.alvelor.finedine.Utils.Companion.isInteger
import com.alvelor.finedine.Utils.Companion.makeViewsBigger
import com.alvelor.finedine.Utils.Companion.makeViewsDefault
import com.alvelor.finedine.activities.ItemActivity
import com.alvelor.finedine.adapters.ItemDetailPagePhotoAdapter
import com.alvelor.finedine.adapters.ItemDetailPricesRecyclerViewAdapter
import com.alvelor.finedine.dialogs.RecommendationDialog
import com.alvelor.finedine.helpers.ViewPagerFixed
import com.alvelor.finedine.interfaces.ItemDetailPriceListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.managers.WaiterManager
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.Modifier
import com.alvelor.finedine.models.Modifiers
import com.alvelor.finedine.models.OptionSet
import com.alvelor.finedine.models.OrderItem
import com.deadline.statebutton.StateButton
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tooltip.Tooltip
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Implements ItemDetailPriceListener so the prices adapter can report the chosen price back. It is
 * also its own CoroutineScope, built on a SupervisorJob, so one failing child coroutine does not
 * cancel the others.
 */
@Suppress("SameParameterValue")
class ItemDetailFragment : Fragment(), ItemDetailPriceListener, CoroutineScope {

    /**
     * Explicit handle on the fragment for the async blocks below, where a bare this would mean the
     * coroutine scope that async creates.
     */
    var fragment = this

    /**
     * Every setup step in onActivityCreated reads this entity, so it has to be populated before
     * the fragment reaches that callback.
     */
    var item = Entity()
    /**
     * Language key for item names and price definitions in the popups. It is read with !! when the
     * fragment is constructed, so construction throws if ShopManager.defaultLanguage is still
     * null.
     */
    var code: String = ShopManager.defaultLanguage!!

    /**
     * Units being ordered. It starts at 1, and the decrease button never takes it below 1.
     */
    private var quantityCount = 1

    /**
     * These flags record which entries were placed in caloryTimeContainer. Each later entry checks
     * them to decide whether a dot separator goes in front of it, and initIngredientWarnings reads
     * all four to choose between inline icons and the separate rows.
     */
    private var priceEnabled = false
    private var caloriesEnabled = false
    private var nutritionEnabled = false
    private var timeEnabled = false

    /**
     * Registered with the host activity in initBroadcastReceiver and unregistered in destroyView.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Unit price of the price currently chosen, kept so pricesChanged can shift the total by the
     * difference and not by the whole new price.
     */
    private var itemPrice = 0.0
    /**
     * Price of one unit: the chosen price plus the modifier deltas. The quantity is applied only
     * when the total is displayed.
     */
    private var totalPriceCount = 0.0

    /**
     * When these two pager positions are equal, this fragment is the visible page. That gates
     * analytics, starting the async job, attaching the video player and rewinding the video on
     * resume.
     */
    var currentPosition = 0
    var itemPosition = 0
    /**
     * True while the scroll view is at the top. initAppBar flips it so the elevation animation
     * starts once per departure from the top, not on every scroll event.
     */
    private var isExpanded = true

    /**
     * Inflated modifier sections. detachRecyclerViews clears their modifiersRecyclerView adapters
     * and then empties this list.
     */
    var modifiersLayouts: ArrayList<View> = java.util.ArrayList()
    /**
     * Option sets shown for this item. A non-empty map turns on the minimum check in the
     * add-to-cart click, and enableOrDisableAddToCart looks for required sets in it that have no
     * selection yet.
     */
    var modifiersMap = mutableMapOf<OptionSet, ArrayList<Modifiers>>()

    var optionsMap: MutableMap<OptionSet, ArrayList<Modifiers>>? = null

    /**
     * Container searched by tag (the OptionSet id) to find the title of an option set whose
     * minimum is not met, so that title can be shaken.
     */
    var modifiersLayout: View? = null

    /**
     * Any tooltip still showing is dismissed in destroyView.
     */
    var tooltip: Tooltip? = null

    /**
     * Parent of every coroutine launched through this scope.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * Coroutines launched here run on Dispatchers.Default, not on the main thread, unless a block
     * switches dispatchers itself.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * The lazy job from onActivityCreated. destroyView cancels it only while it is still active.
     */
    var asyncJob: Job? = null

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater
            .inflate(R.layout.fragment_itemdetail, container, false)
    }

    /**
     * Sets up the whole page once the view exists. initPricesOperations fills the four entry flags
     * before its own last step, initIngredientWarnings, reads them. setThemeOptions and
     * checkBiggerFont then recolour and resize views the earlier steps created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Nearly every step below reads ShopManager.shop or themesOptions, so the static state is
        // reloaded from the database when either is null.
        if (ShopManager.shop == null || ShopManager.themesOptions == null){
            Utils.getShopAndDeviceFromDB(requireActivity())
        }

        initItemDetailViews()
        initPricesOperations()
        setThemeOptions()
        checkBiggerFont()
        initBroadcastReceiver()

        // Lazy: the visible page starts it by joining it below, the others when ItemActivity
        // broadcasts that they became current (ItemDetailReceiver)
        asyncJob = launch(start = CoroutineStart.LAZY) {
            executeAsyncOperationsCoroutine()
        }

        // Only the visible page logs the analytics view event and starts its async job at once.
        if (currentPosition == itemPosition) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ItemDetailView")
            bundle.putString("entity_id", item.id)
            // Uses the English name when the default-language name is null or empty, so the event
            // still carries a readable name.
            val entityName = if (item.name?.get(ShopManager.defaultLanguage!!).isNullOrEmpty()) item.name?.get("en") else item.name?.get(
                ShopManager.defaultLanguage!!)
            bundle.putString("entity_name", entityName)
            FirebaseAnalytics.getInstance(requireActivity()).logEvent("item_detail_view", bundle)

            println("ITEM DETAIL JOB STARTED FOR POSITION: $itemPosition")

            launch {
                joinAsyncJobCoroutine()
            }

            // Preselects the first price for the visible page. An empty list gets a blank
            // EntityPrice, so selectedPrice is non-null and enableOrDisableAddToCart can still
            // enable the button. When prices is null, neither branch matches, because null == 0 is
            // false and (null ?: 0) >= 1 is false, so the shared selection stays as it was.
            if(item.prices?.size == 0){
                ItemActivity.selectedPrice = EntityPrice()
            }else if((item.prices?.size ?: 0) >= 1){
                ItemActivity.selectedPrice = item.prices?.get(0)
            }

        }else{
            println("ITEM DETAIL JOB not STARTED FOR POSITION: $itemPosition")
        }
    }

    /**
     * runBlocking blocks the calling thread until the aliased top-level extension returns its
     * Boolean. The import alias keeps this call from resolving to this same-named member.
     */
    fun executeAsyncOperations(): Boolean = runBlocking{
        this@ItemDetailFragment.executeAsyncOperationsBlock()
    }

    /**
     * Creates a lazy Deferred in this fragment's scope and awaits it at once. await starts it, so
     * prepareModifiersCoroutine runs on Dispatchers.Default as a child of job while the caller
     * suspends until it finishes.
     */
    suspend fun prepareModifiers() = async(start = CoroutineStart.LAZY) {
        prepareModifiersCoroutine(fragment)
    }.await()

    /**
     * Same pattern as prepareModifiers, but it runs the aliased prepareRecommendedItems extension
     * against the fragment.
     */
    suspend fun prepareRecommendedItems() = async(start = CoroutineStart.LAZY) {
        fragment.prepareRecommendedItemsBlock()
    }.await()

    /**
     * Applies the margins only when the view's layout params support them. Any other params type
     * is left untouched and no layout pass is requested.
     */
    fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    /**
     * Shows or hides the title and description, picks video, single image or no header for the top
     * of the page, and wires the add-to-cart click.
     */
    private fun initItemDetailViews() {
        // The title container shows only when the default-language name has text after trimming.
        // That guarantee lets addItemTitle read item.name with !!.
        if (item.name?.get(ShopManager.defaultLanguage!!)?.trim().isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).visibility = GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).visibility = VISIBLE
            initEntityProperties()
        }

        if (item.description?.get(ShopManager.defaultLanguage!!)?.trim().isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.description).visibility = GONE
        } else {
            requireView().findViewById<TextView>(R.id.description).visibility = VISIBLE

            // The description is stored as HTML. API 24 and later use the compact flag, and older
            // versions fall back to the deprecated one-argument parser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                requireView().findViewById<TextView>(R.id.description).text = Html.fromHtml(item.description?.get(ShopManager.defaultLanguage!!)?.trim().toString(), Html.FROM_HTML_MODE_COMPACT)
            else
                @Suppress("DEPRECATION")
                requireView().findViewById<TextView>(R.id.description).text = Html.fromHtml(item.description?.get(ShopManager.defaultLanguage!!)?.trim().toString())
        }

        // Gives the scroll view a negative top margin from API 20 upward, so the content overlaps
        // the bottom of the header.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val layoutParams = requireView().findViewById<OverscrollableNestedScrollView>(R.id.special_scroll).layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, -20, 0, 0)
        }

        // Without a video, the photo pager takes the header slot.
        if (item.video.isNullOrEmpty()) {
            requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).visibility = GONE
            requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).visibility = VISIBLE

            // With no image either, the whole header is collapsed to zero height and hidden. The
            // title container then gets its own margins because nothing sits above it.
            if (item.image.isNullOrEmpty()) {
                requireView().findViewById<AppBarLayout>(R.id.app_bar).layoutParams.height = 0

                requireView().findViewById<RelativeLayout>(R.id.headerView).minimumHeight = 0
                val layoutParams = requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams as CollapsingToolbarLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)

                requireView().findViewById<RelativeLayout>(R.id.headerView).requestLayout()
                requireView().findViewById<AppBarLayout>(R.id.app_bar).requestLayout()

                requireView().findViewById<AppBarLayout>(R.id.app_bar).visibility = GONE
                requireView().findViewById<RelativeLayout>(R.id.headerView).visibility = GONE
                requireView().findViewById<Toolbar>(R.id.toolbar).visibility = GONE

                // The cast to a nullable type lets only a null value through. Params of any other
                // type still raise ClassCastException.
                val layoutParamsNoImage: ConstraintLayout.LayoutParams? = requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).layoutParams as ConstraintLayout.LayoutParams?

                layoutParamsNoImage?.setMargins(15, 110, 15, 0)

                val findViewWithTag = requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).findViewWithTag<TextView>("titleText")

                findViewWithTag?.requestLayout()
                requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).requestLayout()
            } else {
                // The pager gets a single-page adapter for the one item image.
                val detailPhotoAdapter = ItemDetailPagePhotoAdapter(requireContext(), item.id!!, arrayListOf(item.image!!))
                requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).adapter = detailPhotoAdapter

                // Only the bounds of the cached copy in filesDir are decoded (inJustDecodeBounds),
                // so no bitmap is allocated. If the file is missing, outWidth and outHeight come
                // back as -1. In portrait, -1 > -1 is false, so the header falls into the taller
                // non-landscape case.
                val externalMediaDirs: File = requireContext().filesDir
                val newFile: File? = File(externalMediaDirs.path + "/" + Utils.getImageName(item.image!!))

                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(newFile?.absolutePath, options)

                // The returned height is ignored here; the call matters for sizing the header and
                // the toolbar margin.
                calculateImageOrVideoHeight(options.outWidth,options.outHeight)

                initOverscrollScrollView()
                initAppBar()
            }

        } else {
            callVideoHandler()
        }

        // The button starts dimmed and disabled. enableOrDisableAddToCart turns it on once a price
        // is chosen and the required option sets are satisfied.
        requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).alpha = 0.5f
        requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).isEnabled = false

        requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).setOnClickListener {
            // The button disables itself at once so a double tap cannot add the item twice. The
            // delayed post at the end turns it back on after 2 seconds, whatever the outcome.
            it.isEnabled = false

            var allselected = true
            val modifiers = ArrayList<Modifier>()

            // Each option set in the shared selection must reach its minimum. For example, a
            // minimum of 2 with one modifier picked fails, and that set's title shakes. Sets with
            // no entry in selectedModifiers are not checked here; enableOrDisableAddToCart keeps
            // the button disabled while a required set has no entry.
            if (modifiersMap.isNotEmpty()) {
                for (option in ItemActivity.selectedModifiers) {
                    if ((option.key.minimum ?: 0) > option.value.size) {
                        allselected = false
                        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.horizontal_vibrate_animation)
                        val view = modifiersLayout?.findViewWithTag<TextView>(option.key.id)
                        view?.animation = animation
                        view?.startAnimation(animation)
                    } else {
                        modifiers.addAll(option.value)
                    }
                }
            }


            // The order line is built only when every checked set passed and the item has a price
            // list, even an empty one. A null price list adds nothing.
            if (allselected){
                val prices = item.prices
                if (prices != null) {
                    // Items without prices get a shorter confirmation popup
                    val hasPrices = prices.size > 0
                    val orderItem = OrderItem()
                    orderItem.item = item.id
                    orderItem.quantity = quantityCount
                    if (item.barcode != null){
                    }
                    orderItem.itemName = item.name
                    orderItem.itemImage = item.image
                    // Price value, definition and external id all come from the shared
                    // selectedPrice. The value defaults to 0.0 when nothing is selected.
                    orderItem.itemPriceValue = ItemActivity.selectedPrice?.value ?: 0.0
                    orderItem.itemPriceDefinition = ItemActivity.selectedPrice?.definition
                    orderItem.itemPrice = ItemActivity.selectedPrice?.externalId
                    orderItem.isSent = false

                    orderItem.modifiers = modifiers;
                    orderItem.notes = requireView().findViewById<EditText>(R.id.editText).text.toString()
                    // The timestamp is the Date.toString() text in the device's default time zone.
                    orderItem.createdAt = Calendar.getInstance().time.toString()

                    // In waiter mode the line goes to the front of the modified ticket; otherwise
                    // it is appended to OrderManager's ticket. If that ticket or its item list is
                    // null, the safe calls skip the add.
                    if (WaiterManager.getInstance(requireActivity()).checkIsWaiterMode()) {
                        val modifiedTicket = WaiterManager.getInstance(requireActivity()).getModifiedTicket()
                        modifiedTicket?.items?.add(0, orderItem)
                    }else{
                        OrderManager.ticket?.items?.add(orderItem)
                    }

                    dialogShowing = false

                    if (!dialogShowing) {
                        // Clears the shared selection so the next item page starts with no price
                        // or modifiers.
                        ItemActivity.selectedPrice = null
                        ItemActivity.selectedModifiers.clear()

                        // No popup and no closing of the activity happen unless the shop's
                        // orderEnabled option is set to some value.
                        if (ShopManager.shop?.options?.orderEnabled != null) {
                            if (WaiterManager.getInstance(requireActivity()).checkIsWaiterMode()) {
                                // In waiter mode the popup offers two actions, and each is handed
                                // this fragment.
                                FDAlertPopup(requireActivity() as AppCompatActivity)
                                    .setTitleText("${item.name?.get(code)} ${getString(R.string.added_cart)}")
                                    .setCancelButtonText("ADD NEW ITEM")
                                    .setCancelAction(FinishItemActivityOnlyAction(this))
                                    .setConfirmButtonText("GO TO TICKET")
                                    .setConfirmAction(FinishAndAddItemToOrderAction(this))
                                    .setLottieResource(R.raw.lottiesuccess)
                                    .show()
                            }else{
                                // With a non-empty recommendation list, the recommendation dialog
                                // replaces the success popup and the activity stays open. With an
                                // empty list, the success popup shows and the activity closes
                                // after one second. With a null list, nothing more happens.
                                if (item.recommendedItems != null) {
                                    if (item.recommendedItems?.size != 0) {
                                        RecommendationDialog(item).show(childFragmentManager, "RecommendationDialog")
                                        dialogShowing = true
                                    } else {
                                        FDAlertPopup(requireActivity() as AppCompatActivity)
                                            .setTitleText(if (hasPrices) "${item.name?.get(code)} ${getString(R.string.added_cart)}" else getString(R.string.added_cart))
                                            .setLottieResource(R.raw.lottiesuccess)
                                            .show()
                                        // The no-argument Handler binds to the looper of the
                                        // click's thread. Both branches finish the activity only
                                        // if it is not already finishing. The hasPrices flag
                                        // changes only the popup title.
                                        Handler().postDelayed({
                                            if (hasPrices) {
                                                val activity = activity
                                                if (activity != null && !activity.isFinishing) requireActivity().finish()
                                            } else if (activity?.isFinishing == false) {
                                                activity?.finish()
                                            }
                                        }, 1000)
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // The collected modifiers are discarded when a minimum check failed.
                modifiers.clear()
            }

            Handler().postDelayed({
                it.isEnabled = true
            }, 2000)
        }
    }

    /**
     * Plays the item video in the header. The work is posted to the main looper so it runs after
     * the current setup pass, and it bails out if the fragment's view is gone by then. A demo
     * shop, a preview or a missing local file streams the video from the S3 URL; otherwise the
     * local file plays and its own dimensions size the header.
     */
    fun callVideoHandler() {
        initOverscrollScrollView()

        Handler(Looper.getMainLooper()).post {
            if (view?.findViewById<View>(R.id.backgroundVideoView) != null) {
                @Suppress("DEPRECATION")

                requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).visibility = VISIBLE
                requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).visibility = GONE

                val userAgent = Util.getUserAgent(requireContext(), requireContext().getString(R.string.app_name))

                try {
                    Log.i("backgroundVideoView", "first try started")
                    val video = Utils.getMediaFile(requireContext(), item.video!!)
                    // Remote streaming is used when the shop is a demo or a preview, or when the
                    // local copy of the video does not exist.
                    if (ShopManager.isDemo || !video.exists() || ShopManager.isPreview) {
                        Log.i("backgroundVideoView", "isDemo() || !file.exists() || isPreview()")
                        try {
                            Log.i("backgroundVideoView", "isDemo()  try started")
                            // Only the visible page prepares the player returned by
                            // FinedineApplication.getExoPlayer() and binds it to its view. Other
                            // pages detach it with player = null, so an off-screen page does not
                            // keep the player attached.
                            if (currentPosition == itemPosition) {
                                // item.video is appended to the S3 base URL, so the field holds a
                                // relative key, not a full URL.
                                val videoUri = Uri.parse(FinedineApplication.getS3URL() + item.video)

                                val dataSourceFactory = DefaultDataSourceFactory(requireContext(), userAgent)

                                val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).setExtractorsFactory(DefaultExtractorsFactory()).createMediaSource(videoUri)

                                // LoopingMediaSource replays the clip endlessly, and playback
                                // starts as soon as the player is ready.
                                val loopingMediaSource = LoopingMediaSource(mediaSource)
                                FinedineApplication.getExoPlayer()?.prepare(loopingMediaSource)
                                FinedineApplication.getExoPlayer()?.playWhenReady = true

                                requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).player = FinedineApplication.getExoPlayer()
                                requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                            } else {
                                requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).player = null
                            }

                            // Streamed videos have no local metadata, so the header is sized from
                            // the screen alone. Portrait with screenWidth 1080 gives a header of
                            // 1080 / 3 * 2 = 720 and a toolbar bottom margin of 360. Otherwise
                            // largestScreenSize 1920 gives 960 and 480.
                            val screenOrientation = ShopManager.shop?.options?.screenOrientation?.lowercase(Locale.getDefault())

                            if (screenOrientation != null) {
                                val screenWidth: Int
                                val stackedHeight: Int

                                if (screenOrientation == "portrait") {
                                    screenWidth = com.alvelor.finedine.FinedineApplication.screenWidth / 3 * 1
                                    stackedHeight = com.alvelor.finedine.FinedineApplication.screenWidth / 3 * 2
                                } else {
                                    screenWidth = com.alvelor.finedine.FinedineApplication.largestScreenSize / 4 * 1
                                    stackedHeight = com.alvelor.finedine.FinedineApplication.largestScreenSize / 2
                                }

                                Log.i("backgroundVideoView", "isDemo()  try started $screenWidth  $stackedHeight")

                                requireView().findViewById<RelativeLayout>(R.id.headerView).layoutParams.height = stackedHeight

                                requireView().findViewById<RelativeLayout>(R.id.headerView).minimumHeight = stackedHeight
                                val layoutParams = requireView().findViewById<Toolbar>(R.id.toolbar)
                                    .layoutParams as CollapsingToolbarLayout.LayoutParams
                                layoutParams.setMargins(0, 0, 0, screenWidth)

                                requireView().findViewById<RelativeLayout>(R.id.headerView).requestLayout()
                                requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView)
                                    .layoutParams.height = stackedHeight

                                requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).requestLayout()
                            }
                        } catch (e: Exception) {
                            // If setting up the stream fails, the video view is hidden and the
                            // item image takes over the same way as in initItemDetailViews. When
                            // there is no image, the pager is hidden as well.
                            Log.i("backgroundVideoView", "$e")
                            requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).visibility = View.INVISIBLE
                            val imageName = item.image
                            if (!imageName.isNullOrEmpty()) {
                                requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).visibility = VISIBLE
                                val detailPhotoAdapter = ItemDetailPagePhotoAdapter(requireContext(), item.id!!, arrayListOf(imageName))
                                requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).adapter = detailPhotoAdapter

                                val externalMediaDirs: File = requireContext().filesDir
                                val newFile = File(externalMediaDirs.path + "/" + Utils.getImageName(imageName))

                                val options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(newFile.absolutePath, options)

                                calculateImageOrVideoHeight(options.outWidth,options.outHeight)

                                initOverscrollScrollView()
                                initAppBar()

                            } else {
                                requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).visibility = View.INVISIBLE
                            }
                        }

                    } else {
                        Log.i("backgroundVideoView", "${item.name?.get(code)} - ${item.video}")
                        // Width and height come from the file's metadata strings. If either is
                        // missing, the !! below throws, the outer catch logs it and the video view
                        // keeps its layout height.
                        val mmr = MediaMetadataRetriever()

                        mmr.setDataSource(video.path)
                        val videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                        val videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()

                        if (currentPosition == itemPosition) {
                            val videoUri = Uri.fromFile(video)

                            val dataSourceFactory = DefaultDataSourceFactory(requireContext(), userAgent)

                            val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                                .setExtractorsFactory(DefaultExtractorsFactory())
                                .createMediaSource(videoUri)

                            val loopingMediaSource = LoopingMediaSource(mediaSource)
                            FinedineApplication.getExoPlayer()?.prepare(loopingMediaSource)
                            FinedineApplication.getExoPlayer()?.playWhenReady = true

                            requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).player = FinedineApplication.getExoPlayer()
                            requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

                        } else {
                            requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).player = null
                        }

                        val layoutParams = requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).layoutParams
                        // The header and the video view get the same height from
                        // calculateImageOrVideoHeight.
                        layoutParams.height = calculateImageOrVideoHeight(videoWidth!!,videoHeight!!)
                        requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).requestLayout()
                    }
                } catch (e: Exception) {
                    // Any other failure is only logged, and the header is left as it was.
                    Log.i("backgroundVideoView", "first try exception $e")
                }
            }
        }
    }

    /**
     * Sets the header height and the toolbar's bottom margin from the shop's orientation and the
     * media's shape, then returns the height. With no orientation set it returns 0 and changes
     * nothing. Portrait with screenWidth 1080: 1600×900 media gives 720 and a margin of 360, while
     * 900×1600 gives 1080. Any other orientation, with largestScreenSize 1920, gives 960 and a
     * margin of 480 whatever the shape.
     */
    private fun calculateImageOrVideoHeight(width:Int,height:Int):Int{

        val screenOrientation = ShopManager.shop?.options?.screenOrientation?.lowercase(Locale.getDefault()) ?: return 0
        val screenWidth: Int
        val screenHeight: Int

        when (screenOrientation) {
            "portrait" -> {
                if (width > height) {
                    screenWidth = com.alvelor.finedine.FinedineApplication.screenWidth / 3 * 1
                    screenHeight = com.alvelor.finedine.FinedineApplication.screenWidth / 3 * 2

                } else {
                    screenWidth =
                        com.alvelor.finedine.FinedineApplication.screenWidth / 3 * 1
                    screenHeight = com.alvelor.finedine.FinedineApplication.screenWidth

                }
            }

            else -> {
                screenWidth = com.alvelor.finedine.FinedineApplication.largestScreenSize / 4 * 1
                screenHeight = com.alvelor.finedine.FinedineApplication.largestScreenSize / 2
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.headerView).layoutParams.height = screenHeight

        requireView().findViewById<RelativeLayout>(R.id.headerView).minimumHeight = screenHeight
        val layoutParams = requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams as CollapsingToolbarLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, screenWidth)

        requireView().findViewById<RelativeLayout>(R.id.headerView).requestLayout()
        return screenHeight
    }

    /**
     * Builds the price list and the inline row in caloryTimeContainer in this order: price,
     * calories, nutrition button, preparation time, ingredient warnings. It then shows the
     * starting total and wires the quantity buttons. Each entry after the first gets a dot
     * separator only when a flag shows something is already in the row.
     */
    private fun initPricesOperations() {
        val prices = ArrayList<EntityPrice>()

        // Null, zero and negative prices are dropped. The elvis operator binds tighter than >, so
        // a missing value counts as 0.0.
        item.prices?.forEach {
            if (it.value ?: 0.0 > 0.0) prices.add(it)
        }

        // The adapter receives this fragment as its ItemDetailPriceListener.
        val itemDetailRecyclerViewAdapter = ItemDetailPricesRecyclerViewAdapter(prices, requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
        requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).adapter = itemDetailRecyclerViewAdapter
        requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).visibility = VISIBLE

        // If item has only one price hide prices list recycler view
        if (prices.size == 1) {
            requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).visibility = GONE

            // The definition uses the shop language, falls back to English, then to empty, and
            // always starts with a space that separates it from the price.
            val definition = " " + if (prices[0].definition?.get(code) != null) {
                prices[0].definition?.get(code)
            } else {
                prices[0].definition?.get("en") ?: ""
            }

            val definitionColor = ShopManager.themesOptions?.itemDetailTextColor
            val priceColor = ShopManager.themesOptions?.itemPriceTextColor

            val definitionText = if (definition.isNotEmpty()) "<font color='$definitionColor'>$definition</font>" else definition

            // Font tags colour the price and the definition separately. addPriceText parses the
            // HTML, so this view gets no text colour of its own.
            val priceText = "<font color='$priceColor'>${ShopManager.getPriceString(prices[0])}</font>$definitionText"
            val textView = addPriceText(priceText)

            val fontName = R.font.open_sans_semibold
            val font = Utils.getFontSafely(requireContext(), fontName)
            if (font != null){
                textView.typeface = font
            }

            // Long price text goes to its own line. For example, "12.50 Large" is 11 characters
            // and leaves priceEnabled false, so the row below starts with no separator. A short
            // text such as " 9.00" joins the row and sets priceEnabled.
            if (textView.text.length > 10) {
                requireView().findViewById<LinearLayout>(R.id.itemPriceandDescriptionContainer).addView(textView)
                priceEnabled = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(textView)
                priceEnabled = true
            }
        }

        // The first remaining price sets the starting unit price and total. The pricesChanged
        // calls that follow are worked out against this value.
        if (prices.size != 0) {
            itemPrice = prices[0].value ?: 0.0
            totalPriceCount += itemPrice

            // Calories show only when non-zero and when nutrition facts are off, since the
            // nutrition button takes their place in that case.
            if (prices[0].calories == null || prices[0].calories == 0.0) {
                caloriesEnabled = false
            } else {

                if (item.nutritionFactsEnabled != true) {
                    caloriesEnabled = true

                    if (priceEnabled) {
                        val smallCircleImageView = addImageView(R.drawable.doticon)
                        smallCircleImageView.layoutParams.width = 4
                        smallCircleImageView.layoutParams.height = 4
                        smallCircleImageView.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                        requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(smallCircleImageView)
                    }

                    val caloryrImageView = addImageView(R.drawable.ico_calories)
                    caloryrImageView.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                    requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(caloryrImageView)

                    // The shop's unit picks the label. A whole value that isInteger accepts prints
                    // without decimals (250.0 becomes "250"). Other values go through %s, so 250.5
                    // prints as "250.5".
                    val caloryTextView: String = if (ShopManager.shop?.options?.caloriesUnit == "cal") {
                        if (isInteger(prices[0].calories ?: 0.0)) {
                            "${(prices[0].calories ?: 0.0).toInt()} ${getString(R.string.calories)}"
                        } else {
                            String.format("%s ", prices[0].calories ?: 0.0) + getString(R.string.calories)
                        }
                    } else {
                        if (isInteger(prices[0].calories ?: 0.0)) {
                            "${(prices[0].calories ?: 0.0).toInt()} ${getString(R.string.kilocalories)}"
                        } else {
                            String.format("%s ", prices[0].calories ?: 0.0) + getString(R.string.kilocalories)
                        }
                    }

                    val caloryTextViewItem = addTextView(caloryTextView)
                    caloryTextViewItem.text = caloryTextView;

                    requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(caloryTextViewItem)
                } else {
                    caloriesEnabled = false
                }
            }
        }

        // The nutrition button needs a separator only when a price or calories entry is already in
        // the row.
        if (item.nutritionFactsEnabled != null && item.nutritionFactsEnabled == true) {
            nutritionEnabled = true

            if (priceEnabled || caloriesEnabled) {
                val smallCircleImageView = addImageView(R.drawable.doticon)
                smallCircleImageView.layoutParams.width = 4
                smallCircleImageView.layoutParams.height = 4
                smallCircleImageView.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(smallCircleImageView)
            }

            // With a null root the inflated view's own XML layout params are dropped, which is why
            // params are built and assigned below.
            @SuppressLint("InflateParams") val nutritionView = LayoutInflater.from(requireContext()).inflate(R.layout.nutritionbutton, null)
            val textView = nutritionView.findViewById<TextView>(R.id.nutritionText)

            textView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            nutritionView.setOnClickListener {
                animateElastic(it, 0.9f, ShowNutritionFactsAction(this))
            }

            // The card colour is getHSLColor's variant of the theme background colour with 0.04f,
            // turned back into a colour.
            val color = ColorUtils.HSLToColor(getHSLColor(Color.parseColor(ShopManager.themesOptions?.itemDetailBackgroundColor), 0.04f))
            nutritionView.findViewById<CardView>(R.id.nutritionCard).setCardBackgroundColor(color)

            val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            layoutParams.setMargins(8, 6, 6, 4)
            layoutParams.gravity = Gravity.CENTER

            nutritionView.layoutParams = layoutParams

            if (ShopManager.biggerTypeOption) {
                nutritionView.findViewById<TextView>(R.id.nutritionText).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.highlight) + 4)
            } else {
                nutritionView.findViewById<TextView>(R.id.nutritionText).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.highlight))
            }

            requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(nutritionView)
        } else {
            nutritionEnabled = false
        }

        // Preparation time is skipped when it is null or 0.0. The dot goes in front of it if any
        // earlier entry is in the row.
        if (item.preparationTime != null && item.preparationTime != 0.0) {
            timeEnabled = true

            if (nutritionEnabled || priceEnabled || caloriesEnabled) {
                val smallCircleImageView = addImageView(R.drawable.doticon)
                smallCircleImageView.layoutParams.width = 4
                smallCircleImageView.layoutParams.height = 4
                smallCircleImageView.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(smallCircleImageView)
            }

            val minutesView = addImageView(R.drawable.ico_minutes)
            minutesView.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(minutesView)

            val entityPreparationTime = item.preparationTime ?: 0.0
            val minuteText = if (isInteger(entityPreparationTime)) {
                entityPreparationTime.toInt().toString() + " " + requireContext().getString(R.string.minute)
            } else {
                String.format("%s ", entityPreparationTime) + requireContext().getString(R.string.minute)
            }

            val minutesTextView = addTextView(minuteText)

            requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(minutesTextView)
        } else {
            timeEnabled = false
        }

        // This call must come after the four flags are settled, because its placement rules depend
        // on them.
        initIngredientWarnings()

        // The first total needs no multiplication because quantityCount is still 1 here.
        val totalPrice = EntityPrice()
        totalPrice.value = totalPriceCount

        requireView().findViewById<TextView>(R.id.totalPrice).text = ShopManager.getPriceString(totalPrice)
        requireView().findViewById<TextView>(R.id.quantity).text = quantityCount.toString()

        if (quantityCount == 1) {
            requireView().findViewById<ImageView>(R.id.decrease).alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.decrease).alpha = 1f
        }

        // A zero delta leaves the unit total alone and only redraws the total for the new
        // quantity. For example, a unit total of 10.0 going from 2 to 3 units shows 30.0.
        requireView().findViewById<ImageView>(R.id.increase).setOnClickListener {
            quantityCount++
            modifierPricesChanged(0.0, true)
            requireView().findViewById<TextView>(R.id.quantity).text = quantityCount.toString()

            if (quantityCount == 1) {
                requireView().findViewById<ImageView>(R.id.decrease).alpha = 0.5f
            } else {
                requireView().findViewById<ImageView>(R.id.decrease).alpha = 1f
            }
        }

        // Taps at quantity 1 are ignored, which keeps the count at 1 or more.
        requireView().findViewById<ImageView>(R.id.decrease).setOnClickListener {
            if (quantityCount > 1) {
                quantityCount--
                modifierPricesChanged(0.0, false)
                requireView().findViewById<TextView>(R.id.quantity).text = quantityCount.toString()

                if (quantityCount == 1) {
                    requireView().findViewById<ImageView>(R.id.decrease).alpha = 0.5f
                } else {
                    requireView().findViewById<ImageView>(R.id.decrease).alpha = 1f
                }
            }
        }
    }

    /**
     * Places the ingredient warning icons. A non-empty list of fewer than 4 goes inline in
     * caloryTimeContainer when the price is not in that row, or when only price and time are.
     * Otherwise, and whenever labels are displayed, the icons go into rows in
     * moreIngredientWarningsContainer. When labels are hidden, additives are not drawn one by one:
     * they are collected and shown as a single additives icon whose tooltip lists them.
     */
    private fun initIngredientWarnings() {
        val warnText = ArrayList<String>()

        if (item.ingredientWarnings != null) {
            // The leading dot needs the same short-list condition as inline placement, and
            // additionally that something is already in the row. Inline icons with an empty row
            // therefore get no dot.
            if (priceEnabled && timeEnabled && !caloriesEnabled && !nutritionEnabled && item.ingredientWarnings!!.size < 4 && item.ingredientWarnings!!.isNotEmpty() || item.ingredientWarnings!!.size < 4 && item.ingredientWarnings!!.isNotEmpty() && !priceEnabled && (timeEnabled || caloriesEnabled || nutritionEnabled)) {
                val warningIcon = addImageView(R.drawable.doticon)

                warningIcon.layoutParams.width = 4
                warningIcon.layoutParams.height = 4
                warningIcon.setColorFilter(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(warningIcon)
            }

            var horizontalLayout = createRow()

            for ((index, ingredient) in item.ingredientWarnings!!.withIndex()) {

                // The !! requires shop, options and displayIGLabels to be non-null whenever there
                // are warnings. Additives with labels hidden go into warnText and are handled
                // after the loop.
                if (FDIngredients.isAdditive(getNameWithUnderscore(ingredient)) && !ShopManager.shop?.options?.displayIGLabels!!) {
                    warnText.add(getNameWithUnderscore(ingredient))
                } else {
                    // When labels are displayed, an additive is drawn with the generic additives
                    // icon but keeps its own label text.
                    val ig = if (FDIngredients.isAdditive(getNameWithUnderscore(ingredient))) "additives" else ingredient
                    val imageView = FDIngredients.getIngredientView(requireContext(), ig, Utils.iconSizeForScreens(15),ShopManager.biggerTypeOption, Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

                    if (imageView != null) {
                        var textToappend = ""
                        // Each warning name, with underscores, must match a string resource.
                        // getIdentifier returns 0 for a missing one, and getString(0) throws.
                        val resourceId = requireActivity().resources.getIdentifier(getNameWithUnderscore(ingredient), "string", requireActivity().packageName)
                        textToappend = requireActivity().getString(resourceId).capitalize(Locale.getDefault())

                        if (!ShopManager.shop?.options?.displayIGLabels!!) {
                            // Without visible labels, a tap shows the name in a tooltip. The text
                            // travels in a Ref.ObjectRef.
                            imageView.setOnClickListener {
                                animateElastic(it, 0.9f, IngredientTextTooltip(this, it, Ref.ObjectRef<String>().apply { element = textToappend }))
                            }
                        }

                        if (item.ingredientWarnings!!.size < 4 && item.ingredientWarnings!!.isNotEmpty() && !priceEnabled || priceEnabled && timeEnabled && !caloriesEnabled && !nutritionEnabled && item.ingredientWarnings!!.size < 4 && item.ingredientWarnings!!.isNotEmpty()) {
                            // Inline placement happens only while labels are hidden; with labels,
                            // even a short list goes into the rows.
                            if (!ShopManager.shop?.options?.displayIGLabels!!) {
                                requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(imageView)
                                if (textToappend.isNotEmpty() && ShopManager.shop?.options?.displayIGLabels!!) {
                                    requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(addTextView(textToappend))
                                }
                                requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).visibility = GONE
                            } else {
                                horizontalLayout.addView(imageView)
                                if (textToappend.isNotEmpty() && ShopManager.shop?.options?.displayIGLabels!!) {
                                    horizontalLayout.addView(addTextView(textToappend))
                                }
                                if (index == 0) {
                                    requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).visibility = VISIBLE
                                    requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).orientation = LinearLayout.VERTICAL
                                }

                                // A row is flushed at index 3, 6, 9 and so on, and at the last
                                // index. Seven warnings give a first row with indexes 0–3 and a
                                // second with 4–6, so the first row holds four icons and later
                                // rows three.
                                if (index % 3 == 0 && index != 0 || index == item.ingredientWarnings!!.size - 1) {
                                    requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).addView(horizontalLayout)
                                    horizontalLayout = createRow()
                                }
                            }
                        } else {

                            horizontalLayout.addView(imageView)
                            if (textToappend.isNotEmpty() && ShopManager.shop?.options?.displayIGLabels!!) {
                                horizontalLayout.addView(addTextView(textToappend))
                            }
                            if (index == 0) {
                                requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).visibility = VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).orientation = LinearLayout.VERTICAL
                            }

                            if (index % 3 == 0 && index != 0 || index == item.ingredientWarnings!!.size - 1) {
                                requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).addView(horizontalLayout)
                                horizontalLayout = createRow()
                            }
                        }

                    }

                }
            }

            // When the last warning was an additive collected into warnText, the final row was
            // never flushed, so any icons left in it are added here.
            if (horizontalLayout.childCount > 0) {
                requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).addView(horizontalLayout)
            }
        }

        // Resolved additive names are joined with ", " after every entry except the last, so three
        // names become "A, B, C".
        var additivesText = ""

        for ((index, ingredients) in warnText.withIndex()) {

            val stringResourceId = FDIngredients.getResId(getNameWithUnderscore(ingredients), R.string::class.java)

            if (stringResourceId != -1) {
                additivesText += requireContext().getString(stringResourceId)
            }

            if (index in 0 until warnText.size - 1) {
                additivesText += ", "
            }
        }

        // The single additives icon goes inline when the full warning list, additives included,
        // has fewer than 4 entries, and into the rows container otherwise. warnText is filled only
        // inside the null check above, so the !! here cannot fail.
        if (warnText.isNotEmpty()) {
            val imageView = FDIngredients.getIngredientView(requireContext(), "additives", Utils.iconSizeForScreens(15),ShopManager.biggerTypeOption, Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

            if (imageView != null) {
                imageView.setOnClickListener {
                    animateElastic(it, 0.9f, AdditivesTooltip(this, it, Ref.ObjectRef<String>().apply { element = additivesText }))
                }

                if (item.ingredientWarnings!!.size < 4) {
                    requireView().findViewById<LinearLayout>(R.id.caloryTimeContainer).addView(imageView)
                    requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).visibility = GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).visibility = VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.moreIngredientWarningsContainer).addView(imageView)
                }
            }
        }
    }

    /**
     * Each row is a full-width horizontal LinearLayout that centres its icons.
     */
    private fun createRow(): LinearLayout {
        val horizontalLayout = LinearLayout(context)

        horizontalLayout.orientation = LinearLayout.HORIZONTAL
        horizontalLayout.gravity = Gravity.CENTER

        horizontalLayout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return horizontalLayout
    }

    /**
     * Badges for known property strings are added in list order, and unknown strings are skipped
     * by continue. The title is added last, so it follows the badges. entityProperties must be
     * non-null whenever the item has a name.
     */
    private fun initEntityProperties() {
        val textView = addItemTitle()
        for (entityProperty in item.entityProperties!!) {
            @DrawableRes val resId: Int = when (entityProperty) {
                "signature" -> R.drawable.signature
                "new" -> R.drawable.newbig
                "special-presentation" -> R.drawable.special_presentation
                else -> continue
            }

            val imageView = ImageView(context)
            imageView.setImageResource(resId)

            val layoutParams: LinearLayout.LayoutParams

            if (ShopManager.biggerTypeOption) {
                layoutParams = LinearLayout.LayoutParams(requireContext().resources.getDimension(R.dimen._17sdp).toInt(), requireContext().resources.getDimension(R.dimen._17sdp).toInt())
            } else {
                layoutParams = LinearLayout.LayoutParams(requireContext().resources.getDimension(R.dimen._15sdp).toInt(), requireContext().resources.getDimension(R.dimen._15sdp).toInt())
            }

            layoutParams.setMargins(4, 4, 4, 4)
            layoutParams.gravity = Gravity.CENTER

            imageView.layoutParams = layoutParams

            requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).addView(imageView)
        }
        requireView().findViewById<LinearLayout>(R.id.itemTitleContainer).addView(textView)
    }

    /**
     * The add flag is not used; the direction comes from comparing prices. With itemPrice 10.0,
     * choosing 12.0 adds 2.0 to the total, and choosing 8.0 subtracts 2.0. An equal price
     * subtracts 0.0. itemPrice is updated last so the next change is measured from the new price.
     */
    override fun pricesChanged(price: Double, add: Boolean) {
        // Replace the item price and shift the total by the difference
        if (itemPrice < price) {
            modifierPricesChanged(price - itemPrice, true)
        } else {
            modifierPricesChanged(itemPrice - price, false)
        }
        itemPrice = price
    }

    /**
     * Moves the unit total by the delta and redraws the shown total as unit total × quantity. The
     * quantity buttons also call it with a zero delta just to redraw.
     */
    override fun modifierPricesChanged(price: Double, add: Boolean) {
        if (add) {
            totalPriceCount += price
        } else {
            totalPriceCount -= price
        }

        val totalPrice = EntityPrice()
        totalPrice.value = totalPriceCount * quantityCount
        requireView().findViewById<TextView>(R.id.totalPrice).text = ShopManager.getPriceString(totalPrice)
    }

    /**
     * The icon size is the pair's first value plus its second, or plus twice the second in
     * bigger-type mode. A pair of (30, 6) gives 36 px, or 42 px.
     */
    private fun addImageView(@DrawableRes imageResourceId: Int): ImageView {
        val imageView = ImageView(requireContext())
        imageView.setImageResource(imageResourceId)

        val iconSize = Utils.iconSizeForScreens(15)
        val layoutParams: LinearLayout.LayoutParams

        layoutParams = if (ShopManager.biggerTypeOption) {
            LinearLayout.LayoutParams(iconSize.first + iconSize.second * 2, iconSize.first + iconSize.second * 2)
        } else {
            LinearLayout.LayoutParams(iconSize.first + iconSize.second, iconSize.first + iconSize.second)
        }

        layoutParams.setMargins(4, 4, 4, 4)
        layoutParams.gravity = Gravity.CENTER
        imageView.layoutParams = layoutParams

        return imageView
    }

    /**
     * Builds a text view for HTML price text. Colours come from the font tags, so no text colour
     * is set here.
     */
    private fun addPriceText(string: String): TextView {
        val textView = TextView(requireContext())

        val systemLocale: Locale = Locale(ShopManager.defaultLanguage!!)
        textView.textLocale = systemLocale

        val custom_font = Utils.getFontSafely(requireContext(), R.font.nunito_sans)
        if (custom_font != null){
            textView.typeface = custom_font
        }


        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(requireContext(), arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.body2) + 4))
        } else {
            makeViewsDefault(requireContext(), arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.body2)), arrayListOf("body2"))
        }

        textView.text = Html.fromHtml(string)

        val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER

        layoutParams.setMargins(4, 4, 4, 4)

        textView.layoutParams = layoutParams

        return textView
    }

    /**
     * Builds a plain text view in the theme's detail text colour, with the same font and sizing
     * rules as addPriceText.
     */
    private fun addTextView(string: String): TextView {
        val textView = TextView(requireContext())

        val systemLocale: Locale = Locale(ShopManager.defaultLanguage!!)
        textView.textLocale = systemLocale

        textView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

        val custom_font = Utils.getFontSafely(requireContext(), R.font.nunito_sans)
        if (custom_font != null){
            textView.typeface = custom_font
        }


        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(requireContext(), arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.body2) + 4))
        } else {
            makeViewsDefault(requireContext(), arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.body2)), arrayListOf("body2"))
        }

        textView.text = string

        val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER

        layoutParams.setMargins(4, 4, 4, 4)

        textView.layoutParams = layoutParams

        return textView
    }

    /**
     * Raises the app bar's elevation to 30 px over 500 ms when the content scrolls away from the
     * top. Returning to the top cancels the animation and resets the elevation to 0. isExpanded
     * makes each of the two transitions happen once.
     */
    private fun initAppBar(){
        val elevationPx = 30f
        val propertyBackgroundColor = PropertyValuesHolder.ofFloat("elevation", elevationPx)
        val appBarAnimator = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<View>(R.id.app_bar), propertyBackgroundColor)

        appBarAnimator.duration = 500

        requireView().findViewById<OverscrollableNestedScrollView>(R.id.special_scroll).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, i, i2, i3, i4 ->
            if (i2 >= 1) {
                if (isExpanded) {
                    isExpanded = false

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) appBarAnimator.start()
                }
            } else {
                if (!isExpanded) {
                    isExpanded = true
                    appBarAnimator.cancel()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) requireView().findViewById<AppBarLayout>(R.id.app_bar).elevation = 0f
                }
            }
        })
    }

    /**
     * The "titleText" tag lets initItemDetailViews find this view later. The text is padded with
     * spaces only when the semibold font loads. In bigger-type mode the shop typeface, if set,
     * replaces that font.
     */
    private fun addItemTitle(): TextView {
        val textView = TextView(requireContext())

        textView.gravity = Gravity.CENTER

        textView.setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
        textView.tag = "titleText"
        val text = item.name!!.get(ShopManager.defaultLanguage!!)

        textView.text = text
        val custom_font = Utils.getFontSafely(requireContext(), R.font.nunito_sans_semibold)
        if (custom_font != null){
            textView.typeface = custom_font
            textView.text = " $text "
        }

        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(requireContext(), arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.title1) + 4))

            val ShopFontTypeface : Typeface? = ShopManager.shopFontTypeface
            if (ShopFontTypeface != null) textView.typeface = ShopFontTypeface
        } else {
            makeViewsDefault(requireContext(), arrayListOf(textView), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.title1)), arrayListOf("title1"))
        }

        val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        layoutParams.setMargins(4, 4, 4, 4)
        textView.layoutParams = layoutParams

        return textView
    }

    /**
     * Overscrolling the content scales headerView and treats app_bar as the header.
     */
    private fun initOverscrollScrollView(){
        requireView().findViewById<OverscrollableNestedScrollView>(R.id.special_scroll).setScaleCoefficient(800f)
        requireView().findViewById<OverscrollableNestedScrollView>(R.id.special_scroll).setScaleView(requireView().findViewById(R.id.headerView))
        requireView().findViewById<OverscrollableNestedScrollView>(R.id.special_scroll).setHeaderView(requireView().findViewById(R.id.app_bar))
    }

    /**
     * Applies theme colours: the background colour goes to the page, card and app bar, and as a
     * multiply filter to the detail background and note field. Text and button colours go to their
     * views. When the popup button colour equals the menu background colour, the getHSLColor
     * variant of it tints the add-to-cart button. Order controls are shown or hidden as one group
     * according to OrderManager.showOrderButtons.
     */
    private fun setThemeOptions() {
        ShopManager.themesOptions?.let { themesOptions ->
            if (!themesOptions.itemDetailBackgroundColor.isNullOrEmpty()){
                val filter = PorterDuffColorFilter(Color.parseColor(themesOptions.itemDetailBackgroundColor), PorterDuff.Mode.MULTIPLY)
                requireView().findViewById<ConstraintLayout>(R.id.backgroundColor).setBackgroundColor(Color.parseColor(themesOptions.itemDetailBackgroundColor))
                requireView().findViewById<CardView>(R.id.itemDetailCard).setCardBackgroundColor(Color.parseColor(themesOptions.itemDetailBackgroundColor))
                requireView().findViewById<ConstraintLayout>(R.id.itemDetailBackground).background.colorFilter = filter
                requireView().findViewById<EditText>(R.id.editText).background.colorFilter = filter
                requireView().findViewById<AppBarLayout>(R.id.app_bar).setBackgroundColor(Color.parseColor(themesOptions.itemDetailBackgroundColor))
            }

            if ("${themesOptions.itemDetailTextColor}".isNotEmpty())
            {
                requireView().findViewById<TextView>(R.id.description).setTextColor(Color.parseColor(themesOptions.itemDetailTextColor))
                requireView().findViewById<TextView>(R.id.recommendationsText).setTextColor(Color.parseColor(themesOptions.recommendationTextColor))
                requireView().findViewById<TextView>(R.id.quantity).setTextColor(Color.parseColor(themesOptions.itemDetailTextColor))
                requireView().findViewById<ImageView>(R.id.increase).setColorFilter(Color.parseColor(themesOptions.itemDetailAddButtonBackgroundColor))
                requireView().findViewById<ImageView>(R.id.decrease).setColorFilter(Color.parseColor(themesOptions.itemDetailAddButtonBackgroundColor))

                // The tinted note drawable replaces the editText background, so the colour filter
                // put on the previous background a few lines above no longer shows.
                val drawable = ResourcesCompat.getDrawable(resources, R.drawable.itemdetail_note, null)
                val wrappedDrawable = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(themesOptions.itemDetailTextColor))
                requireView().findViewById<EditText>(R.id.editText).background = wrappedDrawable
                requireView().findViewById<EditText>(R.id.editText).setHintTextColor(Color.parseColor(themesOptions.itemDetailTextColor))
                requireView().findViewById<EditText>(R.id.editText).setTextColor(Color.parseColor(themesOptions.itemDetailTextColor))
            }

            requireView().findViewById<TextView>(R.id.addtoCartButtonText).setTextColor(Color.parseColor(themesOptions.popupButtonTextColor))
            requireView().findViewById<TextView>(R.id.totalPrice).setTextColor(Color.parseColor(themesOptions.popupButtonTextColor))

            if (ShopManager.themesOptions?.popupButtonBackgroundColor != ShopManager.themesOptions?.menuBackgroundColor) {
                val filter = PorterDuffColorFilter(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor), PorterDuff.Mode.MULTIPLY)
                requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background.colorFilter = filter
            } else {
                val color = ColorUtils.HSLToColor(getHSLColor(Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor), 0.04f))
                val filter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).background.colorFilter = filter
            }
        }

        if (OrderManager.showOrderButtons(requireContext())) {
            requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).visibility = VISIBLE
            requireView().findViewById<EditText>(R.id.editText).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.increase).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.decrease).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.quantity).visibility = VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).visibility = GONE
            requireView().findViewById<EditText>(R.id.editText).visibility = GONE
            requireView().findViewById<ImageView>(R.id.increase).visibility = GONE
            requireView().findViewById<ImageView>(R.id.decrease).visibility = GONE
            requireView().findViewById<TextView>(R.id.quantity).visibility = GONE
        }
    }

    /**
     * Scales the fixed text views and the two stepper icons. The size list is given in the same
     * order as the view list: description, recommendations title, quantity, total and button text.
     * Bigger mode adds 4 px to each size and uses first plus second of the icon pair for the icon
     * size.
     */
    private fun checkBiggerFont() {
        val iconSize = Utils.iconSizeForScreens(23)

        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(requireContext(), arrayListOf(requireView().findViewById(R.id.description), requireView().findViewById(R.id.recommendationsText), requireView().findViewById(R.id.quantity), requireView().findViewById(R.id.totalPrice), requireView().findViewById(R.id.addtoCartButtonText)), arrayListOf(), arrayListOf(requireView().findViewById(R.id.increase), requireView().findViewById(R.id.decrease)), arrayListOf(iconSize.first + iconSize.second, iconSize.first + iconSize.second), arrayListOf(requireContext().resources.getDimension(R.dimen.body1) + 4, requireContext().resources.getDimension(R.dimen.title3) + 4, requireContext().resources.getDimension(R.dimen.button) + 4, requireContext().resources.getDimension(R.dimen.button) + 4, requireContext().resources.getDimension(R.dimen.button) + 4))

            val ShopFontTypeface : Typeface? = ShopManager.shopFontTypeface
            if (ShopFontTypeface != null) requireView().findViewById<TextView>(R.id.recommendationsText).typeface = ShopFontTypeface

            requireView().findViewById<EditText>(R.id.editText).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.placeholder) + 4)
        } else {
            makeViewsDefault(requireContext(), arrayListOf(requireView().findViewById(R.id.description), requireView().findViewById(R.id.recommendationsText), requireView().findViewById(R.id.quantity), requireView().findViewById(R.id.totalPrice), requireView().findViewById(R.id.addtoCartButtonText)), arrayListOf(), arrayListOf(requireView().findViewById(R.id.increase), requireView().findViewById(R.id.decrease)), arrayListOf(iconSize.first, iconSize.first), arrayListOf(requireContext().resources.getDimension(R.dimen.body1), requireContext().resources.getDimension(R.dimen.title3), requireContext().resources.getDimension(R.dimen.button), requireContext().resources.getDimension(R.dimen.button), requireContext().resources.getDimension(R.dimen.button)), arrayListOf("body1", "title3", "notchange", "notchange", "notchange"))

            requireView().findViewById<EditText>(R.id.editText).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.placeholder))
        }
    }

    /**
     * Listens for the "item-detail-fragment" action on the host activity. RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app. Registration is skipped if the fragment is
     * detached or the activity is finishing.
     */
    private fun initBroadcastReceiver() {
        receiver = ItemDetailReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("item-detail-fragment")

        if (isAdded && !requireActivity().isFinishing){
            activity?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Labels and styles one modifier section and returns the same view. A required set with
     * minimum 1 shows "required", and one with a larger minimum shows the minimum count. A
     * positive maximum shows the maximum count. required is read with !!, so every option set
     * passed in must have it set.
     */
    fun configureModifierLayoutTheme(modifiersLayout: View, optionSet: OptionSet): View {
        if (optionSet.required!!) {

            if (optionSet.minimum == 1){
                modifiersLayout.findViewById<StateButton>(R.id.required).setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                modifiersLayout.findViewById<StateButton>(R.id.required).setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                modifiersLayout.findViewById<StateButton>(R.id.required).setNormalStrokeColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                modifiersLayout.findViewById<StateButton>(R.id.required).setPressedStrokeColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

                modifiersLayout.findViewById<StateButton>(R.id.required).text = requireActivity().getString(R.string.required)
                modifiersLayout.findViewById<StateButton>(R.id.required).visibility = VISIBLE
            }else{
                if ((optionSet.minimum ?: 0) > 1){
                    modifiersLayout.findViewById<StateButton>(R.id.required).setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                    modifiersLayout.findViewById<StateButton>(R.id.required).setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                    modifiersLayout.findViewById<StateButton>(R.id.required).setNormalStrokeColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
                    modifiersLayout.findViewById<StateButton>(R.id.required).setPressedStrokeColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

                    modifiersLayout.findViewById<StateButton>(R.id.required).text = requireActivity().getString(R.string.min) + " " + optionSet.minimum.toString()
                    modifiersLayout.findViewById<StateButton>(R.id.required).visibility = VISIBLE
                }
            }
        }

        if ((optionSet.maximum ?: 0) > 0) {

            modifiersLayout.findViewById<StateButton>(R.id.minmax).setNormalTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            modifiersLayout.findViewById<StateButton>(R.id.minmax).setPressedTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            modifiersLayout.findViewById<StateButton>(R.id.minmax).setNormalStrokeColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))
            modifiersLayout.findViewById<StateButton>(R.id.minmax).setPressedStrokeColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

            modifiersLayout.findViewById<StateButton>(R.id.minmax).text = requireActivity().getString(R.string.max) + " " + optionSet.maximum.toString()
            modifiersLayout.findViewById<StateButton>(R.id.minmax).visibility = VISIBLE
        }

        if (ShopManager.biggerTypeOption) {
            modifiersLayout.findViewById<StateButton>(R.id.required).setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.highlight) + 2))
            modifiersLayout.findViewById<StateButton>(R.id.minmax).setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.highlight) + 2))
        } else {
            modifiersLayout.findViewById<StateButton>(R.id.required).setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.highlight)))
            modifiersLayout.findViewById<StateButton>(R.id.minmax).setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.highlight)))
        }

        modifiersLayout.findViewById<TextView>(R.id.modifiersName).setTextColor(Color.parseColor(ShopManager.themesOptions?.itemDetailTextColor))

        if (ShopManager.biggerTypeOption) {
            makeViewsBigger(requireContext(), arrayListOf(modifiersLayout.findViewById(R.id.modifiersName)), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.title3) + 4, requireContext().resources.getDimension(R.dimen.highlight) + 4))

            val ShopFontTypeface : Typeface? = ShopManager.shopFontTypeface
            if (ShopFontTypeface != null) modifiersLayout.findViewById<TextView>(R.id.modifiersName).typeface = ShopFontTypeface
        } else {
            makeViewsDefault(requireContext(), arrayListOf(modifiersLayout.findViewById(R.id.modifiersName)), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(requireContext().resources.getDimension(R.dimen.title3), requireContext().resources.getDimension(R.dimen.highlight)), arrayListOf("title3", "highlight"))
        }

        return modifiersLayout
    }

    /**
     * Clears adapters and child views from every modifier list, the recommended items list, the
     * prices list and the photo pager. Each view is looked up through the nullable view first,
     * because this also runs from onDestroy after the view may be gone.
     */
    private fun detachRecyclerViews() {
        if (modifiersLayouts.isNotEmpty()) {

            for (modifiersLayout in modifiersLayouts) {
                modifiersLayout.findViewById<RecyclerView>(R.id.modifiersRecyclerView).adapter = null
                modifiersLayout.findViewById<RecyclerView>(R.id.modifiersRecyclerView).removeAllViewsInLayout()
            }

            modifiersLayouts.clear()
        }

        if (view?.findViewById<View>(R.id.recommendedItemsRecyclerView) != null && requireView().findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView).adapter != null) {
            requireView().findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView).adapter = null
            requireView().findViewById<RecyclerView>(R.id.recommendedItemsRecyclerView).removeAllViewsInLayout()
        }

        if (view?.findViewById<View>(R.id.multiplePricesListRecyclerView) != null && requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).adapter != null) {
            requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).adapter = null
            requireView().findViewById<RecyclerView>(R.id.multiplePricesListRecyclerView).removeAllViewsInLayout()
        }

        if (view?.findViewById<View>(R.id.itemPhotosPager) != null && requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).adapter != null) {
            requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).adapter = null
            requireView().findViewById<ViewPagerFixed>(R.id.itemPhotosPager).removeAllViewsInLayout()
        }
    }

    /**
     * destroyView runs here a second time after onDestroyView. Unregistering the receiver again
     * throws IllegalArgumentException, which the catch records.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyView()
    }

    /**
     * Rewinds the visible page's video to the start whenever the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        System.gc()
        if (currentPosition == itemPosition) {
            if (!item.video.isNullOrEmpty()) {
                try {
                    requireView().findViewById<SimpleExoPlayerView>(R.id.backgroundVideoView).player?.seekTo(0)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * The button turns on only when a price is selected, every required set in modifiersMap has an
     * entry in the shared selection, and every selected set meets its minimum. For example, a set
     * with minimum 2 and one modifier picked keeps the button dimmed at 0.5 alpha.
     */
    fun enableOrDisableAddToCart() {
        var enabled = true

        modifiersMap.forEach { (optionSet: OptionSet, _) ->
            if (optionSet.required == true && !ItemActivity.selectedModifiers.containsKey(optionSet)) {
                enabled = false
            }
        }

        ItemActivity.selectedModifiers.forEach { (optionSet: OptionSet, _) ->
            if (optionSet.minimum != null && optionSet.minimum!! > ItemActivity.selectedModifiers[optionSet]!!.size) {
                enabled = false
            }
        }

        if (ItemActivity.selectedPrice != null && enabled) {
            requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).alpha = 1f
            requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).isEnabled = true
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).alpha = 0.5f
            requireView().findViewById<ConstraintLayout>(R.id.addtoCartButtonContainer).isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destroyView()
    }

    /**
     * Cleanup shared by onDestroyView and onDestroy. The cancellation is launched on this scope
     * because cancelAsyncJob is called from inside a coroutine, and it runs only while asyncJob is
     * still active.
     */
    private fun destroyView() {
        detachRecyclerViews()

        if (receiver != null) {
            try {
                activity?.unregisterReceiver(receiver)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        if (tooltip != null && tooltip!!.isShowing) tooltip!!.dismiss()

        try {
            if (asyncJob != null && asyncJob!!.isActive && !asyncJob!!.isCompleted) {
                launch {
                    cancelAsyncJob()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
