/*
 * Gson type token that captures the OrdersResponse type for deserializing a single response.
 */
package com.alvelor.finedine.activities

import com.alvelor.finedine.models.OrdersResponse
import com.google.gson.reflect.TypeToken

internal class TicketResponseTypeToken : TypeToken<OrdersResponse>() {}
