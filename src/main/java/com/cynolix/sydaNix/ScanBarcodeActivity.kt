/*
 * Runs a barcode scan through a ZXing CaptureManager bound to the layout's barcode view, with this
 * activity passing its lifecycle, key and saved-state callbacks on to it. The manager is built
 * lazily, so it must first be used only after binding is assigned in onCreate. The scan options
 * come from the launching intent.
 */
package com.cynolix.sydaNix

import app.analytics.ScanActivityViewModel
import android.os.Bundle
import android.view.KeyEvent
import app.base.BaseMessageActivity
import com.journeyapps.barcodescanner.CaptureManager
import app.ui.binding.ScanBarcodeBinding

class ScanBarcodeActivity : BaseMessageActivity() {

    private val captureManager by lazy(::createCaptureManager)
    private lateinit var binding: ScanBarcodeBinding

    override val screenName = ScanActivityViewModel()

    /**
     * Reading binding before onCreate assigns it throws, which is why the manager is lazy.
     */
    private fun createCaptureManager() = CaptureManager(this, binding.barcodeView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScanBarcodeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        captureManager.initializeFromIntent(intent, savedInstanceState)
        captureManager.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The barcode view gets each key first, and the activity handles the key only when the
        // view returns false.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    /**
     * The toolbar's up arrow behaves like back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
