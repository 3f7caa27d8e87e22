/*
 * Shows a bottom sheet for one charity that lets the user donate a fixed dollar amount, choose
 * round-up, remove an existing donation or decline. The charity and editing flag come from the
 * arguments bundle built by newInstance, and lazy fields read them on first use. Button clicks
 * call the activity-scoped CharityViewModel, and its result LiveData drives the sheet: when a
 * donation or removal result arrives, the fragment clears it and dismisses itself. Which views are
 * visible is decided in onActivityCreated, from the charity's giving dates and from the editing
 * flag.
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
import app.api.withNbsp
import app.ui.binding.ButtonPanelBinding
import com.cynolix.api.models.Donation
import com.cynolix.charity.Charity
import com.cynolix.view.BaseBottomSheetDialogFragment
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Bottom sheet offering donation options for a charity.
 */
class CharityFragment : BaseBottomSheetDialogFragment()
{
    /**
     * Values travel through the arguments Bundle rather than constructor parameters, so they are
     * still there when the system recreates the fragment with its no-argument constructor.
     */
    companion object
    {
        /**
         * Creates a new instance of this.
         */
        fun newInstance(charity: Charity, isEditing: Boolean): CharityFragment
        {
            val fragment = CharityFragment()
            val bundle = Bundle()
            bundle.putParcelable(CHARITY_KEY, charity)
            bundle.putBoolean(IS_EDITING_KEY, isEditing)
            fragment.arguments = bundle

            return fragment
        }

        private const val CHARITY_KEY = "CHARITY_KEY"
        private const val IS_EDITING_KEY = "IS_EDITING_KEY"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if used outside
     * that window.
     */
    private var binding: ButtonPanelBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Built on first use from the charity argument and passed to the base sheet through
     * getSheetConfig.
     */
    private val eventInfo: CharityRoundUp by lazy { createEventInfo() }
    /**
     * Scoped to the activity, so its result LiveData keeps the last value across sheet instances;
     * this is why each handler clears the value after using it.
     */
    private val charityViewModel: CharityViewModel by activityViewModel()
    /**
     * Throws unless the fragment was created through newInstance, because both the bundle and the
     * charity must be present.
     */
    private val charity by lazy { requireArguments().getParcelable<Charity>(CHARITY_KEY)!! }
    private val isEditing by lazy { requireArguments().getBoolean(IS_EDITING_KEY, false) }

    private val roundUpPreferences: RoundUpPreferences by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = ButtonPanelBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override fun getSheetConfig(): CharityRoundUp
    {
        return eventInfo
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        charityViewModel.loading.observeLoadingIndicator(viewLifecycleOwner, requireBinding.includedBar.loadingIndicator)
        charityViewModel.donationResultLive.observe(viewLifecycleOwner) { onDonationSuccess(it) }
        charityViewModel.removeResultLive.observe(viewLifecycleOwner) { onRemoveDone(it) }
        // Recorded as soon as the sheet's view is set up, before the user picks any option.
        roundUpPreferences.setRoundUpShown(true)

        // A charity with no month of giving hides the whole container; otherwise the subtitle
        // shows only the month name, for example March.
        charity.monthOfGiving?.let { giving ->
            requireBinding.subtitle.setText(charityViewModel.formatMonth(giving.startDate))
        } ?: requireBinding.container.makeGone()

        // Without a day of giving the content area is hidden; otherwise the title shows Today,
        // Tomorrow or text such as March 21st, passed through withNbsp.
        charity.dayOfGiving?.let { giving ->
            requireBinding.title.text = charityViewModel.formatEventDate(
                requireContext(), giving.startDate).withNbsp()
        } ?: requireBinding.content.makeGone()

        requireBinding.caption.setText(charity.charityName)
        if (charity.isDayOfGiving) {
            requireBinding.message.makeVisible()
        }

        // In editing mode the remove button takes the place of the no-thanks button.
        if (isEditing) {
            requireBinding.primaryButton.makeVisible()
            requireBinding.secondaryButton.makeGone()
        }

        // Confirm, cancel and close donate 1, 3 and 5 dollars respectively, tertiary chooses
        // round-up, primary removes the donation and secondary only dismisses.
        requireBinding.tertiaryButton.setOnClickListener(::onRoundUpClick)
        requireBinding.confirmButton.setOnClickListener(::onDonate1Click)
        requireBinding.cancelButton.setOnClickListener(::onDonate3Click)
        requireBinding.closeButton.setOnClickListener(::onDonate5Click)
        requireBinding.primaryButton.setOnClickListener(::onRemoveClick)
        requireBinding.secondaryButton.setOnClickListener(::onNoThanksClick)
    }

    /**
     * Also runs for failures, because the view model posts a SimpleApiException into the same
     * LiveData, and showApiError receives either kind. A null value means the result was already
     * handled. Clearing it first stops the next sheet that observes the activity-scoped LiveData
     * from handling it and dismissing again.
     */
    private fun onDonationSuccess(response: ApiResult?)
    {
        response ?: return
        charityViewModel.clearDonationResult()
        showApiError(response)
        dismiss()
    }

    /**
     * Dismisses after a successful or a failed removal alike; a null value means the result was
     * already handled.
     */
    private fun onRemoveDone(response: ApiResult?)
    {
        response ?: return
        charityViewModel.clearRemoveResult()
        dismiss()
    }

    private fun onDonate3Click(view: View)
    {
        charityViewModel.donate(Donation(BigDecimal(3), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onDonate5Click(view: View)
    {
        charityViewModel.donate(Donation(BigDecimal(5), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun onRemoveClick(view: View)
    {
        charityViewModel.removeDonation()
    }

    private fun onNoThanksClick(view: View)
    {
        dismiss()
    }

    /**
     * Round-up sends a zero amount; the ROUND_UP type, not the amount, carries the choice.
     */
    private fun onRoundUpClick(view: View)
    {
        charityViewModel.donate(Donation(BigDecimal.ZERO, Donation.Type.ROUND_UP))
    }

    private fun onDonate1Click(view: View)
    {
        charityViewModel.donate(Donation(BigDecimal(1), Donation.Type.DOLLAR_AMOUNT))
    }

    private fun createEventInfo(): CharityRoundUp
    {
        return CharityRoundUp(charity.eventName, charity.charityName)
    }
}
