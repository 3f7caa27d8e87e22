/*
 * Mirrors the current order session into LiveData and, on creation, clears any pending product and
 * product group edits; callers then run a load step and launch screens only after it completes.
 */
package com.cynolix.deeplinks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.menu.product.EditProductGroupViewModel
import com.cynolix.menu.product.EditProductViewModel
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderSessionRepository
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class DeepLinkRoutingViewModel(
    orderSessionRepository: OrderSessionRepository,
    editProductViewModel: EditProductViewModel,
    editProductGroupViewModel: EditProductGroupViewModel
) : BaseViewModel() {
    private val sessionData = MutableLiveData<OrderSession>()
    val sessionLiveData: LiveData<OrderSession> = sessionData

    init {
        addDisposable(orderSessionRepository.observeOrderSession().subscribeBy(onNext = {
            sessionData.value = it
        }))

        // concatArray deletes the product first and starts clearing the group edit only once that
        // delete completes.
        addDisposable(
            Completable.concatArray(
                editProductViewModel.deleteProduct(),
                editProductGroupViewModel.clearProductGroupEdit()
            ).subscribeBy(onComplete = {})
        )
    }

    /**
     * launchAfterLoad runs only if loadData completes; it is never called when loadData emits an
     * error.
     */
    fun loadDataAndLaunchActivities(loadData: Completable, launchAfterLoad: () -> Unit) {
        addDisposable(loadData.subscribeBy(
            onComplete = {
                launchAfterLoad()
            }
        ))
    }
}
