/*
 * Carries the four text fields of a fan hub event and flattens them into a Parcel so it can pass
 * between Android components. A Parcel holds no field names, so writeToParcel and createFromParcel
 * must keep the same field order. Each field is read back with !!, so a null read throws.
 */
package app.marketing

import android.os.Parcel
import android.os.Parcelable

data class FanHubEvent(
    val eventTitle: String,
    val eventDescription: String,
    val buttonLabel: String,
    val url: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FanHubEvent> = FanHubEventCreator()
    }

    class FanHubEventCreator: Parcelable.Creator<FanHubEvent> {
        override fun createFromParcel(parcel: Parcel): FanHubEvent {
            return FanHubEvent(
                eventTitle = parcel.readString()!!,
                eventDescription = parcel.readString()!!,
                buttonLabel = parcel.readString()!!,
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FanHubEvent?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventTitle)
        parcel.writeString(eventDescription)
        parcel.writeString(buttonLabel)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

}
