/*
 * Builds a feedback form at runtime from the first published FeedbackForm stored in Realm and
 * shows it as a themed dialog. A title, then one question label and one input widget per question,
 * are added to the feedbackLayer container, and each widget's listener writes its answer into a
 * list that runs parallel to the question list. The send button checks mandatory answers in
 * question order. It then builds a FeedbackResult and either saves it to Realm through the view
 * model for later bulk sending when offline, or sends it online and waits for the view model's
 * State LiveData. onActivityCreated must fill answers and questionList before the widgets and
 * button are built, because every listener indexes into both lists.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvelor.fdalertpopup.FDAlertPopup
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.FeedbackBulkResult
import com.alvelor.finedine.models.FeedbackForm
import com.alvelor.finedine.models.FeedbackFormQuestion
import com.alvelor.finedine.models.FeedbackResult
import com.alvelor.finedine.models.FeedbackResultItem
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.FeedbackViewModel
import com.deadline.statebutton.StateButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.willy.ratingbar.ScaleRatingBar
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * onCreateView only styles the dialog window; all form content is built in onActivityCreated, once
 * the view returned here exists and requireView can find its children.
 */
class FeedbackDialog : DialogFragment() {

    /**
     * Holds one answer per question, in questionList order. Each entry starts as "" and becomes a
     * String for text and smiley questions, a Boolean for bool questions, or a Float for rating
     * questions. Validation and submission both use toString(), so only an empty string counts as
     * unanswered: a false answer becomes "false" and a rating of 3 becomes "3.0".
     */
    private lateinit var answers: ArrayList<Any>
    /**
     * Holds the result most recently handed to the view model for online sending; it is assigned
     * just before sendOnlineFeedbackForms is called.
     */
    private var feedbackResult: FeedbackResult? = null
    private lateinit var feedbackViewModel: FeedbackViewModel
    /**
     * The loader shown while an online send is in flight. handleResponse dismisses it on success
     * and passes it to Utils.showAPIError on error. The offline path uses a local loader instead
     * and never sets this field.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Unmanaged copies produced by copyFromRealm, so the click and text listeners can read
     * question fields without holding a live Realm query.
     */
    private lateinit var questionList: List<FeedbackFormQuestion>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_feedback, container)
        // Removes the dialog's title bar. Window features must be requested before the window's
        // content is set, which is why this is done here and not in onActivityCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The background drawable is wrapped so that the tint applies to the wrapper rather than
        // to the raw resource. It is then tinted with the theme's popup background colour.
        val background =
            DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.dialogbackground, null)!!)
        DrawableCompat.setTint(
            background,
            Color.parseColor(ShopManager.themesOptions?.popupBackgroundColor)
        )
        dialog?.window?.setBackgroundDrawable(background)
        dialog?.window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        // Back can cancel the dialog, but taps outside it cannot. Besides back, the close button
        // and the delayed dismiss after a send are the only ways the dialog closes.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the app-wide dialogShowing flag on every dismissal, whether it comes from back,
        // the close button or the delayed close after sending.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }

    /**
     * Forwards each State emitted by feedbackViewModel.stateLiveData to handleResponse. It is
     * registered in onActivityCreated with this fragment as the lifecycle owner.
     */
    private val observer = Observer<State> {
        handleResponse(it)
    }

    /**
     * Adds the fragment through a transaction committed with commitAllowingStateLoss, so showing
     * it after the host saved its state does not throw. Any IllegalStateException that is still
     * raised is recorded in Crashlytics, and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets layout direction from the default language's locale, so a right-to-left language
        // mirrors the dialog. With no default language, the current direction is kept.
        if(ShopManager.defaultLanguage != null) {
            resources.configuration.setLayoutDirection(Locale(ShopManager.defaultLanguage))
        }

        val displayMetrics = requireActivity().applicationContext.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // In landscape the window is a square of 90% of smallestScreenSize. In portrait it is that
        // wide and 90% of the screen height tall. For example, with smallestScreenSize 1000 and a
        // screen height of 2000, portrait gives 900 x 1800.
        if (screenHeight < screenWidth) {
            dialog?.window?.setLayout(
                (FinedineApplication.smallestScreenSize * 0.90).toInt(),
                (FinedineApplication.smallestScreenSize * 0.90).toInt()
            )
        } else {
            dialog?.window?.setLayout(
                (FinedineApplication.smallestScreenSize * 0.90).toInt(),
                (screenHeight * 0.9).toInt()
            )
        }

        // Both lists are reset before anything reads them, and one "" is added per question so
        // that answer indices line up with question indices. With no published form, both lists
        // stay empty and the dialog shows only the close and send buttons.
        answers = ArrayList()
        questionList = ArrayList()
        val realm = Realm.getDefaultInstance()
        var feedbackForm =
            realm.where(FeedbackForm::class.java).equalTo("published", true).findFirst()
        feedbackForm?.questions?.let {
            questionList = realm.copyFromRealm(it)
            for (item in questionList) {
                answers.add("")
            }
        }

        // The published form is queried again here for its header text. findFirst returns null
        // when no published form exists, and the header, analytics and title steps are then
        // skipped.
        feedbackForm =
            realm.where(FeedbackForm::class.java).equalTo("published", true).findFirst()
        feedbackForm?.headerText?.let {

            // The header text is looked up in the default language; when no default language is
            // set or the header lacks that language, no title is added.
            val headerTitle = ShopManager.defaultLanguage?.let { lang -> it.get(lang) }
            if (headerTitle != null) {
                val titleBox = addTitleView(headerTitle)
                requireView().findViewById<LinearLayout>(R.id.feedbackLayer).addView(titleBox)
                titleBox.requestLayout()
            }
        }


        // Logs a feedback_form_view analytics event carrying the form's id and name, but only when
        // a published form was found.
        feedbackForm?.let {

            val params = android.os.Bundle()
            params.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "FeedbackDialog"
            )
            params.putString("feedback_form_id", it.id)
            params.putString("feedback_form_name", it.name)
            FirebaseAnalytics.getInstance(requireActivity())
                .logEvent("feedback_form_view", params)
        }


        // Question views are added after the title so the title stays on top of the container. The
        // send button is wired afterwards; its handler reads the answers filled in by the views'
        // listeners.
        addQuestionViews()
        submitButton()

        requireView().findViewById<View>(R.id.closeButtonContainer).setOnClickListener {
            dialog?.dismiss()
        }
        requireView().findViewById<ImageView>(R.id.closeButtonIcon).setColorFilter(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        // ViewModelProvider(this) scopes the view model to this fragment. Observing with this as
        // owner stops updates once the fragment is destroyed.
        feedbackViewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)
        feedbackViewModel.stateLiveData.observe(this,observer)

        // Resets the shared bulkFeedbackCalled flag to false each time the dialog's content is
        // built.
        ShopManager.bulkFeedbackCalled= false
    }

    /**
     * Reacts only to Success and Error. On success it closes the loader, shows a success popup,
     * and after 3000 ms dismisses both the popup and the dialog. On error, Utils.showAPIError
     * receives the loader and the error's action. Any other State is ignored.
     */
    private fun handleResponse(state: State) {
        if (state is State.Success) {

            progressDialog?.dismiss()
            val popup = FDAlertPopup(requireActivity() as AppCompatActivity).setTitleText(
                        requireActivity().getString(R.string.feedback_was_sent_successfully)
                    )
                    .setLottieResource(R.raw.lottiesuccess).show()
            // Handler() binds to the current thread's looper. LiveData delivers observer calls on
            // the main thread, so the delayed dismiss also runs there.
            Handler().postDelayed(
                {
                    popup?.dismiss()
                    dialog?.dismiss()
                },
                3000L
            )


        } else if (state is State.Error) {
            Utils.showAPIError(
                requireActivity(),
                state.errorState.errorBody, progressDialog, state.errorState.action
            )
        }
    }
    /**
     * For each question with a known type, two views are added: a label tagged with the question's
     * id, and an input tagged with its list index. The id tag lets the send handler find the label
     * to scroll to it and recolour it. A question with a null or unknown type adds nothing but
     * still keeps its "" slot in answers.
     */
    private fun addQuestionViews() {
        for ((index, item) in questionList.withIndex()) {
            item.type?.let {
                when (it) {
                    "text" -> {
                        val questionView = addTextView(item)
                        questionView.tag = item.id
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer)
                            .addView(questionView)
                        val inputView = addInputView(item)
                        inputView.tag = index
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer).addView(
                            inputView
                        )
                    }
                    "smiley" -> {
                        val questionView = addTextView(item)
                        questionView.tag = item.id
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer)
                            .addView(questionView)
                        val smileyBar = addSmileyBar(item)
                        smileyBar.tag = index
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer).addView(
                            smileyBar
                        )
                    }
                    "bool" -> {
                        val questionView = addTextView(item)
                        questionView.tag = item.id
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer)
                            .addView(questionView)
                        // The bool buttons are added only when the question text in the default
                        // language is non-empty. If there is no default language, the buttons are
                        // not added either, although the label above them always is.
                        val BoolQuestionView = boolQuestionView(item)
                        BoolQuestionView.tag = index
                        item.question?.let {
                            if (ShopManager.defaultLanguage?.let { lang -> it.get(lang) }?.isNotEmpty() == true)
                                requireView().findViewById<LinearLayout>(R.id.feedbackLayer).addView(
                                    BoolQuestionView
                                )
                        }

                    }
                    "rating" -> {
                        val questionView = addTextView(item)
                        questionView.tag = item.id
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer)
                            .addView(questionView)
                        val ratingBar = addRatingBar(item)
                        ratingBar.tag = index
                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer).addView(
                            ratingBar
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Themes the send button from popup colours and installs the click handler that validates
     * answers and submits them.
     */
    private fun submitButton() {

        requireView().findViewById<StateButton>(R.id.sendButton).setPressedBackgroundColor(
            Utils.manipulateColor(
                Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor), 0.8f
            )
        )
        requireView().findViewById<StateButton>(R.id.sendButton).setNormalBackgroundColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        requireView().findViewById<StateButton>(R.id.sendButton)
            .setNormalTextColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonTextColor
                )
            )
        requireView().findViewById<StateButton>(R.id.sendButton).setPressedTextColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonTextColor
            )
        )
        requireView().findViewById<StateButton>(R.id.sendButton).setNormalStrokeColor(
            Color.parseColor(
                ShopManager.themesOptions?.popupButtonBackgroundColor
            )
        )
        requireView().findViewById<StateButton>(R.id.sendButton).setText(getString(R.string.submit))
        requireView().findViewById<StateButton>(R.id.sendButton).setOnClickListener {
            // Questions are walked in order, and the loop stops at the first mandatory one whose
            // answer is still empty. For example, with A mandatory and answered, B optional and
            // empty, and C mandatory and empty, only C is scrolled to and turned red, and nothing
            // is sent. Each tap highlights at most one question.
            var isCallable = true

            for ((index, item) in questionList.withIndex()) {


                if (item.mandatory!!) {

                    // A rating or bool answer is never empty once set, because its toString is
                    // never "". A smiley that is tapped off and a text field that is cleared both
                    // go back to "", so they count as missing again.
                    if (answers[index].toString().isEmpty()) {
                        isCallable = false



                        // Scrolls so that the label's top edge inside feedbackLayer sits at the
                        // top of the scroll view.
                        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
                            .scrollTo(
                                0,
                                requireView().findViewById<LinearLayout>(R.id.feedbackLayer)
                                    .findViewWithTag<View>(item.id).top
                            )

                        requireView().findViewById<LinearLayout>(R.id.feedbackLayer)
                            .findViewWithTag<TextView>(item.id)?.setTextColor(Color.RED)

                        // Restore the question's normal colour after the highlight
                        Handler().postDelayed(
                            {
                                // The dialog may have been dismissed within the second, so the
                                // colour is restored only while the fragment is still visible, and
                                // view is read null-safely.
                                if (isVisible) {
                                    view?.findViewById<LinearLayout>(R.id.feedbackLayer)
                                        ?.findViewWithTag<TextView>(item.id)?.setTextColor(
                                            Color.parseColor(
                                                ShopManager.themesOptions?.popupTextColor
                                            )
                                        )
                                }

                            },
                            1000
                        )
                        break
                    }
                }
            }


            if (isCallable) {


                // Each answer is paired with its question text in the default language and with
                // the question's type. The text is null when no default language is set. Because
                // survey is called with ?., items are not added if survey is null.
                val feedback = FeedbackResult()
                for ((index, item) in answers.withIndex()) {

                    val feedbackItem = FeedbackResultItem()
                    feedbackItem.question =
                        ShopManager.defaultLanguage?.let { lang -> questionList[index].question?.get(lang) }
                    feedbackItem.answer = item.toString()
                    feedbackItem.type = questionList[index].type
                    feedback.survey?.add(feedbackItem)
                }
                feedback.shop = ShopManager.shop?.id
                // The form name is read from a fresh query. If no published form exists,
                // feedback.form keeps its default value.
                val realm = Realm.getDefaultInstance()
                val feedbackForm =
                    realm.where(FeedbackForm::class.java).equalTo("published", true).findFirst()
                feedbackForm?.let {
                    feedback.form = it.name
                }

//                offlineMode
                val activity = requireActivity()
                // The offline path runs only when there is no network and the app is in neither
                // demo nor preview mode. Demo and preview always take the online path, even
                // without a network.
                if (!Utils.isNetworkAvailable(activity) && !ShopManager.isDemo && !ShopManager.isPreview) {
                    val loader = Utils.showProgressPopup(requireActivity()).show()
                    // The quoted 'Z' is a literal letter, not a zone pattern. The formatter's zone
                    // is therefore set explicitly to GMT so that the text is a UTC time. The same
                    // string serves as both the bulk record's id and its createdAt.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    dateFormat.timeZone = TimeZone.getTimeZone("gmt")
                    val utcTime: String = dateFormat.format(Date())
                    val feedbackBulkResult = FeedbackBulkResult()
                    feedbackBulkResult.form = feedback.form
                    feedback.survey?.forEach{
                        feedbackBulkResult.survey?.add(it)
                    }
                    feedbackBulkResult.shop = feedback.shop
                    feedbackBulkResult.id = utcTime
                    feedbackBulkResult.createdAt = utcTime


                    // The result is only stored locally through the view model; nothing is sent
                    // here. The success popup is shown at once, and after 3000 ms the loader, the
                    // popup and the dialog are all closed. handleResponse plays no part in this
                    // path.
                    feedbackViewModel.insertBulkFeedbackToRealm(realm,feedbackBulkResult)

                    val popup = FDAlertPopup(requireActivity() as AppCompatActivity).setTitleText(
                            getString(R.string.feedback_was_sent_successfully)
                    )
                            .setLottieResource(R.raw.lottiesuccess).show()
                    Handler().postDelayed(
                            {
                                loader?.dismiss()
                                popup?.dismiss()
                                dialog?.dismiss()
                            },
                            3000L
                    )


                } else {
                    // The loader is stored in progressDialog so that handleResponse can close it,
                    // or pass it to the error handler, once stateLiveData reports the outcome of
                    // sendOnlineFeedbackForms.
                    val loader = Utils.showProgressPopup(requireActivity()).show()
                    loader?.let {
                        progressDialog = it
                    }
                    feedbackResult = feedback
                    feedbackViewModel.sendOnlineFeedbackForms(feedback)

                }


            }
        }
        // getDimension returns pixels, so sizes are set with COMPLEX_UNIT_PX. The larger-type
        // option adds _2sdp to the paymentDescription size.
        if (ShopManager.biggerTypeOption) requireView().findViewById<StateButton>(R.id.sendButton)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (resources.getDimension(R.dimen.paymentDescription) + resources.getDimension(
                        R.dimen._2sdp
                    ))
                )
        else requireView().findViewById<StateButton>(R.id.sendButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.paymentDescription)))
    }


    /**
     * Inflates the rating layout without a parent. The rating listener stores the Float rating at
     * the question's position, which is looked up with indexOf when the rating changes rather than
     * captured at creation. If two list entries are equal, indexOf returns the first one.
     */
    private fun addRatingBar(item: FeedbackFormQuestion): View {
        val inflater = LayoutInflater.from(requireContext())
        val childLayoutView: View = inflater.inflate(R.layout.ratingbar, null)
        childLayoutView.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
            .setOnRatingChangeListener { _, rating, _ ->
                answers[questionList.indexOf(item)] = rating
            }

        // The filled star is tinted with the button colour. The empty star uses that colour passed
        // through Utils.manipulateColor with 0.5f.
        val startDrawable = DrawableCompat.wrap(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.star,
                null
            )!!
        )
        DrawableCompat.setTint(
            startDrawable,
            Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor)
        )
        childLayoutView.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
            .setFilledDrawable(startDrawable)
        val startDrawableEmpty = DrawableCompat.wrap(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.emptystr,
                null
            )!!
        )
        DrawableCompat.setTint(
            startDrawableEmpty,
            Utils.manipulateColor(
                Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor), 0.5f
            )
        )

        childLayoutView.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
            .setEmptyDrawable(startDrawableEmpty)
        return childLayoutView
    }

    /**
     * The first button records true and the second records false. A tap fills the chosen button
     * with the button colour and text in the popup background colour, and resets the other button
     * to the outlined style. Before any tap, both buttons are outlined. There is no way to clear a
     * choice, so a mandatory bool question stays answered once tapped.
     */
    private fun boolQuestionView(item: FeedbackFormQuestion): View {
        val inflater = LayoutInflater.from(requireContext())
        val childLayoutView = inflater.inflate(R.layout.boolquestionview, null)
        childLayoutView.findViewById<StateButton>(R.id.firstButton)
            .setNormalStrokeColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
        childLayoutView.findViewById<StateButton>(R.id.firstButton)
            .setNormalTextColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
        childLayoutView.findViewById<StateButton>(R.id.firstButton)
            .setOnClickListener {
                answers[questionList.indexOf(item)] = true

                childLayoutView.findViewById<StateButton>(R.id.firstButton).setNormalBackgroundColor(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupButtonBackgroundColor
                    )
                )
                childLayoutView.findViewById<StateButton>(R.id.firstButton).setTextColor(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupBackgroundColor
                    )
                )


                childLayoutView.findViewById<StateButton>(R.id.secondButton)
                    .setNormalBackgroundColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupBackgroundColor
                        )
                    )
                childLayoutView.findViewById<StateButton>(R.id.secondButton)
                    .setNormalTextColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupButtonBackgroundColor
                        )
                    )
                childLayoutView.findViewById<StateButton>(R.id.secondButton)
                    .setNormalStrokeColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupButtonBackgroundColor
                        )
                    )


            }
        childLayoutView.findViewById<StateButton>(R.id.secondButton)
            .setNormalStrokeColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
        childLayoutView.findViewById<StateButton>(R.id.secondButton)
            .setNormalTextColor(
                Color.parseColor(
                    ShopManager.themesOptions?.popupButtonBackgroundColor
                )
            )
        childLayoutView.findViewById<StateButton>(R.id.secondButton)
            .setOnClickListener {
                answers[questionList.indexOf(item)] = false

                childLayoutView.findViewById<StateButton>(R.id.firstButton)
                    .setNormalBackgroundColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupBackgroundColor
                        )
                    )
                childLayoutView.findViewById<StateButton>(R.id.firstButton)
                    .setNormalTextColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupButtonBackgroundColor
                        )
                    )
                childLayoutView.findViewById<StateButton>(R.id.firstButton)
                    .setNormalStrokeColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupButtonBackgroundColor
                        )
                    )

                childLayoutView.findViewById<StateButton>(R.id.secondButton)
                    .setNormalBackgroundColor(
                        Color.parseColor(
                            ShopManager.themesOptions?.popupButtonBackgroundColor
                        )
                    )
                childLayoutView.findViewById<StateButton>(R.id.secondButton).setTextColor(
                    Color.parseColor(
                        ShopManager.themesOptions?.popupBackgroundColor
                    )
                )


            }
        // The view gets full width and wraps its height. Its buttons' text size follows the same
        // larger-type rule as the send button.
        val params =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        childLayoutView.layoutParams = params
        if (ShopManager.biggerTypeOption) {
            childLayoutView.findViewById<StateButton>(R.id.secondButton).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (resources.getDimension(R.dimen.paymentDescription) + resources.getDimension(
                    R.dimen._2sdp
                ))
            )
            childLayoutView.findViewById<StateButton>(R.id.firstButton).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (resources.getDimension(R.dimen.paymentDescription) + resources.getDimension(
                    R.dimen._2sdp
                ))
            )
        } else {
            childLayoutView.findViewById<StateButton>(R.id.secondButton)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.paymentDescription)))
            childLayoutView.findViewById<StateButton>(R.id.firstButton)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(R.dimen.paymentDescription)))
        }

        return childLayoutView
    }

    /**
     * The three selection flags are local to this call, so each smiley question keeps its own
     * state. Tapping a face whose flag is set stores "" and greys that face. Otherwise the tap
     * stores happy, neutral or sad, lights that face and greys the other two. Each tap flips only
     * the tapped face's flag.
     */
    private fun addSmileyBar(item: FeedbackFormQuestion): View {
        val inflater = LayoutInflater.from(requireContext())
        val childLayoutView = inflater.inflate(R.layout.smileybar, null)
        var isHappySelected = false
        var isNormalSelected = false
        var isSadSelected = false
        childLayoutView.findViewById<ImageView>(R.id.happyimage).setOnClickListener {
            if (isHappySelected) {
                answers[questionList.indexOf(item)] = ""
                childLayoutView.findViewById<ImageView>(R.id.happyimage)
                    .setImageResource(R.drawable.happyinactive)

                isHappySelected = false
            } else {
                answers[questionList.indexOf(item)] = "happy"
                childLayoutView.findViewById<ImageView>(R.id.happyimage)
                    .setImageResource(R.drawable.happyactive)
                childLayoutView.findViewById<ImageView>(R.id.normalimage)
                    .setImageResource(R.drawable.neutralinactive)
                childLayoutView.findViewById<ImageView>(R.id.sadimage)
                    .setImageResource(R.drawable.sadinactive)
                isHappySelected = true

            }
        }
        childLayoutView.findViewById<ImageView>(R.id.normalimage).setOnClickListener {
            if (isNormalSelected) {
                answers[questionList.indexOf(item)] = ""
                childLayoutView.findViewById<ImageView>(R.id.normalimage)
                    .setImageResource(R.drawable.neutralinactive)

                isNormalSelected = false
            } else {
                answers[questionList.indexOf(item)] = "neutral"
                childLayoutView.findViewById<ImageView>(R.id.normalimage)
                    .setImageResource(R.drawable.neutralactive)
                childLayoutView.findViewById<ImageView>(R.id.happyimage)
                    .setImageResource(R.drawable.happyinactive)
                childLayoutView.findViewById<ImageView>(R.id.sadimage)
                    .setImageResource(R.drawable.sadinactive)
                isNormalSelected = true

            }
        }
        childLayoutView.findViewById<ImageView>(R.id.sadimage).setOnClickListener {
            if (isSadSelected) {
                answers[questionList.indexOf(item)] = ""
                childLayoutView.findViewById<ImageView>(R.id.sadimage)
                    .setImageResource(R.drawable.sadinactive)

                isSadSelected = false
            } else {
                answers[questionList.indexOf(item)] = "sad"
                childLayoutView.findViewById<ImageView>(R.id.sadimage)
                    .setImageResource(R.drawable.sadactive)
                childLayoutView.findViewById<ImageView>(R.id.happyimage)
                    .setImageResource(R.drawable.happyinactive)
                childLayoutView.findViewById<ImageView>(R.id.normalimage)
                    .setImageResource(R.drawable.neutralinactive)
                isSadSelected = true

            }


        }

        return childLayoutView
    }


    /**
     * Builds a centred question label in the popup text colour. Its size is body1 plus _2sdp in
     * larger-type mode, or body1 through makeViewsDefault with the "body1" key otherwise.
     * setMargins takes raw pixels, so the 15/15/15/8 margins do not scale with density.
     */
    private fun addTextView(item: FeedbackFormQuestion): TextView {
        val questionTextView = TextView(requireContext())
        questionTextView.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL

        questionTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf(questionTextView),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    (resources.getDimension(R.dimen.body1) + resources.getDimension(
                        R.dimen._2sdp
                    ))
                )
            )
        } else {
            Utils.makeViewsDefault(
                    requireContext(),
                    arrayListOf(questionTextView),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf(),
                    arrayListOf((resources.getDimension(R.dimen.body1))),
                    arrayListOf("body1")
            )
        }
        Utils.getFontSafely(requireContext(), R.font.nunito_sans)
            ?.let { questionTextView.typeface = it }


        // Mandatory is dereferenced with !!, so every question in the list must have mandatory
        // set, or building the label throws.
        if (item.mandatory!!)
            // Mandatory questions get a trailing "*". If the question map or default language is
            // null, string concatenation produces the text "null*".
            questionTextView.text = ShopManager.defaultLanguage?.let { lang -> item.question?.get(lang) } + "*"
        else questionTextView.text = ShopManager.defaultLanguage?.let { lang -> item.question?.get(lang) }

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(15, 15, 15, 8)
        questionTextView.layoutParams = layoutParams
        return questionTextView
    }

    /**
     * Builds the form's header label at title2 size, using the semibold font. In larger-type mode,
     * ShopManager.shopFontTypeface, when present, is applied after sizing and replaces that font.
     */
    private fun addTitleView(text: String): TextView {
        val titleTextView = TextView(requireContext())
        titleTextView.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL

        titleTextView.setTextColor(Color.parseColor(ShopManager.themesOptions?.popupTextColor))
        Utils.getFontSafely(requireContext(), R.font.nunito_sans_semibold)
            ?.let { titleTextView.typeface = it }

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf(titleTextView),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    (resources.getDimension(R.dimen.title2) + resources.getDimension(
                        R.dimen._2sdp
                    ))
                )
            )
            ShopManager.shopFontTypeface?.let { titleTextView.setTypeface(it) }
        } else {
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf(titleTextView),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf((resources.getDimension(R.dimen.title2))),
                    arrayListOf("title2")
            )
        }

        titleTextView.text = text

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(15, 15, 15, 15)
        titleTextView.layoutParams = layoutParams
        return titleTextView
    }

    /**
     * Builds a single-line text field whose keyboard action is Done. After every edit, the full
     * current text is written to the question's slot in answers, so clearing the field makes the
     * answer empty again. The height is fixed at _20sdp, and the side margins are 60 raw pixels.
     */
    private fun addInputView(item: FeedbackFormQuestion): TextView {
        val mEdit = EditText(requireContext())
        mEdit.gravity = Gravity.CENTER_VERTICAL
        mEdit.imeOptions = EditorInfo.IME_ACTION_DONE
        mEdit.inputType = InputType.TYPE_CLASS_TEXT
        mEdit.setPadding(
            requireContext().resources.getDimension(R.dimen._4sdp).toInt(),
            requireContext().resources.getDimension(R.dimen._2sdp).toInt(),
            requireContext().resources.getDimension(R.dimen._2sdp).toInt(),
            requireContext().resources.getDimension(R.dimen._2sdp).toInt()
        )
        mEdit.setTextColor(Color.BLACK)

        if (ShopManager.biggerTypeOption) {
            Utils.makeViewsBigger(
                requireContext(),
                arrayListOf<TextView>(mEdit),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(
                    (resources.getDimension(R.dimen.title4) + resources.getDimension(
                        R.dimen._2sdp
                    ))
                )
            )
        } else {
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf<TextView>(mEdit),
                arrayListOf(),
                arrayListOf(),
                arrayListOf(),
                arrayListOf((resources.getDimension(R.dimen.title4))),
                arrayListOf("body1")
            )
        }
        mEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                answers[questionList.indexOf(item)] = p0.toString()
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
        // The edittextbackground resource is cast to GradientDrawable and given a 2 px stroke in
        // the button colour, so the resource must be a shape drawable.
        val shape =
            ResourcesCompat.getDrawable(resources, R.drawable.edittextbackground, null)
        (shape as GradientDrawable).setStroke(2,
                Color.parseColor(ShopManager.themesOptions?.popupButtonBackgroundColor))
        mEdit.background = shape


        Utils.getFontSafely(requireContext(), R.font.nunito_sans_semibold)
            ?.let { mEdit.typeface = it }

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            requireContext().resources.getDimension(R.dimen._20sdp).toInt()
        )
        layoutParams.setMargins(60, 15, 60, 8)
        mEdit.layoutParams = layoutParams
        mEdit.clearFocus()
        return mEdit
    }

}
