package com.alvelor.finedine.helpers

import android.content.Context
import android.util.AttributeSet
import com.miguelcatalan.materialsearchview.MaterialSearchView

/** The search bar of the tables and tickets lists. */
class SearchV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialSearchView(context, attrs)
