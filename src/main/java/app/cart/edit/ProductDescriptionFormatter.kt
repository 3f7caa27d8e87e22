/*
 * Chooses between the Mike's Way and non-Mike's Way formatters for each product and joins their
 * pieces into the short and long descriptions of cart items. Each public method checks
 * supportsMikesWay and routes to the matching formatter. buildSummary and selectedSingleSelectText
 * combine single-select names and multi-select text into one comma-joined line. Blank pieces are
 * dropped before joining so that no stray separators appear.
 */
package app.cart.edit

import app.cart.PricedProduct
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient

class ProductDescriptionFormatter(
  private val mikesWayFormatter: MikesWayFormatter,
  private val nonMikesWayFormatter: NonMikesWayFormatter
) {
  /**
   * Example: single-select text "Wheat" with blank multi-select parts gives just "Wheat";
   * joinToString uses its default ", " separator at both levels.
   */
  private fun buildSummary(product: ConfiguredProduct): String {
    val sb = StringBuilder()
    val singleSelectIngredients = if (product.hasConfigurableSingleSelectIngredients()) {
      selectedSingleSelectText(product)
    } else ""
    val multiSelectIngredients = if (product.hasConfigurableMultiSelectIngredients()) {
      listOf(
        if (product.supportsMikesWay()) mikesWayFormatter.mikesWayLabel(product) else nonMikesWayFormatter.removalsDescription(product),
        if (product.supportsMikesWay()) mikesWayFormatter.mikesWayCustomizations(product) else nonMikesWayFormatter.additionsDescription(product)
      )
        .filterNot(String::isBlank)
        .joinToString()
    } else ""

    sb.append(listOf(singleSelectIngredients, multiSelectIngredients).filterNot(String::isBlank).joinToString())

    return sb.toString()
  }

  /**
   * Names of the chosen single-select ingredients in map value order, joined with ", "; empty when
   * none are selected.
   */
  private fun selectedSingleSelectText(product: ConfiguredProduct) =
    product.selectedSingleSelectIngredients.values.joinToString(transform = ::ingredientName)

  fun mikesWayDescription(configuredProduct: ConfiguredProduct) = StringBuilder().apply {
    val description = if (configuredProduct.supportsMikesWay()) {
      mikesWayFormatter.mikesWayCustomizations(configuredProduct)
    } else {
      nonMikesWayFormatter.additionsDescription(configuredProduct)
    }
    append(description)
  }.toString()
  fun mikesWayExtras(configuredProduct: ConfiguredProduct) = StringBuilder().apply {
    val extras = if (configuredProduct.supportsMikesWay()) {
      mikesWayFormatter.mikesWayCustomizationsCompact(configuredProduct)
    } else {
      nonMikesWayFormatter.nonPremiumAdditionsDescription(configuredProduct)
    }
    append(extras)
  }.toString()

  fun mikesWayDetails(configuredProduct: ConfiguredProduct) = StringBuilder().apply {
    val description = if (configuredProduct.supportsMikesWay()) {
      mikesWayFormatter.mikesWayBaseDescription(configuredProduct)
    } else {
      nonMikesWayFormatter.removalsDescription(configuredProduct)
    }
    append(description)
  }.toString()

  fun fullDescription(configuredProduct: ConfiguredProduct): String {
    val sb = StringBuilder()
    val mikesWayOrRemovals = if (configuredProduct.supportsMikesWay()) {
      mikesWayFormatter.mikesWayLabel(configuredProduct)
    } else {
      nonMikesWayFormatter.removalsDescription(configuredProduct)
    }
    val customizations = if (configuredProduct.supportsMikesWay()) {
      mikesWayFormatter.mikesWayCustomizations(configuredProduct)
    } else {
      nonMikesWayFormatter.additionsDescription(configuredProduct)
    }

    // Mike's Way output puts customizations on a new line under the label, while the other form
    // keeps them on one line after a comma.
    if (configuredProduct.supportsMikesWay()) {
      sb.append(mikesWayOrRemovals)
      if (customizations.isNotBlank()) {
        sb.append("\n")
        sb.append(customizations)
      }
    } else {
      sb.append(mikesWayOrRemovals)
      if (customizations.isNotBlank()) {
        sb.append(", ")
        sb.append(customizations)
      }
    }

    return sb.toString()
  }

  fun specialInstructions(notes: String) = "Special instructions: ${notes}"

  fun pricedProductDescription(pricedProduct: PricedProduct): String {
    val sb = StringBuilder()

    sb.append(pricedProduct.sizeName)

    val singleSelect = selectedSingleSelectText(pricedProduct.configuredProduct)
    if (singleSelect.isNotBlank()) {
      sb.append(", ")
      sb.append(singleSelect)
    } else if (!pricedProduct.isConfigurable && pricedProduct.configuredProduct.singleSelectIngredientGroups.isEmpty()) {
      for (ingredient in pricedProduct.configuredProduct.defaultIngredients) {
        sb.append(", ")
        sb.append(ingredient.name)
      }
    }

    return sb.toString()
  }

  fun configurableDescription(configuredProduct: ConfiguredProduct): String {
    val sb = StringBuilder()

    if (configuredProduct.isConfigurable()) {
      sb.append(buildSummary(configuredProduct))
    }

    return sb.toString()
  }

  fun descriptionWithNotes(configuredProduct: ConfiguredProduct): String {
    val sb = StringBuilder()

    // The product's own trimmed description is used only when the product is uncustomized and has
    // configurable multi-select ingredients.
    if (!configuredProduct.isCustomized && configuredProduct.hasConfigurableMultiSelectIngredients()) {
      sb.append(configuredProduct.description.trim())
    }

    val singleSelect = selectedSingleSelectText(configuredProduct)
    if (singleSelect.isNotBlank()) {
      if (sb.isNotBlank()) {
        // A period is added only if the text ends in a letter or digit, so a description already
        // ending in punctuation gets just the space, e.g. "Toasted" becomes "Toasted. Wheat".
        if (sb.last().isLetterOrDigit()) {
          sb.append(".")
        }
        sb.append(" ")
      }
      sb.append(singleSelect)
    }

    return sb.toString()
  }
}

/**
 * Top-level so it can be passed as a function reference to joinToString's transform.
 */
private fun ingredientName(ingredient: Ingredient): CharSequence = ingredient.name
