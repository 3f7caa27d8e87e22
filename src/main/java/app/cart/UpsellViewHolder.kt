/*
 * Binds one upsell product into a card: it loads the product image, shows the product name and
 * sets an accessibility description from that name. Taps on either the image or the card pass the
 * same product to the same caller-supplied callback.
 */
package app.cart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.api.loadImage
import app.menu.model.MenuProduct
import app.res.TextIds
import app.ui.binding.CardImageBinding

class UpsellViewHolder(private val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(menuProduct: MenuProduct, onUpsellClicked: (MenuProduct) -> Unit) {
        with(binding) {
            imageView.setOnClickListener(DebouncedClickListener { invokeUpsellAction(onUpsellClicked, menuProduct, it) })
            cardView.setOnClickListener(DebouncedClickListener { invokeUpsellListener(onUpsellClicked, menuProduct, it) })

            iconView.loadImage(menuProduct.menuImage)
            titleText.text = menuProduct.productName
            // The description reads titleText.text after the line above sets it, so this line has
            // to stay below that assignment.
            cardView.contentDescription = binding.root.context.getString(TextIds.upsellImageDescription, titleText.text)
        }
    }

    private fun invokeUpsellAction(onUpsellClicked: (MenuProduct) -> Unit, menuProduct: MenuProduct, view: View) = onUpsellClicked(
        menuProduct
    )

    private fun invokeUpsellListener(onUpsellClicked: (MenuProduct) -> Unit, menuProduct: MenuProduct, view: View) = onUpsellClicked(
        menuProduct
    )
}
