/*
 * Describes one menu category and carries it across Android Parcels. Its creator reads fields in
 * exactly the order writeToParcel writes them, so a new field must be added at the same position
 * on both sides. The optional memo is preceded by an int flag that tells the reader whether memo
 * fields follow.
 */
package app.menu.model

import android.os.Parcel
import android.os.Parcelable

data class MenuCategory(
    val id: Int,
    val label: String,
    val isCatering: Boolean,
    val memo: MenuCategoryMemo?,
    val slug: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuCategory> = MenuCategoryCreator()
    }

    class MenuCategoryCreator : Parcelable.Creator<MenuCategory> {
        override fun createFromParcel(parcel: Parcel): MenuCategory =
            MenuCategory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MenuCategoryMemo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<MenuCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(label)
        dest.writeInt(if (isCatering) 1 else 0)
        memo?.let {
            dest.writeInt(1)
            memo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(slug)
    }

    override fun describeContents(): Int {
        return 0
    }
}
