package com.cynolix.menu

import android.content.Intent
import com.cynolix.main.MainActivity
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.testing.LocalBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Jobs 11-13: the menu of the chosen store, a product and a combo configured and added to the cart. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @get:Rule val server = LocalBackendRule()

    /** Opens the MENU tab, selects the category tab and taps the product at [position]; returns what it starts. */
    private fun openFromMenu(tab: String, position: Int, name: String): Intent {
        startPickupOrder()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get()
        lateinit var menu: MenuFragment
        settle { main.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull()?.also { menu = it }?.binding?.tabLayout?.tabCount ?: 0 > 1 }
        val tabs = menu.binding.tabLayout
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("Subs", "Combos", "Sides and drinks")))
        tabs.getTabAt(titles.indexOf(tab))!!.select()
        lateinit var list: ProductListFragment
        settle { menu.childFragmentManager.fragments.filterIsInstance<ProductListFragment>().firstOrNull { it.isResumed }?.also { list = it } != null }
        val holder = list.getBinding().itemList.holderAt(position)
        assertTrue(holder.itemView.showsText(name))
        tap(holder.itemView)
        var next: Intent? = null
        settle { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun menuTabsOpenTheTappedProduct() {
        val intent = openFromMenu("Subs", 0, "Turkey Sub")
        assertEquals(ProductDetailsActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun productDetailsAddTheProductToTheCart() {
        val screen = Robolectric.buildActivity(ProductDetailsActivity::class.java, openFromMenu("Subs", 0, "Turkey Sub")).setup().visible().get()
        settle { screen.binding.actionButton.isEnabled && screen.binding.root.showsText("Turkey Sub") }
        tap(screen.binding.actionButton)
        settle { screen.isFinishing }
        val cart = storedCart()
        assertEquals(listOf(1), cart.items.map { it.pluId })
        assertEquals(0, BigDecimal("8.99").compareTo(cart.subTotal))
    }

    @Test
    fun comboDetailsAddTheGroupToTheCart() {
        val screen = Robolectric.buildActivity(ProductGroupDetailsActivity::class.java, openFromMenu("Combos", 0, "Sub Combo")).setup().visible().get()
        settle { screen.binding.root.showsText("Fountain Drink") }
        tap(screen.binding.doubleTextButton)
        settle { screen.isFinishing }
        val cart = storedCart()
        assertEquals(listOf(900), cart.groups.orEmpty().map { it.groupId })
        assertEquals(0, BigDecimal("12.99").compareTo(cart.subTotal))
    }
}
