/*
 * Checks that the payment sheet offers Google Pay only when the wallet client reports it is ready,
 * and that paying this way stores a GOOGLE_PAY payment. The ready flag is set on the
 * PaymentsClient class before the sheet opens and reset after each test, so it cannot carry over
 * into the next test. The paying test plays the wallet's part by handing a PaymentData result
 * straight to the checkout's onActivityResult.
 */
package com.cynolix.checkout

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.tap
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.seattleapplab.cynolix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Google Pay is offered only when the wallet is ready, and pays for the order. */
@RunWith(RobolectricTestRunner::class)
class GooglePayCheckoutTest {
    @get:Rule val server = LocalBackendRule()

    @After
    fun walletNotReady() = PaymentsClient.setReadyToPayForTesting(false)

    @Test
    fun googlePayIsChosenAndPaysForTheOrder() {
        PaymentsClient.setReadyToPayForTesting(true)
        val (checkout, sheet) = CheckoutState.openPaymentSheet(server.backend)
        val button = sheet.nonNullBinding.googlePayButton
        // The button becomes visible only after the readiness answer comes in, so the test waits
        // for it before tapping.
        idleUntil { button.visibility == View.VISIBLE }
        button.tap()

        // the wallet's sheet answers with the buyer's payment data
        val token = """{"protocolVersion":"ECv2","signature":"MEQCIB","signedMessage":"{\"encryptedMessage\":\"c2Ft\"}"}"""
        val result = Intent().putExtra("com.google.android.gms.wallet.PaymentData", PaymentData.forTesting(token, "08077"))
        // 302 is the request code handed to the checkout's onActivityResult together with the
        // wallet's payment data.
        shadowOf(checkout).callOnActivityResult(302, Activity.RESULT_OK, result)
        assertEquals(checkout.getString(R.string.google_pay), checkout.requireViewById<TextView>(R.id.payment_method_text).text.toString())

        runCatching { idleUntil(2_000) { false } }
        checkout.requireViewById<View>(R.id.checkout_action_button).tap()
        // Any next started activity counts as the order having gone through, and the stored order
        // is then read from the backend.
        idleUntil(20_000) { shadowOf(checkout).nextStartedActivity != null }
        val order = server.backend.data().getAsJsonArray("orders")[0].asJsonObject
        assertEquals("GOOGLE_PAY", order.getAsJsonArray("payments")[0].asJsonObject["orderPaymentType"].asString)
    }

    @Test
    fun googlePayIsNotOfferedWhileTheWalletIsNotReady() {
        val (_, sheet) = CheckoutState.openPaymentSheet(server.backend)
        // With the flag left false, the button is GONE once openPaymentSheet has returned.
        assertEquals(View.GONE, sheet.nonNullBinding.googlePayButton.visibility)
    }
}
