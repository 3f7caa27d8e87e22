/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 * Only the constants whose values the app passes (as plain numbers) are named here.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {

    private WalletConstants() {
    }

    public static final int ENVIRONMENT_PRODUCTION = 1;

    public static final int CARD_NETWORK_AMEX = 1;
    public static final int CARD_NETWORK_DISCOVER = 2;
    public static final int CARD_NETWORK_MASTERCARD = 4;
    public static final int CARD_NETWORK_VISA = 5;

    public static final int PAYMENT_METHOD_CARD = 1;
    public static final int PAYMENT_METHOD_TOKENIZED_CARD = 2;

    public static final int BILLING_ADDRESS_FORMAT_MIN = 0;

    public static final int PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY = 1;

    public static final int TOTAL_PRICE_STATUS_FINAL = 3;
}
