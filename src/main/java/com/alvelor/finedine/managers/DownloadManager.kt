/*
 * Fetches the media a menu needs into the app's files directory and reports progress and outcome
 * through a LiveData of State. callDownloadTask does no work in demo or preview mode and reports a
 * connection error when offline. Otherwise downloadTask drops entities whose parents are missing,
 * queues each image, video, font and ad file not yet on disk into mediaList, and hands off to
 * partFinishCallback. That method starts downloads in slices of up to 100. Each completion in
 * downloadFromUrl raises countCompleted, starts the next slice at each multiple of 100 and posts
 * Success when the count reaches the queue size. mediaList and countCompleted are shared by all
 * three methods, and nothing here resets them between calls.
 */
package com.alvelor.finedine.managers

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.Utils
import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ErrorState
import com.alvelor.finedine.models.Media
import com.alvelor.finedine.models.State
import io.realm.Realm
import io.realm.RealmResults
import java.io.File

class DownloadManager {
    /**
     * Number of finished downloads. partFinishCallback uses it as the start index of the next
     * slice of mediaList, so it grows by exactly one per completed file.
     */
    private var countCompleted = 0
    /**
     * Queue of files missing from disk, in this order: entity media, shop logo, font, backgrounds,
     * then ads. Slices are taken from it by index.
     */
    private var mediaList = arrayListOf<Media>()

    /**
     * Entry point. Demo or preview mode reports Success at once without touching the network.
     * Offline, it posts an Error whose action reruns this whole check with the same entities.
     */
    fun callDownloadTask(mutableStateLiveData: MutableLiveData<State>, allEntities: ArrayList<Entity>) {
        if (ShopManager.isDemo.not() && ShopManager.isPreview.not()) {
            if (!Utils.isNetworkAvailable(FinedineApplication.getApplication())) {
                val errorBody = Utils.errorBodyConnection(FinedineApplication.getApplication())
                mutableStateLiveData.value = State.Error(ErrorState().apply {
                    action = { callDownloadTask(mutableStateLiveData, allEntities) }
                    this.errorBody = errorBody
                })
            } else {
                downloadTask(mutableStateLiveData, allEntities)
            }
        } else {
            mutableStateLiveData.value = State.Success("Success")
        }
    }

