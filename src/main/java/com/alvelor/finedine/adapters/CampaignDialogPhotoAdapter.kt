/*
 * Supplies ViewPager pages, one for each FlatMenuItem in photos. Each page shows the item's
 * thumbnail, or its full image when the thumbnail is null or empty. instantiateItem adds each page
 * to the container and returns that same view as the page key. isViewFromObject matches the key by
 * identity, and destroyItem removes it.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.InfiniteMenuActivity
import com.alvelor.finedine.activities.PaperMenuViewActivity
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.FlatMenuItem
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

/**
 * Pager adapter showing campaign photos.
 * Tapping a photo shows its ad in the hosting menu activity.
 */
class CampaignDialogPhotoAdapter(internal var context: Context, internal var photos: ArrayList<FlatMenuItem> ): PagerAdapter() {


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context.applicationContext)
        // The page is inflated with no parent, so the layout's root parameters are ignored and the
        // container applies its own when the page is added.
        val poster = inflater.inflate(R.layout.campaign_photo,null)
        val itemImage = poster.findViewById<SimpleDraweeView>(R.id.itemImage)
        val ourImage :String? = photos[position].thumbnail
        // The local file is filesDir plus "/" plus Utils.getImageName of the chosen name. An item
        // with an empty thumbnail must have a non-null image, or the !! throws.
        var file = if(ourImage.isNullOrEmpty()) {
            val file = context.applicationContext.filesDir.path + "/" + Utils.getImageName(
                photos[position].image!!
            )
            File(file)
        }else{
            val file = context.applicationContext.filesDir.path + "/" + Utils.getImageName(
                photos[position].thumbnail!!
            )
            File(file)
        }
        // A locally stored copy is shown only outside demo and preview modes; otherwise the image
        // is loaded remotely from the same thumbnail or full image name with fullscreen parameters.
        if(file.exists() && ShopManager.isDemo==false && ShopManager.isPreview == false){
            itemImage.visibility = View.VISIBLE
            itemImage.setImageURI(Utils.getMediaUriFromFile(file), context.applicationContext)
        }else{
            itemImage.visibility = View.VISIBLE
            // For example, a name of a.jpg gives imgixURL + "a.jpg?" + the fullscreen parameters.
            itemImage.setImageURI(FinedineApplication.imgixURL+(if(ourImage.isNullOrEmpty()) photos[position].image else ourImage) + "?" + FinedineApplication.getFullscreenImageParams(), context.applicationContext)
        }
        // The tap runs after Utils.animateElastic, using the position captured when the page was
        // created. If the host is neither menu activity, the tap does nothing.
        poster.setOnClickListener {
            Utils.animateElastic(it) {
                if (context is InfiniteMenuActivity){
                    (context as InfiniteMenuActivity).displayAd(photos[position])
                }else if(context is PaperMenuViewActivity){
                    (context as PaperMenuViewActivity).displayAd(photos[position])
                }
            }
        }
        container.addView(poster)
        return poster
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return photos.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


}
