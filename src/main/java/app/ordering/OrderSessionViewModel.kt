/*
 * Mirrors the repository's order session into LiveData and, on creation, clears the edited product
 * and product group. The repository stream is moved to the main thread and written into a private
 * MutableLiveData. Every subscription goes through addDisposable, so it lives as long as
 * BaseViewModel keeps it.
 */
package app.ordering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.ordersession.OrderSessionRepository
import com.cynolix.ordersession.OrderSession
import app.cart.edit.EditProductGroupViewModel2
import app.cart.edit.EditProductViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class OrderSessionViewModel(
    orderSessionRepository: OrderSessionRepository,
    editProductViewModel: EditProductViewModel,
    editProductGroupViewModel: EditProductGroupViewModel2
) : BaseViewModel() {

    val session: LiveData<OrderSession>

    private val mutableSession = MutableLiveData<OrderSession>()

    init {
        session = mutableSession

        addDisposable(
            orderSessionRepository
                .observeSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = mutableSession::setValue)
        )

        // concatArray starts clearAndDeleteGroup only after clearAndDeleteProduct completes.
        Completable.concatArray(
            editProductViewModel.clearAndDeleteProduct(),
            editProductGroupViewModel.clearAndDeleteGroup()
        ).also {
            addDisposable(it.subscribeBy(onComplete = {}))
        }
    }

    /**
     * launchAfterLoad runs only when loadData completes, and on the thread where it completes,
     * since no scheduler is set.
     */
    fun loadThen(loadData: Completable, launchAfterLoad: () -> Unit) {
        addDisposable(loadData.subscribeBy(onComplete = { launchAfterLoad() }))
    }

}
