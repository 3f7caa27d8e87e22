/*
 * Confirms a group take-out order: the group details come from the launch intent extras, the
 * screen shows the chosen store and pickup time, and the menu button sends a Group to
 * groupViewModel. The store comes either from the searched store passed in the intent or from
 * orderViewModel's live data. Either way, updateStoreDisplay loads the time slots, and their
 * arrival fills in the pickup time text. After a successful create, a searched store triggers a
 * store fetch by the returned storeId before finishing with result 101; otherwise the screen
 * finishes at once. The pickup time itself lives in pickupViewModel, not in this activity.
 */
package com.cynolix.groupOrder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.analytics.GroupOrderConfirmationScreen
import app.api.ApiResponse
import app.api.DataApiResponse
import app.api.DebouncedClickListener
import app.api.observeLoadingIndicator
import app.api.isVisible
import app.api.letIfBothNonNull
import app.base.BaseMessageActivity
import app.cart.GroupTimeSlotsData
import app.checkout.PickupTimeFormatter
import app.delivery.StoreSearchViewModel
import app.delivery.StoreViewModel
import app.groupOrder.GroupOrderViewModel
import app.groupOrder.GroupOrderViewModel2
import app.res.ColorIds
import app.res.ViewIds
import app.ui.binding.ProfileScreenBinding
import com.cynolix.api.models.APIError
import com.cynolix.api.models.CreateGroupResponse
import com.cynolix.api.models.Group
import com.cynolix.cart.TimePickerFragment
import com.cynolix.stores.Store
import com.cynolix.stores.StoreSearchMapFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.ZonedDateTime

/**
 * Also receives the time picked in the TimePickerFragment that showTimePicker opens, through
 * onTimeSelected.
 */
class GroupOrderConfirmationActivity : BaseMessageActivity(), TimePickerFragment.TimeSelectionListener {
    lateinit var binding: ProfileScreenBinding
    /**
     * The lookup is deferred until first use, which comes after setContentView in onCreate. The
     * unchecked cast throws if the id resolves to no StoreSearchMapFragment.
     */
    private val storeSearchMapFragment: StoreSearchMapFragment
            by lazy {
                supportFragmentManager.findStoreSearchMapFragment()
            }

    private val orderViewModel: StoreViewModel by viewModel()
    private val pickupViewModel: GroupOrderViewModel2 by viewModel()
    private val groupViewModel: GroupOrderViewModel by viewModel()
    private val storeViewModel: StoreSearchViewModel by viewModel()

    /**
     * Null until one of the two store sources supplies a store. showPickupTime requires it to be
     * set.
     */
    private var selectedStore: Store? = null
    private var timeSlotsData: GroupTimeSlotsData? = null

    private val timeFormatter: PickupTimeFormatter by inject()

    /**
     * Each extra is read once on first access. Missing extras give 0 or an empty string.
     */
    private val peopleAmount by lazy { intent.readPeopleAmount() }
    private val groupName by lazy { intent.readGroupName() }
    private val firstName by lazy { intent.readFirstName() }
    private val lastName by lazy { intent.readLastName() }
    private val phone by lazy { intent.readPhone() }
    private val searchedStore by lazy { intent.readSearchedStore() }

    override val screenName = GroupOrderConfirmationScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Back is ignored while the shared loading indicator is visible, so the screen cannot be
        // left while a request is running.
        onBackPressedDispatcher.addCallback(this) {
            if (!binding.contentSection.loadingIndicator.isVisible()) {
                finish()
            }
        }

        binding.editText.setText(peopleAmount.toString())
        binding.badgeText.setText(groupName)
        // All four view models drive the same indicator view.
        orderViewModel.loading.observeLoadingIndicator(this, binding.contentSection.loadingIndicator)
        pickupViewModel.loading.observeLoadingIndicator(this, binding.contentSection.loadingIndicator)
        groupViewModel.loading.observeLoadingIndicator(this, binding.contentSection.loadingIndicator)
        storeViewModel.loading.observeLoadingIndicator(this, binding.contentSection.loadingIndicator)
        binding.headerLayout.setOnClickListener(
            DebouncedClickListener {
                showTimePicker()
            }
        )

