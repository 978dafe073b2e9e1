package com.alvelor.finedine

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.VideoView

import androidx.fragment.app.DialogFragment

import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Ad
import com.facebook.drawee.view.SimpleDraweeView

import java.io.File

/**
 * Full-screen campaign popup for one Ad: its video, its web page or its image, whichever the ad
 * carries, in that order. With autoClose set it closes itself after autoCloseInterval seconds;
 * the close icon closes it at once. Closing clears FinedineApplication.dialogShowing, which
 * CampaignManager.showCampaign set.
 */
class CampaignDialog : DialogFragment(), OrientationChangeListener {

    var ad: Ad? = null
    private val closeHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_campaign, container)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog?.window?.setGravity(Gravity.CENTER)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orientationChanged()
        val view = requireView()
        view.findViewById<ImageView>(R.id.closeButtonIcon).setOnClickListener { dismissAllowingStateLoss() }

        val settings = ad?.settings
        when {
            !settings?.video.isNullOrEmpty() -> {
                val video = view.findViewById<VideoView>(R.id.backgroundVideoView)
                video.visibility = View.VISIBLE
                video.setVideoURI(mediaUri(settings!!.video!!, FinedineApplication.videosUrl))
                video.setOnPreparedListener { it.isLooping = true; video.start() }
            }
            !settings?.webUrl.isNullOrEmpty() -> {
                val webView = view.findViewById<WebView>(R.id.webView)
                webView.visibility = View.VISIBLE
                webView.webViewClient = WebViewClient()
                webView.loadUrl(settings!!.webUrl!!)
            }
            !settings?.image.isNullOrEmpty() -> {
                val image = view.findViewById<SimpleDraweeView>(R.id.itemImage)
                image.visibility = View.VISIBLE
                image.setImageURI(mediaUri(settings!!.image!!, FinedineApplication.imgixURL, "?" + FinedineApplication.getFullscreenImageParams()))
            }
        }

        if (settings?.autoClose == true) {
            closeHandler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, (settings.autoCloseInterval ?: 0) * 1000L)
        }
    }

    /**
     * The downloaded copy of the media when there is one (outside demo and preview), else the
     * remote one.
     */
    private fun mediaUri(path: String, remoteBase: String, params: String = ""): Uri {
        val file = File(requireContext().filesDir.path + "/" + Utils.getImageName(path))
        return if (file.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
            Utils.getMediaUriFromFile(file)
        } else {
            Uri.parse(remoteBase + path + params)
        }
    }

    override fun orientationChanged() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        closeHandler.removeCallbacksAndMessages(null)
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
