/*
 * Shows a loyalty points screen that switches between a guest sign-in card and a signed-in summary
 * with an animated balance, next-reward caption and barcode card. Around that summary it adds
 * customer appreciation, fan hub, generic marketing, SydaNix, group order and complete-profile
 * cards. Every data source is an activity-scoped view model observed with the view lifecycle
 * owner, and each callback caches its value in a field before calling a bind method. Cards that
 * depend on several sources are rebuilt from the cached fields on every relevant callback, so
 * arrival order does not matter. All view access goes through binding, which is only valid between
 * onCreateView and onDestroyView.
 */
package com.cynolix.points

import app.analytics.MarketingEventActionFailedEvent
import app.analytics.MarketingEventActionTappedEvent
import app.analytics.PointsHistory
import app.analytics.Points
import app.analytics.SignInEvent
import app.analytics.SignUpEvent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseMessageFragment
import com.cynolix.R
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.authentication.SignInActivity
import com.cynolix.authentication.SignUpActivity
import com.cynolix.authentication.User
import com.cynolix.groupOrder.GroupOrderDetailsActivity
import com.cynolix.marketing.ClaimPrizesActivity
import com.cynolix.marketing.FanHubWebActivity
import com.cynolix.profile.EditAccountActivity
import com.cynolix.profile.LoyaltyBarcodeActivity
import com.cynolix.sydaNix.SavedOfferActivity
import com.cynolix.view.LifecycleAwareIntAnimator
import com.cynolix.web.WebActivity
import app.ui.binding.DetailScreenBinding2
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.isOrderCutoffPassed
import app.marketing.CustomerAppreciationEvent
import app.marketing.CustomerAppreciationViewModel
import app.marketing.FanHubEvent
import app.marketing.FanHubViewModel
import app.marketing.GenericMarketingEvent
import app.marketing.GenericMarketingViewModel
import app.marketing.MarketingAdapter
import app.sydanix.SydaNixViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.account.OnboardingPrefs
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import app.api.getQuantityText
import app.api.letIfAllNonNull3
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeInvisible
import app.api.makeVisible
import app.api.observeLoadingIndicator

/**
 * Must be created through newInstance, because hasJoinedGroupOrder reads its flag with
 * requireArguments, which throws when no arguments bundle was set.
 */
class PointsFragment : BaseMessageFragment() {
    override val screenName: Points = Points()

    /**
     * Read on first use, which is a tap in the SydaNix card, and only forwarded to
     * SavedOfferActivity.
     */
    private val hasJoinedGroupOrder: Boolean by lazy {
        requireArguments().getBoolean(HAS_JOINED_GROUP_ORDER)
    }
    /**
     * All six view models are scoped to the host activity, so they outlive this fragment's view
     * and a recreated view re-observes their latest values.
     */
    private val userViewModel: PointsViewModel by activityViewModel()
    private val customerAppreciationViewModel: CustomerAppreciationViewModel by activityViewModel()
    private val sydaNixViewModel: SydaNixViewModel by activityViewModel()
    private val fanHubViewModel: FanHubViewModel by activityViewModel()
    private val marketingViewModel: GenericMarketingViewModel by activityViewModel()
    private val groupOrderViewModel: GroupOrderViewModel by activityViewModel()

    private val formatter: PhoneFormatter by inject()
    private val profileCompletionChecker: OnboardingPrefs by inject()
    /**
     * Built on first access with the tracker inherited from the base fragment; the same instance
     * is reattached to each new recycler view.
     */
    private val adapter: MarketingAdapter by lazy { MarketingAdapter(tracker) }
    /**
     * Created lazily on the first animatePoints call, when the view lifecycle owner exists; each
     * step lasts the platform's long animation time.
     */
    private val pointsAnimator: LifecycleAwareIntAnimator by lazy {
        LifecycleAwareIntAnimator(
                viewLifecycleOwner,
                this.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        )
    }

