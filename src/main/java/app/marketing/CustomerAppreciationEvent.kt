/*
 * Holds one customer appreciation event and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in declaration order and CREATOR reads them back in
 * that same order, so adding, removing or reordering a field means changing both together.
 */
package app.marketing

import android.os.Parcel
import android.os.Parcelable

data class CustomerAppreciationEvent(
    val id: Int,
    val isOver: Boolean,
    val introBanner: String,
    val introTitle: String,
    val introDescription: String,
    val introDescriptionGuest: String,
    val eventTitle: String,
    val eventDescription: String,
    val eventDescriptionGuest: String,
    val url: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The flag is written as an int: true becomes 1 and false becomes 0. The reader treats any
        // nonzero value as true.
        dest.writeInt(if (isOver) 1 else 0)
        dest.writeString(introBanner)
        dest.writeString(introTitle)
        dest.writeString(introDescription)
        dest.writeString(introDescriptionGuest)
        dest.writeString(eventTitle)
        dest.writeString(eventDescription)
        dest.writeString(eventDescriptionGuest)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<CustomerAppreciationEvent> {
        /**
         * The reads must mirror writeToParcel exactly. Each string is asserted non-null, so a
         * parcel holding a null string makes this throw.
         */
        override fun createFromParcel(parcel: Parcel): CustomerAppreciationEvent {
            return CustomerAppreciationEvent(
                id = parcel.readInt(),
                isOver = parcel.readInt() != 0,
                introBanner = parcel.readString()!!,
                introTitle = parcel.readString()!!,
                introDescription = parcel.readString()!!,
                introDescriptionGuest = parcel.readString()!!,
                eventTitle = parcel.readString()!!,
                eventDescription = parcel.readString()!!,
                eventDescriptionGuest = parcel.readString()!!,
                url = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CustomerAppreciationEvent?> {
            return arrayOfNulls(size)
        }
    }
}
