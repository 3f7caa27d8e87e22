package app.lastpayment

import androidx.recyclerview.widget.RecyclerView

/** One row of SavedPaymentAdapter: a SavedPaymentView bound to a saved card. */
internal class SavedPaymentViewHolder(private val view: SavedPaymentView) : RecyclerView.ViewHolder(view) {

    fun bind(savedPayment: SavedPayment, onSavedPaymentClicked: (SavedPayment) -> Unit) {
        view.bindSavedPayment(savedPayment, onSavedPaymentClicked)
    }
}
