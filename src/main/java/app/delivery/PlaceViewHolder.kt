/*
 * Binds one Places autocomplete prediction to a two-line row and reports taps through the given
 * callback.
 */
package app.delivery

import androidx.recyclerview.widget.RecyclerView
import app.api.DebouncedClickListener
import app.ui.binding.TextPairBinding
import com.cynolix.stores.SubmissionType
import com.google.android.libraries.places.api.model.AutocompletePrediction

class PlaceViewHolder(private val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(place: AutocompletePrediction, onPlaceClicked: (AutocompletePrediction, SubmissionType) -> Unit) {

        // The listener is replaced on every bind, so a recycled row reports the prediction it
        // currently shows.
        binding.contentLayout.setOnClickListener(DebouncedClickListener {
            onPlaceClicked(place, SubmissionType.CLICK)
        })
        binding.titleText.text = place.getPrimaryText(null)
        binding.subtitleText.text = place.getSecondaryText(null)
    }
}