    /**
     * Latest values from the observers, null until the first emission; the bind methods read these
     * instead of the emitted values so any callback can rebuild a whole card.
     */
    private var customerAppreciationEvent: CustomerAppreciationEvent? = null
    private var customerAppreciationPrizes: List<*>? = null
    private var sydaNix: List<*>? = null
    private var user: User? = null
    private var groupOrderDetails: GroupOrderDetailsResponse? = null
    private var _binding: DetailScreenBinding2? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so only view-lifecycle
     * callbacks may touch it.
     */
    val binding: DetailScreenBinding2 get() = _binding!!

    /**
     * Inflated without attaching to the container; the fragment manager adds the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = DetailScreenBinding2.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view hierarchy
        // alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The completion flag is re-read on every resume, so returning from the edit screen opened
        // by this button updates it.
        updateCompleteProfileButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData observers registered here only deliver once the view lifecycle is started, so
        // the adapter set a few lines below is attached before the first marketing list arrives.
        userViewModel.loading.observeLoadingIndicator(viewLifecycleOwner, binding.listBinding.loadingIndicator)

        userViewModel.points.observe(viewLifecycleOwner) { onUserChanged(it) }
        customerAppreciationViewModel.event.observe(viewLifecycleOwner) { onCustomerAppreciationEventChanged(it) }
        customerAppreciationViewModel.prizes.observe(viewLifecycleOwner) { onCustomerAppreciationPrizesChanged(it) }
        fanHubViewModel.event.observe(viewLifecycleOwner) { onFanHubEventChanged(it) }
        marketingViewModel.events.observe(viewLifecycleOwner) { onMarketingEventsChanged(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        sydaNixViewModel.getSydaNixLive().observe(viewLifecycleOwner) { onSydaNixChanged(it) }
        groupOrderViewModel.groupOrderDetails.observe(viewLifecycleOwner) { onGroupOrderDetailsChanged(it) }

        // Each sign-in or sign-up tap records its analytics event first, then opens the screen.
        binding.cardBinding.primaryButton.setOnClickListener(DebouncedClickListener {
            tracker.trackEvent(SignInEvent())
            startActivity(SignInActivity.createIntent(requireContext()))
        })
        binding.cardBinding.secondaryButton.setOnClickListener(DebouncedClickListener {
            tracker.trackEvent(SignUpEvent())
            startActivity(SignUpActivity.createIntent(requireContext()))
        })
        binding.stripBinding.titleLabel.setOnClickListener(DebouncedClickListener {
            startActivity(ShorePointsInfoActivity.newIntent(requireContext()))
        })
        // The string resource holds HTML markup, parsed into styled text in legacy mode.
        binding.completeProfileCard.completeProfileReasoning.text = Html.fromHtml(getString(R.string.complete_profile_reasoning), Html.FROM_HTML_MODE_LEGACY)
        binding.completeProfileCard.completeProfileButton.setOnClickListener(DebouncedClickListener {
            startActivity(EditAccountActivity.createIntent(requireContext()))
        })
        // Records the history screen view here, because that screen is a web page rather than a
        // tracked native screen.
        binding.stripBinding.actionButton.setOnClickListener(DebouncedClickListener {
            tracker.trackScreenView(requireActivity(), PointsHistory())
            startActivity(
                    WebActivity.createIntent(
                            requireContext(),
                            "https://www.sandwich-shop.example/account/rewards/history",
                            getString(R.string.points_history)
                    )
            )
        })
    }

    /**
     * Asks the view model to reload the user; the result comes back through the points observer as
     * onUserChanged.
     */
    fun onRefresh() {
        userViewModel.refreshUser()
    }

    /**
     * The user is cached even when null, so bindGroupOrderCard, which checks for null itself,
     * hides its card on later group order updates.
     */
    private fun onUserChanged(user: User?) {
        this.user = user
        // A null user leaves the current cards as they are.
        if (user != null) {
            if (user.authenticated) {
                showUserView(user)
            } else {
                showGuestView()
            }
            // Both cards show different content for guests and signed-in users, so they are
            // rebuilt whenever the user changes.
            bindCustomerAppreciationCard()
            bindSydaNixCard()
        }
    }

