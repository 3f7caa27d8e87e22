/*
 * Holds one store's address, coordinates, hours and ordering, tipping, pickup and group-order
 * settings, and answers time-based questions about them. Both time checks build a StoreSchedule
 * from the store's hours, move its open or close time into the store's time zone and compare it
 * with the caller's time. The class is Parcelable: writeToParcel writes every field in declaration
 * order, and StoreParcelCreator reads them back in that same order, so the two must always change
 * together.
 */
package com.cynolix.stores

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.cynolix.api.models.StoreLocation.AllowOrdering
import com.cynolix.api.models.StoreLocation.ElvetroMode
import com.cynolix.api.models.StoreLocation.Status
import com.cynolix.charity.Charity
import java.time.ZonedDateTime
import kotlin.math.max
import app.delivery.StoreSchedule
import app.api.letIfBothNonNull

@Keep
data class Store(
    val id: Int,
    val storeNumber: String,
    val name: String,
    val title: String,
    val address: String,
    val address2: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val lat: Double,
    val lon: Double,
    val phoneNumber: String?,
    val hours: StoreHours,
    val allowsOrdering: AllowOrdering,
    val status: Status,
    val showHours: Boolean,
    val allowsTips: Boolean,
    val leadTimeMinutes: Int,
    val charity: Charity,
    val allowsElvetroPickup: Boolean,
    val elvetroInstructions: String,
    val elvetroMode: ElvetroMode,
    val groupOrderingEnabled: Boolean,
    val maxSizeOfGroupOrder: Int,
    val deliveryFeeDisplayEnabled: Boolean,
    val lastPickupOffset: Int
) : Parcelable {

    val location: LatLng
        get() = LatLng(lat, lon)

    /**
     * When the schedule gives no close time, the result is true, so a missing schedule counts as
     * closed. The comparison is strict, so at the exact close time the store still counts as open.
     */
    fun isClosed(currentTime: ZonedDateTime): Boolean {
        // Either the store isn't opened for the day, or the close time has already passed
        return StoreSchedule(hours).getCloseTime(currentTime)?.atZone(hours.storeTimeZone)
            ?.let { currentTime.isAfter(it) } ?: true

    }

    /**
     * Example: with close at 21:00, lastPickupOffset 15, leadTimeMinutes 20 and prepTimeMinutes
     * 30, the end is 21:00 minus 15 minus 30, which is 20:15. Both bounds are exclusive, so times
     * of exactly 20:15 or exactly the open time fall outside the window.
     */
    fun isWithinOrderingWindow(currentTime: ZonedDateTime, prepTimeMinutes: Int): Boolean {
        val schedule = StoreSchedule(hours)
        val startTime = schedule.getOpenTime(currentTime)?.atZone(hours.storeTimeZone)
        // Ordering ends before closing, leaving room for the last pickup offset and the longer of lead and prep time
        val endTime = schedule
            .getCloseTime(currentTime)
            ?.atZone(hours.storeTimeZone)
            ?.minusMinutes(lastPickupOffset.toLong())
            ?.minusMinutes(max(leadTimeMinutes, prepTimeMinutes).toLong())

        // If the helper yields null, the result is true. Unlike isClosed, a missing bound
        // therefore lets ordering proceed.
        return letIfBothNonNull(startTime, endTime) { start, end ->
            currentTime.isAfter(start) && currentTime.isBefore(end)
        } ?: true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0 and enums by name. Any change in field order must be mirrored
     * in createFromParcel, or later fields are read from the wrong positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(storeNumber)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(address)
        dest.writeString(address2)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        // phoneNumber is the only nullable string, so it is the only one read back without !!.
        dest.writeString(phoneNumber)
        // hours and charity write straight into the same parcel, so their CREATORs must be called
        // at this exact position when reading.
        hours.writeToParcel(dest, flags)
        // Enums are stored by constant name. If a constant is renamed, valueOf throws
        // IllegalArgumentException on data that was written earlier.
        dest.writeString(allowsOrdering.name)
        dest.writeString(status.name)
        dest.writeInt(if (showHours) 1 else 0)
        dest.writeInt(if (allowsTips) 1 else 0)
        dest.writeInt(leadTimeMinutes)
        charity.writeToParcel(dest, flags)
        dest.writeInt(if (allowsElvetroPickup) 1 else 0)
        dest.writeString(elvetroInstructions)
        dest.writeString(elvetroMode.name)
        dest.writeInt(if (groupOrderingEnabled) 1 else 0)
        dest.writeInt(maxSizeOfGroupOrder)
        dest.writeInt(if (deliveryFeeDisplayEnabled) 1 else 0)
        dest.writeInt(lastPickupOffset)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Store> = StoreParcelCreator()
    }

    class StoreParcelCreator : Parcelable.Creator<Store> {

        /**
         * Arguments are read in constructor order. Each !! throws NullPointerException if a
         * non-null string field was written as null.
         */
        override fun createFromParcel(parcel: Parcel): Store {
            return Store(
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readDouble(), parcel.readDouble(),
                parcel.readString(), StoreHours.CREATOR.createFromParcel(parcel),
                AllowOrdering.valueOf(parcel.readString()!!), Status.valueOf(parcel.readString()!!),
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
                Charity.CREATOR.createFromParcel(parcel), parcel.readInt() != 0,
                parcel.readString()!!, ElvetroMode.valueOf(parcel.readString()!!),
                parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }

}
