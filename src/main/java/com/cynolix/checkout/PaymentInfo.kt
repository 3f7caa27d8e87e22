/*
 * Holds whichever payment source was chosen, derives its PaymentType, and checks whether the
 * tokenized card's access token is near expiry. It is made Parcelable by hand, so writeToParcel
 * and CREATOR must handle the four fields in the same order.
 */
package com.cynolix.checkout

import android.os.Parcelable
import app.googlepay.GooglePayment
import app.lastpayment.CreditCardPayment
import app.lastpayment.SavedPayment2
import com.cynolix.payments.TokenizedCreditCardData
import android.os.Parcel
import java.time.ZonedDateTime

data class PaymentInfo(
    val savedPayment: SavedPayment2? = null,
    val creditCardPayment: CreditCardPayment? = null,
    val creditCardPaymentV2: TokenizedCreditCardData? = null,
    val googlePayment: GooglePayment? = null
) : Parcelable {

    /**
     * Divides accessTokenExpiry by 1000 before comparing it with epoch seconds. It is true when
     * that is at most 120 seconds ahead or already past, and false when creditCardPaymentV2 is
     * null. Example: an expiry of 1000000120000 against now 1000000000 gives 120, so true.
     */
    val isCreditCardTokenExpiring: Boolean
        get() {
            creditCardPaymentV2?.let {
                val nowEpochSeconds = ZonedDateTime.now().toEpochSecond()
                val expirySeconds = it.accessTokenExpiry / 1000

                if ((expirySeconds - nowEpochSeconds) <= 120) {
                    return true
                }
            }

            return false
        }

    /**
     * Earlier branches win when several fields are set; for example, a saved payment plus a Google
     * payment reports SAVED_PAYMENT.
     */
    fun getPaymentType() = when {
        savedPayment != null -> PaymentType.SAVED_PAYMENT
        creditCardPayment != null || creditCardPaymentV2 != null -> PaymentType.CREDIT_CARD_PAYMENT
        googlePayment != null -> PaymentType.GOOGLE_PAYMENT
        else -> PaymentType.UNKNOWN_PAYMENT
    }

    enum class PaymentType {
        UNKNOWN_PAYMENT,
        SAVED_PAYMENT,
        CREDIT_CARD_PAYMENT,
        GOOGLE_PAYMENT
    }

    // Written by hand (the build runs no parcelize compiler plugin): each payment kind as a nullable Parcelable.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(savedPayment, flags)
        dest.writeParcelable(creditCardPayment, flags)
        dest.writeParcelable(creditCardPaymentV2, flags)
        dest.writeParcelable(googlePayment, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(parcel: Parcel) = PaymentInfo(
                parcel.readParcelable(SavedPayment2::class.java.classLoader),
                parcel.readParcelable(CreditCardPayment::class.java.classLoader),
                parcel.readParcelable(TokenizedCreditCardData::class.java.classLoader),
                parcel.readParcelable(GooglePayment::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<PaymentInfo?>(size)
        }
    }
}
