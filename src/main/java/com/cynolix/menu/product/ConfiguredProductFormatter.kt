/*
 * Builds display strings for configured and priced products. For each call it picks one of two
 * injected ingredient formatters, depending on whether the product's supportsMikesWay() is true.
 * Some public methods return that formatter's output unchanged, such as the description, notes and
 * ingredient list. Others combine it with the names of the chosen single-select ingredients,
 * dropping blank pieces before joining with the default ", " separator, so empty parts leave no
 * stray commas. The class keeps no state beyond the two formatters, so its methods can be called
 * in any order.
 */
package com.cynolix.menu.product

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.PricedProduct

class ConfiguredProductFormatter(
    private val mikesWayIngredientFormatter: MikesWayIngredientFormatter,
    private val nonMikesWayIngredientFormatter: NonMikesWayIngredientFormatter) {

    /**
     * Puts the single-select names first, then a multi-select summary built from the
     * selected-ingredient (or ingredient-list) text plus the description. For example, "Large"
     * with multi parts "Add Cheese" and "" gives "Large, Add Cheese".
     */
    private fun formatConfiguredProductSelections(product: ConfiguredProduct): String {
        val singleSelectSummary = if (product.hasConfigurableSingleSelectIngredients()) { formatSingleSelectIngredients(product) } else { "" }
        val multiSelectSummary =
            if (product.hasConfigurableMultiSelectIngredients()) {
                listOf(
                    if (product.supportsMikesWay()) { mikesWayIngredientFormatter.formatSelectedIngredients(product) }
                        else { nonMikesWayIngredientFormatter.formatIngredientList(product) },
                    if (product.supportsMikesWay()) { mikesWayIngredientFormatter.formatDescription(product) }
                        else { nonMikesWayIngredientFormatter.formatDescription(product) }
                )
                    .filterNot { it.isBlank() }.joinToString()
            } else { "" }
        return listOf(singleSelectSummary, multiSelectSummary)
            .filterNot { it.isBlank() }.joinToString()
    }

    private fun formatSingleSelectIngredients(product: ConfiguredProduct): String {
        // Joins the names of the chosen single-select ingredients in the map's value order. An
        // empty map gives "", which callers treat as having no summary.
        return product.selectedSingleSelectIngredients.values.joinToString { it.name }
    }

    fun formatProductDescription(configuredProduct: ConfiguredProduct): String {
        // The string template adds nothing, so the result is the chosen formatter's description
        // exactly as returned.
        return "${if (configuredProduct.supportsMikesWay()) { mikesWayIngredientFormatter.formatDescription(configuredProduct) }
        else { nonMikesWayIngredientFormatter.formatDescription(configuredProduct) } }"
    }

    fun formatProductNotes(configuredProduct: ConfiguredProduct): String {
        return "${if (configuredProduct.supportsMikesWay()) { mikesWayIngredientFormatter.formatNotes(configuredProduct) }
        else { nonMikesWayIngredientFormatter.formatNotes(configuredProduct) } }"
    }

    fun formatProductIngredients(configuredProduct: ConfiguredProduct): String {
        return "${if (configuredProduct.supportsMikesWay()) { mikesWayIngredientFormatter.formatIngredientList(configuredProduct) }
        else { nonMikesWayIngredientFormatter.formatIngredientList(configuredProduct) } }"
    }

    fun formatProductDetails(configuredProduct: ConfiguredProduct): String {
        return StringBuilder().apply {
            // Starts with the summary, then the description. For supportsMikesWay() products a
            // non-blank description goes on a new line; for others it follows ", ". A blank
            // description appends nothing.
            val summary = if (configuredProduct.supportsMikesWay()) { mikesWayIngredientFormatter.formatSelectedIngredients(configuredProduct) }
            else { nonMikesWayIngredientFormatter.formatIngredientList(configuredProduct) }
            val description = if (configuredProduct.supportsMikesWay()) { mikesWayIngredientFormatter.formatDescription(configuredProduct) }
            else { nonMikesWayIngredientFormatter.formatDescription(configuredProduct) }
            val mikesWay = configuredProduct.supportsMikesWay()
            append(summary)
            if (mikesWay) {
                if (description.isNotBlank()) { append("\n"); append(description) }
            } else if (description.isNotBlank()) { append(", "); append(description) }
        }.toString()
    }

    fun formatSpecialInstructions(notes: String) = "Special instructions: $notes"

    /**
     * Starts with the product name, then the single-select summary. Only when there is no summary,
     * the product is not customized and it has no single-select groups at all are the default
     * ingredients listed instead, e.g. "Burger, Lettuce, Tomato".
     */
    fun formatPricedProduct(pricedProduct: PricedProduct): String {
        val builder = StringBuilder()
        builder.append(pricedProduct.name)

        val ingredientSummary = formatSingleSelectIngredients(pricedProduct.configuredProduct)

        if (ingredientSummary.isNotBlank()) {
            builder.append(", ").append(ingredientSummary)
        } else if (!pricedProduct.isCustomized && pricedProduct.configuredProduct.singleSelectIngredientGroups.isEmpty()) {
            pricedProduct.configuredProduct.defaultIngredients.forEach { builder.append(", ").append(it.name) }
        }

        return builder.toString()
    }

    fun formatConfigurableSelections(configuredProduct: ConfiguredProduct): String {
        return StringBuilder().apply {
            // A product that is not configurable yields "" without consulting either formatter.
            if (configuredProduct.isConfigurable()) { append(formatConfiguredProductSelections(configuredProduct)) }
        }.toString()
    }

    fun formatFullDescription(configuredProduct: ConfiguredProduct): String {
        val builder = StringBuilder()

        // add description (only for items w/ multi select)
        if (!configuredProduct.isCustomized && configuredProduct.hasConfigurableMultiSelectIngredients()) {
            builder.append(configuredProduct.description.trim())
        }

        // add single select ingredient summary
        val ingredientSummary = formatSingleSelectIngredients(configuredProduct)
        if (ingredientSummary.isNotBlank()) {
            if (builder.isNotBlank()) {
                // A period is added only after a letter or digit, so text that already ends in
                // punctuation gets no second mark. For example, "Grilled chicken" followed by
                // "Large" gives "Grilled chicken. Large".
                if (builder.last().isLetterOrDigit()) {
                    builder.append(".")
                }
                builder.append(" ")
            }
            builder.append(ingredientSummary)
        }

        return builder.toString()
    }

}
