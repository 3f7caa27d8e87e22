/*
 * Bottom sheet with two linked number pickers for a pickup day and a time within that day, which
 * reports the chosen slot to the host activity if it implements the listener interface. Arguments
 * from newInstance supply an optional initial time and flags that reveal the title and catering
 * message. Slot data arrives from the shared view model; each delivery stores the days, works out
 * pending day and time indices, and rebuilds both pickers. Pending indices come from saved state,
 * the initial time or the previous day's time. They are used once and then cleared.
 */
package com.cynolix.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.cynolix.view.ExpandedBottomSheet
import com.seattleapplab.cynolix.R
import config.SheetConfig
import databinding.FragmentPickupTimeBinding
import eb.sharedViewModel
import extensions.show
import org.threeten.bp.ZonedDateTime

class PickupTimeFragment : ExpandedBottomSheet() {

    override val sheetConfig: SheetConfig = SheetConfig()

    /**
     * Assigned only in onTimeSlotsLoaded; the confirm listener is attached only after that, so
     * submitSelection never reads it early.
     */
    private lateinit var pickupTimes: List<PickupDay>
    private var _binding: FragmentPickupTimeBinding? = null

    val binding: FragmentPickupTimeBinding
        get() = _binding!!

    /**
     * One-shot picker positions applied by the next setupPickers or updateTimePicker and then
     * reset to null; null means start at index 0.
     */
    private var pendingDayIndex: Int? = null
    private var pendingTimeIndex: Int? = null

    private var listener: OnPickupTimeSelectedListener? = null

    private val viewModel: PickupTimeViewModel by sharedViewModel()

