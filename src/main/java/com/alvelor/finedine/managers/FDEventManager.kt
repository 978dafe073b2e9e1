/*
 * Records app events as JSON strings in a Kinesis Firehose recorder and uploads them in batches. A
 * lazily created singleton keeps a session id and device id in a shared FDEvent. Each
 * saveKinesisRecord call merges its arguments with that state into one record, saves it on disk
 * and bumps an in-memory counter. Once the counter reaches 25, all saved records are submitted on
 * an IO coroutine if the network is up, or deleted if offline and the counter has reached 1000.
 */
package com.alvelor.finedine.managers

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.amazonaws.AmazonClientException
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder
import com.amazonaws.regions.Regions
import com.alvelor.finedine.BuildConfig
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.models.FDEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

class FDEventManager : CoroutineScope {


    companion object {
        private var instance: FDEventManager? = null

        /**
         * Returns the one shared instance, building it on first use; the null check is repeated
         * inside the lock so two threads racing on the first call don't both construct it.
         */
        fun getInstance(): FDEventManager {
            if (instance == null)
                synchronized(FDEventManager::class.java) {
                    if (instance == null)
                        instance = FDEventManager()
                }
            return instance!!
        }

        /**
         * Builds both recorders over the cache directory with Cognito credentials from string
         * resources; Regions.fromName throws IllegalArgumentException if the region string matches
         * no region. Calling it again replaces both recorders.
         */
        fun initRecorder() {
            val identityPoolId = FinedineApplication.getApplication().getString(R.string.cognito_identity_pool_id)
            val regionName = FinedineApplication.getApplication().getString(R.string.region)
            val region = Regions.fromName(regionName)
            val directory = FinedineApplication.getApplication().applicationContext.cacheDir
            val defaultProvider = CognitoCachingCredentialsProvider(FinedineApplication.getApplication().applicationContext, identityPoolId, region)
            FinedineApplication.kinesisRecorder = KinesisRecorder(directory, region, defaultProvider)
            FinedineApplication.firehoseRecorder = KinesisFirehoseRecorder(directory, region, defaultProvider)
        }
    }

    val data: FDEvent = FDEvent()
    /**
     * Saved-record count at which an upload (or, offline, the cap check) starts.
     */
    private val maxRecordCount = 25
    /**
     * Offline cap: reaching it while offline deletes every stored record.
     */
    private val limitRecordCount = 1000
    /**
     * Counts records saved since the last submit or delete; it lives only in memory, so it starts
     * at 0 in each new process whatever is still on disk.
     */
    private var currentRecordCount = 0
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    /**
     * A SupervisorJob keeps one failed upload coroutine from cancelling the scope for later
     * uploads.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job


    /**
     * A null activeNetworkInfo means there is no network, so this returns false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = FinedineApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Builds a fresh session id; device_id is set only from a non-null, non-empty device _id.
     */
    init {

        data.shop_id = null
        data.distinct_id = FinedineApplication.deviceObject?.udid
        changeID()
        val driver = FinedineApplication.deviceObject?._id
        if (driver != null) {
            if (driver.isNotEmpty()) {
                data.device_id = driver
            }
        }

        sdf.timeZone = TimeZone.getTimeZone("UTC")
    }

    fun saveKinesisRecord(entityname: String, event_name: String, entity_id: String, start: Date, end: Date) {
        Log.i("FDEventManagerObject", "${BuildConfig.DEBUG}")

        // Debug builds, demo shops and previews never record.
        if (BuildConfig.DEBUG || ShopManager.isDemo || ShopManager.isPreview)
            return
        // With no recorder yet, this call only builds one, so its event is dropped.
        if (FinedineApplication.firehoseRecorder == null){
            initRecorder()
            return
        }
        val kinesisEvent = JSONObject()
        try {

            kinesisEvent.accumulate("event_name", event_name)
            kinesisEvent.accumulate("event_shop_id", ShopManager.shop?.id)
            kinesisEvent.accumulate("event_entity_id", entity_id)
            kinesisEvent.accumulate("event_start_timestamp", sdf.format(start))
            kinesisEvent.accumulate("event_end_timestamp", sdf.format(end))

            kinesisEvent.accumulate("event_device_id", data.device_id)
            kinesisEvent.accumulate("event_source", "tablet")
            kinesisEvent.accumulate("event_session_id", data.session_id)

            // Milliseconds between the dates: a start of 12:00:00.000 and an end of 12:00:01.500
            // give 1500, and the result is negative if end precedes start.
            val duration = end.time - start.time
            kinesisEvent.accumulate("event_duration", duration)

            Log.i("FDEventManagerObject", kinesisEvent.toString())
            FinedineApplication.firehoseRecorder?.saveRecord(kinesisEvent.toString(), "FineDineAppDeliveryStream")
            currentRecordCount += 1
            Log.i("FDEventManager", "kinesis.currentRecordCount $currentRecordCount")

            // Example: the 25th save with network triggers an upload. Offline, saves keep adding
            // records, and the 1000th save deletes them all.
            if (currentRecordCount >= maxRecordCount) {
                if (isNetworkAvailable()) {
                    Log.i("FDEventManager", "kinesis.submitAll sending")
                    sendKinesisRecords()
                } else if (currentRecordCount >= limitRecordCount) {
                    // Offline for too long: drop the stored records
                    FinedineApplication.firehoseRecorder?.deleteAllRecords()
                    currentRecordCount = 0
                }
            }

        } catch (e: Exception) {
            Log.e("FDEventManager", e.toString())
        }
    }