    /**
     * Builds the download queue, then finishes at once if every needed file is already in
     * filesDir, or else starts the first slice.
     */
    private fun downloadTask(mutableStateLiveData: MutableLiveData<State>, allEntities: ArrayList<Entity>) {
        var filteredEntityList :ArrayList<Entity> = arrayListOf()
        val realm = Realm.getDefaultInstance()


        // The filtered copy starts as all entities, so removals below never change the list being
        // iterated.
        filteredEntityList.addAll(allEntities)


        /////Remove entities whose parent is no longer in the list////

        entityLoop@ for (entity: Entity in allEntities) {
            var exist = false
            val entityPath: String? = entity.path
            if (entityPath != null) {
                val pathArray = entityPath.split(",")
                if (pathArray.count() > 2) {
                    // The path is split on commas and the elements from the third on are taken as
                    // parent ids. For example, "x,y,p1,p2" gives p1 and p2, while a path of two or
                    // fewer parts has no parents to check.
                    val parentsId = pathArray.subList(2, pathArray.count())
                    for (parentId: String in parentsId) {
                        // Parents are looked up in allEntities, not in the filtered list. So
                        // removing one entity does not cascade to children whose paths name it.
                        exist = allEntities.any { it -> it.id == parentId }
                        if (exist.not()) {
                            // The first missing parent drops the entity from the filtered list and
                            // deletes its stored copy, then jumps to the next entity, so its
                            // remaining parents are not checked. The transaction opens and commits
                            // even when no valid stored entity matches.
                            filteredEntityList.removeAt(filteredEntityList.indexOf(entity))
                            val dbEntity =
                                realm.where(Entity::class.java).equalTo("id", entity.id)
                                    .findFirst()
                            realm.beginTransaction()
                            if (dbEntity != null && dbEntity.isValid) {
                                dbEntity.deleteFromRealm()
                            }
                            realm.commitTransaction()
                            continue@entityLoop
                        }
                    }



                }
            }
            Log.i("allEntitiesList","${entity.name?.get("en")} ${entity.type}")

        }

        // Image widths are recalculated from the shop's screen orientation, only when one is set,
        // before any image URL below is built.
        ShopManager.shop?.options?.screenOrientation?.let { Utils.calculateImageWidths(it) }

        // Only entities that survived pruning contribute media.
        for (entity: Entity in filteredEntityList) {

            val entityPhoto: String? = entity.image
            if (entityPhoto != null) {

                // Only values containing a slash are treated as remote paths. Here and below, a
                // file is queued only when no file of that name exists in filesDir.
                if (entityPhoto.contains("/")) {
                    val imageName: String? = Utils.getImageName(entityPhoto)
                    // Each entity image is stored twice: a square variant prefixed "sq-" fetched
                    // with the square parameters, and a full-screen version under the bare name.
                    // Each is checked on disk separately, so only the missing one is queued.
                    val squareImageName = ("sq-" + imageName)
                    val squareImageFile = File(FinedineApplication.getApplication().filesDir.path + "/" + squareImageName);
                    if (!squareImageFile.exists()) {
                        mediaList.add(Media().apply {
                            url = (FinedineApplication.imgixURL + entityPhoto + "?" + FinedineApplication.squareImageParams)
                            name = ("sq-" + imageName)
                        })
                    }

                    val fileName = ("$imageName")
                    val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                    if (!file.exists()) {
                        mediaList.add(Media().apply {
                            url =
                                FinedineApplication.imgixURL + entityPhoto + "?" + FinedineApplication.getFullscreenImageParams()
                            name = imageName
                        })
                    }


                }
            }


            // Videos come from the S3 base URL with the raw path and no query. Images instead go
            // through imgix with resize parameters.
            val entityVideo: String? = entity.video
            if (entityVideo != null) {
                if (entityVideo.contains("/")) {
                    val imageName: String? = Utils.getImageName(entityVideo)
                    val fileName = imageName
                    val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                    if (!file.exists()) {
                        mediaList.add(Media().apply {
                            url = FinedineApplication.getS3URL() + entityVideo
                            name = imageName
                        })
                    }
                }
            }
            Log.i("filteredEntities","${entity.name?.get("en")} ${entity.type}")


        }

        // The logo uses a fixed width of 500 in png format rather than the full-screen parameters.
        val shopPhoto: String? = ShopManager.shop?.logo
        if (shopPhoto != null) {
            if (shopPhoto.contains("/")) {
                val imageName: String? = Utils.getImageName(shopPhoto)
                val fileName = imageName
                val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                if (!file.exists()) {
                    mediaList.add(Media().apply {
                        url = FinedineApplication.imgixURL + shopPhoto + "?w=500&fit=clip&q=100&dpi=72&fm=png"
                        name = imageName
                    })
                }
            }
        }


        val shopFont: String? = ShopManager.shop?.font
        if (shopFont != null) {
            // Fonts are queued only when the path contains a slash and either ".otf" or ".ttf".
            if (shopFont.contains("/") && (shopFont.contains(".otf") || shopFont.contains(".ttf"))) {
                val fontName: String? = Utils.getImageName(shopFont)
                val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fontName);
                if (!file.exists()) {
                    mediaList.add(Media().apply {
                        url = FinedineApplication.getS3URL() + shopFont
                        name = fontName
                    })
                }
            }
        }


        // The shop background is fetched with the same full-screen parameters as entity images.
        val background: String? = ShopManager.shop?.info?.background
        if (background != null) {
            if (background.contains("/")) {
                val bgImageName: String? = Utils.getImageName(background)
                val bgFileName = bgImageName
                val file = File(FinedineApplication.getApplication().filesDir.path + "/" + bgFileName);
                if (!file.exists()) {
                    mediaList.add(Media().apply {
                        url =
                            FinedineApplication.imgixURL + background + "?" + FinedineApplication.getFullscreenImageParams()
                        name = bgImageName
                    })
                }
            }
        }

