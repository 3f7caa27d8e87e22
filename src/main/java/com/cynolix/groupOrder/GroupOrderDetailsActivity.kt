/*
 * Shows one group order's details: the group id and login flag come from the launching intent, a
 * fetch is started in GroupOrderViewModel, and LiveData observers feed in the group details, the
 * selected store and a cancel result. Store and details arrive separately and are cached in
 * fields, and whichever arrives second triggers the summary bind through refreshSummary. The order
 * session from OrderSessionViewModel is only kept so the leave button can start a new session, and
 * a cancel result closes the screen.
 */
package com.cynolix.groupOrder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.GroupOrderDetailsScreen
import app.api.observeLoadingIndicator
import app.api.letIfBothNonNull
import app.api.makeVisible
import app.base.BaseMessageActivity
import app.checkout.PickupTimeFormatter
import app.groupOrder.GroupOrderDetailsAdapter
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.shareGroupOrder
import app.ordersession.OrderSessionViewModel
import app.res.ResourceIds
import app.res.TextIds
import app.ui.binding.ActivityGroupOrderDetailsBinding
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.ordersession.OrderSession
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchMapFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupOrderDetailsActivity : BaseMessageActivity() {
	companion object {
		private const val GROUP_ID_KEY = "GROUP_ID_KEY"
		private const val IS_LOGGED_IN_KEY = "IS_LOGGED_IN_KEY"

		/**
		 * The extras written here are read back lazily by readGroupId and readLoggedInFlag; a null
		 * groupId means onCreate starts no fetch.
		 */
		fun createIntent(
			context: Context,
			groupId: String?,
			isLoggedIn: Boolean
		) = Intent(context, GroupOrderDetailsActivity::class.java).apply {
			putExtra(GROUP_ID_KEY, groupId)
			putExtra(IS_LOGGED_IN_KEY, isLoggedIn)
		}
	}

	lateinit var binding: ActivityGroupOrderDetailsBinding
	private lateinit var orderSession: OrderSession
	/**
	 * Together with groupOrderDetails, this caches the half that arrived first until both are
	 * present.
	 */
	private var store: Store? = null
	private var groupOrderDetails: GroupOrderDetailsResponse? = null

	override val screenName = GroupOrderDetailsScreen()

	/**
	 * Lazy, so the fragment lookup happens on first use in showStore, after setContentView has
	 * inflated the layout.
	 */
	private val searchMapFragment by lazy { findSearchMapFragment() }
	private val orderViewModel: GroupOrderViewModel by viewModel()
	private val detailsViewModel: OrderSessionViewModel by viewModel()
	private val groupId by lazy { readGroupId() }
	private val isLoggedIn by lazy { readLoggedInFlag() }
	private val timeFormatter by inject<PickupTimeFormatter>()

	/**
	 * Number of columns in the items grid built by showOrders.
	 */
	private val spanCount = 3

	//region Lifecycle

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)

		binding = ActivityGroupOrderDetailsBinding.inflate(layoutInflater)
		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		supportActionBar?.setDisplayShowTitleEnabled(false)

		groupId?.let { orderViewModel.fetchGroupOrder(it) }

		detailsViewModel.loading.observeLoadingIndicator(this, binding.bottomBar.loadingIndicator)
		// This is the only place the lateinit orderSession is assigned, so leaveGroupOrder relies
		// on this observer having fired first.
		detailsViewModel.session.observe(this, { orderSession = it })

		orderViewModel.loading.observeLoadingIndicator(this, binding.bottomBar.loadingIndicator)
		orderViewModel.groupOrderDetails.observe(this, this::setGroupDetails)
		orderViewModel.selectedStore.observe(this, { showStore(it!!) })
		// Any cancel result reports code 102 to the calling activity and closes this screen.
		orderViewModel.cancelResult.observe(this, {
			setResult(102)

			finish()
		})
	}

	//endregion

	private fun showOrders(groupOrderDetailsResponse: GroupOrderDetailsResponse) {
		// A new layout manager and adapter are created on every bind, replacing whatever list was
		// shown before.
		binding.itemsList.layoutManager = GridLayoutManager(this, spanCount).apply {
			orientation = LinearLayoutManager.VERTICAL
		}
		binding.itemsList.adapter = GroupOrderDetailsAdapter(groupOrderDetailsResponse)
	}

	private fun setGroupDetails(groupOrderDetailsResponse: GroupOrderDetailsResponse?) {
		// A null response is stored as-is, and refreshSummary then binds nothing until non-null
		// details arrive.
		groupOrderDetails = groupOrderDetailsResponse

		refreshSummary()
	}

	private fun showStore(store: Store) {
		this.store = store
		with(binding.summaryText) {
			text = "${store.address}\n${store.city}, ${store.state}"
		}

		searchMapFragment.setSelectedStore(store)

		refreshSummary()
	}

	// Binds the summary once both the store and the group details have arrived
	private fun refreshSummary() {
		letIfBothNonNull(this.store, this.groupOrderDetails, ::bindGroupDetails)
	}

	private fun bindGroupDetails(store: Store, groupDetails: GroupOrderDetailsResponse) = with(binding) {
		// Both the pickup time and the cutoff time are formatted in the store's time zone, which
		// is why binding waits for the store.
		val pickupTime = timeFormatter.formatDeliveryTime(
				groupDetails.pickupTime,
				store.hours.storeTimeZone
		)

		totalLabel.text = pickupTime

		titleText.text = this@GroupOrderDetailsActivity.getString(
				TextIds.Y1,
				timeFormatter.formatPickupTime(groupDetails.orderCutoffTime, store.hours.storeTimeZone)
		)

		priceText.text = groupDetails.groupName

		// Shows the number of entries in groupOrderDetails, falling back to "0" when that list is
		// null.
		emptyText.text = groupDetails.groupOrderDetails?.size?.toString() ?: "0"

		hintText.text = groupDetails.groupSize.toString()

		binding.fabAdd.setOnClickListener { shareGroupOrder(groupDetails) }

		// The leave button is only revealed when the group order is not active; nothing here hides
		// it again on a later bind.
		if (!orderViewModel.isGroupOrderActive()) {
			leaveGroupOrderButton.makeVisible()

			leaveGroupOrderButton.setOnClickListener { leaveGroupOrder() }
		}

		showOrders(groupDetails)
	}

	private fun leaveGroupOrder() {
		// Uses the session cached from detailsViewModel and the login flag from the intent, which
		// defaults to false when absent.
		orderViewModel.startOrderSession(orderSession, isLoggedIn)
	}

	private fun readGroupId() = intent.getStringExtra(GROUP_ID_KEY)

	private fun readLoggedInFlag() = intent.getBooleanExtra(IS_LOGGED_IN_KEY, false)

	/**
	 * The cast throws if no StoreSearchMapFragment is found under ResourceIds.lb.
	 */
	private fun findSearchMapFragment() = supportFragmentManager.findFragmentById(ResourceIds.lb)
			as StoreSearchMapFragment
}
