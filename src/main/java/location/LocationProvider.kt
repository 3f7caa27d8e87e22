/*
 * Supplies the device location as an Rx Single of LatLng. getLocation takes the cached
 * lastLocation if one is present, otherwise fetchLocation. fetchLocation wraps the fused client's
 * one-shot Task in a SingleSubject. The loading flag and cache live in the companion object, so
 * every instance shares them.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.api.LoadingState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class LocationProvider(context: Context) {

    private val fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * The loading flag turns on when subscribed and off after success or error.
     */
    fun getLocation() =
        (lastLocation?.let { Single.just(it) } ?: fetchLocation())
            .doOnSuccess(::logLocation)
            .doOnSubscribe { loadingState.loading = true }
            .doAfterTerminate { loadingState.loading = false }

    /**
     * A missing permission surfaces as a SecurityException, which the catch turns into an error on
     * the Single.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocation(): Single<LatLng> {
        val subject = SingleSubject.create<LatLng>()
        val cancellationTokenSource = CancellationTokenSource()
        try {
            fusedClient
                .getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, cancellationTokenSource.token)
                .addOnSuccessListener { location -> succeedWithLocation(subject, location) }
                .addOnFailureListener { exception -> failWithException(subject, exception) }
        } catch (e: SecurityException) {
            subject.onError(e)
        }
        // If the Task never completes the subject, for example on a null location, the timeout
        // errors after 10 seconds. doOnError then cancels the pending request.
        return subject
            .timeout(10, TimeUnit.SECONDS)
            .doOnError { cancelTokenOnError(cancellationTokenSource, it) }
    }

    private fun cancelTokenOnError(cancellationTokenSource: CancellationTokenSource, throwable: Throwable) {
        cancellationTokenSource.cancel()
    }

    /**
     * A null location emits nothing, so the subscriber waits until the 10-second timeout.
     */
    private fun succeedWithLocation(subject: SingleSubject<LatLng>, location: Location?) {
        location?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            subject.onSuccess(latLng)
        }
    }

    private fun failWithException(subject: SingleSubject<LatLng>, exception: Exception) {
        subject.onError(exception)
    }

    private fun logLocation(lng: LatLng) {
        Timber.i("Location $lng")
    }

    companion object {
        /**
         * Static state, so a flag set through one instance is seen by all.
         */
        private val loadingState = LoadingState()
        private var lastLocation: LatLng? = null
        private fun hideLoading(disposable: Disposable) {
            loadingState.loading = false
        }
        private fun showLoading() {
            loadingState.loading = true
        }
    }
}
