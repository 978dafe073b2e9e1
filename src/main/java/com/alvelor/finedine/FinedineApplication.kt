package com.alvelor.finedine

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.migrations.FineDineDBMigration
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.AuthenticationResponse
import com.alvelor.finedine.models.Availability
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder
import com.androidnetworking.AndroidNetworking
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * The application: process-wide state shared by every screen, kept in the companion, plus the
 * set of live activities so closeAllActivities() can finish them.
 */
class FinedineApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(this)

        Realm.init(this)
        // The last migration step upgrades version 15, so the schema is at version 16
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .schemaVersion(16)
                .migration(FineDineDBMigration())
                .build()
        )
        // Fresco with its pooled memory and transcoder in Java, so it needs no native image library
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .build())
        AndroidNetworking.initialize(applicationContext)
        FDNetworkCompanions.setStagingActive(
            getSharedPreferences("com.alvelor.finedine", Context.MODE_PRIVATE).getBoolean("isStagingMode", false)
        )
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private lateinit var instance: FinedineApplication
        private val activities = ArrayList<Activity>()

        fun getApplication(): Application = instance

        var deviceObject: AuthenticationResponse? = null
        var dialogShowing: Boolean = false

        var screenWidth: Int = 0
        var screenHeight: Int = 0
        var smallestScreenSize: Int = 0
        var largestScreenSize: Int = 0
        var constSmallestScreenSize: Int = 0
        var topButtonHeight: Int = 0

        var fullScreenBackgroundImageWidth: Int = 0
        var fullScreenItemImageWidth: Int = 0
        var shopLogoWidth: Int = 0
        var entitySquareImageWidth: Int = 0
        private var fullscreenImageParams: String = ""
        var squareImageParams: String = ""

        fun getFullscreenImageParams(): String = fullscreenImageParams

        fun setFullscreenImageParams(value: String) {
            fullscreenImageParams = value
        }

        // Remote hosts of images (resized by query params) and of videos and files: the settings
        // finedine.imagesUrl / finedine.filesUrl, else the backend's own
        var imgixURL: String = System.getProperty("finedine.imagesUrl") ?: (FDNetworkCompanions.baseUrl + "images/")
        fun getS3URL(): String = System.getProperty("finedine.filesUrl") ?: (FDNetworkCompanions.baseUrl + "files/")

        // Where media is read from: the downloaded files, or the remote hosts in demo/preview
        var imagesUrl: String = ""
        var videosUrl: String = ""

        var selectedMenuID: String = ""
        var selectedMenuAvailability: Availability? = null
        var availableMenuCount: Int? = null
        var availableMenuCountOverride: Boolean = false
        var selectedTicket: AppOrder? = null

        // One-shot results handed to the home screen
        var ticketCreated: String? = null
        var cartSent: String? = null
        var cashOrCreditSuccess: String? = null
        var paymentSuccess: String? = null
        var homeStr: String = ""

        var kinesisRecorder: KinesisRecorder? = null
        var firehoseRecorder: KinesisFirehoseRecorder? = null
        var firebaseAnalytics: FirebaseAnalytics? = null
        private var exoPlayer: SimpleExoPlayer? = null

        /** The one player shared by the video screens, made on first use. */
        fun getExoPlayer(): SimpleExoPlayer? {
            if (exoPlayer == null) {
                exoPlayer = SimpleExoPlayer.Builder(instance).build()
            }
            return exoPlayer
        }

        fun closeAllActivities() {
            ArrayList(activities).forEach { it.finish() }
        }
    }
}
