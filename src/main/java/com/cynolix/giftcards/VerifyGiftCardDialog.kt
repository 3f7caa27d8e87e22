/*
 * Lets the user enter a gift card number in a bottom sheet and have the view model verify it. The
 * keyboard action and the apply button both go through applyGiftCard, which strips spaces, rejects
 * codes already applied and otherwise starts verification. The verify result comes back through
 * handleVerifyGiftCardResponse, which dismisses the sheet on success or shows an error on the
 * input. The applied list is refreshed from the view model's giftCards stream.
 */
package com.cynolix.giftcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import databinding.DialogVerifyGiftCardBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.VerifyGiftCardScreen
import util.ApiResult
import util.ClickListenerAdapter
import util.bindTo
import util.imeActionListener
import util.showSoftKeyboard

class VerifyGiftCardDialog : ExpandedBottomSheet() {

  private val viewModel: GiftCardViewModel by viewModel()
  private var _binding: DialogVerifyGiftCardBinding? = null
  /**
   * Reading this before onCreateView or after onDestroyView throws, since _binding is null then.
   */
  val binding: DialogVerifyGiftCardBinding get() = _binding!!
  override val screen = VerifyGiftCardScreen()

  private var appliedGiftCards: List<GiftCard> = emptyList()
    set(value) {
      field = value
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.BottomSheetWithKeyboard)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = DialogVerifyGiftCardBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    viewModel.isLoading().bindTo(this, binding.loadingIndicatorLayout.loadingIndicator)

    viewModel.verifyResult.observe(this) { handleVerifyGiftCardResponse(it) }

    viewModel.giftCards.observe(this) { appliedGiftCards = it }

    binding.giftCardNumberInput.setOnEditorActionListener(imeActionListener {
      applyGiftCard()
    })

    binding.applyButton.setOnClickListener(ClickListenerAdapter { applyGiftCard() })

    binding.giftCardNumberInput.textInputEditText.addTextChangedListener(GiftCardNumberTextWatcher(binding.giftCardNumberInput.textInputEditText))
    binding.giftCardNumberInput.textInputEditText.showSoftKeyboard()
  }

  private fun applyGiftCard() {
    binding.giftCardNumberInput.validate()
    if (binding.giftCardNumberInput.isValid()) {
      // The entered number may contain grouping spaces
      val code = binding.giftCardNumberInput.text.replace(" ", "")
      // For example, "1234 5678" becomes "12345678"; if an applied card has that code, the error
      // shows and no verification request is sent.
      if (appliedGiftCards.any { giftCard -> giftCard.code == code }) {
        showError(getString(R.string.gift_card_already_applied))
      } else {
        viewModel.verifyGiftCard(requireActivity(), code)
      }
    }
  }

  private fun handleVerifyGiftCardResponse(result: ApiResult?) {
    // A null result returns early without calling resetVerifyResult, while true and false both
    // reset after handling.
    when (result?.success) {
      true -> {
        dismiss()
      }
      false -> {
        // Details are joined with ", ", and an empty error list gives a blank string, so the
        // generic failure text is shown instead.
        val errorMessage = result.errors.joinToString { it.detail }
        showError(
          if (errorMessage.isNotBlank()) errorMessage else getString(R.string.validate_gift_card_failure)
        )
      }
      else -> return
    }
    viewModel.resetVerifyResult()
  }

  private fun showError(error: String) {
    binding.giftCardNumberInput.error = error
  }

  companion object
}
