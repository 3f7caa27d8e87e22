/*
 * Shows one saved card as a clickable row. The icon and name come from its card type, the
 * description includes the last four digits, and an expiry line appears only when the injected
 * validator says the date has passed. The else branch hides that line, so a rebound view never
 * keeps a previous card's expiry.
 */
package com.cynolix.payments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.seattleapplab.cynolix.R
import common.hide
import common.show
import databinding.ViewPaymentBinding
import org.koin.core.KoinComponent
import org.koin.core.inject

class PaymentView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), KoinComponent {
    private val expirationValidator: ExpirationValidator by inject()

    private val expirationFormatter: ExpirationFormatter by inject()

    /**
     * Inflating into this frame at construction makes the layout root its child, sized to fill the
     * parent's width and wrap its content's height.
     */
    private val binding = ViewPaymentBinding.inflate(LayoutInflater.from(context), this, true).apply {
        root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun bindSavedPayment(savedPayment: SavedCard, onSavedPaymentClicked: (SavedCard) -> Unit) {
        val creditCardType = savedPayment.cardType
        binding.cardTypeImage.setImageResource(creditCardType.iconResId)
        binding.cardDescription.text = context.getString(R.string.credit_card_with_last_four, creditCardType.displayName, savedPayment.lastFourDigits)
        binding.savedPaymentContainer.setOnClickListener { onSavedPaymentClicked(savedPayment) }
        if (expirationValidator.isExpired(savedPayment.expirationDate)) {
            binding.expiredOn.text = context.getString(R.string.expired_on, expirationFormatter.format(savedPayment.expirationDate))
            binding.expiredOn.show()
        } else {
            binding.expiredOn.hide()
        }
    }
}
