/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds what a Builder collects for a payment sheet; unlike the library's request, this stub is
 * neither Parcelable nor readable through getters, so the values are only kept, and any part never
 * set stays null or false.
 */
public final class PaymentDataRequest {

    private final List<Integer> allowedPaymentMethods;
    private final PaymentMethodTokenizationParameters tokenizationParameters;
    private final CardRequirements cardRequirements;
    private final TransactionInfo transactionInfo;
    private final boolean shippingAddressRequired;

    private PaymentDataRequest(Builder builder) {
        this.allowedPaymentMethods = new ArrayList<>(builder.allowedPaymentMethods);
        this.tokenizationParameters = builder.tokenizationParameters;
        this.cardRequirements = builder.cardRequirements;
        this.transactionInfo = builder.transactionInfo;
        this.shippingAddressRequired = builder.shippingAddressRequired;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private final List<Integer> allowedPaymentMethods = new ArrayList<>();
        private PaymentMethodTokenizationParameters tokenizationParameters;
        private CardRequirements cardRequirements;
        private TransactionInfo transactionInfo;
        private boolean shippingAddressRequired;

        private Builder() {
        }

        public Builder addAllowedPaymentMethods(Collection<Integer> paymentMethods) {
            allowedPaymentMethods.addAll(paymentMethods);
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            tokenizationParameters = parameters;
            return this;
        }

        public Builder setCardRequirements(CardRequirements requirements) {
            cardRequirements = requirements;
            return this;
        }

        public Builder setTransactionInfo(TransactionInfo info) {
            transactionInfo = info;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            shippingAddressRequired = required;
            return this;
        }

        public PaymentDataRequest build() {
            return new PaymentDataRequest(this);
        }
    }
}
