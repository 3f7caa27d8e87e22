/*
 * Tests choosing a pickup store in StoreSearchActivity. An address search types text, waits for
 * suggestions and submits with the IME search action. The results then list stores nearest the
 * address first. Tapping a result fills the details view in positiveButton, and its action button
 * loads the store and saves the session before MainActivity starts. An address with no store
 * nearby shows the error text with an empty list. The device-location test lists stores near the
 * fix and orders from the first one.
 */
package com.cynolix.stores

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ordersession.OrderSessionRepository
import com.cynolix.main.MainActivity
import com.cynolix.main.StartOrderFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.atDeviceLocation
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choose a pickup store from the start-order screen by address search or near the device, and start the order there. */
@RunWith(RobolectricTestRunner::class)
class StoreSearchTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun pickupStoreChosenByAddressStartsTheOrder() {
        // Addresses must be registered before typing, or no suggestions appear.
        registerBackendAddresses(server.backend)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.find<StartOrderFragment>()?.isResumed == true }
        // The start-order screen's third button opens the store search.
        main.find<StartOrderFragment>()!!.getBinding().thirdButton.tap()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoreSearchActivity::class.java.name, intent.component!!.className)

        // visible() attaches the window, so the lists lay out and their rows can be tapped.
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, intent).setup().visible().get()
        idleUntil { search.find<PickUpSearchFragment>()?.isResumed == true }
        val pickup = search.find<PickUpSearchFragment>()!!
        pickup.binding.searchEdit.setText("Main Street Moorestown")
        idleUntil { pickup.binding.suggestionsList.adapter!!.itemCount > 0 }
        // Submitting is only done after suggestions exist, so the search has an address to
        // resolve.
        pickup.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the nearest store to the address comes first
        idleUntil { pickup.binding.resultsList.adapter!!.itemCount == 3 && pickup.binding.resultsList.findViewHolderForAdapterPosition(0) != null }
        val first = pickup.binding.resultsList.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's second summary label shows the store's street address.
        assertEquals("410 Main Street", first.findViewById<TextView>(res.ResourceIds.summaryLabelTwo)!!.text.toString())
        first.tap()
        // positiveButton is the details view; it shows the tapped store once its id is 102.
        idleUntil { search.binding.positiveButton.store?.id == 102 }
        search.binding.positiveButton.binding.actionButton.tap()
        // the store, its menu and cart are loaded, the session is saved, and the menu opens
        assertEquals(MainActivity::class.java.name, startedBy(search).component!!.className)
        // The session is saved before MainActivity starts, so it can be read here without waiting.
        val session = GlobalContext.get().get<OrderSessionRepository>().fetchOrderSession().blockingGet()
        assertEquals(102, session.storeId)
        assertEquals("Moorestown", session.storeTitle)
    }

    @Test
    fun addressWithNoStoreNearbyListsNone() {
        registerBackendAddresses(server.backend)
        // Built without an intent, so it opens directly on the pickup search.
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java).setup().visible().get()
        idleUntil { search.find<PickUpSearchFragment>()?.isResumed == true }
        val pickup = search.find<PickUpSearchFragment>()!!
        pickup.binding.searchEdit.setText("Liberty Street")
        idleUntil { pickup.binding.suggestionsList.adapter!!.itemCount > 0 }
        pickup.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search ends with the error text shown and no rows in the results.
        idleUntil { pickup.binding.errorText.visibility == android.view.View.VISIBLE && pickup.binding.resultsList.adapter!!.itemCount == 0 }
    }

    @Test
    fun storesNearTheDeviceAreListedAndOneStartsTheOrder() = atDeviceLocation(LatLng(40.0116, -75.0147)) {
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java).setup().visible().get()
        // the nearest store comes first
        search.orderFromFirstListedStore(search.binding.positiveButton, 101)
        // Ordering from the listed store opens the menu in MainActivity and saves a session for
        // store 101.
        assertEquals(MainActivity::class.java.name, startedBy(search).component!!.className)
        assertEquals(101, GlobalContext.get().get<OrderSessionRepository>().fetchOrderSession().blockingGet().storeId)
    }
}
