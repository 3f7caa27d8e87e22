/*
 * Sets up a signed-in customer whose placed order of two is saved as two favourites, then opens
 * the menu on the main screen at its favourites tab. Tapping a row should fill the empty cart with
 * the favourite's items. Deleting a row through its overflow should leave one favourite on the tab
 * and on the backend. favouritesList does the shared setup and returns the laid-out list.
 */
package com.cynolix.favorites

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.FavoriteOrderSaver
import app.ui.binding.FavoriteOrderBinding
import com.cynolix.cart.CartRepository
import com.cynolix.main.MainActivity
import com.cynolix.menu.MenuFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.signInAndPlaceOrder
import com.cynolix.testing.startOrder
import com.cynolix.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu's favourites tab lists the customer's favourites; tapping one replaces the cart with it. */
@RunWith(RobolectricTestRunner::class)
class FavoriteOrdersFragmentTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun favouriteGoesIntoTheCart() {
        val recycler = favouritesList()
        val cartRepository = GlobalContext.get().get<CartRepository>()
        assertTrue(await(cartRepository.getCart()).items.isEmpty())
        FavoriteOrderBinding.bind(recycler.findViewHolderForAdapterPosition(0)!!.itemView).favoriteItemContainer.performClick()
        idleUntil { await(cartRepository.getCart()).items.isNotEmpty() }
        // The first item keeps the quantity of 2 from the order the favourite was saved from.
        assertEquals(2, await(cartRepository.getCart()).items[0].quantity)
    }

    /**
     * The row's overflow shows its delete button; deleting one of two favourites removes it on the
     * server and from the tab (each change of the favourites makes the menu's pages anew).
     */
    @Test
    fun favouriteIsDeleted() {
        val recycler = favouritesList()
        // The menu is the list fragment's parent; its child fragments are searched again below.
        val menu = FragmentManager.findFragment<FavoriteOrdersFragment>(recycler).requireParentFragment()
        val row = FavoriteOrderBinding.bind(recycler.findViewHolderForAdapterPosition(0)!!.itemView)
        row.favoriteItemOverflow.tap()
        row.deleteFavoritesButton.tap()
        // The pages are made anew after the delete, so the wait looks for the one resumed
        // favourites fragment with a single row rather than reusing the list above.
        idleUntil {
            menu.childFragmentManager.fragments.filterIsInstance<FavoriteOrdersFragment>()
                .singleOrNull { it.isResumed }?.binding?.listRecycler?.adapter?.itemCount == 1
        }
        val left = server.backend.data().getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("_favorites")
        assertEquals(listOf("Dinner"), left.map { it.asJsonObject["name"].asString })
    }

    private fun favouritesList(): RecyclerView {
        // Both favourites below are saved from the cart of this order of two.
        signInAndPlaceOrder(server.backend, quantity = 2)
        val koin = GlobalContext.get()
        await(koin.get<FavoriteOrderSaver>().saveFavoriteOrder("Lunch"))
        await(koin.get<FavoriteOrderSaver>().saveFavoriteOrder("Dinner"))
        startOrder(101)

        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        var menu: MenuFragment? = null
        // Waits until the menu is shown and has added a favourites page.
        idleUntil {
            menu = main.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull()
            menu?.childFragmentManager?.fragments.orEmpty().any { it is FavoriteOrdersFragment && it.isAdded }
        }
        // the customer opens the favourites tab
        menu!!.binding.tabLayout.getTabAt(0)!!.select()
        var favourites: FavoriteOrdersFragment? = null
        // Several favourites fragments may exist at once; only a resumed one that has rows is
        // taken.
        idleUntil {
            favourites = menu!!.childFragmentManager.fragments.filterIsInstance<FavoriteOrdersFragment>().firstOrNull { it.isResumed }
            favourites?.binding?.listRecycler?.adapter?.itemCount?.let { it > 0 } == true
        }
        // the pager gives its page no height here: lay the list out on a phone-sized area
        val recycler: RecyclerView = favourites!!.binding.listRecycler
        // The exact measure makes rows bind, so findViewHolderForAdapterPosition finds them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 800)
        assertEquals(2, recycler.adapter!!.itemCount)
        return recycler
    }
}
