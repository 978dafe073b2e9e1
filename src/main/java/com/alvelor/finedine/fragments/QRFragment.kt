/*
 * Runs a camera QR scanner that reads a venue code and starts authentication with it. Page
 * visibility (setUserVisibleHint) and onResume check the camera permission and call enableQR,
 * which arms a single decode on the scanner view; hiding the page and onPause pause the scanner.
 * The callback splits the scanned text into shop and pincode, clears stored data when the shop has
 * changed, creates the AuthViewModel and observes it, then callAuthenticationRequest shows a
 * progress popup and sends the request. A rejected code or a cancelled request re-arms the scanner
 * through authenticationError.
 */
package com.alvelor.finedine.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.State
import com.alvelor.finedine.viewmodel.AuthViewModel
import com.deadline.statebutton.StateButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.tooltip.Tooltip

class QRFragment : Fragment() {

    /**
     * Holds the popup created in callAuthenticationRequest; the observer hands it to
     * Utils.handleAuthResponse, and onResume checks it so scanning does not restart while
     * authentication runs.
     */
    private var progressDialog: AlertDialog? = null
    private var tooltip: Tooltip? = null
    /**
     * The lambda reads progressDialog when each State arrives, not when the observer is created,
     * so it sees the dialog assigned just after the request is sent.
     */
    private val observer = Observer<State> {
        Utils.handleAuthResponse(requireActivity() as AppCompatActivity, it, progressDialog)
    }

    /**
     * Assigned only in the scan callback, before callAuthenticationRequest runs, so the popup's
     * cancel action can use it.
     */
    private lateinit var authenticationViewModel: AuthViewModel

    /**
     * 101 is matched in onRequestPermissionsResult; 102 marks the return from the app settings
     * screen in onActivityResult.
     */
    private val requestCodeForCamera = 101
    private val requestCodeForCameraManuel = 102

