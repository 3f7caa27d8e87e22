/*
 * Models a tokenization event that is parsed from the page's JSON and can also travel in a Parcel.
 * writeToParcel writes the event type first and then lets the card data write its own fields into
 * the same parcel, and CREATOR reads them back in that order.
 */
package com.cynolix.payments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TokenizedCreditCard(
        val eventType: String,
        val data: TokenizedCreditCardData,
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventType)
        data.writeToParcel(dest, flags)
    }

    @Suppress("UNUSED")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenizedCreditCard> = object : Parcelable.Creator<TokenizedCreditCard> {
            override fun createFromParcel(parcel: Parcel) =
                    TokenizedCreditCard(
                            parcel.readString()!!,
                            TokenizedCreditCardData.CREATOR.createFromParcel(parcel),
                    )

            override fun newArray(size: Int): Array<TokenizedCreditCard?> = arrayOfNulls(size)
        }
    }
}
