/*
 * Shows one ingredient row: it fills the inflated row layout from an IngredientItem, styles extras
 * and disabled items differently, and reports taps to an IngredientListener. All click handling
 * goes to the inner ingredientListItem view, because the overrides of setOnClickListener,
 * performClick and callOnClick forward there. As a result, bind's listeners fire whether the outer
 * view or the row is tapped. bind may run again on a reused view, so it replaces the click
 * listener each time and detaches the old checkbox listener before restoring the checked state.
 */
package com.cynolix.menu.product

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ingredients.IngredientItem

import com.seattleapplab.cynolix.R

import app.api.DebouncedClickListener
import app.api.formatCurrency
import app.api.makeGone
import app.api.makeInvisible
import app.api.loadImage
import app.api.setLayoutSize
import app.api.makeVisible

import app.menu.model.assignIngredientId
import app.menu.model.assignAddOnId

import app.ui.binding.IngredientListItemBinding

class IngredientListItemView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the row layout becomes a child of this LinearLayout as
     * soon as the view is constructed.
     */
    val binding: IngredientListItemBinding =
        IngredientListItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(
        item: IngredientItem,
        ingredientListener: IngredientListener,
        isCheckBoxMode: Boolean = false
    ) {
        binding.ingredientListItem.isEnabled = item.isEnabled

        // Extras are made invisible rather than gone, so the image slot still takes its space in
        // the row.
        if (item.ingredient.isExtra()) {
            binding.ingredientImage.makeInvisible()
        } else {
            binding.ingredientImage.loadImage(item.ingredient.imageUrl, placeholder = R.drawable.ic_placeholder)
            binding.ingredientImage.makeVisible()
        }

        binding.ingredientName.text = getDisplayName(item.ingredient)
        // Disabled items are drawn at half opacity.
        binding.ingredientListItem.alpha = if (item.isEnabled) 1.0f else 0.5f

        // The price is shown only outside checkbox mode and only when a cost exists. It turns teal
        // once the item is selected and is gray otherwise.
        if (item.ingredient.additionalCost != null && !isCheckBoxMode) {
            binding.additionalPrice.makeVisible()
            binding.additionalPrice.text =
                context.getString(R.string.additional_cost, item.ingredient.additionalCost.formatCurrency())
            binding.additionalPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (item.isSelected) R.color.jm_teal else R.color.gray
                )
            )
        } else {
            binding.additionalPrice.makeGone()
        }

        // In checkbox mode a tap goes straight to onIngredientClicked and the checked state is not
        // set here, so the listener decides what the tap means.
        if (isCheckBoxMode) {
            binding.selected.makeVisible()
            setOnClickListener(DebouncedClickListener {
                ingredientListener.onIngredientClicked(item.ingredient)
            })
        } else {
            // The old listener is removed first so that setting isChecked for this item does not
            // fire a listener left from a previous bind, which would report a change for the wrong
            // ingredient.
            binding.selected.setOnCheckedChangeListener(null)
            binding.selected.isChecked = item.isSelected
            binding.selected.setOnCheckedChangeListener { _, isChecked ->
                ingredientListener.onIngredientChecked(item.ingredient, isChecked)
            }
            // A tap on the row toggles the checkbox, which then fires onIngredientChecked through
            // the listener set just above.
            setOnClickListener(DebouncedClickListener {
                binding.selected.toggle()
            })
        }

        // Extras are tagged by their display name, other ingredients by the Ingredient itself.
        if (item.ingredient.isExtra()) {
            assignAddOnId(getDisplayName(item.ingredient), binding.ingredientListItem)
        } else {
            assignIngredientId(item.ingredient, binding.ingredientListItem)
        }
    }

    /**
     * Extras get a prefixed string: the add_ingredient text when requiresOneOf is null or empty,
     * otherwise the extra_ingredient text. Other ingredients use their plain name.
     */
    private fun getDisplayName(ingredient: Ingredient): String {
        return if (ingredient.isExtra()) {
            if (ingredient.requiresOneOf.isNullOrEmpty()) {
                context.getString(R.string.add_ingredient, ingredient.name)
            } else {
                context.getString(R.string.extra_ingredient, ingredient.name)
            }
        } else {
            ingredient.name
        }
    }

    override fun callOnClick(): Boolean {
        return binding.ingredientListItem.callOnClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        return binding.ingredientListItem.performClick()
    }

    /**
     * The outer view's own listener only calls performClick on the row, and the given listener is
     * set on the row. It therefore runs once per tap wherever the tap lands. Passing null still
     * leaves the forwarding in place.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener {
            binding.ingredientListItem.performClick()
        }
        binding.ingredientListItem.setOnClickListener(listener)
    }

    /**
     * Both methods have empty defaults, so a listener overrides only the one for the mode it uses.
     */
    interface IngredientListener {
        fun onIngredientClicked(ingredient: Ingredient) {}

        fun onIngredientChecked(ingredient: Ingredient, isChecked: Boolean) {}
    }
}
