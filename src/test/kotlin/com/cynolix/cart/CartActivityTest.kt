/*
 * Drives the cart screen against the local backend. cartWith starts a pickup order, runs a Single
 * that puts one line in the cart, waits for it to finish and opens the cart screen with that
 * single row. The tests then change the quantity, remove or clear lines, pick pickup times, edit a
 * line on the product screen (editing all copies or splitting one copy off) and edit a combo's
 * sub. Results are checked both in storedCart() and in the rows on screen. Row views are read
 * through shared binding classes, so each view's role follows from what the test does with it.
 */
package com.cynolix.cart

import app.cart.PickupTimeStorage
import app.di.MenuRepository
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.cart.edit.ConfiguredProductView
import app.cart.edit.ProductEditViewModel
import app.cart.edit.ProductGroupEditor
import io.reactivex.Single
import org.koin.core.Koin
import org.robolectric.shadows.ShadowActivity
import android.view.View
import app.checkout.PickupTimeFormatter
import app.ui.binding.ButtonBarBinding3
import app.ui.binding.ButtonBarBinding4
import app.ui.binding.DetailSummaryBinding
import app.ui.binding.NumberPickerDialogBinding
import app.ui.binding.TwoButtonRowBinding
import com.cynolix.menu.holderAt
import com.cynolix.menu.product.IngredientItemView
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.menu.product.SizeSelectionDialog
import com.cynolix.menu.settle
import com.cynolix.menu.shownFragment
import com.cynolix.menu.showsText
import com.cynolix.menu.startPickupOrder
import com.cynolix.menu.storedCart
import com.cynolix.menu.tap
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.time.ZoneId
import java.time.ZonedDateTime
import res.R

