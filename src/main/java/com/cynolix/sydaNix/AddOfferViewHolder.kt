/*
 * Fills one RecyclerView row with a saved offer's title and description, and sends that offer to
 * the caller's callback when the row's button is clicked.
 */
package com.cynolix.sydaNix

import androidx.recyclerview.widget.RecyclerView
import databinding.AddOfferBinding
import listeners.ClickListenerAdapter

class AddOfferViewHolder(private val binding: AddOfferBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(savedOffer: SavedOffer, onRedeemSavedOffer: (SavedOffer) -> Unit) {
        binding.title.text = savedOffer.title
        binding.description.text = savedOffer.description
        // Setting a new listener replaces the old one, so a recycled row reports only the offer it
        // was last bound to.
        binding.button.setOnClickListener(ClickListenerAdapter {
            onRedeemSavedOffer(savedOffer)
        })
    }
}
