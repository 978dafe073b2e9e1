/*
 * Lets Gson recover the full generic type BaseResponse of Entity, which type erasure would
 * otherwise drop at runtime.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.Entity
import com.google.gson.reflect.TypeToken

class EntityResponseToken internal constructor() : TypeToken<BaseResponse<Entity>>()
