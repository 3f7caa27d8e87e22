package com.cynolix.sydaNix

import app.account.CurrentUserViewModel
import app.analytics.AddOffersScreen
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResponse
import app.api.DebouncedClickListener
import api.bindLoadingIndicator
import api.createDoneActionListener
import api.makeGone
import api.makeVisible
import api.openAppSettings
import api.setEndIconClickListener
import app.base.BaseMessageActivity
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.view.showIfAbsent
import databinding.ToolbarScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import app.sydanix.CartPromoViewModel
import app.sydanix.RedeemOffersAdapter
import app.sydanix.SydaNixViewModel

/**
 * Lets the user redeem an offer by typing a code, scanning one or picking a saved offer; a
 * successful redeem closes the screen.
 */
class AddOfferActivity : BaseMessageActivity(), CameraRationaleDialog.CameraRationaleListener {
  companion object {
    fun createIntent(context: Context) = Intent(context, AddOfferActivity::class.java)
  }

  // True when the code being redeemed was typed in, so errors are shown on the input field
  private var fromTypedCode = false
  /**
   * A plain field, so it resets to false when the activity is recreated.
   */
  private var cameraPermissionRequested = false

  private val eventChannel = AddOffersScreen()
  private val sydaNixViewModel by viewModel<SydaNixViewModel>()
  private val redeemViewModel by viewModel<CartPromoViewModel>()
  private val userViewModel by viewModel<CurrentUserViewModel>()
  private val addOfferAdapter by lazy { RedeemOffersAdapter(::onRedeemSavedOffer) }
  lateinit var binding: ToolbarScreenBinding

  override fun getScreenName() = eventChannel

  private fun submitTypedCode() {
    binding.inputField.clearError()
    if (binding.inputField.isValid) {
      fromTypedCode = true
      redeemOffer(binding.inputField.text.trim().toString())
    }
  }

  private fun redeemOffer(offerCode: String) {
    redeemViewModel.applyPromoCode(offerCode, requireSign = true)
  }

  private fun requestCameraScan() {
    // With permission, scan at once. If it was already asked for here and no rationale is due, the
    // dialog leads to app settings. Otherwise ask again.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED
    ) {
      startBarcodeScan()
    } else if (cameraPermissionRequested &&
        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
    ) {
      supportFragmentManager.showIfAbsent(CameraRationaleDialog.newInstance())
    } else {
      // The request code 6000 must match the check in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 6000)
      cameraPermissionRequested = true
    }
  }

  override fun onCameraRationaleConfirmed() = openAppSettings()

  private fun handleRedeemResponse(response: ApiResponse?) {
    // A null result is ignored.
    if (response == null) return

    if (response.success) {
      finish()
      redeemViewModel.clearApplyResult()
    } else {
      // Typed codes show errors on the field. All error details are joined, and the generic text
      // is used when they are blank or when the list is empty, since that joins to "".
      if (fromTypedCode) {
        binding.inputField.error = response.errors.joinToString { it.detail }
          .ifBlank { getString(R.string.add_offer_error) }
      } else {
        showApiResponse(response, R.string.add_offer_error)
      }
      // The result is cleared on both success and failure.
      redeemViewModel.clearApplyResult()
    }
  }

  private fun showSydaNix(sydaNix: List<SavedOffer>) {
    addOfferAdapter.setOffers(sydaNix)

    if (sydaNix.isEmpty()) {
      binding.noSydaNixView.makeVisible()
    } else {
      binding.noSydaNixView.makeGone()
    }
  }

  private fun updateForUser(user: User) {
    if (user.authenticated) {
      binding.addOffersUserView.makeVisible()
      binding.addOffersGuestView.makeGone()
      // Signing in refreshes the offers and drops any error left on the field.
      sydaNixViewModel.refreshSydaNix()
      binding.inputField.error = null
    } else {
      binding.addOffersUserView.makeGone()
      binding.addOffersGuestView.makeVisible()
    }
  }

  private fun onRedeemSavedOffer(savedOffer: SavedOffer) {
    fromTypedCode = false
    redeemOffer(savedOffer.code)
  }

  private fun startBarcodeScan() {
    N3.a_2(this)
      .k("QR_CODE")
      .j(ScanBarcodeActivity::class.java)
      .l(true)
      .m("")
      .f()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    val barcodeResult = N3.a_2.h(requestCode, resultCode, data)
    val barcode = barcodeResult?.a()?.trim()
    // Null, empty or whitespace-only scan results are ignored.
    if (barcode?.isNotEmpty() == true) {
      fromTypedCode = false
      redeemOffer(barcode)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ToolbarScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.t(true)
    supportActionBar?.u(false)

    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = addOfferAdapter

    sydaNixViewModel.isLoading.bindLoadingIndicator(this, binding.footer.loadingIndicator)
    sydaNixViewModel.sydaNixLive.observe(this) { showSydaNix(it) }
    // Both view models drive the same footer indicator.
    redeemViewModel.isLoading.bindLoadingIndicator(this, binding.footer.loadingIndicator)
    redeemViewModel.applyResultLive.observe(this) { handleRedeemResponse(it) }
    userViewModel.userLiveData.observe(this) { updateForUser(it) }

    // The camera icon and its scan action are only added on devices that report a camera.
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
      binding.inputField.textInputEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, R.drawable.ic_camera, 0
      )
      binding.inputField.textInputEditText.setEndIconClickListener { requestCameraScan() }
    }

    binding.inputField.setOnEditorActionListener(createDoneActionListener { submitTypedCode() })
    binding.backButton.setOnClickListener(DebouncedClickListener { submitTypedCode() })
    binding.primaryButton.setOnClickListener(DebouncedClickListener {
      startActivity(SignInActivity.intentFactory.createIntent(this))
    })
    binding.secondaryButton.setOnClickListener(DebouncedClickListener {
      startActivity(SignUpActivity.createIntent(this))
    })
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<out String>, grantResults: IntArray
  ) {
    // firstOrNull copes with an empty result array. A denial does nothing here.
    if (requestCode == 6000 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
      startBarcodeScan()
    }
  }
}
