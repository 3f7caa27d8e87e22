/*
 * Bottom bar with four text items, one for each of MENU, CATERING, POINTS and MORE, plus a badge
 * and a divider. Each assignment to selectedItem, whether from a tap, from restoreState or from
 * the host, calls the registered listener and then restyles all four items so only the chosen one
 * looks selected. Click handlers are set when the view is attached. The selection survives
 * recreation only if the host calls saveState and restoreState with its Bundles.
 */
package com.cynolix.main

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.makeGone
import app.api.makeVisible
import app.res.ColorIds
import app.ui.binding.SummaryRowsBinding

class MainBottomNavigationView constructor(
    context: Context,
    attrs: AttributeSet
) :
    LinearLayout(context, attrs) {
    /**
     * The listener runs before the field changes, so inside the callback selectedItem still holds
     * the old value. Assigning the current value again still calls the listener and refreshes the
     * items.
     */
    var selectedItem: MainNavigationType = MainNavigationType.MENU
        set(value) {
            itemClickListener(value)
            field = value
            refreshOptions()
        }

    /**
     * Both hold color resource ids, which ContextCompat turns into color values in
     * updateOptionStyle.
     */
    private val selectedColor: Int = ColorIds.navigationItemSelected
    private val unselectedColor: Int = ColorIds.navigationItemUnselected
    /**
     * Defaults to a no-op, so selection changes made before setItemClickListener only restyle the
     * items.
     */
    private var itemClickListener: (menuItem: MainNavigationType) -> Unit = {}

    private val binding: SummaryRowsBinding

    companion object {
        private const val SELECTED_ITEM_ID_KEY: String = "SELECTED_ITEM_ID_KEY"
    }

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated rows become children of this LinearLayout.
        binding = SummaryRowsBinding.inflate(inflater, this, true)
    }

    private fun updateOptionStyle(button: TextView, selected: Boolean) {
        val color = ContextCompat.getColor(context, if (selected) selectedColor else unselectedColor)
        button.setTextColor(color)
        button.tintCompoundDrawables(color)
        button.isSelected = selected
    }

    /**
     * SRC_IN paints each drawable in the given color while keeping its shape and alpha. Empty
     * slots among the four compound drawables are null and are skipped.
     */
    private fun TextView.tintCompoundDrawables(color: Int) {
        compoundDrawables.forEach { drawable ->
            drawable?.colorFilter =
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Item order is fixed: valueOne through valueFour match MENU, CATERING, POINTS and MORE.
     */
    private fun refreshOptions() {
        with(binding) {
            updateOptionStyle(valueOne, selectedItem == MainNavigationType.MENU)
            updateOptionStyle(valueTwo, selectedItem == MainNavigationType.CATERING)
            updateOptionStyle(valueThree, selectedItem == MainNavigationType.POINTS)
            updateOptionStyle(valueFour, selectedItem == MainNavigationType.MORE)
        }
    }

    fun isNotMenuSelected(): Boolean = selectedItem != MainNavigationType.MENU

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle, a missing key or a value of another type keeps the current selection, but
        // the setter still runs and calls the listener.
        val storedSelection = savedInstanceState?.getSerializable(SELECTED_ITEM_ID_KEY) as? MainNavigationType
        selectedItem = storedSelection ?: selectedItem
    }

    fun saveState(outState: Bundle?) {
        outState?.putSerializable(SELECTED_ITEM_ID_KEY, selectedItem)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            valueOne.setOnClickListener {
                selectedItem = MainNavigationType.MENU
            }
            valueTwo.setOnClickListener {
                selectedItem = MainNavigationType.CATERING
            }
            valueThree.setOnClickListener {
                selectedItem = MainNavigationType.POINTS
            }
            valueFour.setOnClickListener {
                selectedItem = MainNavigationType.MORE
            }
        }
        // Styles the items for the default selection, since the setter has not run before the view
        // is attached.
        refreshOptions()
    }

    /**
     * The divider view serves as the profile badge. makeGone hides it without leaving space for
     * it.
     */
    fun setCompleteProfileBadgeVisible(visible: Boolean) {
        if (visible) {
            binding.divider.makeVisible()
        } else {
            binding.divider.makeGone()
        }
    }

    fun setItemClickListener(itemClickListener: (menuItem: MainNavigationType) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Example: 5 shows "5", 99 shows "99", 150 shows "99+", and 0 or a negative count hides the
     * badge.
     */
    fun setNumberOfPrizes(numberOfPrizes: Int) {
        if (numberOfPrizes > 0) {
            val badgeText = if (numberOfPrizes <= 99) numberOfPrizes.toString() else "99+"
            binding.header.text = badgeText
            binding.header.makeVisible()
        } else {
            binding.header.makeGone()
        }
    }
}
