/*
 * Binds one promotion row in the cart list. It fills the title and description, hides the
 * description when it is blank, and sends taps on options and remove to the adapter's listener.
 */
package com.cynolix.cart

import androidx.recyclerview.widget.RecyclerView
import b9.PromotionCartItemBinding
import x8.SafeClickListener
import x8.hide
import x8.show

class PromotionCartItemViewHolder(val binding: PromotionCartItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: PromotionCartItem, cartAdapterListener: CartAdapter.Listener) {
        binding.promotionTitle.text = item.title
        binding.promotionDescription.text = item.description
        // isBlank is also true for text made only of whitespace, so that is hidden too.
        if (item.description.isBlank()) {
            binding.promotionDescription.hide()
        } else {
            binding.promotionDescription.show()
        }

        // Listeners are set again on each bind, so a recycled holder acts on its current item.
        binding.promotionOptions.setOnClickListener(SafeClickListener {
            cartAdapterListener.onShowActions(item, binding.promotionItemActions)
        })

        binding.promotionRemove.setOnClickListener(SafeClickListener {
            cartAdapterListener.onRemove(item)
        })
    }
}
