/*
 * Renders one ingredient row with an icon, label, optional extra-cost text and a checkbox, and
 * routes taps to an IngredientListener. Clicks on the row itself are forwarded to the inner
 * container, so the listener passed to setOnClickListener fires wherever the row is tapped. bind
 * must run for each item, because it resets the checkbox, its listeners and the row's click
 * handler every time. In editable rows a tap toggles the checkbox, whose change listener reports
 * onIngredientChecked; read-only rows report onIngredientClick instead.
 */
package com.cynolix.menu.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ingredients.IngredientItem
import app.ui.binding.BarrierRowBinding
import app.api.DebouncedClickListener
import app.api.disable
import app.api.formatCurrency
import app.api.loadImage
import app.api.makeGone
import app.api.makeInvisible
import app.api.makeVisible
import app.api.setLayoutSize
import res.R
import app.menu.model.assignAddOnId
import app.menu.model.assignIngredientId

class IngredientItemView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflated and attached to this layout at construction; binding reads it with a non-null
     * assertion.
     */
    private var _binding: BarrierRowBinding? = BarrierRowBinding.inflate(LayoutInflater.from(context), this, true)

    val binding: BarrierRowBinding
        get() = _binding!!

    init {
        setLayoutSize(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Delegates to the container, which holds the real click listener, so a programmatic click
     * reaches the same handler as a tap.
     */
    override fun callOnClick(): Boolean {
        return binding.container.callOnClick()
    }

    override fun performClick(): Boolean {
        return binding.container.performClick()
    }

    /**
     * The row's own listener is always performCheckboxClick, which forwards to the container,
     * while the given listener goes on the container, so taps on either one end in that listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(::performCheckboxClick)
        binding.container.setOnClickListener(l)
    }

    fun bind(item: IngredientItem, ingredientListener: IngredientListener, isReadOnly: Boolean = false) {
        // Disabled items get a disabled container and half opacity below.
        binding.container.isEnabled = item.isEnabled

        // Extras show no icon; other ingredients load their image, with a placeholder.
        if (item.ingredient.isExtra()) {
            binding.icon.makeGone()
        } else {
            binding.icon.loadImage(item.ingredient.imageUrl, R.drawable.placeholder_doughy)
            binding.icon.makeVisible()
        }

        binding.label.text = getDisplayName(item.ingredient)

        if (item.isEnabled) {
            binding.container.alpha = 1f
        } else {
            binding.container.alpha = 0.5f
        }

        // The price line appears only when the ingredient has an additional cost and the row is
        // editable, and its color follows the current selection.
        if (item.ingredient.additionalCost != null && isReadOnly.not()) {
            binding.description.makeVisible()
            binding.description.text = context.getString(
                R.string.additional_price_format,
                item.ingredient.additionalCost.formatCurrency()
            )
            if (item.isSelected) {
                val color = ContextCompat.getColor(context, R.color.price_selected)
                binding.description.setTextColor(color)
            } else {
                val color = ContextCompat.getColor(context, R.color.price_unselected)
                binding.description.setTextColor(color)
            }
        } else {
            binding.description.makeInvisible()
        }

        // Read-only rows show the selection in a disabled checkbox, and a tap reports
        // onIngredientClick instead of changing the selection.
        if (isReadOnly) {
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = item.isSelected
            binding.checkBox.disable()
            this.setOnClickListener(DebouncedClickListener {
                onRowClick(ingredientListener, item, it)
            })
        } else {
            // The old listener is cleared before isChecked is set, so restoring the state of a
            // reused row doesn't report a change to the listener.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = item.isSelected
            binding.checkBox.setOnCheckedChangeListener { button, isChecked ->
                onCheckedChange(ingredientListener, item, button, isChecked)
            }
            // A tap toggles the checkbox, which fires onCheckedChange and so onIngredientChecked
            // with the new state.
            this.setOnClickListener(DebouncedClickListener(::toggleSelected))
        }

        // Extras are identified by their display name, other ingredients by the ingredient itself.
        if (item.ingredient.isExtra()) {
            assignAddOnId(getDisplayName(item.ingredient), binding.container)
        } else {
            assignIngredientId(item.ingredient, binding.container)
        }
    }

    /**
     * Non-extras use their plain name; extras are wrapped in a format string, a different one when
     * requiresOneOf holds at least one entry.
     */
    private fun getDisplayName(ingredient: Ingredient): String {
        return if (ingredient.isExtra()) {
            val requiresOneOf = ingredient.requiresOneOf
            if (requiresOneOf.isNullOrEmpty()) {
                context.getString(R.string.extra_ingredient_name, ingredient.name)
            } else {
                context.getString(R.string.extra_ingredient_name_with_requirement, ingredient.name)
            }
        } else {
            ingredient.name
        }
    }

    private fun toggleSelected(view: View) {
        binding.checkBox.toggle()
    }

    private fun performCheckboxClick(view: View) {
        binding.container.performClick()
    }

    private fun onRowClick(listener: IngredientListener, item: IngredientItem, view: View) {
        listener.onIngredientClick(item.ingredient)
    }

    private fun onCheckedChange(
        listener: IngredientListener,
        item: IngredientItem,
        view: CompoundButton,
        isChecked: Boolean
    ) {
        listener.onIngredientChecked(item.ingredient, isChecked)
    }

    /**
     * Both methods have empty defaults, so an implementer overrides only the events it needs.
     */
    interface IngredientListener {
        fun onIngredientChecked(ingredient: Ingredient, isSelected: Boolean) {}
        fun onIngredientClick(ingredient: Ingredient) {}
    }
}
