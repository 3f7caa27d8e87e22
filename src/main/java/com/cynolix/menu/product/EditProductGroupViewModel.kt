/*
 * Runs product-group requests through the repository and reports each outcome as a
 * ProductGroupState on a LiveData. The state holds a success flag and the product id.
 * Subscriptions are registered with addDisposable from BaseViewModel, and both clearState and
 * deleteProductGroup set the state back to null.
 */
package com.cynolix.menu.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class EditProductGroupViewModel(
    private val editProductGroupRepository: EditProductGroupRepository
) : BaseViewModel() {

    private val mutableState = MutableLiveData<ProductGroupState>()

    val state: LiveData<ProductGroupState>
        get() { return mutableState }

    /**
     * isEditingOne is passed on as an edit-mode argument of 1, or null when false. On success the
     * state echoes cartItemKey and the flag, while an error state keeps only false and the id.
     * LiveData.setValue must run on the main thread, so these callbacks depend on the Completable
     * signalling there.
     */
    fun editProductGroup(productId: Int, cartItemKey: String? = null, isEditingOne: Boolean = false) {
        addDisposable(
            editProductGroupRepository.editProductGroup(productId, cartItemKey, if (isEditingOne) 1 else null)
                .subscribeBy(
                    onError = {
                        mutableState.value = ProductGroupState(false, productId)
                    },
                    onComplete = {
                        mutableState.value = ProductGroupState(true, productId, cartItemKey, isEditingOne)
                    }))
    }

    /**
     * Returns the Completable without subscribing, so the caller must subscribe to and dispose of
     * it, and no state is set.
     */
    fun getProductGroup(groupId: Int): Completable {
        return editProductGroupRepository.getProductGroup(groupId)
    }

    fun clearState() {
        mutableState.value = null
    }

    /**
     * Handles results the same way as editProductGroup, but a success state carries no cart key
     * and isEditingOne is false.
     */
    fun showProductGroup(productId: Int) {
        addDisposable(
            editProductGroupRepository.getProductGroup(productId).subscribeBy(
                onError = {
                    mutableState.value = ProductGroupState(false, productId)
                },
                onComplete = {
                    mutableState.value = ProductGroupState(true, productId, null, false)
                }
            )
        )
    }

    fun deleteProductGroup(): Completable {
        // The state is cleared at once, before the returned Completable is ever subscribed, and
        // the repository receives null.
        mutableState.value = null
        return editProductGroupRepository.deleteProductGroup(null)
    }

}
