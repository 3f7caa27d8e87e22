/*
 * Diffs payment lists by equals for both checks, so a changed payment counts as removed and
 * re-added rather than updated.
 */
package pastorders

import com.cynolix.pastorders.PastOrderPayment
import androidx.recyclerview.widget.DiffUtil

class PastOrderPaymentDiffCallback : DiffUtil.ItemCallback<PastOrderPayment>() {
    override fun areItemsTheSame(oldItem: PastOrderPayment, newItem: PastOrderPayment): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: PastOrderPayment, newItem: PastOrderPayment): Boolean = oldItem == newItem
}
