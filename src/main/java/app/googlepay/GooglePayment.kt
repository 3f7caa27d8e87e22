/*
 * Wraps optional PaymentData so it can travel inside a Parcel as one nested parcelable.
 */
package app.googlepay

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.wallet.PaymentData

data class GooglePayment(val paymentData: PaymentData? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(paymentData, flags)
    }

    class PaymentCreator : Parcelable.Creator<GooglePayment> {

        /**
         * Reads back the single field that writeToParcel wrote; a null paymentData comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
                GooglePayment(parcel.readParcelable(GooglePayment::class.java.classLoader))

        override fun newArray(size: Int) = kotlin.arrayOfNulls<GooglePayment>(size)
    }

    companion object {

        @JvmField
        val CREATOR = PaymentCreator()
    }
}
