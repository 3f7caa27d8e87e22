/*
 * A bottom sheet lets the user pick a day and then a slot within that day on two NumberPickers,
 * and hands the chosen slot's time to the host activity if it implements TimeSelectionListener.
 * Arguments written by the companion factories decide which labels show and where slots come from:
 * the group-order view model, or the schedule view model with the cart view model driving a
 * loading indicator. Either source fills daySlots and then calls populatePickers. pendingDayIndex
 * and pendingTimeIndex carry a one-shot target position from saved state, the initial time or a
 * day change into the pickers, and each is cleared once applied.
 */
package com.cynolix.cart

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import app.analytics.TimePickerScreen
import app.api.observeLoadingIndicator
import app.api.makeVisible
import app.cart.CartViewModel
import app.cart.GroupTimeSlotsData
import app.cart.PickupTimeViewModel
import app.cart.TimeSlotsData
import app.cart.Times
import app.groupOrder.GroupOrderViewModel2
import app.res.ResourceIds
import app.ui.binding.NumberPickerDialogBinding
import com.cynolix.view.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.time.ZonedDateTime

/**
 * Bottom sheet with a day picker and a time picker.
 *
 * The selected time is passed to the Fragment's Activity if it implements TimeSelectionListener
 */
class TimePickerFragment : BaseBottomSheetDialogFragment() {
    private val scheduleViewModel by activityViewModel<PickupTimeViewModel>()
    private val orderViewModel by activityViewModel<GroupOrderViewModel2>()
    private val loadingViewModel by activityViewModel<CartViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! here relies on running
     * inside that window.
     */
    private var binding : NumberPickerDialogBinding? = null

    /**
     * These lazy reads go through requireArguments, so an instance built without one of the
     * factories throws on first access.
     */
    private val initialPickupTime by lazy { readInitialTime() }
    private val isTryingToOrder by lazy { readTryingToOrder() }
    private val isCatering by lazy { readCateringFlag() }
    private val isDelivery by lazy { readDeliveryFlag() }
    private val storePhone by lazy { readStorePhone() }
    override fun getSheetConfig() = TimePickerScreen()
    private val isGroupOrder by lazy { readGroupOrderFlag() }

    /**
     * Set from saved state or preselectInitialTime, consumed and cleared by populatePickers.
     */
    private var pendingDayIndex : Int? = null
    /**
     * Set from saved state, preselectInitialTime or onDayChanged, consumed and cleared by
     * populateTimePicker.
     */
    private var pendingTimeIndex : Int? = null
    private var listener: TimeSelectionListener? = null
    /**
     * Assigned by onTimesLoaded or onDaysLoaded before populatePickers reads it.
     */
    private lateinit var daySlots: List<Times>

    /**
     * Throws NullPointerException when read outside the view's lifetime.
     */
    val requiredBinding: NumberPickerDialogBinding
        get() = binding!!

    interface TimeSelectionListener {
        /**
         * pickupTime is null when the chosen slot carries no time; orderInitiated repeats the
         * TRYING_TO_ORDER_KEY argument.
         */
        fun onTimeSelected(
            pickupTime: ZonedDateTime?,
            orderInitiated: Boolean
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ResourceIds.PluralIds.pluralB)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NumberPickerDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
    }

