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
import extensions.disable
import extensions.formatCurrency
import extensions.loadImage
import extensions.makeGone
import extensions.makeInvisible
import extensions.makeVisible
import extensions.setLayoutSize
import res.R
import app.menu.model.ViewIdAssigner

/**
 * Ingredient row. Taps on this outer layout are forwarded to ingredientListItem, so the listener
 * set there handles taps on either view.
 */
class IngredientItemView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var _binding: BarrierRowBinding? = BarrierRowBinding.inflate(LayoutInflater.from(context), this, true)

    val binding: BarrierRowBinding
        get() = _binding!!

    init {
        setLayoutSize(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun callOnClick(): Boolean {
        return binding.ingredientListItem.callOnClick()
    }

    override fun performClick(): Boolean {
        return binding.ingredientListItem.performClick()
    }

    /**
     * The caller's listener goes on ingredientListItem, and this view's own listener forwards to
     * it, so every tap reaches that one listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(::performCheckboxClick)
        binding.ingredientListItem.setOnClickListener(l)
    }

    /**
     * Rows may be rebound, so each branch sets both states (image, alpha, price, listeners).
     */
    fun bind(item: IngredientItem, ingredientListener: IngredientListener, isReadOnly: Boolean = false) {
        binding.ingredientListItem.isEnabled = item.isEnabled

        if (item.ingredient.isExtra) {
            binding.ingredientImage.makeGone()
        } else {
            binding.ingredientImage.loadImage(item.ingredient.imageUrl, R.drawable.placeholder_doughy)
            binding.ingredientImage.makeVisible()
        }

        binding.subtitle.text = getDisplayName(item.ingredient)

        if (item.isEnabled) {
            binding.ingredientListItem.alpha = 1f
        } else {
            binding.ingredientListItem.alpha = 0.5f
        }

        // The price is shown only when there is an extra cost and the row is editable.
        if (item.ingredient.additionalCost != null && isReadOnly.not()) {
            binding.additionalPrice.makeVisible()
            binding.additionalPrice.text = context.getString(
                R.string.additional_price_format,
                formatCurrency(item.ingredient.additionalCost)
            )
            if (item.isSelected) {
                val color = ContextCompat.getColor(context, R.color.price_selected)
                binding.additionalPrice.setTextColor(color)
            } else {
                val color = ContextCompat.getColor(context, R.color.price_unselected)
                binding.additionalPrice.setTextColor(color)
            }
        } else {
            // Invisible rather than gone, so the price keeps its space in the layout.
            binding.additionalPrice.makeInvisible()
        }

        // Read-only rows disable the checkbox, and a tap reports onIngredientClick instead of
        // changing the selection.
        if (isReadOnly) {
            binding.selected.disable()
            this.setOnClickListener(DebouncedClickListener {
                onRowClick(ingredientListener, item, it)
            })
        } else {
            // The old listener is cleared first so that setting isChecked from the item does not
            // report a change through it.
            binding.selected.setOnCheckedChangeListener(null)
            binding.selected.isChecked = item.isSelected
            binding.selected.setOnCheckedChangeListener { button, isChecked ->
                onCheckedChange(ingredientListener, item, button, isChecked)
            }
            // A row tap toggles the checkbox, which then reports through onIngredientChecked.
            this.setOnClickListener(DebouncedClickListener(::toggleSelected))
        }

        // Extras get their id from the display name, and other ingredients from the ingredient
        // itself.
        if (item.ingredient.isExtra) {
            ViewIdAssigner.assignAddOnId(getDisplayName(item.ingredient), binding.ingredientListItem)
        } else {
            ViewIdAssigner.assignIngredientId(item.ingredient, binding.ingredientListItem)
        }
    }

    private fun getDisplayName(ingredient: Ingredient): String {
        return if (ingredient.isExtra) {
            val requiresOneOf = ingredient.requiresOneOf
            // A null and an empty requiresOneOf both use the plain extra label.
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
        binding.selected.toggle()
    }

    private fun performCheckboxClick(view: View) {
        binding.ingredientListItem.performClick()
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
     * Both methods default to no-ops, so an implementer overrides only what it uses.
     */
    interface IngredientListener {
        fun onIngredientChecked(ingredient: Ingredient, isSelected: Boolean) {}
        fun onIngredientClick(ingredient: Ingredient) {}
    }
}
