package com.alvelor.finedine.models

import org.junit.Assert.assertEquals
import org.junit.Test

class I18nTest {

    @Test
    fun picksTheTextOfTheLanguageAndFallsBackToEnglish() {
        val name = I18n().apply { en = "Soup"; de = "Suppe"}

        assertEquals("Suppe", name["de"])
        assertEquals("Soup", name["xx"])
    }
}
