/*
 * Reads AutocompleteListOptions back in the order writeToParcel writes it, turning each int marker
 * into null or a read value.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.widget.model.AutocompleteListDensity

class AutocompleteListOptionsCreator : Parcelable.Creator<AutocompleteListOptions> {
  override fun createFromParcel(parcel: Parcel): AutocompleteListOptions {
    return AutocompleteListOptions(
      listDensity = when (parcel.readInt()) {
        // Only 0 means absent; any other marker makes the following data be read as the value.
        0 -> null
        else -> AutocompleteListDensity.CREATOR.createFromParcel(parcel)
      },
      title = parcel.readString(),
      icon = when (parcel.readInt()) {
        0 -> null
        else -> LocationIcon.CREATOR.createFromParcel(parcel)
      },
      subtitle = parcel.readString(),
      maxResults = when (parcel.readInt()) {
        // For maxResults 5 the parcel holds 1 then 5, giving 5; a lone 0 gives null.
        0 -> null
        else -> parcel.readInt()
      }
    )
  }

  override fun newArray(size: Int): Array<AutocompleteListOptions?> {
    return arrayOfNulls(size)
  }
}
