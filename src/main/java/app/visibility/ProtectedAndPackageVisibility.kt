/*
 * A Kotlin reflection Visibility for Java protected access, which also reaches the package. It is
 * equal to itself, not comparable (null) with internal, above private visibilities and below the
 * rest, and it normalizes to protected.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

/** Java `protected` visibility, which also grants access within the package. */
public object ProtectedAndPackageVisibility :
  Visibility("protected_and_package", true) {
  override fun compareTo(visibility: Visibility): Int? =
    if (this == visibility) {
      0
    } else if (visibility === Visibilities.Internal) {
      null
    } else if (Visibilities.isPrivate(visibility)) {
      1
    } else {
      -1
    }

  override val internalDisplayName: String
    get() = "protected/*protected and package*/"

  override fun normalize(): Visibility = Visibilities.Protected
}
