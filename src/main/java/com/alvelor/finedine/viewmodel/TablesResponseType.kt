/*
 * Captures BaseResponse<Tables> as a runtime type so Gson can deserialize table responses.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.Tables
import com.google.gson.reflect.TypeToken

class TablesResponseType : TypeToken<BaseResponse<Tables>>()
