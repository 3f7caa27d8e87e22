/*
 * Renders a priced product group as a cart row. The base bind fills the common fields first. Then
 * one inflated three-text child is added to the tags layout for each non-null slot selection,
 * showing its name, a calorie line chosen by calorie type and quantity, and a compact description.
 * The child list is cleared at the start of every bind because the holder is reused. The email
 * line is emptied and the phone and address lines are hidden, so the group's details appear only
 * through the child rows.
 */
package com.cynolix.cart

import android.view.LayoutInflater
import com.cynolix.cart.Calories.CalorieType.ABSOLUTE
import com.cynolix.cart.Calories.CalorieType.INVALID
import com.cynolix.cart.Calories.CalorieType.RANGE
import app.ui.binding.DetailSummaryBinding
import app.ui.binding.ThreeTextBinding
import app.api.applyBrandNameCompactSpan
import app.api.applyBrandNameSpan
import app.api.formatNumber
import app.api.makeGone
import app.cart.edit.ProductDescriptionFormatter
import app.cart.PricedProductGroup
import resources.Strings

class CartProductGroupViewHolder(listItemCartProductBinding: DetailSummaryBinding) :
    CartItemViewHolder(listItemCartProductBinding) {

    private val binding = listItemCartProductBinding
    private val layoutInflater = LayoutInflater.from(listItemCartProductBinding.root.context)

    fun bind(
        item: PricedProductGroup,
        showEditControl: Boolean,
        cartAdapterListener: CartAdapter.CartAdapterListener,
        configuredProductFormatter: ProductDescriptionFormatter,
        calorieCounter: CalorieCalculator
    ) {
        // Runs the shared row binding before this method adjusts the layout for a group.
        bind(item, showEditControl, cartAdapterListener)

        // Clear slot views added by a previous bind
        binding.tagsLayout.removeAllViews()

        binding.emailText.text = ""
        // Null entries are dropped, so a group whose slots are all null adds no child rows.
        val slotSelections = item.slotSelections.filterNotNull()
        for (slotSelection in slotSelections) {
            // The child is inflated with attachToParent false and added explicitly at the end of
            // the loop, once it is fully populated.
            val wrapperBinding = ThreeTextBinding.inflate(layoutInflater, binding.tagsLayout, false)
            // Quantities above one get a count prefix: quantity 3 with the name Cola gives "3 x
            // Cola". A quantity of 1 or less shows the bare name.
            if (slotSelection.quantity > 1) {
                val itemString = "${slotSelection.quantity} x ${slotSelection.fullName}"
                wrapperBinding.subtitleText.applyBrandNameSpan(itemString)
            } else {
                wrapperBinding.subtitleText.applyBrandNameSpan(slotSelection.fullName)
            }

            val calories = calorieCounter.fromConfiguredProduct(slotSelection)

            // The when is used as an expression, so every calorie type must produce a string. The
            // plural templates are chosen only when the slot quantity exceeds one.
            wrapperBinding.titleText.text = when (calories.type) {
                INVALID -> binding.root.context.getString(Strings.caloriesInvalid)
                ABSOLUTE -> {
                    val absoluteString = formatNumber(calories.value1, binding.root.context)
                    if (slotSelection.quantity > 1) {
                        binding.root.context.getString(Strings.caloriesMultiple, absoluteString)
                    } else {
                        binding.root.context.getString(Strings.caloriesSingle, absoluteString)
                    }
                }
                // For a range, value1 is the lower bound and value2 the upper bound. Each is
                // formatted separately before being placed into the template.
                RANGE -> {
                    val minString = formatNumber(calories.value1, binding.root.context)
                    val maxString = formatNumber(calories.value2, binding.root.context)
                    if (slotSelection.quantity > 1) {
                        binding.root.context.getString(Strings.calorieRangeMultiple, minString, maxString)
                    } else {
                        binding.root.context.getString(Strings.calorieRangeSingle, minString, maxString)
                    }
                }
            }

            val description = configuredProductFormatter.configurableDescription(slotSelection)
            wrapperBinding.detailText.applyBrandNameCompactSpan(description)

            // A blank description hides the detail line, so the child row shows only the name and
            // calories.
            if (description.isBlank()) {
                wrapperBinding.detailText.makeGone()
            }
            binding.tagsLayout.addView(wrapperBinding.root)
        }

        binding.phoneText.makeGone()
        binding.addressText.makeGone()
    }
}
