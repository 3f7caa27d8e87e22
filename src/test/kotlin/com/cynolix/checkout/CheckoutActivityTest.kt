/*
 * Exercises the checkout screen of a pickup order with one turkey sub against a local backend.
 * Results are read from the app's Koin-registered repositories and from the backend's stored JSON.
 * openCheckout seeds the order, optionally puts a tokenized card in PaymentState, and only then
 * builds the screen, so the card is already chosen when the screen starts. Several tests wait a
 * fixed stretch before tapping, so the re-pricing the screen starts on opening has answered and
 * later steps act on an up-to-date cart.
 */
package com.cynolix.checkout

import android.view.View
import android.widget.TextView
import app.checkout.PaymentState
import com.cynolix.cart.CartRepository
import com.cynolix.payments.CardType
import com.cynolix.payments.TokenizeCardWebActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.cynolix.view.RequiredMoneyField
import com.seattleapplab.cynolix.R
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The checkout screen of a guest's pickup order on the local backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {
    @get:Rule val server = LocalBackendRule()

    private fun openCheckout(withCard: Boolean = false): CheckoutActivity {
        pickupOrderWithTurkeySub()
        // Runs before the screen is built so the card is already the chosen payment when the
        // screen opens.
        if (withCard) CheckoutState.chooseTokenizedCard(server.backend)
        return CheckoutState.openCheckout()
    }

    /**
     * Reads the backend's stored orders again on each call, so it sees orders placed after the
     * test started.
     */
    private fun orders() = server.backend.data().getAsJsonArray("orders")

    @Test
    fun newCardFromTheTokenizerPageIsChosen() {
        val checkout = openCheckout()
        // a guest goes straight to the card form (Google Pay is not ready, no saved cards)
        checkout.requireViewById<View>(R.id.payment_container).tap()
        // The tokenizer page is only started for a result here. enterCardOnPage builds it from
        // that intent, submits the card and hands its result back to the checkout.
        val started = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(TokenizeCardWebActivity::class.java.name, started.intent.component!!.className)
        val pageScreen = CheckoutState.enterCardOnPage(checkout, started.intent, "5555555555554444")
        assertTrue(pageScreen.isFinishing)
        // The chosen card is checked through the shared Koin PaymentState rather than through a
        // view.
        assertEquals(CardType.MASTERCARD, GlobalContext.get().get<PaymentState>().paymentInfo!!.creditCardPayment!!.cardType)
        assertTrue(checkout.requireViewById<TextView>(R.id.payment_method_text).text.contains("4444"))
    }

    @Test
    fun tipButtonSetsTheTipTheServerPrices() {
        val checkout = openCheckout()
        // the screen re-prices the cart with its taxes as it opens: let that answer come in first
        runCatching { idleUntil(2_000) { false } }
        checkout.requireViewById<View>(R.id.tip2Button).tap()
        val carts = GlobalContext.get().get<CartRepository>()
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 2.0 and 2.00 would not be equal.
        idleUntil { await(carts.getCart()).tips?.compareTo(BigDecimal("2.00")) == 0 }
        val cart = await(carts.getCart())
        // The total must equal subtotal plus tip plus standard taxes exactly, compared without
        // regard to scale. For example, 10.00 + 2.00 + 0.80 must give a total of 12.80.
        assertEquals(0, cart.subTotal.add(cart.tips).add(cart.standardTaxes).compareTo(cart.total))
    }

    @Test
    fun customTipOfAThousandDollarsIsTheTipTyped() {
        val checkout = openCheckout()
        runCatching { idleUntil(2_000) { false } }
        checkout.requireViewById<View>(R.id.tipCustomButton).tap()
        var sheet: View? = null
        // The dialog's view exists only after the fragment transaction has run, so the loop waits
        // for it and keeps it in sheet.
        idleUntil { checkout.supportFragmentManager.findFragmentByTag("CustomTipDialog")?.view?.also { sheet = it } != null }
        // typed as cents, the field shows "$1,000.00"
        sheet!!.requireViewById<RequiredMoneyField>(R.id.money_entry_amount).textInputEditText.setText("100000")
        sheet!!.requireViewById<View>(R.id.money_entry_pay_button).tap()
        val carts = GlobalContext.get().get<CartRepository>()
        // 100000 typed as cents is 1000.00 dollars, and that is the tip the cart must carry.
        idleUntil { await(carts.getCart()).tips?.compareTo(BigDecimal("1000.00")) == 0 }
    }

    @Test
    fun placedOrderIsStoredOnceAfterProcessingAndOpensTheConfirmation() {
        val checkout = openCheckout(withCard = true)
        // Set before the tap so it is in effect when the order is sent. The 20000 wait on the
        // started screen leaves room for the processing answer.
        server.backend.answerOrdersProcessing(1)
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        assertEquals(OrderConfirmationActivity::class.java.name, startedBy(checkout, 20_000).component!!.className)
        // Exactly one stored order shows that the processing answer did not lead to a second
        // submission.
        assertEquals(1, orders().size())
        val order = orders()[0].asJsonObject
        // 1111 is the last four digits of chooseTokenizedCard's default card number.
        assertEquals("1111", order.getAsJsonArray("payments")[0].asJsonObject["lastFour"].asString)
        assertEquals("Sam Guest", order.getAsJsonObject("customer")["name"].asString)
        // the cart is cleared after the order
        val carts = GlobalContext.get().get<CartRepository>()
        // A failing getCart is taken to mean the cart is gone, so runCatching turns that failure
        // into the loop's success condition.
        idleUntil { runCatching { await(carts.getCart()) }.isFailure }
    }

    @Test
    fun priceChangedSinceTheCartWasPricedOpensThePriceMismatchDialog() {
        val checkout = openCheckout(withCard = true)
        // the opening re-pricing must come back before the price changes
        runCatching { idleUntil(2_000) { false } }
        // Raising the first store's _taxRate to 0.08 after the cart was priced makes the server's
        // price differ from the price the screen holds.
        server.backend.data().getAsJsonArray("stores")[0].asJsonObject.addProperty("_taxRate", "0.08")
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        idleUntil { checkout.supportFragmentManager.fragments.any { it is PriceMismatchDialog } }
        // No stored order means the mismatch stopped the order before it was placed.
        assertEquals(0, orders().size())
    }
}
