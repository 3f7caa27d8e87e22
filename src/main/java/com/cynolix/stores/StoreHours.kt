/*
 * Holds a store's weekly opening intervals, its date-specific exceptions and its time zone, with
 * field names for Moshi JSON and a Parcelable form for passing between Android components.
 * writeToParcel writes a count and then each interval, a count and then each exception, and last
 * the zone. StoreHoursCreator reads these back in exactly that order and hands each element to
 * that element type's own CREATOR.
 */
package com.cynolix.stores

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.time.ZoneId

@Keep
data class StoreHours(
  @Json(name = "intervals") val intervals: List<StoreInterval>,
  @Json(name = "exceptions") val exceptions: List<StoreHoursException>,
  @Json(name = "timeZone") val storeTimeZone: ZoneId
) : Parcelable {
  val hasHours: Boolean
    get() = intervals.isNotEmpty()

  val hasExceptions: Boolean
    get() = exceptions.isNotEmpty()

  /**
   * ZoneId equality compares the zones themselves rather than their current offsets.
   */
  val isInMyTimeZone: Boolean
    get() = storeTimeZone == ZoneId.systemDefault()

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Elements are written inline with no separators, so this count is the only way the creator
    // knows how many intervals to read.
    dest.writeInt(intervals.size)
    intervals.forEach { it.writeToParcel(dest, flags) }

    dest.writeInt(exceptions.size)
    exceptions.forEach { it.writeToParcel(dest, flags) }

    dest.writeSerializable(storeTimeZone)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoreHours> = StoreHoursCreator()
  }

  class StoreHoursCreator : Parcelable.Creator<StoreHours> {
    override fun createFromParcel(source: Parcel): StoreHours {
      val numIntervals = source.readInt()
      val intervals = (0 until numIntervals).map {
        StoreInterval.CREATOR.createFromParcel(source)
      }

      val numExceptions = source.readInt()
      val exceptions = (0 until numExceptions).map {
        StoreHoursException.CREATOR.createFromParcel(source)
      }

      // The zone is the last value written, so it can only be read once both lists have been fully
      // consumed.
      val storeTimeZone = source.readSerializable() as ZoneId
      return StoreHours(intervals, exceptions, storeTimeZone)
    }

    override fun newArray(size: Int): Array<StoreHours?> = arrayOfNulls(size)
  }
}
