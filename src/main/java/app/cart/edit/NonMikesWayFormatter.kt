/*
 * Produces addition and removal text for products that do not use Mike's Way, with each method
 * building one string from the product's ingredient lists through the inherited formatting
 * helpers.
 */
package app.cart.edit

import com.cynolix.cart.ConfiguredProduct

class NonMikesWayFormatter : IngredientTextFormatter() {
  fun additionsDescription(configuredProduct: ConfiguredProduct): String {
    return StringBuilder().apply {
      val additions = configuredProduct.additionalNonPremiumMultiSelectIngredients + configuredProduct.selectedPremiumMultiSelectIngredients
      if (!additions.isNullOrEmpty()) {
        append(formatAdditions(additions))
      }
    }.toString()
  }

  fun nonPremiumAdditionsDescription(configuredProduct: ConfiguredProduct): String {
    return StringBuilder().apply {
      val additions = configuredProduct.additionalNonPremiumMultiSelectIngredients
      if (!additions.isNullOrEmpty()) {
        append(formatAdditions(additions))
      }
    }.toString()
  }

  fun removalsDescription(configuredProduct: ConfiguredProduct): String {
    return StringBuilder().apply {
      val removals = configuredProduct.removedDefaultIngredients
      // With no removed defaults, the currently selected configurable defaults are listed in place
      // of removals.
      if (removals.isNullOrEmpty()) {
        append(formatIngredients(configuredProduct.selectedConfigurableDefaultIngredients))
      } else {
        append(formatRemovals(removals))
      }

      val removedCheese = configuredProduct.removedCheese
      if (!removedCheese.isNullOrEmpty()) {
        // The comma only separates removed cheese from text already written, and that covers the
        // default-list case above.
        if (isNotBlank()) {
          append(", ")
        }
        append(formatRemovals(removedCheese))
      }
    }.toString()
  }


}
