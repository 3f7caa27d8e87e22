/*
 * Tells ListAdapter when two saved offers are the same row (same code) and whether that row needs
 * rebinding (SavedOffer equality).
 */
package app.sydanix

import androidx.recyclerview.widget.DiffUtil
import com.cynolix.sydaNix.SavedOffer

/**
 * These rules match SydaNixDiffCallback: identity by code, contents by ==. Keep the two in
 * step.
 */
class SavedOfferDiffCallback : DiffUtil.ItemCallback<SavedOffer>() {

    override fun areItemsTheSame(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
        return isSameSavedOfferCode(oldItem, newItem)
    }

    private fun isSavedOfferSame(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
        return oldItem == newItem
    }

    /**
     * Example: an offer with the same code but a changed title is the same item with different
     * contents, so its row is rebound in place rather than removed and reinserted.
     */
    override fun areContentsTheSame(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
        return isSavedOfferSame(oldItem, newItem)
    }

    private fun isSameSavedOfferCode(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
        return oldItem.code == newItem.code
    }
}
