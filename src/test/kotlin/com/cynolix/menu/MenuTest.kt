/*
 * Exercises the menu through to the stored cart. Each test starts a pickup order for store 101 and
 * opens MainActivity. It selects a category tab in MenuFragment, taps a product row and builds the
 * screen that tap starts. Most tests then tap the screen's add button, wait for it to finish and
 * read the cart back through storedCart. They compare plu, size, ingredient and group ids and the
 * subtotal. settle and tap advance the main looper's clock, since layout and the click debounce
 * wait on it, and rows are bound through holderAt rather than laid out.
 */
package com.cynolix.menu

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.base.UserMessagesDialog
import app.cart.edit.ConfiguredProductView
import app.cart.edit.ProductEditViewModel
import app.ui.binding.ItemCardBinding2
import app.ui.binding.ToolbarListBinding
import com.cynolix.api.models.CartItem
import com.cynolix.main.MainActivity
import com.cynolix.welcome.WelcomeActivity
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.menu.product.ProductSlotActivity
import com.cynolix.menu.product.SizeDifferenceDialog
import com.cynolix.menu.product.SizeSelectionDialog
import com.cynolix.menu.product.ingredients.IngredientSelectorActivity
import com.cynolix.menu.product.ingredients.SaveChangesDialogFragment
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The menu of the chosen store, a product and a combo configured and added to the cart. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Opens the MENU tab (from the launcher when [fromLauncher]: a new start with the order under way),
     * selects the category tab and taps the product at [position]; returns what it starts.
     */
    private fun openFromMenu(tab: String, position: Int, name: String, fromLauncher: Boolean = false): Intent {
        startPickupOrder()
        // With fromLauncher, the intent is whatever WelcomeActivity starts once set up, so
        // MainActivity is entered as on a fresh start. Otherwise it is MainActivity's plain
        // intent.
        val intent = if (fromLauncher) startedBy(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get())
            else MainActivity.createIntent(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
        lateinit var menu: MenuFragment
        // Elvis binds tighter than >, so this reads (tabCount ?: 0) > 1. A missing fragment or
        // binding counts as no tabs. The condition also captures the first MenuFragment.
        settle { main.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull()?.also { menu = it }?.binding?.tabLayout?.tabCount ?: 0 > 1 }
        val tabs = menu.binding.tabLayout
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // The tab titles go into the failure message, so a missing category shows which tabs were
        // there.
        assertTrue(titles.toString(), titles.containsAll(listOf("Subs", "Combos", "Sides and drinks")))
        tabs.getTabAt(titles.indexOf(tab))!!.select()
        lateinit var list: ProductListFragment
        // Requiring isResumed skips list fragments that are attached but not resumed.
        settle { menu.childFragmentManager.fragments.filterIsInstance<ProductListFragment>().firstOrNull { it.isResumed }?.also { list = it } != null }
        val holder = list.getBinding().itemList.holderAt(position)
        // Guards the position: the bound row must show the expected product name before it is
        // tapped.
        assertTrue(holder.itemView.showsText(name))
        tap(holder.itemView)
        var next: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so the loop keeps the
        // first non-null one it sees.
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
        // compareTo is used rather than equals, because BigDecimal equals also compares scale, so
        // 8.99 and 8.990 would differ.
        assertEquals(0, BigDecimal("8.99").compareTo(cart.subTotal))
    }

    @Test
    fun comboDetailsAddTheGroupToTheCart() {
        val screen = Robolectric.buildActivity(ProductGroupDetailsActivity::class.java, openFromMenu("Combos", 0, "Sub Combo")).setup().visible().get()
        settle { screen.binding.root.showsText("Fountain Drink") }
        tap(screen.binding.doubleTextButton)
        settle { screen.isFinishing }
        val cart = storedCart()
        // A combo is stored in the cart's groups, not its items. groups may be null, hence
        // orEmpty.
        assertEquals(listOf(900), cart.groups.orEmpty().map { it.groupId })
        assertEquals(0, BigDecimal("12.99").compareTo(cart.subTotal))
    }

    /** The product screen opened from the menu at [position] of [tab], once it shows [name]. */
    private fun subScreen(position: Int, name: String, tab: String = "Subs", fromLauncher: Boolean = false): ProductDetailsActivity {
        val screen = Robolectric.buildActivity(ProductDetailsActivity::class.java, openFromMenu(tab, position, name, fromLauncher)).setup().visible().get()
        settle { screen.binding.actionButton.isEnabled && screen.binding.root.showsText(name) }
        return screen
    }

    private fun addAndReadLine(screen: ProductDetailsActivity): CartItem {
        tap(screen.binding.actionButton)
        settle { screen.isFinishing }
        return storedCart().items.single()
    }

    @Test
    fun productOpenedAfterANewStartWithTheOrderUnderWayIsAdded() {
        assertEquals(1, addAndReadLine(subScreen(0, "Turkey Sub", fromLauncher = true)).pluId)
    }

    @Test
    fun sideFromSidesAndDrinksIsAdded() {
        val line = addAndReadLine(subScreen(0, "Chips", tab = "Sides and drinks"))
        assertEquals(3, line.pluId)
        assertEquals(31, line.sizeId)
    }

    @Test
    fun sizeThatReplacesTheBreadIsConfirmedFirst() {
        val screen = subScreen(1, "Italian Sub")
        tap(screen.binding.optionsSelector)
        val sizes = screen.shownFragment<SizeSelectionDialog>()
        // Two size rows are expected, and the one at index 1 is the size that needs confirming.
        settle { sizes.getBinding.contentLayout.childCount == 2 }
        tap(sizes.getBinding.contentLayout.getChildAt(1))
        val confirm = screen.shownFragment<SizeDifferenceDialog>()
        // Until the SizeDifferenceDialog is confirmed, the selector still shows the old size.
        assertEquals("Regular", screen.binding.optionsSelector.valueText)
        tap(confirm.binding.confirmButton)
        settle { screen.binding.optionsSelector.valueText == "Giant" }
        val line = addAndReadLine(screen)
        assertEquals(22, line.sizeId)
        // After the size change, ingredient 102 must be in the line and 101 must be gone.
        assertTrue(line.ingredients.toString(), line.ingredients.contains(102) && !line.ingredients.contains(101))
    }

    @Test
    fun ingredientSelectorChangesAreSavedIntoTheProduct() {
        val screen = subScreen(0, "Turkey Sub")
        tap(screen.binding.detailsButton)
        var next: Intent? = null
        settle { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        val selector = Robolectric.buildActivity(IngredientSelectorActivity::class.java, next).setup().visible().get()
        val rows = ToolbarListBinding.bind(selector.contentRoot()).recyclerView
        settle { (rows.adapter?.itemCount ?: 0) > 3 }
        // Rows are bound by position until one shows Onion, and that row is tapped.
        tap((0 until rows.adapter!!.itemCount).map { rows.holderAt(it) }.first { it.itemView.showsText("Onion") }.itemView)
        // Leaving with back brings up SaveChangesDialogFragment, whose primary button must save
        // and finish the selector.
        selector.onBackPressed()
        tap(ItemCardBinding2.bind(selector.shownFragment<SaveChangesDialogFragment>().requireView()).primaryButton)
        assertTrue(selector.isFinishing)
        // The edited product lives in the detail screen's ProductEditViewModel, which
        // ViewModelProvider returns for that activity. Ingredient 303 must appear there before the
        // line is added.
        val product = ViewModelProvider(screen)[ProductEditViewModel::class.java].product
        settle { product.value!!.allMultiSelectIngredientIds.contains(303) }
        assertTrue(addAndReadLine(screen).ingredients.contains(303))
    }

    @Test
    fun comboSlotTakesTheProductChosenOnTheSlotScreen() {
        val screen = Robolectric.buildActivity(ProductGroupDetailsActivity::class.java, openFromMenu("Combos", 0, "Sub Combo")).setup().visible().get()
        settle { screen.binding.root.showsText("Fountain Drink") }
        // The third child of the left column is a ConfiguredProductView; tapping its footer text
        // starts the slot screen for a result.
        tap((screen.binding.leftColumn.getChildAt(2) as ConfiguredProductView).binding.footerText)
        val request = shadowOf(screen).nextStartedActivityForResult
        val slot = Robolectric.buildActivity(ProductSlotActivity::class.java, request.intent).setup().visible().get()
        val choice = ToolbarListBinding.bind(slot.contentRoot()).recyclerView.holderAt(1)
        assertTrue(choice.itemView.showsText("Iced Tea"))
        tap(choice.itemView)
        assertTrue(slot.isFinishing)
        // The slot's result code and data are passed back to the combo screen by hand, as the
        // system would on return.
        shadowOf(screen).receiveResult(request.intent, shadowOf(slot).resultCode, shadowOf(slot).resultIntent)
        settle { screen.binding.root.showsText("Iced Tea") }
        tap(screen.binding.doubleTextButton)
        settle { screen.isFinishing }
        assertEquals(listOf(1, 3, 7), storedCart().groups!!.single().items.map { it.itemId })
    }

    @Test
    fun guestMenuFromTheAppStartOpensOnTheFirstCategory() {
        startPickupOrder()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        var next: Intent? = null
        settle { shadowOf(welcome).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        lateinit var menu: MenuFragment
        settle { main.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull()?.also { menu = it }?.binding?.tabLayout?.tabCount ?: 0 > 1 }
        // Position 1 must become selected and must be Subs.
        settle { menu.binding.tabLayout.selectedTabPosition == 1 }
        assertEquals("Subs", menu.binding.tabLayout.getTabAt(1)!!.text)
    }

    @Test
    fun productGoneFromTheMenuIsRefusedAndTheScreenStaysOpen() {
        val screen = subScreen(1, "Italian Sub")
        // The backend's menuPlus loses its entry at index 1 after the screen has loaded. Adding
        // must then show a UserMessagesDialog, keep the screen open and leave the cart empty.
        server.backend.data().getAsJsonObject("menu").getAsJsonArray("menuPlus").remove(1)
        tap(screen.binding.actionButton)
        screen.shownFragment<UserMessagesDialog>()
        assertFalse(screen.isFinishing)
        assertTrue(storedCart().items.isEmpty())
    }
}
