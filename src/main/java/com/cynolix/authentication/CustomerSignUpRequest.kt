package com.cynolix.authentication

import android.os.Parcel
import android.os.Parcelable

/**
 * What the legacy sign-up form collected: the new customer's name, email and phone, how the
 * phone PIN is sent, and the text club opt-in. Travels to SignUpPinEntryActivity as an extra.
 */
data class CustomerSignUpRequest(
    val name: String,
    val email: String,
    val phoneNumber: String,
    val verifyBy: VerifyBy,
    val textClubOptIn: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(verifyBy.name)
        dest.writeInt(if (textClubOptIn) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerSignUpRequest> {
            override fun createFromParcel(parcel: Parcel) = CustomerSignUpRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                enumValueOf(parcel.readString()!!),
                parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<CustomerSignUpRequest?> = arrayOfNulls(size)
        }
    }
}
