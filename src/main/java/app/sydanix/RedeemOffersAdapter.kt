package app.sydanix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ActionSummaryBinding
import com.cynolix.sydaNix.SavedOffer

/**
 * [RedeemOffersAdapter] is responsible for displaying key details of the saved offers.
 */
class RedeemOffersAdapter(
    private val onRedeemSavedOffer: (SavedOffer) -> Unit
) : ListAdapter<SavedOffer, RedeemOfferViewHolder>(SavedOfferDiffCallback()) {

    /**
     * Rows match by code through SavedOfferDiffCallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemOfferViewHolder {
        val binding = ActionSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RedeemOfferViewHolder(binding)
    }

    /**
     * Unlike SydaNixAdapter2, there is no saved-code flag and no remove callback here.
     */
    override fun onBindViewHolder(holder: RedeemOfferViewHolder, position: Int) {
        val savedOffer = getItem(position)
        holder.bind(savedOffer, onRedeemSavedOffer)
    }
}
