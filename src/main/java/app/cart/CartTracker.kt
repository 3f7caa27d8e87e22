/*
 * Logs cart analytics. The first snapshot passed to setCart logs a set event. Each later snapshot
 * is compared with the previous one, and a non-blank change to the special instructions logs an
 * event after a 500 ms quiet period on the main looper. The latest snapshot is kept so a cleared
 * event can report it.
 */
package app.cart

import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsManager
import app.analytics.CartClearedEvent
import app.analytics.CartSetEvent
import app.analytics.SpecialInstructionsAddedEvent
import app.analytics.PickupTimeChangedEvent
import java.time.ZonedDateTime

/**
 * Helper for logging analytics for the cart.
 */
class CartTracker(private val analytics: AnalyticsManager) {
    /**
     * Null until the first setCart call; sendCartCleared logs nothing while it is null.
     */
    private var cart: CartSnapshot? = null

    private val handler = Handler(Looper.getMainLooper())

    fun setCart(cart: CartSnapshot) {
        val oldCart = this.cart
        if (oldCart == null) {
            analytics.trackEvent(CartSetEvent(cart))
        } else {
            scheduleStoreEvent(oldCart, cart)
        }

        this.cart = cart
    }

    fun notifyPickupTime(time: ZonedDateTime?) {
        analytics.trackEvent(PickupTimeChangedEvent(time))
    }

    fun sendCartCleared() {
        cart?.let { analytics.trackEvent(CartClearedEvent(it)) }
    }

    private fun scheduleStoreEvent(oldCart: CartSnapshot, newCart: CartSnapshot) {
        // See if the user has changed the special instructions.
        val newInstructions = newCart.specialInstructions
        // Clearing or blanking the instructions counts as no change, so only non-blank new text is
        // reported.
        val instructionsChanged =
            (oldCart.specialInstructions != newInstructions) &&
                newInstructions != null && !newInstructions.isBlank()

        // Debounce the event by 500ms
        if (instructionsChanged) {
            // Cancels any pending send so that quick edits log only the last text: edits at 0, 200
            // and 400 ms give one event at about 900 ms.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ sendStoreEvent(newCart) }, 500)
        }
    }

    private fun sendStoreEvent(cart: CartSnapshot) {
        analytics.trackEvent(SpecialInstructionsAddedEvent(cart.specialInstructions.orEmpty()))
    }
}
