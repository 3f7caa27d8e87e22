/*
 * Stand-in for the Google Pay (Play services wallet) library, which no registry here serves:
 * only the members this app calls.
 *
 * No wallet exists here: isReadyToPay answers false, and loadPaymentData fails as cancelled.
 * Only a test may change the answer, through {@link #setReadyToPayForTesting(boolean)}.
 */
package com.google.android.gms.wallet;

import android.content.Context;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile boolean readyToPay = false;
    private static volatile PaymentData paymentData = null;

    private final Context context;
    private final Wallet.WalletOptions options;

    PaymentsClient(Context context, Wallet.WalletOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Completes with false unless a test has called {@link #setReadyToPayForTesting(boolean)}. */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /**
     * Completes with the test's payment data when a test made the client ready and gave one;
     * otherwise fails with an ApiException whose status is cancelled, as if the buyer closed the
     * payment sheet.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        PaymentData data = paymentData;
        if (readyToPay && data != null) {
            return Tasks.forResult(data);
        }
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }

    /** For tests only: makes isReadyToPay answer the given value. */
    public static void setReadyToPayForTesting(boolean ready) {
        readyToPay = ready;
    }

    /** For tests only: the payment data that loadPaymentData returns while ready (null: none). */
    public static void setPaymentDataForTesting(PaymentData data) {
        paymentData = data;
    }
}
