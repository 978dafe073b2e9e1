/*
 * Wraps a price's JSON object, kept by kcObject, and reads the description and net amount from it
 * on each call. The net stays in the backend's string form and becomes a BigDecimal only when
 * read; a null result from BackendMoneyFormatUtils counts as zero. getPriceLabel turns the net
 * into the display amount through MoneyUtils and the current user's VAT setting.
 */
package com.fenvevo.merchant.Models;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.util.BackendMoneyFormatUtils;
import com.fenvevo.merchant.util.MoneyUtils;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * One price of a product: a description and a net amount, kept as the backend's decimal string.
 */
@SuppressWarnings("serial")
public class kcPrice extends kcObject {

    public kcPrice(JSONObject json) {
        // A null json becomes an empty object, so every getter falls back to its default.
        fromJson(json != null ? json : new JSONObject());
    }

    public String getDescription() {
        return jsonUtil.getString(mJson, "description", "");
    }

    public String getNet() {
        return jsonUtil.getString(mJson, "net", ZERO_VALUE);
    }

    public void setNet(String net) {
        jsonUtil.setString(mJson, "net", net);
    }

    public BigDecimal getNetAmount() {
        BigDecimal amount = BackendMoneyFormatUtils.asBigDecimal(getNet());
        return amount != null ? amount : BigDecimal.ZERO;
    }

    public boolean isZero() {
        // signum ignores scale, so "0.00" counts as zero as well.
        return getNetAmount().signum() == 0;
    }

    /**
     * "Description: 1.20", or the amount alone without a description. The amount is the display
     * (gross) price unless ignoreInclVat asks for the stored net amount.
     */
    public String getPriceLabel(boolean ignoreInclVat, int vatId) {
        BigDecimal amount = ignoreInclVat ? getNetAmount()
                : MoneyUtils.calculateDisplayPrice(getNetAmount(), vatId, CoreState.Instance().get(UserModel.class));
        // Rounds half up to two places, so 1.205 gives "1.21" and 1.2 gives "1.20"; toPlainString
        // keeps the text out of exponent form.
        String price = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return getDescription().isEmpty() ? price : getDescription() + ": " + price;
    }
}
