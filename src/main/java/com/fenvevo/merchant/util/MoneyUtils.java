/*
 * Both directions share vatFactor, which is 1 + rate / 100. Display prices multiply by it, and net
 * prices divide by it and are rounded to 8 decimals.
 */
package com.fenvevo.merchant.util;

import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Models.VatRate;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Converts between stored (net) and displayed (gross) prices. When the server keeps prices
 * without VAT the stored amount is shown as it is; a VAT id of 0 or unknown means no VAT.
 */
public final class MoneyUtils {
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private MoneyUtils() {
    }

    public static BigDecimal calculateDisplayPrice(BigDecimal net, int vatId, UserModel userModel) {
        if (!userModel.getServerSetting_IncludingVat()) {
            return net;
        }
        // A rate of 20 gives a factor of 1.2, so a net price of 10 shows as 12.0. Multiplying
        // never rounds.
        return net.multiply(vatFactor(vatId, userModel));
    }

    public static BigDecimal calculateNetPrice(BigDecimal gross, int vatId, UserModel userModel) {
        if (!userModel.getServerSetting_IncludingVat()) {
            return gross;
        }
        // The division keeps 16 significant digits and then 8 decimals. A gross of 10 at a rate of
        // 20 gives 8.333333333333333, stored as 8.33333333.
        return gross.divide(vatFactor(vatId, userModel), MathContext.DECIMAL64).setScale(8, RoundingMode.HALF_UP);
    }

    private static BigDecimal vatFactor(int vatId, UserModel userModel) {
        // Id 0 skips the lookup, and any missing rate leaves a factor of exactly 1.
        VatRate vatRate = vatId == 0 ? null : userModel.getVatRate(vatId);
        BigDecimal rate = vatRate != null ? vatRate.getRate() : BigDecimal.ZERO;
        return BigDecimal.ONE.add(rate.divide(HUNDRED, MathContext.DECIMAL64));
    }
}
