/*
 * Rebuilds an AutocompleteListDensity enum value from the constant name stored in a parcel.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.widget.model.AutocompleteListDensity

class AutocompleteListDensityCreator : Parcelable.Creator<AutocompleteListDensity> {
  override fun createFromParcel(parcel: Parcel): AutocompleteListDensity {
    // Throws on a null string or on a name that matches no constant.
    return AutocompleteListDensity.valueOf(parcel.readString()!!)
  }

  override fun newArray(size: Int): Array<AutocompleteListDensity?> {
    return arrayOfNulls(size)
  }
}
