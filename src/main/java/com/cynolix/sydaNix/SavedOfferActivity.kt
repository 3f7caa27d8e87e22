/*
 * Shows the user's saved promo offers, lets them add a code, redeem or remove an offer against the
 * cart, and expand a history of inactive offers. onCreate binds two lists and subscribes to four
 * view models, and their LiveData drives all later UI updates. The latest cart and order session
 * are cached in fields so that redeem and remove clicks can choose an action. Add, apply and
 * remove results that arrive as null are ignored; any other result is handled and then the
 * matching clear method on its view model is called.
 */
package com.cynolix.sydaNix

import app.analytics.MyOffers
import app.analytics.OfferHistoryClosedEvent
import app.analytics.OfferHistoryOpenedEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResult
import app.api.DebouncedClickListener
import app.api.createDoneActionListener
import app.api.hideKeyboard
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.base.BaseMessageActivity
import app.cart.CartSnapshot
import app.cart.CartStateViewModel
import com.cynolix.api.models.APIError
import com.cynolix.cart.CartActivity
import com.cynolix.main.MainActivity
import com.cynolix.ordersession.OrderSession
import com.cynolix.view.showIfAbsent
import app.ui.binding.ActivitySavedOffersBinding
import app.ordersession.OrderSessionViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.TextIds
import app.sydanix.CartPromoViewModel
import app.sydanix.PromoCodeStore
import app.sydanix.SydaNixAdapter
import app.sydanix.SydaNixAdapter2
import app.sydanix.SydaNixViewModel

/**
 * Implements SwitchOfferListener so the confirmation dialog opened by confirmRedeem reports the
 * user's choice back through onSwitchOffer.
 */
class SavedOfferActivity : BaseMessageActivity(), SwitchOfferDialog.SwitchOfferListener {
    companion object {
        /**
         * A blank code such as "  " is not stored as an extra, so onCreate reads null and adds
         * nothing. The group-order flag is always written.
         */
        fun createIntent(context: Context, promoCode: String = "", hasJoinedGroupOrder: Boolean = false): Intent =
            Intent(context, SavedOfferActivity::class.java).apply {
                if (!promoCode.isBlank()) {
                    putExtra("PROMO_CODE_KEY", promoCode)
                }
                putExtra("HAS_JOINED_GROUP_ORDER_KEY", hasJoinedGroupOrder)
            }
    }

    override val screenName = MyOffers()
    lateinit var binding: ActivitySavedOffersBinding
    /**
     * Whether the history section is open; it starts collapsed, and onHistoryToggleClicked flips
     * it.
     */
    private var expanded = false
    /**
     * Null until the first cart emission; until then confirmRedeem applies without asking and
     * onRemoveSavedOffer does nothing.
     */
    private var cart: CartSnapshot? = null
    /**
     * False until the order session emits, so a redeem before then takes the save-and-choose-store
     * path.
     */
    private var hasActiveOrder = false
    /**
     * The last inactive list, kept so a toggle can recompute visibility without a new emission.
     */
    private var offerHistory = listOf<SavedOffer>()

    private val sydaNixViewModel: SydaNixViewModel by viewModel()
    private val cartViewModel: CartStateViewModel by viewModel()
    private val offerViewModel: CartPromoViewModel by viewModel()
    private val orderSessionViewModel: OrderSessionViewModel by viewModel()
    /**
     * Despite its name, this is the promo code store that holds a code while the user picks a
     * store.
     */
    private val analytics: PromoCodeStore by inject()

    /**
     * Redeem and remove taps in the active list are routed to this activity's handlers.
     */
    private val activeSavedOfferAdapter by lazy {
        SydaNixAdapter2(
            onRedeemSavedOffer = ::onRedeemSavedOffer,
            onRemoveSavedOffer = ::onRemoveSavedOffer
        )
    }
    private val offerHistoryAdapter by lazy {
        SydaNixAdapter()
    }
    /**
     * Read once from the intent and forwarded to MainActivity by openMainActivity.
     */
    private val hasJoinedGroupOrder by lazy { intent.getBooleanExtra("HAS_JOINED_GROUP_ORDER_KEY", false) }

