/*
 * Text field that drops its focus when the back key is released, before the input method sees the
 * key.
 */
package com.alvelor.finedine.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field of the cart, payment and waiter screens: the back key closes the keyboard by
 * dropping the focus instead of leaving the screen.
 */
class EditTextV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP counts, so one press clears the focus once rather than on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            clearFocus()
        }
        // The super result is returned, so this override never consumes the key itself.
        return super.onKeyPreIme(keyCode, event)
    }
}
