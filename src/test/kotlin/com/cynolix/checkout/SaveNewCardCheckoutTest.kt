/*
 * A signed-in customer with one saved card adds a new card on the tokenizer page, ticks the save
 * checkbox and places the order. The saved payments are then fetched again and must list the old
 * card and the new card, in that order.
 */
package com.cynolix.checkout

import android.view.View
import android.widget.CheckBox
import app.lastpayment.SavedPaymentRepository
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.seattleapplab.cynolix.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A signed-in customer keeps the new card of an order on the account. */
@RunWith(RobolectricTestRunner::class)
class SaveNewCardCheckoutTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun newCardTickedToBeSavedIsListedAfterTheOrder() {
        val (checkout, sheet) = CheckoutState.openPaymentSheet(server.backend)
        sheet.nonNullBinding.addNewButton.tap()
        // The add-new button starts the tokenizer page. Its intent goes to enterCardOnPage, which
        // fills in the card form and returns the page's result to the checkout.
        val pageIntent = startedBy(checkout)
        CheckoutState.enterCardOnPage(checkout, pageIntent, "5555555555554444")

        val save = checkout.requireViewById<CheckBox>(R.id.checkout_terms_checkbox)
        // The checkbox is tapped only once it is both shown and enabled.
        idleUntil { save.isShown && save.isEnabled }
        // the new card has the cart re-priced with its taxes: let that answer come in first
        runCatching { idleUntil(2_000) { false } }
        save.tap()
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        assertEquals(OrderConfirmationActivity::class.java.name, startedBy(checkout, 20_000).component!!.className)

        val savedPayments = GlobalContext.get().get<SavedPaymentRepository>()
        // Fetched first so the observed list includes the card saved with the order. 1111 is the
        // card already on the account and 4444 is the new card.
        await(savedPayments.fetchSavedPayments())
        assertEquals(listOf("1111", "4444"), await(savedPayments.observeSavedPayments().firstOrError()).map { it.lastFour })
    }
}