    /**
     * Saves both picker positions so onActivityCreated can restore them through the pending
     * indices.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run{
            putInt(DAY_VALUE_KEY, binding!!.firstPicker.value)
            putInt(TIME_VALUE_KEY, binding!!.secondPicker.value)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when the activity does not implement the interface; confirm then only dismisses.
        listener = activity as? TimeSelectionListener
        if (isTryingToOrder) {
            binding!!.firstLabel.makeVisible()
        }
        if (isCatering && !isDelivery) {
            binding!!.firstLabel.makeVisible()
            binding!!.thirdLabel.makeVisible()
        }
        // Catering pickup with a store phone shows a tappable number, formatted with US
        // conventions.
        if (isCatering && storePhone != null && !isDelivery) {
            val formattedPhone = storePhone?.let {
                PhoneNumberUtils.formatNumber(it, "US")
            }
            binding!!.secondLabel.makeVisible()
            binding!!.secondLabel.text = formattedPhone
            binding!!.secondLabel.setOnClickListener(::onCallStoreClicked)
        }
        // Both keys are written together, so on restore both are set; a non-null pendingDayIndex
        // makes preselectInitialTime skip the initial time.
        pendingDayIndex = savedInstanceState?.getInt(DAY_VALUE_KEY)
        pendingTimeIndex = savedInstanceState?.getInt(TIME_VALUE_KEY)
        // Only the minimum is fixed here; maxValue follows the loaded data.
        binding!!.firstPicker.minValue = 0
        binding!!.firstPicker.wrapSelectorWheel = false
        binding!!.secondPicker.minValue = 0
        binding!!.secondPicker.wrapSelectorWheel = false
        // The group path shows no loading indicator.
        if(isGroupOrder) {
            orderViewModel.order.observe(viewLifecycleOwner, ::onTimesLoaded)
        } else {
            scheduleViewModel.sections.observe(viewLifecycleOwner, ::onDaysLoaded)
            loadingViewModel.loading.observeLoadingIndicator(
                viewLifecycleOwner,
                binding!!.includedBinding.loadingIndicator
            )
        }
        binding!!.secondButton.setOnClickListener(::onCancelClicked)
    }

    private fun readGroupOrderFlag() =
        requireArguments().getBoolean(IS_GROUP_ORDER_KEY)

    /**
     * Each non-null emission reruns preselection and rebuilds both pickers; null emissions are
     * ignored.
     */
    private fun onTimesLoaded(times: GroupTimeSlotsData?) {
        if (times != null) {
            daySlots = times.timeSlots
            preselectInitialTime()
            populatePickers()
        }
    }

