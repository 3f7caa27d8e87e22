/*
 * Describes one marketing image by id, URL and accessibility text, and makes it Parcelable by
 * writing and reading the fields in the same order: id, URL, then text. Only imageUrl is public;
 * id and accessibilityText are used only inside the class, in toString, equality and the Parcel.
 */
package app.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingImage2(
    private val id: Int,
    val imageUrl: String,
    private val accessibilityText: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingImage2> = MarketingImageCreator()
    }

    class MarketingImageCreator : Parcelable.Creator<MarketingImage2> {
        override fun createFromParcel(parcel: Parcel): MarketingImage2 {
            return MarketingImage2(
                id = parcel.readInt(),
                imageUrl = parcel.readString()!!,
                accessibilityText = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MarketingImage2?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeString(accessibilityText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the generated toString so the output names MarketingImage rather than
     * MarketingImage2.
     */
    override fun toString(): String =
        "MarketingImage(id=$id, imageUrl=$imageUrl, accessibilityText=$accessibilityText)"
}
