/*
 * Shows one selectable upsell item as a list row. The layout is inflated once at construction.
 * bind then fills in the image, the name, a size-and-calorie line and the price label on a
 * checkable control, and reports changes to that control to the listener passed in. Touch clicks
 * and programmatic clicks on the row are routed to the item container, whose listener from bind
 * toggles the control.
 */
package com.cynolix.menu.product

import accessibility.setCheckableDescription
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cynolix.cart.Calories
import com.cynolix.cart.CaloriesCalculator
import com.cynolix.mibeNor.MibeNorItem
import com.seattleapplab.cynolix.R
import databinding.ProductUpsellBinding
import util.ClickListenerAdapter
import util.displayName
import util.formatCalories
import util.formatPrice
import app.api.loadImage
import app.api.setLayoutSize
import util.show

class MibeNorListItemView(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  /**
   * Set in init and never cleared here, so the non-null getter is safe to use after construction.
   */
  private var _binding: ProductUpsellBinding? = null
  val binding: ProductUpsellBinding
    get() = _binding!!

  interface MibeNorListener {
    fun onSelectionChanged(item: MibeNorItem, isSelected: Boolean)
  }

  init {
    _binding = ProductUpsellBinding.inflate(LayoutInflater.from(context), this, true)
    setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  fun bind(item: MibeNorItem, mibeNorListener: MibeNorListener) {
    binding.productImage.loadImage(
      item.product.imageUrl,
      R.drawable.ic_placeholder
    )
    binding.productImage.show()
    binding.name.text = item.displayName()
    binding.itemContainer.alpha = 1f
    setCheckableDescription(item.displayName(), binding.root)

    val calories = CaloriesCalculator().caloriesOf(item.product)
    var caloriesDisplay: String? = null

    // If the minimum and maximum format to the same text, the range collapses to null. That null,
    // or any non-range type, falls through to the single value below.
    if (calories.type == Calories.CalorieType.RANGE) {
      val calMin = formatCalories(calories.min, context)
      val calMax = formatCalories(calories.max, context)
      caloriesDisplay = if (calMin == calMax) {
        null
      } else {
        context.getString(R.string.range, calMin, calMax)
      }
    }

    if (caloriesDisplay == null) {
      caloriesDisplay = formatCalories(calories.value, context)
    }

    binding.attributes.text = context.getString(
      R.string.product_upsell_attributes,
      item.product.size?.name,
      caloriesDisplay
    )

    binding.selected.show()
    binding.selected.text = context.getString(
      R.string.additional_cost,
      item.product.size?.price?.let { formatPrice(it) }
    )

    // The old listener is detached first, so restoring item.selected on rebind does not fire
    // onSelectionChanged.
    binding.selected.setOnCheckedChangeListener(null)
    binding.selected.isChecked = item.selected
    binding.selected.setOnCheckedChangeListener { _, isChecked ->
      mibeNorListener.onSelectionChanged(
        item,
        isChecked
      )
    }
    setOnClickListener(ClickListenerAdapter {
      binding.selected.toggle()
    })
  }

  /**
   * Programmatic clicks go to the container, so they reach the same listener that touch clicks
   * reach.
   */
  override fun callOnClick(): Boolean {
    return binding.itemContainer.callOnClick()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun performClick(): Boolean {
    return binding.itemContainer.performClick()
  }

  // Clicks on the row itself are forwarded to the item container, which holds the real listener.
  override fun setOnClickListener(l: View.OnClickListener?) {
    // The row's own listener is always this forwarder, so passing null only clears the container's
    // listener.
    super.setOnClickListener { binding.itemContainer.performClick() }
    binding.itemContainer.setOnClickListener(l)
  }
}
