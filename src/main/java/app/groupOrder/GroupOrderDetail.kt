/*
 * Holds one ticket's name and number as a Parcelable. TicketCreator reads the two strings back in
 * the order writeToParcel wrote them, and GroupDetails uses both methods to parcel its ticket
 * list.
 */
package app.groupOrder

import android.os.Parcel
import android.os.Parcelable

internal data class GroupOrderDetail(
    val name: String,
    val ticketNumber: String
) : Parcelable {
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(name)
        dest.writeString(ticketNumber)
    }

    override fun describeContents() = 0

    class TicketCreator : Parcelable.Creator<GroupOrderDetail> {
        /**
         * The !! makes the read throw if either string comes back null.
         */
        override fun createFromParcel(source: Parcel) = GroupOrderDetail(
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<GroupOrderDetail?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = TicketCreator()
    }
}
