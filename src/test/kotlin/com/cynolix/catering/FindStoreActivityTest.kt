/*
 * Drives the catering store finder under Robolectric against a local backend, at a fixed device
 * location, and checks the intent it starts for the chosen store. The shared helper builds and
 * shows the finder, waits for its private token field to be set, orders from the first listed
 * store through the binding's positive button, and returns the intent the finder started. The two
 * tests differ only in whether a customer signed in first, and that decides whether the intent
 * carries an Authorization header.
 */
package com.cynolix.catering

import android.content.Intent
import android.provider.Browser
import app.ui.binding.StoreDetailsBinding2
import com.cynolix.stores.orderFromFirstListedStore
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.atDeviceLocation
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.testing.startedBy
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The catering store finder lists stores near the device; the chosen store's order page opens. */
@RunWith(RobolectricTestRunner::class)
class FindStoreActivityTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * The whole finder run sits inside the atDeviceLocation block, so the stores are listed while
     * these coordinates are in place.
     */
    private fun orderPageOfTheNearestStore(): Intent = atDeviceLocation(LatLng(40.0116, -75.0147)) {
        val finder = Robolectric.buildActivity(FindStoreActivity::class.java,
            FindStoreActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get()
        // the customer's token (empty for a guest) comes in before a store is chosen
        idleUntil { finder.privateField<String?>("accessToken") != null }
        finder.orderFromFirstListedStore(finder.privateField<StoreDetailsBinding2>("binding").positiveButton, 101)
        startedBy(finder)
    }

    @Test
    fun chosenStoreOpensItsOrderPageWithTheCustomersToken() {
        signIn(server.backend)
        val page = orderPageOfTheNearestStore()
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.sandwich-shop.example/order/0101", page.dataString)
        val token = page.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization")!!
        // Only the header's shape is checked: "Bearer " is seven characters long, so a length over
        // 7 means a non-empty token follows the prefix.
        assertTrue(token.startsWith("Bearer ") && token.length > 7)
    }

    @Test
    fun aGuestsOrderPageOpensWithoutAToken() {
        // With no signIn call the token is empty, and the test requires no header bundle at all
        // rather than an empty Authorization value.
        assertNull(orderPageOfTheNearestStore().getBundleExtra(Browser.EXTRA_HEADERS))
    }
}
