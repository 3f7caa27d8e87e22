/*
 * Binds a bundled past-order line to its card: quantity, name, price, recipient and instructions,
 * plus one inflated slot row per item in the bundle. Each optional part is hidden when its value
 * is blank, and the divider is hidden on the last card. Every view is set on each bind, so a
 * recycled holder carries nothing over from the row it showed before.
 */
package pastorders

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.api.formatCurrency
import app.api.makeGone
import app.api.makeVisible
import app.api.styleSubstring
import app.res.R
import app.ui.binding.PastOrderGroupSlotBinding
import app.ui.binding.PastOrderItemBinding

class PastOrderItemViewHolder(
    private val binding: PastOrderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and reused for every slot row inflated in bind.
     */
    private val inflater = LayoutInflater.from(binding.root.context)

    fun bind(
        pastOrderItem: PastOrderDetailsProductGroup,
        isLast: Boolean
    ) {
        // A quantity of 1 or less hides the label, so only counts of 2 or more are shown.
        if (pastOrderItem.quantity > 1) {
            binding.itemQuantity.text = itemView.context.getString(
                R.string.past_order_item_quantity,
                pastOrderItem.quantity
            )
            binding.itemQuantity.makeVisible()
        } else {
            binding.itemQuantity.makeGone()
        }
        binding.itemName.text = pastOrderItem.productName
        // Bundles show their slot rows in itemDetails instead of a description, so the description
        // is cleared and hidden.
        binding.itemDescription.text = ""
        binding.itemDescription.makeGone()
        binding.itemDetails.makeVisible()
        // Removes slot rows left from an earlier bind of this recycled holder.
        binding.itemDetails.removeAllViews()
        pastOrderItem.items.forEach { groupItem ->
            val itemView =
                PastOrderGroupSlotBinding.inflate(inflater, null, false)
            // Name and size are joined by two spaces, and trim drops them when size is empty:
            // "Latte" and "" give "Latte", while "Latte" and "Large" give "Latte  Large".
            val nameWithSize = "${groupItem.name}  ${groupItem.size}".trim()
            // The size part of the joined string is passed to styleSubstring with 0.875f.
            itemView.pastOrderGroupSlotName.styleSubstring(
                entireString = nameWithSize,
                textToReplace = groupItem.size,
                size = 0.875f
            )
            if (groupItem.description.isBlank()) {
                itemView.pastOrderGroupSlotDescription.makeGone()
            } else {
                itemView.pastOrderGroupSlotDescription.makeVisible()
                itemView.pastOrderGroupSlotDescription.text = groupItem.description
            }
            binding.itemDetails.addView(itemView.root)
        }
        binding.itemPrice.text = pastOrderItem.price.formatCurrency()
        binding.customerName.text = pastOrderItem.forName
        binding.specialInstructions.text = pastOrderItem.specialInstructions
        // The recipient's label is hidden together with its value, so no empty label is left.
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
        // isLast is supplied by the caller; the last card drops its divider.
        if (isLast) {
            binding.itemDivider.makeGone()
        } else {
            binding.itemDivider.makeVisible()
        }
    }
}
