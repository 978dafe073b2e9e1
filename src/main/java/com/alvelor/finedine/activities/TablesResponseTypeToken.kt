/*
 * Gson type token that captures the generic ArrayList<ListByTables> type for deserialization.
 */
package com.alvelor.finedine.activities

import com.alvelor.finedine.models.ListByTables
import com.google.gson.reflect.TypeToken

internal class TablesResponseTypeToken : TypeToken<ArrayList<ListByTables>>() {}
