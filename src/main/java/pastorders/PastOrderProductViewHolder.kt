/*
 * Fills one product row of a past order's details from a PastOrderDetailsProduct. Quantity,
 * description, name, special instructions and divider are each shown or hidden on every bind. This
 * matters because RecyclerView reuses holders, and visibility left from an earlier row would
 * otherwise carry over.
 */
package pastorders

import app.api.formatCurrency
import app.api.makeGone
import app.api.makeVisible
import app.api.styleSubstring
import app.res.R
import app.ui.binding.CartContents
import androidx.recyclerview.widget.RecyclerView

class PastOrderProductViewHolder(private val binding: CartContents) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        pastOrderItem: PastOrderDetailsProduct,
        isLast: Boolean
    ) {
        // A quantity of 1 or less hides the label; a quantity of 3 shows it with the formatted
        // quantity string.
        if (pastOrderItem.quantity > 1) {
            binding.itemQuantity.text = itemView.context.getString(R.string.mp_text_x_item_quantity, pastOrderItem.quantity)
            binding.itemQuantity.makeVisible()
        } else {
            binding.itemQuantity.makeGone()
        }

        // Two spaces join name and size, and trim drops the trailing spaces when size is empty, so
        // "Latte  " becomes "Latte".
        val fullName = "${pastOrderItem.productName}  ${pastOrderItem.size}".trim()

        binding.itemName.styleSubstring(fullName, pastOrderItem.size, size = 0.875f)
        if (pastOrderItem.description.isNotBlank()) {
            binding.itemDescription.text = pastOrderItem.description
            binding.itemDescription.makeVisible()
        } else {
            binding.itemDescription.makeGone()
        }

        // Nested detail views are cleared and hidden on each bind, so a recycled holder shows none
        // of the views added for an earlier row.
        binding.itemDetails.makeGone()
        binding.itemDetails.removeAllViews()
        binding.itemPrice.text = pastOrderItem.price.formatCurrency()
        binding.customerName.text = pastOrderItem.forName
        binding.specialInstructions.text = pastOrderItem.specialInstructions

        if (pastOrderItem.forName.isBlank()) {
            binding.customerName.makeGone()
            binding.nameLabel.makeGone()
        } else {
            binding.customerName.makeVisible()
            binding.nameLabel.makeVisible()
        }

        if (pastOrderItem.specialInstructions.isBlank()) {
            binding.specialInstructions.makeGone()
            binding.specialInstructionsLabel.makeGone()
        } else {
            binding.specialInstructions.makeVisible()
            binding.specialInstructionsLabel.makeVisible()
        }

        if (isLast) {
            binding.itemDivider.makeGone()
        } else {
            binding.itemDivider.makeVisible()
        }
    }
}
