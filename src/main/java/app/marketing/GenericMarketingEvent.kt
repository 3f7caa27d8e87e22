/*
 * Holds a generic marketing card's fields and writes them to, and reads them from, a Parcel in one
 * fixed order. Parcels carry no field names, so writeToParcel and createFromParcel must list the
 * same fields in the same sequence, or values land in the wrong properties.
 */
package app.marketing

import android.os.Parcel
import android.os.Parcelable

data class GenericMarketingEvent (
    val eventTitle: String,
    val sendToken: Boolean,
    val accessibilityText: String?,
    val eventDescription: String,
    val imageUrl: String?,
    val buttonLabel: String,
    val url: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericMarketingEvent> = GenericMarketingEventCreator()
    }

    class GenericMarketingEventCreator: Parcelable.Creator<GenericMarketingEvent> {
        override fun createFromParcel(parcel: Parcel): GenericMarketingEvent {
            return GenericMarketingEvent(
                eventTitle = parcel.readString()!!,
                sendToken = parcel.readInt() != 0,
                accessibilityText = parcel.readString(),
                eventDescription = parcel.readString()!!,
                imageUrl = parcel.readString(),
                buttonLabel = parcel.readString()!!,
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GenericMarketingEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventTitle)
        parcel.writeInt(if(sendToken) 1 else 0)
        parcel.writeString(accessibilityText)
        parcel.writeString(eventDescription)
        parcel.writeString(imageUrl)
        parcel.writeString(buttonLabel)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

}
