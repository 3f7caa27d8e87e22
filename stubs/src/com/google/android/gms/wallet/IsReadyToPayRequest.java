/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the card networks and payment methods a Builder collects; unlike the library's request,
 * this stub has no getters and is not Parcelable.
 */
public final class IsReadyToPayRequest {

    private final List<Integer> allowedCardNetworks;
    private final List<Integer> allowedPaymentMethods;

    private IsReadyToPayRequest(List<Integer> allowedCardNetworks, List<Integer> allowedPaymentMethods) {
        this.allowedCardNetworks = allowedCardNetworks;
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private final List<Integer> allowedCardNetworks = new ArrayList<>();
        private final List<Integer> allowedPaymentMethods = new ArrayList<>();

        private Builder() {
        }

        public Builder addAllowedCardNetworks(Collection<Integer> cardNetworks) {
            allowedCardNetworks.addAll(cardNetworks);
            return this;
        }

        public Builder addAllowedPaymentMethods(Collection<Integer> paymentMethods) {
            allowedPaymentMethods.addAll(paymentMethods);
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest(new ArrayList<>(allowedCardNetworks), new ArrayList<>(allowedPaymentMethods));
        }
    }
}
