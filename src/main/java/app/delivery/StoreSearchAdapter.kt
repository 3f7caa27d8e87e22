/*
 * Lists the stores a search found, with their distance from the search point, and highlights one
 * as selected. submitStores wraps each Store in a StoreSearchResult, measuring distance from the
 * given LatLng, and hands the list to ListAdapter to diff with StoreDiffCallback. onBindViewHolder
 * passes each result, its selected flag, the click callback and the hours formatter to
 * StoreViewHolder.
 */
package app.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.api.distanceMiles
import app.ui.binding.SummaryBinding
import com.google.android.gms.maps.model.LatLng
import com.cynolix.stores.Store

class StoreSearchAdapter(
    private val openCloseFormatter: StoreHoursFormatter,
    private val onStoreClicked: (Store) -> Unit
) : ListAdapter<StoreSearchResult, StoreViewHolder>(StoreDiffCallback()) {

    private var selectedStore: Store? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = SummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val storeSearchResult = getItem(position)
        holder.bind(
            storeSearchResult = storeSearchResult,
            isSelected = selectedStore == storeSearchResult.store,
            onStoreClicked = onStoreClicked,
            openCloseFormatter = openCloseFormatter
        )
    }

    fun setSelectedStore(store: Store?) {
        if (selectedStore != store) {
            selectedStore = store
            // A change of selection can alter any row's background, so every visible row is
            // rebound.
            notifyDataSetChanged()
        }
    }

    fun submitStores(storeSearchLocation: LatLng, stores: List<Store>) {
        val storeSearchResults = stores.map {
            StoreSearchResult(
                store = it,
                distanceInMiles = storeSearchLocation.distanceMiles(it.location)
            )
        }
        submitList(storeSearchResults)
    }
}
