/*
 * Loads the published ads triggered by timeout from Realm into two lists that run side by side,
 * one of ads and one of their intervals, and remembers which campaign ids were shown. It shows one
 * ad at a time in a dialog, guarded by an app-wide flag. initializeCampaigns must run before the
 * timed lists hold anything.
 */
package com.alvelor.finedine.managers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alvelor.finedine.CampaignDialog
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.helpers.SingletonHolder
import com.alvelor.finedine.models.Ad
import io.realm.Realm

class CampaignManager private constructor(internal var context: Context) {

    private var campaignList: ArrayList<String> = arrayListOf()

    var timeBasedLastIndex = 0
    var timeBasedList: ArrayList<Ad> = arrayListOf()
    /**
     * Entry i is the interval of timeBasedList[i], so both lists must grow and clear together.
     */
    var timeBasedListTimes: ArrayList<Int> = arrayListOf()

    /**
     * Keeps the loaded ads, so a new session needs no new query, and restarts only the shown ids
     * and the index.
     */
    fun resetSession() {
        campaignList.clear()
        timeBasedLastIndex = 0
    }

    fun reset() {
        timeBasedList.clear()
        timeBasedListTimes.clear()
        campaignList.clear()
        timeBasedLastIndex = 0
    }

    fun initializeCampaigns(realm: Realm) {
        timeBasedList.clear()
        timeBasedListTimes.clear()
        campaignList.clear()
        timeBasedLastIndex = 0

        val adList = realm.where(Ad::class.java).equalTo("published", true).equalTo("triggerType", "timeout").findAll()
        if (adList != null) {
            // Detached copies stay readable after this Realm instance is closed.
            // An ad without an interval can't be timed; leaving it out keeps each ad at the same
            // index as its time.
            realm.copyFromRealm(adList).forEach { item ->
                item.settings?.timeoutInterval?.let {
                    timeBasedList.add(item)
                    timeBasedListTimes.add(it.toInt())
                }
            }
        }
    }

    fun checkIsCampaignDisplayed(id: String): Boolean {
        return campaignList.contains(id)
    }

    fun showCampaign(activity: AppCompatActivity, ad: Ad) {
        val dialog = CampaignDialog()
        // Skips showing while another dialog is flagged or the activity can no longer host a
        // fragment.
        if (!FinedineApplication.dialogShowing && !activity.isFinishing && !activity.supportFragmentManager.isDestroyed) {
            dialog.ad = ad
            dialog.show(activity.supportFragmentManager, "CampaignDialog")
            FinedineApplication.dialogShowing = true
        }
    }

    /**
     * Duplicates are kept, which does not change the result of checkIsCampaignDisplayed.
     */
    fun setCampaignDisplayed(id: String) {
        this.campaignList.add(id)
    }

    companion object : SingletonHolder<CampaignManager, Context>(::CampaignManager)

}