    /**
     * These read the bundle built by newInstance; requireArguments throws if the fragment was
     * created without arguments, and a missing time becomes null.
     */
    private val initialPickupTime: ZonedDateTime? by lazy { requireArguments().getSerializable("PICKUP_INITIAL_VALUE_KEY") as? ZonedDateTime }
    private val isTryingToOrder: Boolean by lazy { requireArguments().getBoolean("PICKUP_TRYING_TO_ORDER_KEY") }
    private val isCatering: Boolean by lazy { requireArguments().getBoolean("IS_CATERING_KEY") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        z(0, R.style.BottomSheet_BlueText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPickupTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listener = activity as? OnPickupTimeSelectedListener

        if (isTryingToOrder) {
            binding.pickupTimeTitle.show()
        }

        if (isCatering) {
            binding.pickupTimeTitle.show()
            binding.pickupCateringMessage.show()
        }

        // On first creation both stay null, so restorePendingIndices falls back to the initial
        // time; after recreation the saved picker positions win.
        pendingDayIndex = savedInstanceState?.getInt("PICKUP_DAY_VALUE_KEY")
        pendingTimeIndex = savedInstanceState?.getInt("PICKUP_TIME_VALUE_KEY")

        binding.pickupDayPicker.minValue = 0
        // Upper bounds are set once slot data is known; wrapping is off so scrolling stops at the
        // first and last entries.
        binding.pickupDayPicker.wrapSelectorWheel = false

        binding.pickupTimePicker.minValue = 0
        binding.pickupTimePicker.wrapSelectorWheel = false

        // Each delivery of slot data goes to onTimeSlotsLoaded, which rebuilds both pickers.
        viewModel.timeSlotData().f(viewLifecycleOwner) { onTimeSlotsLoaded(it) }

        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Positions are stored as indices into the slot lists and read back in onActivityCreated.
        outState.putInt("PICKUP_DAY_VALUE_KEY", binding.pickupDayPicker.value)
        outState.putInt("PICKUP_TIME_VALUE_KEY", binding.pickupTimePicker.value)
    }

    private fun onTimeSlotsLoaded(data: PickupTimeSlotData) {
        pickupTimes = data.timeSlots

        // Must run before setupPickers, which consumes and clears the pending indices.
        restorePendingIndices()
        setupPickers()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        n()
    }

    /**
     * Only acts when no saved day index exists. Because setupPickers clears pendingDayIndex, a
     * later delivery of slot data maps the initial time again rather than keeping the current
     * picker position.
     */
    private fun restorePendingIndices() {
        val initialPickupTime = this.initialPickupTime

        if (initialPickupTime != null && pendingDayIndex == null) {
            val dayIndex = findDayIndex(initialPickupTime)

            if (dayIndex != null) {
                pendingDayIndex = dayIndex

                val timeIndex = findTimeIndex(initialPickupTime, dayIndex)

                if (timeIndex != null) {
                    pendingTimeIndex = timeIndex
                }
            }
        }
    }

    /**
     * Runs before updateTimePicker replaces the time list, so the time picker's value still
     * indexes the old day's slots. It looks up that slot's time in the new day via indexOfTime. A
     * pending index that is already set is left alone.
     */
    private fun computeTimeIndex(oldDayIndex: Int, newDayIndex: Int) {
        if (pendingTimeIndex == null) {
            val previousPickupTime = pickupTimes[oldDayIndex].times[binding.pickupTimePicker.value]

            val previousTime = previousPickupTime.time
            val newTimes = pickupTimes[newDayIndex].times

            pendingTimeIndex = indexOfTime(newTimes, previousTime)
        }
    }

    private fun setupPickers() {
        // Clearing the labels first stops the picker from reading the old label array under the
        // new range. For example, growing from 3 to 5 days would otherwise look for labels past
        // the end of the old 3-entry array.
        binding.pickupDayPicker.displayedValues = null
        binding.pickupDayPicker.maxValue = pickupTimes.size - 1
        binding.pickupDayPicker.displayedValues = pickupTimes.map { it.label }.toTypedArray()
        binding.pickupDayPicker.setOnValueChangedListener { picker, oldVal, newVal -> onDayChanged(picker, oldVal, newVal) }

        // Setting value in code does not fire the change listener, so the time picker is rebuilt
        // explicitly below.
        binding.pickupDayPicker.value = pendingDayIndex ?: 0
        pendingDayIndex = null

        updateTimePicker(binding.pickupDayPicker.value)

        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submitSelection()
        n()
    }

    private fun onDayChanged(@Suppress("UNUSED_PARAMETER") picker: NumberPicker, oldVal: Int, newValue: Int) {
        computeTimeIndex(oldVal, newValue)
        updateTimePicker(newValue)
    }

    /**
     * A null pending index selects the first slot of the day.
     */
    private fun updateTimePicker(dayIndex: Int) {
        val times = pickupTimes[dayIndex].times

        binding.pickupTimePicker.displayedValues = null
        binding.pickupTimePicker.maxValue = times.size - 1
        binding.pickupTimePicker.displayedValues = times.map { it.label }.toTypedArray()
        binding.pickupTimePicker.value = pendingTimeIndex ?: 0
        pendingTimeIndex = null
    }

    /**
     * Only dayOfYear is compared, so a time on day 45 of one year matches a day on day 45 of any
     * year. Days without a timed slot never match, and no match gives null.
     */
    private fun findDayIndex(initialPickupTime: ZonedDateTime): Int? {
        // Each day is matched by its first slot that has a time.
        val index = pickupTimes.indexOfFirst { day ->
            val time = day.times.firstOrNull { it.time != null }?.time

            if (time != null) {
                initialPickupTime.dayOfYear == time.dayOfYear
            } else {
                false
            }
        }

        return if (index == -1) null else index
    }

    private fun findTimeIndex(initialPickupTime: ZonedDateTime, dayIndex: Int): Int? {
        val times = pickupTimes[dayIndex].times

        return indexOfTime(times, initialPickupTime)
    }

    /**
     * The selected slot's time may be null, and it is passed on as is.
     */
    private fun submitSelection() {
        val dayIdx = binding.pickupDayPicker.value
        val timeIdx = binding.pickupTimePicker.value

        val pickupTime = pickupTimes[dayIdx].times[timeIdx]
        val pickupDateTime = pickupTime.time

        // If the host activity does not implement the listener, the selection is dropped and the
        // sheet still closes.
        listener?.onPickupTimeSelected(pickupDateTime, isTryingToOrder)
    }

    interface OnPickupTimeSelectedListener {
        fun onPickupTimeSelected(time: ZonedDateTime?, orderingImmediately: Boolean)
    }

    companion object {
        /**
         * The keys written here are the ones the lazy properties read; the time may be null.
         */
        fun newInstance(time: ZonedDateTime?, tryingToOrder: Boolean, isCatering: Boolean): PickupTimeFragment {
            val timeFragment = PickupTimeFragment()
            val args = Bundle()
            args.putSerializable("PICKUP_INITIAL_VALUE_KEY", time)
            args.putBoolean("PICKUP_TRYING_TO_ORDER_KEY", tryingToOrder)
            args.putBoolean("IS_CATERING_KEY", isCatering)
            timeFragment.arguments = args
            return timeFragment
        }
    }
}
