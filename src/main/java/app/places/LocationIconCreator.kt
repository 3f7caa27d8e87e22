/*
 * Rebuilds a LocationIcon from the single resource-id int that LocationIcon.writeToParcel stores.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable

class LocationIconCreator : Parcelable.Creator<LocationIcon> {
  override fun createFromParcel(parcel: Parcel): LocationIcon {
    return LocationIcon(iconResId = parcel.readInt())
  }

  override fun newArray(size: Int): Array<LocationIcon?> {
    return arrayOfNulls(size)
  }
}
