/*
 * Tests delivery ordering from the start-order screen. openDeliverySearch registers the backend's
 * addresses, opens the store search from MainActivity and switches to its delivery tab.
 * chooseFirstAddress types an address and taps the first match. An address inside delivery leads
 * to DeliveryEstimateActivity, and its deliver-here button saves the session checked by
 * assertDeliveryFromStore101To12ElmStreet. An address outside delivery shows
 * DeliveryUnavailableDialog. Submitting with the device fix from atDeviceLocation leads to
 * FirstPartyDeliveryEstimateActivity instead.
 */
package com.cynolix.stores

import android.os.Looper
import app.delivery2.DeliveryPreferences
import app.ordersession.OrderSessionRepository
import com.cynolix.main.MainActivity
import com.cynolix.main.StartOrderFragment
import com.cynolix.menu.storedCart
import com.cynolix.ordersession.OrderType
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.atDeviceLocation
import com.cynolix.testing.idleUntil
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Delivery from the start-order screen: address search or the device location, estimate, "deliver here". */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Addresses are registered before any search, so the delivery search can match them. The
     * helper returns the search activity and its resumed DeliverySearchFragment.
     */
    private fun openDeliverySearch(): Pair<StoreSearchActivity, DeliverySearchFragment> {
        registerBackendAddresses(server.backend)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the start-order screen checks delivery availability, which turns on the delivery tab
        idleUntil { GlobalContext.get().get<DeliveryPreferences>().isDeliveryAvailable() }
        // The start-order screen's third button starts StoreSearchActivity.
        main.find<StartOrderFragment>()!!.getBinding().thirdButton.tap()
        // visible() attaches the activity's window, so its views are laid out and taps and list
        // rows work.
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        search.findViewById<android.view.View>(res.ResourceIds.pickup_delivery_delivery)!!.tap()
        idleUntil { search.find<DeliverySearchFragment>()?.isResumed == true }
        return search to search.find<DeliverySearchFragment>()!!
    }

    /** Types [text] in the address field and taps the first address found. */
    private fun chooseFirstAddress(delivery: DeliverySearchFragment, text: String) {
        delivery.binding.inputEdit.setText(text)
        // No submit is pressed; setting the text is enough to fill the list, and the wait covers
        // the lookup until row 0 is bound.
        idleUntil { delivery.binding.itemsList.findViewHolderForAdapterPosition(0) != null }
        delivery.binding.itemsList.findViewHolderForAdapterPosition(0)!!.itemView.tap()
    }

    /** The saved session is a delivery from store 101 to 12 Elm Street. */
    private fun assertDeliveryFromStore101To12ElmStreet() {
        // blockingGet waits for the saved session on the calling thread.
        val session = GlobalContext.get().get<OrderSessionRepository>().fetchOrderSession().blockingGet()
        assertEquals(OrderType.DELIVERY, session.orderType)
        assertEquals(101, session.storeId)
        assertEquals("12 Elm Street", session.address)
    }

    @Test
    fun deliverHereStartsADeliveryOrderFromTheNearestDeliveringStore() {
        val (search, delivery) = openDeliverySearch()
        chooseFirstAddress(delivery, "12 Elm")
        val next = startedBy(search)
        assertEquals(DeliveryEstimateActivity::class.java.name, next.component!!.className)

        val estimate = Robolectric.buildActivity(DeliveryEstimateActivity::class.java, next).setup().get()
        // The estimate shows the chosen address once it has loaded; secondButton is the
        // deliver-here action.
        idleUntil { estimate.binding.firstLabel.text.toString() == "12 Elm Street" }
        estimate.binding.secondButton.tap()
        assertEquals(MainActivity::class.java.name, startedBy(estimate).component!!.className)
        assertDeliveryFromStore101To12ElmStreet()
    }

    /** Store 103 takes no tips on pickup; its delivery order starts with the default delivery tip. */
    @Test
    fun deliverHereFromAStoreThatTakesNoTipsKeepsTheDeliveryTip() {
        val (search, delivery) = openDeliverySearch()
        chooseFirstAddress(delivery, "20 Walnut")
        val estimate = Robolectric.buildActivity(DeliveryEstimateActivity::class.java, startedBy(search)).setup().get()
        idleUntil { estimate.binding.firstLabel.text.toString() == "20 Walnut Street" }
        estimate.binding.secondButton.tap()
        assertEquals(MainActivity::class.java.name, startedBy(estimate).component!!.className)
        assertEquals(103, GlobalContext.get().get<OrderSessionRepository>().fetchOrderSession().blockingGet().storeId)
        // compareTo ignores scale: a stored 3.00 equals 3 this way, where BigDecimal.equals would
        // not.
        assertEquals(0, BigDecimal(3).compareTo(storedCart().tips!!))
    }

    @Test
    fun addressOutsideDeliveryShowsDeliveryUnavailable() {
        val (_, delivery) = openDeliverySearch()
        chooseFirstAddress(delivery, "Liberty")
        // The test passes once the dialog is added to the fragment's parent manager, and fails
        // only if idleUntil times out.
        idleUntil { delivery.parentFragmentManager.fragments.any { it is DeliveryUnavailableDialog } }
    }

    @Test
    fun deviceLocationGivesTheFirstPartyEstimateAndDeliversThere() = atDeviceLocation(LatLng(40.0116, -75.0147)) {
        val (search, delivery) = openDeliverySearch()
        // No address was typed, so submit searches from the device fix that atDeviceLocation set.
        delivery.binding.submitButton.tap()
        val next = startedBy(search)
        assertEquals(FirstPartyDeliveryEstimateActivity::class.java.name, next.component!!.className)
        // a new view of the search does not open the estimate again
        delivery.parentFragmentManager.beginTransaction().detach(delivery).commitNow()
        delivery.parentFragmentManager.beginTransaction().attach(delivery).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(search).nextStartedActivity)

        val estimate = Robolectric.buildActivity(FirstPartyDeliveryEstimateActivity::class.java, next).setup().get()
        // Once the estimate has loaded, phoneInput holds the city and addressInput the postal
        // code.
        idleUntil { estimate.binding.phoneInput.text.toString() == "Riverton" }
        assertEquals("08077", estimate.binding.addressInput.text.toString())
        // The street typed into nameInput becomes the saved session's address checked below.
        estimate.binding.nameInput.setText("12 Elm Street")
        estimate.binding.submitButton.tap()
        assertEquals(MainActivity::class.java.name, startedBy(estimate).component!!.className)
        assertDeliveryFromStore101To12ElmStreet()
    }
}
