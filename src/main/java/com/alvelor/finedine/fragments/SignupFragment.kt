/*
 * Shows the sign-up screen, which slides in from the left and out to the right and shrinks a few
 * views on screens whose smallest size is under 800. The back container, the hardware back key and
 * the enter button all pop the fragment manager back stack, and a share icon sends a fixed signup
 * link through a chooser. The try button builds an AuthenticationRequest with fixed shop and
 * pincode values and sends it through AuthViewModel. It sends either at once behind a cancellable
 * progress popup or from the retry action of a connection error. The view model's state LiveData
 * passes each result, with the latest progress dialog, to Utils.handleAuthResponse.
 */
package com.alvelor.finedine.fragments

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.AuthViewModel
import com.deadline.statebutton.StateButton
import com.labo.kaji.fragmentanimations.MoveAnimation

class SignupFragment : Fragment() {
    /**
     * Holds the popup opened for the latest request so the cancel action and handleAuthResponse
     * can close it; stays null until the first popup is shown.
     */
    private var progressDialog: AlertDialog? = null
    lateinit var authenticationViewModel: AuthViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_signup, container, false)
    }
    /**
     * Both directions last 500 ms; the enter flag is passed through so MoveAnimation can build the
     * matching in or out movement.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            MoveAnimation.create(MoveAnimation.LEFT, enter, 500)
        } else {
            MoveAnimation.create(MoveAnimation.RIGHT, enter, 500)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val smallestSize = FinedineApplication.smallestScreenSize
        if (smallestSize < 800) {
            // Layout param heights are in pixels, so this takes 15 px off the image, and the
            // requestLayout call below applies the change.
            this.requireView().findViewById<View>(R.id.imageView6).layoutParams.height -= 15
            this.requireView().findViewById<View>(R.id.imageView6).requestLayout()
            this.requireView().findViewById<TextView>(R.id.textView10).textSize = 14F
            TextViewCompat.setTextAppearance(this.requireView().findViewById(R.id.textView9), android.R.style.TextAppearance_Large)
        }
        this.requireView().findViewById<View>(R.id.backContainer).setOnClickListener {
            this.requireFragmentManager().popBackStack()
        }
        this.requireView().findViewById<ImageView>(R.id.imageView8).setOnClickListener {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "text/plain"
            share.putExtra(
                Intent.EXTRA_TEXT,
                "panel.tableapp.example/signup"
            )
            this.startActivity(Intent.createChooser(share, "Send to"))
        }
        // A key listener only gets events while its view holds focus, so the root view is made
        // focusable in touch mode and focused first.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.requireFragmentManager().popBackStack()
                // Returning true consumes the back key so the activity does not also handle it.
                true
            } else {
                false
            }
        }
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        authenticationViewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // observer does not run against a missing view.
        authenticationViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            observer
        )
        this.requireView().findViewById<StateButton>(R.id.tryDemoMenuButton).setOnClickListener {
            val authenticationRequest = AuthenticationRequest()
            authenticationRequest.shop = "DEMO_SHOP_ID"
            authenticationRequest.pincode = "DEMO_PINCODE"
            if (!Utils.isNetworkAvailable(this.requireActivity() as AppCompatActivity)) {
                val errorBody = Utils.errorBodyConnection(
                    this.requireActivity() as AppCompatActivity
                )
                Utils.showAPIError(this.requireActivity() as AppCompatActivity, errorBody) {
                    // Retry action: sends the same request again but opens no progress popup.
                    authenticationViewModel.sendAuthenticationRequest(
                        Utils.prepareAuthRequest(this.requireActivity() as AppCompatActivity, authenticationRequest)
                    )
                }
            }else {

                val dialog = Utils.showProgressPopup(
                    this.requireActivity() as AppCompatActivity
                ).setTitleText("1/3")
                    .setContentText("Downloading Venue Configurations...")
                    .setConfirmButtonText("Cancel")
                    .setConfirmAction {
                        authenticationViewModel.cancelAllJobs()
                        Utils.deletePreviousData(this.requireContext())
                        progressDialog?.dismiss()
                        Utils.goToLoginActivity(
                            this.requireActivity() as AppCompatActivity
                        )
                    }.show()
                // If show returns null, the reference to the previous dialog is kept.
                if (dialog != null) {
                    progressDialog = dialog
                }
                authenticationViewModel.sendAuthenticationRequest(
                    Utils.prepareAuthRequest(this.requireActivity() as AppCompatActivity, authenticationRequest)
                )
            }
        }
        this.requireView().findViewById<StateButton>(R.id.enterButton2).setOnClickListener {
            this.requireFragmentManager().popBackStack()
        }
    }

    /**
     * Initialised when the fragment is constructed, before onViewCreated runs, so it is already
     * non-null when it is passed to observe above.
     */
    private val observer = Observer<State> {
        Utils.handleAuthResponse(
            this.requireActivity() as AppCompatActivity,
            it,
            progressDialog
        )
    }
}
