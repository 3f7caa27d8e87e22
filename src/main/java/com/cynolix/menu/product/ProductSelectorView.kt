/*
 * A LinearLayout that inflates ProductSelectorBinding into itself and renders one
 * ConfiguredProduct: its image, name with a quantity prefix, formatted description and details,
 * and calorie text. The formatter and calorie counter come from Koin. setCanReplace and
 * setConfiguredProduct only ever call show on views, so anything shown for an earlier product
 * stays visible if the view is reused. The two listener setters forward taps on the customize and
 * replace buttons to plain callbacks.
 */
package com.cynolix.menu.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cynolix.cart.CalorieCounter
import com.cynolix.cart.Calories
import com.cynolix.cart.ConfiguredProduct
import com.seattleapplab.cynolix.R
import databinding.ProductSelectorBinding
import org.koin.core.KoinComponent
import org.koin.core.inject
import utils.ClickListenerAdapter
import utils.formatWithUnits
import utils.load
import utils.setDescriptionHtml
import utils.setTextHtml
import utils.show

class ProductSelectorView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs), KoinComponent {

  // Resolved lazily through Koin on first use, so the injected objects must be registered before
  // setConfiguredProduct runs.
  private val configuredProductFormatter: ConfiguredProductFormatter by inject()

  private val calorieCounter: CalorieCounter by inject()

  // Inflated with attachToParent true, so the layout becomes this view's child.
  val binding: ProductSelectorBinding = ProductSelectorBinding.inflate(LayoutInflater.from(context), this, true)

  fun setCanReplace(canReplace: Boolean) {
    // Passing false leaves the buttons as they are. It does not hide them.
    if (canReplace) {
      binding.replaceButton.show()
      binding.productDivider.show()
    }
  }

  fun setConfiguredProduct(configuredProduct: ConfiguredProduct) {
    binding.productImage.load(configuredProduct.smallImageUrl)

    // The customize button appears only when a size exists and reports itself configurable. The
    // divider it shows is shared with the replace button.
    configuredProduct.size?.let { size ->
      if (size.isConfigurable()) {
        binding.customizeButton.show()
        binding.productDivider.show()
      }
    }

    configuredProduct.quantity.let { quantity ->
      val title = if (quantity > 1) {
        "$quantity x ${configuredProduct.fullName}"
      } else {
        configuredProduct.fullName
      }
      binding.productName.setTextHtml(title)

      val description = configuredProductFormatter.formatFullDescription(configuredProduct)
      val details = configuredProductFormatter.formatProductDetails(configuredProduct)

      // Blank text leaves the view's visibility unchanged.
      if (description.isNotBlank()) {
        binding.productDescription.show()
        binding.productDescription.setDescriptionHtml(description)
      }

      if (details.isNotBlank()) {
        binding.productIngredients.show()
        binding.productIngredients.setDescriptionHtml(details)
      }

      binding.calorieInfo.text = calorieCounter.getCalories(configuredProduct).let {
        // A quantity above 1 selects the "each" strings. For example, an ABSOLUTE count with
        // quantity 2 uses calories_each with the formatted value, and a RANGE uses minimum and
        // maximum.
        when (it.type) {
          Calories.CalorieType.RANGE ->
            if (quantity > 1) context.getString(R.string.calories_range_each, it.minimum.formatWithUnits(context), it.maximum.formatWithUnits(context))
            else context.getString(R.string.calories_range, it.minimum.formatWithUnits(context), it.maximum.formatWithUnits(context))

          Calories.CalorieType.ABSOLUTE -> if (quantity > 1) context.getString(R.string.calories_each,it.value.formatWithUnits(context)) else context.getString(R.string.calories, it.value.formatWithUnits(context))
          Calories.CalorieType.INVALID -> context.getString(R.string.no_calories)
        }
      }
    }
  }

  fun setOnCustomizeClickListener(clickListener: () -> Unit) {
    // setOnClickListener replaces any earlier listener, so only the latest callback fires.
    binding.customizeButton.setOnClickListener(ClickListenerAdapter {
      clickListener()
    })
  }

  fun setOnReplaceClickListener(clickListener: () -> Unit) {
    binding.replaceButton.setOnClickListener(ClickListenerAdapter {
      clickListener()
    })
  }
}
