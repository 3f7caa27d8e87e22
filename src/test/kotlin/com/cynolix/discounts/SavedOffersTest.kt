/*
 * Works the saved-offers screen of a signed-in customer against a local backend whose JSON data
 * the tests seed and read directly. One test saves a code and then uses an offer in the app, which
 * swaps the cart's promotion and leads to the main screen. Another checks the field's errors for
 * an empty and an unknown code. The last decodes the QR image on the barcode screen back into the
 * offer's code.
 */
package com.cynolix.discounts

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynolix.api.models.SavedOffer.Status
import com.cynolix.cart.CartRepository
import com.cynolix.main.MainActivity
import com.cynolix.sydaNix.SavedOffer
import com.cynolix.sydaNix.SavedOfferActivity
import com.cynolix.sydaNix.SavedOfferBarcodeActivity
import com.cynolix.sydaNix.SwitchOfferDialog
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.signIn
import com.cynolix.testing.tap
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The signed-in customer's saved offers (list, history, save by code, use in the app, barcode). */
@RunWith(RobolectricTestRunner::class)
class SavedOffersTest {
    @get:Rule val server = LocalBackendRule()

    /**
     * Builds the activity from its own intent and takes it through setup, so it is created,
     * started and resumed before the test reads its binding.
     */
    private fun openSavedOffers(): SavedOfferActivity {
        val intent = SavedOfferActivity.createIntent(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(SavedOfferActivity::class.java, intent).setup().get()
    }

    /**
     * Counts adapter items rather than child views, so a list that was never laid out still gives
     * its size.
     */
    private fun RecyclerView.count() = adapter!!.itemCount

    @Test
    fun offerSavedByCodeIsListedAndReplacesTheAppliedPromotion() {
        signIn(server.backend)
        // Adds an expired offer to the first customer's stored offers before the screen loads
        // them.
        server.backend.data().getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("_offers").add(JsonParser.parseString(
            """{"code": "OLDDEAL", "title": "Spring deal", "description": "Ended last season", "status": "EXPIRED"}"""))
        pickupOrderWithTurkeySub(quantity = 2)
        val carts = GlobalContext.get().get<CartRepository>()
        // A promotion already in the cart gives the used offer something to replace.
        await(carts.addPromotion("SAVE5"))
        val screen = openSavedOffers()
        val binding = screen.binding
        // the available offer in the list, the ended one in the history
        idleUntil { binding.activeOffersList.count() == 1 && binding.offerHistoryList.count() == 1 }

        binding.addOffersTextField.setText("FREEDRINK")
        binding.addOfferButton.tap()
        idleUntil { binding.activeOffersList.count() == 2 }
        // The backend now holds three offers: the available one listed at the start, the expired
        // one added above and FREEDRINK.
        assertEquals(3, server.backend.data().getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("_offers").size())

        // using the free cookie asks before it replaces the promotion in the cart
        binding.activeOffersList.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Without the measure and layout pass above, the list has no view holders and
        // findViewHolderForAdapterPosition would return null.
        binding.activeOffersList.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(app.res.R.id.useInAppButton).tap()
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<SwitchOfferDialog>().single()
        // The dialog's positive button accepts the switch from SAVE5 to the offer.
        dialog.requireView().requireViewById<View>(app.res.ResourceIds.buttonBarPositiveButton).tap()
        idleUntil { shadowOf(screen).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals("FREECOOKIE", await(carts.getCart()).appliedPromotion!!.code)
    }

    @Test
    fun emptyOrUnknownCodeIsRefusedOnTheField() {
        signIn(server.backend)
        val binding = openSavedOffers().binding
        binding.addOfferButton.tap()
        // With the field empty, tapping add puts the error on the field at once, with no wait.
        assertEquals("Offer code", binding.addOffersTextField.error.toString())
        binding.addOffersTextField.setText("NOSUCHOFFER")
        binding.addOfferButton.tap()
        // An unknown code comes back as an error that names it, but only once the backend has
        // answered, hence the wait.
        idleUntil { binding.addOffersTextField.error?.contains("NOSUCHOFFER") == true }
    }

    @Test
    fun offerBarcodeReadsAsTheOfferCode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SavedOfferBarcodeActivity::class.java)
            .putExtra(SavedOfferBarcodeActivity.SAVED_OFFER_KEY, SavedOffer("FREECOOKIE", "Free cookie", "A cookie with any sub", Status.AVAILABLE))
        val screen = Robolectric.buildActivity(SavedOfferBarcodeActivity::class.java, intent).setup().get()
        val image = (screen.requireViewById<android.widget.ImageView>(app.res.R.id.barcodeImage).drawable as BitmapDrawable).bitmap
        assertEquals("FREECOOKIE", read(image))
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into an array, turns them into a luminance
     * source, binarizes it and decodes it as a QR code; ZXing throws if no code is found, which
     * fails the test.
     */
    private fun read(image: Bitmap): String {
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
    }
}
