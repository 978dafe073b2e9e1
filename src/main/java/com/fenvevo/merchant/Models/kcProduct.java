/*
 * Represents a catalogue product backed by its JSON, with its prices held in a separate list of
 * kcPrice objects built from the "prices" array. The list is rebuilt from JSON by fromJson and
 * after an undo, and it is written back into the JSON only by toJson, which drops zero prices.
 * Base-class transactions are extended with a hash-code snapshot of the price list.
 * updatePriceAttributes uses the snapshot's VAT id to recompute net prices after a VAT change. A
 * UserModel taken from CoreState supplies the VAT setting and the shelf lookup.
 */
package com.fenvevo.merchant.Models;

import android.graphics.Color;
import android.text.TextUtils;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.util.BackendMoneyFormatUtils;
import com.fenvevo.merchant.util.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class kcProduct extends kcEntity {
    /**
     * Kept outside the JSON, so it is neither serialized nor restored by undo.
     */
    private boolean mIsCustomItem;

    /**
     * Indexed by a normalised colour id; entry 0 is transparent, which is also the value
     * getRgbColor returns for products without a colour.
     */
    protected final static int[] RGB_COLORS = {
            Color.argb(0, 0, 0, 0), // No color
            Color.rgb(228, 0, 102),
            Color.rgb(137, 0, 57),
            Color.rgb(181, 0, 23),
            Color.rgb(242, 128, 25),
            Color.rgb(208, 220, 27),
            Color.rgb(123, 189, 49),
            Color.rgb(11, 87, 42),
            Color.rgb(20, 154, 138),
            Color.rgb(34, 31, 127),
            Color.rgb(82, 25, 126),
            Color.rgb(102, 102, 102),
            Color.rgb(163, 163, 163)
    };

    private List<kcPrice> mPrices;

    /**
     * Hash code of mPrices taken at begin_transaction and end_transaction. isDirty compares
     * against it because price edits live in the list and reach mJson only through toJson.
     */
    private int mPricesHashcode;
    private UserModel mUserModel;
    /**
     * When set, replaces the snapshot's VAT id as the old id; it is cleared at each transaction
     * boundary.
     */
    private Integer mOldVatIdOverride;

    @Override
    public final void undo_transaction() {
        super.undo_transaction();
        // The restored JSON carries the snapshot's price array, so the list is rebuilt to drop
        // in-memory price changes.
        loadPricesFromJson();
    }

    public final void overrideOldVatId(int oldVatId) {
        mOldVatIdOverride = oldVatId;
    }

    @Override
    public final void begin_transaction() {
        super.begin_transaction();
        mOldVatIdOverride = null;
        // mPrices must already exist here; both constructors ensure that through fromJson.
        mPricesHashcode = mPrices.hashCode();
    }

    @Override
    public final void end_transaction() {
        super.end_transaction();
        mOldVatIdOverride = null;
        mPricesHashcode = mPrices.hashCode();
    }

    @Override
    public final boolean isDirty() {
        return mPricesHashcode != mPrices.hashCode() || super.isDirty();
    }

    /**
     * @param oldVatId null to use the overridden old VAT id or the one from the product undo json object
     * @param newVatId null to use the product's current VAT id
     */
    public final void updatePriceAttributes(Integer oldVatId, Integer newVatId) {

        // Without a pending transaction there is no old VAT id to compare against, so prices are
        // left unchanged.
        if (getUndoJsonObject() == null) {
            return;
        }

        int oldVatId2 = oldVatId != null ? oldVatId : getVatId(true);
        int newVatId2 = newVatId != null ? newVatId : getVatId();

        // Equal old and new ids leave every price untouched.
        if (newVatId2 == oldVatId2) {
            return;
        }

        boolean doesServerExpectVatIncluded = mUserModel.getServerSetting_IncludingVat();
        // Each price's gross is first computed from its net at the old VAT. The net is recomputed
        // from that gross at the new VAT only when the server expects VAT-inclusive prices and the
        // new VAT id is nonzero; otherwise the net is set to that gross. Example: old id 0, new id
        // 3, VAT-inclusive gives calculateNetPrice(gross, 3, ...), while new id 0 gives the gross
        // itself.
        for (kcPrice price : getPrices()) {
            BigDecimal priceGross = MoneyUtils.calculateDisplayPrice(price.getNetAmount(), oldVatId2,
                    mUserModel);
            BigDecimal compensatedPriceNet;
            if (oldVatId2 == 0) {
                compensatedPriceNet = doesServerExpectVatIncluded
                        ? MoneyUtils.calculateNetPrice(priceGross, newVatId2, mUserModel) : priceGross;
            } else {
                if (newVatId2 != 0
                        && doesServerExpectVatIncluded) {
                    compensatedPriceNet = MoneyUtils.calculateNetPrice(priceGross, newVatId2, mUserModel);
                } else {
                    compensatedPriceNet = priceGross;
                }
            }
            // Stored as a high-precision backend string.
            price.setNet(BackendMoneyFormatUtils.formatAmountToHighPrecision(compensatedPriceNet));
        }
    }

    public final void setIsCustomItem(boolean isCustomItem) {
        mIsCustomItem = isCustomItem;
    }

    public final boolean isCustomItem() {
        return mIsCustomItem;
    }

    public static int getTotalColors() {
        return RGB_COLORS.length;
    }

    public kcProduct(JSONObject json) {
        // The UserModel is fetched before fromJson runs, so VAT and shelf lookups have it from the
        // start.
        mUserModel = CoreState.Instance().get(UserModel.class);
        fromJson(json);
    }

    public kcProduct() {
        // Starts from an empty JSON object so the setters always have an mJson to write into.
        this(new JSONObject());
    }

    // Factory method that assigns a new local id and the given VAT id.
    public static kcProduct newProduct(int vatId) {
        kcProduct product = new kcProduct();
        // A negative local id makes isNewProduct true and sorts the product after products with
        // server ids.
        product.setId(getUniqueObjectId());
        product.setVatId(vatId);
        return product;
    }

    @Override
    public final void fromJson(JSONObject json) {
        super.fromJson(json);
        loadPricesFromJson();
    }

    private void loadPricesFromJson() {
        this.mPrices = new ArrayList<kcPrice>();
        // Each array element is cast to JSONObject and wrapped in a kcPrice. Sorting then puts
        // zero and positive ids first in ascending order, followed by local negative-id prices.
        JSONArray jsonPrices = jsonUtil.getArrayObject(this.mJson, "prices");
        for (int i = 0; i < jsonPrices.length(); i++) {
            JSONObject jsonPrice = (JSONObject) jsonUtil.getObjectFrom(jsonPrices, i);
            this.mPrices.add(new kcPrice(jsonPrice));
        }
        kcObject.sortObjects(this.mPrices);
    }

    public final boolean isNewProduct() {
        // An id of zero or below means the product has no server id yet.
        return getId() <= 0;
    }

    public final String[] getPriceLabels() {
        List<kcPrice> prices = this.getPrices();
        String[] t = new String[prices.size()];
        int i = 0;
        for (kcPrice price : prices) {
            t[i++] = price.getPriceLabel(false, getVatId());
        }
        return t;
    }

    public final boolean removePrice(kcPrice price) {
        // Returns true even when the price was not in the list.
        this.mPrices.remove(price);
        return true;
    }

    public final boolean addPrice(kcPrice price) {
        if (price == null) {
            return false;
        }
        // Duplicates by equals are skipped but still count as success.
        if (!this.mPrices.contains(price)) {
            this.mPrices.add(price);
        }
        return true;
    }

    public final boolean hasSingleItem() {
        return this.getPrices() != null && this.getPrices().size() == 1;
    }

    public final boolean hasMultipleItems() {
        return this.getPrices() != null && this.getPrices().size() > 1;
    }

    public final kcShelf getShelf() {
        return mUserModel.getShelvesModel().getShelf(this.getShelfId());
    }

    public final String getTitle() {
        String title = jsonUtil.getString(this.mJson, "title");
        // The title is trimmed; the subtitle below is returned as stored.
        if (title == null) {
            return "";
        }
        return title.trim();
    }

    public final String getSubtitle() {
        String substitle = jsonUtil.getString(this.mJson, "subtitle");
        if (substitle == null) {
            return "";
        }
        return substitle;
    }

    public final String getImageUrl() {
        String string = jsonUtil.getString(this.mJson, "image_url");
        // An empty URL is returned as null.
        return TextUtils.isEmpty(string) ? null : string;
    }

    public final int getColor() {
        return jsonUtil.getInt(this.mJson, "color_id");
    }

    public static int translateRgbColor(int colorId) {
        // Maps any id into the 13-entry table; for example, -15 gives 15 % 13 = 2.
        int index = Math.abs(colorId) % getTotalColors();
        return RGB_COLORS[index];
    }

    public final boolean hasColor() {
        return getColor() != 0;
    }

    public final int getRgbColor() {
        // Returns 0 for custom items, for products without a server id and for colour 0.
        return isCustomItem() || isNewProduct() || getColor() == 0 ? 0 : translateRgbColor(getColor());
    }

    public final int getVatId() {
        return getVatId(false);
    }

    public final int getVatId(boolean oldVatId) {
        // The old VAT id comes from the override when one is set, otherwise from the transaction
        // snapshot.
        if (oldVatId && mOldVatIdOverride != null) {
            return mOldVatIdOverride;
        }
        return jsonUtil.getInt(oldVatId ? getUndoJsonObject() : this.mJson, "vat_id");
    }

    public final int getShelfId() {
        return jsonUtil.getInt(this.mJson, "shelf_id");
    }

    public final boolean hasPrice() {
        return !getPrices().isEmpty();
    }

    public final List<kcPrice> getPrices() {
        return mPrices;
    }

    public final kcPrice getPrice(int priceId) {
        for (kcPrice price : getPrices()) {
            if (price.getId() == priceId) {
                return price;
            }
        }
        return null;
    }

    public final int getPriceIdFrom(int position) {
        kcPrice price = this.getPriceFrom(position);
        return price != null ? price.getId() : 0;
    }

    public final kcPrice getPriceFrom(int position) {
        List<kcPrice> prices = this.getPrices();
        // Out-of-range positions give null, so the callers below fall back to 0, an empty string
        // or zero.
        return position >= 0 && position < prices.size() ? prices.get(position) : null;
    }

    public final String getPriceLabel(int position, boolean ignoreInclVat) {
        kcPrice price = this.getPriceFrom(position);
        return price != null ? price.getPriceLabel(ignoreInclVat, getVatId()) : "";
    }

    /**
     * @param position The position of the price in the list.
     * @return The description of the price at that position, or an empty string.
     */
    public final String getPriceLabelOnly(int position) {
        kcPrice price = this.getPriceFrom(position);
        return (price != null ? price.getDescription() : "");
    }

    public final BigDecimal getNetBalance(int which) {
        BigDecimal price;
        kcPrice priceObject = this.getPriceFrom(which);
        if (priceObject != null) {
            price = BackendMoneyFormatUtils.asBigDecimal(priceObject.getNet());
        } else {
            price = BigDecimal.ZERO;
        }
        // Returns zero when the position is empty or asBigDecimal yields null for the stored net.
        return (price != null ? price : BigDecimal.ZERO);
    }

    public final kcProduct setTitle(String title) {
        jsonUtil.setString(this.mJson, "title", title);
        return this;
    }

    public final kcProduct setSubtitle(String subtitle) {
        jsonUtil.setString(this.mJson, "subtitle", subtitle);
        return this;
    }

    public final kcProduct setImageUrl(String imageUrl) {
        jsonUtil.setString(this.mJson, "image_url", imageUrl);
        return this;
    }

    public final kcProduct setVatId(int vatId) {
        jsonUtil.setInt(this.mJson, "vat_id", vatId);
        return this;
    }

    public final kcProduct setShelfId(int shelfId) {
        jsonUtil.setInt(this.mJson, "shelf_id", shelfId);
        return this;
    }

    public final kcProduct setColor(int colorId) {
        // Stored normalised, so for example 14 is saved as 1.
        jsonUtil.setInt(this.mJson, "color_id", Math.abs(colorId) % getTotalColors());
        return this;
    }

    @Override
    public final JSONObject toJson(JSONObject json) {
        // Rebuilds mJson's price array from the list on every call, skipping zero prices, so the
        // live JSON changes and isDirty sees the result. Zero prices stay in mPrices.
        JSONArray jsonPrices = new JSONArray();
        for (kcPrice price : this.mPrices) {
            if (!price.isZero()) {
                jsonPrices.put(price.toJson());
            }
        }
        jsonUtil.setObject(this.mJson, "prices", jsonPrices);
        return toJson(json, null);
    }
}
