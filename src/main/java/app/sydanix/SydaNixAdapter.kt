/*
 * RecyclerView adapter that shows a submitted list of SavedOffer items as summary cards. Each row
 * inflates a CardSummaryBinding. Binding hands the item at that position to
 * SavedOfferViewHolder.bind.
 */
package app.sydanix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.CardSummaryBinding
import com.cynolix.sydaNix.SavedOffer

/**
 * SydaNixDiffCallback lets submitted lists update only the rows that changed.
 */
class SydaNixAdapter : ListAdapter<SavedOffer, SavedOfferViewHolder>(SydaNixDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedOfferViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so its layout params apply.
        val itemBinding = CardSummaryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The parent's context is passed on so the holder can resolve status strings.
        return SavedOfferViewHolder(
            itemBinding,
            parent.context
        )
    }

    override fun onBindViewHolder(holder: SavedOfferViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(
        holder: SavedOfferViewHolder,
        position: Int
    ) {
        val savedOffer = getItem(position)
        holder.bind(savedOffer)
    }
}