        val homePageBackground: String? =
            ShopManager.shop?.currentTheme?.options?.homepageBackground
        if (homePageBackground != null) {
            // A home page background containing ".mp4" is a video and comes raw from S3. Anything
            // else, including a value without a slash, goes to the else branch and is fetched as a
            // 1600-wide jpg through imgix.
            if (homePageBackground.contains("/") && homePageBackground.contains(".mp4")) {
                val imageName: String? = Utils.getImageName(homePageBackground)
                val fileName = imageName
                val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                if (!file.exists()) {
                    mediaList.add(Media().apply {
                        url = FinedineApplication.getS3URL() + homePageBackground
                        name = imageName
                    })
                }
            } else {
                // This query already begins with "?", so it is appended straight after the path,
                // with no separator added.
                val rsHomePageIm = "?w=1600&fit=clip&q=100&dpi=72&fm=jpg"
                val imageName: String? = Utils.getImageName(homePageBackground)
                val fileName = imageName
                val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                if (!file.exists()) {
                    mediaList.add(Media().apply {
                        url = FinedineApplication.imgixURL + homePageBackground + rsHomePageIm
                        name = imageName
                    })
                }
            }
        }
        val categoryBackground: String? =
            ShopManager.shop?.currentTheme?.options?.menuBackground
        if (categoryBackground != null) {
            // The menu background is queued only for slash-containing paths and always as a
            // 1600-wide jpg, with no video case.
            if (categoryBackground.contains("/")) {
                val rsImage = "?w=1600&fit=clip&q=100&dpi=72&fm=jpg"
                val imageName: String? = Utils.getImageName(categoryBackground)
                val fileName = imageName
                val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                if (!file.exists()) {
                    mediaList.add(Media().apply {
                        url = FinedineApplication.imgixURL + categoryBackground + rsImage
                        name = imageName
                    })
                }
            }
        }


        // Only published ads whose trigger type is "entity" are considered.
        val adsAllEntity: RealmResults<Ad>? =
            realm.where(Ad::class.java).equalTo("published", true)
                .equalTo("triggerType", "entity").findAll()


        // copyFromRealm turns the results into unmanaged in-memory copies, and the loop reads
        // their settings from those copies.
        adsAllEntity?.let { realm.copyFromRealm(it) }?.forEach {

            val adPhoto: String? = it?.settings?.image
            if (adPhoto != null) {
                if (adPhoto.contains("/")) {
                    val rsImage = FinedineApplication.getFullscreenImageParams()
                    val imageName: String? = Utils.getImageName(adPhoto)
                    val fileName = imageName
                    val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName);
                    if (!file.exists()) {
                        mediaList.add(Media().apply {
                            url = FinedineApplication.imgixURL + adPhoto + "?" + rsImage
                            name = imageName
                        })
                    }
                }
            }

