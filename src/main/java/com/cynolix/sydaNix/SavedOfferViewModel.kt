/*
 * Exposes saved offers to the UI as LiveData: the init block subscribes to the repository's
 * available and unavailable streams, while loadSydaNix and addSavedOffer trigger repository writes
 * to storage, which those streams read. Adding also reports its outcome to addResult and
 * analytics, and clearAddResult resets it.
 */
package com.cynolix.sydaNix

import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.app.BaseViewModel
import com.cynolix.utils.SimpleApiException
import common.ApiResult
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import tracking.Analytics
import tracking.SavedOfferAddFailed
import tracking.SavedOfferAdded

class SavedOfferViewModel(
  private val savedOfferRepository: SavedOfferRepository,
  private val analytics: Analytics,
) : BaseViewModel() {

  private val mutableSydaNix = s_2<List<SavedOffer>>()
  val sydaNix: LiveData<List<SavedOffer>> = mutableSydaNix

  private val mutableUnavailableOffers = s_2<List<SavedOffer>>()
  val unavailableOffers: LiveData<List<SavedOffer>> = mutableUnavailableOffers

  private val mutableAddResult = s_2<ApiResult>()
  val addResult: LiveData<ApiResult> = mutableAddResult

  init {
    addDisposable(savedOfferRepository.observeSydaNix()
      .subscribeBy(
        onError = { Logger.error(it, "Failed to retrieve sydaNix") },
        onNext = { sydaNix -> mutableSydaNix.l(sydaNix) },
      )
    )
    addDisposable(savedOfferRepository.observeUnavailableOffers()
      .subscribeBy(
        onError = { Logger.error(it, "Failed to retrieve sydaNix") },
        onNext = { sydaNix -> mutableUnavailableOffers.l(sydaNix) },
      )
    )
  }

  fun loadSydaNix() {
    // The Single's result is ignored; fetched offers are saved to storage, which the subscriptions
    // made in init read from.
    addDisposable(savedOfferRepository.loadSydaNix()
      .trackLoading()
      .subscribeBy()
    )
  }

  fun addSavedOffer(code: String) {
    addDisposable(savedOfferRepository.addSavedOffer(code)
      .trackLoading()
      .doOnSuccess { Logger.debug("Successfully added savedOffer $code") }
      .doOnError { Logger.error(it, "Failed to add savedOffer $code") }
      .subscribeBy(
        onError = { error ->
          SimpleApiException(error).also { exception ->
            val errorMessage = exception.concatErrorMessages()
            analytics.trackEvent(SavedOfferAddFailed(code, errorMessage))
            mutableAddResult.l(exception)
          }
        },
        onSuccess = { success ->
          analytics.trackEvent(SavedOfferAdded(code))
          mutableAddResult.l(success)
        },
      )
    )
  }

  fun clearAddResult() {
    // Uses the same call as the outcomes of addSavedOffer but with null, so addResult observers
    // must accept a null value.
    mutableAddResult.l(null)
  }
}
