/*
 * Carries a newly tokenized card between screens as a Parcelable. writeToParcel writes every field
 * as a string, in the order the fields are declared. CREATOR reads them back in that same order to
 * rebuild an equal object.
 */
package app.lastpayment

import android.os.Parcel
import android.os.Parcelable
import com.cynolix.payments.CardType

/**
 * A new card returned by the tokenizer page (TokenizeCardWebActivity, result key
 * CREDIT_CARD_PAYMENT_KEY). The card number itself never reaches the app, only its [token].
 */
data class CreditCardPayment(
    val cardType: CardType,
    val lastFour: String,
    val nameOnCard: String,
    val expirationDate: String,
    val token: String,
    val zipCode: String,
    val cvv: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // cardType travels as its enum constant name, and createFromParcel turns it back with
        // valueOf, which throws on a name that no CardType constant has.
        dest.writeString(cardType.name)
        dest.writeString(lastFour)
        dest.writeString(nameOnCard)
        dest.writeString(expirationDate)
        dest.writeString(token)
        dest.writeString(zipCode)
        dest.writeString(cvv)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCardPayment> {
            // The reads must follow the write order exactly. All seven values are strings, so
            // swapping two of them would still compile. Each !! throws if the parcel holds a null
            // string where a value was expected.
            override fun createFromParcel(parcel: Parcel) = CreditCardPayment(
                CardType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<CreditCardPayment?>(size)
        }
    }
}