    /**
     * Guests see only the sign-in card; the points summary and barcode strip are hidden.
     */
    private fun showGuestView() {
        binding.cardBinding.cardLayout.makeVisible()
        binding.stripBinding.summaryLayout.makeGone()
        binding.footerStripBinding.cardView.makeGone()
    }

    /**
     * The inverse of showGuestView, then fills every signed-in section from the given user.
     */
    private fun showUserView(user: User) {
        binding.cardBinding.cardLayout.makeGone()
        binding.stripBinding.summaryLayout.makeVisible()
        binding.footerStripBinding.cardView.makeVisible()
        animatePoints(user)
        bindNextReward(user)
        bindBarcodeCard(user)
        bindGroupOrderCard()
    }

    private fun animatePoints(user: User) {
        // The callback runs for each intermediate value, keeping the label and progress bar in
        // step until the new balance is reached.
        pointsAnimator.animateTo(user.pointsBalance) { points ->
            binding.stripBinding.valueLabel.text = points.toString()
            binding.stripBinding.progressBar.points = points
        }
    }

    // Reward tiers at 48, 72 and 144 points.
    private fun bindNextReward(user: User) {
        // The first tier above the balance wins: 30 points gives 18 to go, 50 gives 22, exactly 72
        // gives 72, and 144 or more gives the all-rewards text.
        if (user.pointsBalance < 48) {
            binding.stripBinding.captionLabel.text = getString(R.string.points_until_next_reward, 48 - user.pointsBalance)
            return
        }
        if (user.pointsBalance < 72) {
            binding.stripBinding.captionLabel.text = getString(R.string.points_until_next_reward, 72 - user.pointsBalance)
            return
        }
        if (user.pointsBalance < 144) {
            binding.stripBinding.captionLabel.text = getString(R.string.points_until_next_reward, 144 - user.pointsBalance)
            return
        }
        binding.stripBinding.captionLabel.text = getString(R.string.all_rewards_reached)
    }

    private fun bindBarcodeCard(user: User) {
        binding.footerStripBinding.titleText.text = user.name
        // Without a phone number the subtitle keeps whatever text it already had.
        if (user.phoneNumber != null) {
            binding.footerStripBinding.subtitleText.text = formatter.formatPhone(user.phoneNumber)
        }
        // The listener is set again on every bind, replacing the previous one.
        binding.footerStripBinding.barcodeButton.setOnClickListener(DebouncedClickListener {
            startActivity(LoyaltyBarcodeActivity.createIntent(requireContext()))
        })
    }

    /**
     * Stores the event, then rebuilds the card, which stays unchanged until user and prizes are
     * also cached.
     */
    private fun onCustomerAppreciationEventChanged(customerAppreciationEvent: CustomerAppreciationEvent) {
        this.customerAppreciationEvent = customerAppreciationEvent
        bindCustomerAppreciationCard()
    }

    private fun onCustomerAppreciationPrizesChanged(customerAppreciationPrizes: List<*>) {
        this.customerAppreciationPrizes = customerAppreciationPrizes
        bindCustomerAppreciationCard()
    }

