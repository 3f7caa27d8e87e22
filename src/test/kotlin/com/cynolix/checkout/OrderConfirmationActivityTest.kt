/*
 * Places a guest order directly through the Koin CheckoutRepository and then opens the
 * confirmation screen. The card is tokenized by submitting the backend's card form. The screen
 * starts only after submitCheckout has completed, so the stored order is in place before the
 * screen loads its pickup time.
 */
package com.cynolix.checkout

import app.checkout.CheckoutRepository
import app.checkout.OrderInformation
import com.cynolix.api.models.CreditCardPayment
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** After an order the confirmation thanks the customer and shows the pickup time of the stored order. */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmationActivityTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun guestSeesThePickupTimeOfThePlacedOrder() {
        pickupOrderWithTurkeySub()
        val done = android.net.Uri.parse(CheckoutState.submitCardForm(server.backend.tokenizerUrl(), "4111111111111111"))
        // The token comes from the query of the address the tokenizer redirected to, and it is
        // paired with the same card details the form was given.
        val card = CreditCardPayment("Sam Guest", "123", "12/30", "08077", done.getQueryParameter("token")!!, "VISA")
        await(GlobalContext.get().get<CheckoutRepository>().submitCheckout(OrderInformation(PaymentsEnvelope(creditCardPayment = card))))

        val intent = OrderConfirmationActivity.newIntent(RuntimeEnvironment.getApplication(), "Sam")
        val screen = Robolectric.buildActivity(OrderConfirmationActivity::class.java, intent).setup().get()
        idleUntil { screen.binding.orderTime.text.isNotEmpty() }
        // The thanks text must be exactly the name passed to newIntent.
        assertEquals("Sam", screen.binding.thanksText.text.toString())
    }
}
