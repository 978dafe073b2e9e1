/*
 * Shows a full-screen numeric keypad that collects a PIN, draws one dot per digit, and on Enter
 * looks for an Employees record whose login equals the typed string in the default Realm. On a
 * match, the record is copied out of Realm into OrderManager.employee. Then
 * CartActivity.onPincodeEntered is called if a cart activity was passed, otherwise
 * HomeActivity.onReturnValue, and the dialog is dismissed. On a miss, the dots turn red, shake and
 * are cleared. passwordTry, dotList and buttonList hold the entry state shared by the click
 * listener and the helpers, and onActivityCreated must run first because it builds the keys and
 * the Handler.
 */
package com.alvelor.finedine

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alvelor.finedine.activities.CartActivity
import com.alvelor.finedine.activities.HomeActivity
import com.alvelor.finedine.helpers.closeIfRecreatedWithout
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.models.Employees
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import java.util.Locale

/**
 * The framework uses this no-argument constructor when it recreates the fragment, and it leaves
 * home uninitialised.
 */
class PincodeDialog() : DialogFragment() {
    private lateinit var home: HomeActivity
    private var activity: CartActivity? = null

    /**
     * Passing null for activity sends a successful PIN to home instead of the cart.
     */
    constructor(home: HomeActivity, activity: CartActivity?) : this() {
        this.home = home
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation through the empty constructor home is not set, so the helper receives
        // false.
        closeIfRecreatedWithout(::home.isInitialized)
    }

    private var handler: Handler? = null
    private var maximumPasswordLength = 0
    private var width = 0
    private var passwordTry = ""
    private var dotList = ArrayList<ImageView>()
    private var buttonList = ArrayList<View>()

