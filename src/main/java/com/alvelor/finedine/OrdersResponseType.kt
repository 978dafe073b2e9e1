package com.alvelor.finedine

import com.alvelor.finedine.models.OrdersResponse
import com.google.gson.reflect.TypeToken

/** Gson type token for deserialising an [OrdersResponse]. */
class OrdersResponseType internal constructor() : TypeToken<OrdersResponse>()
