package com.cynolix.points

import app.analytics.MarketingEventActionFailedEvent
import app.analytics.MarketingEventActionTappedEvent
import app.analytics.PointsHistoryWebView
import app.analytics.PointsScreen
import app.analytics.SignInEvent
import app.analytics.SignUpEvent
import android.os.Bundle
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
import databinding.DetailScreenBinding
import app.groupOrder.GroupOrderViewModel
import grouporder.isOrderingClosed
import app.marketing.CustomerAppreciationEvent
import app.marketing.CustomerAppreciationViewModel
import app.marketing.FanHubEvent
import app.marketing.FanHubViewModel
import app.marketing.GenericMarketingViewModel
import app.marketing.MarketingAdapter
import app.sydanix.SydaNixViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import profile.ProfileCompletionChecker
import user.UserViewModel
import app.api.DebouncedClickListener
import app.api.PhoneFormatter
import util.bindLoadingIndicator
import util.gone
import util.invisible
import util.quantityString
import util.safeLet
import util.setHtmlText
import util.visible

class PointsFragment : BaseMessageFragment() {
    override val delegate: PointsScreen = PointsScreen()

    private val hasJoinedGroupOrder: Boolean by lazy {
        // requireArguments throws if the fragment was not built with newInstance.
        requireArguments().getBoolean(HAS_JOINED_GROUP_ORDER)
    }
    private val userViewModel: UserViewModel by activityViewModel()
    private val customerAppreciationViewModel: CustomerAppreciationViewModel by activityViewModel()
    private val sydaNixViewModel: SydaNixViewModel by activityViewModel()
    private val fanHubViewModel: FanHubViewModel by activityViewModel()
    private val marketingViewModel: GenericMarketingViewModel by activityViewModel()
    private val groupOrderViewModel: GroupOrderViewModel by activityViewModel()

    private val formatter: PhoneFormatter by inject()
    private val profileCompletionChecker: ProfileCompletionChecker by inject()
    private val adapter: MarketingAdapter by lazy { MarketingAdapter(analytics) }
    /**
     * Created on first use and tied to the view lifecycle owner of that moment. Its duration is
     * the platform's long animation time.
     */
    private val pointsAnimator: LifecycleAwareIntAnimator by lazy {
        LifecycleAwareIntAnimator(
                viewLifecycleOwner,
                this.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        )
    }

    private var customerAppreciationEvent: CustomerAppreciationEvent? = null
    private var customerAppreciationPrizes: List<*>? = null
    private var sydaNix: List<*>? = null
    private var user: User? = null
    private var groupOrderDetails: GroupOrderDetailsResponse? = null
    private var _binding: DetailScreenBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView. Every use here runs from
     * view-lifecycle observers or view callbacks inside that window.
     */
    val binding: DetailScreenBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = DetailScreenBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so a destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so a change made in another screen, such as
        // EditAccountActivity, is picked up on return.
        updateCompleteProfileButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userViewModel.loading.bindLoadingIndicator(viewLifecycleOwner, binding.loadingContainer.loadingIndicator)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and never
        // touch a null binding.
        userViewModel.content.observe(viewLifecycleOwner) { onUserChanged(it) }
        customerAppreciationViewModel.currentEvent.observe(viewLifecycleOwner) { onCustomerAppreciationEventChanged(it) }
        customerAppreciationViewModel.content.observe(viewLifecycleOwner) { onCustomerAppreciationPrizesChanged(it) }
        fanHubViewModel.promoList.observe(viewLifecycleOwner) { onFanHubEventChanged(it) }
        marketingViewModel.content.observe(viewLifecycleOwner) { onMarketingEventsChanged(it) }

        binding.marketingEventsList.layoutManager = LinearLayoutManager(context)
        binding.marketingEventsList.adapter = adapter

        sydaNixViewModel.offers.observe(viewLifecycleOwner) { onSydaNixChanged(it) }
        groupOrderViewModel.content.observe(viewLifecycleOwner) { onGroupOrderDetailsChanged(it) }

