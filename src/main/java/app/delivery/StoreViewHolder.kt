/*
 * Fills one store row from a StoreSearchResult: name, address lines, city/state/zip, distance,
 * optional hours status, the ordering-options line, the selected background and a status line.
 * Each branch either sets and shows its view or hides it, so a recycled row does not show the
 * store it held before. Clicks pass through DebouncedClickListener to the adapter's callback with
 * the bound store.
 */
package app.delivery

import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.api.makeGone
import app.api.makeVisible
import app.api.withNbsp
import app.res.R
import app.ui.binding.SummaryBinding
import com.cynolix.api.models.StoreLocation
import com.cynolix.stores.Store
import java.time.ZonedDateTime

class StoreViewHolder(private val binding: SummaryBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        storeSearchResult: StoreSearchResult,
        isSelected: Boolean,
        onStoreClicked: (Store) -> Unit,
        openCloseFormatter: StoreHoursFormatter
    ) {
        val store = storeSearchResult.store
        // A new listener is set on each bind, so a click reports the store now shown and not one
        // the recycled row held earlier.
        binding.root.setOnClickListener(DebouncedClickListener { handleStoreClick(onStoreClicked, store) })
        binding.labelOne.text = store.title
        binding.labelTwo.text = store.address
        binding.valueOne.text = store.address2
        // A blank second address line, empty or whitespace only, hides that view; its text has
        // already been assigned above.
        toggleAddressLineTwo(store.address2)

        val context = binding.root.context
        binding.valueTwo.text = context.getString(
            R.string.store_city_state_zip,
            store.city,
            store.state,
            store.zipCode
        )
        // distanceInMiles is passed as a Float into the resource's format arguments.
        binding.valueThree.text = context.getString(R.string.store_distance_miles, storeSearchResult.distanceInMiles)
        val text = context.getString(R.string.store_details_label)
        binding.valueSeven.text = text.withNbsp()

        if (store.showHours) {
            // The hours status is computed against the device's current time at bind, so it only
            // refreshes when the row is rebound.
            val now = ZonedDateTime.now()
            val schedule = StoreSchedule(store.hours)
            binding.valueFour.text = openCloseFormatter.describeStatus(schedule, now)
            binding.valueFour.makeVisible()
        } else {
            binding.valueFour.makeGone()
        }

        // Group ordering and elvetro are only advertised while online ordering is possible
        val isAvailableToOrder =
            (store.status == StoreLocation.Status.OPEN && store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE)
        val groupOrderingEnabled = store.groupOrderingEnabled
        // Only the CAR elvetro mode counts as elvetro pickup; any other mode turns it off.
        val elvetroPickupEnabled = store.elvetroMode == StoreLocation.ElvetroMode.CAR
        // The most specific case comes first: both options, then group ordering alone, then
        // elvetro alone. If ordering is not possible, the line is hidden.
        if (isAvailableToOrder && groupOrderingEnabled && elvetroPickupEnabled) {
            // For example, an OPEN store with ordering AVAILABLE, group ordering on and
            // elvetroMode CAR takes this branch. With group ordering off, the same store falls to
            // the elvetro-only branch.
            binding.valueSix.text = context.getString(
                R.string.group_ordering_and_elvetro_available,
                context.getString(R.string.group_ordering),
                context.getString(R.string.group_ordering_elvetro_separator),
                context.getString(R.string.elvetro),
                context.getString(R.string.ordering_options_suffix)
            )
            binding.valueSix.makeVisible()
        } else if (isAvailableToOrder && groupOrderingEnabled) {
            binding.valueSix.text = context.getString(
                R.string.group_ordering_available,
                context.getString(R.string.group_ordering),
                context.getString(R.string.ordering_options_suffix)
            )
            binding.valueSix.makeVisible()
        } else if (isAvailableToOrder && elvetroPickupEnabled) {
            binding.valueSix.text = context.getString(
                R.string.elvetro_available,
                context.getString(R.string.elvetro),
                context.getString(R.string.ordering_options_suffix)
            )
            binding.valueSix.makeVisible()
        } else {
            // Also reached when ordering is possible but neither option is enabled.
            binding.valueSix.makeGone()
        }

        if (isSelected) {
            // Selection only swaps the background drawable; the row content is the same either
            // way.
            binding.root.setBackgroundResource(R.drawable.store_item_selected_background)
        } else {
            binding.root.setBackgroundResource(R.drawable.store_item_background)
        }

        bindStatus(store)
    }

    private fun handleStoreClick(onStoreClicked: (Store) -> Unit, store: Store) {
        onStoreClicked(store)
    }

    private fun toggleAddressLineTwo(addressLineTwo: String) {
        if (addressLineTwo.isBlank()) {
            binding.valueOne.makeGone()
        } else {
            binding.valueOne.makeVisible()
        }
    }

    private fun bindStatus(store: Store) {
        // Only an OPEN store whose ordering is AVAILABLE hides the status line; each other case
        // handled here shows its own message.
        when (store.status) {
            StoreLocation.Status.OPEN -> {
                when (store.allowsOrdering) {
                    // Hidden without clearing its text, so an earlier message stays in the view
                    // while it is gone.
                    StoreLocation.AllowOrdering.AVAILABLE -> binding.valueFive.makeGone()
                    StoreLocation.AllowOrdering.UNAVAILABLE -> {
                        binding.valueFive.setText(R.string.online_ordering_unavailable)
                        binding.valueFive.makeVisible()
                    }
                    StoreLocation.AllowOrdering.TEMPORARILY_UNAVAILABLE -> {
                        binding.valueFive.setText(R.string.online_ordering_temporarily_unavailable)
                        binding.valueFive.makeVisible()
                    }
                }
            }
            StoreLocation.Status.CLOSED -> {
                binding.valueFive.setText(R.string.store_status_closed)
                binding.valueFive.makeVisible()
            }
            StoreLocation.Status.COMING_SOON -> {
                binding.valueFive.setText(R.string.store_status_coming_soon)
                binding.valueFive.makeVisible()
            }
            StoreLocation.Status.CLOSED_FOR_REMODELING -> {
                binding.valueFive.setText(R.string.store_status_closed_for_remodeling)
                binding.valueFive.makeVisible()
            }
        }
    }


}
