/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 */
package com.google.android.gms.wallet;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentMethodTokenizationParameters {

    /**
     * Stored but never readable here: the library class hands these back through getters, the
     * parameters as a Bundle.
     */
    private final int paymentMethodTokenizationType;
    private final Map<String, String> parameters;

    private PaymentMethodTokenizationParameters(int type, Map<String, String> parameters) {
        this.paymentMethodTokenizationType = type;
        this.parameters = parameters;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private int type;
        private final Map<String, String> parameters = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder setPaymentMethodTokenizationType(int type) {
            this.type = type;
            return this;
        }

        public Builder addParameter(String name, String value) {
            parameters.put(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return new PaymentMethodTokenizationParameters(type, new LinkedHashMap<>(parameters));
        }
    }
}
