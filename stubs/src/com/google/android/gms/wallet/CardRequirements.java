/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects the card rules a Builder gathers into a fixed copy; unlike the library's class, this
 * stub has no getters, so nothing can read the stored values back.
 */
public final class CardRequirements {

    private final List<Integer> allowedCardNetworks;
    private final boolean allowPrepaidCards;
    private final boolean billingAddressRequired;
    private final int billingAddressFormat;

    private CardRequirements(Builder builder) {
        this.allowedCardNetworks = new ArrayList<>(builder.allowedCardNetworks);
        this.allowPrepaidCards = builder.allowPrepaidCards;
        this.billingAddressRequired = builder.billingAddressRequired;
        this.billingAddressFormat = builder.billingAddressFormat;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private final List<Integer> allowedCardNetworks = new ArrayList<>();
        private boolean allowPrepaidCards = true;
        private boolean billingAddressRequired = false;
        private int billingAddressFormat = WalletConstants.BILLING_ADDRESS_FORMAT_MIN;

        private Builder() {
        }

        public Builder addAllowedCardNetworks(Collection<Integer> cardNetworks) {
            allowedCardNetworks.addAll(cardNetworks);
            return this;
        }

        public Builder setAllowPrepaidCards(boolean allow) {
            allowPrepaidCards = allow;
            return this;
        }

        public Builder setBillingAddressRequired(boolean required) {
            billingAddressRequired = required;
            return this;
        }

        public Builder setBillingAddressFormat(int format) {
            billingAddressFormat = format;
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements(this);
        }
    }
}