    private fun onDaysLoaded(timeSlotsData: TimeSlotsData) {
        daySlots = timeSlotsData.timeSlots
        preselectInitialTime()
        populatePickers()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onCallStoreClicked(view: View) {
        // Dials the raw argument value, not the formatted label text.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$storePhone")))
    }

    /**
     * Any stored value that is not a ZonedDateTime, including null, yields null.
     */
    private fun readInitialTime() = when (
        val o = requireArguments().getSerializable(INITIAL_VALUE_KEY)
    ) {
        is ZonedDateTime -> o
        else -> null
    }

    private fun readCateringFlag() = requireArguments().getBoolean(IS_CATERING_KEY)

    private fun readDeliveryFlag() = requireArguments().getBoolean(IS_DELIVERY_KEY)

    private fun readStorePhone() = requireArguments().getString(STORE_PHONE_NUMBER)

    private fun readTryingToOrder() = requireArguments().getBoolean(TRYING_TO_ORDER_KEY)

    /**
     * The day index is set only when a section matches the initial day, and the time index only
     * when that day has a slot not after the initial time.
     */
    private fun preselectInitialTime() {
        val initial = initialPickupTime ?: return
        if (pendingDayIndex != null) return
        findDayIndex(initial)?.let { dayIndex ->
            pendingDayIndex = dayIndex
            findTimeIndex(initial, dayIndex)?.let { pendingTimeIndex = it }
        }
    }

    /**
     * Compares dayOfYear of each section's first timed slot with the initial time; a section whose
     * only slot has no time counts as today. Initial day 150 with sections on days 149 and 150
     * gives index 1. Year is not compared.
     */
    private fun findDayIndex(initialTime: ZonedDateTime): Int? {
        daySlots.indexOfFirst { section ->
            val sectionMillis =
                if (section.times.size == 1 && section.times.first().time == null) {
                    ZonedDateTime.now().dayOfYear
                } else section.times.first { it.time != null }.time?.dayOfYear

            initialTime.dayOfYear == sectionMillis
        }.takeUnless { it == -1 }
            .let { return it }
    }

    /**
     * Yields the last slot in that day whose time is not after initialTime.
     */
    private fun findTimeIndex(initialTime: ZonedDateTime, dayIndex: Int): Int? =
        findSlotIndex(daySlots[dayIndex].times, initialTime)

    private fun populatePickers() {
        // Clearing displayedValues before changing maxValue keeps the old array from being paired
        // with a range it does not cover.
        binding!!.firstPicker.displayedValues = null
        binding!!.firstPicker.maxValue = daySlots.size - 1
        binding!!.firstPicker.displayedValues =
            daySlots.map {
                it.displayName
            }.toTypedArray()
        // Repopulate the times when another day is selected
        binding!!.firstPicker.setOnValueChangedListener(::onDayPicked)
        // Setting value in code does not fire the change listener, so the time picker is filled
        // explicitly below.
        binding!!.firstPicker.value = pendingDayIndex ?: 0
        pendingDayIndex = null
        populateTimePicker(binding!!.firstPicker.value)
        binding!!.firstButton.setOnClickListener(::onConfirmClicked)
    }

    /**
     * Runs on user scrolls: maps the current time onto the new day, then rebuilds the slot list.
     */
    private fun onDayPicked(picker: NumberPicker, oldValue: Int, newValue: Int) {
        onDayChanged(oldValue, newValue)
        populateTimePicker(newValue)
    }

    private fun onConfirmClicked(view: View) {
        commitSelectedTime()
        dismiss()
    }

    /**
     * A pending time index, such as a restored one, wins. Otherwise the new day's target is the
     * last slot not after the old slot's time. Moving to an earlier day, every slot qualifies,
     * giving the last index; moving to a later day, none do, so null and the picker falls back to
     * 0. An untimed old slot also gives null.
     */
    private fun onDayChanged(oldValue: Int, newValue: Int) {
        if (pendingTimeIndex != null) {
            return
        }
        pendingTimeIndex = binding!!.secondPicker.value.let {
            findSlotIndex(
                daySlots[newValue].times,
                daySlots[oldValue].times[it].time
            )
        }

    }

    private fun populateTimePicker(newVal: Int) {
        val sections = daySlots[newVal].times
        binding!!.secondPicker.displayedValues = null
        binding!!.secondPicker.maxValue = sections.size - 1
        // Cleared before the new range is set for the same reason as the day picker.
        binding!!.secondPicker.displayedValues =
            sections.map {
                it.displayName
            }.toTypedArray()
        // Defaults to the first slot when no target position is pending.
        binding!!.secondPicker.value = pendingTimeIndex ?: 0
        pendingTimeIndex = null
    }

    private fun commitSelectedTime() {
        val selectedDay = binding!!.firstPicker.value
        val selectedTime = binding!!.secondPicker.value
        // Reads both picker positions at confirm time; the slot's time may be null.
        val time = daySlots[selectedDay].times[selectedTime].time
        listener?.onTimeSelected(
           time,
            isTryingToOrder
        )
    }

    /**
     * Keys shared between the factories, the lazy argument readers and the saved state.
     */
    companion object Factory {

        private const val INITIAL_VALUE_KEY = "INITIAL_VALUE_KEY"
        private const val TRYING_TO_ORDER_KEY = "TRYING_TO_ORDER_KEY"
        private const val IS_CATERING_KEY = "IS_CATERING_KEY"
        private const val IS_GROUP_ORDER_KEY = "IS_GROUP_ORDER_KEY"
        private const val IS_DELIVERY_KEY = "IS_DELIVERY_KEY"
        private const val STORE_PHONE_NUMBER = "STORE_PHONE_NUMBER"
        private const val DAY_VALUE_KEY = "DAY_VALUE_KEY"
        private const val TIME_VALUE_KEY = "TIME_VALUE_KEY"

        /**
         * Time picker instance for orders that are not group orders
         */
        fun newOrderInstance(
            initialValue: ZonedDateTime?,
            tryingToOrder: Boolean,
            isCatering: Boolean,
            isDelivery: Boolean,
            storePhoneNumber: String?
        ) : TimePickerFragment = TimePickerFragment().apply {
            // No group flag is written, so getBoolean defaults to false and the schedule path is
            // used.
            arguments = Bundle().apply {
                this.run {
                    putSerializable(INITIAL_VALUE_KEY, initialValue)
                    putBoolean(TRYING_TO_ORDER_KEY, tryingToOrder)
                    putBoolean(IS_CATERING_KEY, isCatering)
                    putBoolean(IS_DELIVERY_KEY, isDelivery)
                    putString(STORE_PHONE_NUMBER, storePhoneNumber)
                }
            }
        }

        /**
         * Time picker instance for group orders
         */

        fun newGroupOrderInstance(
            initialValue: ZonedDateTime?,
            isGroupOrder: Boolean
        ): TimePickerFragment = TimePickerFragment().apply {
            // Catering, delivery and trying-to-order read as false and the store phone as null for
            // these instances.
            arguments = Bundle().apply {
                this.run {
                    putSerializable(INITIAL_VALUE_KEY, initialValue)
                    putBoolean(IS_GROUP_ORDER_KEY, isGroupOrder)
                }
            }
        }
    }

}