    /**
     * The view is read with a safe call because this can run before the view exists, as in
     * onCreate.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            checkForCameraPermission()
        } else {
            view?.findViewById<CompoundBarcodeView>(R.id.barcodeScannerView)?.pause()
        }
    }

    /**
     * Every exception is recorded to Crashlytics and not rethrown, including the
     * IllegalStateException from requireView when there is no view, which the outer try catches.
     */
    private fun enableQR() {
        try {
            requireView().findViewById<StateButton>(R.id.enableCameraPermissionButton).visibility =
                View.GONE
            requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).visibility =
                View.VISIBLE
            try {
                requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView)
                    .decodeSingle(callback)
                requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).resume()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * INVISIBLE keeps the scanner's layout space while the settings button is shown in its place.
     */
    private fun disableQR() {
        try {
            requireView().findViewById<StateButton>(R.id.enableCameraPermissionButton).visibility =
                View.VISIBLE
            requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).visibility =
                View.INVISIBLE
            try {
                requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView)
                    .pause()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Does nothing in preview mode. Without permission the scanner is hidden, and the system
     * dialog is requested only when no rationale is due; otherwise the user is left with the
     * button to the settings screen.
     */
    private fun checkForCameraPermission() {
        if (!ShopManager.isPreview) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                disableQR()
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCodeForCamera)
                }
            } else {
                enableQR()
            }
        }
    }

    /**
     * The result arrives later through stateLiveData to the observer. Without a network, the error
     * dialog's retry calls this method again with the same request.
     */
    private fun callAuthenticationRequest(
        activity: AppCompatActivity,
        authenticationRequest: AuthenticationRequest
    ) {
        if (Utils.isNetworkAvailable(activity)) {
            Utils.showProgressPopup(activity)
                .setTitleText("1/3")
                .setContentText("Downloading Venue Configurations...")
                .setConfirmButtonText("Cancel")
                .setConfirmAction {
                    // Cancel stops the view model's jobs, deletes stored data, closes the popup
                    // and re-arms the scanner.
                    authenticationViewModel.cancelAllJobs()
                    Utils.deletePreviousData(activity)
                    progressDialog?.dismiss()
                    authenticationError()
                }
                .show()?.let { progressDialog = it }
            authenticationViewModel.sendAuthenticationRequest(
                Utils.prepareAuthRequest(
                    activity,
                    authenticationRequest
                )
            )
        } else {
            val errorMessage = Utils.errorBodyConnection(activity)
            Utils.showAPIError(activity, errorMessage) {
                callAuthenticationRequest(activity, authenticationRequest)
            }
        }
    }

    /**
     * Resumes the camera and arms another single decode with the same callback.
     */
    private fun authenticationError() {
        // Posted: the scanner ends single decoding right after the callback that calls this returns.
        requireView().post {
            requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).resume()
            requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView)
                .decodeSingle(callback)
        }
    }

    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Results without text, or arriving when there is no scanner view, are dropped without
            // re-arming, so scanning stays stopped until enableQR runs again.
            if (result.text != null && view?.findViewById<View>(R.id.barcodeScannerView) != null) {
                val resultQR = result.text
                // QR payload is expected as "<shop>:<pincode>"
                val getInput = resultQR.split(":")
                val authenticationRequest = AuthenticationRequest()
                // For example "abc:1234" gives shop "abc" and pincode "1234"; "abc" (size 1) or
                // "a:b:c" (size 3) is rejected.
                when (getInput.size) {
                    2 -> {
                        authenticationRequest.shop = getInput[0]
                        authenticationRequest.pincode = getInput[1]
                    }
                    else -> {
                        // decodeSingle delivers only one result, so it has to be armed again
                        // (after this callback) or the scanner would stop reporting codes.
                        authenticationError()
                        return
                    }
                }
                // Paused for the whole request; onResume will not restart it while the progress
                // popup shows.
                requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).pause()
                val shopid = requireContext().applicationContext.getSharedPreferences(
                    "com.alvelor.finedine", Context.MODE_PRIVATE
                ).getString("shopid", null)
                // Stored data is deleted only when a non-empty stored shopid differs from the
                // scanned shop: stored "a" and scanned "b" deletes it, while stored "a" and
                // scanned "a", or nothing stored, keeps it.
                if (shopid != null && shopid != "" && shopid != getInput[0]) {
                    Utils.deletePreviousData(requireContext().applicationContext)
                }
                var intent = Intent("home-activity-receiver")
                intent.putExtra("action", "exit")
                activity?.sendBroadcast(intent)
                // Scoped to this fragment, so later scans get the same view model; observing again
                // with the same observer and owner does not add it twice.
                authenticationViewModel = ViewModelProvider(this@QRFragment).get(
                    AuthViewModel::class.java
                )
                authenticationViewModel.stateLiveData.observe(viewLifecycleOwner, observer)
                callAuthenticationRequest(
                    requireActivity() as AppCompatActivity,
                    authenticationRequest
                )
            } else {
                return
            }
        }

        // Partial result points are ignored.
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qrlayout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the fragment as hidden; no view exists yet, so only the hint is stored.
        setUserVisibleHint(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On screens whose smallest size is below 800, the welcome text drops to 25 sp and the
        // scan text to the Large appearance.
        if (FinedineApplication.smallestScreenSize < 800) {
            requireView().findViewById<TextView>(R.id.welcomeFinedineTextView).textSize = 25f
            TextViewCompat.setTextAppearance(
                requireView().findViewById(R.id.scanQrText),
                android.R.style.TextAppearance_Large
            )
        }
        requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).setStatusText("")
        requireView().findViewById<StateButton>(R.id.enterVenueIDButton).setOnClickListener {
            ((activity) as LoginActivity).changeViewPagerPosition(0)
        }
        requireView().findViewById<ImageView>(R.id.questionImageView).setOnClickListener {
            tooltip = Tooltip.Builder(it)
                .setText("You can find your QR code on the FineDine panel.")
                .setGravity(Gravity.TOP)
                .setCornerRadius(10f)
                .setPadding(10)
                .setTextColor(Color.WHITE)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorAccent
                    )
                )
                .setCancelable(true).apply {
                    Utils.getFontSafely(requireContext(), R.font.nunito_sans)?.let { setTypeface(it) }
                }
                .show()
            // Closes the tooltip after 4000 ms; onPause also closes it if it is still showing.
            Handler().postDelayed({ tooltip?.dismiss() }, 4000)
        }

        requireView().findViewById<StateButton>(R.id.enableCameraPermissionButton)
            .setOnClickListener {
                // Opens this app's details page in system settings. No grant result comes back
                // from there, so onActivityResult checks the permission itself.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri =
                    Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivityForResult(intent, requestCodeForCameraManuel)
            }
        // The pressed colour is the accent colour passed through Utils.manipulateColor with factor
        // 0.8.
        requireView().findViewById<StateButton>(R.id.enableCameraPermissionButton)
            .setPressedBackgroundColor(
                Utils.manipulateColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorAccent
                    ), 0.8f
                )
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeForCamera) {
            // An empty grantResults array, as when the request is interrupted, is ignored, and the
            // scanner is enabled only if the view still has it.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (view?.findViewById<View>(R.id.barcodeScannerView) != null) {
                    enableQR()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeForCameraManuel) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Called with 102 when returning from settings; the scanner follows whatever
                // permission the user left set.
                enableQR()
            } else {
                disableQR()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (tooltip?.isShowing == true) {
            tooltip?.dismiss()
        }
        // Pausing can fail when no view exists; the exception is recorded and not rethrown.
        try {
            requireView().findViewById<CompoundBarcodeView>(R.id.barcodeScannerView).pause()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Scanning paused in onPause starts again when the page is shown with the camera allowed
        // and no authentication is running.
        if (userVisibleHint && !ShopManager.isPreview && progressDialog?.isShowing != true &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            enableQR()
        }
    }
}
