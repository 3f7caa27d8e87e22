package app.reorder

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.api.setStyledText
import app.ui.binding.ConstraintItemBinding3
import com.cynolix.reorder.SavedOrderItem

class SavedOrderViewHolder(private val binding: ConstraintItemBinding3) : RecyclerView.ViewHolder(binding.root) {

    fun bind(savedOrderItem: SavedOrderItem) {
        binding.productImage.loadImage(url = savedOrderItem.imageUrl, placeholderResId = R.drawable.product_placeholder)
        // The badge appears only for quantities above one. Zero and negative quantities hide it,
        // the same as one.
        if (savedOrderItem.quantity <= 1) {
            binding.quantityBadge.makeGone()
        } else {
            binding.quantityBadge.makeVisible()
            binding.quantityBadge.text = savedOrderItem.quantity.toString()
        }
        binding.itemName.setStyledText(savedOrderItem.itemName)
    }
}
