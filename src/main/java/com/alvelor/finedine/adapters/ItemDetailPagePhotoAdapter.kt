/*
 * Pages through an item's photo paths as SimpleDraweeView pages. instantiateItem inflates a page
 * and loads the photo from a file under filesDir when that file exists and the shop is neither
 * demo nor preview. Otherwise it loads the photo from imgixURL with getFullscreenImageParams. It
 * then sets the frame height from the shop's screen orientation and adds the page to the
 * container. The page view itself is the key object: destroyItem removes it, and isViewFromObject
 * compares by identity.
 */
package com.alvelor.finedine.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.managers.ShopManager
import com.facebook.drawee.view.SimpleDraweeView

import java.io.File
import java.util.Locale

class ItemDetailPagePhotoAdapter(
    private var context: Context,
    private var id: String,
    private var photos: ArrayList<String>): androidx.viewpager.widget.PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.itemdetailphoto, null)
        val fileName = context.applicationContext.filesDir.path +
                "/" + Utils.getImageName(photos[position])
        val itemImage = File(fileName)
        if (itemImage.exists() && !ShopManager.isDemo && !ShopManager.isPreview) {
            view.findViewById<SimpleDraweeView>(R.id.itemImage).visibility = View.VISIBLE
            view.findViewById<SimpleDraweeView>(R.id.itemImage).setImageURI(Utils.getMediaUriFromFile(itemImage),
                context.applicationContext)
        } else {
            view.findViewById<SimpleDraweeView>(R.id.itemImage).visibility = View.VISIBLE
            view.findViewById<SimpleDraweeView>(R.id.itemImage).setImageURI(
                FinedineApplication.imgixURL + photos[position] + "?" +
                        FinedineApplication.getFullscreenImageParams(),
                context.applicationContext) }

        // inJustDecodeBounds reads only the image dimensions into outWidth and outHeight, without
        // creating a bitmap. When the local file is missing, no usable size is read, so the
        // landscape-shape check below fails and portrait uses the full screenWidth.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(itemImage.absolutePath, options)

        val screenOrientation = ShopManager.shop?.options?.screenOrientation
        if (screenOrientation != null) {
            // Portrait uses two thirds of screenWidth for wider-than-tall photos, with integer
            // division first, so a width of 1000 gives 333 × 2 = 666; other photos use the full
            // width. Landscape and any other value use half of largestScreenSize. With no
            // orientation set, the inflated height is left unchanged.
            val frameHeight = when (screenOrientation.lowercase(Locale.getDefault())) {
                "landscape" -> FinedineApplication.largestScreenSize.div(2)
                "portrait" -> if (options.outWidth > options.outHeight)
                    FinedineApplication.screenWidth.div(3).times(2) else FinedineApplication.screenWidth
                else -> FinedineApplication.largestScreenSize.div(2) }
            view.findViewById<SimpleDraweeView>(R.id.itemImage).layoutParams.height = frameHeight
            view.findViewById<SimpleDraweeView>(R.id.itemImage).requestLayout() }

        container.addView(view)
        return view
    }

    /**
     * The object is the View returned by instantiateItem, which is why the cast holds.
     */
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
