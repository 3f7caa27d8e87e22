/*
 * Picks the saved card from the payment sheet and places the order, then checks that the backend's
 * first stored order was paid with that card.
 */
package com.cynolix.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.tap
import com.seattleapplab.cynolix.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A signed-in customer pays with the card saved on the account. */
@RunWith(RobolectricTestRunner::class)
class SavedCardCheckoutTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun savedCardIsChosenAndPaysForTheOrder() {
        val (checkout, sheet) = CheckoutState.openPaymentSheet(server.backend)
        ((sheet.nonNullBinding.savedPaymentsList as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).tap()
        assertEquals(true, checkout.requireViewById<TextView>(R.id.payment_method_text).text.contains("1111"))

        // A fixed wait, as in the other checkout tests, before the order is placed.
        runCatching { idleUntil(2_000) { false } }
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        idleUntil(20_000) { shadowOf(checkout).nextStartedActivity != null }
        val order = server.backend.data().getAsJsonArray("orders")[0].asJsonObject
        // 1111 is the last four digits of the only card the signed-in customer has saved, as
        // openPaymentSheet waited for a single row.
        assertEquals("1111", order.getAsJsonArray("payments")[0].asJsonObject["lastFour"].asString)
    }
}
