/*
 * Fills one saved-offer row with its title and description and wires its two buttons to the redeem
 * and remove callbacks for that offer.
 */
package com.cynolix.sydaNix

import androidx.recyclerview.widget.RecyclerView
import common.ClickListenerAdapter
import common.gone
import common.visible
import databinding.ItemSavedOfferBinding

class SavedOfferViewHolder(private val binding: ItemSavedOfferBinding) : RecyclerView.ViewHolder(binding.root) {

  fun bind(savedOffer: SavedOffer, onRedeemSavedOffer: (SavedOffer) -> Unit, onRemoveSavedOffer: (SavedOffer) -> Unit, removeMode: Boolean) {
    with (binding) {
      title.text = savedOffer.title
      description.text = savedOffer.description
      useInAppButton.setOnClickListener(ClickListenerAdapter { onRedeemSavedOffer(savedOffer) })
      removeSavedOfferButton.setOnClickListener(ClickListenerAdapter { onRemoveSavedOffer(savedOffer) })
      // Exactly one button is shown: remove in remove mode, use-in-app otherwise; both keep their
      // listeners either way.
      if (removeMode) {
        useInAppButton.gone()
        removeSavedOfferButton.visible()
      } else {
        useInAppButton.visible()
        removeSavedOfferButton.gone()
      }
    }
  }
}
