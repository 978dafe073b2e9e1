/*
 * Captures BaseResponse<Ad> as a runtime type so Gson can deserialize ad responses.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.Ad
import com.alvelor.finedine.models.BaseResponse
import com.google.gson.reflect.TypeToken

class AdResponseType : TypeToken<BaseResponse<Ad>>()
