package com.cynolix.discounts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.giftcards.GiftCardFragment
import com.cynolix.checkout.CheckoutState
import com.cynolix.checkout.GiftCardDiscountView
import com.cynolix.testing.LocalBackendRule
import com.cynolix.testing.idleUntil
import com.cynolix.testing.pickupOrderWithTurkeySub
import com.cynolix.testing.tap
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A gift card's balance is checked with a device token and the card is applied to the order. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GiftCardTest.DeviceWithPlayServices::class])
class GiftCardTest {
    @get:Rule val server = LocalBackendRule()

    /** The host has no Google Play services; a phone that has them answers that they are there. */
    @Implements(GoogleApiAvailability::class)
    class DeviceWithPlayServices {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int) = ConnectionResult.SUCCESS
    }

    @Test
    fun cardWithBalanceIsAppliedAndAnEmptyCardRefused() {
        pickupOrderWithTurkeySub()
        val checkout = CheckoutState.openCheckout()
        val button = checkout.requireViewById<View>(app.res.R.id.addGiftCardButton)
        assertTrue(button.isShown)
        button.tap()
        val sheet = checkout.supportFragmentManager.fragments.filterIsInstance<GiftCardFragment>().single()
        val field = sheet.binding.inputField

        field.setText("6006491000000003")
        sheet.binding.submitButton.tap()
        idleUntil { field.error?.contains("no balance") == true }

        field.setText("6006491000000002")
        sheet.binding.submitButton.tap()
        val cards = checkout.requireViewById<ViewGroup>(app.res.R.id.giftCardContainer)
        idleUntil { cards.childCount == 1 && cards.getChildAt(0) is GiftCardDiscountView }
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        // the card's $5.50 leaves part of the order to pay: with no payment chosen, none is placed
        checkout.requireViewById<View>(app.res.R.id.checkout_action_button).tap()
        assertTrue(checkout.requireViewById<View>(app.res.R.id.payment_error_text).isShown)
    }
}
