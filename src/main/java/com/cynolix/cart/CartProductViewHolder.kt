/*
 * Binds a single priced product into the shared cart row layout after the base bind fills the
 * common fields. The layout's fields are reused for product data. The phone line shows the
 * formatter's priced summary, and the email line shows a calorie string picked by calorie type and
 * quantity. The address line shows the full description, or is hidden when that description is
 * blank. The tags layout is cleared first so that no child rows from an earlier bind of this
 * reused holder remain.
 */
package com.cynolix.cart

import com.cynolix.cart.Calories.CalorieType.ABSOLUTE
import com.cynolix.cart.Calories.CalorieType.INVALID
import com.cynolix.cart.Calories.CalorieType.RANGE
import app.ui.binding.DetailSummaryBinding
import app.api.applyBrandNameCompactSpan
import app.api.formatNumber
import app.api.makeGone
import app.api.makeVisible
import app.cart.edit.ProductDescriptionFormatter
import app.cart.PricedProduct
import resources.Strings

class CartProductViewHolder(listItemCartProductBinding: DetailSummaryBinding) :
    CartItemViewHolder(listItemCartProductBinding) {

    private val binding = listItemCartProductBinding

    fun bind(
        item: PricedProduct,
        showEditControl: Boolean,
        cartAdapterListener: CartAdapter.CartAdapterListener,
        configuredProductFormatter: ProductDescriptionFormatter,
        calorieCounter: CalorieCalculator
    ) {
        bind(item, showEditControl, cartAdapterListener)

        // Clear slot views added by a previous bind
        binding.tagsLayout.removeAllViews()

        val summary = configuredProductFormatter.pricedProductDescription(item)
        val description = configuredProductFormatter.fullDescription(item.configuredProduct)

        binding.phoneText.text = summary
        // This line is made visible explicitly because other bindings of the same layout hide it.
        binding.phoneText.makeVisible()

        val calories = calorieCounter.fromConfiguredProduct(item.configuredProduct)

        binding.emailText.text = when (calories.type) {
            INVALID -> binding.root.context.getString(Strings.caloriesInvalid)
            ABSOLUTE -> {
                val absoluteString = formatNumber(calories.value1, binding.root.context)
                // A quantity above one selects the plural template. For example, quantity 2 with
                // an ABSOLUTE value of 250 passes the formatted 250 into caloriesMultiple, while
                // quantity 1 uses caloriesSingle.
                if (item.configuredProduct.quantity > 1) {
                    binding.root.context.getString(Strings.caloriesMultiple, absoluteString)
                } else {
                    binding.root.context.getString(Strings.caloriesSingle, absoluteString)
                }
            }
            RANGE -> {
                val minString = formatNumber(calories.value1, binding.root.context)
                val maxString = formatNumber(calories.value2, binding.root.context)
                if (item.configuredProduct.quantity > 1) {
                    binding.root.context.getString(Strings.calorieRangeMultiple, minString, maxString)
                } else {
                    binding.root.context.getString(Strings.calorieRangeSingle, minString, maxString)
                }
            }
        }

        // Both branches set visibility, so a reused holder never keeps the address line state left
        // from its previous item.
        if (description.isNotBlank()) {
            binding.addressText.makeVisible()
            binding.addressText.applyBrandNameCompactSpan(description)
        } else {
            binding.addressText.makeGone()
        }
    }
}
