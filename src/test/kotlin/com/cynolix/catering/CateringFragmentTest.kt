/*
 * Tests the CATERING tab of the main screen against the local backend. With no order started, the
 * tab shows CateringFragment2; closing it leads to store search, and ordering from the first
 * listed store comes back to the tab with the catering list. With an order started,
 * openCateringTab waits for a resumed CateringFragment whose list has items, and the tests go on
 * from a catering item to its product screen: delivery is refused, and a note typed in the
 * ingredient selector ends up on the cart line.
 */
package com.cynolix.catering

import android.content.Intent
import android.view.View
import app.catering.dialog.CateringFragment2
import app.catering.dialog.DeliveryUnavailableCateringDialog
import app.cart.edit.NotesView
import app.ui.binding.ItemCardBinding2
import app.ui.binding.ToolbarListBinding
import com.cynolix.main.MainActivity
import com.cynolix.main.MainNavigationType
import com.cynolix.menu.contentRoot
import com.cynolix.menu.holderAt
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ingredients.IngredientSelectorActivity
import com.cynolix.menu.product.ingredients.SaveChangesDialogFragment
import com.cynolix.menu.settle
import com.cynolix.menu.showsText
import com.cynolix.menu.shownFragment
import com.cynolix.menu.storedCart
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.stores.find
import com.cynolix.stores.orderFromFirstListedStore
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.atDeviceLocation
import com.cynolix.testing.idleUntil
import com.cynolix.testing.privateField
import com.cynolix.testing.startOrder
import com.cynolix.testing.startedBy
import com.cynolix.testing.tap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The CATERING tab finds a store when no order is started, then shows the store menu's catering items. */
@RunWith(RobolectricTestRunner::class)
class CateringFragmentTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * By default this opens the main screen on the CATERING tab, and it also accepts the intent
     * that store search hands back.
     */
    private fun openCateringTab(intent: Intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(),
            MainNavigationType.CATERING)): Pair<MainActivity, CateringFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var catering: CateringFragment? = null
        idleUntil {
            // catering is taken again on every pass, and only a resumed instance counts; the wait
            // ends once its list has items.
            catering = main.supportFragmentManager.fragments.filterIsInstance<CateringFragment>().firstOrNull { it.isResumed }
            catering?.binding?.recyclerView?.adapter?.itemCount?.let { it > 0 } == true
        }
        return main to catering!!
    }

    @Test
    fun withNoOrderTheCateringTabFindsAStoreAndShowsItsCateringMenu() = atDeviceLocation(LatLng(40.0116, -75.0147)) {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainNavigationType.CATERING)).setup().get()
        // With no order started, the tab shows CateringFragment2 instead of the list.
        idleUntil { main.find<CateringFragment2>()?.isResumed == true }
        // Its close button starts store search, which is built from the main screen's next started
        // intent.
        main.find<CateringFragment2>()!!.requireBinding().closeButton.tap()
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        // Orders from the first listed store through the positive button and expects store 101.
        search.orderFromFirstListedStore(search.binding.positiveButton, 101)
        // the order starts at the store and the main screen comes back on the CATERING tab
        val (_, catering) = openCateringTab(startedBy(search))
        assertEquals(View.VISIBLE, catering.binding.linearContainer.visibility)
    }

    @Test
    fun cateringForDeliveryFromAStoreThatDoesNotDeliverItIsRefused() {
        startOrder(101, OrderType.DELIVERY)
        val (main, catering) = openCateringTab()
        catering.binding.recyclerView.holderAt(0).itemView.tap()
        var next: android.content.Intent? = null
        settle { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().visible().get()
        // The add button is only tapped once it is enabled and the product is shown.
        settle { product.binding.actionButton.isEnabled && product.binding.root.showsText("Sub Tray") }
        product.binding.actionButton.tap()
        var dialog: DeliveryUnavailableCateringDialog? = null
        // The dialog may appear some time after the tap, so the check repeats until it is found.
        settle { product.supportFragmentManager.fragments.filterIsInstance<DeliveryUnavailableCateringDialog>().firstOrNull().also { dialog = it } != null }
        assertEquals("This store doesn't deliver catering. Call the store to order it for pickup.",
            dialog!!.privateField<Lazy<String>>("deliveryMessage\$delegate").value)
        // The refused add leaves the product screen open.
        assertEquals(false, product.isFinishing)
    }

    /** A note typed on the customize screen of a catering item, which is left with back, goes onto its cart line. */
    @Test
    fun noteOnACateringItemGoesOntoItsCartLine() {
        // Starts an order at store 101 without naming an order type.
        startOrder(101)
        val (main, catering) = openCateringTab()
        catering.binding.recyclerView.holderAt(0).itemView.tap()
        var next: Intent? = null
        settle { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().visible().get()
        settle { product.binding.actionButton.isEnabled && product.binding.root.showsText("Sub Tray") }
        // This button opens the ingredient selector, which is built from the product screen's
        // started intent.
        product.binding.detailsButton.tap()
        val selector = Robolectric.buildActivity(IngredientSelectorActivity::class.java, startedBy(product)).setup().visible().get()
        // the list gets no height on the test display: lay it out on a phone-sized area
        val rows = ToolbarListBinding.bind(selector.contentRoot()).recyclerView
        settle { (rows.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out at 480 by 800 makes the list create holders, so the last
        // position has a view to fetch.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 480, 800)
        // The notes row is the last item in the list.
        val notes = (rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView as NotesView).binding.inputEditText
        notes.requestFocus()
        notes.setText("Cut in thirds, no onions")
        // Leaving with back, and not with save, brings up the save-changes dialog, and its primary
        // button keeps the note.
        selector.onBackPressed()
        ItemCardBinding2.bind(selector.shownFragment<SaveChangesDialogFragment>().requireView()).primaryButton.tap()
        // The product screen shows the note under a Special instructions label before the item is
        // added.
        settle { product.binding.root.showsText("Special instructions: Cut in thirds, no onions") }
        product.binding.actionButton.tap()
        settle { product.isFinishing }
        assertEquals("Cut in thirds, no onions", storedCart().items.single().notes)
    }
}
