/*
 * Renders one saved card row. The icon and the "type ending in last four" title come from the card
 * type. An expired notice appears only when ExpirationValidator says the date has passed. The
 * validator and formatter come from Koin injection, and clicking the row passes the bound
 * SavedPayment to the supplied callback.
 */
package app.lastpayment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.api.makeGone
import app.api.makeVisible
import app.res.TextIds
import app.ui.binding.CardItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SavedPaymentView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KoinComponent {

    private val expirationValidator: ExpirationValidator by inject()
    private val expirationFormatter: ExpirationDateFormatter by inject()

    /**
     * Inflated straight into this FrameLayout, so the layout root becomes its child.
     */
    private val binding = CardItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun bindSavedPayment(
        savedPayment: SavedPayment,
        onSavedPaymentClicked: (SavedPayment) -> Unit
    ) = with(savedPayment) {
        val cardType = cardType

        binding.iconImage.setImageResource(cardType.iconResId)
        binding.titleText.text = context.getString(
            TextIds.cardTypeLastFour,
            cardType.displayName,
            lastFour
        )
        binding.root.setOnClickListener { onCardClick(onSavedPaymentClicked, savedPayment) }
        // Example: "0819" counts as expired once the current month is after August of year 19 in
        // the current century, and the subtitle then shows "08/19".
        if (expirationValidator.isExpired(expirationDate)) {
            binding.subtitleText.text = context.getString(TextIds.expiredOnDate, expirationFormatter.format(expirationDate))
            binding.subtitleText.makeVisible()
        } else {
            // Hidden explicitly because a reused view may still show a previous card's notice.
            binding.subtitleText.makeGone()
        }

    }

    private fun onCardClick(
        onSavedPaymentClicked: (SavedPayment) -> Unit,
        savedPayment: SavedPayment
    ) = onSavedPaymentClicked(savedPayment)
}
