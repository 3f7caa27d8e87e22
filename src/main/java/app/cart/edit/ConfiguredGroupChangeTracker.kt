/*
 * Turns a sequence of configured-group selections into analytics events. The first group passed to
 * trackGroupSelected is reported as viewed. Every later call compares the new group with the one
 * stored by the previous call, then reports a quantity change and each slot whose product id
 * differs. The stored group and source sit in two fields that each call overwrites, so the order
 * of calls decides what counts as a change.
 */
package app.cart.edit

import app.analytics.AnalyticsManager
import app.analytics.GroupQuantityChangedEvent
import app.analytics.GroupViewed
import app.analytics.ReplacementProductInGroupSelected
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.product.ProductSource

class ConfiguredGroupChangeTracker(
    private val analytics: AnalyticsManager,
) {

    /**
     * Null until the first selection. While it is null, the next call emits a view event instead
     * of change events.
     */
    private var previousGroup: ConfiguredProductGroup? = null
    /**
     * Set at the start of trackGroupSelected, before any comparison, so quantity-change events
     * carry the newest source rather than the earlier one.
     */
    private var previousSource: ProductSource? = null

    private fun trackGroupChange(original: ConfiguredProductGroup, newGroup: ConfiguredProductGroup) {
        trackQuantityChange(original, newGroup)
        trackSlotChanges(original, newGroup)
    }

    private fun trackQuantityChange(
        original: ConfiguredProductGroup,
        newGroup: ConfiguredProductGroup,
    ) {
        if (original.quantity != newGroup.quantity) {
            analytics.trackEvent(
                GroupQuantityChangedEvent(
                    configuredProductGroup = newGroup,
                    oldQuantity = original.quantity,
                    newQuantity = newGroup.quantity,
                    productSource = previousSource,
                ),
            )
        }
    }

    private fun trackSlotChanges(
        original: ConfiguredProductGroup,
        newGroup: ConfiguredProductGroup,
    ) {
        // Walks only the original group's slot count. A shorter new list yields null for the
        // missing slots, which counts as a change; slots the new group adds past the original
        // count are never compared. For example, old ids [a, b] and new ids [a, c, d] give a
        // single event, for index 1.
        for (index in 0 until original.slotSelections.size) {
            val oldProduct = original.slotSelections.getOrNull(index)
            val newProduct = newGroup.slotSelections.getOrNull(index)
            if (oldProduct?.id != newProduct?.id) {
                analytics.trackEvent(
                    ReplacementProductInGroupSelected(
                        slotIndex = index,
                        configuredProductGroup = newGroup,
                        previousSlot = oldProduct,
                        newSlot = newProduct,
                    ),
                )
            }
        }
    }

    fun trackGroupSelected(configuredProductGroup: ConfiguredProductGroup, source: ProductSource?) {
        previousSource = source
        // trackGroupChange returns Unit, so the elvis branch runs only when previousGroup is null,
        // which happens only on the first call.
        previousGroup?.let { previous ->
            trackGroupChange(previous, configuredProductGroup)
        } ?: analytics.trackEvent(
            GroupViewed(
                configuredProductGroup = configuredProductGroup,
                productSource = source,
            ),
        )
        // Stored after tracking, so the comparison above used the earlier group.
        previousGroup = configuredProductGroup
    }
}
