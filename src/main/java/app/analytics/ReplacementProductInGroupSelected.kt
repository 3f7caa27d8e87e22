/*
 * Tracking event recording which slot index in a configured product group changed, with optional
 * previous and new products.
 */
package app.analytics

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup

data class ReplacementProductInGroupSelected(
    val slotIndex: Int,
    val configuredProductGroup: ConfiguredProductGroup,
    val previousSlot: ConfiguredProduct?,
    val newSlot: ConfiguredProduct?
) : TrackingEvent
