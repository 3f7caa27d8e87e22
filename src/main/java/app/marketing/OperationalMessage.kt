/*
 * Carries one operational message (id, title, text) as a Parcelable, written and read as three
 * strings in the same fixed order.
 */
package app.marketing

import android.os.Parcel
import android.os.Parcelable

data class OperationalMessage(
    val id: String,
    val title: String,
    val message: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<OperationalMessage> {
        /**
         * Each read is asserted non-null, so a parcel holding a null string for any field throws
         * here instead of building the message.
         */
        override fun createFromParcel(parcel: Parcel): OperationalMessage {
            return OperationalMessage(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                message = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<OperationalMessage?> {
            return arrayOfNulls(size)
        }
    }
}