    /**
     * Clears any code that onRedeemSavedOffer stored before the user picked a store.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        analytics.clearPromoCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedOffersBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        with(binding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            activeOffersList.layoutManager = LinearLayoutManager(this@SavedOfferActivity)
            activeOffersList.adapter = activeSavedOfferAdapter

            offerHistoryList.layoutManager = LinearLayoutManager(this@SavedOfferActivity)
            offerHistoryList.adapter = offerHistoryAdapter
        }

        sydaNixViewModel.run {
            // Both this and the offer view model's loading state drive the same overlay indicator.
            loading.observeLoadingIndicator(this@SavedOfferActivity, binding.loadingOverlay.loadingIndicator)
            getSydaNixLive().observe(this@SavedOfferActivity, ::updateActiveSydaNix)
            getRefreshedSydaNixLive().observe(this@SavedOfferActivity, ::updateOfferHistory)
            getAddResultLive().observe(this@SavedOfferActivity) { handleAddOfferResponse(it as? ApiResult) }
        }

        cartViewModel.getCart().observe(this, ::updateCart)

        offerViewModel.run {
            loading.observeLoadingIndicator(this@SavedOfferActivity, binding.loadingOverlay.loadingIndicator)
            applyResultLive.observe(this@SavedOfferActivity) { handleApplyOfferResult(it as? ApiResult) }
            removeResultLive.observe(this@SavedOfferActivity) { handleRemoveOfferResult(it as? ApiResult) }
        }

        orderSessionViewModel.session.observe(this, ::updateOrderSession)

        binding.addOffersTextField.setOnEditorActionListener(createDoneActionListener(::submitPromoCode))
        binding.addOfferButton.setOnClickListener(DebouncedClickListener(::onSubmitPromoClicked))

        // Runs on every creation, including recreation after rotation.
        sydaNixViewModel.refreshSydaNix()

        val promoCode = intent.getStringExtra("PROMO_CODE_KEY")
        // The null-state check limits the auto-add to the first launch, so a rotation does not
        // submit the intent's code again.
        if (savedInstanceState == null && promoCode != null) {
            sydaNixViewModel.addSavedOffer(promoCode)
        }
    }

    override fun onSwitchOffer(offerCode: String) {
        // The user has already confirmed the switch, so the applied-promotion check in
        // confirmRedeem is skipped.
        offerViewModel.applyPromoCode(offerCode)
    }

    private fun confirmRedeem(savedOffer: SavedOffer) {
        // The local copy lets the mutable property be read once and smart-cast.
        val cart = cart
        // Ask before replacing a promotion that is already applied to the cart.
        if (cart?.appliedPromotions?.isNotEmpty() == true) {
            supportFragmentManager.showIfAbsent(SwitchOfferDialog.newInstance(savedOffer.code))
        } else {
            offerViewModel.applyPromoCode(savedOffer.code)
        }
    }

    private fun onRedeemSavedOffer(savedOffer: SavedOffer) {
        // With no active order there is nothing to apply the code to, so it is saved and the store
        // chooser is shown instead.
        if (hasActiveOrder) {
            confirmRedeem(savedOffer)
        } else {
            analytics.savePromoCode(savedOffer.code)
            DoItAgainFragment.newInstance().show(supportFragmentManager, "choose_store_fragment")
        }
    }

    private fun onRemoveSavedOffer(savedOffer: SavedOffer) {
        // Removal needs the cart item key of the applied promotion; if the code is not applied, or
        // no cart has arrived, nothing happens.
        cart?.appliedPromotions?.find { it.code == savedOffer.code }?.let { appliedPromotion ->
            offerViewModel.removePromoCode(appliedPromotion.cartItemKey, savedOffer.code)
        }
    }

    private fun showSaveOfferFooter() = with(binding) {
        makeVisible(saveOfferFooter)
        makeVisible(saveOfferFooterShadow)
    }

    /**
     * Collapsed hides both views; expanded shows either the list or the empty placeholder, never
     * both.
     */
    private fun updateOfferHistoryVisibility() = with(binding) {
        if (expanded) {
            if (offerHistory.isEmpty()) {
                makeGone(offerHistoryList)
                makeVisible(noOfferHistoryView)
            } else {
                makeVisible(offerHistoryList)
                makeGone(noOfferHistoryView)
            }
        } else {
            makeGone(offerHistoryList)
            makeGone(noOfferHistoryView)
        }
    }

