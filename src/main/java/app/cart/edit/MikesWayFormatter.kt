/*
 * Builds display text for products that support Mike's Way from their removed, added and Mike's
 * Way ingredient lists, leaving the wording of each list to the inherited helpers. The full and
 * compact customization methods differ only in which additions they count, and mikesWayLabel falls
 * back to mikesWayBaseDescription whenever the product is not in its Mike's Way state.
 */
package app.cart.edit

import com.cynolix.cart.ConfiguredProduct

class MikesWayFormatter : IngredientTextFormatter() {
  /**
   * Empty when the product has no configurable multi-select ingredients; otherwise removals come
   * first, then additions, with a comma between them only if both are present.
   */
  fun mikesWayCustomizations(configuredProduct: ConfiguredProduct): String {
    return if (configuredProduct.hasConfigurableMultiSelectIngredients()) {
      StringBuilder().apply {
        val removals = configuredProduct.removedCheese + configuredProduct.removedDefaultIngredients
        if (!removals.isNullOrEmpty()) {
          append(formatRemovals(removals))
        }

        val additions = configuredProduct.additionalNonPremiumMultiSelectIngredients + configuredProduct.selectedPremiumMultiSelectIngredients
        if (!additions.isNullOrEmpty()) {
          if (isNotEmpty()) {
            append(", ")
          }
          append(formatAdditions(additions))
        }
      }.toString()
    } else ""
  }

  fun mikesWayCustomizationsCompact(configuredProduct: ConfiguredProduct): String {
    return if (configuredProduct.hasConfigurableMultiSelectIngredients()) {
      StringBuilder().apply {
        val removals = configuredProduct.removedCheese + configuredProduct.removedDefaultIngredients
        if (!removals.isNullOrEmpty()) {
          append(formatRemovals(removals))
        }

        // Only non-premium additions count here, so selected premium ingredients are left out of
        // this compact form.
        val additions = configuredProduct.additionalNonPremiumMultiSelectIngredients
        if (!additions.isNullOrEmpty()) {
          if (!removals.isNullOrEmpty()) {
            append(", ")
          }
          append(formatAdditions(additions))
        }
      }.toString()
    } else ""
  }
  fun mikesWayBaseDescription(configuredProduct: ConfiguredProduct) = StringBuilder().apply {
    val mikesWayDelta = configuredProduct.mikesWayDelta
    val selectedMikesWayIngredients = configuredProduct.selectedMikesWayIngredients
    // Branches are tried in order, so an unmodified Mike's Way product wins over plain. For a
    // delta of 4 the text is "Just " plus the selected ingredients, while a delta of 3 falls
    // through to the Mike's Way minus removals form.
    val base = if (configuredProduct.isMikesWay() && !configuredProduct.isNonPremiumMultiSelectCustomized()) {
      /// no change
      formatIngredients(selectedMikesWayIngredients)
    } else if (configuredProduct.isPlain()) {
      /// plain or just
      "Plain"
    } else if (mikesWayDelta > 3) {
      /// plain or just
      "Just " + formatIngredients(selectedMikesWayIngredients)
    } else {
      /// minus N
      val removals = configuredProduct.removedMikesWayIngredients
      if (removals.isNullOrEmpty()) {
        "Mike's Way"
      } else {
        "Mike's Way, " + formatRemovals(removals)
      }
    }

    append(base)
  }.toString()

  fun mikesWayLabel(configuredProduct: ConfiguredProduct): String {
    return if (configuredProduct.isMikesWay()) {
      // label ends with an invisible zero-width no-break space
      "Mike's Way" + '\uFEFF'
    } else {
      mikesWayBaseDescription(configuredProduct)
    }
  }


}
