/*
 * Shows the confirmation screen after an order is placed. It fills in the thanks text, earned
 * points and prizes, a group order pickup message, a guest appreciation banner and the
 * add-to-favorites controls. Most observed values are stored in a field and then handed to an
 * update method that binds only when both of its inputs are present, so the order in which values
 * arrive does not matter. A favorite flows from the button to AddFavoriteDialog, back through
 * onFavoriteNameEntered to the view model, and then to favoriteResult, which swaps the button for
 * the "added" label.
 */
package com.cynolix.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.MemberOrderConfirmationScreen
import app.api.DebouncedClickListener
import app.analytics.Screen
import app.api.getQuantityText
import app.api.letIfBothNonNull
import app.api.makeGone
import app.api.makeVisible
import app.api.observeLoadingIndicator
import app.base.BaseMessageActivity
import app.checkout.CheckoutViewModel
import app.checkout.PickupTimeFormatter
import app.marketing.CustomerAppreciationEvent
import app.marketing.CustomerAppreciationViewModel
import res.R
import app.ui.binding.ActivityOrderConfirmationBinding
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.authentication.User
import com.cynolix.stores.Store
import java.time.ZonedDateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MemberOrderConfirmationActivity : BaseMessageActivity(), AddFavoriteDialog.AddFavoriteDialogListener {

    private val checkoutViewModel: CheckoutViewModel by viewModel()
    private val appreciationViewModel: CustomerAppreciationViewModel by viewModel()
    private val pickupTimeFormatter by inject<PickupTimeFormatter>()

    override val screenName: Screen = MemberOrderConfirmationScreen()

    /**
     * Read from the extra that newIntent puts; it is null when the activity is started without
     * that extra.
     */
    private val thanksName: String? by lazy { intent.getStringExtra(THANKS_NAME_KEY) }

    lateinit var binding: ActivityOrderConfirmationBinding

    /**
     * Becomes true once a favorite is saved. It is written to the saved state and checked by
     * setUser, so the button stays hidden after a configuration change.
     */
    private var favoriteAdded: Boolean = false
    private var isGroupOrder: Boolean = false
    private var user: User? = null
    private var appreciationEvent: CustomerAppreciationEvent? = null
    private var groupOrderDetails: GroupOrderDetailsResponse? = null
    private var orderResponse: UnifiedOrderResponse? = null
    private var store: Store? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderConfirmationBinding.inflate(layoutInflater)
        overridePendingTransition(R.anim.hold, android.R.anim.fade_out)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.clear_white_24dp)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        checkoutViewModel.loading.observeLoadingIndicator(this, binding.loading.loadingIndicator)
        // Null emissions are skipped, so the screen keeps whatever order it last bound.
        checkoutViewModel.orderResponse.observe(this) { it?.let(::setOrderResponse) }
        // Both branches clear the result after showing it. Null results fall through the let, so a
        // cleared value shows nothing.
        checkoutViewModel.favoriteResult.observe(this) { result ->
            result?.let {
                if (it.isSuccess()) {
                    showFavoriteAdded()
                    showApiMessages(it)
                    checkoutViewModel.clearFavoriteResult()
                } else {
                    showApiResponse(it, R.string.unable_add_favorite)
                    checkoutViewModel.clearFavoriteResult()
                }
            }
        }
        checkoutViewModel.selectedStore.observe(this, ::setStore)
        checkoutViewModel.user.observe(this, ::setUser)
        checkoutViewModel.groupOrder.observe(this, ::setGroupOrderDetails)
        appreciationViewModel.event.observe(this, ::setAppreciationEvent)
        // Keep the "favorite added" state across configuration changes
        favoriteAdded = savedInstanceState?.getBoolean(FAVORITE_ADDED_KEY) ?: false
        // The observers above get values only once the activity starts, so setUser already sees
        // the restored flag and does not show the button again.
        if (favoriteAdded) showFavoriteAdded()
        // The dialog reports the entered name back through onFavoriteNameEntered, because this
        // activity is its listener.
        binding.favoriteButton.setOnClickListener(DebouncedClickListener {
            val dialog = AddFavoriteDialog()
            dialog.show(supportFragmentManager, "AddFavoriteDialog")
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(FAVORITE_ADDED_KEY, favoriteAdded)
    }

    private fun setAppreciationEvent(event: CustomerAppreciationEvent) {
        appreciationEvent = event
        updateAppreciation()
    }

    private fun setGroupOrderDetails(groupOrder: GroupOrderDetailsResponse?) {
        groupOrderDetails = groupOrder
        updateGroupDetails()
    }

    /**
     * Points, prizes and the thanks name come only from the order. The group message still waits
     * for both the group details and the store.
     */
    private fun setOrderResponse(order: UnifiedOrderResponse) {
        orderResponse = order
        isGroupOrder = order.groupId != null

        updateGroupDetails()
        bindPoints(order.earnedPoints)
        bindPrizes(order.earnedPrizes)
        binding.thanksText.text = thanksName
    }

    private fun setStore(store: Store?) {
        this.store = store
        updateGroupDetails()
    }

    private fun setUser(user: User?) {
        this.user = user
        // Guests and users who already saved this favorite get neither the button nor its label.
        if (user?.authenticated == true && !favoriteAdded) {
            binding.favoriteButton.makeVisible()
            binding.addToFavoritesLabel.makeVisible()
        } else {
            binding.favoriteButton.makeGone()
            binding.addToFavoritesLabel.makeGone()
        }
        updateAppreciation()
    }

    override fun onFavoriteNameEntered(name: String) {
        checkoutViewModel.addFavoriteOrder(name)
    }

    private fun showFavoriteAdded() {
        binding.favoriteButton.makeGone()
        binding.addToFavoritesLabel.makeGone()
        binding.favoriteAdded.makeVisible()
        binding.favoriteAddedLabel.makeVisible()
        favoriteAdded = true
    }

    private fun updateAppreciation() {
        // Called from both setUser and setAppreciationEvent, so whichever of the two arrives last
        // triggers the binding.
        letIfBothNonNull(user, appreciationEvent, ::bindAppreciation)
    }

    private fun bindAppreciation(user: User, event: CustomerAppreciationEvent) {
        // Shown only to guests while the event is still running. Nothing here hides caGuestInfo
        // again once it is visible.
        if (!user.authenticated && !event.isOver) {
            binding.caGuestTitle.text = event.introTitle
            binding.caGuestMessage.text = event.introDescriptionGuest
            binding.caGuestInfo.makeVisible()
        }
    }

    private fun updateGroupDetails() {
        letIfBothNonNull(groupOrderDetails, store, ::bindGroupDetails)
    }

    /**
     * The pickup time is formatted against the current moment and the store's time zone. The day
     * label is lowercased so it reads inside the sentence.
     */
    private fun bindGroupDetails(orderDetails: GroupOrderDetailsResponse, store: Store) {
        val now = ZonedDateTime.now()
        val dayLabel = pickupTimeFormatter.formatDayLabel(orderDetails.pickupTime, now, store.hours.storeTimeZone)
            .lowercase()
        val time = pickupTimeFormatter.formatTime(orderDetails.pickupTime, now.zone, store.hours.storeTimeZone)
        binding.groupOrderCutOfMessage.text = getString(
            R.string.job_number,
            orderDetails.groupName,
            orderDetails.contactName.substringBefore(" "),
            dayLabel,
            time
        )
    }

    private fun bindPoints(earnedPoints: Int?) {
        // Null or zero leaves these views as the layout defines them. pointsContainer is shared
        // with bindPrizes, and either method can make it visible.
        if (earnedPoints != null && earnedPoints > 0) {
            binding.rewardsLabel.text = earnedPoints.toString()
            binding.rewardsLabel.makeVisible()
            binding.shorePointsEarnedLabel.makeVisible()
            binding.pointsContainer.makeVisible()
        }
    }

    private fun bindPrizes(earnedPrizes: Int?) {
        if (earnedPrizes != null && earnedPrizes > 0) {
            binding.prizesEarned.text = earnedPrizes.toString()
            // The plural form follows the count, so 1 and 3 prizes get different label wording.
            binding.prizesEarnedLabel.text = getQuantityText(R.plurals.prizes_earned, earnedPrizes)
            binding.prizesEarned.makeVisible()
            binding.prizesEarnedLabel.makeVisible()
            binding.pointsContainer.makeVisible()
        }
    }

    companion object {
        private const val THANKS_NAME_KEY = "THANKS_NAME_KEY"
        private const val FAVORITE_ADDED_KEY = "FAVORITE_ADDED_KEY"

        /**
         * Builds the intent that supplies the thanks name shown after the order response arrives.
         */
        fun newIntent(context: Context, thanksName: String): Intent {
            val intent = Intent(context, MemberOrderConfirmationActivity::class.java)
            intent.putExtra(THANKS_NAME_KEY, thanksName)
            return intent
        }
    }
}
