/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 */
package com.google.android.gms.wallet;

import android.content.Context;

/** Entry point that hands out a {@link PaymentsClient}. */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(context, options);
    }

    /** Options for a {@link PaymentsClient}; only the environment is kept. */
    public static final class WalletOptions {

        private final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder() {
            }

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
