package com.cynolix.checkout

import android.net.Uri
import android.os.Looper
import android.view.View
import app.api.DebouncedClickListener
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.customer.CustomerRepository
import app.delivery.StoreLoadInfo
import app.delivery.StoreLoader
import app.delivery.StoreRepository
import app.di.MenuRepository
import app.ordersession.OrderSessionRepository
import com.cynolix.api.models.Customer
import com.cynolix.cart.CartRepository
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.idleUntil
import com.seattleapplab.cynolix.R
import io.reactivex.Completable
import io.reactivex.Single
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Puts the app, through its own Koin-built repositories, in the state checkout starts from. */
object CheckoutState {
    fun <T : Any> await(single: Single<T>): T = com.cynolix.testing.await(single)

    fun await(completable: Completable) {
        await(completable.toSingleDefault(Unit))
    }

    /** A pickup order at [storeId] with regular Turkey Subs in the cart, for a guest with contact info. */
    fun pickupOrderWithTurkeySub(storeId: Int = 101, quantity: Int = 1) {
        val koin = GlobalContext.get()
        val stores = koin.get<StoreRepository>()
        val menus = koin.get<MenuRepository>()
        val cart = koin.get<CartRepository>()
        val store = await(stores.fetchStore(storeId)).data
        // what choosing the store does: menu, upsells, rewards and the cart loaded, the store selected
        await(koin.get<StoreLoader>().checkAvailability(StoreLoadInfo(store, OrderType.PICKUP, null, null, null), false))
        await(koin.get<OrderSessionRepository>().saveSession(OrderSession(true, OrderType.PICKUP, store.address, storeId, store.title)))
        val turkey = await(menus.getMenu()).getProductById(1)!!
        await(cart.addItem(ConfiguredProduct(turkey, 11, quantity, emptyList(), emptyMap())))
        await(koin.get<CustomerRepository>().saveCustomer(Customer("Sam Guest", "2155550111", null)))
    }

    /** The checkout screen as the cart opens it, once it shows the order's total. */
    fun openCheckout(): CheckoutActivity {
        val intent = CheckoutActivity.buildIntent(RuntimeEnvironment.getApplication())
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        idleUntil { checkout.requireViewById<TextView>(R.id.total_price).text.isNotEmpty() }
        return checkout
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

    /**
     * Clicks a view the way a user does: the app's debounced listeners take one click per 275 ms
     * across all screens (a static switch that a test ending early can leave off).
     */
    fun View.tap() {
        DebouncedClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    fun request(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
