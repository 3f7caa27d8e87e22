/*
 * On creation, subscribes to the stored payment provider and triggers a fetch. Every stored value
 * is posted into providerInfo, and errors from either chain are only logged.
 */
package com.cynolix.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynolix.api.models.PaymentProviderInfo
import app.base.BaseViewModel
import app.lastpayment.PaymentProviderRepository

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class PaymentProviderViewModel(private val paymentProviderRepository: PaymentProviderRepository) : BaseViewModel() {

    private val mutableProviderInfo = MutableLiveData<PaymentProviderInfo?>()
    val providerInfo: LiveData<PaymentProviderInfo?> = mutableProviderInfo

    init {
        addDisposable(paymentProviderRepository.observeStoredProvider()
            .subscribeBy(
                onError = { thr -> Timber.e(thr, "Failed to retrieve UCom tokenize card info") },
                onNext = { mutableProviderInfo.postValue(it) }
            )
        )
        addDisposable(paymentProviderRepository.fetchAndStoreProvider()
            .withLoadingSingle()
            .subscribeBy(
                onError = { thr -> Timber.e(thr, "Failed to fetch UCom tokenize card info") },
                onSuccess = {}
            )
        )
    }
}
