/*
 * Holds one date whose store hours differ from the usual weekly intervals, with optional open and
 * close times and an optional note. The Parcel holds date, open time, close time and note in that
 * order, and the creator reads them back by position.
 */
package com.cynolix.stores

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.time.LocalDate
import java.time.LocalTime

@Keep
data class StoreHoursException(
  @Json(name = "date") val date: LocalDate,

  @Json(name = "openTime") val openTime: LocalTime?,

  @Json(name = "closeTime") val closeTime: LocalTime?,

  @Json(name = "note") val note: String?
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeSerializable(date)
    // writeSerializable accepts null, so a missing time round-trips as null.
    dest.writeSerializable(openTime)
    dest.writeSerializable(closeTime)
    dest.writeString(note)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoreHoursException> = StoreHoursExceptionCreator()
  }

  class StoreHoursExceptionCreator : Parcelable.Creator<StoreHoursException> {
    override fun createFromParcel(source: Parcel): StoreHoursException {
      // Arguments are evaluated left to right, so each read takes the next value in the order they
      // were written.
      return StoreHoursException(
        source.readSerializable() as LocalDate,
        source.readSerializable() as LocalTime?,
        source.readSerializable() as LocalTime?,
        source.readString()
      )
    }

    override fun newArray(size: Int): Array<StoreHoursException?> =
      arrayOfNulls(size)
  }
}
