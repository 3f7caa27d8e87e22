/*
 * Shows a list of PastOrderPayment entries with one view type, each in a holder built from
 * ConstraintItemBinding2. The holder class is imported from com.cynolix.pastorders under the alias
 * PastOrderPaymentViewHolder. onBindViewHolder casts to that holder and delegates to bindPayment,
 * which looks up the payment at the position and passes it to the holder.
 */
package pastorders

import app.ui.binding.ConstraintItemBinding2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynolix.pastorders.PastOrderPayment
import com.cynolix.pastorders.PastOrderViewHolder as PastOrderPaymentViewHolder

class PastOrderPaymentsAdapter :
    ListAdapter<PastOrderPayment, RecyclerView.ViewHolder>(PastOrderPaymentDiffCallback()) {
    fun bindPayment(holder: PastOrderPaymentViewHolder, position: Int) {
        val payment = getItem(position)
        holder.bind(payment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PastOrderPaymentViewHolder {
        val binding = ConstraintItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return PastOrderPaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPayment(holder as PastOrderPaymentViewHolder, position)
    }
}
