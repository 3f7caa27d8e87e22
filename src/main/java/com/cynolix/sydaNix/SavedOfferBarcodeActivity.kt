/*
 * Shows a saved offer's code as a square QR bitmap on a full-brightness screen. The offer comes
 * from the launching intent under SAVED_OFFER_KEY and is read lazily, on first use in onCreate.
 * The screen opens with barcode_enter and leaves through back with barcode_exit.
 */
package com.cynolix.sydaNix

import app.analytics.SavedOfferBarcode
import android.os.Bundle
import com.journeyapps.barcodescanner.BarcodeEncoder
import app.base.BaseMessageActivity
import com.google.zxing.BarcodeFormat
import app.ui.binding.SavedOfferBarcodeBinding
import res.R

class SavedOfferBarcodeActivity : BaseMessageActivity() {

    companion object {
        const val SAVED_OFFER_KEY = "SAVED_OFFER_KEY"
    }

    private val savedOffer by lazy(::loadSavedOffer)
    private lateinit var binding: SavedOfferBarcodeBinding

    override val screenName = SavedOfferBarcode()

    /**
     * The !! throws if the intent carries no offer under SAVED_OFFER_KEY, so any launcher must
     * supply it.
     */
    private fun loadSavedOffer() = intent.getParcelableExtra<SavedOffer>(SAVED_OFFER_KEY)!!

    override fun onBackPressed() {
        super.onBackPressed()

        // This is called after super.onBackPressed so that it applies to the transition leaving
        // this screen.
        overridePendingTransition(android.R.anim.fade_in, R.anim.barcode_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SavedOfferBarcodeBinding.inflate(layoutInflater)
        overridePendingTransition(R.anim.barcode_enter, android.R.anim.fade_out)

        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Maximum screen brightness while the code is shown
        window.attributes.screenBrightness = 1f
        val size = resources.getDimensionPixelSize(R.dimen.barcode_size)
        val bitmap = BarcodeEncoder().encodeBitmap(savedOffer.code, BarcodeFormat.QR_CODE, size, size)
        binding.barcodeImage.setImageBitmap(bitmap)
    }
}
