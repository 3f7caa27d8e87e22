/*
 * Rebuilds an Orientation enum value from its constant name in a parcel.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.widget.model.Orientation

class OrientationCreator : Parcelable.Creator<Orientation> {
  override fun createFromParcel(parcel: Parcel): Orientation {
    // Throws on a null string or a name with no matching constant.
    return Orientation.valueOf(parcel.readString()!!)
  }

  override fun newArray(size: Int): Array<Orientation?> {
    return arrayOfNulls(size)
  }
}
