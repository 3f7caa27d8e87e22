package app.analytics

import app.giftcards.GiftCardDiscount

/**
 * A gift card was removed from the order; its discount is reported without sign.
 */
data class GiftCardRemovedEvent(val giftCardDiscount: GiftCardDiscount) : TrackingEvent
