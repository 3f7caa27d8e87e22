/*
 * A parcelable record of how one size of a menu item differs in ingredients. formatDifferences
 * turns it into display text with one line per difference, joined by newlines. An empty difference
 * list gives an empty string.
 */
package com.cynolix.cart

import android.content.Context
import android.os.Parcelable
import com.cynolix.cart.IngredientDifference.DifferenceType.INGREDIENT_REPLACED
import com.cynolix.menu.data.Size
import kotlinx.parcelize.Parcelize
import resources.Strings

@Parcelize
data class SizeDifference(
    val size: Size,
    private val ingredientDifferences: List<IngredientDifference>
) : Parcelable {

    /**
     * Each replacement names the original ingredient, this size, and the updated ingredient.
     * updatedIngredient must be non-null, or the !! throws.
     */
    private fun describeDifference(context: Context, sizeDifference: SizeDifference, difference: IngredientDifference): CharSequence {
        return when (difference.type) {
            INGREDIENT_REPLACED -> context.getString(
                Strings.ingredientReplaced,
                difference.originalIngredient.name,
                sizeDifference.size.name,
                difference.updatedIngredient!!.name
            )
        }
    }

    fun formatDifferences(context: Context): String =
        ingredientDifferences.joinToString(separator = "\n") { difference ->
            describeDifference(context, this, difference)
        }
}