    /**
     * The title always comes from the event; description, prize count and claim button depend on
     * whether the user is signed in.
     */
    private fun bindCustomerAppreciationCard() {
        letIfAllNonNull3(user, customerAppreciationEvent, customerAppreciationPrizes) { user, customerAppreciationEvent, customerAppreciationPrizes ->
            binding.headerBinding.summaryLabelText.text = customerAppreciationEvent.eventTitle
            if (user.authenticated) {
                binding.headerBinding.summaryDetailText.text = customerAppreciationEvent.eventDescription
                binding.headerBinding.summaryValueText.makeVisible()
                // With no prizes the value text stays visible but shows a no-prizes message in its
                // own color, and the claim button is hidden.
                if (customerAppreciationPrizes.isEmpty()) {
                    binding.headerBinding.summaryValueText.text = requireContext().getString(R.string.no_prizes_available)
                    binding.headerBinding.summaryValueText.setTextColor(ContextCompat.getColor(requireContext(), R.color.no_prizes_text))
                    binding.headerBinding.summaryPrimaryButton.makeGone()
                } else {
                    // The plural form follows the list size, for example one prize versus three
                    // prizes.
                    binding.headerBinding.summaryValueText.text =
                            requireContext().getQuantityText(R.plurals.prizes_available, customerAppreciationPrizes.size)
                    binding.headerBinding.summaryValueText.setTextColor(ContextCompat.getColor(requireContext(), R.color.prizes_available_text))
                    binding.headerBinding.summaryPrimaryButton.makeVisible()
                }
            } else {
                // Guests get the guest description and neither the prize count nor the claim
                // button.
                binding.headerBinding.summaryDetailText.text = customerAppreciationEvent.eventDescriptionGuest
                binding.headerBinding.summaryValueText.makeGone()
                binding.headerBinding.summaryPrimaryButton.makeGone()
            }
            // Both listeners are attached even while a button is hidden, so they are ready
            // whenever a later bind shows it.
            binding.headerBinding.summaryPrimaryButton.setOnClickListener(DebouncedClickListener {
                startActivity(ClaimPrizesActivity.newIntent(requireContext()))
            })
            binding.headerBinding.summarySecondaryButton.setOnClickListener(DebouncedClickListener {
                startActivity(
                        WebActivity.createIntent(
                                requireContext(),
                                customerAppreciationEvent.url,
                                getString(R.string.customer_appreciation_details)
                        )
                )
            })
            // During the claim period the card is only shown to signed-in users with prizes.
            if (customerAppreciationEvent.isOver) {
                // Any other user, or an empty prize list, hides the card.
                if (user.authenticated && customerAppreciationPrizes.isNotEmpty()) {
                    binding.headerBinding.summaryCard.makeVisible()
                } else {
                    binding.headerBinding.summaryCard.makeGone()
                }
            } else {
                // While the event is still running the card is shown to guests and signed-in users
                // alike.
                binding.headerBinding.summaryCard.makeVisible()
            }
        }
    }

    /**
     * The container is made visible by the first event, and each later event overwrites its text
     * and click handler.
     */
    private fun onFanHubEventChanged(fanHubEvent: FanHubEvent) {
        binding.footerBinding.cardContainer.makeVisible()
        binding.footerBinding.titleText.text = fanHubEvent.eventTitle
        binding.footerBinding.subtitleText.text = fanHubEvent.eventDescription
        binding.footerBinding.actionButton.text = fanHubEvent.buttonLabel
        binding.footerBinding.actionButton.setOnClickListener(DebouncedClickListener {
            // The tap is tracked before the URL check, so an empty URL records both a tapped and a
            // failed event and opens nothing.
            tracker.trackEvent(MarketingEventActionTappedEvent(fanHubEvent.eventTitle, "FAN_HUB", fanHubEvent.url))
            if (fanHubEvent.url.isEmpty()) {
                tracker.trackEvent(MarketingEventActionFailedEvent(fanHubEvent.eventTitle, "FAN_HUB", fanHubEvent.url, "URL is missing."))
            } else {
                startActivity(FanHubWebActivity.createIntent(requireContext(), fanHubEvent.url, fanHubEvent.buttonLabel))
            }
        })
    }

    private fun onMarketingEventsChanged(genericMarketingEvents: List<GenericMarketingEvent>) {
        // The marketing list is passed to the adapter as a new mutable list.
        adapter.submitList(genericMarketingEvents.toMutableList())
    }

    /**
     * A null response is cached too, which makes bindGroupOrderCard hide the card.
     */
    private fun onGroupOrderDetailsChanged(groupOrderDetailsResponse: GroupOrderDetailsResponse?) {
        groupOrderDetails = groupOrderDetailsResponse
        bindGroupOrderCard()
    }

