/*
 * Captures BaseResponse<Employees> as a runtime type so Gson can deserialize employee responses.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.BaseResponse
import com.alvelor.finedine.models.Employees
import com.google.gson.reflect.TypeToken

class EmployeesResponseType : TypeToken<BaseResponse<Employees>>()
