/*
 * Applies a promo code and a charity donation to a pickup order from the checkout screen, reading
 * the cart back through the Koin CartRepository after each step. The promo test walks through the
 * offer screen the checkout starts: a refused code keeps the screen open with a field error, and
 * an accepted code closes it. After that, the checkout's total catches up with the discounted
 * cart. The charity test first writes a charity and an event running around the current time onto
 * the first store in the backend's data, so the charity sheet opens on its own.
 */
package com.cynolix.discounts

import android.view.View
import android.widget.TextView
import app.charity.CharityFragment
import app.api.formatCurrency
import com.cynolix.cart.CartRepository
import com.cynolix.checkout.CheckoutState
import com.cynolix.sydaNix.AddOfferActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.tap
import com.google.gson.JsonParser
import com.seattleapplab.cynolix.R
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A promo code and a charity donation applied to the order from the checkout screen. */
@RunWith(RobolectricTestRunner::class)
class DiscountsTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Blocks on getCart each time it is called, so values are read after the latest change.
     */
    private fun cart() = await(GlobalContext.get().get<CartRepository>().getCart())

    @Test
    fun promoCodeFromThePaymentSummaryIsAppliedToTheCart() {
        pickupOrderWithTurkeySub(quantity = 2)
        val checkout = CheckoutState.openCheckout()
        checkout.requireViewById<View>(R.id.addAPromoCodeButton).tap()
        val intent = shadowOf(checkout).nextStartedActivity
        assertEquals(AddOfferActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AddOfferActivity::class.java, intent).setup().get()

        // an unknown code is refused on the field
        screen.binding.inputField.setText("NOSUCHCODE")
        // The back button submits the typed code, and the screen closes only when the code is
        // accepted.
        screen.binding.backButton.tap()
        idleUntil { !screen.binding.inputField.error.isNullOrEmpty() }
        assertFalse(screen.isFinishing)

        screen.binding.inputField.setText("SAVE5")
        screen.binding.backButton.tap()
        idleUntil { screen.isFinishing }
        assertEquals("SAVE5", cart().appliedPromotion!!.code)
        // the checkout's total follows the discounted cart
        val total = cart().total
        // The label is compared with the cart total formatted by formatCurrency, so the wait ends
        // once the screen shows the discounted amount.
        idleUntil { checkout.requireViewById<android.widget.TextView>(R.id.total_price).text.toString() == total.formatCurrency() }
    }

    @Test
    fun donationFromTheCharitySheetIsAddedToTheOrder() {
        val now = ZonedDateTime.now()
        val store = server.backend.data().getAsJsonArray("stores")[0].asJsonObject
        store.addProperty("charityName", "Riverton Food Bank")
        store.addProperty("charityUrl", "http://127.0.0.1/charity")
        // The event starts a day ago and ends in ten days, so the current time falls inside it.
        store.add("charityEvents", JsonParser.parseString("""[{"name": "Month of giving", "type": "MONTH_OF_GIVING",
            "start": "${now.minusDays(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}",
            "end": "${now.plusDays(10).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}"}]"""))
        pickupOrderWithTurkeySub()
        val checkout = CheckoutState.openCheckout()
        // the store collects for a charity now, so the sheet opens by itself
        var sheet: CharityFragment? = null
        idleUntil { checkout.supportFragmentManager.fragments.filterIsInstance<CharityFragment>().firstOrNull()?.also { sheet = it }?.view != null }
        // the sheet names the month the giving started
        val month = now.minusDays(1).format(DateTimeFormatter.ofPattern("MMMM"))
        assertEquals(month, sheet!!.requireView().requireViewById<TextView>(res.ResourceIds.buttonPanelSubtitle).text.toString())
        sheet!!.requireView().requireViewById<View>(res.ResourceIds.buttonPanelCancelButton).tap()
        // Cancelling the sheet still leaves a donation of 3 in the cart, and the sheet is then
        // removed.
        idleUntil { cart().donation?.amount?.compareTo(BigDecimal(3)) == 0 }
        idleUntil { checkout.supportFragmentManager.fragments.none { it is CharityFragment } }
    }
}
