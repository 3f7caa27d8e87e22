package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

/** Package-private visibility (Java default). */
public object PackageVisibility :
  Visibility("package", false) {
  /**
   * Only private ranks below package visibility; every other visibility compares higher (-1).
   */
  override fun compareTo(visibility: Visibility): Int? =
    if (this === visibility) {
      0
    } else if (Visibilities.isPrivate(visibility)) {
      1
    } else {
      -1
    }

  override val internalDisplayName: String
    get() = "public/*package*/"

  /**
   * Normalizes to Protected, the same as ProtectedAndPackageVisibility.
   */
  override fun normalize(): Visibility = Visibilities.Protected
}
