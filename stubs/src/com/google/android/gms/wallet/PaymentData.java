/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 *
 * Nothing here ever produces payment data; a test may build one with
 * {@link #forTesting(String, String)}. It is Parcelable because the app parcels it.
 */
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class PaymentData implements Parcelable {

    private final CardInfo cardInfo;
    private final PaymentMethodToken paymentMethodToken;

    private PaymentData(String token, String billingPostalCode) {
        this.cardInfo = new CardInfo(billingPostalCode == null ? null : new UserAddress(billingPostalCode));
        this.paymentMethodToken = token == null ? null : new PaymentMethodToken(token);
    }

    /**
     * For tests only: payment data whose token is the given string (the gateway's JSON, or null
     * for none) and whose card has a billing address with the given postal code (null: no
     * address).
     */
    public static PaymentData forTesting(String token, String billingPostalCode) {
        return new PaymentData(token, billingPostalCode);
    }

    /**
     * The payment data a Google Pay result intent carries (as a parcelable extra under the key
     * "com.google.android.gms.wallet.PaymentData"), or null when the intent is null or has none.
     */
    public static PaymentData getFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_PAYMENT_DATA);
    }

    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    /** Null when the payment carries no token. */
    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodToken == null ? null : paymentMethodToken.getToken());
        UserAddress address = cardInfo.getBillingAddress();
        dest.writeString(address == null ? null : address.getPostalCode());
    }

    public static final Parcelable.Creator<PaymentData> CREATOR = new Parcelable.Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel source) {
            String token = source.readString();
            String postalCode = source.readString();
            return new PaymentData(token, postalCode);
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
