/*
 * Carries a delivery time estimate together with the store, zone and DeliveryLocation it applies
 * to, and lets it travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order, including the nested DeliveryLocation, so
 * adding or moving a field means changing both. update returns a changed copy, since every
 * property is val.
 */
package com.cynolix.delivery

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng

@Keep
data class DeliveryEstimateInformation(
    val estimateMinutesMin: Int,
    val estimateMinutesMax: Int?,
    val storeId: Int,
    val deliveryLocation: DeliveryLocation,
    val driverInstructions: String? = null,
    val storeNumber: String,
    val deliveryZoneId: Int?,
    val deliveryEstimateId: String?,
    val asapPossible: Boolean): Parcelable {
    /**
     * Builds a new LatLng from the nested location on every access, so it always follows
     * deliveryLocation.
     */
    val location
        get() = LatLng(deliveryLocation.latitude, deliveryLocation.longitude)

    /**
     * address2 is always replaced, address1 only when non-null, and driverInstructions is always
     * replaced: passing null or a blank string such as "  " clears any existing instructions.
     */
    fun update(address2: String, driverInstructions: String?, address1: String? = null): DeliveryEstimateInformation {
        val location = deliveryLocation.copy(address2 = address2)
        
        return this.copy(
            deliveryLocation = address1?.let { location.copy(address1 = address1) } ?: location,
            driverInstructions = driverInstructions?.takeIf { it.isNotBlank() })
    }

    override fun describeContents() = 0

    // A missing maximum counts as 0 minutes.
    fun isWithinRange(time: Int): Boolean = (estimateMinutesMin..(estimateMinutesMax ?: 0)).contains(time)

    /**
     * Each nullable Int is written as a 0/1 presence flag followed by the value only when present,
     * so a null maximum takes one int and 40 takes two (1, then 40).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(estimateMinutesMin)
        if (estimateMinutesMax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(estimateMinutesMax)
        }
        dest.writeInt(storeId)

        // The nested location is written inline, and createFromParcel reads it back at this same
        // position.
        deliveryLocation.writeToParcel(dest, flags)
        dest.writeString(driverInstructions)
        dest.writeString(storeNumber)
        if (deliveryZoneId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deliveryZoneId)
        }
        dest.writeString(deliveryEstimateId)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (asapPossible) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<DeliveryEstimateInformation> {
            override fun createFromParcel(inc: Parcel): DeliveryEstimateInformation {

                val estimateMinutesMin = inc.readInt()
                // Reads the presence flag first; the value is read only when the flag is non-zero,
                // mirroring writeToParcel.
                val estimateMinutesMax = if (inc.readInt() == 0) null else inc.readInt()
                val storeId = inc.readInt()
                val geo = DeliveryLocation.CREATOR.createFromParcel(inc)
                val driverInstructions = inc.readString()
                // storeNumber is non-null, so a null string at this position throws
                // NullPointerException.
                val storeOID = inc.readString()!!
                val deliveryZoneId = if (inc.readInt() != 0) inc.readInt() else null
                val deliveryEstimateId: String? = inc.readString()
                val asapPossible: Boolean = inc.readInt() != 0

                return DeliveryEstimateInformation(
                    estimateMinutesMin,
                    estimateMinutesMax,
                    storeId,
                    geo,
                    driverInstructions,
                    storeOID,
                    deliveryZoneId,
                    deliveryEstimateId,
                    asapPossible
                )
            }

            override fun newArray(i: Int): Array<DeliveryEstimateInformation?> = arrayOfNulls(i)
        }
    }
}
