/*
 * Lets the user sign in to a venue by typing a venue ID and pincode, and prefills both fields from
 * values saved earlier in shared preferences. The enter button hides the keyboard, broadcasts an
 * exit action, checks that both fields are non-empty, and clears stored data when the venue
 * changes. It then attaches the observer to the auth view model and starts the request.
 * callAuthenticationRequest either shows a retryable error when offline, or opens a cancellable
 * progress dialog and sends the prepared request. Each state the view model publishes goes to
 * Utils.handleAuthResponse along with that dialog.
 */
package com.alvelor.finedine.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.LoginActivity
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.AuthViewModel
import com.deadline.statebutton.StateButton
import com.google.android.material.textfield.TextInputLayout
import com.tooltip.Tooltip

class CredentialsFragment : Fragment() {

    /**
     * Assigned only inside the enter button handler, so callAuthenticationRequest and the dialog's
     * cancel action rely on that handler having run first.
     */
    private lateinit var authenticationViewModel: AuthViewModel

    /**
     * Kept so that onPause can dismiss a tooltip that is still on screen.
     */
    private var tooltip: Tooltip? = null

    /**
     * Set only when the progress popup's show() returns a dialog. It is null before the first
     * request, and the observer passes whatever value it holds to the response handler.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * A single instance, so observing the same LiveData again with the same owner reuses this
     * observer instead of adding a second one.
     */
    private val observer = Observer<State> {
        Utils.handleAuthResponse(requireActivity() as AppCompatActivity, it, progressDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_credientals, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screens whose smallest size is below 800 get a 25sp welcome title and the large text
        // style for the venue label.
        val sWidth = FinedineApplication.smallestScreenSize
        if (sWidth < 800) {
            requireView().findViewById<TextView>(R.id.welcomeFinedineTextView).textSize = 25f
            TextViewCompat.setTextAppearance(requireView().findViewById(R.id.venueText),
                android.R.style.TextAppearance_Large);

        }

        // The keys "shopid" and "pincode" prefill the two fields. When the stored shop id equals
        // the fixed value checked below, neither field is prefilled.
        val prefs = requireContext().applicationContext.getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE)
        val shopId = prefs.getString("shopid", null)
        val pincode = prefs.getString("pincode", null)

        if(shopId != "EkQEL4rnl") {
            if(shopId != null) {
                requireView().findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.setText(
                    shopId
                )
            }
            if(pincode != null) {
                requireView().findViewById<TextInputLayout>(R.id.pincodeEditText).editText?.setText(
                    pincode
                )
            }
        }

        requireView().findViewById<StateButton>(R.id.enterButton).setOnClickListener { v ->
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Each field is focused and its keyboard hidden 100 ms later, posted on that field's
            // own message queue, so the keyboard closes even if a field still had focus.
            requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                .editText?.postDelayed(Runnable {
                requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                    .editText?.requestFocus()
                imm.hideSoftInputFromWindow(
                    requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                        .editText?.applicationWindowToken, 0
                )
            }, 100)
            requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                .editText?.postDelayed(Runnable {
                requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                    .editText?.requestFocus()
                imm.hideSoftInputFromWindow(
                    requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                        .editText?.applicationWindowToken, 0
                )
            }, 100)
            // The "exit" action on "home-activity-receiver" is sent on every press, before
            // validation, so it goes out even when a field turns out to be empty.
            val intent = Intent("home-activity-receiver")
            intent.putExtra("action", "exit")
            activity?.sendBroadcast(intent)
            // The !! throws if the layout has no edit text. An empty field only changes its hint
            // to a prompt and ends the press there.
            val venueIDLength = requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                .editText?.text!!
            if (venueIDLength.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.hint = "Please enter Venue ID"
                return@setOnClickListener
            }
            val pincodeLength = requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                .editText?.text!!
            if (pincodeLength.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.pincodeEditText).editText?.hint = "Please enter pincode"
                return@setOnClickListener
            }
            val authenticationRequest = AuthenticationRequest()
            authenticationRequest.shop = requireView().findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.text.toString()
            authenticationRequest.pincode = requireView().findViewById<TextInputLayout>(R.id.pincodeEditText).editText?.text.toString()
            // Typing a venue other than the stored one wipes previous data before signing in, and
            // nothing is deleted when no shop id is stored. For example, stored "A" and typed "B"
            // deletes the data, while typed "A" keeps it.
            if(!shopId.isNullOrEmpty() && !shopId.equals(requireView().findViewById<TextInputLayout>(R.id.venueIDEditText).editText?.text.toString())){
                Utils.deletePreviousData(requireContext().applicationContext)
            }
            // The provider is scoped to this fragment, so repeated presses get the same view
            // model. Observing with the view lifecycle owner stops updates once the view is
            // destroyed.
            authenticationViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
            authenticationViewModel.stateLiveData.observe(viewLifecycleOwner, observer)
            callAuthenticationRequest(requireActivity() as AppCompatActivity, authenticationRequest)
        }

