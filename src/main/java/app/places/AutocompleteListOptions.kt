/*
 * Carries optional settings for an autocomplete list, with value equality and parceling. Each
 * nullable non-string field is written as an int marker (0 absent, 1 present) followed by its
 * value. The strings go through writeString, which stores null directly.
 * AutocompleteListOptionsCreator reads the same sequence back.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.widget.model.AutocompleteListDensity

/**
 * [Parcelable] holder of optional list options.
 *
 * @param listDensity optional [AutocompleteListDensity] of the list
 * @param title optional title
 * @param icon optional [LocationIcon]
 * @param subtitle optional subtitle
 * @param maxResults optional maximum number of results
 */
class AutocompleteListOptions(
  val listDensity: AutocompleteListDensity?,
  val title: String?,
  val icon: LocationIcon?,
  val subtitle: String?,
  val maxResults: Int?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AutocompleteListOptions) return false

    // Density is compared by enum name and icon by resource id, so two distinct LocationIcon
    // objects with equal ids match; null on both sides also matches.
    return listDensity?.name == other.listDensity?.name &&
        title == other.title &&
        icon?.iconResId == other.icon?.iconResId &&
        subtitle == other.subtitle &&
        maxResults == other.maxResults
  }

  override fun hashCode(): Int {
    // Kotlin's nullable hashCode yields 0 for null, so absent fields still fold in; the same
    // fields as equals keep the two consistent.
    var result = listDensity?.name.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + icon?.iconResId.hashCode()
    result = 31 * result + subtitle.hashCode()
    result = 31 * result + maxResults.hashCode()
    return result
  }

  /**
   * Order must match the creator exactly: density, title, icon, subtitle, maxResults.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (listDensity == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      listDensity.writeToParcel(dest, flags)
    }
    dest.writeString(title)
    if (icon == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      icon.writeToParcel(dest, flags)
    }
    dest.writeString(subtitle)
    if (maxResults == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(maxResults)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AutocompleteListOptions> = AutocompleteListOptionsCreator()
  }
}
