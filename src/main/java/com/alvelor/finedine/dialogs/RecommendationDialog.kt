/*
 * Shows a full-screen, non-cancelable popup with the given item's image and its name followed by
 * the added_cart string, plus a three-column grid of that item's recommended items, all colored
 * from ShopManager.themesOptions. The dialog is its own coroutine scope on Dispatchers.Default.
 * onActivityCreated styles the views, then launches prepareRecommendedItems, which queries Realm
 * off the main thread and posts the adapter back through ThreadUtils.runOnUiThread. The job is
 * cancelled in onDestroy, and both the background step and the posted UI step check isActive
 * before touching the context or views. Dismissing clears the Fresco caches and resets
 * FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.RecommendedItemsRecyclerViewAdapter
import com.alvelor.finedine.helpers.closeIfRecreatedWithout
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Entity
import com.deadline.statebutton.StateButton
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.analytics.FirebaseAnalytics

import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RecommendationDialog() : DialogFragment(), CoroutineScope {
    /**
     * Set only by the secondary constructor and not saved in the fragment's arguments or state, so
     * a recreated instance starts without it.
     */
    lateinit var item: Entity
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others; onDestroy
     * cancels it as a whole.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Coroutines launched here run on a background dispatcher, so every view change must be posted
     * back to the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    constructor(item: Entity) : this() {
        this.item = item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The framework recreates fragments through the no-argument constructor, which leaves item
        // unset; that state is handed to closeIfRecreatedWithout before any later callback reads
        // item.
        closeIfRecreatedWithout(::item.isInitialized)
    }

    // The recommendations still loading are dropped with the dialog
    override fun onDestroy() {
        // Cancelling before super.onDestroy makes the isActive checks in prepareRecommendedItems
        // false from this point on.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_recomendeditems, container)
        // The bottom-bar background is wrapped and tinted with the popup background color so the
        // window takes on the theme.
        val backgroundDrawable = ResourcesCompat.getDrawable(resources, R.drawable.bottombarbackground, null)!!
        val wrappedDrawable = DrawableCompat.wrap(backgroundDrawable)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor( ShopManager.themesOptions?.popupBackgroundColor))
        dialog?.window?.setBackgroundDrawable(wrappedDrawable)
        // The title bar is removed here, before DialogFragment attaches the returned view to the
        // dialog.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Back presses and outside touches do not close the dialog; the close button is the way
        // out.
        dialog?.setCancelable(false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        FirebaseAnalytics.getInstance(requireActivity()).logEvent(
            "recommendation_view",
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "RecommendationDialog")
            }
        )

        // Layout direction follows the shop's default language, so a right-to-left language
        // mirrors the layout.
        resources.configuration.setLayoutDirection(Locale(ShopManager.defaultLanguage))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        checkBiggerFont()
        // MULTIPLY blends the theme color into the existing background drawable instead of
        // replacing it.
        var mPorterDuffColorFilter = PorterDuffColorFilter(Color.parseColor( ShopManager.themesOptions?.popupBackgroundColor), PorterDuff.Mode.MULTIPLY)

        requireView().findViewById<ConstraintLayout>(R.id.consView).background.setColorFilter(mPorterDuffColorFilter)

        // The card color is derived from the popup background: Utils.getHSLColor returns HSL
        // components, which HSLToColor turns back into an ARGB int.
        var color = Utils.getHSLColor(Color.parseColor(ShopManager?.themesOptions?.popupBackgroundColor), 0.04f)

        mPorterDuffColorFilter = PorterDuffColorFilter(ColorUtils.HSLToColor(color), PorterDuff.Mode.MULTIPLY)
        requireView().findViewById<CardView>(R.id.backgroundColor).background.setColorFilter(mPorterDuffColorFilter)

        requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply {
            setNormalBackgroundColor(Color.parseColor(ShopManager?.themesOptions?.popupButtonBackgroundColor))
        }

        requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply {
            // The pressed background is the button color passed through Utils.manipulateColor with
            // 0.9f.
            setPressedBackgroundColor(Utils.manipulateColor(Color.parseColor(ShopManager?.themesOptions?.popupButtonBackgroundColor), 0.9f));
        }

        requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply {
            setNormalTextColor(Color.parseColor(ShopManager?.themesOptions?.popupButtonTextColor))
        }

        requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply {
            setPressedTextColor(Color.parseColor(ShopManager?.themesOptions?.popupButtonTextColor))
        }
        requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply{
            // Closing dismisses the dialog and also finishes the hosting activity.
            setOnClickListener{
                dialog?.dismiss()
                requireActivity().finish()
            }
        }
        requireView().findViewById<TextView>(R.id.recommendationsText).apply {
            setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }
        
        requireView().findViewById<ImageView>(R.id.imageView11).apply {
            setColorFilter(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }

        requireView().findViewById<TextView>(R.id.itemName).apply {
            // The name is looked up by ShopManager.defaultLanguage; that value is force-unwrapped,
            // so a null language throws here.
            text = "${item.name?.get(ShopManager.defaultLanguage!!)} ${requireContext().getString(R.string.added_cart)}"
        }

        requireView().findViewById<TextView>(R.id.itemName).apply {
            setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        }

        // With no image, or an empty image string, cardImageView keeps whatever the layout gives
        // it.
        item.image?.let { image ->
            if (image.isNotEmpty()) {
                // Prefer the locally cached square image outside demo and preview modes
                val cachedFile = File("${requireContext().applicationContext.filesDir.path}/sq-${Utils.getImageName(image)}")
                if (cachedFile.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
                    requireView().findViewById<SimpleDraweeView>(R.id.cardImageView).apply {
                        setImageURI(Utils.getMediaUriFromFile(cachedFile), requireContext())
                    }
                } else {
                    requireView().findViewById<SimpleDraweeView>(R.id.cardImageView).apply {
                        // Otherwise the image loads remotely from imgixURL, the image path, and
                        // squareImageParams as the query string.
                        setImageURI("${FinedineApplication.imgixURL}$image?${FinedineApplication.squareImageParams}", requireContext())
                    }
                }
            }
        }


        // Runs on Dispatchers.Default through this dialog's job, so onDestroy cancels it.
        launch {
            prepareRecommendedItems()
        }
    }

    /**
     * Sets the font sizes for the two text views and the close button, in pixels, depending on
     * ShopManager.biggerTypeOption.
     */
    private fun checkBiggerFont(){

        if (ShopManager.biggerTypeOption) {
            val viewsElements = listOf<TextView>(
                requireView().findViewById<TextView>(R.id.recommendationsText),
                requireView().findViewById<TextView>(R.id.itemName)
            )

            // Each size pairs by position with viewsElements; title3 plus 4 pixels, so a title3 of
            // 20px becomes 24px for both texts.
            val viewsSize = listOf(
                requireContext().resources.getDimension(R.dimen.title3) + 4f,
                requireContext().resources.getDimension(R.dimen.title3) + 4f
            )


            // Only the view list and the size list carry values; the other lists are passed empty.
            Utils.makeViewsBigger(
                requireContext(),
                ArrayList(viewsElements),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(viewsSize)
            )

            // The shop typeface is applied to recommendationsText only, and only in the
            // bigger-text branch.
            ShopManager.shopFontTypeface?.let {
                requireView().findViewById<TextView>(R.id.recommendationsText).apply {
                    typeface = it
                }
            }
            requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply {
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels; the button
                // also grows by 4 pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@RecommendationDialog.resources.getDimension(R.dimen.button) + 4f)
            }
        } else {
            val viewsElements = listOf<TextView>(
                requireView().findViewById<TextView>(R.id.recommendationsText),
                requireView().findViewById<TextView>(R.id.itemName)

            )

            val viewsSize = listOf(
                requireContext().resources.getDimension(R.dimen.title3),
                requireContext().resources.getDimension(R.dimen.title3)
            )

            // Paired by position with viewsElements: "title3" goes with recommendationsText and
            // "notchange" with itemName.
            val typeFonts = listOf<String>("title3", "notchange")

            Utils.makeViewsDefault(
                requireContext(),
                ArrayList(viewsElements),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(viewsSize),
                ArrayList(typeFonts)
            )

            requireView().findViewById<StateButton>(R.id.closeButtonIcon).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@RecommendationDialog.resources.getDimension(R.dimen.button))
            }
        }
    }

    /**
     * coroutineScope with async and await runs the block and returns its result: true when it
     * finishes, false when the scope was cancelled before an adapter was built.
     */
    private suspend fun prepareRecommendedItems(): Boolean {
        return coroutineScope {
            async {
                // A null or empty list skips Realm entirely and takes the branch that hides the
                // header and grid.
                if (item.recommendedItems != null && item.recommendedItems!!.size != 0) {
                    // A Realm instance belongs to the thread that opened it; it is closed on this
                    // same background thread on the early-return path and after the branch below.
                    val realm = Realm.getDefaultInstance()
                    // Loads every Entity whose id is one of the recommended ids.
                    val items: RealmResults<Entity>? = realm.where(Entity::class.java).`in`("id", item.recommendedItems!!.toTypedArray()).findAll()
                    if(items != null) {

                        // copyFromRealm detaches the objects, so the adapter can still read them
                        // after realm.close and on the UI thread.
                        val copyRealmObjects = realm.copyFromRealm(items)
                        val recomendedItems: ArrayList<Entity> = ArrayList<Entity>(copyRealmObjects)

                        // A dialog closed while the query ran has no context left to show them in
                        if (!isActive) { realm.close(); return@async false }
                        // The adapter receives the source item and this dialog alongside the
                        // copied recommendations.
                        val adapter = RecommendedItemsRecyclerViewAdapter(requireContext(), activity!!, item, recomendedItems, this@RecommendationDialog)

                        ThreadUtils.runOnUiThread {
                            // runOnUiThread posts the block to run later, so cancellation is
                            // checked again before views are touched.
                            if (!this@RecommendationDialog.isActive) return@runOnUiThread

                            // Recommendations are laid out three per row.
                            view?.findViewById<RecyclerView>(R.id.recomendedItems)?.layoutManager = GridLayoutManager(requireContext(), 3)


                            // When none of the ids matched a stored entity, the adapter is still
                            // attached but the header and grid are hidden.
                            if(recomendedItems.size == 0) {


                                view?.findViewById<RecyclerView>(R.id.recomendedItems)?.adapter = adapter
                                view?.findViewById<RecyclerView>(R.id.recomendedItems)?.hasFixedSize()
                                view?.findViewById<TextView>(R.id.recommendationsText)?.visibility = View.GONE
                                view?.findViewById<RecyclerView>(R.id.recomendedItems)?.visibility = View.GONE
                            }else{

                                requireView().findViewById<TextView>(R.id.recommendationsText).visibility = View.VISIBLE
                                view?.findViewById<RecyclerView>(R.id.recomendedItems)?.visibility = View.VISIBLE
                                view?.findViewById<RecyclerView>(R.id.recomendedItems)?.adapter = adapter
                                view?.findViewById<RecyclerView>(R.id.recomendedItems)?.hasFixedSize()
                            }

                        }
                    }else{
                        // If the query returns null, the UI is updated only to hide the header and
                        // grid.
                        ThreadUtils.runOnUiThread {


                            view?.findViewById<TextView>(R.id.recommendationsText)?.visibility = View.GONE
                            view?.findViewById<RecyclerView>(R.id.recomendedItems)?.visibility = View.GONE
                        }
                    }
                    realm.close()

                } else {
                    val recomendedItems: ArrayList<Entity> = ArrayList<Entity>()
                    // The adapter here is built from an empty list, and the header and grid end up
                    // hidden.
                    if (!isActive) return@async false
                    val adapter = RecommendedItemsRecyclerViewAdapter(requireContext(), activity!!, item, recomendedItems, this@RecommendationDialog)

                    ThreadUtils.runOnUiThread {
                        if (!this@RecommendationDialog.isActive) return@runOnUiThread
                        view?.findViewById<RecyclerView>(R.id.recomendedItems)?.layoutManager = GridLayoutManager(requireContext(), 3)
                        view?.findViewById<RecyclerView>(R.id.recomendedItems)?.adapter = adapter
                        view?.findViewById<RecyclerView>(R.id.recomendedItems)?.hasFixedSize()
                        view?.findViewById<RecyclerView>(R.id.recomendedItems)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.recommendationsText)?.visibility =View.GONE
                    }


                }
                // Reached on every path that was not cancelled, whether or not any recommendations
                // were shown.
                true
            }.await()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the flag marks that no dialog is showing any more.
        FinedineApplication.dialogShowing = false
        // Drops Fresco's memory and disk caches, then asks the JVM to collect garbage.
        Fresco.getImagePipeline().clearCaches()
        System.gc()
        super.onDismiss(dialog)
    }



}