    /**
     * The text is trimmed before it is added, so " ABC " is submitted as "ABC"; invalid input is
     * only marked by validate and is not sent.
     */
    private fun submitPromoCode() = with(binding) {
        addOffersTextField.validate()
        if (addOffersTextField.isValid()) {
            sydaNixViewModel.addSavedOffer(addOffersTextField.text.trim().toString())
        }
    }

    /**
     * An empty cart gets a single continue-shopping footer; otherwise both the view-menu and
     * view-cart buttons appear.
     */
    private fun updateCartButtons(cartIsEmpty: Boolean) = with(binding) {
        if (cartIsEmpty) {
            makeGone(viewMenuButton)
            footerButton.text = getString(TextIds.continueShopping)
            footerButton.setOnClickListener { onContinueShoppingClicked() }
        } else {
            makeVisible(viewMenuButton)
            viewMenuButton.setOnClickListener { onViewMenuClicked() }
            footerButton.text = getString(TextIds.viewCart)
            footerButton.setOnClickListener { onCartButtonClicked() }
        }
    }

    private fun onContinueShoppingClicked() = openMainActivity()

    private fun onViewMenuClicked() = openMainActivity()

    private fun onCartButtonClicked() = openMenuAndCart()

    /**
     * Starts MainActivity beneath CartActivity, so going back from the cart lands on the main
     * screen.
     */
    private fun openMenuAndCart() {
        startActivities(
            arrayOf(
                MainActivity.createIntent(this),
                CartActivity.createIntent(this)
            )
        )
    }

    /**
     * forcePendingPromoAdded is true only after a successful apply.
     */
    private fun openMainActivity(forcePendingPromoAdded: Boolean = false) {
        startActivity(
            MainActivity.createIntent(
                this,
                forcePendingPromoAdded = forcePendingPromoAdded,
                hasJoinedGroupOrder = hasJoinedGroupOrder
            )
        )
    }

    /**
     * The placeholder is shown exactly when there are no active offers.
     */
    private fun updateActiveSydaNix(sydaNix: List<SavedOffer>) = with(binding) {
        activeSavedOfferAdapter.submitList(sydaNix)

        if (sydaNix.isEmpty()) {
            makeVisible(noSydaNixView)
        } else {
            makeGone(noSydaNixView)
        }
    }

    private fun handleAddOfferResponse(addResponse: ApiResult?) = with(binding) {
        if (addResponse == null) return@with

        when {
            addResponse.isSuccess() -> {
                addOffersTextField.setText("")
                addOffersTextField.hideKeyboard()
                // The show is posted to the view's queue, and the hide runs 3000 ms later, so the
                // banner stays up for about three seconds.
                savedOfferAddedView.post(::showAddedMessage)

                savedOfferAddedView.postDelayed(::hideAddedMessage, 3000L)

                sydaNixViewModel.clearAddResult()
            }
            else -> {
                // Details are joined with the default ", " separator; for example, "Expired" and
                // "Invalid" give "Expired, Invalid". An empty error list gives "", which falls
                // back to the generic offer error below.
                val errorDetail = addResponse.errors.joinToString(transform = ::getErrorDetail)

                addOffersTextField.error = if (!errorDetail.isBlank()) {
                    errorDetail
                } else {
                    getString(TextIds.offerError)
                }

                sydaNixViewModel.clearAddResult()
            }
        }
    }

