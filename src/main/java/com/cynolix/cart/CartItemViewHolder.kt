/*
 * Fills one cart row from a CartEntry: the name, the line total, a quantity label and an image,
 * and it sets whether the action panel is shown. Each tappable view gets a debounced listener that
 * reports the entry to the CartAdapterListener.
 */
package com.cynolix.cart

import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.api.animateCollapseHeight
import app.api.animateExpandHeight
import app.api.formatCurrency
import app.api.loadImage
import app.api.applyBrandNameSpan
import app.cart.CartEntry
import app.res.ResourceIds
import app.ui.binding.DetailSummaryBinding
import java.math.BigDecimal

abstract class CartItemViewHolder(private val binding: DetailSummaryBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(item: CartEntry, showActions: Boolean, cartAdapterListener: CartAdapter.CartAdapterListener) {
    binding.nameText.applyBrandNameSpan(item.name)

    // The line total is the unit price times the quantity in BigDecimal. For example, 2.50 × 3
    // gives 7.50 before formatting.
    binding.stateText.text = item.price.multiply(BigDecimal(item.quantity)).formatCurrency()
    binding.zipText.text = binding.root.context.getString(ResourceIds.TextIds.quantityLabel, item.quantity)

    binding.avatarImage.loadImage(item.imageUrl)

    // Each bind replaces the earlier listeners, so a recycled holder reports its current entry.
    binding.zipText.setOnClickListener(DebouncedClickListener {
      cartAdapterListener.onGroupSelected(item)
    })

    binding.headerLayout.setOnClickListener(DebouncedClickListener {
      // infoLayout is passed so the listener can act on this row's panel.
      cartAdapterListener.onItemMenuClicked(item, binding.infoLayout)
    })

    binding.countryText.setOnClickListener(DebouncedClickListener {
      cartAdapterListener.onItemDeleted(item)
    })
    binding.emailText.setOnClickListener(DebouncedClickListener {
      cartAdapterListener.onItemEdited(item)
    })

    // The panel animates on every bind, so its height follows showActions after recycling.
    when (showActions) {
      true -> binding.infoLayout.animateExpandHeight()
      false -> binding.infoLayout.animateCollapseHeight()
    }
  }
}
