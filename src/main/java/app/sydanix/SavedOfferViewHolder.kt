/*
 * Renders a SavedOffer into a summary card. The title goes into the value view, the description
 * into the title view, and the status becomes a localized label. The label strings come from the
 * context passed in.
 */
package app.sydanix

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.res.TextIds
import app.ui.binding.CardSummaryBinding
import com.cynolix.api.models.SavedOffer.Status
import com.cynolix.sydaNix.SavedOffer

class SavedOfferViewHolder(
    private val binding: CardSummaryBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(savedOffer: SavedOffer) {
        binding.apply {
            detailsValue.text = savedOffer.title
            detailsTitle.text = savedOffer.description
            // Being an expression with no else branch, this when must cover every Status. Adding a
            // status value means adding a label here.
            detailsLabel.text = when (savedOffer.status) {
                Status.AVAILABLE -> context.getString(TextIds.savedOfferStatusAvailable)
                Status.INACTIVE -> context.getString(TextIds.savedOfferStatusInactive)
                Status.EXPIRED -> context.getString(TextIds.savedOfferStatusExpired)
                Status.REDEEMED -> context.getString(TextIds.savedOfferStatusRedeemed)
                Status.UNKNOWN -> context.getString(TextIds.savedOfferStatusUnknown)
            }
        }
    }
}
