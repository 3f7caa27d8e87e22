/*
 * Collects a phone number and a verification channel, then asks AddPhoneViewModel to send a code.
 * The submit button and the keyboard done action both lead to requestCode, which validates the
 * field before calling the view model. The view model's codeResult and error values come back to
 * navigateToPinEntry or handleRequestCodeResponse, and each of these calls viewModel.clear() after
 * acting. The PIN entry screen is started for a result, and only RESULT_OK from it makes this
 * screen report success and close.
 */
package com.cynolix.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.URLSpan
import android.widget.CompoundButton
import app.analytics.ConfirmPhoneStartedEvent
import app.analytics.PhoneNumberEntryFailedEvent
import app.analytics.PhoneNumberEntrySkippedEvent
import app.account.AddPhoneNumberRequest
import app.account.AddPhoneViewModel
import app.account.RequestCodeResponse
import app.analytics.EnterPhoneNumber
import app.api.DebouncedClickListener
import app.api.FormScrollHelper
import com.cynolix.utils.SimpleApiException
import app.api.observeLoadingIndicator
import app.api.createDoneActionListener
import app.api.hideKeyboard
import app.api.makeVisible
import app.api.setHtmlWithLinks
import app.base.BaseMessageActivity
import app.res.TextIds
import app.ui.binding.PhoneEntryBinding
import com.cynolix.api.models.APIError
import com.cynolix.view.showIfAbsent
import com.cynolix.web.WebActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class AddPhoneNumberActivity : BaseMessageActivity() {

  lateinit var binding: PhoneEntryBinding

  private val stateHolder = EnterPhoneNumber()
  /**
   * Read once, on first use, from the launching intent; an intent built without the extra gives
   * false, so the skip button stays hidden.
   */
  private val showSkipButton: Boolean by lazy {
    intent.getBooleanExtra(SHOW_SKIP_KEY, false)
  }

  private val viewModel: AddPhoneViewModel by viewModel()
  /**
   * Resolved on first access with binding.scrollView as a parameter, so it must not be touched
   * before onCreate assigns binding; only validatePhoneInput uses it, from user actions.
   */
  private val repository: FormScrollHelper by inject { createInputScope() }

  override val screenName: EnterPhoneNumber get() = stateHolder

  private fun createInputScope(): ParametersHolder {
    return parametersOf(binding.scrollView)
  }

  private fun handleRequestCodeResponse(response: SimpleApiException?) {
    // A null error value is ignored, so only a real failure is tracked and shown.
    response?.let {
      tracker.trackEvent(PhoneNumberEntryFailedEvent(response.concatErrorMessages()))

      // A phone conflict gets its own dialog built from that error's title and detail; every other
      // failure goes through the generic API message display.
      val phoneConflictError = it.findError(APIError.Code.CUSTOMER_PHONE_CONFLICT)
      if (phoneConflictError != null) {
        supportFragmentManager.showIfAbsent(
            PhoneConflictDialog.newInstance(phoneConflictError.title, phoneConflictError.detail)
        )
      } else {
        showApiResponse(it, TextIds.requestCodeErrorMessage)
      }

      viewModel.clear()
    }
  }

  private fun navigateToPinEntry(response: RequestCodeResponse?) {
    // A null result is ignored; otherwise the pending phone id and the original request are passed
    // on to the PIN screen.
    response?.let {
      val intent = AddPhoneNumberPinEntryActivity.createIntent(
          this,
          response.addPhoneNumberRequest,
          response.pendingPhoneId
      )

      tracker.trackEvent(ConfirmPhoneStartedEvent())
      // REQUEST_CODE ties this launch to the check in onActivityResult.
      startActivityForResult(intent, REQUEST_CODE)
      viewModel.clear()
      showApiMessages(response)
    }
  }

  private fun onSkipClicked() {
    tracker.trackEvent(PhoneNumberEntrySkippedEvent())
    finish()
  }

  private fun onEditorDone() {
    requestCode()
  }

  private fun onRequestCodeClicked() {
    requestCode()
  }

  private fun requestCode() {
    // The keyboard is hidden before validation, so it also closes when the input is invalid.
    binding.submitButton.hideKeyboard()

    if (validatePhoneInput()) {
      // Voice only when the second option is checked; in every other case, including when neither
      // is checked, text is used.
      val verifyBy = if (binding.secondRadioButton.isChecked) VerifyBy.VOICE else VerifyBy.TEXT
      val request = AddPhoneNumberRequest(
          phoneNumber = binding.phoneField.strippedValue,
          verifyBy = verifyBy
      )
      viewModel.requestCode(request)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any other result, such as a cancel, leaves this screen open so the user can try again or
    // skip.
    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
      setResult(Activity.RESULT_OK)
      // RESULT_OK is set before finish so that it reaches this screen's own caller.
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = PhoneEntryBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    if (showSkipButton) {
      binding.skipButton.setOnClickListener(DebouncedClickListener {
        onSkipClicked()
      })
      binding.skipButton.makeVisible()
    }

    // These observers are bound to this activity's lifecycle, so the handlers run only while it is
    // active.
    viewModel.loading.observeLoadingIndicator(this, binding.footer.loadingIndicator)
    viewModel.codeResult.observe(this) { navigateToPinEntry(it) }
    viewModel.error.observe(this) { handleRequestCodeResponse(it) }

    binding.submitButton.setOnClickListener(DebouncedClickListener {
      onRequestCodeClicked()
    })
    // Links in the terms notice open in WebActivity through openTermsLink.
    binding.errorText.setHtmlWithLinks(getString(TextIds.termsNotice)) { openTermsLink(it) }

    binding.phoneField.setOnEditorActionListener(createDoneActionListener { onEditorDone() })
    binding.phoneField.textInputEditText.requestFocus()

    // Keep the two verification options mutually exclusive
    binding.secondRadioButton.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
      if (isChecked) {
        // Checking one option unchecks the other, which keeps the voice/text choice in requestCode
        // unambiguous.
        binding.firstRadioButton.isChecked = false
      }
    }
    binding.firstRadioButton.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
      if (isChecked) {
        binding.secondRadioButton.isChecked = false
      }
    }
  }

  private fun validatePhoneInput(): Boolean {
    // Clears any earlier error and scrolls to the first invalid field before the validity check
    // gives the result.
    binding.phoneField.resetError()
    repository.scrollToFirstInvalid(binding.phoneField)
    return binding.phoneField.isValid()
  }

  private fun openTermsLink(span: URLSpan) {
    val url = span.url
    startActivity(WebActivity.createIntent(this, url))
  }

  companion object IntentFactory {
    private const val SHOW_SKIP_KEY = "SHOW_SKIP_KEY"
    private const val REQUEST_CODE = 546

    /**
     * showSkip defaults to false, so callers must opt in to the skip button.
     */
    fun createIntent(context: Context, showSkip: Boolean = false): Intent {
      val intent = Intent(context, AddPhoneNumberActivity::class.java)
      intent.putExtra(SHOW_SKIP_KEY, showSkip)
      return intent
    }
  }
}