    private fun showAddedMessage() {
        // The change slides in from the top edge, animated within contentLayout.
        TransitionManager.beginDelayedTransition(binding.contentLayout, Slide(Gravity.TOP))
        makeVisible(binding.savedOfferAddedView)
    }

    private fun hideAddedMessage() {
        TransitionManager.beginDelayedTransition(binding.contentLayout, Slide(Gravity.TOP))
        makeGone(binding.savedOfferAddedView)
    }

    private fun getErrorDetail(e: APIError) = e.detail

    /**
     * Marks the cart's applied codes in the active list. The footer is shown only when at least
     * one promotion is applied, and its buttons then depend on whether the cart has items.
     */
    private fun updateCart(cart: CartSnapshot) {
        this.cart = cart
        activeSavedOfferAdapter.setSavedCodes(cart.appliedPromotions.map { it.code })
        if (cart.appliedPromotions.isNotEmpty()) {
            updateCartButtons(cart.items.isEmpty())
            showSaveOfferFooter()
        } else {
            hideSaveOfferFooter()
        }
    }

    /**
     * The toggle listener is set again on each history emission, so the toggle does nothing until
     * history first arrives.
     */
    private fun updateOfferHistory(inActiveSydaNix: List<SavedOffer>) = with(binding) {
        offerHistory = inActiveSydaNix
        offerHistoryAdapter.submitList(inActiveSydaNix)
        updateOfferHistoryVisibility()
        offerHistoryToggle.setOnClickListener(DebouncedClickListener(::onHistoryToggleClicked))
    }

    /**
     * The open or closed event is tracked after the flip, so it matches the new state.
     */
    private fun onHistoryToggleClicked(view: View) = with(binding) {
        expanded = !expanded
        if (expanded) {
            tracker.trackEvent(OfferHistoryOpenedEvent())
        } else {
            tracker.trackEvent(OfferHistoryClosedEvent())
        }
        updateOfferHistoryVisibility()

        // Flip the toggle arrow to reflect the new state.
        offerHistoryToggle.rotation += 180
    }

    /**
     * Only the session's active flag is kept; onRedeemSavedOffer reads it.
     */
    private fun updateOrderSessionState(orderSession: OrderSession) =
        orderSession.isActive.let { hasActiveOrder = it }

    private fun updateOrderSession(session: OrderSession) {
        updateOrderSessionState(session)
    }

    private fun hideSaveOfferFooter() = with(binding) {
        makeGone(saveOfferFooter)
        makeGone(saveOfferFooterShadow)
    }

    /**
     * On success, MainActivity opens with forcePendingPromoAdded set. On failure, the API response
     * is shown with the generic offer error as the fallback text.
     */
    private fun handleApplyOfferResult(applyResponse: ApiResult?) = with(binding) {
        if (applyResponse == null) return@with

        when {
            applyResponse.isSuccess() -> {
                showApiMessages(applyResponse)
                offerViewModel.clearApplyResult()
                openMainActivity(true)
            }
            else -> {
                showApiResponse(applyResponse, TextIds.offerError)
                offerViewModel.clearApplyResult()
            }
        }
    }

    /**
     * Unlike apply, a successful remove stays on this screen.
     */
    private fun handleRemoveOfferResult(removeResponse: ApiResult?) = with(binding) {
        if (removeResponse == null) return@with

        when {
            removeResponse.isSuccess() -> {
                showApiMessages(removeResponse)
                offerViewModel.clearRemoveResult()
            }
            else -> {
                showApiResponse(removeResponse, TextIds.removeOfferError)

                offerViewModel.clearRemoveResult()
            }
        }
    }

    private fun onSubmitPromoClicked(view: View) {
        submitPromoCode()
    }

    /**
     * These wrappers let code inside with(binding) blocks call makeVisible(view) and
     * makeGone(view) directly.
     */
    private fun makeVisible(view: View) = view.makeVisible()

    private fun makeGone(view: View) = view.makeGone()

}
