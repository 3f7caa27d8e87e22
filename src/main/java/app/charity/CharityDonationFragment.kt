/*
 * Shows a bottom sheet with donation choices for one charity and sends the chosen one to the
 * activity-scoped CharityViewModel. The charity and the editing flag are read lazily from the
 * arguments bundle that newInstance builds, so the sheet fails if it is created without that
 * bundle. Once the view exists, the sheet binds the buttons, observes the view model's donation
 * and removal results, and dismisses itself when a non-null result arrives. In editing mode the
 * remove button replaces the no-thanks button.
 */
package app.charity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.CharityRoundUp
import app.api.ApiResult
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.ui.binding.ButtonGridBinding
import com.cynolix.api.models.Donation
import com.cynolix.charity.Charity
import com.cynolix.view.BaseBottomSheetDialogFragment
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CharityDonationFragment : BaseBottomSheetDialogFragment() {

    companion object {

        fun newInstance(
            charity: Charity,
            isEditing: Boolean,
        ): CharityDonationFragment {
            val fragment = CharityDonationFragment()
            fragment.arguments =
                Bundle().apply {
                    putParcelable(CHARITY_KEY, charity)
                    putBoolean(IS_EDITING_KEY, isEditing)
                }
            return fragment
        }

        private const val CHARITY_KEY = "CHARITY_KEY"
        private const val IS_EDITING_KEY = "IS_EDITING_KEY"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: ButtonGridBinding? = null

    /**
     * Built on first use, which reads the charity and therefore the arguments, so getSheetConfig
     * must not run before the arguments are set.
     */
    private val donationDetails: CharityRoundUp by lazy {
        createDonationDetails()
    }
    /**
     * Scoped to the activity, so its results and loading state are shared with the activity and
     * outlive this sheet.
     */
    private val donationViewModel: CharityViewModel by activityViewModel()
    private val charity: Charity by lazy {
        readCharity()
    }
    private val analytics: RoundUpPreferences by inject()
    private val isEditing: Boolean by lazy {
        readIsEditing()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ButtonGridBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun requireBinding(): ButtonGridBinding {
        return binding!!
    }

    override fun getSheetConfig(): CharityRoundUp {
        return donationDetails
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These observers use viewLifecycleOwner, so they stop with the view and never reach a
        // binding that has been cleared.
        donationViewModel.loading.observeLoadingIndicator(
            viewLifecycleOwner,
            requireBinding().footer.loadingIndicator,
        )
        donationViewModel.donationResultLive.observe(viewLifecycleOwner) { response ->
            onDonationResponse(response)
        }
        donationViewModel.removeResultLive.observe(viewLifecycleOwner) { response ->
            onRemovalResponse(response)
        }
        // Recorded each time the view is set up, including after the view is recreated.
        analytics.setRoundUpShown(true)
        requireBinding().titleView.text = charity.charityName
        // Editing shows the remove button and hides the no-thanks button; otherwise the layout's
        // own visibility is kept.
        if (isEditing) {
            requireBinding().firstButton.makeVisible()
            requireBinding().thirdButton.makeGone()
        }
        // The fifth button is round-up, the fourth gives 1, the sixth gives 3 and the second gives
        // 5. The first button removes the donation and the third dismisses the sheet.
        requireBinding().fifthButton.setOnClickListener(::onRoundUpClick)
        requireBinding().fourthButton.setOnClickListener(::onOneDollarClick)
        requireBinding().sixthButton.setOnClickListener(::onThreeDollarClick)
        requireBinding().secondButton.setOnClickListener(::onFiveDollarClick)
        requireBinding().firstButton.setOnClickListener(::onRemoveDonationClick)
        requireBinding().thirdButton.setOnClickListener(::onNoThanksClick)
    }

    private fun readCharity(): Charity {
        // Throws if the bundle lacks the charity, which newInstance always puts.
        return requireArguments().getParcelable<Charity>(CHARITY_KEY)!!
    }

    private fun readIsEditing(): Boolean {
        return requireArguments().getBoolean(IS_EDITING_KEY, false)
    }

    private fun createDonationDetails(): CharityRoundUp {
        return CharityRoundUp(
            activeEvent = charity.eventName,
            charityName = charity.charityName,
        )
    }

    private fun onDonationResponse(response: ApiResult?) {
        // Null values are skipped. A real result is first cleared on the shared view model, then
        // any error is shown and the sheet closes.
        response ?: return
        donationViewModel.clearDonationResult()
        showApiError(response)
        dismiss()
    }

    private fun onRemovalResponse(response: ApiResult?) {
        response ?: return
        donationViewModel.clearRemoveResult()
        dismiss()
    }

    private fun onRemoveDonationClick(view: View) {
        donationViewModel.removeDonation()
    }

    private fun onNoThanksClick(view: View) {
        dismiss()
    }

    private fun onRoundUpClick(view: View) {
        // Round-up sends a zero amount; the ROUND_UP type, not the amount, marks this choice.
        donationViewModel.donate(Donation(BigDecimal.ZERO, Donation.Type.ROUND_UP))
    }

    private fun onOneDollarClick(view: View) {
        donationViewModel.donate(Donation(BigDecimal(1), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onThreeDollarClick(view: View) {
        donationViewModel.donate(Donation(BigDecimal(3), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onFiveDollarClick(view: View) {
        donationViewModel.donate(Donation(BigDecimal(5), Donation.Type.DOLLAR_AMOUNT))
    }
}
