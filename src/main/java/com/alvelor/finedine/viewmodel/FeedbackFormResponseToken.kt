/*
 * Lets Gson recover the full generic type BaseResponse of FeedbackForm, which type erasure would
 * otherwise drop at runtime.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.FeedbackForm
import com.google.gson.reflect.TypeToken

class FeedbackFormResponseToken internal constructor() : TypeToken<BaseResponse<FeedbackForm>>()
