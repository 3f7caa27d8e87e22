/*
 * Holds one saved favorite order and lets it travel in a Parcel by writing and reading its four
 * fields in the same fixed order.
 */
package app.favorites

import android.os.Parcel
import android.os.Parcelable

typealias FavoriteOrder2 = FavoriteOrder

data class FavoriteOrder(val id: Int, val name: String, val itemCount: Int, val description: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(itemCount)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteOrder> {
        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. Swapping either
         * side would shift values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): FavoriteOrder {
            return FavoriteOrder(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FavoriteOrder?> {
            return arrayOfNulls(size)
        }
    }
}
