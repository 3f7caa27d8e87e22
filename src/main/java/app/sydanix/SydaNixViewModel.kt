/*
 * Exposes saved offers to the UI: two init blocks subscribe to the repository's available and
 * unavailable offer streams and push each emission into its own LiveData. addSavedOffer redeems a
 * code and posts the response or a SimpleApiException to the add-result LiveData until
 * clearAddResult resets it to null. refreshSydaNix only starts a repository refresh; the two lists
 * change only when the observed streams emit.
 */
package app.sydanix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.OfferAddedFailed
import app.analytics.SavedOfferAddedEvent
import app.base.BaseViewModel
import com.cynolix.sydaNix.SavedOffer
import com.cynolix.utils.SimpleApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class SydaNixViewModel(private val savedOfferRepository: SydaNixRepository, private val analytics: AnalyticsManager) : BaseViewModel() {

    // Load saved offers

    private val _sydaNix = MutableLiveData<List<SavedOffer>>()

    /**
     * Read-only view of _sydaNix; callers reach it through getSydaNixLive and cannot set values.
     */
    private val sydaNixLive: LiveData<List<SavedOffer>> = _sydaNix

    fun getSydaNixLive(): LiveData<List<SavedOffer>> {
        return sydaNixLive
    }

    // Add saved offer

    private val _addResultEvents = MutableLiveData<Any?>()

    private val addResultLive: LiveData<Any?> = _addResultEvents

    fun getAddResultLive(): LiveData<Any?> {
        return addResultLive
    }

    /**
     * The doOnSuccess and doOnError logging runs before the subscriber's handlers, which track
     * analytics and post the result.
     */
    fun addSavedOffer(code: String) {
        addDisposable(
            savedOfferRepository.redeemByCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnSuccess {
                    Timber.i("Successfully added savedOffer $code")
                }
                .doOnError { throwable ->
                    Timber.d(throwable, "Failed to add savedOffer $code")
                }
                .subscribeBy(
                    onError = { throwable ->
                        val throwableWithErrorDetails = SimpleApiException(throwable)
                        analytics.trackEvent(OfferAddedFailed(code, throwableWithErrorDetails.concatErrorMessages()))
                        _addResultEvents.value = throwableWithErrorDetails
                    },
                    onSuccess = {
                        analytics.trackEvent(SavedOfferAddedEvent(code))
                        _addResultEvents.value = it
                    }
                )
        )
    }

    /**
     * Call after handling an add result; otherwise LiveData replays it to the next observer.
     */
    fun clearAddResult() {
        _addResultEvents.value = null
    }

    /**
     * There is no success handler: the refresh result is discarded, and errors are only logged,
     * never posted to a LiveData.
     */
    fun refreshSydaNix() {
        addDisposable(savedOfferRepository.refreshOffers().observeOn(AndroidSchedulers.mainThread()).withLoadingSingle().subscribeBy(
            onError = { throwable ->
                Timber.d(throwable, "Failed to refresh sydaNix")
            }
        ))
    }

    /**
     * Init blocks and property initializers run in declaration order, so this block must stay
     * below _sydaNix. After an error the stream ends and the list keeps its last value.
     */
    init {
        // The subscription starts at construction, so the list can fill before any view observes
        // it.
        addDisposable(
            savedOfferRepository.observeAvailableOffers()
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = { sydaNix ->
                    _sydaNix.value = sydaNix
                },
                onError = { throwable ->
                    Timber.d(throwable, "Failed to retrieve sydaNix")
                }
            )
        )
    }

    // Refresh saved offers

    private val _refreshedSydaNix = MutableLiveData<List<SavedOffer>>()

    /**
     * Fed from observeUnavailableOffers in the init block below, not from refreshSydaNix.
     */
    private val refreshedSydaNixLive: LiveData<List<SavedOffer>> = _refreshedSydaNix

    fun getRefreshedSydaNixLive(): LiveData<List<SavedOffer>> {
        return refreshedSydaNixLive
    }

    /**
     * This must stay below _refreshedSydaNix for the same ordering reason as the first init
     * block.
     */
    init {
        // An error here ends only this stream; the available-offers subscription keeps running.
        addDisposable(
            savedOfferRepository.observeUnavailableOffers()
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = { sydaNix ->
                    _refreshedSydaNix.value = sydaNix
                },
                onError = { throwable ->
                    Timber.d(throwable, "Failed to retrieve sydaNix")
                }
            )
        )
    }
}
