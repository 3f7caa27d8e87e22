/*
 * Hosts the app's main tabbed screen: a bottom navigation bar picks which fragment fills the
 * content container, and showNavigationItem is the one place that builds and swaps that fragment.
 * onCreate registers observers on several view models. Their callbacks cache the latest user,
 * menu, order session, appreciation event, prizes, elvetro orders and group order details in
 * fields, and later choices read those fields: which tab fragment to build, and whether the cart,
 * the elvetro button or the catering prompt shows. Extras written by the companion's intent
 * builders pick the first destination, a pending promo banner, a deep-link error dialog or a group
 * order join.
 */
package com.cynolix.main

import app.account.CurrentUserViewModel
import app.account.OnboardingPrefs
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.marketing.CustomerAppreciationEvent
import app.marketing.CustomerAppreciationFragment
import app.marketing.CustomerAppreciationPrefs
import app.marketing.CustomerAppreciationViewModel
import app.base.BaseMessageActivity
import app.base.BaseMessageFragment
import app.catering.dialog.BeforeYouStartDialog
import app.catering.dialog.CateringFragment2
import com.cynolix.api.models.APIError
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.authentication.User
import com.cynolix.cart.CartActivity
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.catering.CateringFragment
import com.cynolix.menu.MenuFragment
import com.cynolix.menu.product.ProductDetailsActivity
import com.cynolix.menu.product.ProductGroupDetailsActivity
import com.cynolix.menu.product.ProductSource
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.pastorders.PastOrdersActivity
import com.cynolix.points.PointsFragment
import com.cynolix.profile.MoreFragment
import com.cynolix.sydaNix.SavedOfferActivity
import com.cynolix.stores.StoreSearchActivity
import com.cynolix.view.showIfAbsent
import com.cynolix.deeplinks.DeepLinkUnavailableDialog
import app.api.ApiResponse
import app.api.ApiResult
import app.api.DataApiResponse
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.fadeIn
import app.api.fadeOut
import app.api.letIfAllNonNull3
import app.api.makeGone
import app.api.makeVisible
import app.elvetro.ElvetroOrderViewModel
import app.delivery2.DeliveryPreferences
import app.groupOrder.GroupOrderCompleteDialog
import app.groupOrder.GroupOrderJoinDialog
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.isPickupTimePassed
import app.groupOrder.shareGroupOrder
import app.menu.model.MenuData
import app.di.ConfiguredProductViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sydanix.CartPromoViewModel
import app.sydanix.PromoCodeStore
import app.reorder.ReorderFromHistoryFragment
import app.reorder.ReorderPreferences
import res.Anims
import res.Ids
import res.Strings
import app.analytics.NavigationItemSelected
import app.analytics.Screen
import app.ui.binding.ActivityMainBinding

/**
 * Implements the listener interfaces of the dialogs and fragments it hosts, so their callbacks
 * land here and mostly end in a tab change or another activity being started.
 */
