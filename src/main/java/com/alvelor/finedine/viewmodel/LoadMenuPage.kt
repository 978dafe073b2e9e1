/*
 * Fetches one page of menu entities and either returns the finished list or hands the collected
 * results to getRecursiveEntitiesOne for more pages. The first call starts at offset zero, and
 * later calls append to localResponse. A failed request sets menuPageFailed, posts an error state
 * whose retry reloads all menu children, and then returns an empty list.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.Utils
import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthViewModel.loadMenuPage(
    isFirst: Boolean,
    localResponse: BaseResponse<Entity>?,
    id: String,
    shop: String
): ArrayList<Entity>? {
    // Items already loaded are skipped when fetching the next page
    val skip = if (isFirst) 0 else localResponse!!.docs!!.let { if (it.size > 0) it.size else 0 }
    val menuResponse =
        authRepository.getMenus(id, shop, "\$regex", "\$options", skip)
    val getMenuType = object : TypeToken<BaseResponse<Entity>>() {}.type
    val entities: BaseResponse<Entity>? = Gson().fromJson(menuResponse.body(), getMenuType)

    if (menuResponse.isSuccessful) {
        val currentDocs = entities!!.docs
        val totalDocs = entities.totalDocs

        if (isFirst) {
            // With 20 docs of 20 total, the list is returned directly; with 20 of 45, paging
            // continues.
            if (currentDocs!!.size == totalDocs!!) {
                return currentDocs
            } else {
                return getRecursiveEntitiesOne(id, shop, entities, false)
            }
        } else {
            localResponse!!.docs!!.addAll(currentDocs!!)
            if (totalDocs != null && localResponse.docs!!.size == totalDocs) {
                return localResponse.docs!!
            } else {
                localResponse.totalDocs = totalDocs
                return getRecursiveEntitiesOne(id, shop, localResponse, false)
            }
        }
    } else {
        menuPageFailed = true
        // Pages load on an IO thread, so the error state is set on the main thread.
        withContext(Dispatchers.Main) {
            Utils.createErrorState(
                stateLiveData,
                RefreshMenuChildren(this@loadMenuPage),
                menuResponse
            )
        }
    }
    return arrayListOf()
}
