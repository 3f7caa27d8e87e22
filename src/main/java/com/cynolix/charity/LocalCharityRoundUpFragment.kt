/*
 * Shows a bottom sheet that offers a round-up or a fixed 1, 3 or 5 dollar donation to the charity
 * passed in its arguments, or removal of an existing donation when opened in editing mode. Button
 * clicks go to a CharityViewModel resolved through the hosting activity, and the fragment observes
 * that model's donation and removal states. When either state yields a non-null result, the
 * fragment clears it and closes. Arguments must be supplied through newInstance, since the charity
 * and editing flag are read lazily from the same keys. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.cynolix.charity

import analytics.ScreenView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.button.MaterialButton
import com.cynolix.api.models.Donation
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import common.ApiResult
import common.bindLoadingIndicator
import common.hide
import common.show
import databinding.LocalCharityRoundUpBinding
import java.math.BigDecimal

class LocalCharityRoundUpFragment : ExpandedBottomSheet() {
    private var binding: LocalCharityRoundUpBinding? = null
    /**
     * This throws if read before onCreateView or after onDestroyView, because binding is null
     * outside that span.
     */
    val requireBinding: LocalCharityRoundUpBinding get() = binding!!

    /**
     * Building the screen view reads charity, so its first access needs the arguments to be
     * present.
     */
    override val screenView: ScreenView by lazy {
        ScreenView(
            charity.eventName,
            charity.charityName
        )
    }

    // Shared with the hosting activity
    private val charityViewModel: CharityViewModel by lazy {
        qb.a_2.a(this, CharityViewModel::class, null, { activity as ViewModelStoreOwner }, null) as CharityViewModel
    }

    private val charity: Charity by lazy {
        // The non-null assertion throws if the fragment was created without newInstance or with a
        // null charity.
        requireArguments().getParcelable<Charity>("CHARITY_KEY")!!
    }

    private val isEditing: Boolean by lazy {
        // A missing flag counts as not editing, which keeps the no-thanks path.
        requireArguments().getBoolean("IS_EDITING_KEY", false)
    }

    private val tracker: CharityRepository by lazy {
        ob.a_2.a(this).d().e(CharityRepository::class, null, null) as CharityRepository
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        charityViewModel.isLoading.bindLoadingIndicator(
            viewLifecycleOwner,
            requireBinding.loadingIndicatorLayout.loadingIndicator
        )
        charityViewModel.donationState.h(viewLifecycleOwner) { handleDonationResult(it) }
        charityViewModel.removalState.h(viewLifecycleOwner) { handleRemovalResult(it) }

        // The prompt is marked as shown as soon as the view is set up, before any button is
        // pressed, so just opening the sheet counts.
        tracker.setPromptShown(true)

        requireView().findViewById<TextView>(R.id.tv_charity_name).text =
            charity.charityName

        // Only in editing mode does this code reveal the remove button and hide no-thanks;
        // otherwise their visibility is left as the layout defines it.
        if (isEditing) {
            requireView().findViewById<MaterialButton>(R.id.charityRemoveDonationButton).show()
            requireView().findViewById<MaterialButton>(R.id.noThanksButton).hide()
        }
        requireView().findViewById<MaterialButton>(R.id.button_round_up).setOnClickListener {
            // Round-up sends a zero amount with the ROUND_UP type, while the fixed buttons send 1,
            // 3 or 5 with DOLLAR_AMOUNT.
            charityViewModel.applyDonation(Donation(BigDecimal.ZERO, Donation.Type.ROUND_UP))
        }
        requireView().findViewById<MaterialButton>(R.id.button_donate_1).setOnClickListener {
            charityViewModel.applyDonation(Donation(BigDecimal(1), Donation.Type.DOLLAR_AMOUNT))
        }
        requireView().findViewById<MaterialButton>(R.id.button_donate_3).setOnClickListener {
            charityViewModel.applyDonation(Donation(BigDecimal(3), Donation.Type.DOLLAR_AMOUNT))
        }
        requireView().findViewById<MaterialButton>(R.id.button_donate_5).setOnClickListener {
            charityViewModel.applyDonation(Donation(BigDecimal(5), Donation.Type.DOLLAR_AMOUNT))
        }
        requireView().findViewById<MaterialButton>(R.id.charityRemoveDonationButton).setOnClickListener {
            charityViewModel.removeDonation()
        }
        requireView().findViewById<MaterialButton>(R.id.noThanksButton).setOnClickListener {
            close()
        }
    }

    private fun handleDonationResult(result: ApiResult?) {
        // Null is what clearDonationState writes, so it is treated as having no result to act on.
        if (result == null) return

        // Because the model is reached through the activity, clearing before closing keeps another
        // observer of that same instance from acting on this result again.
        charityViewModel.clearDonationState()

        // Both success and failure results are passed to sendEvent; the removal path sends no
        // event before closing.
        sendEvent(result)
        close()
    }

    private fun handleRemovalResult(result: ApiResult?) {
        if (result == null) return

        charityViewModel.clearRemovalState()

        close()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root is not attached to the container here; it is only returned as the
        // fragment's view.
        binding = LocalCharityRoundUpBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here makes requireBinding fail rather than reach views that belong
        // to a destroyed view hierarchy.
        binding = null
    }

    companion object {
        /**
         * The keys written here must match the ones the lazy charity and isEditing properties
         * read.
         */
        fun newInstance(
            charity: Charity,
            isEditing: Boolean
        ): LocalCharityRoundUpFragment {
            val fragment = LocalCharityRoundUpFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("CHARITY_KEY", charity)
                putBoolean("IS_EDITING_KEY", isEditing)
            }
            return fragment
        }
    }
}
