/*
 * Exposes a marketing image, a banner and operational messages as LiveData. These are fed by
 * repository streams that are subscribed once at construction. Each emission is delivered with
 * postValue, so it may arrive on any thread. fetchImage and fetchBanner subscribe only for errors,
 * which reset the image or the banner to null. refresh starts fetchMarketingMessages and ignores
 * its outcome.
 */
package app.marketing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cynolix.marketing.ContentfulImage
import io.reactivex.rxkotlin.subscribeBy

class MarketingViewModel(private val repository: MarketingRepository) : BaseViewModel() {

    fun getImage(): LiveData<ContentfulImage?> = image
    fun getBanner(): LiveData<ContentfulImage?> = banner
    fun getEvents(): LiveData<List<@JvmSuppressWildcards OperationalMessage>> = events

    private val imageMutable = MutableLiveData<ContentfulImage?>()
    private val image: LiveData<ContentfulImage?> = imageMutable
    private val bannerMutable = MutableLiveData<ContentfulImage?>()
    private val banner: LiveData<ContentfulImage?> = bannerMutable
    private val eventsMutable = MutableLiveData<List<OperationalMessage>>()
    private val events: LiveData<List<OperationalMessage>> = eventsMutable
    private val featuresMutable = MutableLiveData<List<GenericMarketingEvent>>()

    /**
     * Each stream feeds a different field: loadFanHubStream feeds the banner, loadGenericStream
     * feeds the events and loadEventsStream feeds the image. featuresMutable is declared above
     * this block, so it exists before the first emission.
     */
    init {
        addDisposable(repository.loadGenericEventStream().subscribeBy(
            onNext = ::postFeatures
        ))

        addDisposable(repository.loadFanHubStream().subscribeBy(
            onNext = ::postBanner
        ))

        addDisposable(repository.loadGenericStream().subscribeBy(
            onNext = ::postEvents
        ))

        addDisposable(repository.loadEventsStream().subscribeBy(
            onNext = ::postImage
        ))
    }

    private val features: LiveData<List<GenericMarketingEvent>> = featuresMutable

    private fun postFeatures(events: List<GenericMarketingEvent>) {
        featuresMutable.postValue(events)
    }

    private fun postBanner(banner: ContentfulImage) {
        bannerMutable.postValue(banner)
    }

    private fun postEvents(events: List<OperationalMessage>) {
        eventsMutable.postValue(events)
    }

    private fun postImage(image: ContentfulImage) {
        imageMutable.postValue(image)
    }

    /**
     * The throwable is ignored. Observers of getImage receive null in place of the last image.
     */
    private fun clearImage(e: Throwable) {
        imageMutable.postValue(null)
    }

    private fun clearBanner(e: Throwable) {
        bannerMutable.postValue(null)
    }

    fun fetchImage(context: Context) {
        addDisposable(repository.loadFirstImage(context).subscribeBy(onError = ::clearImage))
    }

    fun fetchBanner(context: Context) {
        addDisposable(repository.loadSecondImage(context).subscribeBy(onError = ::clearBanner))
    }

    /**
     * Nothing is posted from here. Any new content reaches observers only if the repository's
     * streams emit it.
     */
    fun refresh() {
        addDisposable(repository.fetchMarketingMessages().subscribeBy())
    }
}
