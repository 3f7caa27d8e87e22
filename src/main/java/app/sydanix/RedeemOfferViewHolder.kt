/*
 * Binds one saved offer to an action summary row and calls the redeem callback through a debounced
 * click listener.
 */
package app.sydanix

import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.ui.binding.ActionSummaryBinding
import com.cynolix.sydaNix.SavedOffer

/**
 * [RedeemOfferViewHolder] is responsible for binding key details of the saved offers.
 */
class RedeemOfferViewHolder(private val binding: ActionSummaryBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(savedOffer: SavedOffer, onRedeemSavedOffer: (SavedOffer) -> Unit) {
        binding.apply {
            // The offer's title goes to the subtitle view and its description to the title view.
            subtitle.text = savedOffer.title
            title.text = savedOffer.description


            binding.actionButton.setOnClickListener(DebouncedClickListener {
                onRedeemSavedOffer(savedOffer)
            })
        }
    }

}
