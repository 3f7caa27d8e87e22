/*
 * Base class for view models that ties RxJava subscriptions to the ViewModel lifecycle and exposes
 * one shared loading flag. Each subscription is added to a single CompositeDisposable, which is
 * disposed when the ViewModel is cleared. The withLoading operators set the flag to true on
 * subscribe and back to false on completion, success or error. All of them write the same
 * LiveData, so overlapping loads share one flag and the first to finish clears it. The flag is set
 * with setValue, which LiveData allows only on the main thread, so these streams must subscribe
 * and terminate there.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    public override fun onCleared() {
        super.onCleared()
        // Once disposed, the CompositeDisposable immediately disposes any Disposable added later
        // instead of holding it.
        disposables.dispose()
    }

    /**
     * Returns the receiver so the call can close a subscribe chain and still yield the Disposable.
     */
    fun Disposable.addDisposable(): Disposable {
        disposables.add(this)
        return this
    }

    /**
     * The JVM name keeps this from clashing with the extension above, which also compiles to
     * addDisposable(Disposable).
     */
    @JvmName("addDisposableTo")
    fun addDisposable(disposable: Disposable): Disposable = disposable.addDisposable()

    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    protected fun Completable.withLoadingCompletable(): Completable =
        doOnSubscribe { showLoadingOnStart(it) }
            .doOnError { hideLoadingOnFailure(it) }
            .doOnComplete { hideLoadingOnComplete() }

    protected fun <T : Any> Single<T>.withLoadingSingle(): Single<T> =
        doOnSubscribe { showLoadingOnSubscribe(it) }
            .doOnSuccess { hideLoadingOnNext(it) }
            .doOnError { hideLoadingOnError(it) }

    /**
     * Only raises the flag; it must be paired with withLoadingOnResult, otherwise nothing lowers
     * it again.
     */
    protected fun <T : Any> Single<T>.withLoadingOnSubscribe(): Single<T> =
        doOnSubscribe { showLoadingOnSubscribeSingle(it) }

    /**
     * Lowers the flag on success or error only, so a subscription disposed before either event
     * leaves it true.
     */
    protected fun <T : Any> Single<T>.withLoadingOnResult(): Single<T> =
        doOnSuccess { hideLoadingOnSuccess(it) }
            .doOnError { hideLoadingOnSingleError(it) }

    private fun showLoadingOnStart(start: Disposable) {
        loadingState.value = true
    }

    private fun hideLoadingOnFailure(error: Throwable) {
        loadingState.value = false
    }

    private fun hideLoadingOnComplete() {
        loadingState.value = false
    }

    private fun showLoadingOnSubscribe(start: Disposable) {
        loadingState.value = true
    }

    private fun hideLoadingOnNext(user: Any) {
        loadingState.value = false
    }

    private fun hideLoadingOnError(error: Throwable) {
        loadingState.value = false
    }

    private fun showLoadingOnSubscribeSingle(start: Disposable) {
        loadingState.value = true
    }

    private fun hideLoadingOnSingleError(error: Throwable) {
        loadingState.value = false
    }

    private fun hideLoadingOnSuccess(result: Any) {
        loadingState.value = false
    }
}
