/*
 * Bottom-sheet dialog that takes a gift-card number, formats it as it is typed, and submits it to
 * GiftCardViewModel from either the keyboard done action or the button. Observers are attached in
 * onActivityCreated. The stored card list arriving from the view model is cached, so a number
 * already saved is rejected locally. A successful result dismisses the sheet, and a failure shows
 * the error messages on the input field. Each handled result is cleared in the view model
 * afterwards.
 */
package app.giftcards

import app.analytics.VerifyGiftCard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.createDoneActionListener
import app.api.focusAndShowKeyboard
import app.api.observeLoadingIndicator
import com.cynolix.view.BaseBottomSheetDialogFragment
import app.ui.binding.FormFieldBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class GiftCardFragment : BaseBottomSheetDialogFragment() {

    //region ==================== Fields ====================

    private var _binding: FormFieldBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws
     * because of the !! on null.
     */
    val binding: FormFieldBinding get() = _binding!!

    override fun getSheetConfig(): VerifyGiftCard = VerifyGiftCard()

    private val giftCardViewModel by viewModel<GiftCardViewModel>()
    /**
     * Empty until the view model's first emission. A submit before then skips the duplicate check.
     */
    private var giftCards: List<GiftCard2> = listOf()

    //endregion

    //region ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FormFieldBinding.inflate(inflater, container, false)
        .apply { _binding = this }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        giftCardViewModel.loading.observeLoadingIndicator(this, binding.header.frameLayout)
        giftCardViewModel.cardResult.observe(this, ::handleApiResponse)
        giftCardViewModel.giftCards.observe(this) { cards ->
            giftCards = cards
        }

        binding.inputField.setOnEditorActionListener(createDoneActionListener {
            submitCardNumber()
        })

        binding.submitButton.setOnClickListener(DebouncedClickListener {
            submitCardNumber()
        })

        binding.inputField.textInputEditText.addTextChangedListener(
            CardNumberTextWatcher(binding.inputField.textInputEditText)
        )

        binding.inputField.textInputEditText.focusAndShowKeyboard()
    }

    //endregion

    //region ==================== Private ====================

    private fun handleApiResponse(apiResponse: ApiResult?) {
        if (apiResponse != null) {
            when (apiResponse.isSuccess()) {
                true -> {
                    dismiss()
                    // Resetting to null stops the same result being handled again. This method
                    // ignores null.
                    giftCardViewModel.clearResult()
                }
                false -> {
                    // Details are joined with the default ", " separator. An empty list or blank
                    // details give "", so the generic add-error string is shown instead.
                    val errors = apiResponse.errors
                        .joinToString { it.detail }
                        .ifBlank { getString(R.string.giftCardAddError) }
                    showError(errors)
                    giftCardViewModel.clearResult()
                }
            }
        }
    }

    private fun showError(errorMessage: String) {
        binding.inputField.error = errorMessage
    }

    private fun submitCardNumber() {
        binding.inputField.validate()
        if (binding.inputField.isValid) {
            // Removes the spaces the text watcher inserted, so "1234 5678" becomes "12345678" for
            // both the duplicate check and the request.
            val cardNumber = binding.inputField.text.replace(" ", "")

            // Exact match against stored numbers, which are compared without spaces.
            if (giftCards.find { it.number == cardNumber } != null) {
                // Do not readd the same card
                showError(getString(R.string.giftCardAlreadyAdded))
            } else {
                giftCardViewModel.redeemCard(requireActivity(), cardNumber)
            }
        }
    }

    //endregion

    companion object

}
