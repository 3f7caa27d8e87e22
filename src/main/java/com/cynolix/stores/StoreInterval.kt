/*
 * Holds a set of weekdays that share one opening and closing time, built from JSON or from time
 * strings through the secondary constructor. The Parcel holds a day count, each day's enum name,
 * then the open time and the close time. The creator reads these back in the same order.
 */
package com.cynolix.stores

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import app.api.parseTime
import java.time.DayOfWeek
import java.time.LocalTime

@Keep
data class StoreInterval(
  @Json(name = "days") val days: List<DayOfWeek>,
  @Json(name = "openTime") val openTime: LocalTime,
  @Json(name = "closeTime") val closeTime: LocalTime
) : Parcelable {

  // Parses the open and close times from their string form.
  constructor(days: List<DayOfWeek>, openTime: String, closeTime: String) : this(
    days,
    openTime.parseTime(),
    closeTime.parseTime()
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(days.size)
    // Days are stored by enum name, so on read valueOf throws IllegalArgumentException for any
    // name that is not a DayOfWeek constant.
    days.forEach { dest.writeString(it.name) }
    dest.writeSerializable(openTime)
    dest.writeSerializable(closeTime)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoreInterval> = StoreIntervalCreator()
  }

  class StoreIntervalCreator : Parcelable.Creator<StoreInterval> {
    override fun createFromParcel(source: Parcel): StoreInterval {
      val numDays = source.readInt()
      // The !! throws NullPointerException if the Parcel yields a null string where a day name is
      // expected.
      val days = (0 until numDays).map { DayOfWeek.valueOf(source.readString()!!) }
      return StoreInterval(
        days,
        source.readSerializable() as LocalTime,
        source.readSerializable() as LocalTime
      )
    }

    override fun newArray(size: Int): Array<StoreInterval?> = arrayOfNulls(size)
  }
}
