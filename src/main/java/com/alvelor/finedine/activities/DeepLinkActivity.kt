/*
 * Turns an incoming link into a LoginActivity launch: on resume it reads the id and pincode query
 * parameters, passing them on as one credentials extra when both are non-empty, or else a deep
 * link error flag; either way this activity then finishes.
 */
package com.alvelor.finedine.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.alvelor.finedine.FinedineApplication

import java.net.URLDecoder

class DeepLinkActivity : Activity() {

    override fun onResume() {
        super.onResume()
        // The double-bang throws if the intent carries no data URI.
        var uri : Uri = intent.getData()!!
        // the query carries the pincode, so it is left out of the log
        println("deeplinkingcallback   :- ${uri.buildUpon().clearQuery().build()}");
        // A link without "id" goes on to the error branch below.
        var venueId = uri.getQueryParameter("id")?.let { URLDecoder.decode(it, "utf-8") }
        var pincode = uri.getQueryParameter("pincode")
        println("deeplinkingcallback shopid : $venueId");
        println("deeplinkingcallback pincode present : ${!pincode.isNullOrEmpty()}");
        // Runs before the branch, so it happens for valid and invalid links alike.
        FinedineApplication.closeAllActivities();
        if(!venueId.isNullOrEmpty() && !pincode.isNullOrEmpty()){
              var intent = Intent(this, LoginActivity::class.java)
                // The two values are joined with a colon, so id 42 and pincode 1234 give 42:1234.
                intent.putExtra("login-with-credentials", "$venueId:$pincode");
                startActivity(intent)
                finish();
                return;
          }

          var intent = Intent(this, LoginActivity::class.java)
          intent.putExtra("deeplink-error", true);
          startActivity(intent)
          finish();
            return;


    }
}
