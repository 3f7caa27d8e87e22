/*
 * Fills one saved order row with the item's image, name and quantity.
 */
package app.reorder

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.api.applyBrandNameSpan
import app.ui.binding.ConstraintItemBinding3
import com.cynolix.reorder.SavedOrderItem

class SavedOrderViewHolder(private val binding: ConstraintItemBinding3) : RecyclerView.ViewHolder(binding.root) {

    fun bind(savedOrderItem: SavedOrderItem) {
        binding.iconImage.loadImage(url = savedOrderItem.imageUrl, placeholder = R.drawable.product_placeholder)
        // The quantity shows only above one: 0 or 1 hides the subtitle, and 3 shows "3". The else
        // branch makes the subtitle visible again because a recycled row may still have it hidden
        // from an earlier item.
        if (savedOrderItem.quantity <= 1) {
            binding.subtitleText.makeGone()
        } else {
            binding.subtitleText.makeVisible()
            binding.subtitleText.text = savedOrderItem.quantity.toString()
        }
        binding.titleText.applyBrandNameSpan(savedOrderItem.itemName)
    }
}
