/*
 * Renders one upsell product row with an image, a name, a size-and-calorie line and a price
 * checkbox, and reports selection changes to an UpsellProductListener. Clicks on the view itself
 * are forwarded to constraintContainer, which carries the listener set in bind. A tap toggles the
 * checkbox, and its change listener calls onProductSelected with the new state.
 */
package com.cynolix.menu.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.Calories
import com.cynolix.mibeNor.UpsellProduct
import app.ui.binding.BarrierItemBinding
import app.api.DebouncedClickListener
import app.api.formatCurrency
import app.api.formatNumber
import app.api.getFlavorOrProductName
import app.api.loadImage
import app.api.makeVisible
import app.api.setLayoutSize
import res.R
import app.menu.model.assignProductId

class UpsellProductItemView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var _binding: BarrierItemBinding? = BarrierItemBinding.inflate(LayoutInflater.from(context), this, true)

    val binding: BarrierItemBinding
        get() = _binding!!

    init {
        setLayoutSize(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun callOnClick(): Boolean {
        return binding.constraintContainer.callOnClick()
    }

    /**
     * Delegates to the container so a programmatic click runs the same handler as a tap.
     */
    override fun performClick(): Boolean {
        return binding.constraintContainer.performClick()
    }

    /**
     * Keeps this view forwarding its clicks to the container and puts the given listener on the
     * container itself.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(::performButtonClick)
        binding.constraintContainer.setOnClickListener(l)
    }

    fun bind(item: UpsellProduct, mibeNorListener: UpsellProductListener) {
        binding.iconView.loadImage(item.product.imageUrl, R.drawable.placeholder_doughy)
        binding.iconView.makeVisible()
        binding.subtitleView.text = item.getFlavorOrProductName()
        // Always full opacity; upsell rows have no disabled state here.
        binding.constraintContainer.alpha = 1f
        assignProductId(item.getFlavorOrProductName(), binding.root)

        // A new calculator on each bind derives the calories from the configured product.
        val calories = CalorieCalculator().fromConfiguredProduct(item.product)
        val caloriesText = when (calories.type) {
            Calories.CalorieType.RANGE -> {
                val min = formatNumber(calories.value1, context)
                val max = formatNumber(calories.value2, context)
                // Compares the formatted texts, so a range whose ends format alike, e.g. 250 and
                // 250, shows as a single number instead of a range.
                if (min == max) {
                    formatNumber(calories.value1, context)
                } else {
                    context.getString(R.string.calorie_range, min, max)
                }
            }
            else -> formatNumber(calories.value1, context)
        }

        // Size name and calorie text fill one format string.
        binding.titleView.text = context.getString(R.string.size_calories,
            item.product.size?.name,
            caloriesText
        )

        binding.selectCheckBox.makeVisible()
        binding.selectCheckBox.text = context.getString(R.string.additional_price_format,
            item.product.size?.price?.let { it.formatCurrency() })

        // Cleared before isChecked is set, so restoring a reused row's state doesn't call
        // onProductSelected.
        binding.selectCheckBox.setOnCheckedChangeListener(null)
        binding.selectCheckBox.isChecked = item.selected
        binding.selectCheckBox.setOnCheckedChangeListener(
            fun(view: CompoundButton, selected: Boolean) {
                onCheckedChange(mibeNorListener, item, view, selected)
            }
        )
        this.setOnClickListener(DebouncedClickListener(::toggleSelected))
    }

    private fun toggleSelected(view: View) {
        binding.selectCheckBox.toggle()
    }

    private fun performButtonClick(view: View) {
        binding.constraintContainer.performClick()
    }

    private fun onCheckedChange(
        mibeNorListener: UpsellProductListener,
        product: UpsellProduct,
        view: CompoundButton,
        selected: Boolean
    ) {
        mibeNorListener.onProductSelected(product, selected)
    }

    /**
     * A single abstract method, so every implementer must handle selection changes.
     */
    interface UpsellProductListener {
        fun onProductSelected(product: UpsellProduct, selected: Boolean)
    }
}
