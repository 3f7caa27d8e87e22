/*
 * Reads the repository's selected store once, when the view model is created, and publishes the
 * result through the store LiveData.
 */
package com.cynolix.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy

class SelectedStoreViewModel(
  storeRepository: StoreRepository
) : BaseViewModel() {

  private val storeData = MutableLiveData<Store?>()
  val store: LiveData<Store?> = storeData

  init {
    addDisposable(
      storeRepository.selectedStore.subscribeBy(
        onSuccess = { storeData.value = it }
      )
    )
  }
}
