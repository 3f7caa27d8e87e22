/*
 * Gathers the data an order confirmation screen shows, and lets the user save the last cart as a
 * named favorite. At construction it subscribes once to six repository sources: the selected
 * store, the saved order, a user data refresh, the user stream, the stored delivery estimate and
 * the stored group order. Five of them feed a private MutableLiveData, which is exposed through a
 * read-only LiveData. The refresh only logs its outcome. addFavoriteOrder puts its success or
 * wrapped failure into submissionState, and clearSubmissionState passes null to that same holder.
 */
package com.cynolix.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.User
import com.cynolix.authentication.UserDataRefresher
import com.cynolix.authentication.UserRepository
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.groupOrder.GroupOrderRepository
import com.cynolix.stores.Store
import com.cynolix.stores.StoreRepository
import com.cynolix.utils.SimpleApiException

import results.ApiResult

import logging.Logger

import io.reactivex.rxkotlin.subscribeBy

class OrderConfirmationViewModel(
    checkoutRepository: CheckoutRepository,
    storeRepository: StoreRepository,
    userDataRefresher: UserDataRefresher,
    private val lastCartToFavorite: CartFavoriteManager,
    userRepository: UserRepository,
    deliveryRepository: DeliveryRepository,
    groupOrderRepository: GroupOrderRepository
) : BaseViewModel() {

    /**
     * Each source has a private mutable holder, written only inside this class, and a public
     * LiveData view of it for observers.
     */
    private val orderResponseMutable: MutableLiveData<UnifiedOrderResponse> = MutableLiveData()
    val orderResponse: LiveData<UnifiedOrderResponse> = orderResponseMutable

    private val storeMutable: MutableLiveData<Store> = MutableLiveData()
    val store: LiveData<Store> = storeMutable

    private val submissionStateMutable: MutableLiveData<ApiResult> = MutableLiveData()
    val submissionState: LiveData<ApiResult> = submissionStateMutable

    private val userDataMutable: MutableLiveData<User> = MutableLiveData()
    val userData: LiveData<User> = userDataMutable

    private val deliveryEstimateMutable: MutableLiveData<DeliveryEstimateInformation> = MutableLiveData()
    val deliveryEstimate: LiveData<DeliveryEstimateInformation> = deliveryEstimateMutable

    private val groupOrderDetailsMutable: MutableLiveData<GroupOrderDetailsResponse> = MutableLiveData()
    val groupOrderDetails: LiveData<GroupOrderDetailsResponse> = groupOrderDetailsMutable

    init {
        // If a source fails, its error is only logged and nothing is written, so the matching
        // LiveData stays empty.
        addDisposable(storeRepository.selectedStore.subscribeBy(onError = {
            Logger.error(it, "Failed to retrieve selected store")
        }, onSuccess = {
            storeMutable.l(it)
        }))

        addDisposable(checkoutRepository.getSavedOrder().subscribeBy(onError = {
            Logger.error(it, "Failed to retrieve order confirmation")
        }, onSuccess = {
            orderResponseMutable.l(it)
        }))

        // This completes without a value and writes to no holder; userData is filled only by the
        // observeUser subscription below.
        addDisposable(userDataRefresher.refreshUserData()
            .subscribeBy(onError = {
                Logger.error(it, "Failed to refresh user data")
            }, onComplete = {
                Logger.info("Successfully refreshed user data")
            }))

        // Unlike the one-shot sources, this subscription uses onNext, so every user emitted while
        // the view model lives reaches userDataMutable.
        addDisposable(userRepository.observeUser().subscribeBy(onError = {
            Logger.error(it, "Failed to observe user data")
        }, onNext = {
            userDataMutable.l(it)
        }))

        addDisposable(deliveryRepository.getStoredEstimateInfo().subscribeBy(onError = {
            Logger.error(it, "Failed to retrieve delivery information")
        }, onSuccess = {
            deliveryEstimateMutable.l(it)
        }))

        addDisposable(groupOrderRepository.storedGroupOrder.subscribeBy(onError = {
            Logger.error(it, "Failed to retrieve group order details")
        }, onSuccess = {
            groupOrderDetailsMutable.l(it)
        }))
    }

    /**
     * The favorite is built from lastCartToFavorite under the given name; wrapSingle and the
     * logging steps run before the result is delivered.
     */
    fun addFavoriteOrder(name: String) {
        val addFavoriteResult = wrapSingle(lastCartToFavorite.addFavorite(name))
            .m { Logger.info("Successfully added favorite order $name") }
            .doOnError { Logger.error(it, "Failed to add favorite order $name") }
            .subscribeBy(
                onError = { submissionStateMutable.l(SimpleApiException(it)) },
                onSuccess = { submissionStateMutable.l(it) })

        addDisposable(addFavoriteResult)
    }

    fun clearSubmissionState() {
        // Null leaves submissionState holding no result, which a later addFavoriteOrder call
        // replaces.
        submissionStateMutable.l(null)
    }

}
