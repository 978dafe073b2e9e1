package com.alvelor.fdingredients

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alvelor.finedine.R

/**
 * The ingredient warnings an item can carry ("vegan", "gluten-free", ...) and the additives
 * grouped under one "additives" icon. Each warning has a string and a drawable resource named
 * after it with underscores ("alcohol-free" -> R.string.alcohol_free, R.drawable.ig_alcohol_free).
 */
class FDIngredients {
    companion object {
        private val additives = arrayListOf(
            "additives",
            "colorants",
            "preservatives",
            "antioxidants",
            "sweeteners",
            "flavor_enhancers",
            "caffeine",
            "phosphates",
            "nitrites",
            "sulphites"
        )

        fun getNameWithUnderscore(name: String): String =
            name.trim().lowercase().replace("-", "_").replace(" ", "_")

        fun isAdditive(name: String): Boolean = additives.contains(getNameWithUnderscore(name))

        /** Id of the field with that name in a generated resource class (R.string...), or -1. */
        fun getResId(resName: String, c: Class<*>): Int {
            return try {
                c.getDeclaredField(resName).getInt(null)
            } catch (e: Exception) {
                -1
            }
        }

        /** The icon of an ingredient warning, or -1 when it has none. */
        fun getIngredientResID(name: String): Int =
            getResId("ig_" + getNameWithUnderscore(name), R.drawable::class.java)

        /**
         * An icon view of the warning, tinted with the given colour; size.first is the icon size in
         * dp, a third larger in the bigger-type option. Null when the warning has no icon.
         */
        fun getIngredientView(context: Context, name: String, size: Pair<Int, Int>, bigger: Boolean, color: Int): View? {
            val resId = getIngredientResID(name)
            if (resId == -1) return null
            val dp = size.first * (if (bigger) 4f / 3f else 1f)
            val iconSize = (dp * context.resources.displayMetrics.density).toInt()
            val imageView = ImageView(context)
            imageView.setImageResource(resId)
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            imageView.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                setMargins(4, 0, 4, 0)
            }
            return imageView
        }
    }
}
