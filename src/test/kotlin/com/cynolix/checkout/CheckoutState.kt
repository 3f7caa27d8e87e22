package com.cynolix.checkout

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.checkout.PaymentState
import app.lastpayment.CreditCardPayment
import com.cynolix.payments.CardType
import com.cynolix.payments.SelectPaymentDialog
import com.cynolix.payments.TokenizeCardWebActivity
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.testing.tap
import com.seattleapplab.cynolix.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** Puts the app, through its own Koin-built repositories, in the state checkout starts from. */
object CheckoutState {
    /** The checkout screen as the cart opens it, once it shows the order's total. */
    fun openCheckout(): CheckoutActivity {
        val intent = CheckoutActivity.buildIntent(RuntimeEnvironment.getApplication())
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        idleUntil { checkout.requireViewById<TextView>(R.id.total_price).text.isNotEmpty() }
        return checkout
    }

    /** A signed-in customer's checkout with its payment sheet open, once the saved card is listed. */
    fun openPaymentSheet(backend: LocalBackend): Pair<CheckoutActivity, SelectPaymentDialog> {
        signIn(backend)
        pickupOrderWithTurkeySub()
        val checkout = openCheckout()
        // the customer's cards come in with the screen
        idleUntil { checkout.privateField<List<*>>("savedPayments").isNotEmpty() }
        checkout.requireViewById<View>(R.id.payment_container).tap()
        val sheet = checkout.supportFragmentManager.fragments.filterIsInstance<SelectPaymentDialog>().single()
        idleUntil { (sheet.nonNullBinding.savedPaymentsList as ViewGroup).childCount == 1 }
        return checkout to sheet
    }

    /** Opens the card page that [checkout] started with [pageIntent], pays [cardNumber] there and hands the page's result back. */
    fun enterCardOnPage(checkout: CheckoutActivity, pageIntent: android.content.Intent, cardNumber: String): TokenizeCardWebActivity {
        val page = Robolectric.buildActivity(TokenizeCardWebActivity::class.java, pageIntent).setup().get()
        val webView = page.findViewById<android.webkit.WebView>(R.id.webView)
        val done = submitCardForm(shadowOf(webView).lastLoadedUrl, cardNumber)
        shadowOf(webView).webViewClient.shouldInterceptRequest(webView, com.cynolix.testing.request(done))
        shadowOf(checkout).receiveResult(pageIntent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        return page
    }

    /**
     * Plays the tokenizer page's part: submits the card form the page at [formUrl] shows and answers
     * the address the page sends the web view to when it is done.
     */
    fun submitCardForm(formUrl: String, cardNumber: String): String {
        val query = listOf("card_number" to cardNumber, "name" to "Sam Guest", "exp_date" to "12/30", "cvv" to "123", "billing_postcode" to "08077")
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val connection = URL(URL(formUrl), "tokenize?$query").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        check(connection.responseCode == 302) { "the tokenizer refused the card: ${connection.responseCode}" }
        return URL(URL(formUrl), connection.getHeaderField("Location")).toString()
    }

    /** A card the tokenizer page took, kept as the payment chosen for this order. */
    fun chooseTokenizedCard(backend: LocalBackend, cardNumber: String = "4111111111111111") {
        val done = Uri.parse(submitCardForm(backend.tokenizerUrl(), cardNumber))
        GlobalContext.get().get<PaymentState>().paymentInfo = PaymentInfo(creditCardPayment = CreditCardPayment(
            CardType.forName(done.getQueryParameter("type")!!), done.getQueryParameter("last_four")!!, "Sam Guest", "12/30",
            done.getQueryParameter("token")!!, "08077", "123"))
    }
}
