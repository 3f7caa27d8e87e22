/*
 * Shows one ingredient-group header row. It displays an image label for signature-style groups and
 * otherwise a text label holding the group name, which is passed through withNbsp.
 */
package app.cart.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.api.makeGone
import app.api.makeVisible
import app.api.setLayoutSize
import app.api.withNbsp
import app.ui.binding.ImageTextRowBinding
import com.cynolix.menu.product.ingredients.IngredientHeader

class IngredientGroupLabelView(
        context: Context,
        attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the row's views become children of this layout.
     */
    private val binding: ImageTextRowBinding = ImageTextRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bindItem(item: IngredientHeader) {
        // Each branch sets the visibility of both views, so a row reused from the other style
        // shows only the correct label.
        if (item.isSignatureStyle) {
            binding.groupLabelMikesWay.makeVisible()
            binding.groupLabel.makeGone()
        } else {
            binding.groupLabelMikesWay.makeGone()
            binding.groupLabel.makeVisible()
            binding.groupLabel.text = item.name.withNbsp()
        }
    }
}

// The signature-style label is the row's leading image; the group name is its text label.
private val ImageTextRowBinding.groupLabelMikesWay get() = leadingImage
private val ImageTextRowBinding.groupLabel get() = label
