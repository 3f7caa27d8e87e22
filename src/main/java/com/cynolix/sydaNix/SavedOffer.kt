/*
 * Holds one saved offer shown in the redeem list and implements Parcelable by hand. writeToParcel
 * and createFromParcel must keep the same field order: code, title, description, then status
 * stored by its enum name.
 */
package com.cynolix.sydaNix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynolix.api.models.SavedOffer.Status

@Keep
data class SavedOffer(
  val code: String,
  val title: String,
  val description: String,
  val status: Status
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(status.name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SavedOffer> = object : Parcelable.Creator<SavedOffer> {
      // A null string, or a status name the enum lacks, throws instead of producing a partial
      // object.
      override fun createFromParcel(parcel: Parcel) = SavedOffer(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Status.valueOf(parcel.readString()!!)
      )

      override fun newArray(size: Int): Array<SavedOffer?> {
        return arrayOfNulls(size)
      }
    }
  }
}
