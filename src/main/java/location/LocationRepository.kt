/*
 * Returns the given LatLng unchanged as a Single, logging it and toggling a loading flag that all
 * instances share while subscribed.
 */
package location

import app.api.LoadingState
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

class LocationRepository() {

    fun resolveLocation(latLng: LatLng): Single<LatLng> =
        Single.just<LatLng>(latLng)
            .doOnSuccess(::logLocation)
            .doOnSubscribe { showLoading() }
            .doAfterTerminate { loadingState.loading = false }

    private fun logLocation(lng: LatLng) {
        Timber.i("Location $lng")
    }

    companion object {
        private val loadingState = LoadingState()
        private fun hideLoading(disposable: Disposable) {
            loadingState.loading = false
        }
        private fun showLoading() {
            loadingState.loading = true
        }
    }
}
