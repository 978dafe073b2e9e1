/*
 * Checks I18n's indexed lookup: a language it holds gives its own text, and an unknown code falls
 * back to the English text.
 */
package com.alvelor.finedine.models

import org.junit.Assert.assertEquals
import org.junit.Test

class I18nTest {

    @Test
    fun picksTheTextOfTheLanguageAndFallsBackToEnglish() {
        val name = I18n().apply { en = "Soup"; de = "Suppe"; id = "Sup" }

        assertEquals("Suppe", name["de"])
        assertEquals("Sup", name["id"])
        assertEquals("Soup", name["xx"])
    }
}