/** The cart screen changes and removes items, and takes a pickup time. */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {
    @get:Rule val server = LocalBackendRule()

    /** A pickup order at store 101 with one Turkey Sub in the cart, and the cart screen open on it. */
    private fun cartWithOneSub(quantity: Int = 1): CartActivity = cartWith { koin ->
        koin.get<MenuRepository>().getMenu()
            .flatMap { koin.get<CartRepository>().addItem(ConfiguredProduct(it.getProductById(1)!!, 11, quantity, emptyList(), emptyMap())) }
    }

    /** A pickup order at store 101 with the one line [add] puts in the cart, and the cart screen open on it. */
    private fun cartWith(add: (Koin) -> Single<*>): CartActivity {
        startPickupOrder()
        var done: Any? = null
        // done stays null until the Single succeeds, and an error is thrown again from the
        // callback.
        add(GlobalContext.get()).subscribe({ done = it }, { throw it })
        idleUntil { done != null }
        val screen = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get()
        // A cart screen is only returned once its list shows the one line.
        settle { screen.binding.itemList.adapter!!.itemCount == 1 }
        return screen
    }

    @Test
    fun quantityChangeIsRepricedAndRemoveEmptiesTheCart() {
        val screen = cartWithOneSub()
        var row = DetailSummaryBinding.bind(screen.binding.itemList.holderAt(0).itemView)
        assertTrue(row.root.showsText("Turkey Sub"))
        // Tapping this row field opens the quantity picker.
        tap(row.zipText)
        lateinit var picker: QuantityPickerFragment
        // also() captures the fragment while the condition waits for its view, so picker is set
        // once the loop ends.
        settle { (screen.supportFragmentManager.findFragmentByTag("quantity_picker_fragment") as? QuantityPickerFragment)?.also { picker = it }?.view != null }
        picker.binding.numberInput.value = 2
        // Tapping the picker's text confirms the chosen value.
        tap(picker.binding.numberText)
        settle { storedCart().items.singleOrNull()?.quantity == 2 }
        // compareTo ignores BigDecimal scale, so 17.98 matches 17.980. Two subs at 8.99 each give
        // 17.98.
        assertEquals(0, BigDecimal("17.98").compareTo(storedCart().subTotal))
        settle { DetailSummaryBinding.bind(screen.binding.itemList.holderAt(0).itemView).stateText.text == "$17.98" }

        // The row is bound again, because the repricing may have rebound the holder at position 0.
        row = DetailSummaryBinding.bind(screen.binding.itemList.holderAt(0).itemView)
        // Tapping this row field asks to remove the line, and the primary button confirms.
        tap(row.countryText)
        lateinit var confirm: RemoveItemDialog
        settle { screen.supportFragmentManager.fragments.filterIsInstance<RemoveItemDialog>().firstOrNull()?.also { confirm = it }?.view != null }
        tap(TwoButtonRowBinding.bind(confirm.requireView()).primaryButton)
        settle { storedCart().items.isEmpty() && screen.binding.itemList.adapter!!.itemCount == 0 }
        // With the cart empty, the secondary button is disabled.
        assertEquals(false, screen.binding.secondaryButton.isEnabled)
    }

    @Test
    fun chosenPickupTimeIsKeptAndShown() {
        val screen = cartWithOneSub()
        // Tapping the header opens the time picker sheet.
        tap(screen.binding.headerLayout)
        lateinit var sheet: TimePickerFragment
        settle { (screen.supportFragmentManager.findFragmentByTag("time_picker_fragment") as? TimePickerFragment)?.also { sheet = it }?.view != null }
        val pickers = sheet.requiredBinding
        // The day picker has no labels until the available days load.
        settle { pickers.firstPicker.displayedValues != null }
        // the first day with slots to spare (late in the device's day, today may have one or none left)
        for (day in 0..pickers.firstPicker.maxValue) {
            val before = pickers.firstPicker.value
            pickers.firstPicker.value = day
            // Setting value in code does not call the change listener, so it is called through the
            // shadow to load that day's slots.
            shadowOf(pickers.firstPicker).onValueChangeListener.onValueChange(pickers.firstPicker, before, day)
            // A maxValue above 1 means there are at least three slots (indices 0 to 2), so slot 2
            // exists. If no day has that many, the next wait times out.
            if (pickers.secondPicker.maxValue > 1) break
        }
        settle { pickers.secondPicker.maxValue > 1 }
        pickers.secondPicker.value = 2
        // The label of slot 2 is what the cart header has to show later.
        val chosen = pickers.secondPicker.displayedValues[2]
        // The first button confirms the day and slot, and the time is stored in PickupTimeStorage.
        tap(pickers.firstButton)
        val stored = GlobalContext.get().get<PickupTimeStorage>().pickupTime
        assertTrue(stored != null)
        settle { screen.binding.codeText.text.toString().contains(chosen) }
    }

    /** Two Turkey Subs in the cart; edit with the [choice] of the edit-one-or-all dialog, pick Giant and save. */
    private fun editTwoSubsToGiant(choice: (ButtonBarBinding4) -> View): CartActivity {
        val screen = cartWithOneSub(quantity = 2)
        // Tapping this row field on a line with quantity 2 opens the dialog that asks whether to
        // edit one copy or all.
        tap(DetailSummaryBinding.bind(screen.binding.itemList.holderAt(0).itemView).emailText)
        tap(choice(ButtonBarBinding4.bind(screen.shownFragment<EditOneOrAllDialog>().requireView())))
        var next: Intent? = null
        // The product screen's intent is caught from the cart screen, because Robolectric does not
        // start it.
        settle { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().visible().get()
        // The product screen opens on the line's current size, Regular.
        settle { product.binding.root.showsText("Turkey Sub") && product.binding.optionsSelector.valueText == "Regular" }
        tap(product.binding.optionsSelector)
        val sizes = product.shownFragment<SizeSelectionDialog>()
        // The size dialog lists two sizes, and the second one, Giant, is chosen.
        settle { sizes.getBinding.contentLayout.childCount == 2 }
        tap(sizes.getBinding.contentLayout.getChildAt(1))
        settle { product.binding.optionsSelector.valueText == "Giant" }
        tap(product.binding.actionButton)
        // Saving finishes the product screen, and the cart change then shows up in storedCart().
        settle { product.isFinishing }
        return screen
    }

    @Test
    fun editAllReopensTheProductAndUpdatesTheLine() {
        val screen = editTwoSubsToGiant { it.firstButton }
        val line = storedCart().items.single()
        // With the edit-all choice, both copies move to size 12 on the one line.
        assertEquals(listOf(12, 2), listOf(line.sizeId, line.quantity))
        // Two Giants at 14.99 each give 29.98.
        settle { DetailSummaryBinding.bind(screen.binding.itemList.holderAt(0).itemView).stateText.text == "$29.98" }
    }

    @Test
    fun editOneSplitsTheChangedSubIntoItsOwnLine() {
        editTwoSubsToGiant { it.secondButton }
        val cart = storedCart()
        // With the edit-one choice, one copy stays at size 11 and one moves to size 12, each on
        // its own line with quantity 1.
        assertEquals(setOf(11 to 1, 12 to 1), cart.items.map { it.sizeId to it.quantity }.toSet())
        // One Regular (8.99) plus one Giant (14.99) gives 23.98.
        assertEquals(0, BigDecimal("23.98").compareTo(cart.subTotal))
    }

    @Test
    fun specialInstructionsAreKeptUntilTheCartIsCleared() {
        val screen = cartWithOneSub()
        // The primary button shows the notes field.
        tap(screen.binding.primaryButton)
        assertEquals(View.VISIBLE, screen.binding.inputLayout.visibility)
        screen.binding.inputField.setText("Cut in half")
        // The typed text is stored in the cart without any further tap.
        settle { storedCart().notes == "Cut in half" }
        // Tapping this field asks to clear the cart, and the dialog's right button confirms.
        tap(screen.binding.subtitleText)
        tap(ButtonBarBinding3.bind(screen.shownFragment<ClearCartDialog>().requireView()).rightButton)
        settle { storedCart().items.isEmpty() && screen.binding.itemList.adapter!!.itemCount == 0 }
        // Clearing the cart removes the notes as well, and the field is hidden again.
        assertEquals(null, storedCart().notes)
        assertEquals(View.GONE, screen.binding.inputLayout.visibility)
    }

    @Test
    fun storeClosedTodayAsksForALaterPickupTimeAtCheckout() {
        val zone = ZoneId.of("America/New_York")
        val now = ZonedDateTime.now(zone)
        // The backend's data is changed in place, so the store's standard hours served from here
        // on lose today.
        val hours = server.backend.data().getAsJsonArray("stores")[0].asJsonObject.getAsJsonObject("hours").getAsJsonObject("standard")
        // closed on the store's day (the test device runs in the store's zone)
        hours.remove(now.dayOfWeek.name.lowercase())
        val screen = cartWithOneSub()
        // With no open slot today, the header asks for a pickup time and the help text is shown.
        settle { screen.binding.codeText.text == screen.getString(R.string.select_pickup_time) }
        assertEquals(View.VISIBLE, screen.binding.helpText.visibility)
        // The secondary button opens the time picker instead of checking out.
        tap(screen.binding.secondaryButton)
        val days = screen.shownFragment<TimePickerFragment>().requiredBinding.firstPicker
        settle { days.displayedValues != null }
        // Today's label is made with the app's own formatter, so it can be compared with the
        // picker's labels.
        val today = GlobalContext.get().get<PickupTimeFormatter>().formatDayLabel(now, now, zone)
        // Other days must still be offered, and today must not be among them.
        assertTrue(days.displayedValues.isNotEmpty() && today !in days.displayedValues)
    }

    @Test
    fun comboEditedFromTheCartKeepsTheSubCustomizedOnItsSlotScreen() {
        val screen = cartWith { koin ->
            val groups = koin.get<ProductGroupEditor>()
            // The default group for 900 is saved, then the stored groups are read back and added
            // to the cart as one group line.
            groups.saveDefaultGroup(900).andThen(groups.observeStoredGroups()).flatMap { koin.get<CartRepository>().addGroup(it) }
        }
        // The group's key is kept so the test can check that the edit updates this group rather
        // than adding a new one.
        val key = storedCart().groups!!.single().key
        tap(DetailSummaryBinding.bind(screen.binding.itemList.holderAt(0).itemView).emailText)
        var next: Intent? = null
        settle { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        val combo = Robolectric.buildActivity(ProductGroupDetailsActivity::class.java, next).setup().visible().get()
        settle { combo.binding.root.showsText("Turkey Sub") }
        // Tapping this label on the first slot opens the sub's own product screen for a result.
        tap((combo.binding.leftColumn.getChildAt(0) as ConfiguredProductView).binding.labelThird)
        var request: ShadowActivity.IntentForResult? = null
        // Only the start that uses request code 2 is taken, and any other start is skipped.
        settle { shadowOf(combo).nextStartedActivityForResult?.takeIf { it.requestCode == 2 }?.also { request = it } != null }
        val sub = Robolectric.buildActivity(ProductDetailsActivity::class.java, request!!.intent).setup().visible().get()
        val extras = sub.binding.bottomContainer
        // The extras rows arrive after the product loads, so the test waits for an ingredient row
        // before tapping the first one.
        settle { (0 until extras.childCount).any { extras.getChildAt(it) is IngredientItemView } }
        tap((0 until extras.childCount).map { extras.getChildAt(it) }.first { it is IngredientItemView })
        val product = ViewModelProvider(sub)[ProductEditViewModel::class.java].product
        // Ingredient 401 being in the multi-select set is what the combo has to keep.
        settle { product.value!!.allMultiSelectIngredientIds.contains(401) }
        tap(sub.binding.checkoutButton)
        assertTrue(sub.isFinishing)
        // The sub screen's result is handed back to the combo by hand, with its code and intent.
        shadowOf(combo).receiveResult(request!!.intent, shadowOf(sub).resultCode, shadowOf(sub).resultIntent)
        // This button saves the combo and finishes its screen.
        tap(combo.binding.doubleTextButton)
        settle { combo.isFinishing }
        val group = storedCart().groups!!.single()
        assertEquals(key, group.key)
        // On failure, the assertion message lists the group's items.
        assertTrue(group.items.toString(), group.items[0].ingredients!!.contains(401))
    }
}
