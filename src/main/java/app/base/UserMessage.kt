/*
 * Immutable message with an optional title that is parceled as two strings.
 */
package app.base

import android.os.Parcel
import android.os.Parcelable

data class UserMessage(
    val title: String?,
    val message: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserMessage> {
        override fun createFromParcel(parcel: Parcel): UserMessage {
            // The reads must follow the write order: title first, then message. The message is
            // asserted non-null on read.
            return UserMessage(
                title = parcel.readString(),
                message = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserMessage?> {
            return arrayOfNulls(size)
        }
    }
}
