/*
 * Lists saved offers with redeem and remove callbacks and flags each offer whose code is in
 * savedCodes. Offer lists are diffed by SydaNixDiffCallback, while savedCodes changes go through
 * setSavedCodes.
 */
package app.sydanix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemSavedOfferBinding
import com.cynolix.sydaNix.SavedOffer

/**
 * [SydaNixAdapter2] is responsible for displaying key details of the saved offers.
 */
class SydaNixAdapter2(
    private val onRedeemSavedOffer: (SavedOffer) -> Unit,
    private val onRemoveSavedOffer: (SavedOffer) -> Unit
) : ListAdapter<SavedOffer, SavedOfferItemViewHolder>(SydaNixDiffCallback()) {
    /**
     * Until setSavedCodes is called, every offer binds with the flag false.
     */
    private var savedCodes: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedOfferItemViewHolder {
        val binding = ItemSavedOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedOfferItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SavedOfferItemViewHolder, position: Int) {
        val savedOffer = getItem(position)
        // Exact, case-sensitive String match: an offer with code "A1" is flagged only if
        // savedCodes holds "A1".
        holder.bind(savedOffer, onRedeemSavedOffer, onRemoveSavedOffer, savedCodes.contains(savedOffer.code))
    }

    /**
     * Codes checked against each offer's code when binding; rebinds all items.
     */
    fun setSavedCodes(codes:  List<String>) {
        savedCodes = codes
        // The diff callback compares offers only, so a change to savedCodes alone would not rebind
        // any row.
        notifyDataSetChanged()
    }

}