        binding.guestContainer.signInButton.setOnClickListener(DebouncedClickListener {
            analytics.track(SignInEvent())
            startActivity(SignInActivity.newIntent(requireContext()))
        })
        binding.guestContainer.signUpButton.setOnClickListener(DebouncedClickListener {
            analytics.track(SignUpEvent())
            startActivity(SignUpActivity.newIntent(requireContext()))
        })
        binding.pointsInfo.learnMoreButton.setOnClickListener(DebouncedClickListener {
            startActivity(ShorePointsInfoActivity.newIntent(requireContext()))
        })
        binding.completeProfileCard.completeProfileReasoning.setHtmlText(getString(R.string.complete_profile_reasoning))
        binding.completeProfileCard.completeProfileButton.setOnClickListener(DebouncedClickListener {
            startActivity(EditAccountActivity.newIntent(requireContext()))
        })
        binding.pointsContainer.pointsHistoryButton.setOnClickListener(DebouncedClickListener {
            analytics.trackScreen(requireActivity(), PointsHistoryWebView())
            startActivity(
                    WebActivity.newIntent(
                            requireContext(),
                            "https://www.sandwich-shop.example/account/rewards/history",
                            getString(R.string.points_history)
                    )
            )
        })
    }

    override fun onRefresh() {
        super.onRefresh()
        // Only the user is refreshed. The other cards rebind when their own data changes or when
        // the user update triggers them.
        userViewModel.refresh()
    }

    /**
     * A null user is ignored and the current views stay as they are. A non-null user rebinds the
     * cards whose content depends on sign-in state.
     */
    private fun onUserChanged(user: User?) {
        this.user = user
        if (user != null) {
            if (user.isSignedIn) {
                showUserView(user)
            } else {
                showGuestView()
            }
            bindCustomerAppreciationCard()
            bindSydaNixCard()
        }
    }

    private fun showGuestView() {
        binding.guestContainer.guestView.visible()
        binding.pointsContainer.userView.gone()
        binding.pointsBarcodeContainer.userBarcodeCard.gone()
    }

    private fun showUserView(user: User) {
        binding.guestContainer.guestView.gone()
        binding.pointsContainer.userView.visible()
        binding.pointsBarcodeContainer.userBarcodeCard.visible()
        animatePoints(user)
        bindNextReward(user)
        bindBarcodeCard(user)
        bindGroupOrderCard()
    }

    private fun animatePoints(user: User) {
        // Points text and progress move together through every intermediate value up to the user's
        // total.
        pointsAnimator.to(user.points) { points ->
            binding.pointsContainer.pointsText.text = points.toString()
            binding.pointsContainer.pointsProgress.points = points
        }
    }

    // Reward tiers at 48, 72 and 144 points.
    private fun bindNextReward(user: User) {
        // Worked example: 30 points shows 18 until the next reward, 60 shows 12, 100 shows 44, and
        // 144 or more shows the all-rewards text. Each check returns early, so the first tier not
        // yet reached wins.
        if (user.points < 48) {
            binding.pointsContainer.nextRewardText.text = getString(R.string.points_until_next_reward, 48 - user.points)
            return
        }
        if (user.points < 72) {
            binding.pointsContainer.nextRewardText.text = getString(R.string.points_until_next_reward, 72 - user.points)
            return
        }
        if (user.points < 144) {
            binding.pointsContainer.nextRewardText.text = getString(R.string.points_until_next_reward, 144 - user.points)
            return
        }
        binding.pointsContainer.nextRewardText.text = getString(R.string.all_rewards_reached)
    }

    private fun bindBarcodeCard(user: User) {
        binding.pointsBarcodeContainer.barcodeName.text = user.name
        // A null fan id leaves the text from any earlier bind unchanged.
        if (user.fanId != null) {
            binding.pointsBarcodeContainer.barcodeFanId.text = formatter.getDisplayableFanIdString(user.fanId)
        }
        binding.pointsBarcodeContainer.barcodeButton.setOnClickListener(DebouncedClickListener {
            startActivity(LoyaltyBarcodeActivity.newIntent(requireContext()))
        })
    }

    private fun onCustomerAppreciationEventChanged(customerAppreciationEvent: CustomerAppreciationEvent) {
        this.customerAppreciationEvent = customerAppreciationEvent
        bindCustomerAppreciationCard()
    }

    private fun onCustomerAppreciationPrizesChanged(customerAppreciationPrizes: List<*>) {
        this.customerAppreciationPrizes = customerAppreciationPrizes
        bindCustomerAppreciationCard()
    }

    private fun bindCustomerAppreciationCard() {
        // Runs only once the user, the event and the prize list are all non-null. It is called
        // from all three observers, so whichever value arrives last triggers the first bind, and
        // any later change binds again.
        safeLet(user, customerAppreciationEvent, customerAppreciationPrizes) { user, customerAppreciationEvent, customerAppreciationPrizes ->
            binding.customerAppreciation.caTitle.text = customerAppreciationEvent.title
            if (user.isSignedIn) {
                binding.customerAppreciation.caDescription.text = customerAppreciationEvent.memberDescription
                binding.customerAppreciation.caPrizesAvailable.visible()
                if (customerAppreciationPrizes.isEmpty()) {
                    binding.customerAppreciation.caPrizesAvailable.text = requireContext().getString(R.string.no_prizes_available)
                    binding.customerAppreciation.caPrizesAvailable.setTextColor(ContextCompat.getColor(requireContext(), R.color.no_prizes_text))
                    binding.customerAppreciation.caClaimPrizesButton.gone()
                } else {
                    binding.customerAppreciation.caPrizesAvailable.text =
                            requireContext().quantityString(R.plurals.prizes_available, customerAppreciationPrizes.size)
                    binding.customerAppreciation.caPrizesAvailable.setTextColor(ContextCompat.getColor(requireContext(), R.color.prizes_available_text))
                    binding.customerAppreciation.caClaimPrizesButton.visible()
                }
            } else {
                binding.customerAppreciation.caDescription.text = customerAppreciationEvent.guestDescription
                binding.customerAppreciation.caPrizesAvailable.gone()
                binding.customerAppreciation.caClaimPrizesButton.gone()
            }
            // Both click listeners are set again on every bind, so they always use the event most
            // recently seen.
            binding.customerAppreciation.caClaimPrizesButton.setOnClickListener(DebouncedClickListener {
                startActivity(ClaimPrizesActivity.newIntent(requireContext()))
            })
            binding.customerAppreciation.caDetailsButton.setOnClickListener(DebouncedClickListener {
                startActivity(
                        WebActivity.newIntent(
                                requireContext(),
                                customerAppreciationEvent.detailsUrl,
                                getString(R.string.customer_appreciation_details)
                        )
                )
            })
            // During the claim period the card is only shown to signed-in users with prizes.
            if (customerAppreciationEvent.isClaimPeriod) {
                // Outside this branch nothing here hides the card, so it keeps any visibility set
                // by the layout or an earlier bind.
                if (user.isSignedIn && customerAppreciationPrizes.isNotEmpty()) {
                    binding.customerAppreciation.customerAppreciationCard.visible()
                }
            } else {
                binding.customerAppreciation.customerAppreciationCard.visible()
            }
        }
    }

    private fun onFanHubEventChanged(fanHubEvent: FanHubEvent) {
        binding.fanHub.fanHubCard.visible()
        binding.fanHub.fanHubTitle.text = fanHubEvent.title
        binding.fanHub.fanHubDescription.text = fanHubEvent.description
        binding.fanHub.fanHubButton.text = fanHubEvent.buttonText
        binding.fanHub.fanHubButton.setOnClickListener(DebouncedClickListener {
            analytics.track(MarketingEventActionTappedEvent(fanHubEvent.title, "FAN_HUB", fanHubEvent.url))
            // The tap is tracked before this check, so an empty URL produces both a tapped event
            // and a failed event, and no screen opens.
            if (fanHubEvent.url.isEmpty()) {
                analytics.track(MarketingEventActionFailedEvent(fanHubEvent.title, "FAN_HUB", fanHubEvent.url, "URL is missing."))
            } else {
                startActivity(FanHubWebActivity.newIntent(requireContext(), fanHubEvent.url, fanHubEvent.buttonText))
            }
        })
    }

    private fun onMarketingEventsChanged(genericMarketingEvents: List<*>) {
        // Passes a mutable copy, so the adapter never holds the observed list itself.
        adapter.setData(genericMarketingEvents.toMutableList())
    }

    private fun onGroupOrderDetailsChanged(groupOrderDetailsResponse: GroupOrderDetailsResponse?) {
        groupOrderDetails = groupOrderDetailsResponse
        bindGroupOrderCard()
    }

    private fun onSydaNixChanged(sydaNix: List<*>) {
        this.sydaNix = sydaNix
        bindSydaNixCard()
    }

    private fun bindSydaNixCard() {
        safeLet(user, sydaNix) { user, sydaNix ->
            if (user.isSignedIn) {
                binding.sydaNixCard.sydaNixTitle.setText(R.string.saved_offers_title_signed_in)
                if (sydaNix.isEmpty()) {
                    // Invisible rather than gone keeps the card's layout the same whether or not
                    // offers exist.
                    binding.sydaNixCard.offersAvailable.invisible()
                } else {
                    binding.sydaNixCard.offersAvailable.text =
                            requireContext().quantityString(R.plurals.offers_available, sydaNix.size)
                    binding.sydaNixCard.offersAvailable.visible()
                }
                binding.sydaNixCard.viewOffersButton.visible()
                binding.sydaNixCard.viewOffersButton.setOnClickListener(DebouncedClickListener {
                    // Forwards the flag given to newInstance unchanged.
                    startActivity(SavedOfferActivity.getIntent(requireContext(), hasJoinedGroupOrder = hasJoinedGroupOrder))
                })
            } else {
                binding.sydaNixCard.sydaNixTitle.setText(R.string.saved_offers_title_guest)
                binding.sydaNixCard.offersAvailable.invisible()
                // Guests get no button, while signed-in users with zero offers still get one.
                binding.sydaNixCard.viewOffersButton.gone()
            }
        }
    }

    private fun updateCompleteProfileButton() {
        if (profileCompletionChecker.isProfileCompleted()) {
            binding.completeProfileCard.completeProfileButton.visible()
            return
        }
        binding.completeProfileCard.completeProfileButton.gone()
    }

    /**
     * Hidden first, so it stays hidden unless the user is signed in, is in a group order and
     * details have loaded. A sign-out or a cleared response therefore removes a card shown
     * earlier.
     */
    private fun bindGroupOrderCard() {
        binding.groupOrderCard.groupOrderCard.gone()
        val currentUser = user
        if (currentUser != null && currentUser.isSignedIn && groupOrderViewModel.isInGroupOrder()) {
            val response = groupOrderDetails
            if (response != null) {
                binding.groupOrderCard.groupOrderCard.visible()
                binding.groupOrderCard.groupOrderName.text = response.groupName
                binding.groupOrderCard.viewGroupOrderButton.setOnClickListener {
                    startActivity(
                            GroupOrderDetailsActivity.newIntent(
                                    requireContext(),
                                    response.groupId.toString(),
                                    user?.isSignedIn ?: false
                            )
                    )
                }
                // A closed group keeps the add button's layout space (invisible, not gone) and
                // skips setting the add listener.
                if (response.isOrderingClosed()) {
                    binding.groupOrderCard.addAnOrderButton.invisible()
                    return
                }
                binding.groupOrderCard.addAnOrderButton.visible()
                binding.groupOrderCard.addAnOrderButton.setOnClickListener {
                    groupOrderViewModel.addOrderToGroup(response)
                }
            }
        }
    }

    companion object {
        private const val HAS_JOINED_GROUP_ORDER = "HAS_JOINED_GROUP_ORDER"

        /**
         * The argument is stored under HAS_JOINED_GROUP_ORDER and read back lazily as
         * hasJoinedGroupOrder.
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
