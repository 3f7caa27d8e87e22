/*
 * Shows a bottom sheet about a customer appreciation event passed in through the fragment
 * arguments, with text that depends on whether the current user is authenticated. newInstance
 * stores the event as a Parcelable, and it is read lazily on first use. The observed user drives
 * bindUser once the view exists. The host activity must implement the listener interface, which is
 * told when the button closes the sheet.
 */
package app.marketing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.account.CurrentUserViewModel
import app.analytics.DefaultSheetConfig
import app.res.ResourceIds
import app.ui.binding.ItemSummaryBinding

import com.cynolix.authentication.User
import com.cynolix.view.BaseBottomSheetDialogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerAppreciationFragment: BaseBottomSheetDialogFragment() {

    interface CustomerAppreciationFragmentListener {
        fun onCustomerAppreciationDismissed()
    }

    companion object {
        private const val CUSTOMER_APPRECIATION_EVENT = "CUSTOMER_APPRECIATION_EVENT"

        fun newInstance(customerAppreciationEvent: CustomerAppreciationEvent) : CustomerAppreciationFragment {
            val fragment = CustomerAppreciationFragment()

            val bundle = Bundle()
            bundle.putParcelable(CUSTOMER_APPRECIATION_EVENT, customerAppreciationEvent)
            fragment.arguments = bundle

            return fragment
        }


        private fun CustomerAppreciationFragment.readEvent(): CustomerAppreciationEvent {
            // Throws if the arguments are missing or lack the event, so the fragment should only
            // be created through newInstance.
            return requireArguments().getParcelable<CustomerAppreciationEvent>(CUSTOMER_APPRECIATION_EVENT)!!
        }
    }

    private val appreciationEvent by lazy { readEvent() }

    private var listener: CustomerAppreciationFragmentListener? = null

    private val currentUserViewModel: CurrentUserViewModel by viewModel()

    private val trackingScreen = DefaultSheetConfig()

    private var binding: ItemSummaryBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemSummaryBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Cleared before detaching so the sheet keeps no reference to the activity.
        listener = null

        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Rebinds on every user emission, so a login or logout while the sheet is open swaps the
        // description text.
        currentUserViewModel.user.observe(viewLifecycleOwner) { user ->
            bindUser(user)
        }
    }

    private fun bindUser(user: User) {
        requireBinding.summaryHeaderText.setText(appreciationEvent.introBanner)
        requireBinding.summaryLabelText.setText(appreciationEvent.introTitle)

        // Guests see the separate guest description instead of the authenticated one.
        if (user.authenticated) {
            requireBinding.summaryValueText.setText(appreciationEvent.introDescription)
        } else {
            requireBinding.summaryValueText.setText(appreciationEvent.introDescriptionGuest)
        }

        // The button keeps its layout label unless the event is over.
        if (appreciationEvent.isOver) {
            requireBinding.summaryButton.setText(getString(ResourceIds.eventOverActionLabel))
        }

        requireBinding.summaryButton.setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(v: View) {
        // Notifies the listener before dismissing, while the listener is still attached.
        listener?.onCustomerAppreciationDismissed()
        dismiss()
    }

    override fun getSheetConfig() = trackingScreen

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if there is no activity or the activity does not implement the listener
        // interface.
        listener = activity as CustomerAppreciationFragmentListener
    }
}
