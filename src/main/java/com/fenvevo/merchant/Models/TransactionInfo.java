/*
 * Carries a payment result between Android components as a Parcelable: a transaction code, a
 * foreign id, an amount that may be null and the paying card. A Parcel stores values without
 * names, so writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. The nested Card follows the same pattern and travels inside the outer parcel through
 * writeParcelable and readParcelable.
 */
package com.fenvevo.merchant.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of a card payment, handed back to the caller in the result extra "tx-info".
 */
public class TransactionInfo implements Parcelable {
    private final String mTransactionCode;
    private final String mForeignTransactionId;
    private final Double mAmount;
    private final Card mCard;

    public TransactionInfo(String transactionCode, String foreignTransactionId, Double amount, Card card) {
        mTransactionCode = transactionCode;
        mForeignTransactionId = foreignTransactionId;
        mAmount = amount;
        mCard = card;
    }

    protected TransactionInfo(Parcel in) {
        mTransactionCode = in.readString();
        mForeignTransactionId = in.readString();
        // readValue pairs with writeValue, which also records a null, so a missing amount comes
        // back as null rather than 0.
        mAmount = (Double) in.readValue(Double.class.getClassLoader());
        // Card's class loader lets the parcel find Card's CREATOR; this pairs with
        // writeParcelable, and a card written as null is read back as null.
        mCard = in.readParcelable(Card.class.getClassLoader());
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }

    public String getForeignTransactionId() {
        return mForeignTransactionId;
    }

    public Double getAmount() {
        return mAmount;
    }

    public Card getCard() {
        return mCard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: code, foreign id, amount, card.
        dest.writeString(mTransactionCode);
        dest.writeString(mForeignTransactionId);
        dest.writeValue(mAmount);
        dest.writeParcelable(mCard, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };

    /**
     * The card paid with, as far as a receipt may show it.
     */
    public static class Card implements Parcelable {
        private final String mLast4Digits;

        public Card(String last4Digits) {
            mLast4Digits = last4Digits;
        }

        protected Card(Parcel in) {
            mLast4Digits = in.readString();
        }

        public String getLast4Digits() {
            return mLast4Digits;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The single string written here is the one string Card's Parcel constructor reads
            // back.
            dest.writeString(mLast4Digits);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }
}