class MainActivity : BaseMessageActivity(),
    BeforeYouStartDialog.BeforeYouStartDialogListener,
    CustomerAppreciationFragment.CustomerAppreciationFragmentListener,
    GroupOrderCompleteDialog.GroupOrderCompleteDialogListener,
    GroupOrderJoinDialog.GroupOrderJoinDialogListener,
    CateringFragment.CateringFragmentListener,
    StartOrderFragment.StartOrderFragmentListener,
    MoreFragment.MoreFragmentListener,
    ReorderFromHistoryFragment.ReorderFromHistoryListener {

    /**
     * Returned by screenName; nothing in this class assigns it, so it reads as null.
     */
    private var currentScreen: Screen? = null
    /**
     * True after a first back press on the menu tab, until the 2000 ms reset, onPause or a second
     * press; while it is true, the next press finishes the activity.
     */
    private var backPressArmed = false
    /**
     * Main-thread handler used only for the delayed back-press reset, which is why
     * clearBackPressMessage can drop every pending callback with a null token.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds cart count, order session, tooltip visibility, the last navigation type and the
     * pending configured product or group that openConfiguredProduct and
     * openConfiguredProductGroup consume.
     */
    private val orderSessionViewModel: MainViewModel by viewModel()
    private val appreciationViewModel: CustomerAppreciationViewModel by viewModel()
    private val authViewModel: CurrentUserViewModel by viewModel()
    private val elvetroViewModel: ElvetroOrderViewModel by viewModel()
    private val promoViewModel: CartPromoViewModel by viewModel()
    private val menuViewModel: ConfiguredProductViewModel by viewModel()
    private val groupOrderViewModel: GroupOrderViewModel by viewModel()

    /**
     * Checked through shouldShow and marked right after showing, keyed by user id and event id.
     */
    private val appreciationStore: CustomerAppreciationPrefs by inject()
    private val settingsStore: OnboardingPrefs by inject()
    private val deliveryPreferences: DeliveryPreferences by inject()
    private val promoCodeStore: PromoCodeStore by inject()
    private val reorderPreferences: ReorderPreferences by inject()

    /**
     * Loaded on the first badge update and reused for every later one.
     */
    private val cartBadgeAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, Anims.cartBadge) }
    /**
     * createGroupOrderIntent sets no destination, so such launches fall back to MENU here. Like
     * the other lazy fields, it is read from the launching intent on first access and never
     * refreshed afterwards.
     */
    private val defaultDestination by lazy {
        (intent.getSerializableExtra(NAVIGATION_DESTINATION_KEY) as? MainNavigationType)
            ?: MainNavigationType.MENU
    }
    /**
     * 0 when the extra is absent; createCategoryIntent also writes 0 for a null categoryId.
     */
    private val categoryId by lazy { intent.getIntExtra(CATEGORY_ID_KEY, 0) }
    /**
     * When true and no promo code is stored, onCreate shows the banner on first creation. Combined
     * with hasJoinedGroupOrder, it makes applyUser subscribe to group order details without
     * reloading them.
     */
    private val forcePendingPromo by lazy { intent.getBooleanExtra(FORCE_PENDING_PROMO_ADDED, false) }
    private val groupOrderCreatedAndNew by lazy { intent.getBooleanExtra(GROUP_ORDER_CREATED_AND_NEW_ORDER, false) }
    private val hasJoinedGroupOrder by lazy { intent.getBooleanExtra(HAS_JOINED_GROUP_ORDER_KEY, false) }
    private val deepLinkError by lazy { intent.getBooleanExtra(DEEP_LINK_ERROR, false) }
    private val categorySlug by lazy { intent.getStringExtra(CATEGORY_SLUG) }
    /**
     * Non-null only for createGroupOrderIntent launches. It triggers a join in onCreate, makes
     * onCreate restore the view model's navigation type as destination, and stops applyUser from
     * reloading the user's own group order.
     */
    private val groupOrderId by lazy { intent.getStringExtra(GROUP_ORDER_ID) }

    /**
     * Mirrors the last OrderSession.isActive. It chooses between the menu and start-order screens,
     * and between the two catering fragments, and it enables the cart button.
     */
    private var orderActive = false
    private var isDelivery = false
    /**
     * Set after the catering prompt is shown, so openNavigation shows it at most once per activity
     * instance.
     */
    private var cateringPromptShown = false
    /**
     * Set true on every showNavigationItem call and cleared only when that call builds
     * StartOrderFragment.
     */
    private var elvetroEnabled = false
    private var customerAppreciationEvent: CustomerAppreciationEvent? = null
    /**
     * Cached for refreshCustomerAppreciation, which does nothing until the event, the prizes and
     * the user have all arrived.
     */
    private var customerAppreciationPrizes: List<*>? = null
    private var elvetroOrders: List<*>? = null
    private var user: User? = null
    private var menu: MenuData? = null
    private var groupOrderDetails: GroupOrderDetailsResponse? = null
    private var orderSession: OrderSession? = null
    /**
     * Whether this screen works inside a group order. On first creation it starts from the joined
     * extra; it decides whether groupOrderIdForMenu returns an id and what PointsFragment
     * receives.
     */
    private var groupOrderJoined = false
    /**
     * Verified state from the previous applyUser call. It starts false, so the first verified user
     * also counts as a flip and rebuilds the menu tab.
     */
    private var previousUserFlag = false
    /**
     * 15 seconds, which gives a 15000 ms countdown with 1000 ms ticks.
     */
    private val timeoutSeconds = 15
    /**
     * Registered in onCreate with an empty callback, so the results of activities launched through
     * it are not read here.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    lateinit var binding: ActivityMainBinding
    /**
     * Set only for the product-level destinations; the configured product handlers act only when
     * it matches their kind.
     */
    private var navigationType: MainNavigationType? = null

    // Hides the delivery fee tooltip once the timeout has passed.
    private val countDownTimer = object : CountDownTimer(timeoutSeconds * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // ignore tick
        }

        // Also called directly by expireTooltipTimer when the tooltip background is tapped.
        override fun onFinish() {
            // Goes through the view model; its dialogVisible update reaches
            // setDeliveryFeeTooltipVisible(false), which fades the tooltip out.
            orderSessionViewModel.hideDialog()
        }
    }

    /**
     * Switches on the result code alone, so any activity finishing with one of the FINISH_CODE
     * values steers this screen, whatever the request code was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            FINISH_CODE_CATERING -> binding.navigation.selectedItem = MainNavigationType.CATERING
            FINISH_CODE_CREATE_ORDER -> {
                // The start result arrives in handleSelectMenuResponse. The dialog's confirm comes
                // back through onConfirm, which shares the details.
                groupOrderViewModel.startGroupOrder()
                GroupOrderCompleteDialog().show(supportFragmentManager, "GroupOrderCompleteDialog")
            }
            FINISH_CODE_JOIN_ORDER -> {
                // Leaves the group order: the current tab is rebuilt, so MenuFragment gets no
                // group id and PointsFragment gets false.
                groupOrderJoined = false
                showNavigationItem(binding.navigation.selectedItem)
            }
            FINISH_CODE_CREATE_PROMO -> {
                // Only flags the join when the refresh flag is set and details have loaded.
                // Nothing is rebuilt here, so the flag takes effect on the next
                // showNavigationItem.
                if (orderSessionViewModel.refreshFlag.value == true && groupOrderDetails != null) {
                    groupOrderJoined = true
                }
            }
            FINISH_CODE_MENU -> binding.navigation.selectedItem = MainNavigationType.MENU
        }
    }

    override fun onBackPressed() {
        // Any tab other than the menu goes back to the menu first, instead of arming exit.
        if (binding.navigation.isNotMenuSelected()) {
            binding.navigation.selectedItem = MainNavigationType.MENU
            return
        }
        if (backPressArmed) {
            finish()
            return
        }
        // First press on the menu tab shows the hint and disarms it after 2000 ms, so the second
        // press must come within two seconds.
        backPressArmed = true
        binding.backPressMessage.fadeIn()
        handler.postDelayed({ clearBackPressFlag() }, 2000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Z order keeps the overlay above the content and the loading indicator above both.
        binding.contentFrame.z = 0.0f
        binding.overlayFrame.z = 1.0f
        binding.loadingLayout.loadingIndicator.z = 2.0f
        // Restored before the click listener and the first-creation branch, so a recreated
        // activity keeps its selected tab.
        binding.navigation.restoreState(savedInstanceState)
        binding.navigation.setItemClickListener { openNavigation(it) }
        // The cart stays disabled and dimmed until applyOrderSession reports an active order.
        binding.cartButton.isEnabled = false
        binding.cartButton.alpha = 0.6f
        binding.cartButton.setOnClickListener(DebouncedClickListener { openCartFromView() })
        // Observers are registered before the promo apply and group order join calls below, so
        // those results come back through these handlers.
        authViewModel.user.observe(this) { applyUser(it) }
        menuViewModel.product.observe(this) { setMenu(it) }
        orderSessionViewModel.cartCount.observe(this) { updateCartBadge(it) }
        orderSessionViewModel.orderSession.observe(this) { applyOrderSession(it) }
        orderSessionViewModel.dialogVisible.observe(this) { setDeliveryFeeTooltipVisible(it) }
        appreciationViewModel.event.observe(this) { setCustomerAppreciationEvent(it) }
        appreciationViewModel.prizes.observe(this) { setCustomerAppreciationPrizes(it) }
        // Elvetro, promo and group order loading all drive the same indicator.
        elvetroViewModel.loading.observeLoadingIndicator(this, binding.loadingLayout.loadingIndicator)
        elvetroViewModel.elvetroOrders.observe(this) { setElvetroOrders(it) }
        elvetroViewModel.checkInResult.observe(this) { handleElvetroResult(it) }
        promoViewModel.loading.observeLoadingIndicator(this, binding.loadingLayout.loadingIndicator)
        promoViewModel.applyResultLive.observe(this) { handlePromoResult(it as? ApiResult) }
        orderSessionViewModel.configuredProduct.observe(this) { openConfiguredProduct(it) }
        orderSessionViewModel.configuredProductGroup.observe(this) { openConfiguredProductGroup(it) }
        groupOrderViewModel.loading.observeLoadingIndicator(this, binding.loadingLayout.loadingIndicator)
        groupOrderViewModel.joinError.observe(this) { handleGroupOrderJoin(it) }
        groupOrderViewModel.orderStartResult.observe(this) { handleSelectMenuResponse(it) }
        // A stored promo code wins: it is applied, and the banner appears only when
        // handlePromoResult sees success. The forced banner runs only on first creation and only
        // when no code is stored.
        val promo = promoCodeStore.getPromoCode()
        if (promo.isNotBlank()) {
            promoViewModel.applyPromoCode(promo)
        } else if (forcePendingPromo && savedInstanceState == null) {
            showPendingPromo()
        }
        // Runs on every creation whose intent carries the error flag, including after recreation.
        if (deepLinkError) {
            showGenericErrorDialog()
        }
        // The join runs on every onCreate, recreation included; its result arrives in
        // handleGroupOrderJoin.
        val joinId = groupOrderId
        if (joinId != null) {
            groupOrderViewModel.joinGroupOrder(joinId)
        }
        binding.tooltipClickableBackground.setOnClickListener(DebouncedClickListener { expireTooltipTimer() })
        // Registered on every creation, because activity result registration has to happen before
        // the activity is started.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // Only on first creation. After recreation the restored navigation state and the fragments
        // restored by the fragment manager stand.
        if (savedInstanceState == null) {
            groupOrderJoined = hasJoinedGroupOrder
            // A group order launch resumes the navigation type last recorded in the view model
            // instead of the destination extra.
            val destination = if (groupOrderId != null) {
                orderSessionViewModel.mainNavigationType
            } else {
                defaultDestination
            }
            when (destination) {
                // Product destinations select their parent tab on the bar but build the product
                // variant, which records navigationType so the pending product can open. For
                // example, MENU_GROUP_PRODUCT selects MENU and builds MenuFragment with
                // navigationType MENU_GROUP_PRODUCT.
                MainNavigationType.MENU_PRODUCT, MainNavigationType.MENU_GROUP_PRODUCT -> {
                    binding.navigation.selectedItem = MainNavigationType.MENU
                    showNavigationItem(destination)
                }
                MainNavigationType.CATERING_PRODUCT, MainNavigationType.CATERING_GROUP_PRODUCT -> {
                    binding.navigation.selectedItem = MainNavigationType.CATERING
                    showNavigationItem(destination)
                }
                else -> {
                    binding.navigation.selectedItem = destination
                    showNavigationItem(binding.navigation.selectedItem)
                }
            }
            if (groupOrderCreatedAndNew) {
                GroupOrderCompleteDialog().show(supportFragmentManager, "GroupOrderCompleteDialog")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending reset and hides the hint, so returning to the screen never starts
        // armed.
        clearBackPressMessage()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume, so the badge reflects profile completion done in other screens.
        refreshNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onCreate.
        binding.navigation.saveState(outState)
    }

    override fun onConfirm() {
        // Shares only once the details have loaded; before that, confirming does nothing.
        val details = groupOrderDetails
        if (details != null) {
            shareGroupOrder(details)
        }
    }

    override fun onSignOut() {
        binding.navigation.selectedItem = MainNavigationType.MENU
    }

    override fun onReorderConfirmed() {
        openPastOrders()
    }

    /**
     * The cart is reset on every outcome, before the success check. On success the corporate menu
     * reloads and the current tab is rebuilt with the group id.
     */
    override fun onGroupOrderJoined(response: ApiResponse) {
        orderSessionViewModel.resetCart()
        if (response != null && response.isSuccess()) {
            menuViewModel.reloadCorporateMenu()
            groupOrderJoined = true
            showNavigationItem(binding.navigation.selectedItem)
            showApiMessages(response)
            return
        }
        showApiMessages(response)
    }

    override fun onCustomerAppreciationDismissed() {
        // Moves to points after the appreciation sheet closes; applyCustomerAppreciation has
        // already pushed the prize count to the bar.
        binding.navigation.selectedItem = MainNavigationType.POINTS
        showNavigationItem(binding.navigation.selectedItem)
    }

    override val screenName: Screen?
        get() = currentScreen

    /**
     * The first action returns to the menu tab; the second opens the cart.
     */
    override fun onFirstAction() {
        binding.navigation.selectedItem = MainNavigationType.MENU
    }

    override fun onSecondAction() {
        openCart()
    }

    /**
     * Changing store takes the same path as confirming the before-you-start dialog: a pickup store
     * search that targets catering.
     */
    override fun onChangeStoreRequested() = onBeforeYouStartConfirmed()

    override fun onBeforeYouStartConfirmed() {
        startActivity(
            StoreSearchActivity.buildIntent(this, OrderType.PICKUP, MainNavigationType.CATERING)
        )
    }

    /**
     * The start-order request opens past orders, the same target as a confirmed reorder.
     */
    override fun onStartOrderRequested() {
        openPastOrders()
    }

    private fun openPastOrders() {
        launcher.launch(PastOrdersActivity.createIntent(this))
    }

    private fun clearBackPressMessage() {
        // A null token removes every pending callback on this handler, and the back-press reset is
        // the only one it holds.
        handler.removeCallbacksAndMessages(null)
        binding.backPressMessage.clearAnimation()
        binding.backPressMessage.makeGone()
        backPressArmed = false
    }

    private fun updateCartBadge(count: Int) {
        // Text is capped: a count of 42 shows "42", and 150 shows "99+". The animation plays on
        // every update, a count of 0 included, just before the badge is hidden.
        val badgeText = if (count <= 99) count.toString() else "99+"
        binding.cartBadge.text = badgeText
        binding.cartBadge.startAnimation(cartBadgeAnimation)
        if (count > 0) {
            binding.cartBadge.makeVisible()
        } else {
            binding.cartBadge.makeGone()
        }
    }

    /**
     * Elvetro is enabled for every screen except StartOrderFragment. The fragment is replaced
     * without a back stack entry, so back never pops tab fragments.
     */
    private fun showNavigationItem(item: MainNavigationType) {
        // Recorded before the fragment is built, so a later group order launch can restore it from
        // the view model.
        orderSessionViewModel.updateMainNavigationType(item)
        elvetroEnabled = true
        val fragment: BaseMessageFragment = when (item) {
            MainNavigationType.MENU_PRODUCT, MainNavigationType.MENU_GROUP_PRODUCT -> {
                navigationType = item
                // The verified flag defaults to false while no user has arrived; the group id
                // comes from groupOrderIdForMenu.
                MenuFragment.newInstance(categoryId, categorySlug, user?.isVerified ?: false, groupOrderIdForMenu())
            }
            MainNavigationType.CATERING_PRODUCT, MainNavigationType.CATERING_GROUP_PRODUCT -> {
                navigationType = item
                CateringFragment.newInstance()
            }
            MainNavigationType.POINTS -> PointsFragment.newInstance(groupOrderJoined)
            MainNavigationType.MORE -> MoreFragment.create()
            // With an active order catering uses CateringFragment, otherwise CateringFragment2.
            MainNavigationType.CATERING -> if (orderActive) {
                CateringFragment.newInstance()
            } else {
                CateringFragment2.newInstance()
            }
            else -> if (orderActive) {
                MenuFragment.newInstance(categoryId, categorySlug, user?.isVerified ?: false, groupOrderIdForMenu())
            } else {
                elvetroEnabled = false
                StartOrderFragment.create()
            }
        }
        // commit only schedules the swap; updateElvetroButton below runs at once, using the
        // elvetroEnabled value set above.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(Anims.fragmentEnter, Anims.fragmentExit)
            .replace(Ids.fragmentContainer, fragment)
            .commit()
        updateElvetroButton()
    }

    private fun groupOrderIdForMenu(): String? {
        // Only while joined does an id come back, and the intent's id beats loaded details. For
        // example, joined with no intent id and details groupId 7 gives "7"; not joined gives null
        // even when an id exists.
        if (groupOrderJoined) {
            val id = groupOrderId
            if (id != null) {
                return id
            }
            val details = groupOrderDetails
            if (details != null) {
                return details.groupId.toString()
            }
        }
        return null
    }

    private fun openNavigation(item: MainNavigationType) {
        // Taps on the tab already selected are ignored, so reselecting neither tracks nor
        // rebuilds.
        if (item != binding.navigation.selectedItem) {
            tracker.trackEvent(NavigationItemSelected(item))
            showNavigationItem(item)

            // The prompt needs catering, an active delivery order and no earlier prompt. It then
            // shows if the store cannot cater or the loaded menu has no categories; a menu not yet
            // loaded does not count as empty.
            if (item == MainNavigationType.CATERING && orderActive && isDelivery && !cateringPromptShown) {
                if (!deliveryPreferences.isCateringSupported() || menu?.categories?.isEmpty() == true) {
                    supportFragmentManager.showIfAbsent(BeforeYouStartDialog.newInstance())
                    cateringPromptShown = true
                }
            }
        }
    }

    private fun showCustomerAppreciation(userId: String, eventId: Int, event: CustomerAppreciationEvent) {
        // Shown and marked in the same call, so the pair is recorded even if the sheet is
        // dismissed at once.
        if (appreciationStore.shouldShow(userId, eventId)) {
            CustomerAppreciationFragment.newInstance(event)
                .show(supportFragmentManager, "CustomerAppreciationFragment")
            appreciationStore.markShown(userId, eventId)
        }
    }

    private fun showGenericErrorDialog() {
        supportFragmentManager.showIfAbsent(
            DeepLinkUnavailableDialog.newInstance(
                getString(Strings.genericErrorTitle),
                getString(Strings.genericErrorMessage)
            )
        )
    }

    private fun handlePromoResult(response: ApiResult?) {
        if (response != null) {
            // Null results are skipped; success shows the banner and failure goes to
            // showPromoError.
            when (response.isSuccess()) {
                true -> showPendingPromo()
                false -> showPromoError(response)
            }
        }
    }

    private fun refreshNavigation() {
        // The badge shows while the profile is not complete.
        binding.navigation.setCompleteProfileBadgeVisible(!settingsStore.isProfileCompleted())
    }

    private fun handleElvetroResult(response: ApiResult?) {
        if (response != null) {
            // Both branches clear the result after showing it, so LiveData re-delivering the last
            // value does not show the message twice.
            when (response.isSuccess()) {
                true -> {
                    showApiMessages(response)
                    elvetroViewModel.clearCheckInResult()
                }
                false -> {
                    showApiResponse(response, Strings.elvetroCheckinError)
                    elvetroViewModel.clearCheckInResult()
                }
            }
        }
    }

    private fun updateElvetroButton() {
        // The button also shows while the elvetro orders are not loaded yet.
        if (elvetroEnabled && elvetroOrders?.isEmpty() != true) {
            binding.elvetroCheckinButton.makeVisible()
            binding.elvetroCheckinButton.setOnClickListener(DebouncedClickListener { showElvetroCheckinDialog() })
            return
        }
        binding.elvetroCheckinButton.makeGone()
    }

    private fun setElvetroOrders(elvetroOrders: List<*>) {
        this.elvetroOrders = elvetroOrders
        updateElvetroButton()
    }

    private fun showElvetroCheckinDialog() {
        ElvetroCheckinFragment.newInstance().show(supportFragmentManager, "ElvetroCheckinFragment")
    }

    private fun setCustomerAppreciationEvent(event: CustomerAppreciationEvent) {
        customerAppreciationEvent = event
        refreshCustomerAppreciation()
    }

    private fun refreshCustomerAppreciation() {
        // The block runs only when event, prizes and user are all non-null, so each setter can
        // call this without checking.
        letIfAllNonNull3(customerAppreciationEvent, customerAppreciationPrizes, user) { cachedEvent, cachedPrizes, cachedUser ->
            applyCustomerAppreciation(cachedEvent, cachedPrizes, cachedUser)
        }
    }

    private fun setCustomerAppreciationPrizes(prizes: List<*>) {
        customerAppreciationPrizes = prizes
        refreshCustomerAppreciation()
    }

    private fun applyCustomerAppreciation(cachedEvent: CustomerAppreciationEvent, cachedPrizes: List<*>, cachedUser: User) {
        val eventId = cachedEvent.id
        val userId = cachedUser.id ?: ""
        // An ended event shows only to a verified user with at least one prize; a running event
        // shows to any user. The prize count is pushed to the bar in both cases.
        if (cachedEvent.isOver) {
            if (cachedUser.isVerified == true && cachedPrizes.isNotEmpty()) {
                showCustomerAppreciation(userId, eventId, cachedEvent)
            }
        } else {
            showCustomerAppreciation(userId, eventId, cachedEvent)
        }
        binding.navigation.setNumberOfPrizes(cachedPrizes.size)
    }

    private fun setDeliveryFeeTooltipVisible(visible: Boolean) {
        // Each show restarts the 15-second countdown. Hiding does not cancel it, so a running
        // countdown still calls hideDialog when it ends.
        if (visible) {
            binding.tooltipClickableBackground.fadeIn()
            countDownTimer.start()
            return
        }
        binding.tooltipClickableBackground.fadeOut()
    }

    private fun setGroupOrderDetails(response: GroupOrderDetailsResponse?) {
        groupOrderDetails = response
    }

    private fun handleGroupOrderJoin(response: ApiResponse?) {
        // On success with data, a passed pickup time shows the closed notice and, for verified
        // users, reloads their own group order; otherwise the join dialog asks for confirmation.
        // On failure, verified users reload too, and API messages are shown on both paths.
        if (response != null && response.isSuccess()) {
            val dataResponse = response as? DataApiResponse<*>
            if (dataResponse != null) {
                val details = dataResponse.data as GroupOrderDetailsResponse
                if (details.isPickupTimePassed()) {
                    showMessageToUser(getString(Strings.groupOrderClosed))
                    if (user?.isVerified == true) {
                        groupOrderViewModel.reloadGroupOrder()
                    }
                } else {
                    GroupOrderJoinDialog.newInstance(details).show(supportFragmentManager, "GroupOrderJoinDialog")
                }
            }
            showApiMessages(response)
            return
        }
        if (user?.isVerified == true) {
            groupOrderViewModel.reloadGroupOrder()
        }
        showApiMessages(response)
    }

    private fun setMenu(menu: MenuData) {
        this.menu = menu
    }

    private fun applyOrderSession(orderSession: OrderSession) {
        this.orderSession = orderSession
        // Only a change in isActive rebuilds, and only on the menu or catering tab, whose
        // fragments depend on it. For example, going from inactive to active on MENU swaps
        // StartOrderFragment for MenuFragment.
        if (orderActive != orderSession.isActive) {
            orderActive = orderSession.isActive
            val selectedItem = binding.navigation.selectedItem
            if (selectedItem == MainNavigationType.MENU || selectedItem == MainNavigationType.CATERING) {
                showNavigationItem(selectedItem)
            }
        }
        // Updated on every session, even when the active state is unchanged.
        isDelivery = orderSession.orderType == OrderType.DELIVERY
        // An active order enables the cart at full opacity; otherwise it is disabled at 0.6 alpha.
        if (orderActive) {
            binding.cartButton.isEnabled = true
            binding.cartButton.alpha = 1.0f
            return
        }
        binding.cartButton.isEnabled = false
        binding.cartButton.alpha = 0.6f
    }

    private fun openConfiguredProduct(product: ConfiguredProduct) {
        val type = navigationType
        // Acts only when the screen was opened for a single product; the group variant is handled
        // by openConfiguredProductGroup.
        if (type != MainNavigationType.MENU_PRODUCT && type != MainNavigationType.CATERING_PRODUCT) {
            return
        }
        menuViewModel.reloadProduct(product.id)
        val matchingProduct = menuViewModel.findProductById(product.id)
        if (matchingProduct != null) {
            startActivity(ProductDetailsActivity.newIntent(baseContext, matchingProduct.menuId, ProductSource.MENU))
        } else {
            showGenericErrorDialog()
        }
        // Removed after the first handled product so later emissions do not open details again;
        // the early return above leaves the observer attached.
        orderSessionViewModel.configuredProduct.removeObservers(this)
    }

    private fun openConfiguredProductGroup(productGroup: ConfiguredProductGroup) {
        val type = navigationType
        // Acts only for group product destinations; it looks up the id and opens group details or
        // the error dialog, then detaches its observer.
        if (type != MainNavigationType.MENU_GROUP_PRODUCT && type != MainNavigationType.CATERING_GROUP_PRODUCT) {
            return
        }
        menuViewModel.reloadProductGroup(productGroup.id)
        val matchingProduct = menuViewModel.findProductById(productGroup.id)
        if (matchingProduct != null) {
            startActivity(
                ProductGroupDetailsActivity.buildIntent(
                    baseContext, matchingProduct.menuId, null, null, ProductSource.MENU
                )
            )
        } else {
            showGenericErrorDialog()
        }
        orderSessionViewModel.configuredProductGroup.removeObservers(this)
    }

    private fun handleSelectMenuResponse(response: ApiResponse?) {
        // Result of startGroupOrder. Like onGroupOrderJoined it resets the cart first, but on
        // success it only selects the menu tab instead of rebuilding the current one.
        orderSessionViewModel.resetCart()
        if (response != null && response.isSuccess()) {
            menuViewModel.reloadCorporateMenu()
            binding.navigation.selectedItem = MainNavigationType.MENU
            showApiMessages(response)
            return
        }
        showApiMessages(response)
    }

    private fun applyUser(user: User) {
        this.user = user
        // Launched with both the forced promo flag and the joined flag: it only subscribes to
        // details, without reloading them or refreshing appreciation.
        if (forcePendingPromo && hasJoinedGroupOrder) {
            groupOrderViewModel.groupOrderDetails.observe(this) { setGroupOrderDetails(it) }
        } else {
            // A verified user who did not arrive through a group link subscribes to details and
            // reloads their own group order.
            if (user.isVerified == true && groupOrderId == null) {
                groupOrderViewModel.groupOrderDetails.observe(this) { details -> setGroupOrderDetails(details) }
                groupOrderViewModel.reloadGroupOrder()
            }
            refreshCustomerAppreciation()
        }
        // Rebuilds the menu when verification flips, so MenuFragment gets the new verified flag;
        // for example, false before and true now, on MENU, rebuilds it.
        if (previousUserFlag != (user.isVerified == true) && binding.navigation.selectedItem == MainNavigationType.MENU) {
            showNavigationItem(binding.navigation.selectedItem)
        }
        // The reorder modal shows once for verified users; the preference is set right after it is
        // shown.
        if (user.isVerified == true && !reorderPreferences.isReorderNewShown()) {
            ReorderFromHistoryFragment().show(supportFragmentManager, "ReorderModal")
            reorderPreferences.setReorderNewShown(true)
        }
        // Stored last, so the flip check above compares against the previous emission.
        previousUserFlag = user.isVerified == true
    }

    private fun openCart() {
        startActivity(CartActivity.createIntent(this))
    }

    private fun showPromoError(response: ApiResult) {
        // Either store-related code shows the offer dialog with that error's text and keeps the
        // stored code. Any other failure clears the code and shows a generic promo error, and the
        // apply result is cleared on every path.
        val unavailableError = response.findError(APIError.Code.PROMO_CODE_UNAVAILABLE_AT_STORE)
        val invalidStoreError = response.findError(APIError.Code.PROMO_INVALID_STORE)
        if (unavailableError != null) {
            supportFragmentManager.showIfAbsent(
                OfferNotValidDialog.newInstance(unavailableError.title, unavailableError.detail)
            )
        } else if (invalidStoreError != null) {
            supportFragmentManager.showIfAbsent(
                OfferNotValidDialog.newInstance(invalidStoreError.title, invalidStoreError.detail)
            )
        } else {
            promoCodeStore.clearPromoCode()
            showApiResponse(response, Strings.promoError)
        }
        promoViewModel.clearApplyResult()
    }

    private fun showPendingPromo() {
        // Clears the stored code so the next creation does not apply it again. Reveal is posted to
        // run after layout, and the hide follows 5000 ms later.
        promoCodeStore.clearPromoCode()
        binding.pendingPromoAddedView.post { revealPendingPromo() }
        binding.pendingPromoAddedView.postDelayed({ hidePendingPromo() }, 5000L)
        binding.pendingPromoViewButton.setOnClickListener(DebouncedClickListener { openSydaNix() })
        promoViewModel.clearApplyResult()
    }

    private fun revealPendingPromo() {
        // The transition animates the banner's visibility change within the root layout;
        // hidePendingPromo uses the same one.
        TransitionManager.beginDelayedTransition(binding.rootLayout, Slide(80))
        binding.pendingPromoAddedView.makeVisible()
    }

    private fun hidePendingPromo() {
        TransitionManager.beginDelayedTransition(binding.rootLayout, Slide(80))
        binding.pendingPromoAddedView.makeGone()
    }

    private fun openSydaNix() {
        startActivity(SavedOfferActivity.createIntent(this))
    }

    private fun clearBackPressFlag() {
        backPressArmed = false
        binding.backPressMessage.fadeOut()
    }

    private fun openCartFromView() {
        tracker.trackEvent(NavigationItemSelected(MainNavigationType.CART))
        openCart()
    }

    private fun expireTooltipTimer() {
        // Runs onFinish at once to hide the tooltip, then cancels the countdown so it does not
        // fire again.
        countDownTimer.onFinish()
        countDownTimer.cancel()
    }

    /**
     * Builders of the intents that start this screen; the keys and finish codes below are shared
     * with onCreate and onActivityResult.
     */
    companion object factory {
        private const val NAVIGATION_DESTINATION_KEY = "NAVIGATION_DESTINATION_KEY"
        private const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
        private const val FORCE_PENDING_PROMO_ADDED = "FORCE_PENDING_PROMO_ADDED"
        private const val GROUP_ORDER_CREATED_AND_NEW_ORDER = "GROUP_ORDER_CREATED_AND_NEW_ORDER"
        private const val HAS_JOINED_GROUP_ORDER_KEY = "HAS_JOINED_GROUP_ORDER_KEY"
        private const val DEEP_LINK_ERROR = "DEEP_LINK_ERROR"
        private const val CATEGORY_SLUG = "CATEGORY_SLUG"
        private const val GROUP_ORDER_ID = "GROUP_ORDER_ID"
        private const val FINISH_CODE_CATERING = 100
        private const val FINISH_CODE_CREATE_ORDER = 101
        private const val FINISH_CODE_JOIN_ORDER = 102
        private const val FINISH_CODE_CREATE_PROMO = 103
        private const val FINISH_CODE_MENU = 104

        fun createIntent(
            context: Context,
            navigationDestination: MainNavigationType = MainNavigationType.MENU,
            forcePendingPromoAdded: Boolean = false,
            groupOrderCreatedAndNew: Boolean = false,
            hasJoinedGroupOrder: Boolean = false
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // All three builders add the same two launch flags before writing extras.
            intent.addFlags(268435456)
            intent.addFlags(32768)
            intent.putExtra(NAVIGATION_DESTINATION_KEY, navigationDestination)
            intent.putExtra(FORCE_PENDING_PROMO_ADDED, forcePendingPromoAdded)
            intent.putExtra(GROUP_ORDER_CREATED_AND_NEW_ORDER, groupOrderCreatedAndNew)
            intent.putExtra(HAS_JOINED_GROUP_ORDER_KEY, hasJoinedGroupOrder)
            return intent
        }

        fun createCategoryIntent(
            context: Context,
            navigationDestination: MainNavigationType = MainNavigationType.MENU,
            categoryId: Int? = null,
            deepLinkError: Boolean = false,
            categorySlug: String? = null
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(268435456)
            intent.addFlags(32768)
            intent.putExtra(NAVIGATION_DESTINATION_KEY, navigationDestination)
            // A null categoryId is stored as 0, the same default the lazy reader uses.
            intent.putExtra(CATEGORY_ID_KEY, categoryId ?: 0)
            intent.putExtra(DEEP_LINK_ERROR, deepLinkError)
            intent.putExtra(CATEGORY_SLUG, categorySlug)
            return intent
        }

        fun createGroupOrderIntent(context: Context, groupOrderId: String): Intent {
            // Carries only the group id; onCreate takes the destination from the view model, and
            // the other extras keep their defaults.
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(268435456)
            intent.addFlags(32768)
            intent.putExtra(GROUP_ORDER_ID, groupOrderId)
            return intent
        }
    }
}