    /**
     * Same record building, batching and cap logic as the overload above, without the entity name
     * parameter.
     */
    fun saveKinesisRecord(event_name: String, entity_id: String, start: Date, end: Date) {
        Log.i("FDEventManagerObject", "${BuildConfig.DEBUG}")

        if (BuildConfig.DEBUG || ShopManager.isDemo || ShopManager.isPreview)
            return
        if (FinedineApplication.firehoseRecorder == null){
            initRecorder()
            return
        }
        val kinesisEvent = JSONObject()
        try {

            kinesisEvent.accumulate("event_name", event_name)
            kinesisEvent.accumulate("event_shop_id", ShopManager.shop?.id)
            kinesisEvent.accumulate("event_entity_id", entity_id)
            kinesisEvent.accumulate("event_start_timestamp", sdf.format(start))
            kinesisEvent.accumulate("event_end_timestamp", sdf.format(end))

            kinesisEvent.accumulate("event_device_id", data.device_id)
            kinesisEvent.accumulate("event_source", "tablet")
            kinesisEvent.accumulate("event_session_id", data.session_id)

            val duration = end.time - start.time
            kinesisEvent.accumulate("event_duration", duration)

            Log.i("FDEventManagerObject", kinesisEvent.toString())
            FinedineApplication.firehoseRecorder?.saveRecord(kinesisEvent.toString(), "FineDineAppDeliveryStream")
            currentRecordCount += 1
            Log.i("FDEventManager", "kinesis.currentRecordCount $currentRecordCount")

            if (currentRecordCount >= maxRecordCount) {
                if (isNetworkAvailable()) {
                    Log.i("FDEventManager", "kinesis.submitAll sending")
                    sendKinesisRecords()
                } else if (currentRecordCount >= limitRecordCount) {
                    // Offline for too long: drop the stored records
                    FinedineApplication.firehoseRecorder?.deleteAllRecords()
                    currentRecordCount = 0
                }
            }

        } catch (e: Exception) {
            Log.e("FDEventManager", e.toString())
        }
    }

    /**
     * launch returns at once and the counter is reset only after submitAllRecords finishes, so
     * saves made during an upload still see a count of at least 25 and may start more uploads.
     */
    private fun sendKinesisRecords() {
        try {
            launch(Dispatchers.IO) {
                try {
                    FinedineApplication.firehoseRecorder?.submitAllRecords()
                    currentRecordCount = 0
                    Log.i("FDEventManager", "kinesis.submitAll sent")
                } catch (e: AmazonClientException) {
                    // On an AmazonClientException the recorders are rebuilt and the counter is
                    // zeroed, even though the submit failed.
                    Log.e("FDEventManager", "kinesis.submitAll failed")
                    initRecorder()
                    currentRecordCount = 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Draws 10 characters, each uniformly from the 36-character digit and lowercase alphabet,
     * which gives 36^10 possible ids.
     */
    fun changeID() {
        val random = Random()
        val sb = StringBuilder(10)
        for (i in 0..9)
            sb.append("0123456789qwertyuiopasdfghjklzxcvbnm"[random.nextInt(36)])
        // Replaces the session id in the shared data, so records saved after this call carry the
        // new id.
        data.session_id = sb.toString()
        Log.i("session id", sb.toString())
    }


}
