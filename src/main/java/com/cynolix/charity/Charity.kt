package com.cynolix.charity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynolix.api.models.CharityEventProfile
import java.time.ZonedDateTime

/**
 * The charity a store collects for, with its giving events (built by StoreMapper).
 */
@Keep
data class Charity(
    val charityName: String,
    val url: String,
    val events: List<CharityEvent>
) : Parcelable {

    val hasActiveEvents: Boolean
        get() = events.any { it.isActive() }

    /**
     * The name of the first event running now, or blank when none is.
     */
    val eventName: String
        get() = events.firstOrNull { it.isActive() }?.name ?: ""

    val monthOfGiving: CharityEvent?
        get() = events.firstOrNull { it.type == CharityEventProfile.Type.MONTH_OF_GIVING }

    val dayOfGiving: CharityEvent?
        get() = events.firstOrNull { it.type == CharityEventProfile.Type.DAY_OF_GIVING }

    val isDayOfGiving: Boolean
        get() = dayOfGiving?.isActive() == true

    override fun describeContents(): Int = 0

    /**
     * Written inline (Store writes its charity into its own parcel): name, url, event count, then
     * each event's type name, name, start and end.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(charityName)
        dest.writeString(url)
        dest.writeInt(events.size)
        events.forEach {
            dest.writeString(it.type.name)
            dest.writeString(it.name)
            dest.writeSerializable(it.startDate)
            dest.writeSerializable(it.endDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Charity> = CharityCreator()
    }

    class CharityCreator : Parcelable.Creator<Charity> {
        override fun createFromParcel(source: Parcel): Charity {
            val charityName = source.readString()!!
            val url = source.readString()!!
            val events = (0 until source.readInt()).map {
                CharityEvent(
                    CharityEventProfile.Type.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.readSerializable() as ZonedDateTime,
                    source.readSerializable() as ZonedDateTime?
                )
            }
            return Charity(charityName, url, events)
        }

        override fun newArray(size: Int): Array<Charity?> = arrayOfNulls(size)
    }
}
