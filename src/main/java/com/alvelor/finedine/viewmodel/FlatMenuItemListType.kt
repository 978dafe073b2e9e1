/*
 * Captures ArrayList<FlatMenuItem> as a runtime type so Gson keeps the element type.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.FlatMenuItem
import com.google.gson.reflect.TypeToken

class FlatMenuItemListType : TypeToken<ArrayList<FlatMenuItem>>()