            // The thumbnail gets the same full-screen parameters as the ad image and is checked on
            // disk under its own name.
            val adThumbnail: String? = it?.settings?.thumbnail
            if (adThumbnail != null) {
                if (adThumbnail.contains("/")) {
                    val rsImage = FinedineApplication.getFullscreenImageParams()
                    val imageName: String? = Utils.getImageName(adThumbnail)
                    val fileName = imageName

                    val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName)
                    if (!file.exists()) {
                        mediaList.add(Media().apply {
                            url = FinedineApplication.imgixURL + adThumbnail + "?" + rsImage
                            name = imageName
                        })
                    }
                }
            }

            // Ad videos, like entity videos, come raw from the S3 base URL.
            val adVideo: String? = it?.settings?.video
            if (adVideo != null) {
                if (adVideo.contains("/")) {
                    val imageName: String? = Utils.getImageName(adVideo)
                    val fileName = imageName
                    val file = File(FinedineApplication.getApplication().filesDir.path + "/" + fileName)
                    if (!file.exists()) {
                        mediaList.add(Media().apply {
                            url = FinedineApplication.getS3URL() + adVideo
                            name = imageName
                        })
                    }
                }
            }
        }


        // With nothing queued, the base paths are set and Success is posted here, because no
        // completion callback will run to do it.
        if (mediaList.size == 0) {
            FinedineApplication.imagesUrl = FinedineApplication.getApplication().filesDir.path + "/"
            FinedineApplication.videosUrl = FinedineApplication.getApplication().filesDir.path + "/"
            mutableStateLiveData.value = State.Success("Success")
        } else {
            Log.i("FileDownloadProcess","File count : "+ mediaList.size)

            partFinishCallback(mutableStateLiveData)
        }
    }

    /**
     * Starts the next slice of up to 100 downloads from index countCompleted. For 250 queued
     * files: at 0 it starts items 0–99, at 100 completions items 100–199, and at 200, since 250 is
     * not above 300, the remaining 200–249. At 250 completions, downloadFromUrl posts Success. A
     * queue of exactly 100 falls to the else branch and runs as a single slice.
     */
    fun partFinishCallback(mutableStateLiveData: MutableLiveData<State>){
        if (mediaList.size > countCompleted + 100){
            // The end index of subList is exclusive, so this starts exactly 100 downloads. Each
            // one gets the whole queue size as its total and 3 retries.
            mediaList.subList(countCompleted,countCompleted + 100).forEach {
                downloadFromUrl(
                    it,
                    mediaList.size,
                    3,
                    mutableStateLiveData
                )
            }
        }else {
            // With nothing (left) to download, this branch posts Success at once.
            if (countCompleted < mediaList.size){
                mediaList.subList(countCompleted,mediaList.size).forEach {
                    downloadFromUrl(
                        it,
                        mediaList.size,
                        3,
                        mutableStateLiveData
                    )
                }
            } else {
                FinedineApplication.imagesUrl = FinedineApplication.getApplication().filesDir.path + "/"
                FinedineApplication.videosUrl = FinedineApplication.getApplication().filesDir.path + "/"
                mutableStateLiveData.value = State.Success("Success")
            }

        }

    }

     /**
      * Downloads one file into filesDir under media.name. On error it retries the same file until
      * its retries run out, then posts an Error. Both url and name must be non-null, or the !! in
      * the logging throws before any request is made.
      */
     fun downloadFromUrl(
        media: Media,
        totalSize: Int,
        retryCount: Int,
        mutableStateLiveData: MutableLiveData<State>
    ) {
         Log.i("FileDownloadProcess","Downloading file name : " + media.name!! + " Count :"  + countCompleted )
         Log.i("FileDownloadProcess","Downloading file url : " + media.url!! )

        AndroidNetworking.download(
            media.url!!,
            FinedineApplication.getApplication().filesDir.path,
            media.name
        )
            .setTag("downloadTest")
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener { bytesDownloaded, totalBytes -> }
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {

                    // Completions are counted in whatever order the requests finish, and the slice
                    // boundary check below relies on this count.
                    countCompleted++

                    // Start the next batch once the current one of 100 has finished; the last
                    // completion posts Success below, so it starts none
                    if(countCompleted % 100 == 0 && countCompleted < totalSize){
                        partFinishCallback(mutableStateLiveData)
                    }


                    Log.i("FileDownloadProcess","Success file name : " + media.name!! + " Count :"  + countCompleted )
                    Log.i("FileDownloadProcess","Success file url : " + media.url!! )
                    // The percentage uses integer division: 37 of 250 files gives 3700 / 250 =
                    // 14%.
                    mutableStateLiveData.value = State.Loading(
                        ("3" + "/" + "3" + "*" + "Downloading photos/videos .." + "\n" + "\n " + ((countCompleted * 100) / totalSize).toString() + "%" )
                    )
                    // Reaching totalSize marks the last file. The image and video base paths are
                    // pointed at filesDir before Success is posted.
                    if (countCompleted == totalSize) {
                        FinedineApplication.imagesUrl = FinedineApplication.getApplication().filesDir.path + "/"
                        FinedineApplication.videosUrl = FinedineApplication.getApplication().filesDir.path + "/"
                        mutableStateLiveData.value = State.Success("Success")

                    }

                }

                override fun onError(error: ANError) {
                    Log.i("FileDownloadProcess","Error file name : " + media.name!!  )
                    Log.i("FileDownloadProcess","Error file url : " + media.url!!  )
                    // Since callers start retryCount at 3, a file gets up to four attempts. Each
                    // retry passes the same totalSize, so progress and the final check still
                    // measure the whole queue.
                    if (retryCount > 0) {
                        downloadFromUrl(
                            media,
                            totalSize,
                            retryCount - 1,
                            mutableStateLiveData
                        )

                    } else if (retryCount == 0) {
                        // Once retries are exhausted, the failure is wrapped as an ErrorBody.
                        // statusCode takes the library's errorCode, and details gets the fixed
                        // code 1011 with the error's plain and localized messages.
                        val errorBody = ErrorBody()

                        errorBody.error = error.message
                        // The download's own code goes in details.code and the HTTP status in
                        // statusCode, where showAPIError looks them up (404 media not found, 0 no space)
                        errorBody.statusCode = error.errorCode
                        errorBody.message = error.message
                        val details = ErrorDetails()
                        details.code = 1011
                        details.message = error.message
                        details.messageLocalized = error.localizedMessage
                        errorBody.details = details

                        mutableStateLiveData.value = State.Error(ErrorState().apply {
                            // The Error's action restarts only this file, with a fresh 3 retries.
                            // Its completion then continues from the current countCompleted toward
                            // the same totalSize.
                            action = {
                                downloadFromUrl(
                                    media,
                                    totalSize,
                                    3,
                                    mutableStateLiveData
                                )
                            }
                            this.errorBody = errorBody
                        })
                    }

                }
            })
    }
}
