/*
 * Shows one configured cart product as a card: setConfiguredProduct fills the image, name,
 * description, ingredients and calorie line of the inflated item binding, while the two listener
 * setters and showReplaceButton wire up the customize and replace actions. A description formatter
 * and a calorie calculator come from Koin. The binding is created in init, so every method can be
 * called as soon as the view is constructed. Sections begin as the layout defines them, and this
 * class only ever reveals them.
 */
package app.cart.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.api.DebouncedClickListener
import app.api.applyBrandNameCompactSpan
import app.api.applyBrandWaySpan
import app.api.formatNumber
import app.api.loadImage
import app.api.makeVisible
import app.res.R
import app.ui.binding.ConstraintItemBinding
import com.cynolix.cart.CalorieCalculator
import com.cynolix.cart.Calories
import com.cynolix.cart.ConfiguredProduct
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfiguredProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Both are Koin lazy injections, resolved on first use inside setConfiguredProduct rather than
     * at construction.
     */
    private val configuredProductFormatter by inject<ProductDescriptionFormatter>()
    private val calorieCounter by inject<CalorieCalculator>()

    private var _binding: ConstraintItemBinding? = null

    /**
     * Set once in init, so the non-null assertion cannot fail after construction.
     */
    val binding: ConstraintItemBinding
        get() = _binding!!

    init {
        val inflater = LayoutInflater.from(context)
        _binding = ConstraintItemBinding.inflate(inflater, this, true)
    }

    /**
     * Only true has an effect; false leaves the button and divider as they are.
     */
    fun showReplaceButton(show: Boolean) {
        if (show) {
            binding.replaceButton.makeVisible()
            binding.productDivider.makeVisible()
        }
    }

    fun setConfiguredProduct(configuredProduct: ConfiguredProduct) {

        binding.productImage.loadImage(configuredProduct.smallImageUrl)

        // A null size counts as not configurable. The divider is shared with the replace button,
        // so either action reveals it.
        if (configuredProduct.size?.isConfigurable() == true) {
            binding.customizeButton.makeVisible()
            binding.productDivider.makeVisible()
        }


        val quantity = configuredProduct.quantity
        // For quantity 3 and name Burger the label reads 3 x Burger; a quantity of 1 or less shows
        // the name alone.
        if (quantity > 1) {
            val itemText = "$quantity x ${configuredProduct.fullName}"
            binding.productName.applyBrandWaySpan(itemText)
        } else {
            binding.productName.applyBrandWaySpan(configuredProduct.fullName)
        }

        // descriptionWithNotes feeds the description view and fullDescription feeds the
        // ingredients view; each view is revealed only when its text is non-blank.
        val description = configuredProductFormatter.descriptionWithNotes(configuredProduct)
        val fullDesc = configuredProductFormatter.fullDescription(configuredProduct)
        if (!description.isBlank()) {
            binding.productDescription.makeVisible()
            binding.productDescription.applyBrandNameCompactSpan(description)
        }

        if (!fullDesc.isBlank()) {
            binding.productIngredients.makeVisible()
            binding.productIngredients.applyBrandNameCompactSpan(fullDesc)
        }

        val calories = calorieCounter.fromConfiguredProduct(configuredProduct)
        // A quantity above one picks the per-item string resources. With value1 250 and value2
        // 400, RANGE passes both formatted numbers, ABSOLUTE passes only 250, and INVALID ignores
        // both values.
        val text = when (calories.type) {
            Calories.CalorieType.INVALID -> {
                context.getString(R.string.calories_unavailable)
            }
            Calories.CalorieType.ABSOLUTE -> {
                val cals = formatNumber(calories.value1, context)
                if (quantity > 1) context.getString(R.string.calories_each_format, cals)
                else context.getString(R.string.calories_format, cals)
            }
            Calories.CalorieType.RANGE -> {
                val minCals = formatNumber(calories.value1, context)
                val maxCals = formatNumber(calories.value2, context)
                if (quantity > 1) context.getString(R.string.calories_range_each_format, minCals, maxCals)
                else context.getString(R.string.calories_range_format, minCals, maxCals)
            }
        }
        binding.labelSecond.text = text
    }

    /**
     * Setting a listener replaces the button's earlier one; the callback runs through
     * DebouncedClickListener.
     */
    fun setOnCustomizeClickListener(clickListener: () -> Unit) {
        binding.customizeButton.setOnClickListener(DebouncedClickListener {
            clickListener.invoke()
        })
    }

    fun setOnReplaceClickListener(clickListener: () -> Unit) {
        binding.replaceButton.setOnClickListener(DebouncedClickListener {
            clickListener.invoke()
        })
    }
}

// Roles of the item layout's views in this card (calories go to labelSecond).
private val ConstraintItemBinding.productImage get() = thumbnail
private val ConstraintItemBinding.productName get() = labelFirst
private val ConstraintItemBinding.productDescription get() = detailFirst
private val ConstraintItemBinding.productIngredients get() = detailSecond
private val ConstraintItemBinding.customizeButton get() = labelThird
private val ConstraintItemBinding.replaceButton get() = footerText
/**
 * productDivider is revealed both by showReplaceButton and by setConfiguredProduct when the size
 * is configurable.
 */
private val ConstraintItemBinding.productDivider get() = divider