        // Hides the keyboard the same way as the enter button, then moves the login pager to
        // position 1 without validating or sending anything.
        requireView().findViewById<StateButton>(R.id.scanQRButton).setOnClickListener { v ->
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                .editText?.postDelayed(Runnable {
                requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                    .editText?.requestFocus()
                imm.hideSoftInputFromWindow(
                    requireView().findViewById<TextInputLayout>(R.id.venueIDEditText)
                        .editText?.applicationWindowToken, 0
                )
            }, 100)
            requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                .editText?.postDelayed(Runnable {
                requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                    .editText?.requestFocus()
                imm.hideSoftInputFromWindow(
                    requireView().findViewById<TextInputLayout>(R.id.pincodeEditText)
                        .editText?.applicationWindowToken, 0
                )
            }, 100)
            (activity as LoginActivity).changeViewPagerPosition(1)
        }

        // Shows a cancelable tooltip above the help icon and dismisses it after 4000 ms. The
        // Nunito Sans font is applied only when it loads.
        requireView().findViewById<ImageView>(R.id.questionImageView).setOnClickListener { v ->
            val typeface = Utils.getFontSafely(requireContext(), R.font.nunito_sans)
            val tooltipBuilder = Tooltip.Builder(v)
                .setText("You can find your Venue ID and Pincode on the FineDine panel.")
                .setGravity(Gravity.TOP)
                .setCornerRadius(10f)
                .setPadding(10)
                .setTextColor(Color.WHITE)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                .setCancelable(true)
            if (typeface != null) {
                tooltipBuilder.setTypeface(typeface)
            }
            tooltip = tooltipBuilder.show()

            Handler().postDelayed({ tooltip?.dismiss() }, 4000)
        }

        val primaryColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        // Setting background color for pressed state
        val darkerPrimaryColor = Utils.manipulateColor(primaryColor, 0.8f)
        // Only the enter button gets the darker pressed color; the scan button keeps its own
        // styling.
        requireView().findViewById<StateButton>(R.id.enterButton).setPressedBackgroundColor(darkerPrimaryColor)
    }

    /**
     * When offline, the error's retry action calls this method again with the same request. When
     * online, the step "1/3" dialog opens first; its Cancel action cancels the view model's jobs,
     * deletes previous data and dismisses the dialog.
     */
    private fun callAuthenticationRequest(activity: AppCompatActivity, authenticationRequest: AuthenticationRequest) {
        if (!Utils.isNetworkAvailable(activity)) {
            val errorBody = Utils.errorBodyConnection(activity)
            Utils.showAPIError(activity, errorBody) {
                callAuthenticationRequest(activity, authenticationRequest)
            }
        } else {
            Utils.showProgressPopup(activity)
                    .setTitleText("1/3")
                    .setContentText("Downloading Venue Configurations...")
                    .setConfirmButtonText("Cancel")
                    .setConfirmAction {
                        authenticationViewModel.cancelAllJobs()

                        Utils.deletePreviousData(activity)

                        //Dismiss Dialog box
                        progressDialog?.dismiss()
                    }.show()?.let { progressDialog = it }
            // The request is rewritten by Utils.prepareAuthRequest before sending, and the result
            // comes back through stateLiveData to the observer.
            val modifiedAuthenticationRequest = Utils.prepareAuthRequest(activity, authenticationRequest)
            authenticationViewModel.sendAuthenticationRequest(modifiedAuthenticationRequest)
        }
    }

    /**
     * Dismisses a tooltip that is still showing, so it does not stay on screen after the fragment
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        if(tooltip != null && tooltip?.isShowing == true) {
            tooltip?.dismiss()
        }
    }
}
