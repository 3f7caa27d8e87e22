/*
 * Shows saved payments in a RecyclerView by building one SavedPaymentView per holder and passing
 * each item and the click callback to SavedPaymentViewHolder.
 */
package app.lastpayment

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

internal class SavedPaymentAdapter(
    private val onSavedPaymentClicked: (SavedPayment) -> Unit
) : ListAdapter<SavedPayment, RecyclerView.ViewHolder>(SavedPaymentDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SavedPaymentViewHolder(
            SavedPaymentView(parent.context)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(getItem(position)) {
            // Holders of any other type are left unbound.
            if (holder is SavedPaymentViewHolder) {
                holder.bind(this, onSavedPaymentClicked)
            }
        }
    }
}
