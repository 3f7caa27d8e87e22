/*
 * Bottom sheet that offers a round-up or fixed-dollar donation to a charity, or lets the user
 * remove a donation when editing. The charity and the edit flag come lazily from the arguments
 * that newInstance stores. Once the activity is created, the sheet fills in the giving dates, the
 * name and the buttons. Clicks go to a view model shared with the activity, whose donation and
 * removal LiveData are observed here. Any non-null result clears that state and closes the sheet.
 * The binding is valid only between onCreateView and onDestroyView.
 */
package com.cynolix.charity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.ScreenView
import com.cynolix.api.models.Donation
import com.cynolix.view.ExpandedBottomSheet
import util.ApiResult
import util.LoadingIndicatorBinder
import util.PhoneNumbers
import util.ViewVisibility
import java.math.BigDecimal
import databinding.CharityRoundUpBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CharityRoundUpFragment : ExpandedBottomSheet() {
    /**
     * This reads charity, so the arguments must already hold a charity when the screen view is
     * first used.
     */
    override val screenView: ScreenView by lazy { ScreenView(charity.eventName, charity.charityName) }
    private val viewModel by sharedViewModel<CharityViewModel>()

    private val charity: Charity by lazy {
        // The !! throws if the fragment was built without newInstance or without a charity in its
        // arguments.
        requireArguments().getParcelable<Charity>(CharityRoundUpFragment.CHARITY_KEY)!!
    }

    private val isEditing: Boolean by lazy {
        requireArguments().getBoolean(CharityRoundUpFragment.IS_EDITING_KEY, false)
    }

    private val helper: CharityRepository by inject()
    private var _binding: CharityRoundUpBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has set _binding back to null.
     */
    private val binding get() = _binding!!

    companion object {
        private const val CHARITY_KEY = "CHARITY_KEY"
        private const val IS_EDITING_KEY = "IS_EDITING_KEY"

        /**
         * Putting the values in the arguments Bundle lets them survive when the fragment is
         * recreated.
         */
        fun newInstance(charity: Charity, isEditing: Boolean): CharityRoundUpFragment {
            val bundle = Bundle()
            bundle.putParcelable(CHARITY_KEY, charity)
            bundle.putBoolean(IS_EDITING_KEY, isEditing)
            val fragment = CharityRoundUpFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CharityRoundUpBinding.inflate(inflater, container, false)
                .also { _binding = it }
            .root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        LoadingIndicatorBinder.bind(
            viewModel.getLoading(),
            viewLifecycleOwner,
            binding.loadingIndicatorLayout.loadingIndicator
        )
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // not when the fragment is.
        viewModel.donationState.observe(viewLifecycleOwner, ::observeDonation)
        viewModel.removalState.observe(viewLifecycleOwner, ::observeReset)

        // Records through the repository that the round-up sheet was shown; this runs every time
        // the view is set up.
        helper.setRoundUpShown(true)
        // If monthOfGiving is null, the let yields null and the elvis hides the container; setText
        // returns Unit, which is non-null, so hide is skipped otherwise.
        charity.monthOfGiving?.let {
            binding.monthOfGivingDate.setText(viewModel.formatMonthName(it.startDate))
        } ?: ViewVisibility.hide(binding.monthOfGivingContainer)

        charity.dayOfGiving?.let {
            binding.dayOfGivingDate.setText(
                PhoneNumbers.format(viewModel.formatDisplayDate(requireContext(), it.startDate))
            )
        } ?: ViewVisibility.hide(binding.charityDayOfGivingContainer)

        binding.charityName.setText(charity.charityName)

        if (charity.isDayOfGiving) {
            ViewVisibility.show(binding.percentDonated)
        }

        // In edit mode the remove button replaces the no-thanks button.
        if (isEditing) {
            ViewVisibility.show(binding.charityRemoveDonationButton)
            ViewVisibility.hide(binding.charityNoThanksButton)
        }

        binding.roundUpButton.setOnClickListener(::onRoundUpClicked)
        binding.oneDollarButton.setOnClickListener(::onOneDollarClicked)
        binding.threeDollarButton.setOnClickListener(::onThreeDollarClicked)
        binding.fiveDollarsButton.setOnClickListener(::onFiveDollarClicked)
        binding.charityRemoveDonationButton.setOnClickListener(::onRemoveClicked)
        binding.charityNoThanksButton.setOnClickListener(::onDismissClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The view model is shared and LiveData replays its last value to new observers, so the state
     * is cleared before dismissing to keep a later sheet from closing at once.
     */
    private fun observeDonation(result: ApiResult?) {
        result?.let {
            viewModel.clearDonationState()
            sendEvent(it)
            dismiss()
        }
    }

    private fun observeReset(result: ApiResult?) {
        result?.let {
            viewModel.clearRemovalState()
            dismiss()
        }
    }

    private fun onRoundUpClicked(view: View) {
        // For a round-up the amount is zero; the type, not the amount, marks it as a round-up.
        viewModel.applyDonation(Donation(BigDecimal.ZERO, Donation.Type.ROUND_UP))
    }

    private fun onOneDollarClicked(view: View) {
        viewModel.applyDonation(Donation(BigDecimal(1), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onThreeDollarClicked(view: View) {
        viewModel.applyDonation(Donation(BigDecimal(3), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onFiveDollarClicked(view: View) {
        viewModel.applyDonation(Donation(BigDecimal(5), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onRemoveClicked(view: View) {
        viewModel.removeDonation()
    }

    /**
     * No-thanks only closes the sheet and sends nothing to the view model.
     */
    private fun onDismissClicked(view: View) {
        dismiss()
    }

}
