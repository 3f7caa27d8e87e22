/*
 * Holds a delivery address with its coordinates and lets it travel through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel handle the eight fields in one fixed order, and
 * DeliveryEstimateInformation writes and reads this block inside its own parcel.
 */
package com.cynolix.delivery

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeliveryLocation(
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val state: String,
    val statePrettyName: String? = null,
    val postalCode: String,
    val address1: String,
    val address2: String? = null): Parcelable {

    override fun describeContents() = 0
    /**
     * statePrettyName and address2 may be null and are written with writeString, so they come back
     * as null when read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(statePrettyName)
        dest.writeString(postalCode)
        dest.writeString(address1)
        dest.writeString(address2)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<DeliveryLocation> {
            override fun createFromParcel(inc: Parcel): DeliveryLocation {

                val latitude = inc.readDouble()
                val longitude = inc.readDouble()
                // city, state, postalCode and address1 are non-null, so reading a null string for
                // any of them throws NullPointerException.
                val city = inc.readString()!!
                val state = inc.readString()!!
                val statePrettyName = inc.readString()
                val postalCode = inc.readString()!!
                val address1 = inc.readString()!!
                val address2 = inc.readString()

                return DeliveryLocation(
                    latitude,
                    longitude,
                    city,
                    state,
                    statePrettyName,
                    postalCode,
                    address1,
                    address2
                )
            }

            override fun newArray(i: Int) = arrayOfNulls<DeliveryLocation>(i)
        }
    }
}
