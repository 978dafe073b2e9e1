/*
 * Holds process-wide state about the loaded shop in a companion object and turns item prices into
 * display strings from that shop's settings. The fields are plain mutable statics: whatever sets
 * shop decides what every later price call, demo check and validation snapshot sees, and reset
 * clears most of them again. Both price methods follow the same path: build a currency formatter,
 * swap in the shop's symbol or none, pick fraction digits from the options, format, then patch SAR
 * digits and any leftover generic currency sign.
 */
package com.alvelor.finedine.managers

import android.graphics.Typeface
import android.os.Build
import com.alvelor.finedine.BuildConfig
import com.alvelor.finedine.models.EntityPrice
import com.alvelor.finedine.models.Shop
import com.alvelor.finedine.models.ThemesOptions
import io.realm.Realm
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class ShopManager {
    companion object {
        /**
         * Read by every method below; while it is null, prices come out empty, isDemo is false and
         * the validation snapshot holds only nulls.
         */
        var shop: Shop? = null
        var currencyLocale: Locale? = null
        var themesOptions: ThemesOptions? = null
        var biggerTypeOption: Boolean = false
        var defaultLanguage: String? = "en"
        var shopFontTypeface: Typeface? = null
        var lockMode: Boolean = false
        var preloadMedia: Boolean = true
        var bulkFeedbackCalled: Boolean = false
        var realm: Realm? = null

        /**
         * True only when a shop is loaded and its id equals this one fixed id.
         */
        val isDemo: Boolean
            get() {
                return when {
                    shop?.id == "EkQEL4rnl" -> true
                    else -> false
                }
            }

        /** A table-top device that takes orders for its table: items it sends count as sent. */
        fun isTableTopProductsCompanion(): Boolean = shop?.options?.tableTopEnabled == true

        /** The shop's ordering settings an order was placed under, stored with the ticket. */
        fun prepareOrderValidation(): Any {
            // Every key is always present; a value is null when no shop or options are loaded or
            // that option is unset.
            val options = shop?.options
            return hashMapOf(
                "orderEnabled" to options?.orderEnabled,
                "orderSubmitEnabled" to options?.orderSubmitEnabled,
                "tableTopEnabled" to options?.tableTopEnabled,
                "kioskEnabled" to options?.kioskEnabled,
                "customerSelectsTableEnabled" to options?.customerSelectsTableEnabled,
                "pricesEnabled" to options?.pricesEnabled,
                "tipEnabled" to options?.tipEnabled
            )
        }

        /**
         * Does not touch preloadMedia or bulkFeedbackCalled, so those keep their values across a
         * reset.
         */
        fun reset() {
            // realm is also left untouched here.
            shop = null
            currencyLocale = null
            themesOptions = null
            biggerTypeOption = false
            defaultLanguage = "en"
            lockMode = false
            shopFontTypeface = null
        }

        /**
         * Returns an empty string when prices are turned off or the price is missing, zero or
         * negative, so free items show no price. Example: symbol "$", fraction 2, both options
         * enabled, value 12.5 gives "$12.5"; with fractions disabled, value 12.75 rounds to "$13".
         */
        fun getPriceString(price: EntityPrice?): String {
            val formatLocale = Locale.ENGLISH
            if (shop?.options?.pricesEnabled == true) {
                if (price?.value != null && price.value!! > 0) {
                    // Currency.getInstance throws if the shop has no currency code or the code is
                    // not a valid ISO 4217 code, so the shop needs one before prices are shown.
                    val currCode = java.util.Currency.getInstance(shop?.currency?.code)

                    val formatter: NumberFormat = NumberFormat.getCurrencyInstance(formatLocale)

                    formatter.currency = currCode
                    // The symbols come from a second formatter, so changing them does not alter
                    // this formatter until they are set back on it below.
                    val symbols = (NumberFormat.getCurrencyInstance(formatLocale) as DecimalFormat).decimalFormatSymbols

                    symbols.currencySymbol = ""
                    symbols.internationalCurrencySymbol = ""


                    val currencyEnabled = shop?.options?.currencyEnabled
                    // When currencyEnabled is unset, the blanked symbols stay, so prices show no
                    // currency sign.
                    if (currencyEnabled != null) {
                        if (currencyEnabled) {
                            symbols.currencySymbol = shop?.currency?.symbol
                            symbols.internationalCurrencySymbol = shop?.currency?.symbol
                        } else {
                            symbols.currencySymbol = ""
                            symbols.internationalCurrencySymbol = ""
                        }
                    }
                    (formatter as DecimalFormat).decimalFormatSymbols = symbols

                    // No decimals by default; this holds whenever currencyFractionEnabled is unset
                    // or the currency has no fraction.
                    formatter.minimumFractionDigits = 0
                    formatter.maximumFractionDigits = 0
                    if (shop?.options?.currencyFractionEnabled != null) {
                        if (shop?.options?.currencyFractionEnabled == true) {
                            val fraction = shop?.currency?.fraction
                            if (fraction != null) {
                                formatter.minimumFractionDigits = 0
                                // The minimum stays 0, so trailing zeros drop: with fraction 2,
                                // 4.50 shows as 4.5 and 4.00 as 4.
                                formatter.maximumFractionDigits = fraction
                            }
                        } else {
                            formatter.minimumFractionDigits = 0
                            formatter.maximumFractionDigits = 0
                        }
                    }

                    var value = formatter.format(price.value)
                    val arabicChars = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
                    // SAR prices may come out in Arabic-Indic digits; turn them into Latin digits
                    if (shop?.currency?.code == "SAR") {
                        // Maps each Arabic-Indic digit to the Latin digit of the same index, then
                        // the Arabic decimal separator to a dot.
                        for (arabicChar in 0 until 10) {
                            value = value.replace(arabicChars[arabicChar], Character.forDigit(arabicChar, 10))
                        }
                        value = value.replace('٫', '.')
                    }
                    // Newer Android versions may leave the generic currency sign in the output
                    if (Build.VERSION.SDK_INT > 29) {
                        if (value.contains("¤")) {
                            val symbol = shop?.currency?.symbol
                            value = value.replace("¤", symbol.toString())
                        }
                    }
                    return value
                } else {
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * Same path as getPriceString, with three differences. Zero and negative values are
         * formatted, not dropped. The formatter comes from the device's default locale, while the
         * symbols come from an English one. Fraction digits follow the currency more closely.
         * Example with fraction 2: when enabled, min and max are both 2, so 3 shows as "$3.00";
         * when disabled, max is 2 and min 0, so 3 shows as "$3" and 3.5 as "$3.5"; when unset,
         * there are no decimals.
         */
        fun getModifiersPriceString(price: EntityPrice?): String {
            val formatLocale = Locale.ENGLISH
            if (shop?.options?.pricesEnabled == true) {
                if (price?.value != null) {
                    val currCode = java.util.Currency.getInstance(shop?.currency?.code)

                    val formatter = NumberFormat.getCurrencyInstance()

                    formatter.currency = currCode
                    val symbols = (NumberFormat.getCurrencyInstance(formatLocale) as DecimalFormat).decimalFormatSymbols

                    symbols.currencySymbol = ""
                    symbols.internationalCurrencySymbol = ""

                    val currencyEnabled = shop?.options?.currencyEnabled
                    if (currencyEnabled != null) {
                        if (currencyEnabled) {
                            symbols.currencySymbol = shop?.currency?.symbol
                            symbols.internationalCurrencySymbol = shop?.currency?.symbol
                        } else {
                            symbols.currencySymbol = ""
                            symbols.internationalCurrencySymbol = ""
                        }
                    }

                    (formatter as DecimalFormat).decimalFormatSymbols = symbols

                    formatter.minimumFractionDigits = 0
                    formatter.maximumFractionDigits = 0
                    if (shop?.options?.currencyFractionEnabled != null) {
                        if (shop?.options?.currencyFractionEnabled == true) {
                            val maxFractionDigits = shop?.currency?.fraction
                            if (maxFractionDigits != null) {
                                formatter.maximumFractionDigits = maxFractionDigits
                                formatter.minimumFractionDigits = maxFractionDigits
                            }
                        } else {
                            // Even with fractions disabled, up to the currency's fraction digits
                            // are kept when it has any; only the minimum drops to 0.
                            val maxFractionDigits = shop?.currency?.fraction
                            if (maxFractionDigits != null) {
                                formatter.maximumFractionDigits = maxFractionDigits
                            }
                            formatter.minimumFractionDigits = 0
                        }
                    }

                    var value = formatter.format(price.value)
                    val arabicChars = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
                    // SAR prices may come out in Arabic-Indic digits; turn them into Latin digits
                    if (shop?.currency?.code == "SAR") {
                        for (arabicChar in 0 until 10) {
                            value = value.replace(arabicChars[arabicChar], Character.forDigit(arabicChar, 10))
                        }
                        value = value.replace('٫', '.')
                    }
                    // Newer Android versions may leave the generic currency sign in the output
                    if (Build.VERSION.SDK_INT > 29) {
                        if (value.contains("¤")) {
                            val symbol = shop?.currency?.symbol
                            value = value.replace("¤", symbol.toString())
                        }
                    }
                    return value
                } else {
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * True for both preview build types, the plain one and the debug one, and false for any
         * other build type.
         */
        val isPreview: Boolean
            get() {
                return BuildConfig.BUILD_TYPE == "preview" || BuildConfig.BUILD_TYPE == "debugpreview"
            }
    }
}
