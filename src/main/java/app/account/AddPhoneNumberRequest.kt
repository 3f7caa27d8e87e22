/*
 * Carries a phone number and its verification channel between Android components. Both are
 * flattened to two strings in a Parcel, and are read back in the order they were written.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import com.cynolix.authentication.VerifyBy

data class AddPhoneNumberRequest(
        val phoneNumber: String,
        val verifyBy: VerifyBy
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<AddPhoneNumberRequest> {
            // Reads the fields in the order writeToParcel wrote them. A null string throws, and a
            // name that is not a VerifyBy constant makes enumValueOf throw.
            override fun createFromParcel(parcel: Parcel) = AddPhoneNumberRequest(
                    parcel.readString()!!,
                    enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<AddPhoneNumberRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(phoneNumber)
            writeString(verifyBy.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
