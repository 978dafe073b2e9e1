/*
 * Lets Gson recover the full generic type BaseResponse of ModifierGroup, which type erasure would
 * otherwise drop at runtime, for deserializing.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.ModifierGroup
import com.google.gson.reflect.TypeToken

class ModifierGroupResponseToken internal constructor() : TypeToken<BaseResponse<ModifierGroup>>()