    /**
     * Committing with state loss allowed lets the dialog be added after the host saved its state.
     * An IllegalStateException is only recorded to Crashlytics, so show can silently add nothing.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_pincode, container)
        // requestFeature must be called before the window content is installed, which is why it
        // runs here rather than later.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pressedAlpha)))
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)
        return view
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        // The English locale sets a left-to-right layout direction, so the keypad grid keeps the
        // same order under right-to-left locales.
        resources.configuration.setLayoutDirection(Locale.ENGLISH)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // A bias of 0.5 centres the pad vertically in portrait, and 0.7 pushes it lower in
        // landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (requireView().findViewById<View>(R.id.num_pad_container).layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                0.5f
        } else {
            (requireView().findViewById<View>(R.id.num_pad_container).layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                0.7f
        }

        // Entry state is rebuilt from scratch each time the activity is created, so no digits
        // carry over.
        passwordTry = ""
        dotList = ArrayList()
        buttonList = ArrayList()
        width = 0
        handler = Handler()
        initialiseWidgets()
        for (v: View in buttonList) {
            // Integer arithmetic on btnNumpad0's layout width: for example, 120 gives 120/6=20,
            // times 5 is 100, plus 10 gives 110.
            v.layoutParams.width = width / 6 * 5 + 10
            v.layoutParams.height = width / 6 * 5 + 10
            // Smaller keys and a lower pad on small landscape screens
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT && FinedineApplication.smallestScreenSize < 610) {
                // On narrow landscape screens the same 120 gives 120/4*3 = 90, overriding the size
                // set just above.
                v.layoutParams.width = width / 4 * 3
                v.layoutParams.height = width / 4 * 3
                (requireView().findViewById<View>(R.id.num_pad_container).layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                    0.85f
            }
            v.requestLayout()
        }
        // Twelve digits are allowed, and the thirteenth clears the entry.
        maximumPasswordLength = 12
    }

    private fun initialiseWidgets() {
        buttonList.clear()
        if (buttonList.size < 12) {
            // The order matters because the listener reaches the cancel/delete key by position, as
            // index 9.
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad1))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad2))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad3))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad4))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad5))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad6))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad7))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad8))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad9))
            buttonList.add(requireView().findViewById<View>(R.id.cancelButton))
            buttonList.add(requireView().findViewById<View>(R.id.btnNumpad0))
            buttonList.add(requireView().findViewById<View>(R.id.enterButton))
        }
        // The width is read before onActivityCreated resizes the keys, so it is the layout's
        // original value.
        width = requireView().findViewById<Button>(R.id.btnNumpad0).layoutParams.width
        for (view: View in buttonList) {
            (view as Button).setOnClickListener {
                val button = it as Button
                // Keys are dispatched by their visible label, so any label other than these three
                // counts as a digit and is appended as text.
                if (button.text != "Enter" && button.text != "Cancel" && button.text != "Delete") {
                    passwordTry += button.text
                    addDotView()
                    // Index 9 is the cancel button, which doubles as delete while digits are entered
                    if (dotList.size > 0) {
                        (buttonList[9] as Button).text = "Delete"
                    } else {
                        (buttonList[9] as Button).text = "Cancel"
                    }
                    // For example, a 13th digit makes dotList.size 13 > 12 and wipes the entry
                    // while the key still reads Delete. Pressing it then only restores Cancel.
                    if (dotList.size > maximumPasswordLength) resetOperation()

                } else if (button.text == "Enter") {
                    run {
                        // A Realm instance is opened for each attempt and closed on every branch
                        // before any callback or error animation runs.
                        val realm = Realm.getDefaultInstance()
                        val employee = realm.where(Employees::class.java)
                            .equalTo("login", passwordTry)
                            .findFirst()

                        employee?.let {
                            // copyFromRealm detaches the record, so OrderManager.employee stays
                            // readable after realm.close().
                            OrderManager.employee = realm.copyFromRealm(it)
                            if (activity == null) {
                                realm.close()
                                home.onReturnValue()
                            } else {
                                realm.close()
                                activity?.onPincodeEntered()
                            }
                            dialog?.dismiss()
                        } ?: run {
                            realm.close()
                            // With an empty entry there are no dots, so nothing shakes and no
                            // reset is scheduled.
                            showErrorVibration()
                        }

                    }
                } else if (button.text == "Cancel") {
                    dialog?.dismiss()
                } else if (button.text == "Delete") {
                    // The last dot and the last character are removed together, which keeps
                    // passwordTry.length equal to dotList.size.
                    if (dotList.size >= 1) {
                        requireView().findViewById<LinearLayout>(R.id.dotsLayout)
                            .removeView(dotList[dotList.size - 1])
                        dotList.removeAt(dotList.size - 1)
                        passwordTry = passwordTry.substring(0, passwordTry.length - 1)
                        if (dotList.size == 0) (buttonList[9] as Button).text = "Cancel"
                    } else {
                        (buttonList[9] as Button).text = "Cancel"
                    }
                }
            }
        }
    }

    private fun resetOperation() {
        // The view may already be gone, so the safe calls let a delayed reset run without
        // throwing. The dots row is emptied without a separate layout request.
        view?.findViewById<LinearLayout>(R.id.dotsLayout)?.removeAllViewsInLayout()
        dotList.clear()
        passwordTry = ""
    }

    /**
     * Each digit gets a wrap-content dot with an 8-pixel margin on every side, appended to the
     * right of the row.
     */
    private fun addDotView() {
        val view = ImageView(requireContext())
        view.setImageResource(R.drawable.filled_circle_default)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(8, 8, 8, 8)
        view.layoutParams = layoutParams
        requireView().findViewById<LinearLayout>(R.id.dotsLayout).addView(view)
        dotList.add(view)
    }

    private fun showErrorVibration() {
        val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.horizontal_vibrate_animation)
        // All dots share one Animation object, so the single listener set below fires once for the
        // whole group. Attaching the listener after starting still works because the callbacks
        // arrive on later frames.
        for (view: ImageView in dotList) {
            view.setImageResource(R.drawable.filled_circle_error)
            view.animation = shake
            view.startAnimation(shake)
        }
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The red dots stay visible for 150 ms after the shake ends before being cleared.
                // The handler!! depends on onActivityCreated having created the Handler.
                handler!!.postDelayed({
                    resetOperation()
                }, 150L)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The shared flag is cleared on every dismissal, whether from success, the Cancel key or a
        // cancel from outside, since the dialog is cancelable.
        FinedineApplication.dialogShowing = false
    }
}
