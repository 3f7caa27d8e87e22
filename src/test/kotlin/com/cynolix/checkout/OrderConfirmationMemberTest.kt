/*
 * Opens the order confirmation for a signed-in customer who has placed orders on the local
 * backend. One test saves the order as a favourite through AddFavoriteDialog and reads it back
 * from the backend's customer record. The other test places four orders and checks that the rating
 * dialog appears.
 */
package com.cynolix.checkout

import android.os.Looper
import androidx.core.view.isVisible
import app.ui.binding.FieldButtonBinding
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.addToCart
import com.cynolix.testing.idleUntil
import com.cynolix.testing.placeOrder
import com.cynolix.testing.privateField
import com.cynolix.testing.signIn
import com.cynolix.testing.signInAndPlaceOrder
import com.cynolix.testing.startOrder
import com.cynolix.testing.tap
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A signed-in customer's order confirmation (save as favourite, the rating prompt). */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmationMemberTest {
    @get:Rule val server = LocalBackendRule()

    private fun openConfirmation() = Robolectric.buildActivity(OrderConfirmationActivity::class.java,
        OrderConfirmationActivity.newIntent(RuntimeEnvironment.getApplication(), "Pat")).setup().get()

    @Test
    fun placedOrderIsSavedAsAFavourite() {
        signInAndPlaceOrder(server.backend)
        val screen = openConfirmation()
        // The favourite button is tapped only once it is visible.
        idleUntil { screen.binding.favoriteButton.isVisible }
        screen.binding.favoriteButton.tap()
        val dialog = screen.supportFragmentManager.findFragmentByTag("AddFavoriteDialog") as AddFavoriteDialog
        // The dialog's binding is private, so privateField reads it to type the favourite's name
        // and press its action button.
        val form = dialog.privateField<FieldButtonBinding>("_binding")
        form.inputField.textInputEditText.setText("Friday lunch")
        form.actionButton.tap()
        idleUntil { screen.binding.favoriteAdded.isVisible }
        // The customer is found by email and must have exactly one favourite, because single
        // throws when there are none or several.
        val favourite = server.backend.data().getAsJsonArray("customers").map { it.asJsonObject }.single { it["email"].asString == "pat@example.com" }.getAsJsonArray("_favorites").single().asJsonObject
        assertEquals("Friday lunch", favourite["name"].asString)
        assertEquals("Regular Turkey Sub", favourite.getAsJsonArray("items")[0].asJsonObject["description"].asString)
    }

    @Test
    fun everyFourthOrderAsksForARating() {
        signIn(server.backend)
        // Each round starts an order at store 101, adds product 1 in size 11 and places it, so
        // four orders are placed before the confirmation opens.
        repeat(4) { startOrder(101); addToCart(productId = 1, sizeId = 11); placeOrder() }
        val screen = openConfirmation()
        // Advances the main looper by two seconds so that delayed posts run before the dialog is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(screen.supportFragmentManager.fragments.any { it is AppRatingDialog })
    }
}
