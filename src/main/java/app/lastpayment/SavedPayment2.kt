/*
 * Carries a saved card between screens as a Parcelable, the same way CreditCardPayment does.
 * writeToParcel writes id first, then the card type's enum name, then the remaining strings.
 * CREATOR reads them back in that same order.
 */
package app.lastpayment

import android.os.Parcel
import android.os.Parcelable
import com.cynolix.payments.CardType

/**
 * A card saved to the customer's account, as the payment lists show it. [id] is the API's
 * externalId; [expirationDate] is MMYY (SavedPaymentMapper.reformatExpiry).
 */
data class SavedPayment2(
    val id: String,
    val cardType: CardType,
    val lastFour: String,
    val nameOnCard: String,
    val expirationDate: String,
    val zipCode: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(cardType.name)
        dest.writeString(lastFour)
        dest.writeString(nameOnCard)
        dest.writeString(expirationDate)
        dest.writeString(zipCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedPayment2> {
            // These reads mirror the writes above: id, then cardType through valueOf, then the
            // four remaining strings in declaration order. A mismatch would silently put one
            // field's value into another.
            override fun createFromParcel(parcel: Parcel) = SavedPayment2(
                parcel.readString()!!,
                CardType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SavedPayment2?>(size)
        }
    }
}

/**
 * SavedPayment is another name for SavedPayment2, so code using either name gets the same class
 * and parcel format.
 */
typealias SavedPayment = SavedPayment2
