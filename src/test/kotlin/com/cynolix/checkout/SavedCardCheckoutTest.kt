package com.cynolix.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynolix.checkout.CheckoutState.tap
import com.cynolix.payments.SelectPaymentDialog
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.seattleapplab.cynolix.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 22: a signed-in customer pays with the card saved on the account. */
@RunWith(RobolectricTestRunner::class)
class SavedCardCheckoutTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun savedCardIsChosenAndPaysForTheOrder() {
        signIn(server.backend)
        CheckoutState.pickupOrderWithTurkeySub()
        val checkout = CheckoutState.openCheckout()
        // the customer's cards come in with the screen
        idleUntil { checkout.privateField<List<*>>("savedPayments").isNotEmpty() }
        checkout.requireViewById<View>(R.id.payment_container).tap()
        val sheet = checkout.supportFragmentManager.fragments.filterIsInstance<SelectPaymentDialog>().single()
        val list = sheet.nonNullBinding.savedPaymentsList as ViewGroup
        idleUntil { list.childCount == 1 }
        (list.getChildAt(0) as ViewGroup).getChildAt(0).tap()
        assertEquals(true, checkout.requireViewById<TextView>(R.id.payment_method_text).text.contains("1111"))

        runCatching { idleUntil(2_000) { false } }
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        idleUntil(20_000) { shadowOf(checkout).nextStartedActivity != null }
        val order = server.backend.data().getAsJsonArray("orders")[0].asJsonObject
        assertEquals("1111", order.getAsJsonArray("payments")[0].asJsonObject["lastFour"].asString)
    }
}
