/*
 * Wraps a drawable resource id so it can be parceled and compared by value; LocationIconCreator
 * rebuilds it from the single int written here.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.R

/**
 * [Parcelable] holder of an icon resource id.
 *
 * @param iconResId icon resource id
 */
class LocationIcon(
  val iconResId: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Two icons are equal whenever their resource ids match, whatever their identity.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationIcon) return false
    return iconResId == other.iconResId
  }

  override fun hashCode(): Int {
    return iconResId.hashCode()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The id is the only data written, so the creator must read exactly one int.
    dest.writeInt(iconResId)
  }

  companion object {
    private val defaultIconResId = R.drawable.location_on_icon

    @JvmField
    val CREATOR: Parcelable.Creator<LocationIcon> = LocationIconCreator()
  }
}
