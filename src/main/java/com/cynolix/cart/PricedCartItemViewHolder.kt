/*
 * Binds one priced cart row: it fills the name, line total, quantity label and image from a
 * CartItemAction. Taps on the quantity, menu, remove button and row container go to the matching
 * CartAdapterListener callback. The holder keeps no state between binds, so every call sets all
 * the views again and replaces the four click listeners.
 */
package com.cynolix.cart

import androidx.recyclerview.widget.RecyclerView

import com.seattleapplab.cynolix.R

import databinding.ItemPricedCartBinding

import extensions.ClickListenerAdapter
import extensions.fadeIn
import extensions.fadeOut
import extensions.loadImage
import extensions.setHtmlText
import extensions.toPriceString

import java.math.BigDecimal

open class PricedCartItemViewHolder(val binding: ItemPricedCartBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindPricedCartListItem(
        item: CartItemAction,
        showCartItemActions: Boolean,
        cartAdapterListener: CartAdapter.CartAdapterListener
    ) {
        binding.productName.setHtmlText(item.name)
        // Line total is the unit price times the quantity: a price of 2.50 with quantity 3 gives
        // 7.50 before formatting.
        binding.productPrice.text = (item.price.multiply(
            BigDecimal(item.quantity)
        )).toPriceString()
        binding.productQuantity.text = binding.root.context.getString(R.string.quantity, item.quantity)

        binding.productImage.loadImage(item.imageUrl, crossFade = false)

        binding.productQuantity.setOnClickListener(ClickListenerAdapter {
            cartAdapterListener.onActionClicked(item)
        })

        binding.menuButton.setOnClickListener(ClickListenerAdapter {
            // The listener receives the action strip view along with the item.
            cartAdapterListener.onItemMenuOpened(item, binding.cartItemActions)
        })
        binding.removeButton.setOnClickListener(ClickListenerAdapter {
            cartAdapterListener.onItemRemoveClicked(item)
        })
        binding.itemContainer.setOnClickListener(ClickListenerAdapter {
            cartAdapterListener.onItemTapped(item)
        })

        // When reached, the else-if condition is always true, so every bind fades the action strip
        // in or out to match the flag.
        if (showCartItemActions) {
            binding.cartItemActions.fadeIn()
        } else if (!showCartItemActions) {
            binding.cartItemActions.fadeOut()
        }
    }
}
