/*
 * Fills one saved-offer row from a SavedOffer and wires its two buttons to callbacks supplied by
 * the caller. Each callback is wrapped in a DebouncedClickListener. Exactly one of the two buttons
 * is visible after bind, chosen by useInApp.
 */
package app.sydanix

import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.api.makeGone
import app.api.makeVisible
import app.ui.binding.ItemSavedOfferBinding
import com.cynolix.sydaNix.SavedOffer

class SavedOfferItemViewHolder(
    private val binding: ItemSavedOfferBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        savedOffer: SavedOffer,
        onRedeemSavedOffer: (SavedOffer) -> Unit,
        onRemoveSavedOffer: (SavedOffer) -> Unit,
        useInApp: Boolean
    ) {
        binding.apply {
            title.text = savedOffer.title
            description.text = savedOffer.description
            // Listeners are replaced on every bind, so a recycled holder calls back with the offer
            // it now shows rather than an earlier one.
            useInAppButton.setOnClickListener(DebouncedClickListener {
                onRedeemSavedOffer(savedOffer)
            })
            removeSavedOfferButton.setOnClickListener(DebouncedClickListener {
                onRemoveSavedOffer(savedOffer)
            })
            // useInApp true shows only the remove button; false shows only the use-in-app button.
            when (useInApp) {
                true -> {
                    useInAppButton.makeGone()
                    removeSavedOfferButton.makeVisible()
                }
                false -> {
                    useInAppButton.makeVisible()
                    removeSavedOfferButton.makeGone()
                }
            }
        }
    }
}