    private fun onSydaNixChanged(sydaNix: List<*>) {
        this.sydaNix = sydaNix
        bindSydaNixCard()
    }

    /**
     * Signed-in users get their title, an offer count when there are offers, and the button to the
     * saved offers screen; guests get a different title with no count or button.
     */
    private fun bindSydaNixCard() {
        letIfBothNonNull(user, sydaNix) { user, sydaNix ->
            if (user.authenticated) {
                binding.panelBinding.titleText.setText(R.string.saved_offers_title_signed_in)
                // An empty list hides the count with makeInvisible, while the action button still
                // shows.
                if (sydaNix.isEmpty()) {
                    binding.panelBinding.valueText.makeInvisible()
                } else {
                    binding.panelBinding.valueText.text =
                            requireContext().getQuantityText(R.plurals.offers_available, sydaNix.size)
                    binding.panelBinding.valueText.makeVisible()
                }
                binding.panelBinding.actionButton.makeVisible()
                binding.panelBinding.actionButton.setOnClickListener(DebouncedClickListener {
                    // Passes this fragment's group order flag through to the offers screen.
                    startActivity(SavedOfferActivity.createIntent(requireContext(), hasJoinedGroupOrder = hasJoinedGroupOrder))
                })
            } else {
                binding.panelBinding.titleText.setText(R.string.saved_offers_title_guest)
                binding.panelBinding.valueText.makeInvisible()
                binding.panelBinding.actionButton.makeGone()
            }
        }
    }

    private fun updateCompleteProfileButton() {
        // The button shows only while the profile is incomplete.
        if (!profileCompletionChecker.isProfileCompleted()) {
            binding.completeProfileCard.completeProfileButton.makeVisible()
            return
        }
        binding.completeProfileCard.completeProfileButton.makeGone()
    }

    private fun bindGroupOrderCard() {
        // Hidden first, so every path that does not reach the visible branch below leaves the card
        // hidden.
        binding.sectionBinding.cardView.makeGone()
        val currentUser = user
        // Needs a signed-in user, an active group order in the view model and cached details;
        // missing any of these keeps it hidden.
        if (currentUser != null && currentUser.authenticated && groupOrderViewModel.isGroupOrderActive()) {
            val response = groupOrderDetails
            if (response != null) {
                binding.sectionBinding.cardView.makeVisible()
                binding.sectionBinding.titleText.text = response.groupName
                // The group id is passed as a string, and the signed-in flag is read from the
                // cached user when the tap happens.
                binding.sectionBinding.primaryButton.setOnClickListener {
                    startActivity(
                            GroupOrderDetailsActivity.createIntent(
                                    requireContext(),
                                    response.groupId.toString(),
                                    user?.authenticated ?: false
                            )
                    )
                }
                // Once the order cutoff has passed, the secondary button is hidden with
                // makeInvisible and gets no new listener.
                if (response.isOrderCutoffPassed()) {
                    binding.sectionBinding.secondaryButton.makeInvisible()
                    return
                }
                binding.sectionBinding.secondaryButton.makeVisible()
                binding.sectionBinding.secondaryButton.setOnClickListener {
                    // Asks the view model to reload the details for this response; new details
                    // come back through onGroupOrderDetailsChanged and rebuild the card.
                    groupOrderViewModel.loadGroupOrderDetails(response)
                }
            }
        }
    }

    companion object {
        private const val HAS_JOINED_GROUP_ORDER = "HAS_JOINED_GROUP_ORDER"

        /**
         * Stores the flag under HAS_JOINED_GROUP_ORDER, the key hasJoinedGroupOrder reads back.
         */
        fun newInstance(hasGroupOrderInProgress: Boolean): PointsFragment {
            val fragment = PointsFragment()
            val arguments = Bundle()
            arguments.putBoolean(HAS_JOINED_GROUP_ORDER, hasGroupOrderInProgress)
            fragment.arguments = arguments
            return fragment
        }
    }
}
