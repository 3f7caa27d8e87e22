/*
 * Shows the start screen for a catering order. When the screen is created it asks the shared
 * availability view model to check delivery and shows a loading indicator while that runs. Each
 * time availability is emitted, a delivery notice is shown or hidden based on injected flags. The
 * find-store button opens store search for pickup under catering navigation.
 */
package com.cynolix.catering

import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.app.BaseFragment
import com.cynolix.delivery.DeliveryAvailabilityFlags
import com.cynolix.main.DeliveryAvailabilityViewModel
import com.cynolix.main.MainNavigationType
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.StoreSearchActivity
import databinding.FragmentStartCateringBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.ClickListenerAdapter
import util.bindLoadingIndicator
import util.hide
import util.show

class StartCateringFragment : BaseFragment() {
    private var binding: FragmentStartCateringBinding? = null
    private val analyticsScreen = AnalyticsScreen()

    private val deliveryAvailabilityLazy = inject<DeliveryAvailabilityFlags>()
    /**
     * The view model is scoped to the host activity, so other fragments in the same activity share
     * this availability and loading state.
     */
    private val viewModelLazy = sharedViewModel<DeliveryAvailabilityViewModel>()

    private val deliveryAvailability by deliveryAvailabilityLazy
    private val availabilityViewModel by viewModelLazy

    fun getBinding(): FragmentStartCateringBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartCateringBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getScreenState(): AnalyticsScreen {
        return analyticsScreen
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        availabilityViewModel.checkDeliveryAvailability()
        availabilityViewModel.getLoading()
            .bindLoadingIndicator(
                viewLifecycleOwner,
                binding!!.loadingIndicatorLayout.loadingIndicator
            )

        // The emitted value is ignored. Visibility is read from the injected flags, so the
        // emission only acts as a trigger. Because the observer is tied to viewLifecycleOwner, the
        // binding is non-null whenever it runs.
        availabilityViewModel.getAvailability().observe(viewLifecycleOwner) {
            updateMessageVisibility()
        }

        binding!!.findStoreButton.setOnClickListener(ClickListenerAdapter {
            openStoreSearch()
        })
    }

    private fun updateMessageVisibility() {
        // The notice appears only when delivery is enabled but currently unavailable. For example,
        // enabled true and available false shows both views, and every other combination hides
        // them.
        if (!deliveryAvailability.isDeliveryAvailable() && deliveryAvailability.isDeliveryEnabled()) {
            binding!!.beforeYouStart.show()
            binding!!.deliveryMessage.show()
        } else {
            binding!!.beforeYouStart.hide()
            binding!!.deliveryMessage.hide()
        }
    }

    /**
     * Starts the search as a new activity, so this fragment stays underneath it in the back stack.
     */
    private fun openStoreSearch() {
        startActivity(
            StoreSearchActivity.Companion.createIntent(
                requireContext(),
                OrderType.PICKUP,
                MainNavigationType.CATERING
            )
        )
    }

    companion object {
        fun newInstance(): StartCateringFragment {
            val fragment = StartCateringFragment()
            return fragment

        }
    }
}
