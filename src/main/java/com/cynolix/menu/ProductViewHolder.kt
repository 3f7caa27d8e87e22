/*
 * Binds one product to a list row by setting its accessibility description, a click callback, the
 * HTML name, the description and the image, and by showing or hiding the product number.
 */
package com.cynolix.menu

import models.Product
import models.setContentDescription
import androidx.recyclerview.widget.RecyclerView
import common.ClickListenerAdapter
import common.HtmlTextSetter
import common.hide
import common.load
import common.show
import databinding.ProductItemBinding

class ProductViewHolder(private val binding: ProductItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(product: Product, onProductClicked: (Product, Int) -> Unit, position: Int) {
        product.productName.setContentDescription(binding.root)
        // The callback receives the position passed to bind, not a position looked up at click
        // time.
        binding.root.setOnClickListener(ClickListenerAdapter { onProductClicked.invoke(product, position) })
        HtmlTextSetter.setHtml(binding.productName, product.productName)
        binding.productDescription.text = product.menuDescription
        binding.productImage.load(product.menuImage)
        // A null or blank number hides the view. Otherwise every '#' is removed, so "#12" shows as
        // "12".
        if (product.productNumber.isNullOrBlank()) {
            // Hiding here matters for recycled rows, which may still be showing a number from an
            // earlier product.
            binding.productNumber.hide()
        } else {
            binding.productNumber.text = product.productNumber?.replace("#", "")
            binding.productNumber.show()
        }
    }
}
