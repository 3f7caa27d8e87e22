/*
 * Redeems an offer code from three sources: text typed into the input field, a tapped saved offer,
 * or a QR scan. Each path sets fromTypedCode and passes the code to
 * CartPromoViewModel.applyPromoCode. The result comes back through applyResultLive to
 * handleRedeemResponse, which finishes on success or shows the error in a place chosen by that
 * flag. The observed user decides between headerLayout and bottomLayout, and an authenticated user
 * triggers a refresh of the saved-offer list.
 */
package com.cynolix.sydaNix

import app.account.CurrentUserViewModel
import app.analytics.AddOffers
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.createDoneActionListener
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.api.openAppSettings
import app.api.setEndIconClickListener
import app.base.BaseMessageActivity
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.view.showIfAbsent
import app.ui.binding.ToolbarScreenBinding2
import com.google.zxing.integration.android.IntentIntegrator
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import app.sydanix.CartPromoViewModel
import app.sydanix.RedeemOffersAdapter
import app.sydanix.SydaNixViewModel

class AddOfferActivity : BaseMessageActivity(), CameraRationaleDialog.CameraRationaleListener {
  companion object {
    fun createIntent(context: Context) = Intent(context, AddOfferActivity::class.java)
  }

  // True when the code being redeemed was typed in, so errors are shown on the input field
  private var fromTypedCode = false
  /**
   * Set once this instance has shown the system permission prompt. Together with a false rationale
   * answer, it marks a denial the system will not prompt for again. As a plain in-memory field, it
   * starts false again after the activity is recreated.
   */
  private var cameraPermissionRequested = false

  private val eventChannel = AddOffers()
  private val sydaNixViewModel by viewModel<SydaNixViewModel>()
  private val redeemViewModel by viewModel<CartPromoViewModel>()
  private val userViewModel by viewModel<CurrentUserViewModel>()
  private val addOfferAdapter by lazy { RedeemOffersAdapter(::onRedeemSavedOffer) }
  lateinit var binding: ToolbarScreenBinding2

  override val screenName = eventChannel

  /**
   * Only a value the field reports as valid is submitted, and any old error is cleared first.
   * Surrounding whitespace is trimmed, so " SAVE10 " goes out as "SAVE10".
   */
  private fun submitTypedCode() {
    binding.inputField.resetError()
    if (binding.inputField.isValid) {
      fromTypedCode = true
      redeemOffer(binding.inputField.text.trim().toString())
    }
  }

  private fun redeemOffer(offerCode: String) {
    redeemViewModel.applyPromoCode(offerCode, replace = true)
  }

  /**
   * If permission is granted, the scan starts. If permission was already requested and the
   * rationale answer is false, the system prompt would not appear, so CameraRationaleDialog offers
   * app settings instead. Otherwise permission is requested with code 6000, the same code
   * onRequestPermissionsResult checks.
   */
  private fun requestCameraScan() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED
    ) {
      startBarcodeScan()
    } else if (cameraPermissionRequested &&
        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
    ) {
      supportFragmentManager.showIfAbsent(CameraRationaleDialog.newInstance())
    } else {
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 6000)
      cameraPermissionRequested = true
    }
  }

  override fun onCameraRationaleConfirmed() = openAppSettings()

  /**
   * For a typed code, error details are joined with ", ", so "Expired" and "Limit reached" read
   * "Expired, Limit reached". An empty or blank join falls back to add_offer_error. Codes from
   * other sources go through showApiResponse. The result is cleared after either outcome.
   */
  private fun handleRedeemResponse(response: ApiResult?) {
    if (response == null) return

    if (response.isSuccess()) {
      finish()
      redeemViewModel.clearApplyResult()
    } else {
      if (fromTypedCode) {
        binding.inputField.error = response.errors.joinToString { it.detail }
          .ifBlank { getString(R.string.add_offer_error) }
      } else {
        showApiResponse(response, R.string.add_offer_error)
      }
      redeemViewModel.clearApplyResult()
    }
  }

  private fun showSydaNix(sydaNix: List<SavedOffer>) {
    addOfferAdapter.submitList(sydaNix)

    if (sydaNix.isEmpty()) {
      binding.emptyText.makeVisible()
    } else {
      binding.emptyText.makeGone()
    }
  }

  private fun updateForUser(user: User) {
    if (user.authenticated) {
      binding.headerLayout.makeVisible()
      binding.bottomLayout.makeGone()
      sydaNixViewModel.refreshSydaNix()
      binding.inputField.error = null
    } else {
      binding.headerLayout.makeGone()
      binding.bottomLayout.makeVisible()
    }
  }

  /**
   * The flag is reset so that a failure is reported through showApiResponse rather than on the
   * input field.
   */
  private fun onRedeemSavedOffer(savedOffer: SavedOffer) {
    fromTypedCode = false
    redeemOffer(savedOffer.code)
  }

  private fun startBarcodeScan() {
    IntentIntegrator(this)
      .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
      .setCaptureActivity(ScanBarcodeActivity::class.java)
      .setOrientationLocked(true)
      .setPrompt("")
      .initiateScan()
  }

  /**
   * parseActivityResult gives null for results that did not come from the scanner, and contents is
   * null when the scan is cancelled. Both cases are ignored, as are whitespace-only scans.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    val barcodeResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
    val barcode = barcodeResult?.contents?.trim()
    if (barcode?.isNotEmpty() == true) {
      fromTypedCode = false
      redeemOffer(barcode)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ToolbarScreenBinding2.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = addOfferAdapter

    sydaNixViewModel.loading.observeLoadingIndicator(this, binding.footer.loadingIndicator)
    sydaNixViewModel.getSydaNixLive().observe(this) { showSydaNix(it) }
    redeemViewModel.loading.observeLoadingIndicator(this, binding.footer.loadingIndicator)
    redeemViewModel.applyResultLive.observe(this) { handleRedeemResponse(it as? ApiResult) }
    userViewModel.user.observe(this) { updateForUser(it) }

    // The camera icon and its scan action are added only when the device reports a camera.
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
      binding.inputField.textInputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, R.drawable.ic_camera, 0
      )
      binding.inputField.textInputEditText.setEndIconClickListener { requestCameraScan() }
    }

    binding.inputField.setOnEditorActionListener(createDoneActionListener { submitTypedCode() })
    // backButton submits the typed code, the same as the keyboard's done action.
    binding.backButton.setOnClickListener(DebouncedClickListener { submitTypedCode() })
    binding.primaryButton.setOnClickListener(DebouncedClickListener {
      startActivity(SignInActivity.createIntent(this))
    })
    binding.secondaryButton.setOnClickListener(DebouncedClickListener {
      startActivity(SignUpActivity.createIntent(this))
    })
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<out String>, grantResults: IntArray
  ) {
    // A denial does nothing here. On the next camera tap, requestCameraScan decides between asking
    // again and showing the settings dialog.
    if (requestCode == 6000 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
      startBarcodeScan()
    }
  }
}
