package app.delivery

import androidx.recyclerview.widget.DiffUtil
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Rows count as the same item when the full text matches. They are rebound when the place id differs.
 */
class PredictionDiffCallback : DiffUtil.ItemCallback<AutocompletePrediction>() {

    override fun areItemsTheSame(
        oldItem: AutocompletePrediction,
        newItem: AutocompletePrediction
    ): Boolean = oldItem.getFullText(null) == newItem.getFullText(null)

    override fun areContentsTheSame(
        oldItem: AutocompletePrediction,
        newItem: AutocompletePrediction
    ): Boolean = oldItem.placeId == newItem.placeId
}
