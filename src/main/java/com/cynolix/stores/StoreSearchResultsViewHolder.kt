/*
 * Fills one row of the store search results list from a StoreSearchResult. bind sets the click
 * handler, address lines, distance, optional hours, the group ordering and elvetro line, and the
 * background, and it sets the status label last through updateOnlineStatus. Each optional view is
 * shown or hidden on every call, because a RecyclerView holder is reused for other stores and
 * would otherwise keep the previous row's state.
 */
package com.cynolix.stores

import androidx.recyclerview.widget.RecyclerView
import com.cynolix.api.models.StoreLocation
import com.seattleapplab.cynolix.R
import g9.ClickListenerAdapter
import g9.format
import g9.hide
import g9.show
import k9.StoreSearchResultBinding
import org.threeten.bp.ZonedDateTime

class StoreSearchResultsViewHolder(private val binding: StoreSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only visibility is set here. bind writes the text beforehand, so a blank second line such as
     * "  " is hidden rather than shown empty.
     */
    private fun updateAddressLineTwo(addressLineTwo: String) {
        if (addressLineTwo.isNotBlank()) {
            binding.storeAddressLineTwo.show()
        } else {
            binding.storeAddressLineTwo.hide()
        }
    }

    private fun updateOnlineStatus(store: Store) {
        // Each case sets the label text before showing the label. For example, a CLOSED store
        // shows store_is_closed_short whatever its allowsOrdering value is, and the label is
        // hidden only for OPEN with AVAILABLE.
        when (store.status) {
            StoreLocation.Status.OPEN -> when (store.allowsOrdering) {
                StoreLocation.AllowOrdering.AVAILABLE -> {
                    binding.onlineStatus.hide()
                }
                StoreLocation.AllowOrdering.UNAVAILABLE -> {
                    binding.onlineStatus.setText(R.string.does_not_accept_online_orders_short)
                    binding.onlineStatus.show()
                }
                StoreLocation.AllowOrdering.TEMPORARILY_UNAVAILABLE -> {
                    binding.onlineStatus.setText(R.string.does_not_accept_online_orders_temp_short)
                    binding.onlineStatus.show()
                }
            }
            StoreLocation.Status.CLOSED -> {
                binding.onlineStatus.setText(R.string.store_is_closed_short)
                binding.onlineStatus.show()
            }
            StoreLocation.Status.COMING_SOON -> {
                binding.onlineStatus.setText(R.string.store_is_coming_soon_short)
                binding.onlineStatus.show()
            }
            StoreLocation.Status.CLOSED_FOR_REMODELING -> {
                binding.onlineStatus.setText(R.string.closed_for_remodel_short)
                binding.onlineStatus.show()
            }
        }
    }

    fun bind(
            storeSearchResult: StoreSearchResult,
            highlighted: Boolean,
            onStoreClicked: (Store) -> Unit,
            openCloseFormatter: OpenCloseFormatter
    ) {
        val store = storeSearchResult.store

        // The listener is replaced on each bind, so a recycled row reports the store it currently
        // shows rather than an earlier one.
        binding.root.setOnClickListener(ClickListenerAdapter {
            onStoreClicked(store)
        })

        binding.storeTitle.text = store.title
        binding.storeAddressLineOne.text = store.address
        binding.storeAddressLineTwo.text = store.address2
        updateAddressLineTwo(store.address2)
        binding.cityStateZip.text =
                binding.root.context.getString(R.string.city_state_zip, store.city, store.state, store.zipCode)

        // The search result's distance is inserted into the R.string.distance format, and the unit
        // is shown in the separate miles label.
        binding.distance.text = binding.root.context.getString(R.string.distance, storeSearchResult.distance)
        binding.milesLabel.text = binding.root.context.getString(R.string.miles).format()

        if (store.showHours) {
            // The text is computed against the time of binding and stays as it is until the row is
            // bound again.
            binding.openCloseTime.text = openCloseFormatter.format(StoreHours(store.hours), ZonedDateTime.now())
            binding.openCloseTime.show()
        } else {
            binding.openCloseTime.hide()
        }

        // Group ordering and elvetro extras appear only for an open store with ordering
        // available. Every path sets visibility, so a recycled row never keeps a stale label.
        if (store.status == StoreLocation.Status.OPEN && store.allowsOrdering == StoreLocation.AllowOrdering.AVAILABLE) {
            val showGroupOrdering = store.groupOrderingEnabled
            val showElvetro = store.elvetroMode == StoreLocation.ElvetroMode.CAR
            // For example, group ordering enabled with elvetroMode CAR fills the combined string
            // with four parts. Group ordering alone, or elvetro CAR alone, uses two parts, and
            // neither option hides the line.
            if(showGroupOrdering && showElvetro) {
                binding.groupOrderingAndElvetroAvailable.text = binding.root.context.getString(
                    R.string.store_group_order_elvetro_available,
                    binding.root.context.getString(R.string.group_ordering),
                    binding.root.context.getString(R.string.and),
                    binding.root.context.getString(R.string.elvetro_pickup),
                    binding.root.context.getString(R.string.available)
                )
                binding.groupOrderingAndElvetroAvailable.show()
            }
            else if(showGroupOrdering) {
                binding.groupOrderingAndElvetroAvailable.text = binding.root.context.getString(
                    R.string.store_group_order_available,
                    binding.root.context.getString(R.string.group_ordering),
                    binding.root.context.getString(R.string.available)
                )
                binding.groupOrderingAndElvetroAvailable.show()
            }
            else if(showElvetro) {
                binding.groupOrderingAndElvetroAvailable.text = binding.root.context.getString(
                    R.string.store_elvetro_available,
                    binding.root.context.getString(R.string.elvetro_pickup),
                    binding.root.context.getString(R.string.available)
                    )
                binding.groupOrderingAndElvetroAvailable.show()
            }
            else {
                binding.groupOrderingAndElvetroAvailable.hide()
            }
        } else {
            binding.groupOrderingAndElvetroAvailable.hide()
        }

        // Both branches set a background, so a row that was highlighted turns white when it is
        // rebound as an unhighlighted result.
        if(highlighted) {
            binding.root.setBackgroundResource(R.color.lighterGray)
        }else if(!highlighted) {
            binding.root.setBackgroundResource(R.color.white)
        }

        updateOnlineStatus(store)
    }
}