        // Does nothing until a pickup time exists. The store id falls back to 0 when no store is
        // selected.
        binding.menuButton.setOnClickListener { view ->
            val pickupTime = pickupViewModel.getPickupTime() ?: return@setOnClickListener
            groupViewModel.createGroupOrder(
                Group(
                    firstName,lastName,phone,groupName,peopleAmount,
                    Group.MenuType.TAKE_OUT,pickupTime,selectedStore?.id ?: 0
                ))
        }

        // A searched store in the intent replaces the orderViewModel source entirely, so that live
        // data is never observed in that case.
        if (searchedStore == null) {
            orderViewModel.liveData.observe(this) { store ->
                this.selectedStore = store!!
                updateStoreDisplay()
            }
        }else{
            applySearchedStore()
        }

        // Each load of time slots refreshes the display. With no chosen time yet, that step
        // preselects the first slot.
        pickupViewModel.order.observe(this) { timeSlotsData ->
            this.timeSlotsData = timeSlotsData
            updatePickupTimeDisplay()
        }

        groupViewModel.groupCreateResult.observe(this) { groupResponse  ->
            handleCreateGroupResponse(groupResponse)
        }

        storeViewModel.result.observe(this) { response ->
            handleGroupResponse(response)
        }

    }

    /**
     * Success with a searched store: the store id from CreateGroupResponse is fetched, and
     * handleGroupResponse finishes later. Success without one: the screen finishes with result 101
     * at once. Failure: the messages are shown.
     */
    private fun handleCreateGroupResponse(response: ApiResponse?) {
        if (response?.success==true) {
            if (searchedStore != null) {
                (response as? DataApiResponse<*>)?.let { dataResponse ->
                    val group = (dataResponse.data as CreateGroupResponse)
                    storeViewModel.fetchStoreById(group.storeId)
                }
            }else{
                setResult(101)
                finish()
            }
        } else {
            showApiMessages(response)
            // Only when the error list holds PICKUP_TIME_INVALID and a store is selected are the
            // time slots reloaded for the same people count and store.
            letIfBothNonNull(response?.findError(APIError.Code.PICKUP_TIME_INVALID), selectedStore) { _, store ->
                pickupViewModel.loadGroupOrder(peopleAmount,store.id)
            }
        }

    }

    /**
     * Handles the result of fetchStoreById, which is called only from the searched-store success
     * path above.
     */
    private fun handleGroupResponse(response: ApiResponse?) {
        if (response?.success==true) {
            showApiMessages(response)
            setResult(101)
            finish()
        } else {
            showApiMessages(response)
        }
    }

    override fun onDestroy() {
        // Clears the chosen time so no pickup time remains in pickupViewModel after this screen is
        // gone.
        pickupViewModel.setPickupTime(null)
        super.onDestroy()
    }

    /**
     * tryingToOrder is ignored. A null time clears the choice, so updatePickupTimeDisplay falls
     * back to the first slot and preselects it again.
     */
    override fun onTimeSelected(time: ZonedDateTime?, tryingToOrder: Boolean) {
        pickupViewModel.setPickupTime(time)
        updatePickupTimeDisplay()
    }

    private fun showTimePicker() {
        // The picker opens at the first time of the first slot, or with null when no slots have
        // loaded yet.
        val firstTime = timeSlotsData?.timeSlots?.firstOrNull()?.times?.firstOrNull()?.time
        TimePickerFragment.newGroupOrderInstance(firstTime, true)
            .show(supportFragmentManager, "time_picker_fragment")
    }

    private fun updatePickupTimeDisplay() {
        val now = ZonedDateTime.now()
        val pickupTime = pickupViewModel.getPickupTime()
        if (pickupTime == null) {
            // Without a chosen time, the first available slot is shown and preselected
            val firstTime = timeSlotsData?.timeSlots?.firstOrNull()?.times?.firstOrNull()?.time
            // The text is written only when a store is known, because showPickupTime force-unwraps
            // selectedStore. The time is stored even when it is null.
            if (firstTime != null && selectedStore != null) {
                showPickupTime(firstTime, now)
            }
            pickupViewModel.setPickupTime(firstTime)
            return
        }
        showPickupTime(pickupTime, now)
    }

    private fun showPickupTime(pickupTime: ZonedDateTime, now: ZonedDateTime) {
        val store = selectedStore!!
        binding.headerSubtitleText.text =
            timeFormatter.formatPickupSummary(pickupTime, store.hours.storeTimeZone, now)
        binding.headerSubtitleText.setTextColor(ContextCompat.getColor(this, ColorIds.pickupTimeText))
        // prepTime is subtracted in minutes. For example, a 12:30 pickup with prepTime 15 gives
        // 12:15 as the start of both ranges; a missing prepTime subtracts 0.
        val timeAvailable = pickupTime.minusMinutes(timeSlotsData?.prepTime?.toLong() ?: 0)
        binding.emailText.text =
            timeFormatter.formatPickupRange(timeAvailable, store.hours.storeTimeZone, now)
        binding.statusText.text =
            timeFormatter.formatDeliveryRange(timeAvailable, store.hours.storeTimeZone, now)
    }

    private fun applySearchedStore() {
        searchedStore?.let { store ->
            this.selectedStore = store
            updateStoreDisplay()
        }
    }

    private fun updateStoreDisplay() {
        val store = selectedStore ?: return
        // Every store change reloads the time slots for the current people count, which in turn
        // refreshes the pickup time display.
        pickupViewModel.loadGroupOrder(peopleAmount,store.id)
        // Two lines: the street address first, then the city and state separated by a comma.
        val address = "${store.address}\n${store.city}, ${store.state}"
        binding.nameText.text = address

        storeSearchMapFragment.setSelectedStore(store)
    }

    /**
     * The keys are shared between createIntent and the private readers below, which the activity's
     * lazy fields use.
     */
    companion object IntentFactory {
        private const val PEOPLE_AMOUNT_KEY = "PEOPLE_AMOUNT_KEY"
        private const val GROUP_NAME_KEY = "GROUP_NAME_KEY"
        private const val  FIRST_NAME_KEY = "FIRST_NAME_KEY"
        private const val  LAST_NAME_KEY= "LAST_NAME_KEY"
        private const val  PHONE_KEY = "PHONE_KEY"
        private const val STORE_SEARCHED_KEY = "STORE_SEARCHED_KEY"

        /**
         * A null store makes the activity take its store from orderViewModel instead.
         */
        fun createIntent(
            context: Context,
            peopleAmount:Int,
            groupName:String,
            firstName: String,
            lastName: String,
            phone: String,
            store: Store?
        ): Intent {
            return Intent(context, GroupOrderConfirmationActivity::class.java).apply {
                putExtra(PEOPLE_AMOUNT_KEY,peopleAmount)
                putExtra(GROUP_NAME_KEY,groupName)
                putExtra(FIRST_NAME_KEY,firstName)
                putExtra(LAST_NAME_KEY,lastName)
                putExtra(PHONE_KEY,phone)
                putExtra(STORE_SEARCHED_KEY,store)
            }
        }

        private fun  Intent.readPeopleAmount() : Int{
            return this.getIntExtra(PEOPLE_AMOUNT_KEY,0)
        }

        private fun  Intent.readFirstName() : String{
            return this.getStringExtra(FIRST_NAME_KEY)?:""
        }
        private fun  Intent.readLastName() : String{
            return this.getStringExtra(LAST_NAME_KEY)?:""
        }

        private fun  Intent.readPhone() : String{
            return this.getStringExtra(PHONE_KEY)?:""
        }

        private fun  Intent.readGroupName() : String{
            return this.getStringExtra(GROUP_NAME_KEY)?:""
        }
        private fun FragmentManager.findStoreSearchMapFragment(): StoreSearchMapFragment =
            findFragmentById(ViewIds.storeSearchMapFragment) as StoreSearchMapFragment

        /**
         * Returns null when the extra is absent, which selects the orderViewModel store path in
         * onCreate.
         */
        private fun  Intent.readSearchedStore() : Store?{
            return this.getParcelableExtra(STORE_SEARCHED_KEY)
        }
    }

}
