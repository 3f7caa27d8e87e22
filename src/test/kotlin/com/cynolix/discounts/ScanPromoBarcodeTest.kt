/*
 * Takes the add-offer screen from its camera icon to the barcode scanner and back with a scanned
 * promo code, then checks that the cart holds the promotion. No camera is driven: the scanner's
 * capture manager is handed a decoded result through reflection. The scanner's result is then fed
 * back to the add-offer screen by hand.
 */
package com.cynolix.discounts

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.MotionEvent
import com.cynolix.cart.CartRepository
import com.cynolix.sydaNix.AddOfferActivity
import com.cynolix.sydaNix.ScanBarcodeActivity
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.await
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.privateField
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A promo code scanned from its barcode is applied to the cart. */
@RunWith(RobolectricTestRunner::class)
class ScanPromoBarcodeTest {
    @get:Rule val server = LocalBackendRule()

    @Test
    fun scannedCodeIsAppliedToTheCart() {
        val app = RuntimeEnvironment.getApplication()
        // The device is given a camera and the camera permission up front, so the icon can lead to
        // the scanner and the scanner can start.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        pickupOrderWithTurkeySub(quantity = 2)
        val screen = Robolectric.buildActivity(AddOfferActivity::class.java, AddOfferActivity.createIntent(app)).setup().get()

        // the camera icon at the field's end starts the scanner
        val field = screen.binding.inputField.textInputEditText
        // A lifting touch at the field's right edge, near its top, lands on the end icon.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.right - 1f, 1f, 0))
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ScanBarcodeActivity::class.java.name, started.intent.component!!.className)

        // the camera is a device: the scanner is handed what it read
        val scanner = Robolectric.buildActivity(ScanBarcodeActivity::class.java, started.intent).setup().get()
        // Reads the backing field of the activity's lazily created capture manager and takes its
        // value.
        val capture = scanner.privateField<Lazy<CaptureManager>>("captureManager\$delegate").value
        // Calls the capture manager's private returnResult as a finished scan would; the code
        // arrives with spaces around it, and the cart is expected to hold it trimmed to SAVE5.
        CaptureManager::class.java.getDeclaredMethod("returnResult", BarcodeResult::class.java).apply { isAccessible = true }
            .invoke(capture, BarcodeResult(Result(" SAVE5 ", null, null, BarcodeFormat.QR_CODE), null))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)

        // Robolectric does not pass results between these activities by itself, so the scanner's
        // result code and intent are delivered to the add-offer screen here.
        shadowOf(screen).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The add-offer screen finishes once the code is applied.
        idleUntil { screen.isFinishing }
        assertEquals("SAVE5", await(GlobalContext.get().get<CartRepository>().getCart()).appliedPromotion!!.code)
    }
}
