/*
 * Shows the signed-in user's id as a square QR code, or a guest view with sign-in and sign-up
 * buttons when there is no usable id. onCreate inflates the layout, wires the buttons, then
 * observes the current user. Each user value goes to updateForUser, which switches between the two
 * layouts. The binding field must be set before the observer runs, because both view paths read
 * it.
 */
package com.cynolix.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.cynolix.R
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import app.account.CurrentUserViewModel
import app.analytics.LoyaltyCardScreen
import app.analytics.Screen
import app.api.DebouncedClickListener
import app.api.makeGone
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.ui.binding.ToolbarScreenBinding4
import com.journeyapps.barcodescanner.BarcodeEncoder
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoyaltyBarcodeActivity : BaseMessageActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoyaltyBarcodeActivity::class.java)
        }
    }

    private val viewModel by viewModel<CurrentUserViewModel>()

    lateinit var binding: ToolbarScreenBinding4

    private val screenState = LoyaltyCardScreen()

    override fun onBackPressed() {
        super.onBackPressed()
        // This mirrors the enter transition set in onCreate: the previous screen fades in while
        // this one plays loyalty_barcode_exit.
        overridePendingTransition(android.R.anim.fade_in, R.anim.loyalty_barcode_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local binding shadows the field, and also() stores it in the field so later
        // callbacks use the same instance.
        val binding = ToolbarScreenBinding4.inflate(layoutInflater).also { this.binding = it }

        overridePendingTransition(R.anim.loyalty_barcode_enter, android.R.anim.fade_out)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The observer is tied to this activity's lifecycle, and each emitted user re-runs the
        // choice between barcode and guest view.
        viewModel.user.observe(this) { updateForUser(it) }
        binding.primaryButton.setOnClickListener(DebouncedClickListener {
            startActivity(
                SignInActivity.createIntent(this)
            )
        })
        binding.secondaryButton.setOnClickListener(DebouncedClickListener {
            startActivity(SignUpActivity.createIntent(this))
        })
    }

    override val screenName: Screen
        get() = screenState

    private fun updateForUser(user: User) {
        val id = user.id
        if (user.authenticated && !id.isNullOrEmpty()) {
            // A missing id skips the barcode and falls back to the guest view.
            showBarcode(id)
        } else {
            showGuestView()
        }
    }

    private fun showGuestView() {
        binding.contentLayout.makeVisible()
        binding.bodyLayout.makeGone()
    }

    private fun showBarcode(myMikesId: String) {
        binding.contentLayout.makeGone()
        binding.bodyLayout.makeVisible()

        // One dimension sets both width and height, so the bitmap is square; a 600 px dimension
        // gives a 600×600 QR image.
        val dimension = resources.getDimensionPixelSize(R.dimen.loyalty_barcode_size)
        val barcode = BarcodeEncoder().encodeBitmap(myMikesId, BarcodeFormat.QR_CODE, dimension, dimension)
        binding.thumbnailView.setImageBitmap(barcode)

        // Full screen brightness while the code is displayed
        window.attributes = window.attributes.apply { screenBrightness = 1f }
    }
}
