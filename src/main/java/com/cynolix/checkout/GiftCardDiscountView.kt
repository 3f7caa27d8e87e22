/*
 * Renders one applied gift card as a row showing the card's final digits and its formatted
 * discount, and reports removal through a listener supplied by the caller. The row layout is
 * inflated once at construction. Each call to bind overwrites the texts and replaces the icon's
 * click handler, so a recycled view can be rebound to another card.
 */
package com.cynolix.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.api.formatCurrency
import app.giftcards.GiftCardDiscount
import app.res.ResourceIds
import app.ui.binding.ImageRowBinding

class GiftCardDiscountView(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding: ImageRowBinding =
        ImageRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.layoutParams.width = LayoutParams.MATCH_PARENT
        binding.root.layoutParams.height = LayoutParams.WRAP_CONTENT
    }

    fun bind(giftCardDiscount: GiftCardDiscount, listener: GiftCardDiscountListener) {
        // takeLast(4) keeps the final four characters, e.g. "1234567890" gives "7890"; a number
        // shorter than four characters is shown whole.
        binding.title.text = context.getString(ResourceIds.TextIds.giftCardEndingIn, giftCardDiscount.number.takeLast(4))
        binding.icon.setOnClickListener {
            onRemoveClick(listener, giftCardDiscount, it)
        }
        binding.subtitle.text = giftCardDiscount.discount.formatCurrency()
    }

    private fun onRemoveClick(listener: GiftCardDiscountListener, giftCardDiscount: GiftCardDiscount, view: View) {
        listener.onGiftCardRemoved(giftCardDiscount)
    }

    interface GiftCardDiscountListener {
        fun onGiftCardRemoved(giftCardDiscount: GiftCardDiscount)
    }
}
