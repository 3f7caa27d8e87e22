package com.cynolix.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynolix.api.models.PaymentProviderInfo
import com.cynolix.app.BaseViewModel

import io.reactivex.rxkotlin.subscribeBy

import logging.Logger

class PaymentProviderViewModel(private val paymentProviderRepository: PaymentProviderRepository) : BaseViewModel() {

    private val mutableProviderInfo = MutableLiveData<PaymentProviderInfo?>()
    val providerInfo: LiveData<PaymentProviderInfo?> = mutableProviderInfo

    /**
     * providerInfo is fed only from storage. The observer is set up first so any stored value
     * shows before the fetch.
     */
    init {
        addDisposable(paymentProviderRepository.observeStoredProvider()
            .subscribeBy(
                onError = { thr -> Logger.error(thr, "Failed to retrieve UCom tokenize card info") },
                onNext = { mutableProviderInfo.value = it }
            )
        )
        // The fetch only refreshes storage, so onSuccess is empty. Loading and error handling
        // apply to it alone.
        addDisposable(paymentProviderRepository.fetchPaymentProvider()
            .applyLoading()
            .applyErrorHandling()
            .subscribeBy(
                onError = { thr -> Logger.error(thr, "Failed to fetch UCom tokenize card info") },
                onSuccess = {}
            )
        )
    }
}
