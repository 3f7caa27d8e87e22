/*
 * Binds one PastOrderPayment to a list row. The row shows the type's icon and name and the amount
 * formatted as currency, plus the card number only when one is present.
 */
package com.cynolix.pastorders

import androidx.recyclerview.widget.RecyclerView

import app.api.formatCurrency
import app.api.makeGone
import app.api.makeVisible
import app.res.ResourceIds
import app.ui.binding.ConstraintItemBinding2

class PastOrderViewHolder(private val binding: ConstraintItemBinding2) : RecyclerView.ViewHolder(binding.root) {

    fun bind(pastOrderPayment: PastOrderPayment) {
        binding.icon.setImageResource(pastOrderPayment.type.imageResource)
        binding.badgeText.text = pastOrderPayment.type.displayName
        binding.titleText.text = pastOrderPayment.amount.formatCurrency()

        // Null and blank card numbers both hide the number view. Visibility is set in both
        // branches because a recycled holder keeps the state of the row it showed before.
        if (!pastOrderPayment.cardNumber.isNullOrBlank()) {
            binding.paymentCardNumber.makeVisible()
            binding.paymentCardNumber.text = binding.root.context.getString(
                ResourceIds.TextIds.cardNumberFormat, pastOrderPayment.cardNumber)
        } else {
            binding.paymentCardNumber.makeGone()
        }
    }
}
