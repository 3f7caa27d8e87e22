/*
 * Fills one recycler row with an upsell menu product's image and name, and passes that product to
 * the given callback when the row is tapped.
 */
package com.cynolix.cart

import androidx.recyclerview.widget.RecyclerView
import com.seattleapplab.cynolix.R
import databinding.UpsellItemBinding
import model.MenuProduct
import util.ClickListenerAdapter
import util.loadImage

class UpsellViewHolder(
    private val binding: UpsellItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(menuProduct: MenuProduct, onUpsellClicked: (MenuProduct) -> Unit) {
        with(binding) {
            upsellContainer.setOnClickListener(ClickListenerAdapter {
                onUpsellClicked(
                    menuProduct
                )
            })
            // The button repeats the container's handler, so either tap calls the same callback
            // with the same product.
            upsellButton.setOnClickListener(ClickListenerAdapter {
                onUpsellClicked(
                    menuProduct
                )
            })
            upsellImage.loadImage(menuProduct.menuImage)
            upsellName.text = menuProduct.productName
            // The label is built from the name text set just above, so it must come after that
            // assignment.
            upsellButton.contentDescription =
                binding.root.context.getString(R.string.upsell_item_button_label, upsellName.text)
        }
    }

}
