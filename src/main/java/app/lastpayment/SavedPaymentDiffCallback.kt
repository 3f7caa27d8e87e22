/*
 * Tells the list differ how to compare SavedPayment entries when a new list is submitted:
 * areItemsTheSame uses full equality, and areContentsTheSame compares ids only.
 */
package app.lastpayment

import androidx.recyclerview.widget.DiffUtil

internal class SavedPaymentDiffCallback : DiffUtil.ItemCallback<SavedPayment>() {

    override fun areItemsTheSame(
        oldItem: SavedPayment,
        newItem: SavedPayment
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: SavedPayment,
        newItem: SavedPayment
    ): Boolean = oldItem.id == newItem.id
}
