/*
 * Carries a card token with its type and provider, the cardholder and card details, and an access
 * token with its expiry as a Parcelable, so it can travel in an Intent or Bundle. writeToParcel
 * and the CREATOR's createFromParcel must handle the nine fields in the same order (eight strings
 * and one long), or values land in the wrong fields.
 */
package com.cynolix.payments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TokenizedCreditCardData(
        val tokenId: String,
        val tokenType: String,
        val tokenProvider: String,
        val cardholderName: String,
        val cardType: String,
        val lastFour: String,
        val accessToken: String,
        val accessTokenExpiry: Long,
        val postalCode: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenId)
        dest.writeString(tokenType)
        dest.writeString(tokenProvider)
        dest.writeString(cardholderName)
        dest.writeString(cardType)
        dest.writeString(lastFour)
        dest.writeString(accessToken)
        dest.writeLong(accessTokenExpiry)
        dest.writeString(postalCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TokenizedCreditCardData> {
            // Each !! throws if the parcel held a null string, so every string field must have
            // been written non-null.
            override fun createFromParcel(parcel: Parcel) =
                    TokenizedCreditCardData(
                            tokenId = parcel.readString()!!,
                            tokenType = parcel.readString()!!,
                            tokenProvider = parcel.readString()!!,
                            cardholderName = parcel.readString()!!,
                            cardType = parcel.readString()!!,
                            lastFour = parcel.readString()!!,
                            accessToken = parcel.readString()!!,
                            accessTokenExpiry = parcel.readLong(),
                            postalCode = parcel.readString()!!
                    )

            override fun newArray(size: Int) = arrayOfNulls<TokenizedCreditCardData?>(size)
        }

    }

}
