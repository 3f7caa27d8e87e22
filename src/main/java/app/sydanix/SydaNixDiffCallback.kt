/*
 * Applies the same diffing rules as SavedOfferDiffCallback for SydaNixAdapter2: offers match by
 * code and are rebound when SavedOffer equality fails.
 */
package app.sydanix

import androidx.recyclerview.widget.DiffUtil
import com.cynolix.sydaNix.SavedOffer

/**
 * Top-level private, so visible only in this file and free of clashes with same-named helpers
 * elsewhere in the package.
 */
private fun isSavedOfferSame(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
    return oldItem == newItem
}

private fun isSameSavedOfferCode(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
    return oldItem.code == newItem.code
}

class SydaNixDiffCallback : DiffUtil.ItemCallback<SavedOffer>() {

    override fun areItemsTheSame(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
        return isSameSavedOfferCode(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: SavedOffer, newItem: SavedOffer): Boolean {
        return isSavedOfferSame(oldItem, newItem)
    }
}
