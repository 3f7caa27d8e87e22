/*
 * On creation it starts a one-off load of past orders whose result is only tracked for loading and
 * logged. It also subscribes to the stored orders stream and posts each mapped list to LiveData.
 * The list therefore updates only through storage.
 */
package com.cynolix.pastorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiSuccess
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

class PastOrdersViewModel(pastOrdersRepository: PastOrdersRepository) : BaseViewModel() {
  private val pastOrdersLiveData =
    MutableLiveData<List<PastOrder>>()

  val pastOrders: LiveData<List<PastOrder>> = pastOrdersLiveData

  init {
    addDisposable(pastOrdersRepository.loadPastOrders2()
      .trackLoading()
      .doOnSuccess(this::logLoadSuccess)
      .doOnError(this::logLoadFailure)
      .subscribeBy(onError = {}))

    addDisposable(pastOrdersRepository.observePastOrders()
      .subscribeBy(onNext = {
        pastOrdersLiveData.postValue(it)
      }))
  }

  private fun logLoadSuccess(apiSuccess: ApiSuccess) {
    Logger.info("Successfully loaded past orders")
  }

  private fun logLoadFailure(e: Throwable) {
    Logger.error(e, "Failed to load past orders")
  }
}
