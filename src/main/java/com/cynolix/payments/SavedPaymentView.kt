/*
 * Inflates a saved-payment row into this FrameLayout, and bind fills it with one payment. bind
 * sets the card icon and the card-number text, wires the click callback, and shows an expiry line
 * only when the injected validator reports the date as expired. The validator and formatter are
 * resolved lazily from Koin the first time bind uses them.
 */
package com.cynolix.payments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.seattleapplab.cynolix.R
import databinding.SavedPaymentBinding
import extensions.hide
import extensions.show
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * A UI component displaying an individual saved payment method.
 */
class SavedPaymentView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), KoinComponent {

    private val binding: SavedPaymentBinding

    init {
        binding = SavedPaymentBinding.inflate(LayoutInflater.from(context), this, true)
        // Each row fills its parent's width and takes its content's height.
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Binds a [SavedPayment] to this component.
     *
     * @param savedPayment The [SavedPayment] to display.
     */
    fun bind(
        savedPayment: SavedPayment,
        onSavedPaymentClicked: (SavedPayment) -> Unit
    ) {
        val cardType = savedPayment.cardType
        binding.cardIcon.setImageResource(cardType.iconResId)
        binding.cardNumber.text = context.getString(
            R.string.credit_card_with_last_four,
            cardType.displayName,
            savedPayment.lastFour
        )

        // The listener captures this savedPayment, so binding again replaces it with a listener
        // for the new payment.
        binding.cardLayout.setOnClickListener { onSavedPaymentClicked(savedPayment) }

        if (expirationValidator.isExpired(savedPayment.expirationDate)) {
            val expirationDate = expirationFormatter.format(savedPayment.expirationDate)
            binding.expiredOn.text = context.getString(R.string.expired_on, expirationDate)
            binding.expiredOn.show()
        } else {
            // Hiding explicitly matters when the view is rebound: a payment that isn't expired
            // must not keep an expiry line left from an earlier bind.
            binding.expiredOn.hide()
        }
    }

    // Dependencies are resolved lazily from Koin.
    private val expirationValidator: ExpirationValidator by inject()
    /**
     * Both delegates are lazy, so declaring them after init is harmless, since they resolve on
     * first access inside bind.
     */
    private val expirationFormatter: ExpirationFormatter by inject()
}
