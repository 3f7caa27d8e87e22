/*
 * Fills one menu product card in a RecyclerView. It tags the root view with the product name and
 * wraps the click in a DebouncedClickListener that reports the product and its adapter position.
 * It also shows the brand-styled name, the description, the image and an optional caption.
 */
package app.di

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.api.DebouncedClickListener
import app.api.applyBrandNameSpan
import app.api.loadImage
import app.api.makeGone
import app.api.makeVisible
import app.menu.model.MenuProduct
import app.menu.model.assignProductId
import app.ui.binding.CardItemBinding2

class ProductViewHolder(private val binding: CardItemBinding2) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(product: MenuProduct, onProductClicked: (MenuProduct, Int) -> Unit, position: Int) {

        assignProductId(product.productName, binding.root)

        val clickListener = DebouncedClickListener { view ->
            dispatchClick(onProductClicked, product, position, view)
        }
        // The listener is replaced on every bind, so a recycled holder reports its current product
        // and position.
        binding.root.setOnClickListener(clickListener)


        binding.bodyText.applyBrandNameSpan(product.productName)
        binding.titleText.text = product.menuDescription

        binding.iconImage.loadImage(product.menuImage)

        // The caption shows the product number with every # removed, for example "#12" shows as
        // "12"; a null or blank number hides the caption.
        if (!product.productNumber.isNullOrBlank()) {
            binding.captionText.text = product.productNumber?.replace("#", "")
            binding.captionText.makeVisible()
        } else {
            binding.captionText.makeGone()
        }
    }

    private fun dispatchClick(
        onProductClicked: (MenuProduct, Int) -> Unit,
        product: MenuProduct,
        position: Int,
        view: View
    ) {
        onProductClicked(product, position)
    }
}
