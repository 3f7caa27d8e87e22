/*
 * Holds a category's title, description and image URL. It is a CartItem2, so it can appear in a
 * category's item list, and it is Parcelable so that MenuCategory can embed it.
 */
package app.menu.model

import android.os.Parcel
import android.os.Parcelable

data class MenuCategoryMemo(
    val title: String,
    val description: String,
    val imageUrl: String
) : CartItem2, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.description)
        dest.writeString(this.imageUrl)
    }

    override fun describeContents(): Int = 0

    class MemoCreator : Parcelable.Creator<MenuCategoryMemo> {
        /**
         * Reads the three strings in the order writeToParcel wrote them; a null string fails the
         * !! check.
         */
        override fun createFromParcel(parcel: Parcel): MenuCategoryMemo {
            return MenuCategoryMemo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MenuCategoryMemo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuCategoryMemo> = MemoCreator()
    }
}
