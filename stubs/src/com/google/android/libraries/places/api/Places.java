/*
 * Stand-in for the Google Places SDK, which no registry here serves: only the members this app
 * calls.
 *
 * Searches run over a small in-memory list of places that a caller registers with
 * {@link #registerPlace(Place)}; nothing goes over the network. The app never calls
 * initialize, so createClient works without it.
 */
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {

    /** Most predictions one search returns. */
    private static final int MAX_PREDICTIONS = 5;

    private static final List<Place> registered = new ArrayList<>();

    private Places() {
    }

    /** Accepted and ignored: there is no service to hand the key to. */
    public static void initialize(Context context, String apiKey) {
    }

    public static PlacesClient createClient(Context context) {
        return new LocalPlacesClient();
    }

    /**
     * Adds a place that autocomplete can find (by words of its formatted address) and that
     * fetchPlace returns (by its id). A place with the same id replaces the earlier one.
     */
    public static synchronized void registerPlace(Place place) {
        removePlace(place.getId());
        registered.add(place);
    }

    /** Forgets every registered place. */
    public static synchronized void clearRegisteredPlaces() {
        registered.clear();
    }

    private static void removePlace(String id) {
        for (int i = registered.size() - 1; i >= 0; i--) {
            if (registered.get(i).getId().equals(id)) {
                registered.remove(i);
            }
        }
    }

    private static synchronized List<Place> snapshot() {
        return new ArrayList<>(registered);
    }

    private static final class LocalPlacesClient implements PlacesClient {

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
            if (!query.isEmpty()) {
                String[] words = query.split("\\s+");
                for (Place place : snapshot()) {
                    if (predictions.size() >= MAX_PREDICTIONS) {
                        break;
                    }
                    String address = place.getFormattedAddress() == null ? "" : place.getFormattedAddress();
                    if (containsAll(address.toLowerCase(Locale.ROOT), words)) {
                        predictions.add(toPrediction(place.getId(), address));
                    }
                }
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            for (Place place : snapshot()) {
                if (place.getId().equals(request.getPlaceId())) {
                    return Tasks.forResult(FetchPlaceResponse.newInstance(place));
                }
            }
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no registered place " + request.getPlaceId())));
        }

        private static boolean containsAll(String text, String[] words) {
            for (String word : words) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return true;
        }

        /** Primary text is the address up to its first comma, secondary text the rest. */
        private static AutocompletePrediction toPrediction(String placeId, String address) {
            int comma = address.indexOf(',');
            String primary = comma < 0 ? address : address.substring(0, comma).trim();
            String secondary = comma < 0 ? "" : address.substring(comma + 1).trim();
            return AutocompletePrediction.builder(placeId)
                    .setPrimaryText(primary)
                    .setSecondaryText(secondary)
                    .setFullText(address)
                    .build();
        }
    }
}
