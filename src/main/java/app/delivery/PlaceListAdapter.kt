/*
 * Turns a list of AutocompletePrediction items into RecyclerView rows. ListAdapter diffs each
 * submitted list with PredictionDiffCallback, and each row inflates a TextPairBinding. On bind,
 * the row hands the item and the click callback to PlaceViewHolder.
 */
package app.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.TextPairBinding
import com.cynolix.stores.SubmissionType
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Shows AutocompletePrediction items in TextPairBinding rows. The click callback gets the item and
 * the SubmissionType that PlaceViewHolder supplies.
 */
class PlaceListAdapter(
    private val onPlaceClicked: (AutocompletePrediction, SubmissionType) -> Unit
) : ListAdapter<AutocompletePrediction, PlaceViewHolder>(PredictionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(getItem(position), onPlaceClicked)
    }
}
